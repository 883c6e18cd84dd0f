/*
 * Turns each kind of question path entry data into a byte array by double dispatch. create() calls
 * accept on the entry, accept calls back the matching visit overload, and that overload stores its
 * encoding in the blob field that create() returns. Fixed-size numbers use ByteBuffer's default
 * big-endian order, plain strings use String.getBytes with the platform default charset, and
 * structured values go through Gson JSON. Multi-field records go through BlobWriter in a fixed
 * field order that any reader must follow exactly. Since the result passes through a field,
 * concurrent create() calls on one instance would overwrite each other's blob.
 */
package com.galdavik.txflexapp.questionpath.dataaccess;

import android.util.Pair;

import com.google.gson.Gson;
import com.galdavik.txflexapp.questionpath.helpers.BlobWriter;
import com.galdavik.txflexapp.questionpath.model.entryData.CancelCurrentQuestionPath;
import com.galdavik.txflexapp.questionpath.model.entryData.DoubleNumericData;
import com.galdavik.txflexapp.questionpath.model.entryData.EmptyData;
import com.galdavik.txflexapp.questionpath.model.entryData.EntryData;
import com.galdavik.txflexapp.questionpath.model.entryData.FormattedTextData;
import com.galdavik.txflexapp.questionpath.model.entryData.HiddenStringData;
import com.galdavik.txflexapp.questionpath.model.entryData.IntNumericData;
import com.galdavik.txflexapp.questionpath.model.entryData.JumpData;
import com.galdavik.txflexapp.questionpath.model.entryData.LinkClickedData;
import com.galdavik.txflexapp.questionpath.model.entryData.SelectedChoice;
import com.galdavik.txflexapp.questionpath.model.entryData.SetDocumentData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetECmrData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetExtraInfoData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetJobData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPalletData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPictureData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPictureEditData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetProblemData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetProductData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetScanData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetScanNfcData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetSignatureData;
import com.galdavik.txflexapp.questionpath.model.entryData.StcData;
import com.galdavik.txflexapp.questionpath.model.entryData.StringData;
import com.galdavik.txflexapp.questionpath.model.entryData.TrailerSelection;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;

import java.nio.ByteBuffer;
import java.util.List;

public final class EntryDataBlobCreator implements EntryDataVisitor {

    /**
     * Overwritten by each visit and read back by create(); it holds only the latest result.
     */
    private byte[] blob;

    public byte[] create(EntryData entry) {
        entry.accept(this);
        return blob;
    }

    @Override
    public void visit(EmptyData emptyData) {
        // Empty data gives a zero-length array rather than null.
        blob = new byte[0];
    }

    @Override
    public void visit(StringData stringData) {
        // Needs non-null data, since getBytes on null throws; the hidden-string case below maps
        // null to an empty array instead.
        blob = stringData.getData().getBytes();
    }

    @Override
    public void visit(FormattedTextData formattedTextData) {
        // The raw Pair is serialised by Gson reflectively, so the JSON carries its first and
        // second fields holding the title parts and body parts.
        Pair pair = new Pair<>(formattedTextData.getTitleParts(), formattedTextData.getBodyParts());

        Gson gson = new Gson();
        blob = gson.toJson(pair).getBytes();
    }

    @Override
    public void visit(SelectedChoice selectedChoice) {
        // Always four big-endian bytes; index 3 becomes 00 00 00 03.
        blob = ByteBuffer.allocate(4).putInt(selectedChoice.getIndex()).array();
    }

    @Override
    public void visit(JumpData jumpData) {
        // Stores the boolean as a full 4-byte int (1 or 0), the same width as the choice index.
        blob = ByteBuffer.allocate(4).putInt(jumpData.isJumpPath() ? 1 : 0).array();
    }

    @Override
    public void visit(IntNumericData intNumericData) {
        blob = ByteBuffer.allocate(4).putInt(intNumericData.getData()).array();
    }

    @Override
    public void visit(DoubleNumericData doubleNumericData) {
        // Eight bytes holding the IEEE 754 double in big-endian order.
        blob = ByteBuffer.allocate(8).putDouble(doubleNumericData.getData()).array();
    }

    @Override
    public void visit(TrailerSelection trailerSelection) {
        byte[] trailerNameAsBytes = trailerSelection.getSelectedTrailer().getBytes();
        // Layout is a 4-byte flag, then the raw name bytes with no length prefix, so the name runs
        // to the end of the blob. For example, flag true and name "T1" give 00 00 00 01 54 31.
        blob = ByteBuffer.allocate(4 + trailerNameAsBytes.length)
                .putInt(trailerSelection.isOnOtherSelection() ? 1 : 0).put(trailerNameAsBytes).array();
    }

    @Override
    public void visit(HiddenStringData hiddenStringData) {
        // Null data gives an empty array, so null and "" are stored identically.
        blob = hiddenStringData.getData() != null ? hiddenStringData.getData().getBytes() : new byte[0];
    }

    @Override
    public void visit(SetSignatureData signatureData) {
        BlobWriter writer = new BlobWriter();
        // Field order is the stored format: rating, name, signed flag, image file, email,
        // presence, comment.
        blob = writer.putInt(signatureData.getCustomerRating())
                .putString(signatureData.getCustomerName())
                .putBoolean(signatureData.isSigned())
                .putString(signatureData.getSignatureImageFile())
                .putString(signatureData.getCustomerEmail())
                .putInt(signatureData.getCustomerPresence())
                .putString(signatureData.getCustomerCommentText())
                .array();
    }

