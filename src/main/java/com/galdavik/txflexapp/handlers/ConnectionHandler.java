/*
 * Handler bound to a caller-supplied Looper that passes every message on to the base Handler
 * unchanged.
 */
package com.galdavik.txflexapp.handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ConnectionHandler extends Handler {

    public ConnectionHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
