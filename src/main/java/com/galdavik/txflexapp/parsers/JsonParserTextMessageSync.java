package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

import app.codes.MessageFolder;
import com.galdavik.txflexapp.database.DatabaseHelperTextMessage;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import app.messages.MessageRepository;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.PushTextMessageIn;
import com.galdavik.txflexapp.parsers.pushin.PushTextMessageOut;
import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import java.util.ArrayList;

import javax.inject.Inject;

import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Holds a sync payload. The Inbox and Outbox entries become TextMessages that replace the stored
 * ones, and each is tagged with the Sync value. Both lists start empty, so an absent key yields no
 * messages.
 */
public final class JsonParserTextMessageSync extends JsonParserTextMessageBase {
    @SerializedName("CleanMessages")
    private long cleanMessages;
    @SerializedName("Inbox")
    private ArrayList<PushTextMessageIn> inbox = new ArrayList<>();
    @SerializedName("Outbox")
    private ArrayList<PushTextMessageOut> outbox = new ArrayList<>();
    @SerializedName("Sync")
    private long sync;

    @Inject
    MessageRepository textMessageController;

    /**
     * Dagger does not create instances of this class, so the constructor requests injection of
     * textMessageController itself.
     */
    public JsonParserTextMessageSync() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Appends one OUTBOX message per outbox entry, with local id 0 and this batch's Sync value. An
     * addressee of 0 means none; any other value attaches an Addressee with an empty name.
     */
    private void getPushTextMessageOut(ArrayList<TextMessage> textMessages) {
        for (PushTextMessageOut pushTextMessageOut : outbox) {
            TextMessageStatus status = TextMessageStatus.getEnum(pushTextMessageOut.getStatus());
            TextMessage textMessage = new TextMessage(0L, pushTextMessageOut.getServerMsgId(), sync, MessageFolder.OUTBOX.getCode(), status, pushTextMessageOut.getPersonal(), pushTextMessageOut.getTime(), pushTextMessageOut.getText(), pushTextMessageOut.getPriority());
            if (pushTextMessageOut.getAddressee() != 0) {
                textMessage.setAddressee(new Addressee(pushTextMessageOut.getAddressee(), ""));
            }
            textMessages.add(textMessage);
        }
    }

    /**
     * A priority of 1 on any inbox message latches the result to 1 for the rest of the batch.
     * Otherwise the previous value, starting at 0, is kept.
     */
    private int getSoundPriority(int soundPriority, PushTextMessageIn pushTextMessageIn) {
        return pushTextMessageIn.getPriority() == 1 ? 1 : soundPriority;
    }

    /**
     * With exactly one unread incoming message it posts NEWMESSAGEARRIVED, with more it posts NEW_MESSAGES_ARRIVED, both
     * carrying soundPriority, and with none it posts MESSAGEUPDATE without an argument. Online, the first
     * two fire only if showNotificationOrAppFront returns false; offline, only if no message came
     * from the tablet. A pending missed notification forces them either way.
     */
    private void getnumUnreadIncoming(int numUnreadIncoming, int soundPriority, boolean fromTablet, boolean isMissedNotification) {
        int eventId = UpdateUIEvent.Event.MESSAGEUPDATE;
        if (numUnreadIncoming == 1) {
            if ((!AppConstants.isActivityVisible() ? !showNotificationOrAppFront(soundPriority, true) : !fromTablet) || isMissedNotification) {
                UiEventQueue.getInstance().postUiEventWithArg(UpdateUIEvent.Event.NEWMESSAGEARRIVED, soundPriority);
            }
        } else if (numUnreadIncoming > 1) {
            // This is the same test as the single-message case written inverted: it returns
            // without posting unless that condition or the missed flag holds.
            if (!(!AppConstants.isActivityVisible() ? !showNotificationOrAppFront(soundPriority, false) : !fromTablet) && !isMissedNotification) {
                return;
            }
            UiEventQueue.getInstance().postUiEventWithArg(UpdateUIEvent.Event.NEW_MESSAGES_ARRIVED, soundPriority);
        } else {
            UiEventQueue instance = UiEventQueue.getInstance();

            instance.postUiEvent(eventId);
        }
    }

    @Override
    public boolean processMessage() {
        ArrayList<TextMessage> textMessages = new ArrayList<>();
        // Read once before any save, so every comparison in the loop uses the count from before
        // this batch.
        long totalCount = textMessageController.getTotalCount();

        int numUnreadIncoming = 0;
        int soundPriority = 0;
        boolean fromTablet = false;

        for (PushTextMessageIn pushMessage : inbox) {
            TextMessageStatus status = TextMessageStatus.getEnum(pushMessage.getStatus());
            TextMessage textMessage = new TextMessage(0L, pushMessage.getServerMsgId(), sync, MessageFolder.INBOX.getCode(), status, pushMessage.getPersonal(), pushMessage.getTime(), pushMessage.getText(), pushMessage.getPriority(), pushMessage.getValidUntil());
            soundPriority = getSoundPriority(soundPriority, pushMessage);
            textMessages.add(textMessage);
            // Counts as unread: a new server id with no status, or any DELIVERED or SENT
            // message. Ids already in the text message table set fromTablet instead of adding to the count.
            if ((pushMessage.getServerMsgId() > totalCount && textMessage.getStatus() == null) || textMessage.getStatus() == TextMessageStatus.DELIVERED || textMessage.getStatus() == TextMessageStatus.SENT) {
                if (DatabaseHelperTextMessage.getDBInstance().getTextMessageFromMessageId(pushMessage.getServerMsgId()) != null) {
                    fromTablet = true;
                } else {
                    numUnreadIncoming++;
                }
            }
            // Uses >= where the check above uses >, so an id equal to totalCount with no status is
            // saved as delivered but not counted. SENT is promoted only when
            // isSupportedSkyDevice(true) holds.
            if ((pushMessage.getServerMsgId() >= totalCount && textMessage.getStatus() == null) || (textMessage.getStatus() == TextMessageStatus.SENT && SharedPrefsUtility.isSupportedSkyDevice(true))) {
                // This is the same object already in textMessages, so replaceMessages below also
                // sees DELIVERED.
                textMessage.setStatus(TextMessageStatus.DELIVERED);
                textMessageController.saveMessage(textMessage, true, false);
            }
        }

        // Outbox messages are placed after all inbox messages.
        getPushTextMessageOut(textMessages);

        // Any nonzero CleanMessages value is passed as true.
        textMessageController.replaceMessages(textMessages, this.cleanMessages != 0);

        getnumUnreadIncoming(numUnreadIncoming, soundPriority, fromTablet, SharedPrefsUtility.getMissedNotification(FlexApplication.getAppContext()));

        // The missed flag was read just above and is cleared here, so it forces at most one
        // notification.
        SharedPrefsUtility.setMissedNotification(FlexApplication.getAppContext(), false);

        return true;
    }
}
