/*
 * Builds sensor reporting plans and hands them to a sensor-configuration communication target for
 * sending. The default path takes a fixed set of plans from the message factory and routes it
 * through the same send method that callers use for their own lists.
 */
package com.galdavik.txflexapp.controllers.sensors;

import com.galdavik.txflexapp.core.communication.adapters.SensorConfigCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.SensorConfigCommunicationTarget;
import report.config.ReportingPlan;
import app.flex.helpers.MessageFactory;

import java.util.ArrayList;
import java.util.List;

public class SensorConfigurationController implements ISensorConfigurationController {

    /**
     * Created in the constructor rather than injected, so every controller instance owns its own
     * adapter.
     */
    private SensorConfigCommunicationTarget sensorConfigCommunication;

    public SensorConfigurationController() {
        this.sensorConfigCommunication = new SensorConfigCommunicationAdapter();
    }

    @Override
    public void sendDefaultSensorConfigurations() {
        // The seven plans go out together in one list, in the order they are added here.
        List<ReportingPlan> sensorConfigurations = new ArrayList<>();

        sensorConfigurations.add(MessageFactory.createMessage6());
        sensorConfigurations.add(MessageFactory.createMessage709());
        sensorConfigurations.add(MessageFactory.createMessage650());
        sensorConfigurations.add(MessageFactory.createMessage713());
        sensorConfigurations.add(MessageFactory.createMessage726());
        sensorConfigurations.add(MessageFactory.createMessage727());
        sensorConfigurations.add(MessageFactory.createMessage724());

        sendSensorConfigurations(sensorConfigurations);
    }

    @Override
    public void sendSensorConfigurations(List<ReportingPlan> sensorConfigurations) {
        sensorConfigCommunication.sendSensorsConfigurationMessage(sensorConfigurations);
    }
}
