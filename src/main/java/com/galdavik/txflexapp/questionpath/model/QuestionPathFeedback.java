/*
 * Records one piece of question path feedback as a Parcelable value: the ids and timestamps of the
 * action and of the feedback, the entry and its entered data, the question path type, and a
 * planning id with its origin. writeToParcel and the Parcel constructor must keep the same field
 * order, because fields are read back by position. Enums travel as their int values through
 * getValue and valueOf. Instances sort in ascending order of feedback id.
 */
package com.galdavik.txflexapp.questionpath.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.planning.models.enums.PlanningIdOrigin;
import com.galdavik.txflexapp.questionpath.model.entryData.EntryData;

public final class QuestionPathFeedback implements Parcelable, Comparable<QuestionPathFeedback> {

    // -------------------------------------------------------------------------
    // Creator

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<QuestionPathFeedback> CREATOR = new Parcelable.Creator<QuestionPathFeedback>() {

        @Override
        public QuestionPathFeedback createFromParcel(Parcel source) {
            return new QuestionPathFeedback(source);
        }

        @Override
        public QuestionPathFeedback[] newArray(int size) {
            return new QuestionPathFeedback[size];
        }

    };

    // -------------------------------------------------------------------------
    // Fields

    private int actionId;
    private long actionTimestamp;
    private int feedbackId;
    private long feedbackTimestamp;
    private BaseEntry entry;
    private EntryData entryData;
    private QuestionPathType questionPathType;
    /**
     * Set to -1 when the constructor without a planning id is used.
     */
    private long planningId;
    /**
     * Neither public constructor sets this, so it stays NONE until setPlanningIdOrigin is called
     * or a Parcel supplies it.
     */
    private PlanningIdOrigin planningIdOrigin = PlanningIdOrigin.NONE;

    // -------------------------------------------------------------------------
    // Construction and destruction
    public QuestionPathFeedback(int actionId, long actionTimestamp, BaseEntry entry, int feedbackId, long feedbackTimestamp, EntryData entryData, QuestionPathType questionPathType) {
        // Passes -1 as the planning id to the full constructor.
        this(actionId, actionTimestamp, entry, feedbackId, feedbackTimestamp, entryData, -1, questionPathType);
    }

    public QuestionPathFeedback(int actionId, long actionTimestamp, BaseEntry entry, int feedbackId, long feedbackTimestamp, EntryData entryData, long planningId, QuestionPathType questionPathType) {
        super();
        this.actionId = actionId;
        this.actionTimestamp = actionTimestamp;
        this.entry = entry;
        this.feedbackId = feedbackId;
        this.feedbackTimestamp = feedbackTimestamp;
        this.entryData = entryData;
        this.planningId = planningId;
        this.questionPathType = questionPathType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the entry and entry data are
     * rebuilt with their own class loaders.
     */
    protected QuestionPathFeedback(Parcel in) {
        super();
        actionId = in.readInt();
        actionTimestamp = in.readLong();
        feedbackId = in.readInt();
        feedbackTimestamp = in.readLong();
        entry = in.readParcelable(BaseEntry.class.getClassLoader());
        entryData = in.readParcelable(EntryData.class.getClassLoader());
        planningId = in.readLong();
        // Both enums are rebuilt from the int values that writeToParcel wrote through getValue.
        questionPathType = QuestionPathType.valueOf(in.readInt());
        planningIdOrigin = PlanningIdOrigin.valueOf(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actionId);
        dest.writeLong(actionTimestamp);
        dest.writeInt(feedbackId);
        dest.writeLong(feedbackTimestamp);
        // Nested Parcelables are written with the same flags given to this call.
        dest.writeParcelable(entry, flags);
        dest.writeParcelable(entryData, flags);
        dest.writeLong(planningId);
        // The question path type is written without a null check, so it must be set before
        // parcelling.
        dest.writeInt(questionPathType.getValue());
        dest.writeInt(planningIdOrigin.getValue());
    }

    // -------------------------------------------------------------------------
    // Accessors

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    @SuppressWarnings("unused")
    public long getActionTimestamp() {
        return actionTimestamp;
    }

    public BaseEntry getEntry() {
        return entry;
    }

    public void setEntry(BaseEntry entry) {
        this.entry = entry;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    @SuppressWarnings("unused")
    public long getFeedbackTimestamp() {
        return feedbackTimestamp;
    }

    public EntryData getEntryData() {
        return entryData;
    }

    public void setEntryData(EntryData entryData) {
        this.entryData = entryData;
    }

    public long getPlanningId() {
        return planningId;
    }

    public void setPlanningId(long planningId) {
        this.planningId = planningId;
    }

    public PlanningIdOrigin getPlanningIdOrigin() {
        return planningIdOrigin;
    }

    public void setPlanningIdOrigin(PlanningIdOrigin planningIdOrigin) {
        this.planningIdOrigin = planningIdOrigin;
    }

    public QuestionPathType getQuestionPathType() {
        return questionPathType;
    }

    // -------------------------------------------------------------------------

    @Override
    public int compareTo(QuestionPathFeedback another) {
        // Orders by feedback id alone: ids 3 and 7 give -4, so 3 sorts first, and equal ids
        // compare as 0 even when other fields differ.
        return getFeedbackId() - another.getFeedbackId();
    }
}
