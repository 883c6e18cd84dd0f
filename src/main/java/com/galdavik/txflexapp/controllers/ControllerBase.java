/*
 * Base for controllers that register communication callbacks and use the message id they get back.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.callback.UniqueMessageIdCallbackRepository;

import java.math.BigInteger;

public abstract class ControllerBase {

    protected BigInteger registerCallback(final ICommunicationCallback callback) {
        // A null callback registers nothing and yields BigInteger.ZERO; otherwise the id comes
        // from the shared UniqueMessageIdCallbackRepository.
        BigInteger messageIdentifier = BigInteger.ZERO;
        if (callback != null) {
            messageIdentifier = UniqueMessageIdCallbackRepository.getInstance().registerCallback(callback);
        }
        return messageIdentifier;
    }
}
