/*
 * Builds trailer XML messages and hands them to the OBC communication singleton, logging each
 * payload before it is sent. Push request, connect and disconnect each generate their XML and send
 * nothing when the generator returns null. A reconnect is a chain of two messages: it registers a
 * callback under a unique message id, sends a disconnect tagged with that id, and only when the
 * OBC confirms that disconnect does the callback send the connect for the new trailer. A failed
 * disconnect is logged and no connect follows.
 */
package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.CommunicationAdapterBase;
import com.galdavik.txflexapp.core.communication.adapters.TrailerCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.callback.UniqueMessageIdCallbackRepository;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.core.communication.xml.TrailerConnectXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.TrailerDisconnectXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.TrailerPushRequestXmlGeneration;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.math.BigInteger;

/**
 * Translates trailer API calls into xml to be sent to the OBC
 */
public class TrailerCommunicationSender extends CommunicationAdapterBase implements TrailerCommunicationTarget {
    /**
     * These constants are passed as the last argument of each send, next to the XML payload.
     */
    private static final String TRAILERS_PUSH_REQUEST = "TrailersPushRequest";
    private static final String NODE_TRAILER_CONNECT = "TrailerConnect";
    private static final String NODE_TRAILER_DISCONNECT = "TrailerDisconnect";
    private static final String TAG = "TrailerCommunicationSender";

    @Override
    public void sendTrailerPushRequestMessage(boolean addHeader){
        // addHeader goes straight to the generator; a null result means nothing is logged or sent.
        String xml = TrailerPushRequestXmlGeneration.generateTrailerPushRequestMessage(addHeader);
        if (xml != null) {
            logSendXml(TAG, xml);
            ObcCommunicationControl.getInstance().send(xml, TRAILERS_PUSH_REQUEST);
        }
    }

    @Override
    public void sendTrailerConnectMessage(final String trailerId){
        String xml = TrailerConnectXmlGeneration.generateTrailerConnectMessage(trailerId);
        if (xml != null) {
            logSendXml(TAG, xml);
            ObcCommunicationControl.getInstance().send(xml, NODE_TRAILER_CONNECT);
        }
    }

    @Override
    public void sendTrailerDisconnectMessage() {
        String xml = TrailerDisconnectXmlGeneration.generateTrailerDisconnectMessage();
        if (xml != null) {
            logSendXml(TAG, xml);
            // Uses a fixed message id of 0 instead of one from the callback repository. The
            // reconnect path instead registers its own id, so that it learns when the disconnect
            // is confirmed.
            ObcCommunicationControl.getInstance().send(xml, BigInteger.valueOf(0), NODE_TRAILER_DISCONNECT);
        }
    }

    /**
     *
     * @param connectedTrailer id of trailer already connected
     * @param newTrailer id of trailer trying to be connected
     */
    @Override
    public void sendTrailerReconnectMessage(final String connectedTrailer, final String newTrailer) {
        // The callback is registered first so its returned id can be attached to the disconnect
        // below; the connect depends on confirmation of exactly that message.
        BigInteger messageId = UniqueMessageIdCallbackRepository.getInstance().registerCallback(new ICommunicationCallback() {


            @Override
            public void onSuccess(Communication communication, BigInteger messageId) {
                Log.d(TAG, "connecting trailer " + newTrailer + " after confirmation of disconnect for trailer " + connectedTrailer);
                // Goes through sendTrailerConnectMessage, so this connect is logged and skipped on
                // null XML exactly like a direct connect.
                sendTrailerConnectMessage(newTrailer);
            }

            @Override
            public boolean onFailure(Communication communication, BigInteger messageId) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "trailer disconnect failed, so not sending connect for trailer: " + newTrailer);
                // After logging, returns false and leaves the new trailer unconnected.
                return false;
            }
        });

        String xml = TrailerDisconnectXmlGeneration.generateTrailerDisconnectMessage();
        // This disconnect XML is not passed to logSendXml, unlike the other sends. If generation
        // returns null, nothing is sent and the connect for the new trailer never happens.
        if (xml != null) {
            ObcCommunicationControl.getInstance().send(xml, messageId, NODE_TRAILER_DISCONNECT);
        }
    }
}
