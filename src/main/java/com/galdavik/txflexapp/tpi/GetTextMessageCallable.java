/*
 * Fetches the text messages of one folder from MessageRepository, converts them to TextMessageTPI
 * records and delivers them through IGetTextMessageCallback. Parameters are collected in the
 * nested Builder, which build() turns into the callable; the constructor reads the context and
 * controller interface back out of the builder for BaseCallable. call() reports an
 * invalid-parameter RemoteError through onError when no folder was resolved, and otherwise hands
 * the converted list to onSuccess.
 */
package com.galdavik.txflexapp.tpi;

import app.codes.MessageFolder;

import app.messages.MessageRepository;

import android.content.Context;
import android.os.RemoteException;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IGetTextMessageCallback;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.TextMessageTPI;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;

import java.util.ArrayList;
import java.util.List;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

import app.controller.TrackingStore;

public class GetTextMessageCallable extends BaseCallable {
    private final MessageRepository textMessageController;
    /**
     * Holds the folder and callback read in call(); the builder object itself is kept, so setter
     * calls made on it before call() runs still take effect.
     */
    private Builder builder;
    private static final String TAG = "TPI:GetTextMessage, ";

    public GetTextMessageCallable(Builder builder, TrackingStore trackingController, MessageRepository textMessageController) {
        super(Builder.getAppContext(builder), Builder.getControllerInterface(builder), trackingController);
        this.builder = builder;
        this.textMessageController = textMessageController;
    }

    /**
     * Setters return the builder for chaining; nothing is validated until call().
     */
    public static class Builder {
        private Context appContext;
        private MessageFolder messageType;
        private IGetTextMessageCallback getTextMessageCallback;
        private IControllerInterface controllerInterface;

        public GetTextMessageCallable build(TrackingStore trackingController, MessageRepository textMessageController) {
            return new GetTextMessageCallable(this, trackingController,textMessageController);
        }

        public Builder setAppContext(Context appContext) {
            this.appContext = appContext;
            return this;
        }

        public Builder setControllerInterface(IControllerInterface controllerInterface) {
            this.controllerInterface = controllerInterface;
            return this;
        }

        public Builder setGetTextMessageCallback(IGetTextMessageCallback getTextMessageCallback) {
            this.getTextMessageCallback = getTextMessageCallback;
            return this;
        }

        /**
         * Maps an ordinal to INBOX, OUTBOX or ALL by comparing it with each constant's ordinal().
         * Any other value leaves the previous folder in place, which is null if none was set, and
         * call() then reports ERROR_INVALID_PARAMETER.
         */
        public Builder setMessageType(int messageType) {
            if (MessageFolder.INBOX.ordinal() == messageType) {
                this.messageType = MessageFolder.INBOX;
            } else if (MessageFolder.OUTBOX.ordinal() == messageType) {
                this.messageType = MessageFolder.OUTBOX;
            } else if (MessageFolder.ALL.ordinal() == messageType) {
                this.messageType = MessageFolder.ALL;
            }
            return this;
        }

        /**
         * These static accessors let the outer class read the builder's private fields by passing
         * the builder in.
         */
        public static Context getAppContext(Builder builder) {
            return builder.appContext;
        }

        public static IControllerInterface getControllerInterface(Builder builder) {
            return builder.controllerInterface;
        }

        public static IGetTextMessageCallback getGetTextMessageCallback(Builder builder) {
            return builder.getTextMessageCallback;
        }

        public static MessageFolder getMessageType(Builder builder) {
            return builder.messageType;
        }
    }

    @Override
    public Object call() {
        List<TextMessage> textMessageList = null;
        // A null folder means setMessageType was never given a recognised value.
        if (Builder.getMessageType(builder) == null) {
            // The error path catches everything, including a failure inside onError itself, and
            // only logs it; call() still returns null.
            try {
                RemoteError error = new RemoteError();
                error.setCode("ERROR_INVALID_PARAMETER");
                error.setDescription(Builder.getAppContext(builder).getString(R.string.error_invalid_parameter));
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onError " + error.toString());
                Builder.getGetTextMessageCallback(builder).onError(error);
            } catch (Exception e) {
                Log.e(TAG, "Exception during call", e);
                CrashlyticsLogger.logException(TAG, LogType.TPI, "Exception during call", e);
            }

        } else {
            // On this path the list is delivered from inside copyLocalTextMessageToTPIList(), not
            // returned.
            textMessageList = textMessageController.getMessagesByFolder(Builder.getMessageType(builder));
            copyLocalTextMessageToTPIList(textMessageList);
        }
        return null;
    }

    /**
     * Converts each message in order and then calls onSuccess once with the whole list; an empty
     * input still produces an onSuccess call with an empty list.
     */
    public void copyLocalTextMessageToTPIList(List<TextMessage> listTextMessage) {
        List<TextMessageTPI> listTextMessageToPublish = new ArrayList<>();
        for (TextMessage textMsg : listTextMessage) {
            TextMessageTPI textMsgTpI = new TextMessageTPI();
            textMsgTpI.setMsg(textMsg.getText());
            textMsgTpI.setAddressee(textMsg.getAddressee());
            // A server id of 0 or -1 falls back to the local getObcMsgId(): server id -1 with
            // local id 42 publishes 42, while server id 1005 publishes 1005.
            if (textMsg.getServerMsgId() == 0 || textMsg.getServerMsgId() == -1) {
                textMsgTpI.setMsgId(textMsg.getObcMsgId());
            } else {
                textMsgTpI.setMsgId(textMsg.getServerMsgId());
            }

            textMsgTpI.setMsgRelatedId(textMsg.getMsgRelatedId());
            // Type is narrowed to int and status is sent as its enum ordinal, so receivers depend
            // on the enum's declaration order.
            textMsgTpI.setMsgType((int) textMsg.getType());
            textMsgTpI.setTimeCreated(textMsg.getTime());
            textMsgTpI.setTimeUpdates(textMsg.getStatusUpdateTime());
            textMsgTpI.setMsgStatus(textMsg.getStatus().ordinal());
            listTextMessageToPublish.add(textMsgTpI);
        }
        // Only RemoteException from the callback is caught and logged; other runtime exceptions
        // propagate out of call().
        try {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onSuccess Called");
            Builder.getGetTextMessageCallback(builder).onSuccess(listTextMessageToPublish);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception during copy local text message to TPIList" + e.getMessage());
            CrashlyticsLogger.logException(TAG, LogType.TPI, "Exception during copy local text message to TPIList", e);
        }
    }
}
