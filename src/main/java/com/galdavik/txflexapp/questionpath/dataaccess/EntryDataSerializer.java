/*
 * Turns each element into a byte array for storage, and EntryDataBuilder reverses it. serialize
 * calls element.accept, whose visit method writes that element's fields into the bytes field,
 * which serialize then returns. Multi-field messages go through a chained ByteWriter. Single
 * values use a fixed-size big-endian ByteBuffer or plain string bytes, and string lists and
 * formatted runs are stored as Gson JSON. Changing the order or type of any write needs the same
 * change in the builder's matching method, since nothing in the output names the fields.
 */
package com.galdavik.txflexapp.questionpath.dataaccess;

import app.jalvonia.ByteWriter;

import app.message2.CancelElement;
import app.message2.DoubleDataElement;
import app.message2.Element2;
import app.message2.EmptyElement;
import app.message2.EcmrMessage;
import app.message2.ExtraInfoMessage;
import app.message2.DocumentMessage;
import app.message2.EditPictureMessage;
import app.message2.FormattedTextElement;
import app.message2.FormattedTextRun;
import app.message2.HiddenStringElement;
import app.message2.IntDataElement;
import app.message2.JumpElement;
import app.message2.LinkClickedElement;
import app.message2.LocationMessage;
import app.message2.NfcScanMessage;
import app.message2.PalletsMessage;
import app.message2.PicturesMessage;
import app.message2.ProblemsMessage;
import app.message2.ProductScanMessage;
import app.message2.SelectedChoiceElement;
import app.message2.SelectedJobMessage;
import app.message2.SelectedProductMessage;
import app.message2.SignatureMessage;
import app.message2.TextMessage;
import app.message2.TrailerSelectionMessage;

import visitor.ElementVisitor;

import android.util.Pair;

import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.util.List;

public final class EntryDataSerializer implements ElementVisitor {
    /**
     * Holds the output of the last visit. Every visit method overwrites it, so an instance holds
     * only the most recent result.
     */
    public byte [] bytes;

    /**
     * Returns the array set by the visit method that accept dispatches to. Two concurrent calls on
     * one instance would share this field.
     */
    public byte [] serialize(Element2 element) {
        element.accept(this);
        return bytes;
    }

    @Override
    public void visitSignatureMessage(SignatureMessage signatureMessage) {
        bytes = new ByteWriter()
                .writeInt(signatureMessage.getSignerId())
                .writeString(signatureMessage.getSignerName())
                .writeBoolean(signatureMessage.getAccepted())
                .writeString(signatureMessage.getSignatureFile())
                .writeString(signatureMessage.getSignerTitle())
                .writeInt(signatureMessage.getAttempts())
                .writeString(signatureMessage.getComment())
                .toByteArray();
    }

    @Override
    public void visitHiddenString(HiddenStringElement hiddenStringElement) {
        // A null text is stored as an empty array, which the builder reads back as an empty
        // string.
        bytes = hiddenStringElement.getText() != null ? hiddenStringElement.getText().getBytes() : new byte[0];
    }

    @Override
    public void visitJump(JumpElement jumpElement) {
        // Writes four bytes, 1 for true and 0 for false, so true gives 00 00 00 01.
        bytes = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(jumpElement.isFlag() ? 1 : 0).array();
    }

    @Override
    public void visitLinkClicked(LinkClickedElement linkClickedElement) {
        // A null list and an empty list both write a count of 0, and the builder leaves the items
        // unset for either.
        List<String> stringList = linkClickedElement.getItems();
        ByteWriter byteWriter = new ByteWriter();
        if(stringList != null) {
            // The count comes first so the reader knows how many strings follow.
            byteWriter.writeInt(stringList.size());
            for(String str: stringList)
                byteWriter.writeString(str);
        } else
            byteWriter.writeInt(0);
        bytes = byteWriter.toByteArray();
    }

    @Override
    public void visitText(TextMessage textMessage) {
        // The whole array is the text, with no length prefix, because nothing else shares this
        // payload.
        bytes = textMessage.getText().getBytes();
    }

    @Override
    public void visitSelectedChoice(SelectedChoiceElement selectedChoiceElement) {
        // Integer.SIZE / Byte.SIZE is 32 / 8, which is 4 bytes.
        bytes = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(selectedChoiceElement.getChoice()).array();
    }

    @Override
    public void visitSelectedJob(SelectedJobMessage selectedJobMessage) {
        bytes = new ByteWriter()
                .writeLong(selectedJobMessage.getJobId())
                .writeString(selectedJobMessage.getJobName())
                .toByteArray();
    }

    @Override
    public void visitIntData(IntDataElement intDataElement) {
        bytes = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(intDataElement.getValue()).array();
    }

    @Override
    public void visitEmpty(EmptyElement emptyElement) {
        // Empty and cancel elements write a zero-length array, and the builder reads nothing for
        // them.
        bytes = new byte[0];
    }

    @Override
    public void visitDoubleData(DoubleDataElement doubleDataElement) {
        // Double.SIZE / Byte.SIZE is 64 / 8, which is 8 bytes.
        bytes = ByteBuffer.allocate(Double.SIZE / Byte.SIZE).putDouble(doubleDataElement.getValue()).array();
    }

