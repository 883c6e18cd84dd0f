/*
 * Builds the create-planning message for a job that was made on the device. The level is the job
 * enum value plus one. The job's own id and parent id are passed through Utility.absoluteValue.
 * The action id is read from shared preferences under "ActionId". The message is logged before it
 * is returned.
 */
package com.galdavik.txflexapp.core.communication.json;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.jsonMessages.CreateDriverPlanning;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

public class NewJobJsonGeneration {

    private static final String TAG = NewProductJsonGeneration.class.getSimpleName();

    private NewJobJsonGeneration() {
    }

    public static CreateDriverPlanning generateNewJobMessage(JobItem jobItem, int actionId) {
        // An actionId of 2 is kept and any other value becomes 1, e.g. 5 gives 1. A missing
        // preference gives "0", and a non-numeric stored value makes Long.valueOf throw
        // NumberFormatException.
        CreateDriverPlanning newJob = new CreateDriverPlanning(PlanningLevel.JOB.getValue() + 1,
                Utility.absoluteValue(jobItem.getMobilePlanningId()),
                actionId == 2 ? 2 : 1,
                Utility.absoluteValue(jobItem.getParentId()),
                Long.valueOf(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("ActionId", "0")),
                jobItem.getJobName());
        // Logged only at the maximum log level, with the display name and device planning id.
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " : generateNewJobMessage for job " + newJob.getDisplay() + " with id " + newJob.getDevicePlanningId());
        return newJob;
    }
}
