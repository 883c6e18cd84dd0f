/*
 * UI update message made of an int task code from the Event constants plus a sound priority that
 * defaults to 0. Event is a source-retention annotation used only to group the codes, so it is
 * gone from compiled classes and gives no runtime check that a task is one of them. Equality
 * compares both task and sound priority.
 */
package com.galdavik.txflexapp.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class UpdateUIEvent {

    private final int task;
    private final int soundPriority;

    /**
     * Uses sound priority 0.
     */
    public UpdateUIEvent(int task) {
        this(task, 0);
    }

    public UpdateUIEvent(int task, int soundPriority) {
        this.task = task;
        this.soundPriority = soundPriority;
    }

    public int getTask() {
        return task;
    }

    public int getSoundPriority() { return soundPriority; }

    /**
     * Codes run from 11111 to 11152, but 11122 and 11123 are not defined.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {

        int UPDATE_PLANNING = 11111;
        @SuppressWarnings("unused")
        int DELETE_PLANNING = 11112;
        int GO_TO_PLANNINGOVERVIEW = 11113;
        int UPDATE_PLANNINGOVERVIEW = 11114;
        int GO_TO_PLANNINGOVERVIEW_IF_DEEPER = 11115;
        int GO_TO_TECHNICAL_CONFIGURATION_POPUP = 11116;
        int CLEAR_POPUP = 11117;
        int GO_TO_PLANNINGOVERVIEW_IF_DEEPER_CLEARFB = 11118;
        int REMOTEUPDATEPOPUP = 11119;
        int NEWMESSAGEARRIVED = 11120;
        int MESSAGEUPDATE = 11121;
        int CLEAR_REMOTEUPDATEPOPUP = 11124;
        int PLANNINGOVERVIEWREFRESH = 11125;
        int DOCUMENTSUPDATED = 11126;
        int GO_TO_HOME_CLEARFB = 11127;
        int LOGIN_RECEIVED = 11128;
        int SERVICETIMES_UPDATE = 11129;
        int ECO_ASSISTANT_DAY_UPDATE = 11130;
        int ECO_ASSISTANT_THRESHOLD_UPDATE = 11131;
        int ECO_ASSISTANT_WEEK_UPDATE = 11132;
        int PLACESTARTCONFIRMATIONFAILED = 11133;
        int UPDATE_ROUTES = 11134;
        int UNPLANNED_ACTIVITY_STATUS_CHANGE = 11135;
        int ACTIVITY_REFRESH = 11136;
        int RDD_UPDATE = 11137;
        int NEW_MESSAGES_ARRIVED = 11138;
        int UPDATE_SENSORS = 11139;
        int QUESTIONPATH_CLOSED_CHANGED = 11140;
        int UPDATE_ALARM = 11141;
        int UPDATE_TRAILER_LIST = 11142;
        int INSTRUCTION_SET_UPDATED = 11143;
        int LAUNCH_PLANNING_OVERVIEW_SCREEN = 11144;
        int LAUNCH_MESSAGING_SCREEN = 11145;
        int LAUNCH_ECO_COACH_SCREEN = 11146;
        int LAUNCH_NAVIGATION_MODULE = 11147;
        int LAUNCH_SERVICE_TIME_MODULE = 11148;
        int LAUNCH_INSTRUCTION_SET_MODULE = 11149;
        int REGISTRATION_HISTORY_REFRESH = 11150;
        int LOGOUT_CO_DRIVER_RECEIVED = 11151;
        int LAUNCH_DIGI_CMR_APP = 11152;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateUIEvent that = (UpdateUIEvent) o;

        if (task != that.task) return false;
        return soundPriority == that.soundPriority;

    }

    /**
     * Hashes only soundPriority. This stays consistent with equals, since equal events share it,
     * but events that differ only by task collide: tasks 11111 and 11120 with priority 0 both hash
     * to 0.
     */
    @Override
    public int hashCode() {
        return soundPriority;
    }
}
