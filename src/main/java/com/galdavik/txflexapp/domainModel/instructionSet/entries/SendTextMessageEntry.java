/*
 * Holds a send-text-message instruction: when to send, as a SendMethodType, and the message
 * content as an XML string that is parsed into MessagePart objects on first request. Parceling
 * writes the send method as its int value and then the XML; the parsed list is not parceled.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.MessagePart;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.SendMethodType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.logic.instructionSet.MessagePartXmlParser;
import com.galdavik.txflexapp.utility.ParcelUtility;

import java.util.List;

public final class SendTextMessageEntry extends BaseEntry {

    /**
     * Entries built from an identifier default to IMMEDIATELY; the Parcel constructor overwrites
     * this value.
     */
    private SendMethodType sendMethod = SendMethodType.IMMEDIATELY;
    private String messagePartsXml;
    private List<MessagePart> messageParts;

    public SendTextMessageEntry(long identifier) {
        super(InstructionType.SEND_TEXT_MESSAGE, identifier);
    }

    public SendTextMessageEntry(Parcel in) {
        super(InstructionType.SEND_TEXT_MESSAGE, in);

        this.sendMethod = SendMethodType.valueOf(in.readInt());
        this.messagePartsXml = ParcelUtility.readStringFromParcel(in);
    }

    public SendMethodType getSendMethod() {
        return this.sendMethod;
    }

    public void setSendMethod(SendMethodType sendMethod) {
        this.sendMethod = sendMethod;
    }

    public String getMessagePartsXml() {
        return this.messagePartsXml;
    }

    public void setMessagePartsXml(String messagePartsXml) {
        this.messagePartsXml = messagePartsXml;
    }

    public List<MessagePart> getMessageParts() {
        // Parses once and caches the result. setMessagePartsXml leaves an existing cached list in
        // place, so set the XML before the first call. After unparceling the cache is empty and is
        // rebuilt from the XML.
        if (this.messageParts == null)
            this.messageParts = MessagePartXmlParser.parseMessageParts(this.messagePartsXml);

        return this.messageParts;
    }

    @Override
    public void accept(@NonNull BaseEntryVisitor baseEntryVisitor) {
        baseEntryVisitor.visit(this);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // sendMethod must not be null here, since getValue is called on it.
        dest.writeInt(this.sendMethod.getValue());
        ParcelUtility.writeStringToParcel(this.messagePartsXml, dest);
    }
}
