/*
 * Sends planning messages over two channels: the Obc link, which takes XML strings, and the
 * server, which takes JSON message objects. Each method builds its message with a generator class,
 * logs XML payloads through logSendXml, and wraps the caller's callback with the base adapter's
 * registerCallback before sending. Status updates pick their channel from the device type, the
 * planning level and the connectivity, and when neither channel can be used they are written to
 * PlanningDAL for later. Planning requests go only to the Obc link, new job and new place messages
 * go only to the server, and new product messages go to both.
 */
package com.galdavik.txflexapp.planning.senders;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.CommunicationAdapterBase;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.json.NewJobJsonGeneration;
import com.galdavik.txflexapp.core.communication.json.NewPlaceJsonGeneration;
import com.galdavik.txflexapp.core.communication.json.NewProductJsonGeneration;
import com.galdavik.txflexapp.core.communication.xml.NewProductXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.PlanningRequestXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.PlanningStatusUpdateXmlGeneration;
import com.galdavik.txflexapp.jsonMessages.CreateDriverPlanning;
import com.galdavik.txflexapp.jsonMessages.PlanningAtHomeRequest;
import com.galdavik.txflexapp.jsonMessages.ProcessPlanningStatusFeedback;
import com.galdavik.txflexapp.jsonMessages.ReplyOnStatusSynchronization;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.PlanningState;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.datacontracts.DevicePlanningStatus;
import com.galdavik.txflexapp.planning.pojo.PlanningStatusChangeInfo;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.Collections;
import java.util.List;

public class PlanningCommunicationSender extends CommunicationAdapterBase implements PlanningCommunicationTarget {

    private static final String TAG = PlanningCommunicationSender.class.getSimpleName();

    public PlanningCommunicationSender() {

    }

    //region PlanningCommunicationTarget

    @Override
    public void sendPlanningRequest() {
        //NOTE the planning request is only sent to the OBC
        String planningRequestMsg = PlanningRequestXmlGeneration.generatePlanningRequest();
        // The generator may return null; in that case nothing is logged or sent.
        if (planningRequestMsg != null) {
            logSendXml(TAG, planningRequestMsg);
            ObcCommunicationControl.getInstance().send(planningRequestMsg, "PlanningRequest");
        }
    }

