/*
 * Keeps received sensor batches in the sensor data layer and answers lookups against it. Incoming
 * batches are stored first, and only then are the inspection controller, the sound-event check and
 * the UI bus told, so anything reading through getSensor afterwards sees the new data. The value,
 * name and item readers share one guard: they fetch the batch by id and return a fallback when its
 * entry list is null or too short.
 */
package com.galdavik.txflexapp.controllers.sensors;

import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.database.SensorDAL;
import report.config.LabeledUnit;
import report.config.DataBatch;
import com.galdavik.txflexapp.utility.EventChangeUtility;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import java.util.List;

import javax.inject.Inject;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Sensor controller class
 */
public class SensorController implements ISensorController {
    private final IInspectionController inspectionController;

    @Inject
    public SensorController(IInspectionController inspectionController) {
        this.inspectionController = inspectionController;
    }

    @Override
    public void receivedSensor(final List<DataBatch> sensors) {
        for (DataBatch sensor : sensors) {
            // Each batch is inserted separately; an empty list stores nothing but still triggers
            // the notifications below.
            SensorDAL.getInstance().insertSensor(sensor);
        }

        inspectionController.onSensorDataReceived(sensors);
        EventChangeUtility.getInstance().checkautoDeactivateSoundEvent();
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.UPDATE_SENSORS);
    }

    @Override
    public DataBatch getSensor(long sensorId) {
        return SensorDAL.getInstance().getSensor(sensorId);
    }

    @Override
    public String getSensorValue(long sensorId, int dataIndex) {
        // Callers that give no fallback get the string "0" for a missing entry.
        return getSensorValue(sensorId, dataIndex, "0");
    }

    @Override
    public String getSensorValue(long sensorId, int dataIndex, String emptyValue) {
        DataBatch sensor = getSensor(sensorId);
        // Example: with three entries, index 3 returns emptyValue while index 2 returns the unit
        // of the third entry.
        if (sensor.getEntries() == null || sensor.getEntries().size() <= dataIndex) {
            return emptyValue;
        }
        LabeledUnit data = (LabeledUnit) sensor.getEntries().get(dataIndex);
        return data.getUnit();
    }

    @Override
    public String getSensorName(long sensorId, int dataIndex) {
        DataBatch sensor = getSensor(sensorId);
        if (sensor.getEntries() == null || sensor.getEntries().size() <= dataIndex) {
            // Same bounds check as getSensorValue, with an empty string as the fallback.
            return "";
        }
        LabeledUnit data = (LabeledUnit) sensor.getEntries().get(dataIndex);
        return data.getLabel();
    }

    @Override
    public LabeledUnit getSensorDataItem(long sensorId, int index) {
        DataBatch sensor = getSensor(sensorId);
        if (sensor.getEntries() == null || sensor.getEntries().size() <= index) {
            return null;
        }
        return (LabeledUnit) sensor.getEntries().get(index);
    }

    @Override
    public void cleanSensors() {
        SensorDAL.getInstance().cleanSensors();
    }

    @Override
    public void cleanSensor(long sensorId) {
        SensorDAL.getInstance().cleanSensor(sensorId);
    }
}
