/*
 * Contract for storing incoming sensor data batches and reading them back by sensor id, including
 * single entries addressed by a zero-based data index, and for clearing stored sensors.
 */
package com.galdavik.txflexapp.controllers.sensors;

import report.config.LabeledUnit;
import report.config.DataBatch;

import java.util.List;

public interface ISensorController {
    void receivedSensor(List<DataBatch> sensors);

    DataBatch getSensor(long sensorId);

    String getSensorValue(long sensorId, int dataIndex);

    String getSensorValue(long sensorId, int dataIndex, String defaultValue);

    String getSensorName(long sensorId, int dataIndex);

    LabeledUnit getSensorDataItem(long sensorId, int dataIndex);

    void cleanSensors();

    void cleanSensor(long sensorId);
}
