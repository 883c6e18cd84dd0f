/*
 * Plain holder for a context, a text value, a controller interface and an optional planning id,
 * none of which change after construction.
 */
package com.galdavik.txflexapp.tpi;

import android.content.Context;

import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;

public class PlanningItemDataCallable {
    private final Context appContext;
    private final String text;
    private final IControllerInterface controllerInterface;
    private String planningId;

    /**
     * Leaves planningId null, so getPlanningId() returns null for objects built this way.
     */
    public PlanningItemDataCallable(Context appContext, String text, IControllerInterface controllerInterface) {
        this.appContext = appContext;
        this.text = text;
        this.controllerInterface = controllerInterface;
    }

    public PlanningItemDataCallable(Context appContext, String planningId, String text, IControllerInterface controllerInterface) {
        this.appContext = appContext;
        this.planningId = planningId;
        this.text = text;
        this.controllerInterface = controllerInterface;
    }

    public Context getAppContext() {
        return appContext;
    }

    public IControllerInterface getControllerInterface() {
        return controllerInterface;
    }

    public String getPlanningId() {
        return planningId;
    }

    /**
     * Returns the text constructor argument as given.
     */
    public String getString() {
        return text;
    }
}
