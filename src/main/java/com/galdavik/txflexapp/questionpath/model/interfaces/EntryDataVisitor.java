/*
 * Declares a visit overload for each entry data class, so code can act on an entry without
 * checking its type. An entry's accept method calls visit(this), and because Java picks the
 * overload from the static type of this, StringData and TrailerSelection each land in their own
 * method. Adding an overload here means every implementing class must provide it before it
 * compiles.
 */
package com.galdavik.txflexapp.questionpath.model.interfaces;

import com.galdavik.txflexapp.questionpath.model.entryData.CancelCurrentQuestionPath;
import com.galdavik.txflexapp.questionpath.model.entryData.DoubleNumericData;
import com.galdavik.txflexapp.questionpath.model.entryData.EmptyData;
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

/**
 * Because every visit returns void, an implementation passes results out through its own fields or
 * side effects rather than through a return value.
 */
public interface EntryDataVisitor {
    void visit(CancelCurrentQuestionPath cancelCurrentQuestionPath);
    void visit(DoubleNumericData doubleNumericData);
    void visit(EmptyData emptyData);
    void visit(FormattedTextData formattedTextData);
    void visit(HiddenStringData hiddenStringData);
    void visit(IntNumericData intNumericData);
    void visit(JumpData jumpData);
    void visit(LinkClickedData linkClickedData);
    void visit(SelectedChoice selectedChoice);
    void visit(SetDocumentData setDocumentData);
    void visit(SetECmrData setECmrData);
    void visit(SetExtraInfoData setExtraInfoData);
    void visit(SetJobData setJobData);
    void visit(SetPalletData palletData);
    void visit(SetPictureData pictureData);
    void visit(SetPictureEditData setPictureEditData);
    void visit(SetProblemData setProblemData);
    void visit(SetProductData setProductData);
    void visit(SetScanData setScanData);
    void visit(SetScanNfcData setScanNfcData);
    void visit(SetSignatureData setSignatureData);
    void visit(StcData stcData);
    /**
     * Reached from StringData.accept with the same instance, so changes made through setData here
     * are seen by whoever holds that entry.
     */
    void visit(StringData stringData);
    /**
     * Reached from TrailerSelection.accept with the same instance, so both selectedTrailer and the
     * isOnOtherSelection flag are available, not only the part used by equals.
     */
    void visit(TrailerSelection trailerSelection);
}
