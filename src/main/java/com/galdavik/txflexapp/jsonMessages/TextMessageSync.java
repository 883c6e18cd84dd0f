/*
 * Message without fields of its own; processMessage writes one debug log line, and toString
 * returns the "TextMessageSync" tag.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.galdavik.txflexapp.logging.Log;

public final class TextMessageSync extends BaseMessage{

    private final static String TAG = "TextMessageSync";

    @Override
    public void processMessage() {

        Log.d(TAG, "Processing message TextMessageSync");
    }

    @Override
    public String toString() {
        return (TAG);
    }
}
