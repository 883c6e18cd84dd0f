/*
 * Reports driver and co-driver service times to a TPI caller, either once or each time the data
 * changes. While the user is logged in, call gathers a remote warning, the service time data from
 * a ReportQueue and the connection status. It sends them through onSuccess the first time and
 * onUpdate afterwards. When the controller interface asks for recurring updates, call registers
 * for data updates and, after each report, waits on this object's monitor until onUpdateData flags
 * new ServiceTimesData through updatePending. Without recurring mode it returns after one report,
 * and when the user is not logged in it reports ERROR_NO_SERVICE_TIME.
 */
package com.galdavik.txflexapp.tpi;

import android.content.Context;
import android.os.RemoteException;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IServiceTimeCallback;
import com.galdavik.txflexapp.tpi.dto.FlexServiceTime;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.RemoteWarning;
import com.galdavik.txflexapp.tpi.dto.ServiceTime;
import com.galdavik.txflexapp.tpi.dto.ServiceTimesData;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;

import java.util.ArrayList;
import java.util.List;

import app.controller.TrackingStore;
import app.controller.ReportQueue;
import app.controller.ComplianceRuleStore;


public class ServiceTimeCallable extends BaseCallable {

    private IServiceTimeCallback iServiceTimeCallback;

    /**
     * Created on first use by getServiceTimesController.
     */
    private ReportQueue serviceTimesController;
    private static final String TAG = "ServiceTimeCallable";
    /**
     * Set by onUpdateData and cleared by call after its wait; several updates before the check
     * collapse into one extra report.
     */
    private boolean updatePending;

    public ServiceTimeCallable(Context appContext, IControllerInterface controllerInterface,
                               IServiceTimeCallback iServiceTimeCallback, TrackingStore trackingStore) {
        super(appContext, controllerInterface, trackingStore);
        this.iServiceTimeCallback = iServiceTimeCallback;
    }

    /**
     * The bundles peeked with 1 and 2 become the driver and co-driver data; a null bundle leaves
     * that side null.
     */
    private FlexServiceTime getFlexServiceTime() {
        com.galdavik.txflexapp.domainModel.ServiceTimesData driverServiceTimesBundle = getServiceTimesController().peek(1);
        com.galdavik.txflexapp.domainModel.ServiceTimesData coDriverServiceTimesBundle = getServiceTimesController().peek(2);
        FlexServiceTime flexServiceTime = new FlexServiceTime();
        flexServiceTime.setDriverServiceTimesData(getDriverOrCoDriverServiceTimeData(driverServiceTimesBundle));
        flexServiceTime.setCoDriverServiceTimesData(getDriverOrCoDriverServiceTimeData(coDriverServiceTimesBundle));
        return flexServiceTime;
    }

    /**
     * Registers only for recurring calls and marks isUpdateEventRegistered, which the exits of
     * call test before unregistering.
     */
    private void getRecurringUpdateCall() throws RemoteException {
        if (controllerInterface.isRecurringUpdateCall()) {
            registerUpdateDataEvent();
            isUpdateEventRegistered = true;
        }
    }

