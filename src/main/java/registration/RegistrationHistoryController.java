/*
 * Keeps driver registration reports in two places. The bulk list goes through the pending-sync
 * store from PendingSyncManager, while single reports are stored as JSON in shared preferences
 * under one key per action category. save and loadRegistration both map an action id to a category
 * through actionMapper and use the same category-to-key table, so the two switches must stay in
 * step. isAlreadyRecorded loads the stored report for the same action and compares start times.
 * actionMapper is set after construction, so it must be present before save, loadRegistration or
 * isAlreadyRecorded run.
 */
package registration;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galdavik.txflexapp.logging.Log;

import app.database2.PendingSyncAccess;
import app.database2.PendingSyncManager;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.instructionset.InstructionSetService;

import java.util.List;

import app.dispatch.DrivingHistory;

public class RegistrationHistoryController implements RegistrationHistory
{
    /**
     * Taken from the PendingSyncManager singleton when the controller is created; clear, saveAll
     * and getAll pass straight through to it.
     */
    public PendingSyncAccess storage = PendingSyncManager.getInstance();
    public InstructionSetService actionMapper;

    public RegistrationHistoryController () {}

    @Override
    public void clear()
    {
        storage.flush();
    }

    @Override
    public void saveAll(List<DrivingHistory> registrationReportHistory)
    {
        storage.enqueuePending(registrationReportHistory);
    }

    @Override
    public List<DrivingHistory> getAll()
    {
        return storage.getPending();
    }

    @Override
    public void save(Context context, DrivingHistory registrationReport)
    {
        // A null report is ignored, so nothing is written.
        if (registrationReport == null)
        {
            return;
        }

        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(context);

        final int actionCategory = actionMapper.getActionCategory(registrationReport.getActionId());
        Gson gson = new Gson();
        // Categories 20 to 24 each overwrite their own key, so only the latest report per category
        // is kept; any other category is logged and nothing is stored.
        switch (actionCategory)
        {
            case 20:
                sharedPreferencesWrapper.putString("START_NEW_DRIVER", gson.toJson(registrationReport));
                break;

            case 21:
                sharedPreferencesWrapper.putString("START_SAME_DRIVER", gson.toJson(registrationReport));
                break;

            case 22:
                sharedPreferencesWrapper.putString("START_CO_DRIVER", gson.toJson(registrationReport));
                break;

            case 23:
                sharedPreferencesWrapper.putString("END_DRIVER", gson.toJson(registrationReport));
                break;

            case 24:
                sharedPreferencesWrapper.putString("END_CO_DRIVER", gson.toJson(registrationReport));
                break;

            default:
                Log.e("RegistrationHistoryController","Registration Action ID we don't handle: " + actionCategory);
                break;
        }
    }


    @Override
    public boolean isStartAction(int actionID)
    {
        // Tests the given id itself against 20, 21 and 22; no category lookup through actionMapper
        // is done here.
        return actionID == 20 || actionID == 21 || actionID == 22;
    }

    @Override
    public boolean isNewDriverAction(int actionID)
    {
        return actionID == 20 || actionID == 21;
    }


    @Override
    public boolean isAlreadyRecorded(DrivingHistory requestedStartState)
    {
        if (requestedStartState == null)
        {
            return false;
        }

        // Uses the application context and the report's own action id, so the category of that id
        // decides which key is read.
        DrivingHistory lastReportState = loadRegistration(FlexApplication.getAppContext(), requestedStartState.getActionId());

        // Equal start times count as already recorded. For example, a stored report with start
        // time 1000 matches a request with 1000 and gives true, while a missing stored report
        // gives false.
        return lastReportState != null && (requestedStartState.getStartTime()) == lastReportState.getStartTime();
    }
    
    
    /**
     * The second parameter is passed to getActionCategory as an action id. Returns null when the
     * category has no key or the stored string is null, empty or only whitespace; otherwise Gson
     * rebuilds the DrivingHistory from the JSON.
     */
    public final DrivingHistory loadRegistration(Context context, int countryID)
    {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(context);

        String stateRaw = "";
        final int actionCategory = actionMapper.getActionCategory(countryID);

        switch (actionCategory)
        {
            case 20:
                stateRaw = sharedPreferencesWrapper.getString("START_NEW_DRIVER", null);
                break;

            case 21:
                stateRaw = sharedPreferencesWrapper.getString("START_SAME_DRIVER", null);
                break;

            case 22:
                stateRaw = sharedPreferencesWrapper.getString("START_CO_DRIVER", null);
                break;

            case 23:
                stateRaw = sharedPreferencesWrapper.getString("END_DRIVER", null);
                break;

            case 24:
                stateRaw = sharedPreferencesWrapper.getString("END_CO_DRIVER", null);
                break;

            default:
                // no action
                break;
        }

        // TextUtils.isEmpty is true for null, so trim is reached only with a non-null string.
        if (TextUtils.isEmpty(stateRaw) || stateRaw.trim().isEmpty())
        {
            return null;
        }

        Gson gson = new Gson(); // serializer
        final DrivingHistory report = gson.fromJson(stateRaw, DrivingHistory.class);

        return report;
    }
}
