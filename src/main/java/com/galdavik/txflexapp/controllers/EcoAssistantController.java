/*
 * Persists eco assistant day, threshold and week data through the DatabaseHelperECO singleton.
 * Each update is announced by posting EcoData's class name on the default EventBus. Day updates
 * first compare the new values against the stored ones and may play the default ringtone,
 * depending on the atWork global setting. Reads and cleanups delegate straight to the database
 * helper.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.database.DatabaseHelperECO;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantDayValue;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantThreshold;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekSummary;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekValue;
import com.galdavik.txflexapp.tpi.dto.EcoData;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class EcoAssistantController implements IEcoAssistantController {

    @Inject
    public EcoAssistantController() {
    }

    @Override
    public boolean isValidValue(String id) {
        // Accepts "S", "R", "A" or "I" and nothing else; id must be non-null, because equals is
        // called on it.
        return (
                id.equals("S") ||
                id.equals("R") ||
                id.equals("A") ||
                id.equals("I")
        );
    }

    @Override
    public void updateEcoAssistantDay(List<EcoAssistantDayValue> ecoList) {
        // The stored day values are read before the write below, so the beep check compares
        // against the previous state; reversing these lines would compare the new list with
        // itself.
        checkIfABeepNeedsToBeGenerated(getEcoAssistantDay(), ecoList);
        DatabaseHelperECO.getDBInstance().updateEcoAssistantDay(ecoList);
        EventBus.getDefault().post(EcoData.class.getName());
    }

    private void checkIfABeepNeedsToBeGenerated(List<EcoAssistantDayValue> oldValue, List<EcoAssistantDayValue> newValue) {
        if (oldValue == null || newValue == null)
            return;
        String[] beepStatus = PlanningConfigDAL.getInstance().getGlobalSettingsConfiguration("atWork");
        // Settings with fewer than five entries disable the beep instead of failing on index 4.
        if(beepStatus.length < 5) {
            return;
        }
        boolean needsBeep = false;
        // index 4 holds the eco assistant beep setting; only "2" and "3" enable beeping
        if (!(beepStatus[4].equals("2") ||
                beepStatus[4].equals("3"))) {
            return;
        }
        // Stops at the first new value that needs a beep, so the ringtone plays at most once per
        // update.
        for (EcoAssistantDayValue newEco : newValue) {
            if (needsBeep)
                break;
            EcoAssistantDayValue oldEco = getCurrent(newEco.getId(), oldValue);
            needsBeep = evaluateForBeep(newEco, oldEco, beepStatus[4]);
        }
        if (needsBeep)
            NotificationSoundUtility.playDefaultRingtone();
    }

    /**
     * A new value with no stored counterpart never beeps. A higher value beeps under either
     * setting. A rising state beeps only with setting "3" and a new state of at least 2; for
     * example, old value 10 state 1 and new value 10 state 2 beeps under "3" but not under "2".
     */
    private boolean evaluateForBeep(EcoAssistantDayValue newValue, EcoAssistantDayValue oldValue, String configValue) {
        boolean beep = false;
        if (oldValue != null) {
            if (newValue.getValue() > oldValue.getValue())
                beep = true;
            if ((newValue.getState() > oldValue.getState()) &&
                    (newValue.getState() >= 2) &&
                    configValue.equals("3"))
                beep = true;
        }
        return beep;
    }

    private EcoAssistantDayValue getCurrent(String id, List<EcoAssistantDayValue> list) {
        // Linear search that returns the first entry with a matching id, or null when none
        // matches.
        for (EcoAssistantDayValue current : list) {
            if (current.getId().equals(id)) return current;
        }
        return null;
    }

    @Override
    public void updateEcoAssistantThresholds(List<EcoAssistantThreshold> ecoList) {
        DatabaseHelperECO.getDBInstance().updateEcoAssistantThresholds(ecoList);
        EventBus.getDefault().post(EcoData.class.getName());
    }

    @Override
    public void updateEcoAssistantWeek(List<EcoAssistantWeekValue> ecoList, List<EcoAssistantWeekSummary> ecoSummary) {
        // Week values are written before the summary, and a single event follows both writes.
        DatabaseHelperECO.getDBInstance().updateEcoAssistantWeekValues(ecoList);
        DatabaseHelperECO.getDBInstance().updateEcoAssistantWeekSummary(ecoSummary);
        EventBus.getDefault().post(EcoData.class.getName());
    }

    @Override
    public List<EcoAssistantDayValue> getEcoAssistantDay() {
        return DatabaseHelperECO.getDBInstance().getEcoAssistantDay();
    }

    @Override
    public List<EcoAssistantThreshold> getEcoAssistantThresholds() {
        return DatabaseHelperECO.getDBInstance().getEcoAssistantThresholds();
    }

    @Override
    public List<EcoAssistantWeekValue> getEcoAssistantWeekValues() {
        return DatabaseHelperECO.getDBInstance().getEcoAssistantWeekValues();
    }

    @Override
    public List<EcoAssistantWeekValue> getEcoAssistantWeekLast7days() {
        return DatabaseHelperECO.getDBInstance().getEcoAssistantWeekLast7days();
    }

    @Override
    public List<EcoAssistantWeekSummary> getEcoAssistantWeekSummary() {
        return DatabaseHelperECO.getDBInstance().getEcoAssistantWeekSummary();
    }

    @Override
    public void cleanDayECOData() {
        DatabaseHelperECO.getDBInstance().cleanDayECOData();
    }

    @Override
    public void cleanWeekECOData() {
        DatabaseHelperECO.getDBInstance().cleanWeekECOData();
    }
}
