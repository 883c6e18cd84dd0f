package com.galdavik.txflexapp.controllers.sensors;

import com.galdavik.txflexapp.domainModel.sensors.SensorConfiguration;

import java.util.List;

/**
 * Sends sensor configurations to the communication layer, either a fixed default set or a list
 * supplied by the caller.
 */
public interface ISensorConfigurationController {
    void sendDefaultSensorConfigurations();
    void sendSensorConfigurations(List<SensorConfiguration> sensorConfigurations);
}
