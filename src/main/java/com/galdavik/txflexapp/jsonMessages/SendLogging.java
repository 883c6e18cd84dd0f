/*
 * Message without fields of its own; processing logs a debug line, and toString returns its tag.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.galdavik.txflexapp.logging.Log;

public final class SendLogging extends BaseMessage {
    private static final String TAG = "SendLogging";

    @Override
    public void processMessage() {
        Log.d(TAG, "Processing message " + TAG);
    }

    @Override
    public String toString() {
        return TAG;
    }
}
