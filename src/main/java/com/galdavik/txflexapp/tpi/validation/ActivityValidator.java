/*
 * Looks up an activity by its displayed name among the instruction set's ACTIVITY entries and
 * checks that it fits a planned, planning-related or unplanned use. Each public check rebuilds the
 * PopupInfo-to-Notice map through getActivities, compares the name case-insensitively with the
 * Notice text, and returns the Notice when the check passes. On failure it builds a RemoteError,
 * logs it with logTag, passes it to the error callback and returns null. A name that matches but
 * fails the check gives ERROR_INVALID_ACTIVITY, and no match gives ERROR_ACTIVITY_NOT_FOUND.
 */
package com.galdavik.txflexapp.tpi.validation;

import app.instructionset.InstructionSetService;

import app.model.Notice;
import app.model.PopupInfo;

import app.protocol.ActivityType;

import android.content.Context;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.dto.RemoteError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityValidator {
    private final InstructionSetService instructionsetController;
    private String activityName;
    private Context appContext;
    private IOnValidationErrorCallback onValidationErrorCallback;
    private String logTag;

    public ActivityValidator(InstructionSetService instructionsetController, String activityName, Context appContext,
                             IOnValidationErrorCallback onValidationErrorCallback, String logTag) {
        this.instructionsetController = instructionsetController;
        this.activityName = activityName;
        this.appContext = appContext;
        this.onValidationErrorCallback = onValidationErrorCallback;
        this.logTag = logTag;
    }

    private void generateInvalidActivityError() throws Exception {
        RemoteError remoteError = new RemoteError();
        remoteError.setCode("ERROR_INVALID_ACTIVITY");
        remoteError.setDescription(appContext.getString(R.string.error_invalid_activity) + getActivityNameForError());
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, logTag + remoteError.toString());
        onValidationErrorCallback.onValidationErrorCallback(remoteError);
    }

    private void generateNotFoundError() throws Exception {
        RemoteError remoteError = new RemoteError();
        remoteError.setCode("ERROR_ACTIVITY_NOT_FOUND");
        remoteError.setDescription(appContext.getString(R.string.error_activity_not_found) + getActivityNameForError());
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, logTag + remoteError.toString());
        onValidationErrorCallback.onValidationErrorCallback(remoteError);
    }

    /**
     * The name is appended in parentheses. For example, a name of "Loading" adds " (Loading)"
     * after the localized message.
     */
    private String getActivityNameForError() {
        return " (" + activityName + ")";
    }

    /**
     * Builds one Notice per ACTIVITY entry from its vehicle id and start time. The same Notice
     * objects go into both the map and the list, so whatever applyTranslations sets on the list
     * entries is also seen through the map values whose text is matched later.
     */
    private Map<PopupInfo, Notice> getActivities() {
        List<PopupInfo> activities = instructionsetController.getAllInstructions();
        List<Notice> notices = new ArrayList<>();

        Map<PopupInfo, Notice> dictionary = new HashMap<>();

        for (PopupInfo activity : activities) {
            if (activity.getCategory().equals(ActivityType.ACTIVITY)) {
                Notice notice = new Notice(activity.getVehicleId(), activity.getStartTime());
                dictionary.put(activity, notice);
                notices.add(notice);
            }
        }

        instructionsetController.applyTranslations(notices, true);
        return dictionary;
    }

    private boolean isPlannedAction(PopupInfo pi, long plannedActivityId) {
        return pi.getVehicleId() == plannedActivityId;
    }

    private boolean isRelatedToPlannedAction(PopupInfo pi, long plannedActivityId) {
        return pi.getPriority() == plannedActivityId;
    }

    private boolean isRelatedPlaceAction(PopupInfo pi) {
        // True for a nonzero priority that differs from the vehicle id. A priority of 0 never
        // counts.
        return pi.getPriority() != 0 && pi.getPriority() != pi.getVehicleId();
    }

    /**
     * Only the first entry whose text matches is judged, and HashMap iteration order is
     * unspecified, so with duplicate names it is not fixed which entry decides. The entry fails if
     * its sent time is zero or negative, or if it has a nonzero priority that differs from its
     * vehicle id. For example, priority 7 with vehicle id 5 fails, while priority 0, or priority 5
     * with vehicle id 5, passes when the sent time is positive.
     */
    public Notice plannableActivityMustExist() throws Exception {
        Map<PopupInfo, Notice> activities = getActivities();

        for (Map.Entry<PopupInfo, Notice> entry : activities.entrySet()) {
            if (activityName.equalsIgnoreCase(entry.getValue().getText())) {
                if (entry.getKey().getSentTime() <= 0 || (entry.getKey().getPriority() != 0 && entry.getKey().getVehicleId() != entry.getKey().getPriority())) {
                    generateInvalidActivityError();
                    return null;
                } else {
                    return entry.getValue();
                }
            }
        }

        generateNotFoundError();
        return null;
    }

    /**
     * Unlike plannableActivityMustExist, every same-named entry is tried, and the first one that
     * fits is returned. With plannedActivityId 42, an entry with vehicle id 42 always fits. With
     * placeRelated true, an entry with priority 42 also fits. With placeRelated false, any entry
     * whose nonzero priority differs from its vehicle id fits, such as priority 7 with vehicle id
     * 5.
     */
    public Notice planningRelatedActivityMustExist(long plannedActivityId, boolean placeRelated) throws Exception {
        Map<PopupInfo, Notice> activities = getActivities();
        // Set when the name matched at least one entry that did not fit. It makes the final error
        // ERROR_INVALID_ACTIVITY instead of ERROR_ACTIVITY_NOT_FOUND.
        boolean nameFound = false;

        for (Map.Entry<PopupInfo, Notice> entry : activities.entrySet()) {
            if (activityName.equalsIgnoreCase(entry.getValue().getText())) {
                PopupInfo pi = entry.getKey();
                Notice notice = entry.getValue();

                if (isPlannedAction(pi, plannedActivityId)) {
                    return notice;
                } else if (placeRelated && isRelatedToPlannedAction(pi, plannedActivityId)) {
                    return notice;
                } else if (!placeRelated && isRelatedPlaceAction(pi)) {
                    return notice;
                } else {
                    nameFound = true;
                }
            }
        }

        if (nameFound) {
            generateInvalidActivityError();
            return null;
        }
        generateNotFoundError();
        return null;
    }

    /**
     * As in plannableActivityMustExist, only the first matching name is judged. It passes only
     * when the limit is below 3 and both duration and sent time are zero. For example, limit 2
     * with duration 0 and sent time 0 passes, while limit 3 or any nonzero duration gives
     * ERROR_INVALID_ACTIVITY.
     */
    public Notice unplannedActivityMustExist() throws Exception {
        Map<PopupInfo, Notice> activities = getActivities();
        for (Map.Entry<PopupInfo, Notice> entry : activities.entrySet()) {
            if (activityName.equalsIgnoreCase(entry.getValue().getText())) {
                if (entry.getKey().getLimit() >= 3 || entry.getKey().getDuration() != 0 || entry.getKey().getSentTime() != 0) {
                    generateInvalidActivityError();
                    return null;
                } else {
                    return entry.getValue();
                }
            }
        }

        generateNotFoundError();
        return null;
    }
}
