/*
 * Sends planning, question path and activity feedback over two routes. XML strings go to the
 * on-board unit through ObcCommunicationControl, and message objects go to the server through
 * ServerCommunicationControl. Methods that take a callback register it first and pass the result
 * with the send. sendString calls carry no callback. sendFormQuery and sendDeviceInfo choose their
 * route from whether server communication is allowed and from feature flag checks.
 */
package app.dispatch;

import app.comm.callback.Callback;
import app.comm.adapter.CommunicationAdapterBase;
import app.comm.adapter.PlanningFeedbackSender;
import app.entry.codes.ClosureReason;
import app.flags.FeatureFlags;
import app.model2.SourceType;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import app.planning2.PlanningRepository;
import app.protocol.QuestionPathType;
import app.questionpath.ResultRecord;
import app.questionpath.QuestionPathFeedbackMapper;
import app.xml.messages.ActivityFeedbackMessage;
import app.xml.messages.EntryFeedbackMessage;
import app.xml.messages.QuestionPathFeedbackXml;
import app.xml.messages.RegistrationFeedbackXml;
import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.jsonMessages.ActivityFeedbackCompleted;
import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;
import com.galdavik.txflexapp.jsonMessages.QuestionPathFeedback;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.DeviceUtils;

import java.math.BigInteger;

/**
 * Default implementation of {@link PlanningFeedbackSender}.
 */
public class FeedbackSender extends CommunicationAdapterBase implements PlanningFeedbackSender
{
    @Override
    public void sendPlanningFeedbackStart(PlanningEntryFeedback feedback, Callback callback)
    {
        final String xml = QuestionPathFeedbackXml.generateQuestionPathFeedbackMessage(feedback);
        if (xml != null)
        {
            logSendXml("FeedbackCommunicationSender", xml);
            // Start feedback goes out under the RegistrationFeedback tag, the same tag that
            // sendPlanningFeedbackUpdate uses.
            ObcCommunicationControl.getInstance().sendNormal(xml, registerCallback(callback), callback, "RegistrationFeedback");
        }
    }

    @Override
    public void sendFormQuery(final ResultRecord record, PlanningRepository repository)
    {
        if (QuestionPathType.FLEX_QP.equals(record.getCategory()) && !FeatureFlags.isEnabled(16))
        {
            // FLEX question paths are not reported until feature 16 is enabled
            return;
        }

        // The repository classifies the item keyed by the record's deadline value. That
        // classification is stored on the record before any route is chosen, so every route sends
        // it.
        SourceType sourceType = repository.getItemDetails(record.getDeadline());
        record.setState(sourceType);
        // For vehicle items, the deadline is replaced by DeviceUtils.absoluteValue of itself
        // before sending.
        if (SourceType.VEHICLE.equals(sourceType))
        {
            record.setDeadline(DeviceUtils.absoluteValue(record.getDeadline()));
        }
        // Routes are tried in order: the server when communication is allowed, otherwise the
        // on-board unit when feature 13 is supported, otherwise nothing is sent and the skip is
        // logged at always level.
        if (ServerCommunicationControl.getInstance().isCommunicationAllowed())
        {
            QuestionPathFeedback msg = QuestionPathFeedbackMapper.toFeedback(record);
            // Sent with request id zero and a null callback, so no reply handler is attached.
            ServerCommunicationControl.getInstance().sendMessageTo(msg, BigInteger.ZERO, null);
        }
        else if (FeatureFlags.isSupported(13))
        {
            final String xml = QuestionPathFeedbackXml.generateQuestionPathFeedback(record);
            if (xml != null)
            {
                logSendXml("FeedbackCommunicationSender", xml);
                // This path uses sendString, so no callback is registered for the on-board copy.
                ObcCommunicationControl.getInstance().sendString(xml, "QuestionPathFeedback");
            }
        }
        else
        {
            LogUtility.log("FeedbackCommunicationSender", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Not sending question path feedback because protocol level is too low");
        }
    }

    @Override
    public void sendPlanningFeedbackUpdate(PlanningEntryFeedback feedback, Callback callback)
    {
        final String xml = RegistrationFeedbackXml.generateRegistrationFeedback(feedback);
        if (xml != null)
        {
            logSendXml("FeedbackCommunicationSender", xml);
            ObcCommunicationControl.getInstance().sendNormal(xml, registerCallback(callback), callback, "RegistrationFeedback");
        }
    }

    @Override
    public void sendAnnotation(EntryFeedback feedback, long localCacheId, Callback callback)
    {
        // localCacheId is handed to the entry feedback generator, and the message goes out under
        // the QuestionPathFeedback tag with the registered callback.
        final String xml = EntryFeedbackMessage.generateEntryFeedback(feedback, localCacheId);
        if (xml != null)
        {
            logSendXml("FeedbackCommunicationSender", xml);
            ObcCommunicationControl.getInstance().sendNormal(xml, registerCallback(callback), callback, "QuestionPathFeedback");
        }
    }

    @Override
    public void sendPlanningFeedbackEnd(PlanningEntryFeedback feedback, Callback callback)
    {
        LogUtility.log("FeedbackCommunicationSender", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "instructionsetFeedback");
        // End feedback skips XML and goes straight to the server as the feedback object itself,
        // with the registered callback's result in the request id position.
        ServerCommunicationControl.getInstance().sendMessageTo(feedback, registerCallback(callback), callback);
    }

    @Override
    public void sendDeviceInfo(int actionId, long selectionTime, ClosureReason reason, QuestionPathType category)
    {
        // The on-board XML is sent whenever generation succeeds, whatever the server state, so the
        // server send below can be a second copy of the same completion.
        String xml = ActivityFeedbackMessage.generateActivityFeedbackCompleted(actionId, selectionTime, reason, category);

        if (xml != null)
        {
            logSendXml("FeedbackCommunicationSender", xml);
            ObcCommunicationControl.getInstance().sendString(xml, "ActivityFeedbackCompleted");
        }

        // Requires both allowed server communication and support for feature 16. Here the flag is
        // checked with isSupported, while sendFormQuery uses isEnabled.
        if(ServerCommunicationControl.getInstance().isCommunicationAllowed() && FeatureFlags.isSupported(16))
        {
            // The server message carries the reason's numeric code rather than the reason object.
            ActivityFeedbackCompleted message = new ActivityFeedbackCompleted(selectionTime, actionId, reason.getCode(), category);
            ServerCommunicationControl.getInstance().sendMessageTo(message, BigInteger.ZERO, null);
        }
    }
}
