/*
 * A message type with no fields of its own; processing it only writes one fixed debug line to the
 * log.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.galdavik.txflexapp.logging.Log;

public final class AddresseeSync extends BaseMessage {

    private static final String TAG = "AddresseeSync";

    public AddresseeSync() {

        super();
    }

    @Override
    public void processMessage() {

        Log.d(TAG, "Processing message " + "TextMessageSync");
    }

    @Override
    public String toString() {

        // With no format arguments, String.format returns its text unchanged.
        return String.format("TextMessageSync.");
    }
}
