/*
 * call runs validateMessageAndAddressee, builds and stores an outbox TextMessage, posts a UI
 * update and reports through ISendTextMessageCallback. On the offline path it registers for data
 * updates and waits on this object's monitor. onUpdateData, given a TextMessage whose obc id
 * equals sentObcMsgId, sets textMessageUpdated and calls notifyAll to release that wait.
 * sentObcMsgId and textMessageUpdated are the state shared by the waiting thread and the updating
 * one, and the flag is touched only inside synchronized blocks.
 */
package com.galdavik.txflexapp.tpi;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

import app.codes.MessageFolder;

import app.messages.MessageRepository;

import android.content.Context;
import android.text.TextUtils;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.ISendTextMessageCallback;
import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.Utility;

import app.controller.TrackingStore;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Validates a new text message and its addressee, stores it in the outbox and reports online or
 * offline; offline it also waits for an update of that message before reporting again.
 */
public class SendTextMessageCallable extends BaseCallable {

    private ISendTextMessageCallback iSendTextMessageCallback;
    private String msg;
    private Addressee addressee;
    /**
     * Initialised to 0 and passed as the new message's priority.
     */
    private long priority = 0;
    private MessageRepository textMessageController;
    /**
     * Set by onUpdateData and read by call, each time while holding this object's lock.
     */
    private boolean textMessageUpdated = false;
    // The stored message's id; only an update of this message ends the offline wait.
    private long sentObcMsgId;

    public SendTextMessageCallable(Context appContext, IControllerInterface controllerInterface,
                                   ISendTextMessageCallback iSendTextMessageCallback,
                                   String msg, Addressee addressee,
                                   TrackingStore trackingStore, MessageRepository messageController) {
        super(appContext, controllerInterface, trackingStore);
        this.msg = msg;
        this.addressee = addressee;
        this.iSendTextMessageCallback = iSendTextMessageCallback;
        this.textMessageController = messageController;
    }

    private RemoteError getBadParameterError(String parameter) {
        RemoteError remoteError = new RemoteError();
        remoteError.setCode("ERROR_BAD_PARAMETER");
        remoteError.setDescription(parameter);
        return remoteError;
    }

    private static final String TAG = "SendTextMessageCallable";
    private static final String TPI_SEND_TEXT_MESSAGE = "TPI:SendTextMessage :";