    @Override
    public Object call() throws Exception {
        // Registration comes before the first report, so an update that arrives while that report
        // is built already sets updatePending.
        getRecurringUpdateCall();
        // The logged-in check is repeated after each wait, so a logout during recurring mode ends
        // with the no-service-time error.
        while (isUserLoggedIn()) {
            RemoteWarning remoteWarning;
            FlexServiceTime flexServiceTime;
            String infoConnectionStatus;
            // Any exception while gathering ends the whole call with ERROR_APP_NOT_RUNNING, after
            // unregistering if needed.
            try {
                remoteWarning = getRemoteWarning();
                flexServiceTime = getFlexServiceTime();
                infoConnectionStatus = getInfoConnectionStatus();
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
                RemoteError remoteError = new RemoteError();
                remoteError.setCode("ERROR_APP_NOT_RUNNING");
                remoteError.setDescription(appContext.getString(R.string.TPIAppIsNotRunnig));
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:GetServiceTime : APP_NOT_RUNNING");
                iServiceTimeCallback.onError(remoteError);
                if (isUpdateEventRegistered)
                    unRegisterUpdateDataEvent();
                return null;
            }
            // The report count picks the callback: at 0 onSuccess is used, then the count becomes
            // 1 and each later pass uses onUpdate.
            if (tpiCallbackHitCount == 0)
                iServiceTimeCallback.onSuccess(infoConnectionStatus, remoteWarning, flexServiceTime);
            else
                iServiceTimeCallback.onUpdate(infoConnectionStatus, remoteWarning, flexServiceTime);

            tpiCallbackHitCount++;
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:GetServiceTime, " + tpiCallbackHitCount);
            if (controllerInterface.isRecurringUpdateCall()) {
                // Block until a service time update is reported through onUpdateData
                synchronized (this) {
                    // A pending update skips the wait, so an update that arrived during the last
                    // report is not lost.
                    if (!updatePending)
                        this.wait();
                    updatePending = false;
                }
                // Recurring mode is checked again after waking; if it has been switched off, the
                // loop falls through to unregister and return without another report.
                if (controllerInterface.isRecurringUpdateCall())
                    continue;
            }
            if (isUpdateEventRegistered)
                unRegisterUpdateDataEvent();
            return null;
        }
        // Reached when isUserLoggedIn is false, including before the first report, when no data is
        // sent at all.
        if (isUpdateEventRegistered)
            unRegisterUpdateDataEvent();
        RemoteError error = new RemoteError();
        error.setCode("ERROR_NO_SERVICE_TIME");
        error.setDescription(appContext.getString(R.string.TPINoServiceTimeEntriesFound));
        iServiceTimeCallback.onError(error);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:GetServiceTime : " + error.toString());
        return null;
    }

    /**
     * Converts a domain bundle into the TPI DTO: user type, sync flag and last sync time are
     * copied, and each row becomes a new ServiceTime with its id, value and boundary.
     */
    public ServiceTimesData getDriverOrCoDriverServiceTimeData(com.galdavik.txflexapp.domainModel.ServiceTimesData serviceTimesBundle) {
        if (serviceTimesBundle == null)
            return null;
        List<com.galdavik.txflexapp.domainModel.ServiceTime> serviceTimeEntriesList = new ArrayList<>();
        ArrayList<ServiceTime> serviceTimeList = new ArrayList<>();
        ServiceTimesData data = new ServiceTimesData();
        data.setUserType(serviceTimesBundle.getUserType());
        data.setInSync(serviceTimesBundle.getInSync());
        data.setLastSyncTime(serviceTimesBundle.getLastSyncTime());
        // addAll throws NullPointerException if getDataRows returns null, and call turns that into
        // ERROR_APP_NOT_RUNNING.
        serviceTimeEntriesList.addAll(serviceTimesBundle.getDataRows());
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "GetServiceTime :" + serviceTimeEntriesList);
        for (com.galdavik.txflexapp.domainModel.ServiceTime storedServiceTime : serviceTimeEntriesList)
            serviceTimeList.add(new ServiceTime(storedServiceTime.getId(), storedServiceTime.getValue(), storedServiceTime.getBoundary()));
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.TPI, "TPI:GetServiceTime :" + serviceTimeList);
        data.setDataRows(serviceTimeList);
        return data;
    }

    public ReportQueue getServiceTimesController() {
        if (serviceTimesController == null)
            serviceTimesController = new ComplianceRuleStore();
        return serviceTimesController;
    }

    @Override
    public void onUpdateData(Object data) {
        super.onUpdateData(data);
        // Only domain ServiceTimesData wakes the waiting loop; other data reaches only the base
        // class.
        if (data instanceof com.galdavik.txflexapp.domainModel.ServiceTimesData)
            synchronized (this) {
                updatePending = true;
                notifyAll();
            }
    }
}
