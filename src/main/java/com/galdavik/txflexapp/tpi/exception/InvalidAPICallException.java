/*
 * A RemoteException carrying a message, usable wherever RemoteException is declared.
 */
package com.galdavik.txflexapp.tpi.exception;

import android.os.RemoteException;

public class InvalidAPICallException extends RemoteException {
    public InvalidAPICallException(String message) {
        super(message);
    }
}
