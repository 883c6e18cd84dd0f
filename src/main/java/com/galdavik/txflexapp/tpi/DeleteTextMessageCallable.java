/*
 * Marks text messages as deleted by their numeric IDs and reports one result per ID through a list
 * callback. A Builder collects the context, controller interface, ID strings and callback. build
 * adds a TrackingStore and a MessageRepository, and the constructor passes the context, interface
 * and store on to BaseCallable. call() rejects a null or empty ID list. Otherwise it looks up each
 * ID in the text message database, sets each message found to DELETED, saves it through the
 * repository, and records a success or failure string for that ID. onSuccess receives the whole
 * list once, after the loop.
 */
package com.galdavik.txflexapp.tpi;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

import app.controller.TrackingStore;
import app.messages.MessageRepository;
import com.galdavik.txflexapp.database.DatabaseHelperTextMessage;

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

public class DeleteTextMessageCallable extends BaseCallable {
    private static final String TAG = "TPI:DeleteTextMessage, ";
    private Builder builder;
    private final MessageRepository textMessageController;
    /**
     * Package-private and replaced with a new list at the start of each successful call(), so
     * results from an earlier run are not kept.
     */
    List<MessageResponse> messageResponsesList;

    public static class Builder {
        private IControllerInterface controllerInterface;
        private Context appContext;
        private ITextMessageListResponseCallback textMessageListResponseCallback;
        private List<String> msgIds;

        /**
         * The callable keeps a reference to the builder and reads it through these accessors
         * during call(). Setter calls made after build therefore still change what call() uses.
         */
        public static Context getAppContext(Builder builder) {
            return builder.appContext;
        }

        public static IControllerInterface getControllerInterface(Builder builder) {
            return builder.controllerInterface;
        }

        public static List getMsgIds(Builder builder) {
            return builder.msgIds;
        }

        public static ITextMessageListResponseCallback getTextMessageListResponseCallback(Builder builder) {
            return builder.textMessageListResponseCallback;
        }

        /**
         * No field is checked here. A null context or callback only fails later, in call(), with a
         * NullPointerException.
         */
        public DeleteTextMessageCallable build(TrackingStore trackingStore,MessageRepository messageRepository) {
            return new DeleteTextMessageCallable(this, trackingStore,messageRepository);
        }

        public Builder setAppContext(Context context) {
            this.appContext = context;
            return this;
        }

        public Builder setControllerInterface(IControllerInterface controllerInterface) {
            this.controllerInterface = controllerInterface;
            return this;
        }

        public Builder setMsgIds(List<String> msgIds) {
            this.msgIds = msgIds;
            return this;
        }

        public Builder setTextMessageListResponseCallback(ITextMessageListResponseCallback textMessageListResponseCallback) {
            this.textMessageListResponseCallback = textMessageListResponseCallback;
            return this;
        }
    }

    public DeleteTextMessageCallable(Builder builder, TrackingStore trackingStore,MessageRepository textMessageController) {
        super(Builder.getAppContext(builder), Builder.getControllerInterface(builder),trackingStore);
        this.builder = builder;
        this.textMessageController = textMessageController;
    }

    @Override
    public Object call() throws Exception {
        RemoteError remoteError = new RemoteError();
        // This error path returns the RemoteError as the call() result after firing onError, while
        // the normal path returns null.
        if (Builder.getMsgIds(this.builder) == null || Builder.getMsgIds(this.builder).isEmpty()) {
            remoteError.setCode("ERROR_INVALID_PARAMETER");
            remoteError.setDescription(Builder.getAppContext(this.builder).getString(R.string.abnt_invalid_parameter));
            Builder.getTextMessageListResponseCallback(this.builder).onError(remoteError);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:DeleteTextMessage, onError, " + remoteError.toString());
            return remoteError;
        }
        this.messageResponsesList = new ArrayList();
        for (String msgIdText : (List<String>) Builder.getMsgIds(this.builder)) {
            // A non-numeric ID such as "12a" throws NumberFormatException out of call(). In that
            // case no callback fires, but messages saved for earlier IDs in the list stay saved as
            // DELETED.
            long msgId = Long.parseLong(msgIdText);
            MessageResponse messageResponse = new MessageResponse();
            TextMessage textMessageItem = DatabaseHelperTextMessage.getDBInstance().getTextMessageFromMessageId(msgId);
                        // A missing message still gets an entry, with the failure string. The list
                        // therefore has exactly one entry per input ID, repeats included.
                        if (textMessageItem != null) {
                textMessageItem.setStatus(TextMessageStatus.DELETED);
                this.textMessageController.saveMessage(textMessageItem, true, true);
                messageResponse.setMsgId(msgId);
                messageResponse.setResponse(Builder.getAppContext(this.builder).getString(R.string.abnt_delete_successful_string));
                this.messageResponsesList.add(messageResponse);
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:DeleteTextMessage, onSuccess, MessageId: " + messageResponse.getMsgId() + ", " + messageResponse.getResponse());
            } else {
                messageResponse.setMsgId(msgId);
                messageResponse.setResponse(Builder.getAppContext(this.builder).getString(R.string.abnt_delete_failed_string));
                this.messageResponsesList.add(messageResponse);
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:DeleteTextMessage, onSuccess, MessageId: " + messageResponse.getMsgId() + ", " + messageResponse.getResponse());
            }
        }
        // A single callback for the whole batch. For the input ["5", "9"] where only 5 exists, the
        // list holds 5 with the success string and 9 with the failure string.
        Builder.getTextMessageListResponseCallback(this.builder).onSuccess(this.messageResponsesList);
        return null;
    }
}
