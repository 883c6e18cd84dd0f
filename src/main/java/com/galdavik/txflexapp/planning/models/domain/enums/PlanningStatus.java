package com.galdavik.txflexapp.planning.models.domain.enums;

import android.util.SparseArray;

/**
 * Planning item statuses.
 */
public enum PlanningStatus {

    /**
     * Sentinel with value -1. valueOf(-1) returns it, so it is distinct from a missing value.
     */
    UNKNOWN(-1),

    /**
     * Item Nonexisting.
     */
    Nonexisting(0),

    /**
     * Item ReadByDriver.
     */
    ReadByDriver(1),

    /**
     * Item AcceptedOrReActivatedByDriver.
     */
    AcceptedOrReActivatedByDriver(2),

    /**
     * Item RejectedByDriver.
     */
    RejectedByDriver(3),

    /**
     * Item Started.
     */
    Started(4),

    /**
     * Item Paused.
     */
    Paused(5),

    /**
     * Item Finished.
     */
    Finished(6),

    /**
     * Item NotStarted.
     */
    NotStarted(7),

    /**
     * Item Finished_Provisional.
     */
    Finished_Provisional(8),

    /**
     * Item Canceled.
     */
    Canceled(9),

    /**
     * These statuses are used internally by the Driver Planning app.
     * <p>
     * 30 must correspond with the INSERT_PROVISIONAL value in the web service definition!
     */
    Insert_Provisional(30),

    /**
     * The numbers 31 to 33 must stay unique, because the lookup map is keyed by value and a
     * duplicate would silently replace the earlier constant.
     */
    FinishedNotCertain(31),

    StartedAfterFinishedNotCertain(32),

    FinishedProvisionalAfterFinishedNotCertain(33),
    /**
     * These statuses are used internally by the new flex architecture.
     */
    FlexTemporaryStartedNotStarted(1000),
    /**
     * These statuses are used internally by the new flex architecture.
     */
    FlexTemporaryStartedPaused(1001);
    // The same statuses under the upper-case names other callers use.
    public static final PlanningStatus NON_EXISTING = Nonexisting;
    public static final PlanningStatus READ_BY_DRIVER = ReadByDriver;
    public static final PlanningStatus REJECTED_BY_DRIVER = RejectedByDriver;
    public static final PlanningStatus STARTED = Started;
    public static final PlanningStatus PAUSED = Paused;
    public static final PlanningStatus FINISHED = Finished;
    public static final PlanningStatus NOT_STARTED = NotStarted;
    public static final PlanningStatus FINISHED_PROVISIONAL = Finished_Provisional;
    public static final PlanningStatus CANCELED = Canceled;
    public static final PlanningStatus INSERT_PROVISIONAL = Insert_Provisional;
    public static final PlanningStatus FINISHED_NOT_CERTAIN = FinishedNotCertain;
    public static final PlanningStatus STARTED_AFTER_FINISHED_NOT_CERTAIN = StartedAfterFinishedNotCertain;
    public static final PlanningStatus FLEX_TEMPORARY_STARTED_NOT_STARTED = FlexTemporaryStartedNotStarted;
    public static final PlanningStatus FLEX_TEMPORARY_STARTED_PAUSED = FlexTemporaryStartedPaused;

    /**
     * Sparsearray used for the valueOf method.
     */
    private static SparseArray<PlanningStatus> planningStatusMap =
            new SparseArray<>();

    static {
        for (PlanningStatus planningStatusValue : PlanningStatus.values()) {
            planningStatusMap.put(planningStatusValue.value, planningStatusValue);
        }
    }

    /**
     * The internal value.
     */
    private final int value;

    /**
     * Creates a new planning status with the given value.
     *
     * @param value The value of the planning status.
     */
    PlanningStatus(final int value) {
        this.value = value;
    }

    /**
     * Get the internal value of the planning status.
     *
     * @return The value
     */
    public int getValue() {
        return this.value;
    }

    public int getCode() { return getValue(); }

    /**
     * Get the planning status with the given value.
     *
     * @param status The value
     * @return The planning status, null when value doesn't exist
     */
    public static PlanningStatus valueOf(final int status) {
        // Unlike PlanningLevel.valueOf, an unknown value yields null rather than UNKNOWN, so
        // callers must check for null.
        return planningStatusMap.get(status);
    }

    // The same lookup under the names other callers use.
    public static PlanningStatus fromValue(final int status) { return valueOf(status); }
    public static PlanningStatus fromCode(final int status) { return valueOf(status); }

    /**
     * Only Finished and Canceled count as final. Finished_Provisional, FinishedNotCertain and
     * RejectedByDriver do not, and null returns false.
     */
    public static boolean isFinalState(PlanningStatus status) {
        return status == Finished || status == Canceled;
    }

    // The same check under the names other callers use.
    public static boolean isFinal(PlanningStatus status) { return isFinalState(status); }
    public static boolean isTerminal(PlanningStatus status) { return isFinalState(status); }
}
