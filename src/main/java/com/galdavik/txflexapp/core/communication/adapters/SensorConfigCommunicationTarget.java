package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.domainModel.sensors.SensorConfiguration;

import java.util.List;

public interface SensorConfigCommunicationTarget {
    void sendSensorsConfigurationMessage(List<SensorConfiguration> sensorConfigurationList);
}