    @Override
    public void visit(SetPictureData setPictureData) {
        BlobWriter writer =  new BlobWriter();
        // Writes a count prefix, then one long per id. A null list is written as count 0, so it
        // reads back like an empty list; the comment always follows.
        if (setPictureData.getPictureIds() != null) {
            writer.putInt(setPictureData.getPictureIds().size());
            for (Long pictureId : setPictureData.getPictureIds()) {
                writer.putLong(pictureId);
            }
        } else {
            writer.putInt(0);
        }

        writer.putString(setPictureData.getComment());
        blob = writer.array();
    }

    @Override
    public void visit(SetExtraInfoData setExtraInfoData) {
        BlobWriter writer = new BlobWriter();
        // The single-item flag comes first, then the items as a JSON string inside a BlobWriter
        // string field.
        blob = writer.putBoolean(setExtraInfoData.isSingleItem())
                .putString(new Gson().toJson(setExtraInfoData.getExtraInfoItems()))
                .array();
    }

    @Override
    public void visit(SetProblemData setProblemData) {
        BlobWriter writer = new BlobWriter();
        // Same layout as extra info: a flag, then the items as a JSON string.
        blob = writer.putBoolean(setProblemData.isSingleItem())
                .putString(new Gson().toJson(setProblemData.getProblemItems()))
                .array();
    }

    @Override
    public void visit(SetPalletData setPalletData) {
        BlobWriter writer = new BlobWriter();
        blob = writer.putInt(setPalletData.getAmountLoaded())
                .putInt(setPalletData.getAmountUnloaded())
                .array();
    }

    @Override
    public void visit(SetDocumentData setDocumentData){
        BlobWriter writer = new BlobWriter();
        // Order: pages scanned, comment, document type index, document session id.
        blob = writer.putInt(setDocumentData.getAmountOfPagesScanned())
                .putString(setDocumentData.getComment())
                .putInt(setDocumentData.getSelectedDocTypeIndex())
                .putLong(setDocumentData.getDocumentSessionId()).array();
    }

    @Override
    public void visit(SetJobData setJobData) {
        BlobWriter writer = new BlobWriter();
        blob = writer.putLong(setJobData.getJobId())
                .putString(setJobData.getJobName())
                .array();
    }

    @Override
    public void visit(SetProductData setProductData) {
        BlobWriter writer = new BlobWriter();
        blob = writer.putLong(setProductData.getProductId())
                .putString(setProductData.getProductName())
                .array();
    }

    @Override
    public void visit(SetScanData setScanData) {
        BlobWriter writer = new BlobWriter();
        // Three counts, in the order not-scanned, newly scanned, scanned.
        blob = writer.putInt(setScanData.getNotScannedCount())
                .putInt(setScanData.getNewScannedCount())
                .putInt(setScanData.getScannedCount())
                .array();
    }

    @Override
    public void visit(LinkClickedData linkClickedData) {
        List<String> linkNames =  linkClickedData.getLinkNames();
        BlobWriter writer = new BlobWriter();

        // Count-prefixed list of strings; a null list becomes count 0 with no entries after it.
        if (linkNames != null) {
            writer.putInt(linkNames.size());
            for (String linkName : linkNames) {
                writer.putString(linkName);
            }
        } else {
            writer.putInt(0);
        }
        blob = writer.array();
    }

    @Override
    public void visit(StcData stcData) {
        BlobWriter writer = new BlobWriter();
        // Without a planning context only a zero planning id is written.
        if (stcData.getPlanningContext() == null) {
            writer.putLong(0);
        } else {
            // With a context the layout is long id, int level value, then text. Without one it is
            // long 0, then text, so the int is absent and the two layouts differ in length.
            writer.putLong(stcData.getPlanningContext().getPlanningId())
                    .putInt(stcData.getPlanningContext().getPlanningLevel().getValue());
        }
        writer.putString(stcData.getDisplayText());
        blob = writer.array();
    }

    @Override
    public void visit(CancelCurrentQuestionPath cancelCurrentQuestionPath) {
        // Carries no payload, so it encodes exactly like EmptyData.
        blob = new byte[0];
    }

    @Override
    public void visit(SetScanNfcData setScanNfcData) {
        // Writes the scan count first, then the scans as one string.
        blob = new BlobWriter().putInt(setScanNfcData.getStoreScanCount()).putString(setScanNfcData.getStoreScans()).array();
    }

    @Override
    public void visit(SetPictureEditData setPictureEditData) {
        BlobWriter writer = new BlobWriter();
        // Order: colour count string, session id, document type index, document type name, then
        // the drawing map through putHashMap.
        blob = writer.putString(setPictureEditData.getColorCountDataString())
                .putLong(setPictureEditData.getDocumentSessionId())
                .putInt(setPictureEditData.getDocTypeIndex())
                .putString(setPictureEditData.getDocTypeName())
                .putHashMap(setPictureEditData.getDrawingData())
                .array();
    }

    @Override
    public void visit(SetECmrData setECmrData){
        BlobWriter writer = new BlobWriter();
        // Only the display data from storage is kept, as JSON in a single string field.
        blob = writer.putString(new Gson().toJson(setECmrData.getDisplayFromStorage())).array();
    }
}
