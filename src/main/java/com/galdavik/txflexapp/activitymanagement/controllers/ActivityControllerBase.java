/*
 * Holds the instruction-set controller and builds on the report supplied by a subclass. The
 * current activity is derived from that report, and the three unplanned-activity preference keys
 * are reset here. fillInTextId maps each action id to its text id from the full action list and
 * then names every report entry from that map. Ids missing from the list get 0, which falls back
 * to the fixed Driving or Unknown name, or to an empty string.
 */
package com.galdavik.txflexapp.activitymanagement.controllers;

import android.util.SparseArray;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.GaldavikAction;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import app.events.SharedPreferencesWrapper;

import java.util.List;

/**
 * Base implementation of IActivityController
 *
 */
public abstract class ActivityControllerBase implements IActivityController {

    protected final IInstructionsetController instructionsetController;

    protected ActivityControllerBase(
            IInstructionsetController instructionsetController)
    {
        this.instructionsetController = instructionsetController;
    }

    @Override
    public GaldavikAction getCurrentActivity() {
        final List<GaldavikAction> actionHistory = getActivityReport();

        // A null or empty report gives null; otherwise the first entry is taken as current.
        if (actionHistory != null && actionHistory.size() > 0) {
            return actionHistory.get(0);
        }

        return null;
    }

    /**
     * Clear indication of unplanned activity running
     */
    @Override
    public void clearUnplannedActivity() {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

        prefs.putToSharedPreferences("UnplannedActionId", null);
        prefs.putToSharedPreferences("UnplannedActionSelectionTime", null);
        prefs.putToSharedPreferences("UnplannedActionState", null);
    }

    protected void fillInTextId(final List<GaldavikAction> report) {
        // Fill in the full text and replace the textId with the full name.
        List<Action> fullActions = instructionsetController.getAllActions();
        SparseArray<Long> fullActivityMap = new SparseArray<>();
        for (Action action: fullActions) {
            // If two actions share an id, the later one overwrites the earlier one in the map.
            fullActivityMap.put(action.getId(), action.getTextId());
        }
        for (GaldavikAction action: report) {
            // For example, id 1 missing from the instruction set yields textId 0, so the entry
            // gets the localized Driving name.
            final long textId = fullActivityMap.get(action.getId(), 0L);
            action.setActivityNameByTextId(textId);
        }
    }

}