    @Override
    public void sendPlanningAtHomeRequest(long timestamp, String lpGroupId, String latitude, String longitude, ICommunicationCallback communicationCallback) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + " : initGetPlanningAtHomeRequest - "
                + timestamp + "," + lpGroupId + "," + latitude + "," + longitude);

        PlanningAtHomeRequest planningAtHomeRequest = new PlanningAtHomeRequest(timestamp, latitude, longitude, lpGroupId);

        // Goes straight to the server with no connectivity check in this method; the callback is
        // registered before sending.
        ServerCommunicationControl.getInstance().send(planningAtHomeRequest, registerCallback(communicationCallback), true);
    }

    @Override
    public void sendPlanningStatusUpdate(PlanningStatusChangeInfo planningStatusChangeInfo, String planningLevel,
                                         ICommunicationCallback communicationCallback) {

        //Note only one place status update is sent
        DevicePlanningStatus devicePlanningStatus = planningStatusChangeInfo.getNewStatus();
        // Wraps the single status in an immutable one-element list because the JSON feedback
        // request takes a list.
        List<DevicePlanningStatus> planningStatusUpdates = Collections.singletonList(devicePlanningStatus);

        // Only this device type with level "AtWork" may go through the Obc link; planningLevel
        // must be non-null here because equals is called on it. Cases: server allowed gives JSON
        // and then XML too, since the code falls through; no server and Obc SEARCHING stores the
        // update and stops; no server and Obc not searching gives XML only. Any other device or
        // level gives JSON only.
        if (SharedPreferencesUtility.isTxGoDevice(false) && planningLevel.equals("AtWork")) {
            boolean serverCommunicationAllowed = ServerCommunicationControl.getInstance().communicationAllowed();
            if (serverCommunicationAllowed) {
                // --> If server communication, send update over server
                sendPlanningStatusUpdateJson(planningStatusUpdates, planningLevel, communicationCallback);
            } else {
                // --> If no connectivity, write update to the DB for sending when having connectivity again
                ConnectionState connectionState = ObcCommunicationControl.getInstance().getConnectionState();
                if (ConnectionState.SEARCHING == connectionState) {
                    // Stores the status and planning id together with the time from
                    // TimeUtility.getSecondsSince2000().
                    PlanningState planningStateToIntegrate = new PlanningState(devicePlanningStatus.getStatus(), devicePlanningStatus.getPlanningId(), TimeUtility.getSecondsSince2000());
                    PlanningDAL.getInstance().insertPlanningState(planningStateToIntegrate);
                    // Returning here skips the XML generation below, so the update is only kept in
                    // the database.
                    return;
                }
            }
            // Reached both after the JSON was sent to the server and when the server is not
            // allowed but the Obc link is not searching.
            String xmlPlanningStateUpdateMsg = PlanningStatusUpdateXmlGeneration.generatePlanningStatusUpdate(devicePlanningStatus);
            if (xmlPlanningStateUpdateMsg != null) {
                logSendXml(TAG, xmlPlanningStateUpdateMsg);
                ObcCommunicationControl.getInstance().send(xmlPlanningStateUpdateMsg, registerCallback(communicationCallback), "generatePlanningStatusUpdate");
            }

        } else {
            sendPlanningStatusUpdateJson(planningStatusUpdates, planningLevel, communicationCallback);
        }
    }

    @Override
    public void sendPlaceStatusUpdate(PlanningStatusChangeInfo planningStatusChangeInfo, String planningLevel, int xmlId,
                                      int jsonId, long timeStamp, ICommunicationCallback communicationCallback) {
        //Note only one place status update is sent
        DevicePlanningStatus devicePlanningStatus = planningStatusChangeInfo.getNewStatus();
        List<DevicePlanningStatus> planningStatusUpdates = Collections.singletonList(devicePlanningStatus);

        // The JSON update is always sent first, whatever the connection state, so a SEARCHING Obc
        // link only suppresses the XML copy.
        sendPlanningStatusUpdateJson(planningStatusUpdates, planningLevel, communicationCallback);
        if(ConnectionState.SEARCHING == ObcCommunicationControl.getInstance().getConnectionState()) {
            return;
        }
        String xmlPlanningStateUpdateMsg;
        // When the two ids match, the default XML generator is used; otherwise xmlId is passed so
        // the XML carries its own id. Example: xmlId 5 and jsonId 8 uses the two-argument
        // overload.
        if (xmlId == jsonId) {
            xmlPlanningStateUpdateMsg = PlanningStatusUpdateXmlGeneration.generatePlanningStatusUpdate(devicePlanningStatus);
        } else {
            xmlPlanningStateUpdateMsg = PlanningStatusUpdateXmlGeneration.generatePlanningStatusUpdate(devicePlanningStatus, xmlId);
        }
        if (xmlPlanningStateUpdateMsg != null) {
            logSendXml(TAG, xmlPlanningStateUpdateMsg);
            ObcCommunicationControl.getInstance().send(xmlPlanningStateUpdateMsg, registerCallback(communicationCallback), "generatePlanningStatusUpdate");
        }
    }

    @Override
    public void sendPlanningConsultation(int transferId, long actionId, byte consultationOperatorOptions, long param2, long param3) {

    }

    /**
     * Shared by both status methods. Because "AtHome" is the receiver of equals, a null
     * planningLevel simply yields false here.
     */
    private void sendPlanningStatusUpdateJson(List<DevicePlanningStatus> planningStatusUpdates, String planningLevel, ICommunicationCallback communicationCallback) {

        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " : generatePlanningStatusUpdate");

        //Build the planning status feedback request
        ProcessPlanningStatusFeedback processPlanningStatusFeedbackRequest = new ProcessPlanningStatusFeedback(planningStatusUpdates);

        //Date processed is only used for the AtHome planning level
        boolean processDateIsValid = "AtHome".equals(planningLevel);

        ServerCommunicationControl.getInstance().send(processPlanningStatusFeedbackRequest, registerCallback(communicationCallback), processDateIsValid);
    }

    @Override
    public void sendPlanningTransferProcessed(long transferId, boolean isAccepted, ICommunicationCallback communicationCallback) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "handlePlanningTransferProcessed: successful=" + isAccepted);

        // An accepted transfer maps to status 0 and a rejected one to 1. The reply is sent through
        // the single-argument server send.
        long status = isAccepted ? 0L : 1L;

        ReplyOnStatusSynchronization message = new ReplyOnStatusSynchronization(transferId, status);

        ServerCommunicationControl.getInstance().send(message);
    }

    @Override
    public void sendNewProductMessage(ProductItem productItem, long driverId, int jsonTransferNumber, ICommunicationCallback communicationCallback) {

        String xmlMessage;

        // The JSON copy goes to the server only if its generator returns a message; the XML copy,
        // built with the driver id, goes to the Obc link only if non-null. Each send wraps the
        // same callback through its own registerCallback call.
        CreateDriverPlanning message = NewProductJsonGeneration.generateNewProductMessage(productItem, jsonTransferNumber);

        if (message != null) {
            ServerCommunicationControl.getInstance().send(message, registerCallback(communicationCallback));
        }
        xmlMessage = NewProductXmlGeneration.generateNewProductMessage(productItem, driverId);

        if (xmlMessage != null) {
            logSendXml(TAG, xmlMessage);
            ObcCommunicationControl.getInstance().send(xmlMessage, registerCallback(communicationCallback), "generateNewProductMessage");
        }
    }

    @Override
    public void sendNewJobMessage(JobItem jobItem, int jsonTransferNumber, ICommunicationCallback communicationCallback) {

        // Sent only to the server, with no XML copy to the Obc link.
        CreateDriverPlanning message = NewJobJsonGeneration.generateNewJobMessage(jobItem, jsonTransferNumber);

        ServerCommunicationControl.getInstance().send(message, registerCallback(communicationCallback));
    }

    @Override
    public void sendNewPlaceMessage(PlaceItem placeItem, int jsonTransferNumber, ICommunicationCallback communicationCallback) {

        // Same as the job message: built from the place and the transfer number, and sent only to
        // the server.
        CreateDriverPlanning message = NewPlaceJsonGeneration.generateNewPlaceMessage(placeItem, jsonTransferNumber);

        ServerCommunicationControl.getInstance().send(message, registerCallback(communicationCallback));
    }

    @Override
    public void sendPlanningCleaned(List<PlanningItemBase> planningItemBases) {

    }
    //endregion
}
