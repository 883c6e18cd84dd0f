/*
 * Static setters that write a TrackingStore and a RecordStore into the launcher's public fields.
 * buildInspectionConfig reads those fields for the driver name, id and card.
 */
package app.oblabex.inspection;

import app.controller.TrackingStore;
import app.records.RecordStore;

public abstract class OblabexInspectionMembersInjector implements dagger.MembersInjector {
    public static void injectInspectionListener(OblabexInspectionLauncher instance, TrackingStore inspectionListener) {
        instance.inspectionListener = inspectionListener;
    }

    public static void injectStatusListener(OblabexInspectionLauncher instance, RecordStore statusListener) {
        instance.statusListener = statusListener;
    }
}
