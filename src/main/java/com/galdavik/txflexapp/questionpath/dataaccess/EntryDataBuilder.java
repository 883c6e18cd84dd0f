/*
 * Rebuilds element contents from stored bytes, as the reverse of EntryDataSerializer. deserialize
 * keeps the raw array and a ByteReader over it, then calls element.accept, which dispatches to the
 * visit method for that element's type. Multi-field messages are read field by field through the
 * reader, while single-value elements decode the whole array at once as UTF-8 text, a big-endian
 * int or double, or JSON. Each visit method must read the same fields, in the same order and
 * types, as the serializer's method for that element, because the bytes carry no field names.
 */
package com.galdavik.txflexapp.questionpath.dataaccess;

import app.jalvonia.ByteReader;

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

import app.pallet.PlanningEntry;

import com.galdavik.txflexapp.constants.GlobalConstants;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EntryDataBuilder implements ElementVisitor {
    /**
     * Raw payload of the current call, kept for the visit methods that decode the whole array
     * rather than reading field by field.
     */
    public byte [] bytes;
    /**
     * Sequential reader over bytes, recreated on each deserialize call so reading starts at the
     * beginning of the new payload.
     */
    public ByteReader reader;

    /**
     * Null bytes returns at once: the element is left untouched, and the previous bytes and reader
     * are kept.
     */
    public void deserialize(Element2 element, byte [] bytes) {
        if(bytes == null)
            return;
        this.bytes = bytes;
        reader = new ByteReader(bytes);
        // accept calls back the visit method for the element's concrete type, which reads from the
        // two fields set above.
        element.accept(this);
    }

    @Override
    public void visitSignatureMessage(SignatureMessage signatureMessage) {
        // The order mirrors the serializer: int, string, boolean, string, string, int, string.
        // Swapping any two reads shifts every later field.
        signatureMessage.setSignerId(reader.readInt());
        signatureMessage.setSignerName(reader.readString());
        signatureMessage.setAccepted(reader.readBoolean());
        signatureMessage.setSignatureFile(reader.readString());
        signatureMessage.setSignerTitle(reader.readString());
        signatureMessage.setAttempts(reader.readInt());
        signatureMessage.setComment(reader.readString());
    }

    @Override
    public void visitHiddenString(HiddenStringElement hiddenStringElement) {
        // The whole array is the text. An empty array, which the serializer writes for a null
        // text, gives an empty string here, not null.
        hiddenStringElement.setText(new String(bytes, GlobalConstants.charsetUtf8()));
    }

    @Override
    public void visitJump(JumpElement jumpElement) {
        // Reads the first four bytes as a big-endian int. Only 1 sets the flag, so 0 or any other
        // value gives false.
        jumpElement.setFlag(ByteBuffer.wrap(bytes).getInt() == 1);
    }

    @Override
    public void visitLinkClicked(LinkClickedElement linkClickedElement) {
        // A count of zero or less leaves the element's items unset, which matches the zero the
        // serializer writes for a null list.
        int count = reader.readInt();
        if(count > 0) {
            // The list is presized from the count, so a count of 3 reads exactly three strings.
            List<String> stringList = new ArrayList<>(count);
            for(int i = 0; i < count; ++i)
                stringList.add(reader.readString());
            linkClickedElement.setItems(stringList);
        }
    }

    @Override
    public void visitText(TextMessage textMessage) {
        textMessage.setText(new String(bytes, GlobalConstants.charsetUtf8()));
    }

    @Override
    public void visitSelectedChoice(SelectedChoiceElement selectedChoiceElement) {
        // Reads the first four bytes as a big-endian int, as the serializer's ByteBuffer wrote
        // them.
        selectedChoiceElement.setChoice(ByteBuffer.wrap(bytes).getInt());
    }

    @Override
    public void visitSelectedJob(SelectedJobMessage selectedJobMessage) {
        selectedJobMessage.setJobId(reader.readLong());
        selectedJobMessage.setJobName(reader.readString());
    }

    @Override
    public void visitIntData(IntDataElement intDataElement) {
        intDataElement.setValue(ByteBuffer.wrap(bytes).getInt());
    }

    /**
     * Empty and cancel elements are stored as zero-length arrays, so there is nothing to read.
     */
    @Override
    public void visitEmpty(EmptyElement emptyElement) {

    }

    @Override
    public void visitDoubleData(DoubleDataElement doubleDataElement) {
        // Reads eight bytes as a big-endian double.
        doubleDataElement.setValue(ByteBuffer.wrap(bytes).getDouble());
    }

    @Override
    public void visitFormattedText(FormattedTextElement formattedTextElement) {
        // The array holds the JSON that the serializer's Gson call produced from a Pair of two run
        // lists.
        String pairJson = new String(bytes);
        // The TypeToken keeps the generic element types, so Gson builds FormattedTextRun lists
        // rather than untyped maps.
        Pair<List<FormattedTextRun>, List<FormattedTextRun>> runs = new Gson().fromJson(pairJson, new TypeToken<Pair<List<FormattedTextRun>, List<FormattedTextRun>>>(){}.getType());
        formattedTextElement.setItems(runs.first);
        formattedTextElement.setExtraItems(runs.second);
    }

    @Override
    public void visitLocation(LocationMessage locationMessage) {
        long itemId = reader.readLong();
        // An item id of 0 marks a missing location. In that case no level int was written, so the
        // next read is the reference.
        if(itemId != 0)
            locationMessage.setLocation(new PlanningEntry(itemId, PlanningLevel.fromCode(reader.readInt())));
        locationMessage.setReference(reader.readString());
    }

    @Override
    public void visitEditPicture(EditPictureMessage editPictureMessage) {
        editPictureMessage.setPictureName(reader.readString());
        editPictureMessage.setPictureId(reader.readLong());
        editPictureMessage.setPosition(reader.readInt());
        editPictureMessage.setNote(reader.readString());
        // The map must be read last, matching the serializer, which writes it after the note.
        editPictureMessage.setEdits(reader.readMap());
    }

    @Override
    public void visitPallets(PalletsMessage palletsMessage) {
        palletsMessage.setPalletCount(reader.readInt());
        palletsMessage.setPositionCount(reader.readInt());
    }

    @Override
    public void visitProductScan(ProductScanMessage productScanMessage) {
        // These are three ints in the serializer's order: location, product, quantity.
        productScanMessage.setLocationId(reader.readInt());
        productScanMessage.setProductId(reader.readInt());
        productScanMessage.setQuantity(reader.readInt());
    }

    @Override
    public void visitDocument(DocumentMessage documentMessage) {
        documentMessage.setDocumentId(reader.readInt());
        documentMessage.setTitle(reader.readString());
        documentMessage.setRevision(reader.readInt());
        documentMessage.setTimestamp(reader.readLong());
    }

    @Override
    public void visitNfcScan(NfcScanMessage nfcScanMessage) {
        nfcScanMessage.setSequenceNumber(reader.readInt());
        nfcScanMessage.setTagId(reader.readString());
    }

    @Override
    public void visitEcmr(EcmrMessage ecmrMessage) {
        // The serializer writes only the note, as one JSON string.
        ecmrMessage.setNote(new Gson().fromJson(reader.readString(), String.class));
    }

    @Override
    public void visitCancel(CancelElement cancelElement) {

    }

    @Override
    public void visitSelectedProduct(SelectedProductMessage selectedProductMessage) {
        selectedProductMessage.setProductId(reader.readLong());
        selectedProductMessage.setProductName(reader.readString());
    }

    @Override
    public void visitProblems(ProblemsMessage problemsMessage) {
        // A flag is followed by a JSON list of strings. The JSON text null, which Gson writes for
        // a null list, reads back as null items.
        problemsMessage.setFlag(reader.readBoolean());
        String problemsJson = reader.readString();
        problemsMessage.setItems(new Gson().fromJson(problemsJson, new TypeToken<List<String>>(){}.getType()));
    }

    @Override
    public void visitTrailerSelection(TrailerSelectionMessage trailerSelectionMessage) {
        // the first int holds the selected flag, the remaining bytes the trailer id
        boolean selected = ByteBuffer.wrap(Arrays.copyOfRange(bytes, 0, Integer.SIZE / Byte.SIZE)).getInt() == 1;
        // Bytes from offset 4 to the end are the trailer id in UTF-8. For example, a 10-byte array
        // gives a 6-byte id, and an array of exactly 4 bytes gives an empty id.
        String trailerId = new String(Arrays.copyOfRange(bytes, Integer.SIZE / Byte.SIZE, bytes.length), GlobalConstants.charsetUtf8());
        trailerSelectionMessage.setSelected(selected);
        trailerSelectionMessage.setTrailerId(trailerId);
    }

    @Override
    public void visitPictures(PicturesMessage picturesMessage) {
        // The count is followed by that many longs and then the description. A count of 0 gives an
        // empty list, unlike visitLinkClicked, which leaves its items unset.
        int count = reader.readInt();
        List<Long> pictureIds = new ArrayList<>(count);
        for(int i = 0; i < count; ++i)
            pictureIds.add(i, reader.readLong());
        picturesMessage.setPictures(pictureIds);
        picturesMessage.setDescription(reader.readString());
    }

    @Override
    public void visitExtraInfo(ExtraInfoMessage extraInfoMessage) {
        // This uses the same flag-then-JSON layout as visitProblems.
        extraInfoMessage.setFlag(reader.readBoolean());
        String extraInfoJson = reader.readString();
        extraInfoMessage.setItems(new Gson().fromJson(extraInfoJson, new TypeToken<List<String>>(){}.getType()));
    }
}
