package inspection;

import android.app.Activity;

import app.driver.model.DriverAssignment;
import app.oblabex.inspection.InspectionTemplate;
import app.records.RecordStore;
import report.config.DataBatch;

import java.util.List;

/**
 * The inspection triggers: their configuration, the login, new-day and sensor events that fire them, and
 * the start of the inspection app for a fired trigger.
 */
public interface InspectionService {
    void onConfigurationReceived();

    List<InspectionTemplate> getTemplates();

    boolean shouldTriggerNewDay();

    void triggerInspection(String triggerName);

    InspectionTemplate findTemplate(long triggerId);

    boolean shouldShowIcon(boolean isSupported);

    void onLoginChanged(DriverAssignment loginDriver, long liveDriverId, long liveCoDriverId);

    void onTriggerEvents(List<DataBatch> dataBundle);

    void runInspectionIfNeeded(RecordStore arguments, Activity activity, String requestCode);
}
