/*
 * Declares sending a sensor configuration built from a list of reporting plans.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import report.config.ReportingPlan;

import java.util.List;

public interface SensorConfigCommunicationTarget {
    void sendSensorsConfigurationMessage(List<ReportingPlan> sensorConfigurationList);
}
