package com.galdavik.txflexapp.planning.models.domain.enums;

/**
 * The origin of a planning status change. This indicates how the planning status was changed.
 */
public enum PlanningChangeOrigin {

    /**
     * Unknown origin. Should not be used.
     */
    Unknown(0),

    /**
     * A planning change originated from a bluetooth communication with the tx-go device.
     */
    Bluetooth(1),

    /**
     * A planning change originated from a communication with the vehicle.
     */
    DirectComm(2),

    /**
     * A planning change originated as a direct result of a user action.
     */
    User(3),

    /**
     * A planning change originated as an automatic corrective action. E.g. when starting a new activity,
     * the planning and his ancestors can also be set to started if not already so.
     * Likewise, when a trip has a status change other than set to started, all children should be set to the same status.
     */
    Auto(4),

    /**
     * The planning has been automatically cleaned during a planning sync.
     * E.g. because the planning has been deleted server side already.
     */
    Cleanup(5),

    /**
     * Planning change caused by a TPI event. (specifically Movement)
     */
    Tpi(6),

    /**
     * Planning change is caused by a test scenario. (without source service)
     */
    Test(7),

    /**
     * Planning change is caused by the driver answering a manual part of a question path.
     * Special scenario where a driver needs to be able to "finish" a planning item don't start
     * working on the replacement planning item directly when the replacement planning item is received via Direct Comm.
     */
    QuestionPath(8);

    /**
     * The internal value.
     */
    private final int value;

    /**
     * Instantiate an enum item with the given value.
     *
     * @param value The value
     */
    PlanningChangeOrigin(final int value) {
        // Each constant carries an explicit number instead of relying on ordinal(), so reordering
        // or inserting constants leaves existing numbers unchanged.
        this.value = value;
    }

    /**
     * Get the value.
     *
     * @return The value
     */
    public int getValue() {
        // Returns the explicit number, e.g. 8 for QuestionPath. Use this rather than ordinal()
        // wherever the origin is stored or compared as a number.
        return this.value;
    }
}
