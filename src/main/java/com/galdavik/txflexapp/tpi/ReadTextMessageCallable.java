/*
 * Marks a batch of text messages as read for a TPI caller and reports one result per id. call
 * takes the id list from its Builder, and a null or empty list goes to the callback's onError.
 * Otherwise each id is looked up in the text message database and answered as not found, now read
 * or already read. Unread inbox messages are passed to getServerId, which loads the repository
 * copy by its obc and server ids and saves it with READ status. The collected responses reach the
 * list callback in a single onSuccess call.
 */
package com.galdavik.txflexapp.tpi;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

import app.codes.MessageFolder;

import app.messages.MessageRepository;

import android.content.Context;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.ITextMessageListResponseCallback;
import com.galdavik.txflexapp.tpi.dto.MessageResponse;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;

import java.util.ArrayList;
import java.util.List;

import app.controller.TrackingStore;

import com.galdavik.txflexapp.database.DatabaseHelperTextMessage;

public class ReadTextMessageCallable extends BaseCallable {
    private static final String TAG = "TPI:ReadTextMessage, ";
    private Builder builder;
    private final MessageRepository textMessageController;
    /**
     * Filled anew by each call and handed whole to onSuccess; the list stays on the object after
     * call returns.
     */
    List<MessageResponse> messageResponsesList;

    /**
     * Context and controller interface are read from the builder here, so they must be set before
     * build.
     */
    public ReadTextMessageCallable(Builder builder, TrackingStore trackingStore, MessageRepository textMessageController) {
        super(Builder.getAppContext(builder), Builder.getControllerInterface(builder), trackingStore);
        this.builder = builder;
        this.textMessageController = textMessageController;
    }

    /**
     * The callable keeps this builder, and call reads the id list and callback through the static
     * getters when it runs, so setters used after build still change what call sees.
     */
    public static class Builder {

        private Context appContext;
        private List<String> msgIds;
        private IControllerInterface controllerInterface;
        private ITextMessageListResponseCallback textMessageListResponseCallback;

        public Builder setAppContext(Context appContext) {
            this.appContext = appContext;
            return this;
        }

        public static Context getAppContext(Builder builder) {
            return builder.appContext;
        }

        public Builder setMsgIds(List<String> msgIds) {
            this.msgIds = msgIds;
            return this;
        }

        /**
         * Returns a raw List, which call casts back to List<String>.
         */
        public static List getMsgIds(Builder builder) {
            return builder.msgIds;
        }

        public Builder setTextMessageListResponseCallback(ITextMessageListResponseCallback iTextMessageListResponseCallback) {
            this.textMessageListResponseCallback = iTextMessageListResponseCallback;
            return this;
        }

        public static ITextMessageListResponseCallback getTextMessageListResponseCallback(Builder builder) {
            return builder.textMessageListResponseCallback;
        }

        public Builder setControllerInterface(IControllerInterface controllerInterface) {
            this.controllerInterface = controllerInterface;
            return this;
        }

        public static IControllerInterface getControllerInterface(Builder builder) {
            return builder.controllerInterface;
        }

        public ReadTextMessageCallable build(TrackingStore trackingStore, MessageRepository messageRepository) {
            return new ReadTextMessageCallable(this, trackingStore, messageRepository);
        }
    }

    // Marks the matching delivered or sent inbox message as read
    private void getServerId(long fromAddressId, long fromUeId) {
        // The lookup runs unless both ids are -1: for example (5, -1) is looked up, while (-1, -1)
        // is skipped.
        if (fromAddressId != -1 || fromUeId != -1) {
            TextMessage message = textMessageController.getMessage(fromAddressId, fromUeId);
            // Type and status are checked again on the repository copy, so a message that is not
            // unread there is not saved.
            if (message != null && message.getType() == MessageFolder.INBOX.getCode() && (message.getStatus() == TextMessageStatus.DELIVERED || message.getStatus() == TextMessageStatus.SENT)) {
                message.setStatus(TextMessageStatus.READ);
                textMessageController.saveMessage(message, true, true);
            }
        }
    }

    @Override
    public Object call() throws Exception {
        RemoteError remoteError = new RemoteError();
        // A null or empty list fails the whole request: onError is called and the error is also
        // returned, whereas the success path returns null.
        if (Builder.getMsgIds(builder) == null || Builder.getMsgIds(builder).isEmpty()) {
            remoteError.setCode("ERROR_INVALID_PARAMETER");
            remoteError.setDescription(Builder.getAppContext(builder).getString(R.string.MessagesTPIInvalidMessageId));
            Builder.getTextMessageListResponseCallback(builder).onError(remoteError);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onError " + remoteError.toString());
            return remoteError;
        }
        messageResponsesList = new ArrayList<>();
        for (String id : (List<String>) Builder.getMsgIds(builder)) {
            // A non-numeric id makes parseLong throw NumberFormatException, which leaves call
            // before onSuccess. Ids earlier in the list are already handled, so with ["12", "x"]
            // message 12 may already be marked read.
            long msgId = Long.parseLong(id);
            MessageResponse messageResponse = new MessageResponse();
            TextMessage textMessage = DatabaseHelperTextMessage.getDBInstance().getTextMessageFromMessageId(msgId);
            // Unknown ids get a response in the list but are not logged.
            if (textMessage == null) {
                messageResponse.setMsgId(msgId);
                messageResponse.setResponse(Builder.getAppContext(builder).getString(R.string.MessagesTPIMessageIdNotFound));
                messageResponsesList.add(messageResponse);
            } else if ((textMessage.getStatus() == TextMessageStatus.DELIVERED || textMessage.getStatus() == TextMessageStatus.SENT) && textMessage.getType() == MessageFolder.INBOX.ordinal()) {
                // The message's obc id and server id are the two keys for the repository lookup.
                getServerId(textMessage.getObcMsgId(), textMessage.getServerMsgId());
                messageResponse.setMsgId(msgId);
                messageResponse.setResponse(Builder.getAppContext(builder).getString(R.string.MessagesTPIMessageRead));
                messageResponsesList.add(messageResponse);
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onSuccess, MessageId: " + messageResponse.getMsgId() + ", " + messageResponse.getResponse());
            } else {
                messageResponse.setMsgId(msgId);
                messageResponse.setResponse(Builder.getAppContext(builder).getString(R.string.MessagesTPIMessageAlreadyRead));
                messageResponsesList.add(messageResponse);
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onSuccess, MessageId: " + messageResponse.getMsgId() + ", " + messageResponse.getResponse());
            }
        }
        // One onSuccess carries a response for each input id in input order, so a duplicated id
        // yields two entries.
        Builder.getTextMessageListResponseCallback(builder).onSuccess(messageResponsesList);
        return null;
    }
}
