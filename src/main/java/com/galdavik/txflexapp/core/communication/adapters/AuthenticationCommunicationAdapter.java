/*
 * Sends the driver login and the reply to a forced logoff through ServerCommunicationControl. The
 * logoff reply registers a callback whose success and failure paths both clear service times for
 * all users and the day and week ECO data, then disconnect the device. That cleanup and disconnect
 * happen whatever the outcome. The three injected controllers are used only by that callback.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.controllers.IEcoAssistantController;
import com.galdavik.txflexapp.controllers.IServiceTimesController;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.jsonMessages.FlexForceLogoffReply;
import com.galdavik.txflexapp.jsonMessages.LoginAtHome;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.pushin.FlexIdentification;

import java.math.BigInteger;

public class AuthenticationCommunicationAdapter extends CommunicationAdapterBase implements AuthenticationCommunicationTarget {
    private static final String TAG = AuthenticationCommunicationAdapter.class.getSimpleName();
    private final IServiceTimesController serviceTimesController;
    private final IEcoAssistantController ecoAssistantController;
    private final DeviceConnectionController deviceConnectionController;

    public AuthenticationCommunicationAdapter(IServiceTimesController serviceTimesController, IEcoAssistantController ecoAssistantController, DeviceConnectionController deviceConnectionController) {
        this.serviceTimesController = serviceTimesController;
        this.ecoAssistantController = ecoAssistantController;
        this.deviceConnectionController = deviceConnectionController;
    }

    @Override
    public void sendAuthentication(long driverId, String driverCardId, String bluetoothId, String flexId) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + " : authenticateUser - " + driverId + "," + driverCardId + "," + bluetoothId + "," + flexId);
        LoginAtHome loginAtHomeMessage = new LoginAtHome(driverId, bluetoothId, flexId, driverCardId);
        // Zero is the id registerCallback returns for a null callback, so no handler is tied to
        // this login.
        ServerCommunicationControl.getInstance().send(loginAtHomeMessage, BigInteger.valueOf(0), true);
    }

    @Override
    public void sendForceLogoffReply(FlexIdentification identification) {
        FlexForceLogoffReply message = new FlexForceLogoffReply(identification.getIMEIFlex(), identification.getToken(), identification.getIMEIObc());
        ICommunicationCallback callback = getFlexForceLogoffReplyCallBack();

        // The id returned by the repository is the one passed to send, so the outcome can reach
        // this callback.
        BigInteger callbackId = registerCallback(callback);

        ServerCommunicationControl.getInstance().send(message, callbackId, true);
    }

    private ICommunicationCallback getFlexForceLogoffReplyCallBack() {
        return new ICommunicationCallback() {
            @Override
            public void onSuccess(Communication type, BigInteger messageId) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "FlexForceLogoffReply onSuccess: disconnecting");
                // In both paths local data is cleared before the device is disconnected.
                this.cleanupData();
                deviceConnectionController.performDisconnect(false);
            }

            @Override
            public boolean onFailure(Communication type, BigInteger messageId) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "FlexForceLogoffReply onFailure: disconnecting");
                this.cleanupData();
                deviceConnectionController.performDisconnect(false);
                // Failure is handled the same way as success, then reported as handled.
                return true;
            }

            private void cleanupData() {
                serviceTimesController.removeServiceTimesForAllUsers();
                ecoAssistantController.cleanDayECOData();
                ecoAssistantController.cleanWeekECOData();
            }
        };
    }
}
