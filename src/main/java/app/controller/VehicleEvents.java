/*
 * Declares queries keyed by a long code: finding a Callback, handling a TransferStatus, and
 * checking for an event or a state change.
 */
package app.controller;

import app.comm.callback.Callback;
import app.codes.TransferStatus;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

public interface VehicleEvents {
    Callback findEvent(PictureInfo method, long code);

    boolean handleEvent(long code, TransferStatus transferStatus);

    boolean hasEvent(long code, int siteId);

    boolean isStateChanged(long code, int switchType);
}
