/*
 * Contract for sending sensor reporting plans, either a built-in default set or a list the caller
 * supplies.
 */
package com.galdavik.txflexapp.controllers.sensors;

import report.config.ReportingPlan;

import java.util.List;

public interface ISensorConfigurationController {
    void sendDefaultSensorConfigurations();
    void sendSensorConfigurations(List<ReportingPlan> sensorConfigurations);
}
