/*
 * Contract for the inspection controller. Callers report received configuration, driver logins and
 * sensor data batches to it, fire trigger events by type name, and look up inspection config
 * templates either as a list or by trigger id.
 */
package com.galdavik.txflexapp.controllers.inspection;

import android.app.Activity;

import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.domainModel.authentication.DriverLogin;
import com.galdavik.txflexapp.domainModel.inspection.InspectionConfigTemplate;
import report.config.DataBatch;

import java.util.List;

public interface IInspectionController {
    void onInspectionConfigurationSettingReceived();

    void onDriverLogin(DriverLogin currentDriver, long currentDriverId, long coDriverId);

    List<InspectionConfigTemplate> getInspectionConfigTemplates();

    void triggerInspectionEvent(String triggerType);

    boolean isTriggerConfigurationReceived(String trigger);

    /**
     * The caller passes in the sensor controller and Activity for each call.
     */
    void retrieveTriggerInfo(ISensorController sensorController, Activity activity, String trailerName);

    InspectionConfigTemplate getInspectionConfigTemplate(long triggerId);

    void onSensorDataReceived(List<DataBatch> sensorList);

    boolean validateNewDayTrigger();
}
