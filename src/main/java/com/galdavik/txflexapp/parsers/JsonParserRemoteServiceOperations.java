/*
 * Executes a remote service command received as JSON: kill the app softly or hard, unpair, switch
 * communication mode, or clear the cache. processMessage first calls validateMessage, which checks
 * expiry, the target IMEI and that the operation is filled in. It then optionally shows a toast,
 * sleeps for the grace period and dispatches to the private handler for the operation. The
 * authentication sender is injected in the constructors and is used only when unpairing.
 */
package com.galdavik.txflexapp.parsers;

import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import app.comm.adapter.AuthenticationSender;

import androidx.core.content.ContextCompat;

import app.flex.FlexApplication;

import android.widget.Toast;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.activities.SettingActivity;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * This class will receive instructions (remotely) that will result in executing a remote command.
 *
 * Note that this class will be received in JSON format.
 */
public final class JsonParserRemoteServiceOperations extends BaseMessagePush{
    public final static String TAG = "PubNub";
    private static final int SECOND_IN_MILLI = 1000;

    /**
     * Seconds the command stays valid after ExecutionTime; 0 means the command never expires.
     */
    @SerializedName("ExpiryDuration")
    private int expiryDuration = 0;
    @SerializedName("ServiceOperation")
    private ServiceOperation serviceOperation = ServiceOperation.UNKNOWN;
    /**
     * When true, which is the default, no toast is shown to the user.
     */
    @SerializedName("BlockUserReaction")
    private boolean blockUserReaction = true;
    @SerializedName("CommunicationType")
    private CommunicationType communicationType = CommunicationType.UNKNOWN;
    /**
     * Seconds to wait before executing; a soft kill that arrives with 0 waits 300 seconds instead.
     */
    @SerializedName("GracePeriod")
    private int gracePeriod = 0;
    /**
     * Compared directly against the seconds-since-2000 clock, so it is on the same seconds scale.
     */
    @SerializedName("ExecutionTime")
    private long executionTime;
    /**
     * Null or empty means the command is not limited to one device.
     */
    @SerializedName("IMEIObc")
    private String imeiObc;

    AuthenticationSender authenticationCommunication;

    public JsonParserRemoteServiceOperations() {
        FlexApplication.getInstance().getComponent().injectRemoteServiceOperations(this);
    }

    /**
     * Calls this() first so injection runs before the fields are filled from the arguments.
     */
    public JsonParserRemoteServiceOperations(String imeiObc, long executionTime, int expiryDuration, boolean blockUserReaction, ServiceOperation serviceOperation, CommunicationType communicationType, int gracePeriod) {
       this();

        this.imeiObc = imeiObc;
        this.executionTime = executionTime;
        this.expiryDuration = expiryDuration;
        this.blockUserReaction = blockUserReaction;
        this.serviceOperation = serviceOperation;
        this.communicationType = communicationType;
        this.gracePeriod = gracePeriod;
    }

    /**
     * This method will return true if the remote command is not expired and can be executed.
     */
    private boolean checkIfMessageIsNotExpired() {
        if (!hasExpiryTime())
            return true;
        long secondsSince2000Synced = TimeUtility.getSecondsSince2000Synced();
        return secondsSince2000Synced <= (executionTime + expiryDuration);
    }

