package com.galdavik.txflexapp.controllers.sensors;

import com.galdavik.txflexapp.core.communication.adapters.SensorConfigCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.SensorConfigCommunicationTarget;
import com.galdavik.txflexapp.domainModel.sensors.SensorConfiguration;
import com.galdavik.txflexapp.factories.SensorConfigurationFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the default sensor configuration list and passes it to the communication adapter for
 * sending.
 */
public class SensorConfigurationController implements ISensorConfigurationController {

    private SensorConfigCommunicationTarget sensorConfigCommunication;

    public SensorConfigurationController() {
        // The adapter is created here and not injected, so each controller instance has its own
        // adapter.
        this.sensorConfigCommunication = new SensorConfigCommunicationAdapter();
    }

    @Override
    public void sendDefaultSensorConfigurations() {
        // The seven default configurations go out together in this order. Adding or removing one
        // here changes the default message for every caller.
        List<SensorConfiguration> sensorConfigurations = new ArrayList<>();

        sensorConfigurations.add(SensorConfigurationFactory.getOdoConfiguration());
        sensorConfigurations.add(SensorConfigurationFactory.getDriverTachoUnprocessedStateConfiguration());
        sensorConfigurations.add(SensorConfigurationFactory.getPositionValidityCombinedConfiguration());
        sensorConfigurations.add(SensorConfigurationFactory.getTrailerNameConfiguration());
        sensorConfigurations.add(SensorConfigurationFactory.getDriverTachoCardID());
        sensorConfigurations.add(SensorConfigurationFactory.getCoDriverTachoCardID());
        sensorConfigurations.add(SensorConfigurationFactory.getMobileCountryCode());

        sendSensorConfigurations(sensorConfigurations);
    }

    @Override
    public void sendSensorConfigurations(List<SensorConfiguration> sensorConfigurations) {
        // Forwards the list unchanged, including when it is empty.
        sensorConfigCommunication.sendSensorsConfigurationMessage(sensorConfigurations);
    }
}
