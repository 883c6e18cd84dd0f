/*
 * Checks the conditions a remote call needs before it runs: an OBC connection, the device type,
 * the protocol version, the drive state and a logged-in user. Every check returns true when its
 * condition holds. On failure it stores a new RemoteError in the shared remoteError field, logs it
 * with logTag, passes it to the error callback and returns false. remoteError is never cleared, so
 * hasRemoteError and getRemoteError describe the most recent failure of any check on this
 * instance, even after later checks pass.
 */
package com.galdavik.txflexapp.tpi.validation;

import android.content.Context;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import java.util.concurrent.TimeUnit;

import com.galdavik.txflexapp.constants.ProtocolVersions;

import app.controller.TrackingStore;

public class CallableValidator {
    private final TrackingStore driverController;
    private RemoteError remoteError;
    private Context appContext;
    private IOnValidationErrorCallback onValidationErrorCallback;
    private String logTag;

    public CallableValidator(TrackingStore driverController, Context appContext,
                             IOnValidationErrorCallback onValidationErrorCallback, String logTag) {
        this.driverController = driverController;
        this.appContext = appContext;
        this.onValidationErrorCallback = onValidationErrorCallback;
        this.logTag = logTag;
    }

    private boolean isDeviceTXGO() {
        return SharedPrefsUtility.isSupportedSkyDevice(appContext, false);
    }

    /**
     * Uses the same test as isDeviceTXGO, so unplannedActivitiesMustBeAllowed and
     * mustBePairedToTxGo fail in the same cases and give the same code and description.
     */
    private boolean isUnplannedActivitiesAllowed() {
        return isDeviceTXGO();
    }

    public RemoteError getRemoteError() {
        return remoteError;
    }

    public boolean hasRemoteError() {
        return remoteError != null;
    }

    /**
     * The message states how many whole minutes have passed since the stored searching-state
     * timestamp. TimeUnit truncates, so a stamp 150000 ms old gives 2 minutes. When no stamp is
     * stored, the default -1 is passed on unchanged, and -1 ms converts to 0 minutes.
     */
    public boolean mustBeInRangeOfObc() throws Exception {
        boolean success = CommunicationUtility.isConnectionReady();
        if (!success) {
            remoteError = new RemoteError();
            remoteError.setCode("ERROR_OUT_OF_RANGE");
            long timeoutStamp = SharedPreferencesWrapper.getInstance(appContext).readLong
                    ("searching_state_timestamp", -1);
            long timeoutS = timeoutStamp;
            if (timeoutStamp != -1) {
                timeoutS = System.currentTimeMillis() - timeoutStamp;
            }
            // The minutes value goes to getString as a format argument, so the resource string is
            // already formatted there before the outer String.format runs on it.
            String errorMessage = String.format(appContext.getString(R.string.bluetooth_connection_error,
                    TimeUnit.MILLISECONDS.toMinutes(timeoutS)));

            remoteError.setDescription(errorMessage);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, logTag + remoteError.toString());
            onValidationErrorCallback.onValidationErrorCallback(remoteError);
        }

        return success;
    }

    public boolean mustBePairedToTxGo() throws Exception {
        if (!isDeviceTXGO()) {
            remoteError = new RemoteError();
            remoteError.setCode("ERROR_CONNECTED_DEVICE_NOT_CORRECT");
            remoteError.setDescription(appContext.getString(R.string.error_connected_device_not_correct));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, logTag + remoteError.toString());
            onValidationErrorCallback.onValidationErrorCallback(remoteError);
            return false;
        } else {
            return true;
        }
    }

    /**
     * ProtocolVersions.from decides whether the required version is accepted. The log line adds
     * both the requested and the current version, so a mismatch can be read from the log.
     */
    public boolean protocolVersionShouldBeAtLeast(int requiredVersion) throws Exception {
        if (!ProtocolVersions.from(requiredVersion)) {
            remoteError = new RemoteError();
            remoteError.setCode("ERROR_PROTOCOL_VERSION_NOT_CORRECT");
            remoteError.setDescription(appContext.getString(R.string.error_protocol_version_not_correct));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, logTag + remoteError.toString() + " Requested version = " +
                    requiredVersion + " <> " + ProtocolVersions.getInstance().getProtocolVersion());
            onValidationErrorCallback.onValidationErrorCallback(remoteError);
            return false;
        }

        return true;
    }

    public boolean shouldNotBeInDrivingState() throws Exception {
        // The comparison with "DRIVING" is exact and case-sensitive. getCurrentDriveState must not
        // return null, because equals is called on its result.
        String currentState = SharedPrefsUtility.getCurrentDriveState();
        if (currentState.equals("DRIVING")) {
            remoteError = new RemoteError();
            remoteError.setCode("ERROR_ACTIVITY_DRIVING");
            remoteError.setDescription(appContext.getString(R.string.error_activity_driving));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, logTag + remoteError.toString());
            onValidationErrorCallback.onValidationErrorCallback(remoteError);
            return false;
        }

        return true;
    }

    public boolean unplannedActivitiesMustBeAllowed() throws Exception {
        if (!isUnplannedActivitiesAllowed()) {
            remoteError = new RemoteError();
            remoteError.setCode("ERROR_CONNECTED_DEVICE_NOT_CORRECT");
            remoteError.setDescription(appContext.getString(R.string.error_connected_device_not_correct));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, logTag + remoteError.toString());
            onValidationErrorCallback.onValidationErrorCallback(remoteError);
            return false;
        }

        return true;
    }

    public boolean userMustBeLoggedIn() throws Exception {
        // The TrackingStore's isEnabled serves as the logged-in test, and false gives
        // ERROR_USER_NOT_PRESENT.
        if (!driverController.isEnabled()) {
            remoteError = new RemoteError();
            remoteError.setCode("ERROR_USER_NOT_PRESENT");
            remoteError.setDescription(appContext.getString(R.string.error_user_not_present));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, logTag + remoteError.toString());
            onValidationErrorCallback.onValidationErrorCallback(remoteError);
            return false;
        } else {
            return true;
        }
    }
}