    @Override
    public void visitFormattedText(FormattedTextElement formattedTextElement) {
        // Both run lists go into one Pair so that a single JSON string holds them. The builder
        // reads first back as the items and second as the extra items.
        Pair<List<FormattedTextRun>, List<FormattedTextRun>> runs = new Pair<>(formattedTextElement.getItems(), formattedTextElement.getExtraItems());
        String pairJson = new Gson().toJson(runs);
        bytes = pairJson.getBytes();
    }

    @Override
    public void visitLocation(LocationMessage locationMessage) {
        ByteWriter byteWriter = new ByteWriter();
        // A missing location is written as id 0 with no level after it, and the builder uses that
        // 0 to skip the level read. As a result, a location whose item id is 0 reads back as no
        // location.
        if(locationMessage.getLocation() == null)
            byteWriter.writeLong(0);
        else
            byteWriter.writeLong(locationMessage.getLocation().getItemId())
                .writeInt(locationMessage.getLocation().getItemType().getValue());
        // The reference comes last in both branches, so the builder always reads it after the id
        // and the optional level.
        byteWriter.writeString(locationMessage.getReference());
        bytes = byteWriter.toByteArray();
    }

    @Override
    public void visitEditPicture(EditPictureMessage editPictureMessage) {
        // The order is string, long, int, string, map, and it must match the builder's reads one
        // for one.
        bytes = new ByteWriter()
                .writeString(editPictureMessage.getPictureName())
                .writeLong(editPictureMessage.getPictureId())
                .writeInt(editPictureMessage.getPosition())
                .writeString(editPictureMessage.getNote())
                .writeMap(editPictureMessage.getEdits())
                .toByteArray();
    }

    @Override
    public void visitPallets(PalletsMessage palletsMessage) {
        bytes = new ByteWriter()
                .writeInt(palletsMessage.getPalletCount())
                .writeInt(palletsMessage.getPositionCount())
                .toByteArray();
    }

    @Override
    public void visitProductScan(ProductScanMessage productScanMessage) {
        bytes = new ByteWriter()
                .writeInt(productScanMessage.getLocationId())
                .writeInt(productScanMessage.getProductId())
                .writeInt(productScanMessage.getQuantity())
                .toByteArray();
    }

    @Override
    public void visitDocument(DocumentMessage documentMessage) {
        bytes = new ByteWriter()
                .writeInt(documentMessage.getDocumentId())
                .writeString(documentMessage.getTitle())
                .writeInt(documentMessage.getRevision())
                .writeLong(documentMessage.getTimestamp())
                .toByteArray();
    }

    @Override
    public void visitNfcScan(NfcScanMessage nfcScanMessage) {
        bytes = new ByteWriter()
                .writeInt(nfcScanMessage.getSequenceNumber())
                .writeString(nfcScanMessage.getTagId())
                .toByteArray();
    }

    @Override
    public void visitEcmr(EcmrMessage ecmrMessage) {
        bytes = new ByteWriter()
                .writeString(new Gson().toJson(ecmrMessage.getNote()))
                .toByteArray();
    }

    @Override
    public void visitCancel(CancelElement cancelElement) {
        bytes = new byte[0];
    }

    @Override
    public void visitSelectedProduct(SelectedProductMessage selectedProductMessage) {
        bytes = new ByteWriter()
                .writeLong(selectedProductMessage.getProductId())
                .writeString(selectedProductMessage.getProductName())
                .toByteArray();
    }

    @Override
    public void visitProblems(ProblemsMessage problemsMessage) {
        // A boolean is followed by the list as a JSON string. A null list becomes the JSON text
        // null.
        bytes = new ByteWriter()
                .writeBoolean(problemsMessage.getFlag())
                .writeString(new Gson().toJson(problemsMessage.getItems()))
                .toByteArray();
    }

    @Override
    public void visitTrailerSelection(TrailerSelectionMessage trailerSelectionMessage) {
        // The id bytes are taken first to size the buffer exactly: 4 bytes for the flag plus the
        // id length. A 6-byte id gives a 10-byte array.
        byte [] trailerIdBytes = trailerSelectionMessage.getTrailerId().getBytes();
        // selected flag as int, followed by the trailer id bytes
        bytes = ByteBuffer.allocate((Integer.SIZE / Byte.SIZE) + trailerIdBytes.length)
                .putInt(trailerSelectionMessage.getSelected() ? 1 : 0)
                .put(trailerIdBytes)
                .array();
    }

    @Override
    public void visitPictures(PicturesMessage picturesMessage) {
        ByteWriter byteWriter = new ByteWriter();
        // This is the same count-then-items layout as the links, but with longs. A null list
        // writes a count of 0, and the builder then returns an empty list.
        if(picturesMessage.getPictures() != null) {
            byteWriter.writeInt(picturesMessage.getPictures().size());
            for(Long pictureId: picturesMessage.getPictures())
                byteWriter.writeLong(pictureId);
        } else
            byteWriter.writeInt(0);
        // The description follows the ids, so the builder reads it only after consuming count
        // longs.
        byteWriter.writeString(picturesMessage.getDescription());
        bytes = byteWriter.toByteArray();
    }

    @Override
    public void visitExtraInfo(ExtraInfoMessage extraInfoMessage) {
        // This uses the same boolean-then-JSON layout as visitProblems, and the builder reads it
        // the same way.
        bytes = new ByteWriter()
                .writeBoolean(extraInfoMessage.getFlag())
                .writeString(new Gson().toJson(extraInfoMessage.getItems()))
                .toByteArray();
    }
}
