package app.controller;

import app.comm.callback.Callback;
import app.codes.TransferStatus;
import app.media.Picture;

/**
 * Every method is keyed by a long code; the second argument differs per method.
 */
public interface VehicleEvents {
    Callback findEvent(Picture method, long code);

    boolean handleEvent(long code, TransferStatus transferStatus);

    boolean hasEvent(long code, int siteId);

    boolean isStateChanged(long code, int switchType);
}
