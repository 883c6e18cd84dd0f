/*
 * Turns start and stop activity requests into XML messages and sends them to the on-board unit
 * through the ObcCommunicationControl singleton. Each send first passes the caller's callback to
 * the inherited registerCallback and hands that result to sendNormal together with the callback.
 * When the XML generator returns null nothing is sent, although the request has already been
 * logged.
 */
package app.dispatch;

import app.comm.callback.Callback;
import app.comm.adapter.MessageSender;
import app.pallet.PlanningItemBase;
import app.xml.messages.StartActivityXml;
import app.xml.messages.StopActivityMessage;
import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.Serializable;

/**
 * Default implementation of {@link MessageSender}.
 */
public class ActivitySender extends app.comm.adapter.CommunicationAdapterBase implements app.comm.adapter.MessageSender
{
    /**
     * @param actionId                  action being started
     * @param planningItem              affected planning
     * @param actionSelectionTime       when it happened
     */
    @Override
    public void sendMessage(final long actionSelectionTime, final long actionId, PlanningItemBase planningItem, Serializable subject, boolean switchActivity, final Callback callback)
    {
        // A missing planning item is encoded as planning id -1 in the start message and is logged
        // as NULL.
        final String xml = StartActivityXml.generateStartActivity(actionSelectionTime, actionId, switchActivity, (planningItem != null ? planningItem.getPlanningId() : -1));
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "sendStartActivity - actionId: " + actionId + " - PlanningId: " + (planningItem == null?"NULL": planningItem.getPlanningId())+ " - selectionTime: " + actionSelectionTime);
        if (xml != null) {
            logSendXml("ActivityCommunicationSender", xml);
            ObcCommunicationControl.getInstance().sendNormal(xml, registerCallback(callback), callback, "StartActivity");
        }
    }

    /**
     * @param actionId              action being stopped
     * @param actionSelectionTime   when it happened
     */
    @Override
    public void cancelMessage(final long actionSelectionTime, final long actionId, final Callback callback)
    {
        // The stop message carries only the selection time and the action id, so no planning item
        // is involved here.
        final String xml = StopActivityMessage.generateStopActivity(actionSelectionTime, actionId);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "sendStopActivity (no planning item) - actionId: " + actionId + " - selectionTime: " + actionSelectionTime);

        if (xml != null)
        {
            logSendXml("ActivityCommunicationSender", xml);
            // Sent with its own registered callback and the StopActivity tag, mirroring the start
            // path.
            ObcCommunicationControl.getInstance().sendNormal(xml, registerCallback(callback), callback, "StopActivity");
        }
    }
}
