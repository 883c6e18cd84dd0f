/*
 * Drives text messages between the driver side and local storage. New messages go out through a
 * MessageCommunicationTarget and are stored through the TextMessageDAL singleton. Status changes
 * are optionally sent out, then stored, then optionally broadcast to UI listeners. A send callback
 * bound to each message's OBC id moves it from SENT to DELIVERED. Most read queries first check
 * the ObcCommunicationControl connection state and return empty results or zero when there is
 * none. Listing all messages also expires stale inbox messages as a side effect.
 */
package com.galdavik.txflexapp.textmessages.controllers;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.database.TextMessageDAL;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.enums.TextMessageType;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class TextMessageController extends TextMessageControllerBase implements ITextMessageController {

    /**
     * Channel for outgoing messages and status updates; it is set once in the constructor.
     */
    private final MessageCommunicationTarget messageCommunication;

    public TextMessageController(final MessageCommunicationTarget messageCommunication) {
        this.messageCommunication = messageCommunication;
    }

    @Override
    protected boolean messagesStoredInUTC() {
        // With false, getMessageLocalTime formats times through Utility.formatTimestamp rather
        // than TimeUtility.formatDayAndTime.
        return false;
    }

    /**
     * Send a new text message to the driver
     *
     * @param textMessage the message
     */
    @Override
    public void newOutgoingTextMessage(final TextMessage textMessage) {

        // The callback is bound to this message's OBC id; on success it looks the stored message
        // up by that id to update its status.
        messageCommunication.sendTextMessageDriver(textMessage,
                getSendNewMessageCallBackServer(textMessage.getObcMsgId()));

        // The message is stored after the send call has been made.
        TextMessageDAL.getInstance().insertTextMessage(textMessage);

        //if this was a reply update the status of the text message that was replied to
        if (textMessage.getMsgRelatedId() != -1) {
            // Looks up the original by message id, passing -1 for the OBC id; the send callback
            // does the reverse.
            final TextMessage msg = getTextMessage(textMessage.getMsgRelatedId(), -1);
            if (msg != null) {
                msg.setStatus(TextMessageStatus.REPLIED);
                // Sends the REPLIED status out, stores it and notifies UI listeners.
                updateTextMessageStatus(msg, true, true);

            }
        }
    }

    @Override
    public List<TextMessage> getTextMessages() {
        // With no OBC connection this returns an empty list instead of reading storage.
        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
            return new ArrayList<>();
        }
        // An empty filter goes through the filterImageUri overload, which repeats the connection
        // check. The result is then passed through getValidTextMessages, which may mark expired
        // inbox messages DELETED.
        return getValidTextMessages(getTextMessages(""));
    }

    /**
     * Indicates if we should send to the OBC
     *
     * @return true if there is a connection
     */
    @Override
    public boolean sendServiceAvailable() {
        return ObcCommunicationControl.getInstance().getConnectionState() != ConnectionState.NONE;
    }

    @Override
    public List<TextMessage> getUnReadMessages(final List<TextMessage> messages) {

        final List<TextMessage> unReadMessages = new ArrayList<>();

        for (final TextMessage textMsg : messages) {
            // A DELIVERED message with validUntil 500 counts as unread; a DELIVERED one with
            // validUntil -1 or 0 does not. Other statuses never count.
            if (textMsg.getStatus() == TextMessageStatus.DELIVERED && (textMsg.getValidUntil() != -1 && textMsg.getValidUntil() != 0)) {
                unReadMessages.add(textMsg);
            }
        }

        return unReadMessages;
    }

    /**
     * Retrieve the text messages in the valid time range
     *
     * @return a list with only the valid messages for the Driver
     */
    private List<TextMessage> getValidTextMessages(final List<TextMessage> list) {

        final List<TextMessage> messages = new ArrayList<>();

        // Statuses that exempt an inbox message from the expiry handling below.
        final HashSet<Object> invalidRecvMsgStatusses = new HashSet<>();
        invalidRecvMsgStatusses.add(TextMessageStatus.READ);
        invalidRecvMsgStatusses.add(TextMessageStatus.DELETED);
        invalidRecvMsgStatusses.add(TextMessageStatus.FORWARDED);
        invalidRecvMsgStatusses.add(TextMessageStatus.REPLIED);
        invalidRecvMsgStatusses.add(TextMessageStatus.TREATED);

        for (final TextMessage msg : list) {
            // Only inbox messages outside the five statuses above reach the expiry check;
            // everything else, including inbox messages already READ or DELETED, is kept as is.
            if (msg.getType() == TextMessageType.INBOX.getValue() && !invalidRecvMsgStatusses.contains(msg.getStatus())) {
                if (msg.getValidUntil() < 0 && msg.getStatus() == TextMessageStatus.DELIVERED)// Check if no ValidUntil was set, means it cannot be deleted by the flex
                {
                    messages.add(msg);

                } else //it was set so we have to check if it is invalid
                {
                    // For example, validUntil 1000 with the current time at 1200 seconds since
                    // 2000 is expired, so the message is marked DELETED, sent out, stored, posted
                    // and left out of the result. A validUntil of 0, or a negative one with a
                    // status other than DELIVERED, falls to the else branch and is kept.
                    if (msg.getValidUntil() > 0 && msg.getValidUntil() <= TimeUtility.getSecondsSince2000()) {
                        //message has expired
                        msg.setStatus(TextMessageStatus.DELETED);
                        updateTextMessageStatus(msg, true, true);

                    } else {
                        messages.add(msg);
                    }
                }

            } else {
                //all other message type will be added
                messages.add(msg);

            }
        }
        return messages;
    }

    /**
     * Store the new status of the message
     *
     * @param message The message to update
     */
    @Override
    public void updateTextMessageStatus(TextMessage message, boolean inFormDriver, boolean postEvent) {
        // Steps run in a fixed order: the status is sent out when requested, then always stored,
        // then announced. The announcement is a MESSAGEUPDATE event to UpdateUiEventBusWrapper
        // plus the message itself on the default EventBus.
        if (inFormDriver) {
            messageCommunication.sendTextMessageStatus(message);
        }
        TextMessageDAL.getInstance().updateTextMessageStatus(message);
        if (postEvent) {
            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.MESSAGEUPDATE);
            EventBus.getDefault().post(message);

        }
    }

    @Override
    public List<TextMessage> getTextMessages(final String filterImageUri) {
        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
            return new ArrayList<>();
        }
        // Returns stored messages as read, without the expiry filtering the no-argument overload
        // applies.
        return TextMessageDAL.getInstance().getTextMessages(filterImageUri);
    }

    @Override
    public List<TextMessage> getTextMessages(TextMessageType type) {
        // ALL is routed through the no-argument overload, so only ALL gets expiry filtering; other
        // types are read straight from storage.
        if (TextMessageType.ALL == type) {
            return getTextMessages();
        }
        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
            return new ArrayList<>();
        }
        return TextMessageDAL.getInstance().getTextMessages(type);
    }

    @Override
    public void receivedTextMessages(List<TextMessage> textMessages, boolean doDatabaseCleanup) {
        // When cleanup is requested, the stored messages are cleared first, so the batch replaces
        // them rather than adding to them.
        if (doDatabaseCleanup) {
            TextMessageDAL.getInstance().cleanTextMessages();
        }
        for (final TextMessage message : textMessages) {
            TextMessageDAL.getInstance().insertTextMessage(message);
        }
    }

    @Override
    public long getNumberOfUnreadIncomingTextMessages() {
        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
            // Disconnected means zero unread, whatever is stored.
            return 0;
        }
        return TextMessageDAL.getInstance().getNumberOfUnreadIncomingTextMessages();
    }

    @Override
    public ICommunicationCallback getSendNewMessageCallBackServer(final long obcMessageId) {
        // On success, the message is looked up by OBC id and moved from SENT to DELIVERED; it is
        // stored and announced but not sent back out, since informDriver is false. A message not
        // found, or already past SENT, is left untouched.
        return new ICommunicationCallback() {
            @Override
            public void onSuccess(Communication communication, BigInteger id) {
                final TextMessage tempMsg = getTextMessage(-1, obcMessageId);
                if (tempMsg != null && TextMessageStatus.SENT.equals(tempMsg.getStatus())) {
                    tempMsg.setStatus(TextMessageStatus.DELIVERED);
                    updateTextMessageStatus(tempMsg, false, true);
                }
            }

            @Override
            public boolean onFailure(Communication communication, BigInteger id) {
                // Reports true for every failure and does not change the message status.
                return true;
            }
        };
    }

    @Override
    public void removeAllMessages() {
    }
}
