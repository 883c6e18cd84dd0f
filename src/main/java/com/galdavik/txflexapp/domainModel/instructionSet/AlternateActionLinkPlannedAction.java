/*
 * Mutable pair that links an action id to a flex place action id, with both values set in the
 * constructor and replaceable through setters.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import com.galdavik.txflexapp.interfaces.Loggable;

public class AlternateActionLinkPlannedAction implements Loggable {
    /**
     * Both fields have package access, so classes in this package can read and write them without
     * the accessors.
     */
    int actionId;
    int flexPlaceActionId;

    public AlternateActionLinkPlannedAction(int actionId, int flexPlaceActionId){
        this.actionId = actionId;
        this.flexPlaceActionId = flexPlaceActionId;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getFlexPlaceActionId() {
        return flexPlaceActionId;
    }

    public void setFlexPlaceActionId(int flexPlaceActionId) {
        this.flexPlaceActionId = flexPlaceActionId;
    }

    @Override
    public void Log() {

    }
}
