/*
 * Fills a vehicle info object from a RecordStore: record 6 gives mileage and its timestamp, and
 * record 650 gives position and a location timestamp. A missing record leaves its fields on the
 * object untouched.
 */
package com.galdavik.txflexapp.tpi.enrichment;

import app.records.RecordStore;

import report.config.DataBatch;
import report.config.LabeledUnit;

import com.galdavik.txflexapp.tpi.dto.VehicleInfoBase;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.util.List;

/**
 * Sensor 6 provides the mileage, sensor 650 the position (longitude/latitude).
 */
public class SensorDataEnricher implements ISensorDataEnricher {

    private final RecordStore sensorController;

    public SensorDataEnricher(RecordStore sensorController) {
        this.sensorController = sensorController;
    }

    @Override
    public void enrichWithSensorData(VehicleInfoBase vehicleV2Component) {
        DataBatch sensorData = sensorController.loadRecord(6L);
        String previousMileage = sensorController.getValue(6L, 0);
        // Mileage and its timestamp are written together only when both the record and its first
        // value exist, so one is never updated without the other.
        if (sensorData != null && previousMileage != null) {
            vehicleV2Component.setMileageTimestamp(UnsignedNumberParser.parseLongOrZero(sensorData.getSource()));
            vehicleV2Component.setMileage(UnsignedNumberParser.parseDoubleOrZero(previousMileage));
        }
        DataBatch sensorLocationData = sensorController.loadRecord(650L);
        if (sensorLocationData != null) {
            // Labels match without regard to case, and other labels are skipped. If a label
            // appears twice, the later entry wins.
            for (LabeledUnit sensorLocationDataEntity : (List<LabeledUnit>) sensorLocationData.getEntries()) {
                if (sensorLocationDataEntity.getLabel().equalsIgnoreCase("longitude")) {
                    vehicleV2Component.setLongitude(UnsignedNumberParser.parseDoubleOrZero(sensorLocationDataEntity.getUnit()));
                } else if (sensorLocationDataEntity.getLabel().equalsIgnoreCase("latitude")) {
                    vehicleV2Component.setLatitude(UnsignedNumberParser.parseDoubleOrZero(sensorLocationDataEntity.getUnit()));
                }
            }
            // Set whenever record 650 exists, even when it held no longitude or latitude entry.
            vehicleV2Component.setLocationTimestamp(UnsignedNumberParser.parseLongOrZero(sensorLocationData.getSource()));
        }
    }
}
