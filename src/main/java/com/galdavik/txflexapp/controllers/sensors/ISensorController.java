package com.galdavik.txflexapp.controllers.sensors;

import com.galdavik.txflexapp.domainModel.sensors.Data;
import com.galdavik.txflexapp.domainModel.sensors.Sensor;

import java.util.List;

/**
 * Stores received sensor readings and reads single data items back by sensor id and position in
 * the data list.
 */
public interface ISensorController {
    void receivedSensor(List<Sensor> sensors);

    Sensor getSensor(long sensorId);

    String getSensorValue(long sensorId, int dataIndex);

    String getSensorValue(long sensorId, int dataIndex, String defaultValue);

    String getSensorName(long sensorId, int dataIndex);

    Data getSensorDataItem(long sensorId, int dataIndex);

    void cleanSensors();

    void cleanSensor(long sensorId);
}
