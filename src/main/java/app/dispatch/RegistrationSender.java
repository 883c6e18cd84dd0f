/*
 * Sends registration start messages either to the on-board unit, as XML through
 * ObcCommunicationControl, or to the server, as a ProcessActivityRegistration object through
 * ServerCommunicationControl. The metadata variant always goes to the on-board unit without a
 * callback. startRegistration picks its route from the channel argument.
 */
package app.dispatch;

import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import app.comm.adapter.CommunicationAdapterBase;
import app.comm.adapter.RegistrationCommunicator;
import app.pallet.PlanningItemBase;
import app.xml.messages.StartRegistrationWithMetadataXml;
import app.xml.messages.StartRegistrationXml;
import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.jsonMessages.ProcessActivityRegistration;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Map;

/**
 * Default implementation of {@link RegistrationCommunicator}.
 */
public class RegistrationSender extends CommunicationAdapterBase implements RegistrationCommunicator
{
    @Override
    public void sendStartRegistrationWithMetadata(int actionCode, long selectionTime, Map metadata)
    {
        // The metadata map is handed to the XML generator unchanged. A null result means nothing
        // is sent or logged as XML.
        final String xml = StartRegistrationWithMetadataXml.generateStartRegistrationWithMetadata(actionCode, selectionTime, metadata);
        if (xml != null)
        {
            logSendXml("RegistrationCommunicationSender", xml);
            ObcCommunicationControl.getInstance().sendString(xml, "StartRegistrationWithMetadata");
        }
    }


    @Override
    public void startRegistration(final CommChannel channel, final long actionSelectionTime, int actionId, PlanningItemBase item, final Callback callback)
    {
        // Bluetooth route: the callback is registered and sent with the XML under the
        // StartRegistration tag. The planning item argument is not used on either route.
        if (channel == CommChannel.BLUETOOTH)
        {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "RegistrationCommunicationSender : startRegistration for actionId = " + actionId + ", selectionTime = " + actionSelectionTime);
            String xml = StartRegistrationXml.generateStartRegistration(actionSelectionTime, actionId);
            if (xml != null)
            {
                logSendXml("RegistrationCommunicationSender", xml);
                ObcCommunicationControl.getInstance().sendNormal(xml, registerCallback(callback), callback, "StartRegistration");
            }
        }
        // The two checks are separate ifs, so a channel other than BLUETOOTH or REST sends and
        // logs nothing.
        if (channel == CommChannel.REST)
        {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "RegistrationCommunicationSender : startRegistration for actionId = " + actionId + ", selectionTime = " + actionSelectionTime);
            ProcessActivityRegistration message = new ProcessActivityRegistration(actionSelectionTime, actionId);
            // The REST route sends without registering the callback, so the caller's callback is
            // not passed on here.
            ServerCommunicationControl.getInstance().sendMessage(message);
        }
    }
}
