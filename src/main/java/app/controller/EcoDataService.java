/*
 * Maps the ListStore operations onto EcoAssistantStore loads, saves and table recreations. When
 * new day values are saved, they are first compared with the stored ones to decide whether to play
 * the default ringtone. That check reads the global "atWork" settings and only acts in modes "2"
 * and "3".
 */
package app.controller;

import com.galdavik.txflexapp.tpi.dto.EcoAssistantDayValue;
import com.galdavik.txflexapp.tpi.dto.EcoData;

import app.database2.EcoAssistantStore;
import app.planning3.PlanningConfigDal;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;

import java.util.List;

/**
 * Thin layer over the EcoAssistantStore singleton. Writes to the pending, replaced and archived
 * data are each followed by the same org.greenrobot.eventbus.EventBus call with EcoData's class name; clearItems and
 * clearDrafts are not.
 */
public class EcoDataService implements ListStore {
    @Override
    public List getPending() {
        return EcoAssistantStore.getInstance().loadWeekValues();
    }

    @Override
    public void setPending(List thresholds) {
        EcoAssistantStore.getInstance().saveThresholds(thresholds);
        org.greenrobot.eventbus.EventBus.getDefault().post(EcoData.class.getName());
    }

    @Override
    public List getCompleted() {
        return EcoAssistantStore.getInstance().loadDayValues();
    }

    @Override
    public void replaceAll(List weekValues, List weekSummaries) {
        EcoAssistantStore.getInstance().saveWeekValues(weekValues);
        EcoAssistantStore.getInstance().saveWeekSummaries(weekSummaries);
        org.greenrobot.eventbus.EventBus.getDefault().post(EcoData.class.getName());
    }

    @Override
    public List getItems() {
        return EcoAssistantStore.getInstance().loadThresholds();
    }

    @Override
    public void clearItems() {
        EcoAssistantStore.getInstance().recreateDayTable();
    }

    @Override
    public List getDrafts() {
        return EcoAssistantStore.getInstance().loadWeekSummaries();
    }

    @Override
    public void clearDrafts() {
        EcoAssistantStore.getInstance().recreateWeekTables();
    }

    @Override
    public List getArchived() {
        return EcoAssistantStore.getInstance().loadWeekRows();
    }

    @Override
    public void setArchived(List dayValues) {
        // Runs before the save so getCompleted still returns the previous day values; saving first
        // would compare the new values with themselves.
        checkAssistantLimits(getCompleted(), dayValues);
        EcoAssistantStore.getInstance().saveDayValues(dayValues);
        org.greenrobot.eventbus.EventBus.getDefault().post(EcoData.class.getName());
    }

    @Override
    public boolean containsItem(String code) {
        // Only these four exact codes match; the check is case-sensitive and a null code throws
        // NullPointerException.
        return code.equals("S") || code.equals("R") || code.equals("A") || code.equals("I");
    }

    /**
     * Returns silently when either list is null or the settings array has fewer than 5 entries;
     * entry 4 is the mode. In mode "2" only a value rise counts; in mode "3" a state rise to 2 or
     * more also counts. Example: mode "2", stored value 5, new value 7, so the ringtone plays once
     * however many entries rose.
     */
    public final void checkAssistantLimits(List currentDays, List newDays) {
        if (currentDays == null || newDays == null) {
            return;
        }
        String[] configStringValues = PlanningConfigDal.getInstance().getGlobalSettings("atWork");
        if (configStringValues.length < 5) {
            return;
        }
        if (configStringValues[4].equals("2") || configStringValues[4].equals("3")) {
            boolean anyExceeded = false;
            // Once a rise is found anyExceeded stays true and later entries are not compared.
            for (EcoAssistantDayValue dayValue : (List<EcoAssistantDayValue>) newDays) {
                if (!anyExceeded) {
                    // A new entry whose id has no match in currentDays gets a null previous day
                    // and never counts as exceeded.
                    anyExceeded = isValueExceeded(dayValue, findAssistantDayById(dayValue.getId(), currentDays), configStringValues[4]);
                }
            }
            if (anyExceeded) {
                NotificationSoundUtility.playDefaultRingtone();
            }
        }
    }

    /**
     * A null previousDay yields false. The value comparison comes first, and the state branch runs
     * only when the value did not rise. Example: previous value 5 state 1, new value 5 state 2
     * gives true in mode "3" and false in mode "2".
     */
    public final boolean isValueExceeded(EcoAssistantDayValue newDay, EcoAssistantDayValue previousDay, String mode) {
        boolean exceeded = false;
        if (previousDay != null) {
            boolean valueExceeded = newDay.getValue() > previousDay.getValue();
            if (valueExceeded) {
                exceeded = valueExceeded;
            } else {
                if (newDay.getState() > previousDay.getState() && newDay.getState() >= 2 && mode.equals("3")) {
                    exceeded = true;
                }
            }
        }
        return exceeded;
    }

    /**
     * Linear search that returns the first day whose id equals the given one, or null; a day with
     * a null id throws NullPointerException.
     */
    public final EcoAssistantDayValue findAssistantDayById(String id, List days) {
        for (EcoAssistantDayValue day : (List<EcoAssistantDayValue>) days) {
            if (day.getId().equals(id)) {
                return day;
            }
        }
        return null;
    }
}
