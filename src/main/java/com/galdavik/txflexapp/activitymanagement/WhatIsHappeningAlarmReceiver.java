/*
 * On each alarm it first checks that unplanned activities exist and the device is not a special
 * sky device; otherwise it asks for permissions and stops. On supported sky devices it reloads the
 * entries from the feedback repository, removes duplicates, and treats the action id of the first
 * one as a priority that decides whether to ask for permissions, open settings or go straight to
 * the popup. The popup is shown only when the permission helper reports that permissions are held.
 */
package com.galdavik.txflexapp.activitymanagement;

import app.dispatch.ActionHistory;
import feedback.FeedbackRepository;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.popup.Popup;
import app.instructionset.InstructionSetService;
import app.popup.control.PopupHandler;
import app.protocol.ActivityType;
import app.controller.PermissionHelper;
import app.ui.event.PopupMessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Alarm receiver that raises a "What's Happening" popup notification, so the
 * user can complete his unplanned activities.
 */
public class WhatIsHappeningAlarmReceiver extends BroadcastReceiver {

    /**
     * Filled by deduplicateEvents; its first entry supplies the priority.
     */
    public List<ActionHistory> events = new ArrayList<ActionHistory>();
    public FeedbackRepository planner;
    public InstructionSetService activityRepository;
    public PermissionHelper notifierSet;
    public PopupHandler notificationManager;


    public WhatIsHappeningAlarmReceiver() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    public final ActionHistory getFirstEvent(){
        if(events!=null && !events.isEmpty()){
            return events.get(0);
        }

        return null;
    }


    public final void deduplicateEvents() {
        this.events = planner.loadAllEntries();

        if(events!=null){
            // LinkedHashSet drops entries equal to an earlier one while keeping first-seen order,
            // so the first event stays first; a null load leaves events null.
            LinkedHashSet<ActionHistory> uniqueValues = new LinkedHashSet<>(events);
            this.events = new ArrayList<>(uniqueValues);
        }

    }

    public final int getFirstEventPriority(){
        ActionHistory first = this.getFirstEvent();
        // No events gives 0, which onReceive handles the same way as priority 2.
        return first != null ? first.getActionId() : 0;
    }

    public void showWhatIsHappeningNotification(){
        // Without permissions nothing is displayed.
        if (!notifierSet.hasPermissions()) {
            return;
        }
        String eventRefId= FlexApplication.getAppContext().getString(R.string.event_ref_id);
        String eventMessage= FlexApplication.getAppContext().getString(R.string.activities_reminder);
        // The reminder text is wrapped in a popup message and handed to the popup handler for
        // display.
        PopupMessage warnMessage = new PopupMessage(new Popup(eventRefId, eventMessage, 1, -1L, -1L),
                1000000L, 255);
        warnMessage.setPosition(1007);
        notificationManager.display(warnMessage);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List list = activityRepository.getActionList(false, ActivityType.ACTIVITY);
        LogUtility.log("WhatIsHappeningAlarmReceiver", LogLevel.LOGLEVEL_NORMAL, LogType.UI, "onReceive");
        // A special sky device or an empty or null activity list ends here after a permission
        // request.
        if(SharedPrefsUtility.isSpecialSkyDevice(false) || list == null || list.isEmpty()){
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    "Current DeviceType is FLEX_TXSKYTYPE or no unplanned activities found, So Un registering the " +
                            "Whats happening Popup future events");
            notifierSet.requestPermissions(FlexApplication.getAppContext());
            return;
        }
        if(SharedPrefsUtility.isSupportedSkyDevice(false)) {
            this.deduplicateEvents();
            int priority = this.getFirstEventPriority();
            // Example: a first action id of 3 asks for permissions and returns; 2 or 0 opens
            // settings and then shows the popup; 1 shows the popup directly.
            if (priority > 2) {
                notifierSet.requestPermissions(FlexApplication.getAppContext());
                return;
            }

            if (priority == 2
                    || priority == 0) {
                notifierSet.openSettings(FlexApplication.getAppContext());
            }
        }
        // Devices that are not supported sky devices reach this point without reading any events.
        showWhatIsHappeningNotification();

    }


}
