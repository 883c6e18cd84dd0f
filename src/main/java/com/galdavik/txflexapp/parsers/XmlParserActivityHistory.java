/*
 * Turns an activity-history message into DrivingHistory records of action id and start time, plus
 * an optional Clean flag. It then hands them to the injected FeedbackRepository on a one-shot
 * Timer thread 200 ms later. After the repository replaces its entries, the task compares the
 * repository's current entry with the "ActionId" string in shared preferences, seeding that
 * preference when it still reads the default "0". On a match it posts UI refresh events, stores a
 * timestamp in BusySelectionTimeStore and posts an ActivityHistoryCurrentActivity on the
 * main-thread bus. parseXml itself returns true before any of that work runs.
 */
package com.galdavik.txflexapp.parsers;

import app.dispatch.ActionHistory;
import app.dispatch.DrivingHistory;
import app.events.MainThreadEventBus;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import app.planning2.BusySelectionTimeStore;
import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import feedback.FeedbackRepository;

import com.galdavik.txflexapp.activitymanagement.events.ActivityHistoryCurrentActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.w3c.dom.Node;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserActivityHistory extends XmlParserBase implements XmlParser
{
    private final static String TAG = "XmlParserActivityHistory";
    /**
     * Filled by the component in the constructor; the timer task reads it later, so it must be set
     * before parseXml is called.
     */
    @Inject FeedbackRepository activityController;

    public XmlParserActivityHistory()
    {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Reads the StartTime and ActionId children of one ActivityRecord. A missing child leaves its
     * value at 0, a repeated child overwrites the earlier one, and any other element is ignored.
     */
    private DrivingHistory parseActivityRecord(Node header)
    {
        long startTime = 0;
        int actionId = 0;
        XmlForwardIterator iterator = new XmlForwardIterator(header);

        while (iterator.moveToNextElement())
        {
            Node node = iterator.getCurrent();
            if (XmlNodeUtils.nameEquals(node, "StartTime"))
            {
                startTime = XmlNodeUtils.getLongFromUnsignedLong(node);
            }
            else if (XmlNodeUtils.nameEquals(node, "ActionId"))
            {
                actionId = UnsignedNumberParser.parseUnsignedIntOrZero(node.getTextContent());
            }
        }
        return new DrivingHistory(actionId, startTime);
    }

    @Override
    public boolean parseXml(Node rootNode, int bytesRead)
    {
        // Stays false unless a Clean element is present; with several Clean elements the last one
        // wins.
        boolean clearDB = false;
        final ArrayList<DrivingHistory> historyRecords = new ArrayList<>();
        XmlForwardIterator iterator = new XmlForwardIterator(rootNode);

        while (iterator.moveToNextElement())
        {
            Node node = iterator.getCurrent();
            if (XmlNodeUtils.nameEquals(node, "ActivityRecord"))
            {
                // Records are kept in document order and handed over as one list.
                historyRecords.add(parseActivityRecord(node));
            }
            else if (XmlNodeUtils.nameEquals(node, "Clean"))
            {
                clearDB = XmlNodeUtils.getBoolean(node);
            }
        }
        // clearDB is reassigned in the loop, so it cannot be captured by the anonymous TimerTask;
        // this effectively-final copy can.
        final boolean finalClearDB = clearDB;

        // Process the parsed records after a short delay on a timer thread
        final Timer timer = new Timer();
        // A new Timer, and with it a new thread, is made per message; cancelling inside run ends
        // that thread after the single execution.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                timer.cancel();
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "ActivityHistory's timer called");

                // The replacement must come before getCurrentEntry so the current entry reflects
                // the list just parsed.
                activityController.replaceEntries(finalClearDB, historyRecords);
                UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UNPLANNED_ACTIVITY_STATUS_CHANGE);

                SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
                ActionHistory currentActivity = activityController.getCurrentEntry();
                String keyStringAction = "ActionId";
                String defaultActionId = "0";
                // A missing preference reads back as the "0" default passed here.
                String actionValue = sp.readString(keyStringAction, defaultActionId);

                // Seeds the preference only while it still holds "0". For example, with nothing
                // stored and a current entry whose action id is 42, "42" is written, so the check
                // below compares 42 with 42 and takes the refresh path.
                if (currentActivity != null && actionValue.equals(defaultActionId))
                {
                    String actionIdString = String.valueOf(currentActivity.getActionId());

                    sp.putString(keyStringAction, actionIdString);
                }

                // The stored string is parsed with Long.parseLong, so it must hold a decimal
                // number for this comparison to run.
                if (currentActivity != null && currentActivity.getActionId() == Long.parseLong(sp.readString(keyStringAction, defaultActionId)))
                {
                    UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.ACTIVITY_REFRESH);

                    long planningId = sp.getLong("BusyPlaceId", 0L);

                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "XMLParserCurrentActivity, PlanningId - " + planningId + ", for key - " + currentActivity.getActionId() + ", actionTimeStamp - " + currentActivity.getStartTime());

                    // A zero BusyPlaceId selects the store keyed by action id; any other value
                    // selects the one keyed by registration id.
                    if (planningId == 0)
                        BusySelectionTimeStore.getInstance().putTimeStampForActionId(planningId, currentActivity.getActionId(), currentActivity.getStartTime(), true);
                    else
                        BusySelectionTimeStore.getInstance().putTimeStampForRegistrationId(planningId, currentActivity.getActionId(), currentActivity.getStartTime(), true);

                    ActivityHistoryCurrentActivity actionEvent = new ActivityHistoryCurrentActivity(currentActivity.getActionId(), currentActivity.getStartTime(), currentActivity.getRelatedPlanningId());

                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Activity History currentActivity: " + currentActivity.getActionId() + " StartTime: " + currentActivity.getStartTime());

                    MainThreadEventBus.getInstance().post(actionEvent);
                }
                else
                {
                    // When there is no current entry, or its id differs from the stored one, only
                    // the record count is logged.
                    if (historyRecords != null)
                        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Activity History List size: " + historyRecords.size());
                }
            }
        }, 200L);
        return true;
    }
}
