/*
 * Gives subclasses an entry-data visitor that acts only on a trailer selection.
 * visit(TrailerSelection) is the one abstract method left; every other visit overload writes a
 * debug line naming the entry type as unexpected and returns. A subclass is handed to entry data
 * through EntryDataVisitor double dispatch and implements only the trailer case. The overloads
 * marked final cannot be replaced, while the others may be overridden where a subclass also needs
 * that type. No state is kept, so one instance can serve any number of visits.
 */
package com.galdavik.txflexapp.questionpath.model.visitors;

import com.galdavik.txflexapp.logging.Log;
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
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;

public abstract class TrailerSelectionVisitor implements EntryDataVisitor {

    /**
     * Shared by every fallback overload, so each unexpected-type line carries this class's simple
     * name rather than the subclass's.
     */
    private static final String TAG = TrailerSelectionVisitor.class.getSimpleName();

    @Override
    final public void visit(EmptyData visited) {
        // The message uses the class literal, not visited.getClass(), so the argument is never
        // read. A null argument logs the same line and throws nothing, and a subtype of the entry
        // is still reported under the declared name.
        Log.d(TAG, "Unexpected: " + EmptyData.class.getSimpleName());
    }

    @Override
    final public void visit(StringData visited) {
        Log.d(TAG, "Unexpected: " + StringData.class.getSimpleName());
    }

    @Override
    final public void visit(FormattedTextData visited) {
        Log.d(TAG, "Unexpected: " + FormattedTextData.class.getSimpleName());
    }

    @Override
    final public void visit(SelectedChoice visited) {
        Log.d(TAG, "Unexpected: " + SelectedChoice.class.getSimpleName());
    }

    @Override
    final public void visit(JumpData visited) {
        Log.d(TAG, "Unexpected: " + JumpData.class.getSimpleName());
    }

    /**
     * Unlike the overloads around it, this one is not final, so a subclass may take over integer
     * entries; left alone it only logs.
     */
    @Override
    public void visit(IntNumericData entryData) {
        Log.d(TAG, "Unexpected: " + IntNumericData.class.getSimpleName());
    }

    @Override
    final public void visit(DoubleNumericData visited) {
        Log.d(TAG, "Unexpected: " + DoubleNumericData.class.getSimpleName());
    }

    @Override
    final public void visit(HiddenStringData visited) {
        Log.d(TAG, "Unexpected: " + HiddenStringData.class.getSimpleName());
    }

    /**
     * From here down to the eCMR overload each method is overridable; each defaults to the same
     * debug line and discards the entry.
     */
    @Override
    public void visit(SetSignatureData signatureData) {
        Log.d(TAG, "Unexpected: " + SetSignatureData.class.getSimpleName());
    }

    @Override
    public void visit(SetPictureData pictureData) {
        Log.d(TAG, "Unexpected: " + SetPictureData.class.getSimpleName());
    }

    @Override
    public void visit(SetExtraInfoData extraInfoData) {
        Log.d(TAG, "Unexpected: " + SetExtraInfoData.class.getSimpleName());
    }

    @Override
    public void visit(SetProblemData problemData) {
        Log.d(TAG, "Unexpected: " + SetProblemData.class.getSimpleName());
    }

    @Override
    public void visit(SetPalletData palletData) {
        Log.d(TAG, "Unexpected: " + SetPalletData.class.getSimpleName());
    }

    @Override
    public void visit(SetDocumentData documentData) {
        Log.d(TAG, "Unexpected: " + SetDocumentData.class.getSimpleName());
    }

    @Override
    public void visit(SetJobData jobData) {
        Log.d(TAG, "Unexpected: " + SetJobData.class.getSimpleName());
    }

    @Override
    public void visit(SetProductData productData) {
        Log.d(TAG, "Unexpected: " + SetProductData.class.getSimpleName());
    }

    @Override
    public void visit(SetScanData setScanData) {
        Log.d(TAG, "Unexpected: " + SetScanData.class.getSimpleName());
    }

    @Override
    public void visit(LinkClickedData data) {
        Log.d(TAG, "Unexpected: " + LinkClickedData.class.getSimpleName());
    }

    @Override
    public void visit(StcData data) {
        Log.d(TAG, "Unexpected: " + StcData.class.getSimpleName());
    }

    @Override
    public void visit(CancelCurrentQuestionPath data) {
        Log.d(TAG, "Unexpected: " + CancelCurrentQuestionPath.class.getSimpleName());
    }

    @Override
    public void visit(SetScanNfcData data) {
        Log.d(TAG, "Unexpected: " + SetScanNfcData.class.getSimpleName());
    }

    @Override
    public void visit(SetPictureEditData data) {
        Log.d(TAG, "Unexpected: " + SetPictureEditData.class.getSimpleName());
    }

    @Override
    public void visit(SetECmrData data) {
        Log.d(TAG, "Unexpected: " + SetECmrData.class.getSimpleName());
    }

    /**
     * Re-declared abstract so the compiler makes each concrete subclass supply the trailer
     * handling, the only case this class does not answer itself.
     */
    @Override
    public abstract void visit(TrailerSelection trailerSelection);
}
