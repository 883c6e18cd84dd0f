/*
 * Turns the answer data of a question-path entry into the feedback string, or its UTF-8 bytes, by
 * visiting it. getData clears the shared field data, lets the entry call back into the matching
 * visit overload, and then replaces a null result with an empty string. Each visit only writes
 * data, so every call overwrites the result of the one before. Most action-style entries give an
 * empty string, while value entries give their number, text or index.
 */
package com.galdavik.txflexapp.core.communication.converters;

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
import com.galdavik.txflexapp.utility.StringUtility;

public class EntryFeedbackDataProvider implements EntryDataVisitor {
    /**
     * Result of the last visit; it is null between the reset in getData and the callback.
     */
    private String data;

    public String getData(EntryData entryData) {
        // Reset before visiting so a null entryData cannot return the previous call's value.
        data = null;

        if (entryData != null) {
            entryData.accept(this);
        }

        // Visits that copy a getter (string, hidden string, trailer, NFC scan, eCMR) can store
        // null; it is turned into "" so callers never get null.
        if (data == null) {
            data = "";
        }
        return data;
    }

    /**
     * Same text as getData, passed to StringUtility.toUtf8ByteArray; a null entry gives the bytes
     * of "".
     */
    public byte[] getBinaryData(EntryData entryData) {
        return StringUtility.toUtf8ByteArray(getData(entryData));
    }

    @Override
    public void visit(EmptyData emptyData) {
        data = "";
    }

    @Override
    public void visit(StringData stringData) {
        data = stringData.getData();
    }

    @Override
    public void visit(FormattedTextData formattedTextData) {
        // Always sends "1", whatever the formatted text holds.
        data = "1";
    }

    @Override
    public void visit(SelectedChoice selectedChoice) {
        // The chosen index is sent in decimal, e.g. index 3 gives "3".
        data = String.valueOf(selectedChoice.getIndex());
    }

    @Override
    public void visit(JumpData jumpData) {
        // Taking the jump path is sent as "0"; anything else is sent as "1".
        data = (jumpData.isJumpPath() ? "0" : "1");
    }

    @Override
    public void visit(IntNumericData intNumericData) {
        data = String.valueOf(intNumericData.getData());
    }

    @Override
    public void visit(DoubleNumericData doubleNumericData) {
        // Uses Java's double text form, e.g. 2.5 gives "2.5" and 3 gives "3.0".
        data = String.valueOf(doubleNumericData.getData());
    }

    @Override
    public void visit(TrailerSelection trailerSelection) {
        data = trailerSelection.getSelectedTrailer();
    }

    @Override
    public void visit(HiddenStringData hiddenStringData) {
        data = hiddenStringData.getData();
    }

    /**
     * Signature, picture, extra-info, problem, pallet, document, job, product and scan entries
     * carry no value in the feedback text.
     */
    @Override
    public void visit(SetSignatureData setSignatureData) {
        data = "";
    }

    @Override
    public void visit(SetPictureData setPictureData) {
        data = "";
    }

    @Override
    public void visit(SetExtraInfoData setExtraInfoData) {
        data = "";
    }

    @Override
    public void visit(SetProblemData setProblemData) {
        data = "";
    }

    @Override
    public void visit(SetPalletData setPalletData) {
        data = "";
    }

    @Override
    public void visit(SetDocumentData setDocumentData) {
        data = "";
    }

    @Override
    public void visit(SetJobData setJobData) {
        data = "";
    }

    @Override
    public void visit(SetProductData setProductData) {
        data = "";
    }

    @Override
    public void visit(SetScanData setScanData) {
        data = "";
    }

    @Override
    public void visit(LinkClickedData linkClickedData) { data = ""; }

    @Override
    public void visit(StcData stcData) {
        // STC entries always send this fixed marker, not any field of stcData.
        data = "||~||";
    }

    @Override
    public void visit(CancelCurrentQuestionPath cancelCurrentQuestionPath) {
        data = "";
    }

    @Override
    public void visit(SetScanNfcData setScanData) {
        // Sends the stored scans string; a null value becomes "" in getData.
        data = setScanData.getStoreScans();
    }

    @Override
    public void visit(SetPictureEditData setPictureEditData) {
        data = "";
    }

    @Override
    public void visit(SetECmrData setecmrData) {
        // Sends the eCMR display text read from storage; null becomes "".
        data = setecmrData.getDisplayFromStorage();
    }
}
