package com.galdavik.txflexapp.tpi;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import android.content.Context;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.RemoteWarning;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.controller.TrackingStore;

import com.galdavik.txflexapp.domainModel.ApiPermissions;

import app.planning3.PlanningConfigDal;

/**
 * Base class for the TPI callables.
 * This class implements {@link Callable} and its {@link #call()} method is left as abstract for the extending class.
 */
public abstract class BaseCallable implements Callable {

    public static final String LOG_TAG = "BaseCallable";

    /**
     * counts how many times the callback has been called.
     */
    protected int tpiCallbackHitCount = 0;

    // token for the request, taken from the creation time
    protected final long requestToken = System.currentTimeMillis();

    protected boolean isUpdateEventRegistered;
    protected TrackingStore driverController;
    protected Context appContext;
    protected IControllerInterface controllerInterface;

    public BaseCallable(Context context, IControllerInterface controllerInterface, TrackingStore driverController) {
        this.driverController = driverController;
        this.appContext = context;
        this.controllerInterface = controllerInterface;
    }

    /**
     * Method to check whether the connection with device is available and interface has the permission for the given level
     *
     * @param interfaceLevel interface level
     * @return null if there is no error
     */
    public RemoteError checkConnectionAndPermissionError(int interfaceLevel) {
        // Checks run in this order and the first failure is returned: pairing, then interface
        // permission, then messaging for levels 6 and 7.
        if (!checkSkyOrGoStatus()) {
            return getRemoteError("ERROR_NOT_PAIRED", appContext.getString(R.string.error_not_paired));
        }

        if (!getApiPermissions().hasPermission(interfaceLevel)) {
            return getRemoteError("ERROR_API_PERMISSION", appContext.getString(R.string.error_api_permission));
        }
        // Levels 6 and 7 also need messaging to be allowed. They fail with the same code but a
        // different message.
        if ((interfaceLevel == 6 || interfaceLevel == 7) && !isMessagingAllowed()) {
            return getRemoteError("ERROR_API_PERMISSION", appContext.getString(R.string.txt_txted_permission_denied));
        }
        return null;
    }

    public boolean checkSkyOrGoStatus() {
        // Any state other than NONE counts as paired, including SEARCHING.
        return ObcCommunicationControl.getInstance().getConnectionState() != ConnectionState.NONE;
    }

    /**
     * get information whether the connection with the device is established
     */
    public String getInfoConnectionStatus() {
        // Only CONNECTED counts as established; SEARCHING reports not established.
        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.CONNECTED) {
            return appContext.getString(R.string.error_connection_with_tc_established);
        } else {
            return appContext.getString(R.string.error_connection_with_tc_not_established);
        }
    }


    /**
     * returns remote error object containing error-code and error-message
     *
     * @param errorCode error code
     * @param errorMsg  error message
     * @return returns remote object of error
     */
    public RemoteError getRemoteError(String errorCode, String errorMsg) {
        RemoteError remoteError = new RemoteError();
        remoteError.setCode(errorCode);
        remoteError.setDescription(errorMsg);
        return remoteError;
    }


    /**
     * return remoteWarning if device is in searching mode
     *
     * @return remote warning object
     */
    public RemoteWarning getRemoteWarning() {
        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.SEARCHING) {
            long searchingStateTimeStamp = SharedPreferencesWrapper.getInstance(appContext).readLong("searching_state_timestamp", -1L);
            // With no stored timestamp the value stays -1, and toMinutes(-1) truncates to 0. This
            // reports "0" minutes instead of a negative duration.
            if (searchingStateTimeStamp != -1L) {
                searchingStateTimeStamp = System.currentTimeMillis() - searchingStateTimeStamp;
            }
            // Whole minutes, truncated: a timestamp stored 150000 ms ago gives "2".
            final String secInSearchingGo = "" + TimeUnit.MILLISECONDS.toMinutes(searchingStateTimeStamp);
            final String msg = String.format(appContext.getString(R.string.go_is_disconnected_for, secInSearchingGo));

            RemoteWarning remoteWarning = new RemoteWarning();
            remoteWarning.setWarningCode("WARNING_OUT_OF_RANGE");
            remoteWarning.setDescription(msg);
            return remoteWarning;
        }
        return null;
    }


    public boolean isMessagingAllowed() {
        // The first entry of the text messaging setting "206" wins, then the global "atWork"
        // setting. Without either, "0;" is used, which never equals "1" and so denies messaging.
        final String[] textMessaging = PlanningConfigDal.getInstance().getTextMessaging("206");
        final String[] driverAtWork = PlanningConfigDal.getInstance().getGlobalSettings("atWork");
        String textMessageStatus;

        if (textMessaging.length > 0)
            textMessageStatus = textMessaging[0];
        else if (driverAtWork.length >= 1)
            textMessageStatus = driverAtWork[0];
        else
            textMessageStatus = "0;";

        // check if communication is allowed and allowed status is set
        return ServerCommunicationControl.getInstance().isCommunicationAllowed() && "1".equals(textMessageStatus);
    }

    public boolean isUnplannedActivitiesAllowed() {
        return isDeviceTXGO();
    }

    private boolean isDeviceTXGO() {
        return SharedPrefsUtility.isSupportedSkyDevice(appContext, false);
    }

    public boolean isUserLoggedIn() {
        // A last sync time of 0 means no sync has happened, and that is treated as not logged in.
        return driverController.getLastSyncTime() != 0L;
    }

    /**
     * Registers this callable for update data events
     */
    public void registerUpdateDataEvent() {
        // EventBus throws when a subscriber registers twice, so a second call only logs.
        if (!EventBus.getDefault().isRegistered(this)) {
            // register only once
            EventBus.getDefault().register(this);
        } else {
            Log.d(LOG_TAG, "wants to register eventbus but was already registered!");
        }

    }

    @Subscribe
    public void onUpdateData(Object eventData) {

    }

    public void unRegisterUpdateDataEvent() {
        EventBus.getDefault().unregister(this);

    }

    private ApiPermissions getApiPermissions() {
        // A missing permission string is parsed as an empty string.
        String permisions = SharedPreferencesWrapper.getInstance(appContext).readString("interfacePermissions", "");
        return ApiPermissions.create(permisions);
    }


}
