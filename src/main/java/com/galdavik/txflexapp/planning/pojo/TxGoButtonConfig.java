/*
 * Holds three display settings for a tx-go button, a toast text and two flags, fixed once by the
 * constructor and only read afterwards through getters.
 */
package com.galdavik.txflexapp.planning.pojo;

public final class TxGoButtonConfig {

    // --------------------------------------------------------------------------------------------
    // Fields
    // --------------------------------------------------------------------------------------------

    private final String toast;
    private final boolean showGreyedOut;
    /**
     * Stored separately from showGreyedOut, and the constructor never checks the two flags against
     * each other, so any combination, including both true, can be held.
     */
    private final boolean outOfRangeButNotGreyedOut;

    // --------------------------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------------------------

    public TxGoButtonConfig(final String toast,
                            final boolean showGreyedOut,
                            final boolean outOfRangeButNotGreyedOut) {
        this.toast = toast;
        this.showGreyedOut = showGreyedOut;
        this.outOfRangeButNotGreyedOut = outOfRangeButNotGreyedOut;
    }

    // --------------------------------------------------------------------------------------------
    // Getters
    // --------------------------------------------------------------------------------------------

    public String getToast() {
        // Returns the constructor argument as given; no null check is made, so callers may receive
        // null.
        return toast;
    }

    public boolean getShowGreyedOut() {
        return showGreyedOut;
    }

    public boolean getOutOfRangeButNotGreyedOut() {
        return outOfRangeButNotGreyedOut;
    }
}
