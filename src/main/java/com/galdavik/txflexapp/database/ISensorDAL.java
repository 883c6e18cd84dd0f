/*
 * Stores, reads and deletes DataBatch records by sensor id, one or all.
 */
package com.galdavik.txflexapp.database;

import report.config.DataBatch;

public interface ISensorDAL {

    void insertSensor(DataBatch sensor);

    DataBatch getSensor(long sensorId);

    void cleanSensor(long sensorId);

    void cleanSensors();
}
