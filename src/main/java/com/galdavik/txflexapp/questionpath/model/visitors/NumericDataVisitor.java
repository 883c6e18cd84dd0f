/*
 * Base for visitors that consume numeric answers: a subclass must handle IntNumericData,
 * DoubleNumericData and EmptyData. EmptyData is abstract here, so an empty entry reaches the
 * subclass, whereas the other visitor bases in this package fix it to log-only. Every other
 * overload logs "Unexpected: " with the parameter's declared type name under TAG and returns,
 * leaving the argument untouched. Final overloads lock that behaviour for text, choice, jump,
 * trailer and hidden-string data; the rest may be overridden. There are no fields besides the tag,
 * so instances carry no state between calls.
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

public abstract class NumericDataVisitor implements EntryDataVisitor {
    /**
     * Literal log tag used by each fallback below; it does not follow a rename of the class.
     */
    private static final String TAG = "NumericDataVisitor";

    /**
     * Integer and double entries arrive through separate overloads, so a subclass that treats them
     * alike still has to implement both.
     */
    public abstract void visit(IntNumericData data);

    public abstract void visit(DoubleNumericData data);

    /**
     * Required rather than a logged fallback, so the subclass itself decides what an EmptyData
     * entry does.
     */
    public abstract void visit(EmptyData data);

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
    public final void visit(TrailerSelection selection) {
        Log.d(TAG, "Unexpected: " + TrailerSelection.class.getSimpleName());
    }

    @Override
    public final void visit(HiddenStringData data) {
        Log.d(TAG, "Unexpected: " + HiddenStringData.class.getSimpleName());
    }

    @Override
    public void visit(SetSignatureData data) {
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
