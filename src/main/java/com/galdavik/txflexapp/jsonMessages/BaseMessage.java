package com.galdavik.txflexapp.jsonMessages;

import com.galdavik.txflexapp.logging.Log;

import java.io.Serializable;

/**
 * Base of all messages; subclasses override processMessage, and toString here returns an empty
 * string.
 */
public class BaseMessage implements Serializable {
    private static final String TAG = "BaseMessage";
    private static final long serialVersionUID = 1L;

    public BaseMessage() {
    }

    public void processMessage() {

        Log.d(TAG, "Processing message " + "BaseMessage");
    }

    @Override
    public String toString() {

        return "";
    }
}
