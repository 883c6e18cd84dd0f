/*
 * Keeps driver registration history in two places. The list operations delegate to the
 * RegistrationHistoryDAL singleton. The latest record of each of five fixed actions is stored as
 * Gson JSON in shared preferences under one key per action. The injected instruction set
 * controller translates between instruction-set action ids and these fixed ids.
 * storeRegistrationRecord and isDuplicateRecord depend on that translation, so both need injection
 * to have happened. A later record of the same fixed action replaces the earlier one. Ids outside
 * the five are never stored.
 */
package com.galdavik.txflexapp.controllers.registrationhistory;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.GaldavikAction;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.database.IRegistrationHistoryDAL;
import com.galdavik.txflexapp.database.RegistrationHistoryDAL;
import app.events.SharedPreferencesWrapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import javax.inject.Inject;

public class RegistrationHistoryController implements IRegistrationHistoryController
{
    private IRegistrationHistoryDAL historyDAL;

    /**
     * Injected after construction, so the constructor must not use it.
     */
    @Inject
    IInstructionsetController instructionsetController;

    /**
     * Each of these five ids has its own preference key. The store and lookup switches must keep
     * the same mapping.
     */
    public static final int ACTION_ID_START_NEW_DRIVER = 20;
    public static final int ACTION_ID_START_SAME_DRIVER = 21;
    public static final int ACTION_ID_START_CO_DRIVER = 22;
    public static final int ACTION_ID_END_DRIVER = 23;
    public static final int ACTION_ID_END_CO_DRIVER = 24;

    /**
     * Marks int parameters meant to hold one of the fixed action ids. With SOURCE retention it is
     * discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RegistrationAction
    {
    }

    @Inject
    public RegistrationHistoryController()
    {
        this.historyDAL = RegistrationHistoryDAL.getInstance();
    }


    @Override
    public void insertRegistrationHistoryRecords(List<GaldavikAction> actionList)
    {
        this.historyDAL.insertRegistrationHistoryRecords(actionList);
    }

    @Override
    public List<GaldavikAction> getRegistrationHistoryReport()
    {
        return this.historyDAL.getRegistrationHistoryReport();
    }

    @Override
    public void clearRegistrationHistoryRecords()
    {
        this.historyDAL.clearRegistrationHistoryRecords();
    }

    @Override
    public GaldavikAction getRegistrationRecord(int fixedActionId)
    {
        //check if the instruction set still supports the fixed action id
        int lookupActionId = this.instructionsetController.getActionIdFromFixedActionId(fixedActionId);

        // A negative result means the current instruction set no longer maps this fixed id. The
        // DAL lookup still uses the fixed id, not lookupActionId.
        if (lookupActionId < 0)
        {
            return null;
        }

        return this.historyDAL.getRegistrationRecord(fixedActionId);
    }

    @Override
    public boolean isDuplicateRecord(GaldavikAction newRecord)
    {
        if (newRecord == null)
        {
            return false;
        }

        boolean isDuplicate = false;
        GaldavikAction existingRecord = getExistingAttendedRegistrationRecord(FlexApplication.getAppContext(), newRecord.getId());

        // A record counts as a duplicate only when a stored record exists for the same fixed
        // action and its start time equals the new one under ==.
        if (existingRecord != null && newRecord.getStartTime() == existingRecord.getStartTime())
        {
            isDuplicate = true;
        }

        return isDuplicate;
    }

    private GaldavikAction getExistingAttendedRegistrationRecord(Context context, int actionId)
    {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        String jsonAction = "";

        int fixedActionId = this.instructionsetController.getFixedActionIdFromActionId(actionId);

        // Unknown fixed ids leave jsonAction as "", so the method returns null.
        switch (fixedActionId)
        {
            case ACTION_ID_START_NEW_DRIVER:
                jsonAction = prefs.getString("START_NEW_DRIVER", null);
                break;
            case ACTION_ID_START_SAME_DRIVER:
                jsonAction = prefs.getString("START_SAME_DRIVER", null);
                break;
            case ACTION_ID_START_CO_DRIVER:
                jsonAction = prefs.getString("START_CO_DRIVER", null);
                break;
            case ACTION_ID_END_DRIVER:
                jsonAction = prefs.getString("END_DRIVER", null);
                break;
            case ACTION_ID_END_CO_DRIVER:
                jsonAction = prefs.getString("END_CO_DRIVER", null);
                break;
        }

        // Catches both a missing key, where the preference returns null, and a blank stored value.
        if (TextUtils.isEmpty(jsonAction) || jsonAction.trim().isEmpty())
        {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(jsonAction, GaldavikAction.class);
    }

    @Override
    public void storeRegistrationRecord(Context context, GaldavikAction newRegistration)
    {
        //if record is null, just return (no record to store) - if the fixedActionId is not supported by the received instruction set, nothing is stored

        if (newRegistration == null)
        {
            return;
        }

        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        int fixedActionId = this.instructionsetController.getFixedActionIdFromActionId(newRegistration.getId());

        Gson gson = new Gson();

        // Each key holds only the most recent registration of its kind. Storing overwrites, and
        // isDuplicateRecord reads the value back.
        switch (fixedActionId)
        {
            case ACTION_ID_START_NEW_DRIVER:
                prefs.putString("START_NEW_DRIVER", gson.toJson(newRegistration));
                break;
            case ACTION_ID_START_SAME_DRIVER:
                prefs.putString("START_SAME_DRIVER", gson.toJson(newRegistration));
                break;
            case ACTION_ID_START_CO_DRIVER:
                prefs.putString("START_CO_DRIVER", gson.toJson(newRegistration));
                break;
            case ACTION_ID_END_DRIVER:
                prefs.putString("END_DRIVER", gson.toJson(newRegistration));
                break;
            case ACTION_ID_END_CO_DRIVER:
                prefs.putString("END_CO_DRIVER", gson.toJson(newRegistration));
                break;

        }
    }

    @Override
    public boolean isLoginCoDriverFixedActionId(@RegistrationAction int fixedActionId)
    {
        return fixedActionId == ACTION_ID_START_CO_DRIVER;
    }

    @Override
    public boolean isLoginDriverFixedActionId(@RegistrationAction int fixedActionId)
    {
        return fixedActionId == ACTION_ID_START_NEW_DRIVER || fixedActionId == ACTION_ID_START_SAME_DRIVER;
    }

    @Override
    public boolean isLoginFixedActionId(@RegistrationAction int fixedActionId)
    {
        // True for fixed ids 20, 21 and 22. Fixed ids 23 and 24 are logout actions and return
        // false.
        return isLoginDriverFixedActionId(fixedActionId) || isLoginCoDriverFixedActionId(fixedActionId);
    }
}
