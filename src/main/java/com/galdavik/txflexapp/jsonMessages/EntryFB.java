/*
 * Serializable record of feedback given for one entry of an action, sent as JSON under the
 * SerializedName keys. The planning id origin and the question path type are stored as int codes,
 * and the origin is turned back into a SourceType when read. compare tells whether two records
 * hold the same answer for the same entry and planning.
 */
package com.galdavik.txflexapp.jsonMessages;

import app.protocol.QuestionPathType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.model2.SourceType;

/**
 * Feedback recorded for an entry of a user action.
 */
public final class EntryFB implements Serializable {

    private static final long   serialVersionUID = 1L;

    @SerializedName("entryId")              private long    entryId;
    @SerializedName("entryDefinition")      private long    entryDefinition;
    @SerializedName("feedbackId")           private long    feedbackId;
    @SerializedName("feedbackTime")         private long    feedbackTime;
    @SerializedName("flags")                private long    flags;
    @SerializedName("value")                private String  value;
    @SerializedName("planningId")           private long    planningId;
    @SerializedName("planningIdOrigin")     private int     planningIdOrigin;
    @SerializedName("questionPathType")     private int     questionPathType;




    /**
     * empty entry with default values
     */
    public EntryFB() {
        // Defaults: all ids, the time and the flags are 0, the value is empty, the planning id is
        // -1, the origin is NONE and the question path is SKY_QP.
        this(0, 0, 0, 0, 0, "", -1, SourceType.NONE, QuestionPathType.SKY_QP);
    }




    /**
     * class constructor
     * @param feedbackId             - action identifier
     * @param entryId                - entry identifier
     * @param entryDefinition        - entry definition row ID, kind of entry
     * @param feedbackTime           - feedback time
     * @param flags                  - feedback flags
     * @param value                  - any value i.g. "110"
     * @param planningId             - planning ID
     * @param planningIdOrigin       - origin of the planning ID
     * @param questionPathType       - question path type
     */
    public EntryFB(final long feedbackId, final long entryId, final long entryDefinition, final long feedbackTime,
                   final long flags, final String value, final long planningId, final SourceType planningIdOrigin,
                   final QuestionPathType questionPathType) {

        // The argument order differs from the field order: feedbackId comes first and entryId
        // second.
        this.feedbackId = feedbackId;
        this.entryId = entryId;
        this.entryDefinition = entryDefinition;
        this.feedbackTime = feedbackTime;
        this.flags = flags;
        this.value = value;
        this.planningId = planningId;
        // Kept as the code so that both Gson and Java serialization store a plain int;
        // getPlanningIdOrigin maps it back with SourceType.fromCode.
        this.planningIdOrigin = planningIdOrigin.getCode();
        this.questionPathType = questionPathType.getValue();
    }




    public static long getSerialVersionUID() {
        return serialVersionUID;
    }




    /**
     * Matches on entry id, entry definition, value, planning id and origin, and ignores feedback
     * id, time, flags and question path type. Two feedbacks for the same entry with the same
     * answer therefore compare equal even when recorded at different times. This entry's value
     * must not be null; a null value in the other entry just gives false.
     */
    public boolean compare(final EntryFB otherEntryFb) {

        return this.entryId == otherEntryFb.entryId &&
                this.entryDefinition == otherEntryFb.entryDefinition &&
                this.value.equals(otherEntryFb.value) &&
                this.planningId == otherEntryFb.planningId &&
                this.planningIdOrigin == otherEntryFb.planningIdOrigin;
    }




    public long getEntryDefinition() {
        return entryDefinition;
    }




    public long getEntryId() {
        return entryId;
    }




    public long getFeedbackId() {
        return feedbackId;
    }




    public long getFeedbackTime() {
        return feedbackTime;
    }




    public long getFlags() {
        return flags;
    }




    public long getPlanningId() {
        return planningId;
    }




    public SourceType getPlanningIdOrigin() {
        return SourceType.fromCode(planningIdOrigin);
    }




    public int getQuestionPathType() {
        return questionPathType;
    }




    public String getValue() {
        return value;
    }
}
