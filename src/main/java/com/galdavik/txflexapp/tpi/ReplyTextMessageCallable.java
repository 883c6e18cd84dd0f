/*
 * Stores a reply to an existing text message and tells the TPI caller whether it goes out online
 * or offline. call validates the reply id and text held in its Builder, and each failure goes to
 * the callback's onError. A valid reply becomes an outbox TextMessage that refers to the
 * replied-to id. It is stored through MessageRepository.storeAndAcknowledge and announced to the
 * UI with a message update event. The online or offline success text then depends on a shared
 * preference and the network state, and call returns without waiting for later updates.
 */
package com.galdavik.txflexapp.tpi;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

import app.messages.MessageRepository;

import android.content.Context;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.ITextMessageResponseCallback;
import com.galdavik.txflexapp.tpi.dto.MessageResponse;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.Utility;

import com.galdavik.txflexapp.database.DatabaseHelperTextMessage;

import app.controller.TrackingStore;

import app.codes.MessageFolder;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class ReplyTextMessageCallable extends BaseCallable {

    private static final String TAG = "TPI:ReplyTextMessage, ";
    private Builder builder;
    private final MessageRepository textMessageController;

    /**
     * Context and controller interface are taken from the builder for the base class, so they must
     * be set before build.
     */
    public ReplyTextMessageCallable(Builder builder, TrackingStore trackingStore, MessageRepository textMessageController) {
        super(Builder.getAppContext(builder), Builder.getControllerInterface(builder), trackingStore);
        this.builder = builder;
        this.textMessageController = textMessageController;
    }

    /**
     * The callable keeps this builder and reads its values when call runs; replyId stays 0 when
     * never set, which call rejects.
     */
    public static class Builder {

        private long replyId;
        private String msg;
        private Context appContext;
        private IControllerInterface controllerInterface;
        private ITextMessageResponseCallback textMessageResponseCallback;

        public Builder setAppContext(Context appContext) {
            this.appContext = appContext;
            return this;
        }

        public static Context getAppContext(Builder builder) {
            return builder.appContext;
        }

        public Builder setReplyId(long replyId) {
            this.replyId = replyId;
            return this;
        }

        public static long getReplyId(Builder builder) {
            return builder.replyId;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public static String getMsg(Builder builder) {
            return builder.msg;
        }

        public Builder setTextMessageResponseCallback(ITextMessageResponseCallback iTextMessageResponseCallback) {
            this.textMessageResponseCallback = iTextMessageResponseCallback;
            return this;
        }

        public static ITextMessageResponseCallback getTextMessageResponseCallback(Builder builder) {
            return builder.textMessageResponseCallback;
        }

        public Builder setControllerInterface(IControllerInterface controllerInterface) {
            this.controllerInterface = controllerInterface;
            return this;
        }

        public static IControllerInterface getControllerInterface(Builder builder) {
            return builder.controllerInterface;
        }

        public ReplyTextMessageCallable build(TrackingStore trackingStore, MessageRepository messageRepository) {
            return new ReplyTextMessageCallable(this, trackingStore, messageRepository);
        }
    }

    /**
     * Wraps the given text as the description of an ERROR_BAD_PARAMETER error.
     */
    private RemoteError getBadParameterError(String parameter) {
        RemoteError remoteError = new RemoteError();
        remoteError.setCode("ERROR_BAD_PARAMETER");
        remoteError.setDescription(parameter);
        return remoteError;
    }

    @Override
    public Object call() throws Exception {
        // Checks run in order: id range, id existence, then text. Only this first failure returns
        // the error and the other two return null, so callers must rely on onError rather than the
        // return value.
        if (Builder.getReplyId(builder) <= 0) {
            RemoteError badParameterError = getBadParameterError(Builder.getAppContext(builder).getString(R.string.MessagesTPIInvalidMessageId));
            Builder.getTextMessageResponseCallback(builder).onError(badParameterError);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onError, " + badParameterError.toString());
            return badParameterError;
        } else if (DatabaseHelperTextMessage.getDBInstance().getTextMessageFromMessageId(Builder.getReplyId(builder)) == null) {
            // A positive id with no stored message is reported as ERROR_INVALID_PARAMETER, not as
            // a bad parameter.
            RemoteError remoteError = new RemoteError();
            remoteError.setCode("ERROR_INVALID_PARAMETER");
            remoteError.setDescription(Builder.getAppContext(builder).getString(R.string.MessagesTPIMessageIdNotFound));
            Builder.getTextMessageResponseCallback(builder).onError(remoteError);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onError, " + remoteError.toString());
            return null;
        } else if (Builder.getMsg(builder) == null || Builder.getMsg(builder).isEmpty()) {
            // The description is formatted with "message" and the text; a null text appears as the
            // string "null" through the "" + concatenation.
            RemoteError badParameterError = getBadParameterError(String.format(appContext.getString(R.string.TPIInvalidParameterPleaseCheckDocumentation), "message", "" + Builder.getMsg(builder)));
            Builder.getTextMessageResponseCallback(builder).onError(badParameterError);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onError, " + badParameterError.toString());
            return null;
        }

        // An empty or null reply text is refused above, as for a new message. The clock is read
        // twice, so message time and content time can differ by one second if a second boundary
        // passes between the reads.
        TextMessage textMessage = new TextMessage(TimeUtility.getSecondsSince2000Synced(),
                -1,
                Builder.getReplyId(builder),
                MessageFolder.OUTBOX.getCode(),
                TextMessageStatus.SENT, 0, TimeUtility.getSecondsSince2000Synced(), Builder.getMsg(builder), 0);
        // A reply gets no addressee; the replied-to id went into the constructor as its third
        // argument.
        textMessage.setAddressee(null);

        // The message is stored before any callback, and it is stored whether or not the device is
        // online.
        textMessageController.storeAndAcknowledge(textMessage);
        // Tells the UI that the message list changed.
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.MESSAGEUPDATE);

        // Online needs both the ServerCommunicationAllowed preference equal to the exact string
        // "true" (a missing key reads as "false") and an available network; otherwise the offline
        // text is sent.
        if (SharedPreferencesWrapper.getInstance(appContext).readString("ServerCommunicationAllowed", "false").equals("true")
                && CommunicationUtility.isNetworkAvailableSilently(appContext)) {
            MessageResponse messageResponse = new MessageResponse();
            // The response carries the replied-to id, not an id of the new message.
            messageResponse.setMsgId(Builder.getReplyId(builder));
            messageResponse.setResponse(appContext.getString(R.string.MessagesTPIMessageSendOnline));
            Builder.getTextMessageResponseCallback(builder).onSuccess(messageResponse);
            // The log shows at most the first 20 characters, then "...": a 25-character reply is
            // cut to 20 and a 5-character one is shown whole. The text is non-empty here because
            // of the earlier check.
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "Online, RepliedMsgId:" + textMessage.getMsgRelatedId()
                    + ", Message:" + textMessage.getText().substring(0, Math.min(textMessage.getText().length(), 20)) + "..., TimeStamp:" + Utility.getCurrentUtcMillis() + ", " + appContext.getString(R.string.MessagesTPIMessageSendOnline));
        } else {
            MessageResponse messageResponse = new MessageResponse();
            messageResponse.setMsgId(Builder.getReplyId(builder));
            messageResponse.setResponse(appContext.getString(R.string.MessagesTPIMessageSendOffline));
            Builder.getTextMessageResponseCallback(builder).onSuccess(messageResponse);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "Offline, RepliedMsgId:" + textMessage.getMsgRelatedId()
                    + ", Message:" + textMessage.getText().substring(0, Math.min(textMessage.getText().length(), 20)) + "..., TimeStamp:" + Utility.getCurrentUtcMillis() + ", " + appContext.getString(R.string.MessagesTPIMessageSendOffline));
        }
        // A valid reply returns null; its result reaches the caller only through the callback.
        return null;
    }
}
