/*
 * Message reporting that feedback on an action is complete. It carries the action id, a reason, a
 * time, the user qualification and the question path type, under the JSON names given by
 * SerializedName. The shorter constructor fills in the driver qualification, and processMessage
 * only logs.
 */
package com.galdavik.txflexapp.jsonMessages;

import app.protocol.QuestionPathType;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;

public final class ActivityFeedbackCompleted extends BaseMessage {

    private final static String             TAG                     = "ActivityFeedbackCompl";
    /**
     * Qualification code 0, which the four-argument constructor passes on as the driver's.
     */
    private final static long               USER_QUALIFICATION_DRIVER = 0;


    @SerializedName("actionId")             private long actionId;
    @SerializedName("reason")               private long reason;
    @SerializedName("time")                 private long time;
    @SerializedName("userQualification")    private long userQualification;
    @SerializedName("questionPathType")     private int  questionPathType;




    public ActivityFeedbackCompleted(final long time, final long actionId, final long reason, final QuestionPathType qpType) {
        this(time, actionId, reason, USER_QUALIFICATION_DRIVER, qpType);
    }




    public ActivityFeedbackCompleted(final long time, final long actionId, final long reason, final long userQualification,
                                     final QuestionPathType qpType) {
        this.time = time;
        this.actionId = actionId;
        this.reason = reason;
        this.userQualification = userQualification;
        // The enum is stored as its int value, so the JSON holds a number; a null qpType fails
        // here.
        this.questionPathType = qpType.getValue();
    }




    @Override
    public void processMessage() {
        Log.d(TAG, "Processing message ActivityFeedbackCompleted");
    }




    @Override
    public String toString() {
        return ActivityFeedbackCompleted.TAG;
    }
}
