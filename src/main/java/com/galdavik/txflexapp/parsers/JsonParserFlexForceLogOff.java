/*
 * Handles a forced log-off push. It acts only when the pushed IMEI matches this installation's id
 * from Utility.getOrCreateUuid; otherwise the push is logged and ignored. A matching push is also
 * ignored when its PairingTime is not newer than the stored ServerTimestamp. Otherwise the OBC
 * pairing session id is reset to 0 and the identification is passed to
 * AuthenticationSender.forceLogoff. Every path returns true.
 */
package com.galdavik.txflexapp.parsers;

import app.comm.adapter.AuthenticationSender;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import bluetooth.control.ObcCommunicationControl;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.parsers.pushin.FlexIdentification;
import com.galdavik.txflexapp.utility.Utility;

public final class JsonParserFlexForceLogOff extends BaseMessagePush {

    AuthenticationSender authenticationCommunication;

    @SerializedName("PairingTime")
    private int pairingTime = 0;

    @SerializedName("ConnectionStatus")
    private int connectionStatus = 0;

    @SerializedName("PushFlexIdentification")
    private FlexIdentification pushFlexIdentification = new FlexIdentification();

    public JsonParserFlexForceLogOff() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean processMessage() {

        final String instanceId = Utility.getOrCreateUuid();

        if (pushFlexIdentification.getIMEIFlex().equals(instanceId)) {

            SharedPreferencesWrapper encryptedPrefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

            // ServerTimestamp is stored as a string but compared as an int, so it has to hold a
            // decimal integer.
            String lastConnectionServerTimestamp = encryptedPrefs.readString("ServerTimestamp", "");
            if (!TextUtils.isEmpty(lastConnectionServerTimestamp)) {
                // Example: with 1000 stored, a PairingTime of 1000 or less is treated as stale and
                // dropped, while 1001 goes on to the log-off. An empty stored value skips this
                // check entirely.
                if (pairingTime <= Integer.parseInt(lastConnectionServerTimestamp)) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "FlexForceLogOff received. but my instanceId is Old flex force log off " + instanceId + "existing PairingTime - " + lastConnectionServerTimestamp + ", PairingTime from PushMessage - " + pairingTime);
                    return true;
                }
            }

            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "FlexForceLogOff received. Sending FlexForceLogOffReply");

            ObcCommunicationControl communicationControl = ObcCommunicationControl.getInstance();
            communicationControl.setPairingSessionId(0);

            authenticationCommunication.forceLogoff(pushFlexIdentification);

        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "FlexForceLogOff received. but my instanceId " + instanceId + " is not received IMEI " + pushFlexIdentification.getIMEIFlex() + " so we assume this was meant for another TX-FLEX");
        }

        return true;
    }
}
