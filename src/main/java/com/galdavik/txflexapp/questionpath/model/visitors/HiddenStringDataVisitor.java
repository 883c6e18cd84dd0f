/*
 * Gives entry-data visitors that only act on HiddenStringData a common base: a subclass must
 * implement visit(HiddenStringData), and every other overload defined here writes a debug line
 * "Unexpected: " plus the simple name of the parameter's declared type under TAG, then returns
 * without reading the argument. Which overload runs depends on the type the caller dispatches. The
 * class keeps no fields besides the tag, so calls are independent and one instance can be reused.
 * Overloads marked final keep this log-only behaviour in every subclass, while the non-final ones
 * may be overridden by a subclass that also wants to handle those types.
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

public abstract class HiddenStringDataVisitor implements EntryDataVisitor {
    /**
     * Literal tag for every Log.d call below; because it is a string and not derived from the
     * class, renaming the class leaves log output under this text.
     */
    private static final String TAG = "HiddenStringDataVisitor";

    public abstract void visit(HiddenStringData data);

    @Override
    public void visit(SetSignatureData data) {
        // The name comes from the class literal, not data.getClass(), so a null argument still
        // logs "Unexpected: SetSignatureData" without throwing, and an argument of a subclass type
        // logs this base name as well.
        Log.d(TAG, "Unexpected: " + SetSignatureData.class.getSimpleName());
    }

    @Override
    public void visit(SetPictureData data) {
        Log.d(TAG, "Unexpected: " + SetPictureData.class.getSimpleName());
    }

    @Override
    public void visit(SetExtraInfoData data) {
        Log.d(TAG, "Unexpected: " + SetExtraInfoData.class.getSimpleName());
    }

    @Override
    public void visit(SetProblemData data) {
        Log.d(TAG, "Unexpected: " + SetProblemData.class.getSimpleName());
    }

    @Override
    public void visit(SetPalletData data) {
        Log.d(TAG, "Unexpected: " + SetPalletData.class.getSimpleName());
    }

    @Override
    public void visit(SetDocumentData data) {
        Log.d(TAG, "Unexpected: " + SetDocumentData.class.getSimpleName());
    }

    @Override
    public void visit(SetJobData data) {
        Log.d(TAG, "Unexpected: " + SetJobData.class.getSimpleName());
    }

    @Override
    public void visit(SetProductData data) {
        Log.d(TAG, "Unexpected: " + SetProductData.class.getSimpleName());
    }

    @Override
    public void visit(SetScanData data) {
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
    public final void visit(EmptyData data) {
        Log.d(TAG, "Unexpected: " + EmptyData.class.getSimpleName());
    }

    @Override
    public final void visit(StringData data) {
        Log.d(TAG, "Unexpected: " + StringData.class.getSimpleName());
    }

    @Override
    public final void visit(FormattedTextData data) {
        Log.d(TAG, "Unexpected: " + FormattedTextData.class.getSimpleName());
    }

    @Override
    public final void visit(SelectedChoice choice) {
        Log.d(TAG, "Unexpected: " + SelectedChoice.class.getSimpleName());
    }

    @Override
    public final void visit(JumpData data) {
        Log.d(TAG, "Unexpected: " + JumpData.class.getSimpleName());
    }

    @Override
    public void visit(IntNumericData data) {
        Log.d(TAG, "Unexpected: " + IntNumericData.class.getSimpleName());
    }

    @Override
    public final void visit(DoubleNumericData data) {
        Log.d(TAG, "Unexpected: " + DoubleNumericData.class.getSimpleName());
    }

    @Override
    public final void visit(TrailerSelection selection) {
        Log.d(TAG, "Unexpected: " + TrailerSelection.class.getSimpleName());
    }

    @Override
    public void visit(CancelCurrentQuestionPath path) {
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
}
