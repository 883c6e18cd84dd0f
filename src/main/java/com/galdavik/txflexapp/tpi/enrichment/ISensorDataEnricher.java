package com.galdavik.txflexapp.tpi.enrichment;

import com.galdavik.txflexapp.tpi.dto.VehicleInfoBase;

/**
 * Interface for enriching vehicle info objects with sensor information.
 */
public interface ISensorDataEnricher {

    /**
     * Fills in fields of the given object in place and returns nothing.
     */
    void enrichWithSensorData(VehicleInfoBase vehicleData);

}
