/*
 * Subscribes to planning status events from PlanningDAL and rebroadcasts each one as an Intent
 * addressed to a single package. call() replaces any earlier subscription and then pushes a
 * placeholder status through the same path. Every status, placeholder or event, goes through
 * broadcastPlanningStatusUpdate(), which checks the registerForPlanningUpdates preference: when it
 * is set the status is published after an API permission check, and when it is not set the
 * subscription is disposed, so events stop until call() runs again. Permission failures go to the
 * callback's onError instead of a broadcast.
 */
package com.galdavik.txflexapp.tpi;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IGetPlanningStatusUpdatesCallback;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.TPIPlanningStatus;
import com.galdavik.txflexapp.tpi.helper.TpiPlanningStatusHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import com.galdavik.txflexapp.planning.models.db.PlanningDAL;

import io.reactivex.functions.Consumer;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import com.galdavik.txflexapp.domainModel.ApiPermissions;

public class PlanningStatusBroadcastCallable extends BaseCallable {

    private static final String TAG = "PlanningStatusUpdates: ";
    IGetPlanningStatusUpdatesCallback planningStatusUpdatesCallback;
    /**
     * Current subscription from PlanningDAL; it is replaced in call() and disposed by
     * unRegisterForPlanningUpdates() or when the registration preference is off.
     */
    Disposable disposable;
    /**
     * Raw Consumer that casts each emitted item to TPIPlanningStatus, so an item of another type
     * fails with ClassCastException inside the subscription.
     */
    private Consumer consumer = status -> handlePlanningStatus(this, (TPIPlanningStatus) status);
    Context appContext;
    String pkgName;

    public PlanningStatusBroadcastCallable(Context context, String pkgName, IGetPlanningStatusUpdatesCallback planningUpdatesCallback) {
        // No controller interface or tracking store is given to BaseCallable.
        super(context, null, null);
        this.appContext = context;
        this.pkgName = pkgName;
        this.planningStatusUpdatesCallback = planningUpdatesCallback;
    }

    private static void handlePlanningStatus(PlanningStatusBroadcastCallable tpiCallable, TPIPlanningStatus planningStatus) {
        try {
            tpiCallable.processPlanningStatus(planningStatus);
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, so checked exceptions from
            // processPlanningStatus reach the subscription without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Validate whether package has permission to fetch planning status broadcast message
     */
    private RemoteError checkForPlanningBroadcastPermission() {
        RemoteError remoteError = null;
        List<Integer> permissionList = new ArrayList<Integer>();
        // Two permission codes are checked and holding either one is enough: the loop returns null
        // on the first match, and the error survives only when neither is granted.
        permissionList.add(17);
        permissionList.add(9);
        for (int permission : permissionList) {
            if (getApiPermission().hasPermission(permission)) {
                return null;
            } else {
                remoteError = getRemoteError(
                        "ERROR_API_PERMISSION",
                        appContext.getString(R.string.error_no_planning_status_permission));
            }
        }
        return remoteError;
    }

    /**
     * Returns the API permissions
     */
    private ApiPermissions getApiPermission() {
        // Permissions are read from shared preferences on every publish, so a change there applies
        // to the next status.
        String maskedValue = SharedPreferencesWrapper.getInstance(appContext).readString("interfacePermissions", "");
        return ApiPermissions.create(maskedValue);
    }

    /**
     * Publishes a planning status received from the planning events
     */
    private void processPlanningStatus(TPIPlanningStatus planningStatus) throws Exception {
        // Serialises broadcasts from the subscription on this instance's monitor; call() and the
        // public methods do not take this lock.
        synchronized (this) {
            broadcastPlanningStatusUpdate(planningStatus);
        }
    }

    private void permissionError(RemoteError remoteError) {
        try {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onError, " + remoteError.getDescription());
            planningStatusUpdatesCallback.onError(remoteError);
        } catch (RemoteException e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "Exception" + e.getMessage());
        }
    }

    /***
     * Publishes the planning status if registered for planning updates, otherwise stops listening for planning events
     */
    public void broadcastPlanningStatusUpdate(TPIPlanningStatus planningStatus) {
        // The preference is read for each status with default false, so with the flag unset even
        // the placeholder sent by call() disposes the subscription just created.
        boolean trip = SharedPreferencesWrapper.getInstance(appContext).getBoolean("registerForPlanningUpdates", Boolean.FALSE);
        if (trip) {
            publishPlanningUpdates(planningStatus);
        } else {
            if ((disposable != null) && (!disposable.isDisposed())) {
                disposable.dispose();
            }
        }
    }

    /**
     * Main call method for this class. It perform registeration for planning events
     */
    @Override
    public Object call() throws Exception {
        // Disposing first keeps at most one subscription per instance when call() runs again.
        if ((disposable != null) && (!disposable.isDisposed())) {
            disposable.dispose();
        }
        this.disposable = PlanningDAL.getInstance().registerForPlanningStatusUpdates(consumer);
        // Placeholder status with internal id 0, id "NA", time 0 and the mapped UNKNOWN status,
        // sent right after subscribing.
        TPIPlanningStatus emptyPlanningStatusUpdate = new TPIPlanningStatus();
        emptyPlanningStatusUpdate.setPlanningInternalId(0L);
        emptyPlanningStatusUpdate.setPlanningId("NA");
        emptyPlanningStatusUpdate.setTime(0L);
        emptyPlanningStatusUpdate.setTpiPlanningStatus(TpiPlanningStatusHelper.getPlanningStatus(PlanningStatus.UNKNOWN).toString());
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "Broadcasting emptyPlanningStatusUpdate");
        broadcastPlanningStatusUpdate(emptyPlanningStatusUpdate);
        return null;
    }

    /****
     * method to broadcast planning events to the registered package
     */
    public void publishPlanningUpdates(TPIPlanningStatus planningUpdate) {
        Intent intent = new Intent();
        // Restricting the Intent to pkgName delivers it only to that package.
        intent.setPackage(this.pkgName);
        intent.setAction("tpiPlanningStatusAction");
        intent.putExtra("tpiPlanningStatus", planningUpdate);
        // The Intent is built before the permission check but sent only when the check returns
        // null.
        RemoteError remoteError = checkForPlanningBroadcastPermission();
        if (remoteError != null) {
            permissionError(remoteError);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onPlanningStatusUpdate() PlanningId:" + planningUpdate.getPlanningId() + ", PlanningInternalId: " + planningUpdate.getPlanningInternalId() + ", Status: " + planningUpdate.getTpiPlanningStatus() + " ,TimeStamp: " + planningUpdate.getTime());
            appContext.sendBroadcast(intent);
        }
    }

    /*
         UnRegister for planning updates
     */
    public void unRegisterForPlanningUpdates() {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "unRegisterForPlanningUpdates() called");
        if ((disposable != null) && (!disposable.isDisposed()))
            disposable.dispose();
    }
}
