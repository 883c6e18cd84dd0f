package com.galdavik.txflexapp.database;

import com.galdavik.txflexapp.domainModel.sensors.Sensor;

/**
 * Sensors are keyed by sensorId. They can be removed one at a time or all at once.
 */
public interface ISensorDAL {

    void insertSensor(Sensor sensor);

    Sensor getSensor(long sensorId);

    void cleanSensor(long sensorId);

    void cleanSensors();
}