    /**
     * Any failure during clearing is logged and the process is terminated with exit code 2, so the
     * app ends in both outcomes.
     */
    private static boolean clearCache() {
        try {
            // The cache-only clear (as the settings screen runs it) completes before the process
            // is killed, because nothing after the kill can be relied on to run.
            SettingActivity.clearApplicationData(true);
            //Kill the own process
            int appPid = android.os.Process.myPid();
            android.os.Process.killProcess(appPid);
            return true;
        } catch (Exception ex) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "!!! FlexRemoteServiceOperations " +
                    "clearCache() - Exception message:" + ex.getMessage(), ex);
            System.exit(2);
            return false;
        }
    }


    /**
     * This method will unpair the application.
     */
    private boolean forceUnpair() {
        try {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "!!! FlexRemoteServiceOperations -- entering in forceUnpair()");
            ObcCommunicationControl.getInstance().setPairingSessionId(0);
            authenticationCommunication.disconnect();
            return true;
        }
        catch (Exception ex) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "!!! FlexRemoteServiceOperations " +
                    "forceUnpair() - Exception message:" + ex.getMessage(), ex);
            return false;
        }
    }

    private boolean hasExpiryTime() {
        return expiryDuration != 0;
    }

    /**
     * A soft kill skips all communication teardown and goes straight to ending the process. The
     * return value is true no matter which steps failed.
     */
    private boolean killFlexApplication(boolean softkill) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "!!! FlexRemoteServiceOperations -- entering in killFlexApplication()");

        if (!softkill) {
            // A false result from forceUnpair is turned into an exception so it reaches the same
            // fallback as a thrown error.
            try {
                //Force an unpair
                if (!forceUnpair())
                    throw new IllegalStateException("forceUnpair() did not complete");
            } catch (Exception e) {
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "!!! FlexRemoteServiceOperations -- Error doing killFlexApplication() - Exception message:" + e.getMessage(), e);
                //If we hit an exception here, try a different approach to disable all known communications
                try {
                    // stop communicating with the server
                    ServerCommunicationControl.getInstance().stopProtocol();
                    // Server and Bluetooth shutdown each have their own try block, so a failure
                    // stopping one still lets the other be attempted.
                    ServerCommunicationControl.getInstance().stopCommunication(true, false, true);
                } catch (Exception stopException) {
                    LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "!!! FlexRemoteServiceOperations -- Error doing killFlexApplication() - Attempt II (Server) - Exception message:" + stopException.getMessage(), stopException);
                }
                try {
                    //stop BT connection
                    ObcCommunicationControl.getInstance().stopCommunication(true, false);
                } catch (Exception stopException) {
                    LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "!!! FlexRemoteServiceOperations -- Error doing killFlexApplication() - Attempt II (BT channel) - Exception message:" + stopException.getMessage(), stopException);
                }
            }
        }

        // Both killProcess and a SIGNAL_KILL are sent to the app's own pid, and errors are only
        // logged.
        try {
            int appPid = android.os.Process.myPid();
            android.os.Process.killProcess(appPid);
            android.os.Process.sendSignal(appPid, android.os.Process.SIGNAL_KILL);
        } catch (Exception ex) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "!!! FlexRemoteServiceOperations -- Error doing kill process - Exception message:" + ex.getMessage(), ex);
        }
        return true;
    }

    /**
     * DIRECT requests the change with true and INDIRECT with false. The UI event and notification
     * are posted afterwards even when the type matched neither case. Returns false only if
     * something threw.
     */
    private static boolean switchCommunication(CommunicationType communicationType) {
        try {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "!!! FlexRemoteServiceOperations -- entering in switchCommunication() - CommunicationType: " +
                    communicationType.name());
            switch (communicationType) {
                case DIRECT:
                    ServerCommunicationControl.getInstance().requestCommunicationChange(true);
                    break;
                case INDIRECT:
                    ServerCommunicationControl.getInstance().requestCommunicationChange(false);
                    break;
                default:
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "!!! FlexRemoteServiceOperations not a valid operation " +
                            "- normally cannot get here (should be captured in validation.");
                    break;
            }
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_TECHNICAL_CONFIGURATION_POPUP);
            ObcCommunicationControl.getInstance().notifyUi(9871);

            return true;
        } catch (Exception ex) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "!!! FlexRemoteServiceOperations " +
                    "switchCommunication() - Exception message:" + ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * Process the message found in JsonParserRemoteServiceOperations
     */
    @Override
    public boolean processMessage(){
        boolean result = false;
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "!!! FlexRemoteServiceOperations received");

        if (!validateMessage())
            return result;

        boolean softKill = false;
        int localGracePeriod = this.gracePeriod;

        // Only a soft kill gets the default grace period and counts as softKill for the toast.
        if (this.serviceOperation == ServiceOperation.SOFT_KILL) {
            softKill = true;
            if ((this.serviceOperation == ServiceOperation.SOFT_KILL)  && (localGracePeriod == 0)) {
                localGracePeriod = 5 * 60; //5 minutes
            }
        }

        // The toast requires both a soft kill and BlockUserReaction false, so the other operations
        // never show one.
        if (!this.blockUserReaction && softKill) {
            //Notify the user only about softkills
            StringBuilder messageToDisplay = new StringBuilder();

            messageToDisplay.append("Remote service operation '");
            switch (this.serviceOperation) {
                case SOFT_KILL:
                case HARD_KILL:
                    messageToDisplay.append("force close application");
                    break;
                case UNPAIR:
                    messageToDisplay.append("force unpair");
                    break;
                case SWITCH_COMMUNICATION:
                    messageToDisplay.append("switch communication " + this.communicationType.name());
                    break;
                case CLEAR_CACHE:
                    messageToDisplay.append("clear cache");
                    break;
                default:
                    messageToDisplay.append(this.serviceOperation.name());
                    break;
            }
            messageToDisplay.append("' was issued.");
            if (localGracePeriod != 0) {
                messageToDisplay.append("\n");
                messageToDisplay.append("Remote command will be executed within " + localGracePeriod + " seconds.");

            } else {
                messageToDisplay.append("\n");
                messageToDisplay.append("Immediate execution of action.");
            }
            // show the toast on the main thread
            ContextCompat.getMainExecutor(FlexApplication.getAppContext()).execute(() ->
                    Toast.makeText(FlexApplication.getAppContext(), messageToDisplay.toString(), Toast.LENGTH_LONG).show());
        }
        //wait for the grace period before executing the operation
        if (localGracePeriod != 0 ) {
            try {
                Thread.sleep(localGracePeriod * SECOND_IN_MILLI);
            } catch (Exception e) {
                //don't care for this exception
            }
        }

        // The result is whatever the chosen handler returns; an operation matching no case leaves
        // it false.
        switch (this.serviceOperation) {
            case SOFT_KILL:
                result = killFlexApplication(true);
                break;
            case HARD_KILL:
                result = killFlexApplication(false);
                break;
            case UNPAIR:
                result = forceUnpair();
                break;
            case SWITCH_COMMUNICATION:
                result = switchCommunication(this.communicationType);
                break;
            case CLEAR_CACHE:
                result = clearCache();
                break;
            default:
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "!!! FlexRemoteServiceOperations not a valid operation - normally cannot get here (should be captured in validation.");
                break;
        }
        return result;
    }

    /**
     * This method will validate the received message.
     * It will validate correctness and if the message is related to this OBC.
     */
    public boolean validateMessage() {

        //1. We did not get an execution date but we expect it
        if (hasExpiryTime()) {
            if (this.executionTime == 0) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "!!! FlexRemoteServiceOperations validation but no pass - " +
                        "expiry duration without a valid execution time is not accepted." +
                        "executionTime: " + executionTime +
                        "expiryDuration: " + expiryDuration);
                return false;
            }

            if (!checkIfMessageIsNotExpired()) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "!!! FlexRemoteServiceOperations validation but no pass - Message is expired." +
                        "executionTime: " + executionTime +
                        "expiryDuration: " + expiryDuration);
                return false;
            }
        }

        //2. the message must target the IMEI of this device
        if ((this.imeiObc != null) && (!this.imeiObc.isEmpty())) {
            String imei = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("ImeiTxsky", "");
            if (!this.imeiObc.equals(imei)) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "!!! FlexRemoteServiceOperations validation but no pass - No matching IMEI (could be normal as not paired).imei of mobile: " +
                        imei +
                        "target imei: " + this.imeiObc);
                return false;
            }
        }

        //3. either the enum was not passed trough or it was badly parsed.
        if (this.serviceOperation == ServiceOperation.UNKNOWN) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "!!! FlexRemoteServiceOperations validation but no pass - No service operation is filled in.");
            return false;
        }

        // SWITCH_COMMUNICATION needs a communication type, since switchCommunication maps only
        // DIRECT and INDIRECT to a request.
        if ((this.serviceOperation == ServiceOperation.SWITCH_COMMUNICATION) && (this.communicationType == CommunicationType.UNKNOWN)) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "!!! FlexRemoteServiceOperations validation but no pass - Service operation is SWITCH COMMUNICATION but communication type is not set (UNKNOWN).");
            return false;
        }

        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "!!! FlexRemoteServiceOperations validation passed.");

        return true;
    }
}
