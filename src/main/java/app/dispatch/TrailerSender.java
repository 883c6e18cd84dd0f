/*
 * Sends trailer connect, disconnect and push request XML messages to the on-board unit through
 * ObcCommunicationControl in response to ConnectionListener events. A trailer swap takes two
 * steps. disconnectThenConnect registers a callback with DefaultMessageDispatcher and sends a
 * disconnect, and only that callback's onSuccess sends the connect for the new trailer. As a
 * result, a failed disconnect leaves the new trailer unconnected. The other events each send a
 * single message without a callback.
 */
package app.dispatch;

import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import app.dispatch.DefaultMessageDispatcher;
import app.comm.adapter.ConnectionListener;
import app.xml.messages.TrailerConnectMessage;
import app.xml.messages.TrailerDisconnectMessage;
import app.xml.messages.TrailerPushRequestMessage;
import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.math.BigInteger;

/**
 * Default implementation of {@link ConnectionListener}.
 */
public class TrailerSender extends app.comm.adapter.CommunicationAdapterBase implements ConnectionListener
{
    public static void connectTrailer(String trailerId)
    {
        sendTrailerConnect(trailerId);
    }

    /**
     * Builds the callback that chains the connect after a confirmed disconnect. Both trailer ids
     * are captured and also exposed through callbackArguments.
     */
    public static Callback createDisconnectCallback(final String disconnectTrailerId, final String connectTrailerId)
    {
        return new Callback()
        {
            @Override
            public Object[] callbackArguments()
            {
                return new Object[]{
                        disconnectTrailerId,
                        connectTrailerId
                };
            }

            @Override
            public boolean onFailure(CommChannel channel, BigInteger requestId)
            {
                // On failure only a log line is written, and no connect is sent for
                // connectTrailerId.
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "trailer disconnect failed, so not sending connect for trailer: " + connectTrailerId);
                return false;
            }

            @Override
            public void onSuccess(CommChannel channel, BigInteger requestId)
            {
                Log.d("TrailerCommunicationSender", "connecting trailer " + connectTrailerId + " after confirmation of disconnect for trailer " + disconnectTrailerId);
                connectTrailer(connectTrailerId);
            }

            @Override
            public int uniqueFunctionCode()
            {
                return 0x10;
            }
        };
    }

    public static void sendTrailerConnect(String trailerId)
    {
        final String xml = TrailerConnectMessage.generateTrailerConnect(trailerId);
        if (xml != null)
        {
            logSendXml("TrailerCommunicationSender", xml);
            ObcCommunicationControl.getInstance().sendString(xml, "TrailerConnect");
        }
    }

    public static void disconnectThenConnect(String disconnectTrailerId, String connectTrailerId)

    {
        Callback callback = createDisconnectCallback(disconnectTrailerId, connectTrailerId);
        // The callback is registered before the message is sent, so the id already exists when it
        // goes out with the disconnect. If the XML is null, the registration is still made but no
        // message is sent.
        final BigInteger id = DefaultMessageDispatcher.register(callback);
        final String xml = TrailerDisconnectMessage.generateTrailerDisconnect();

        if (xml != null)
        {
            // Unlike the other sends here, this disconnect is not passed to logSendXml.
            ObcCommunicationControl.getInstance().sendNormal(xml, id, callback, "TrailerDisconnect");
        }
    }

    @Override
    public void onConnected()
    {
        // A connection event sends a disconnect, not a connect, and attaches no callback.
        final String xml = TrailerDisconnectMessage.generateTrailerDisconnect();
        if (xml != null)
        {
            logSendXml("TrailerCommunicationSender", xml);
            ObcCommunicationControl.getInstance().sendString(xml, "TrailerDisconnect");
        }
    }

    @Override
    public void onMessage(String disconnectTrailerId, String connectTrailerId)
    {
        disconnectThenConnect(disconnectTrailerId, connectTrailerId);
    }

    @Override
    public void onStatus(String trailerId)
    {
        // A status report for a trailer triggers a plain connect with no callback.
        sendTrailerConnect(trailerId);
    }

    @Override
    public void onStateChanged(boolean isConnected)
    {
        // The isConnected argument is not used: the push request is always generated with true.
        final String xml = TrailerPushRequestMessage.generateTrailerPushRequest(true);
        if (xml != null)
        {
            logSendXml("TrailerCommunicationSender", xml);
            ObcCommunicationControl.getInstance().sendString(xml, "TrailersPushRequest");
        }
    }
}
