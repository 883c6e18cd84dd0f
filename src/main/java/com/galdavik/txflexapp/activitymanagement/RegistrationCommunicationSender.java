package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.CommunicationAdapterBase;
import com.galdavik.txflexapp.core.communication.adapters.RegistrationCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.core.communication.xml.StartRegistrationWithMetadataXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.StartRegistrationXmlGeneration;
import com.galdavik.txflexapp.jsonMessages.ProcessActivityRegistration;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;

import java.util.Map;

/**
 * Translates registration API calls into messages sent to the OBC or the server
 */
public class RegistrationCommunicationSender extends CommunicationAdapterBase implements RegistrationCommunicationTarget {
    private static final String START_REGISTRATION_WITH_METADATA = "StartRegistrationWithMetadata";
    private static final String TAG = "RegistrationCommunicationSender";

    /**
     * Sends only to the OBC; when the generator returns null, nothing is logged or sent.
     */
    @Override
    public void sendStartRegistrationWithMetadata(int actionId, long selectionTime, Map<Short, String> metaData) {
        String xml = StartRegistrationWithMetadataXmlGeneration.generateStartRegistrationWithMetadata(actionId, selectionTime, metaData);
        if (xml != null) {
            logSendXml(TAG, xml);
            ObcCommunicationControl.getInstance().send(xml, START_REGISTRATION_WITH_METADATA);
        }
    }

    /**
     * Send registration command.
     *
     * @param device        The communication channel to use
     * @param selectionTime A timestamp of the moment the registration was selected
     * @param status        The new status
     * @param planningItem  Information about the planned item
     * @param callback      The callback to be called when the bluetooth message has been confirmed
     */
    @Override
    public void sendStartRegistration(Communication device, long selectionTime, int status, PlanningItemBase planningItem, ICommunicationCallback callback) {
        // The two channel checks are independent: a device that is neither BLUETOOTH nor REST
        // sends nothing.
        if (device == Communication.BLUETOOTH) {
            String xml = StartRegistrationXmlGeneration.startRegistration(selectionTime, status);
            if (xml != null) {
                logSendXml(TAG, xml);
                // The callback is registered here so it fires when the OBC confirms the message.
                ObcCommunicationControl.getInstance().send(xml, registerCallback(callback), "StartRegistration");
            }
        }
        // On REST the callback is never used, so the caller gets no confirmation through it.
        if (device == Communication.REST) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + " : startRegistration for actionId = " + status + ", selectionTime = " + selectionTime);
            ProcessActivityRegistration processActivityRegistration = new ProcessActivityRegistration(selectionTime, status);
            ServerCommunicationControl.getInstance().send(processActivityRegistration);
        }
    }
}
