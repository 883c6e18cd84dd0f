/*
 * Turns on-board unit connection changes into TPI Bluetooth status broadcasts for one client
 * package. call() subscribes to connection state changes and publishes the current status at once.
 * Each later change runs the same path through broadcastBluetoothStatusUpdate, which publishes
 * only while the "registerforbtupdate" preference is true and otherwise drops the subscription.
 * publishBTBroadcast maps the state and device name to a TpiBTStatusType and skips a repeat of the
 * last published type. It sends an intent when the stored permissions allow it, and otherwise
 * reports a permission error to the callback.
 */
package com.galdavik.txflexapp.tpi;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IGetBTStatusUpdatesCallback;
import com.galdavik.txflexapp.tpi.dto.BTStatus;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.enums.TpiBTStatusType;
import com.galdavik.txflexapp.utility.TimeUtility;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.galdavik.txflexapp.domainModel.ApiPermissions;

public class BlutoothStatusBroadcastCallable extends BaseCallable {
    private static final String TAG = "BTStatusUpdates: ";
    private ObcCommunicationControl obcCommunicationControl = ObcCommunicationControl.getInstance();
    String connectedTo;
    ConnectionState connectionState;
    BTStatus btStatus = new BTStatus();
    String packegeName;
    IGetBTStatusUpdatesCallback callback;
    Disposable disposableBTUpdates;
    private boolean isPermissionStringEmpty = false;
    /**
     * Last published status type. It starts empty, so the first evaluation always publishes.
     */
    String previousState = "";
    private Consumer<Integer> consumer = integer -> {
        // Here this refers to the callable, so change notifications and the initial publish in
        // call() never run publishBTBroadcast at the same time.
        synchronized (this) {
            broadcastBluetoothStatusUpdate();
        }
    };

    public BlutoothStatusBroadcastCallable(Context context, String packageName, IGetBTStatusUpdatesCallback callback) {
        super(context, null, null);
        this.callback = callback;
        this.packegeName = packageName;
    }

    private void disposeExistingConsumer() {
        if (disposableBTUpdates != null && !disposableBTUpdates.isDisposed()) {
            disposableBTUpdates.dispose();

        }
    }

    private ApiPermissions getApiPermissions() {
        String permisions = SharedPreferencesWrapper.getInstance(appContext).readString("interfacePermissions", "");
        // Side effect read by the permission check in publishBTBroadcast, which calls this method
        // first.
        isPermissionStringEmpty = permisions.isEmpty();
        return ApiPermissions.create(permisions);
    }

    /**
     * No device name, or the not-connected text, combined with SEARCHING or CONNECTED gives
     * Pairing_Busy. A named device gives Paired_In_Range when CONNECTED and Paired_Out_Of_Range
     * when SEARCHING or NONE. For example, an empty name with NONE stays Not_Paired, and any other
     * combination also keeps Not_Paired.
     */
    private TpiBTStatusType getTPIBTStatusType(ConnectionState connectionType, String connectedTo) {
        TpiBTStatusType tpiStatus = TpiBTStatusType.Not_Paired;

        if (connectedTo == null || connectedTo.isEmpty() || connectedTo.equalsIgnoreCase(appContext.getString(R.string.not_connected_to))) {
            if (connectionType == ConnectionState.SEARCHING || connectionType == ConnectionState.CONNECTED) {
                tpiStatus = TpiBTStatusType.Pairing_Busy;
            }
        } else {
            if (connectionType == ConnectionState.CONNECTED) {
                tpiStatus = TpiBTStatusType.Paired_In_Range;
            } else if (connectionType == ConnectionState.SEARCHING || connectionType == ConnectionState.NONE) {
                tpiStatus = TpiBTStatusType.Paired_Out_Of_Range;
            }
        }
        return tpiStatus;
    }

    private void permissionError() {
        try {
            RemoteError remoteError = getRemoteError("ERROR_API_PERMISSION", appContext.getString(R.string.error_api_btstatusupdate_permission));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onError, " + remoteError.getDescription());
            callback.onError(remoteError);

        } catch (RemoteException exception) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "Exception" + exception.getMessage());
        }
    }

    public void broadcastBluetoothStatusUpdate() {
        if (SharedPreferencesWrapper.getInstance(appContext)
                .getBoolean("registerforbtupdate", Boolean.FALSE)) {
            publishBTBroadcast();
        } else {
            // When the preference is off, the subscription is disposed, so further changes are no
            // longer received until call() runs again.
            disposeExistingConsumer();
        }
    }

    @Override
    public Object call() throws Exception {
        disposeExistingConsumer();
        disposableBTUpdates = obcCommunicationControl.subscribeBtStates(consumer);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + " RegisterForBTUpdates called.");
        synchronized (this) {
            broadcastBluetoothStatusUpdate();
        }
        return null;

    }

    public void publishBTBroadcast() {

        connectionState = obcCommunicationControl.getConnectionState();
        connectedTo = obcCommunicationControl.getDeviceName();
        final String nextTpiBTStatusType = getTPIBTStatusType(connectionState, connectedTo).toString();
        if (nextTpiBTStatusType.equalsIgnoreCase(previousState)) {
            return;
        }
        // Stored before the permission check, so a denied status is not retried until the type
        // changes.
        previousState = nextTpiBTStatusType;

        Intent intent = new Intent();
        btStatus.setTpiBTStatusType(nextTpiBTStatusType);

        // A null or empty device name is sent as "NA".
        if (connectedTo != null && !connectedTo.isEmpty())
            btStatus.setVehicleName(connectedTo);
        else
            btStatus.setVehicleName("NA");

        btStatus.setBtStatusChangeTime(TimeUtility.getSecondsSince2000());
        intent.setAction("tpibtstatusaction");
        // Limits the broadcast to the package that registered.
        intent.setPackage(packegeName);
        intent.putExtra("tpibtstatus", btStatus);

        // getApiPermissions() runs first and sets isPermissionStringEmpty, so the second operand
        // sees the current value. A Not_Paired status is broadcast regardless of permissions.
        if (getApiPermissions().hasAnyActivePermission() > 0 || isPermissionStringEmpty || btStatus.getTpiBTStatusType().equals(TpiBTStatusType.Not_Paired.toString())) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "Vehicle:" + btStatus.getVehicleName() + ",BTStatus:" + btStatus.getTpiBTStatusType() + ", TimeStamp:" + btStatus.getBtStatusChangeTime());
            appContext.sendBroadcast(intent);
        } else {
            permissionError();
        }
    }

    public void unregisterForBTUpdates() {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + " unRegisterForBTUpdates called.");
        disposeExistingConsumer();
    }
}
