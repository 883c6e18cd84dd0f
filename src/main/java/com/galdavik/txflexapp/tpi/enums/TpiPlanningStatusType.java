package com.galdavik.txflexapp.tpi.enums;

/**
 * The execution status for job planning
 */
public enum TpiPlanningStatusType {
    /**
     * There is no explicit code. Inserting or reordering constants changes ordinal() and compareTo
     * results.
     */
    Unknown,

    /**
     * The driver has read the planning.
     */
    Read_By_Driver,

    /**
     * The planning is not yet started.
     */
    Not_Started,

    /**
     * The planning is pending start.
     */
    Start_Pending,

    /**
     * The planning is pending stop.
     */
    Stop_Pending,

    /**
     * The planning is running.
     */
    Started,

    /**
     * The planning is finished.
     */
    Finished,

    /**
     * The planning is canceled.
     */
    Canceled,

    /**
     * The planning is paused.
     */
    Paused
}