    /**
     * Returns null when the input is acceptable, otherwise the error that call passes to onError.
     */
    private RemoteError validateMessageAndAddressee(String msg, Addressee addressee) {
        // The text is checked first; a null addressee then passes, as a message without a contact.
        if (TextUtils.isEmpty(msg) || msg.isEmpty()) {
            // TextUtils.isEmpty is true for null before msg.isEmpty() is evaluated, so a null text
            // reaches this branch and shows as "null" in the description.
            RemoteError badParameterError = getBadParameterError(String.format(appContext.getString(R.string.TPIInvalidParameterPleaseCheckDocumentation), "message", "" + msg));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TPI_SEND_TEXT_MESSAGE + badParameterError.toString());
            return badParameterError;
        } else if (addressee == null)
            return null;
        else if (this.textMessageController.getAddressees().isEmpty()) {
            // With no addressees in the repository, any non-null addressee is refused, even the id
            // 0 case below.
            RemoteError badParameterError = getBadParameterError(String.format(appContext.getString(R.string.TPIInvalidParameterPleaseCheckDocumentation), "addressee", "" + addressee));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TPI_SEND_TEXT_MESSAGE + badParameterError.toString());
            return badParameterError;
        } else if (addressee.getId() == 0 && appContext.getString(R.string.ADDRESSEE_GALDAVIK_NAME).equals(addressee.getName())) {
            // Id 0 with the name from the ADDRESSEE_GALDAVIK_NAME resource passes without a
            // repository lookup; id 0 with any other name goes on to the lookup.
            return null;
        } else if (this.textMessageController.getAddressee(addressee.getId()) == null) {
            // Only the id is looked up; the addressee's name is not compared with the stored one.
            RemoteError badParameterError = getBadParameterError(String.format(appContext.getString(R.string.TPIInvalidParameterPleaseCheckDocumentation), "addressee", "" + addressee));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TPI_SEND_TEXT_MESSAGE + badParameterError.toString());
            return badParameterError;
        } else
            return null;
    }

    @Override
    public Object call() throws Exception {
        TextMessage textMessage = null;
        RemoteError validationError = validateMessageAndAddressee(msg, addressee);
        if (validationError != null) {
            // Validation failures go to onError and call returns null without storing anything.
            iSendTextMessageCallback.onError(validationError);
            return null;
        }
        try {
            // Unlike a reply, the third constructor argument is -1 here; the text is known to be
            // non-empty after validation.
            textMessage = new TextMessage(TimeUtility.getSecondsSince2000Synced(),
                    -1,
                    -1,
                    MessageFolder.OUTBOX.getCode(),
                    TextMessageStatus.SENT, 0, TimeUtility.getSecondsSince2000Synced(), msg, priority);
            textMessage.setAddressee(addressee);
            // Recorded before storing so that onUpdateData can match updates of this exact
            // message.
            sentObcMsgId = textMessage.getObcMsgId();

            textMessageController.storeAndAcknowledge(textMessage);
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.MESSAGEUPDATE);

        } catch (NullPointerException e) {
            // Only a NullPointerException while building or storing becomes ERROR_APP_NOT_RUNNING;
            // any other exception leaves call without a callback.
            Log.e(TAG, "Exception", e);
            RemoteError remoteError = new RemoteError();
            remoteError.setCode("ERROR_APP_NOT_RUNNING");
            remoteError.setDescription(appContext.getString(R.string.TPIAppIsNotRunnig));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:SendTextMessage  - APP_NOT_RUNNING");
            iSendTextMessageCallback.onError(remoteError);
            return null;
        }
        // Same online test as for replies: the preference must read exactly "true" and a network
        // must be available.
        if (SharedPreferencesWrapper.getInstance(appContext).readString("ServerCommunicationAllowed", "false").equals("true")
                && CommunicationUtility.isNetworkAvailableSilently(appContext)) {
            // Online, call returns right after this callback and never waits.
            iSendTextMessageCallback.onSuccess(appContext.getString(R.string.MessagesTPIMessageSendOnline));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:SendTextMessage, Online, Message: "
                    + textMessage.getText().substring(0, Math.min(textMessage.getText().length(), 20)) + "..., TimeStamp: " + Utility.getCurrentUtcMillis() + ", " + appContext.getString(R.string.MessagesTPIMessageSendOnline));
        } else {
            // The offline success is reported first; the wait that follows can later add an
            // onUpdate.
            iSendTextMessageCallback.onSuccess(appContext.getString(R.string.MessagesTPIMessageSendOffline));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:SendTextMessage, Offline, Message: "
                    + textMessage.getText().substring(0, Math.min(textMessage.getText().length(), 20)) + "..., TimeStamp: " + Utility.getCurrentUtcMillis() + ", " + appContext.getString(R.string.MessagesTPIMessageSendOffline));
            // Registered only on the offline path, after storing, so that onUpdateData reaches
            // this object for the wait below.
            registerUpdateDataEvent();
            try {
                // Block until an update of this message is reported through onUpdateData
                synchronized (this) {
                    // There is no timeout. The thread stays here until an update of this
                    // message arrives.
                    while (!textMessageUpdated)
                        wait();
                }
                // After the wait the caller gets onUpdate with the online text, as a second report
                // for the same message.
                iSendTextMessageCallback.onUpdate(appContext.getString(R.string.MessagesTPIMessageSendOnline));
            } finally {
                // Placed in finally, so the registration is undone even when wait throws
                // InterruptedException, which then leaves call.
                unRegisterUpdateDataEvent();
            }
        }
        return null;
    }

    @Override
    public void onUpdateData(Object data) {
        // Every kind of data goes to the base class first, before the match check below.
        super.onUpdateData(data);
        // Only an update of the sent message wakes the waiting call; other data goes only to the
        // base class.
        if (data instanceof TextMessage && ((TextMessage) data).getObcMsgId() == sentObcMsgId)
            synchronized (this) {
                // Setting the flag before notifyAll lets a wait that has not started yet be
                // skipped, since the loop in call tests the flag first.
                textMessageUpdated = true;
                notifyAll();
            }
    }
}
