/*
 * Provides a base visitor over entry data whose single required case is SetECmrData, declared
 * abstract at the end. Every other overload, including the one for SetDocumentData, logs
 * "Unexpected: " plus the type's simple name and returns with no other effect. Final overloads fix
 * that behaviour for their types. The non-final ones let a subclass take on extra types without
 * implementing the whole interface. No instance state is kept.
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

/**
 * Concrete subclasses only need to implement visit(SetECmrData). Every other method of the
 * interface already has a body here.
 */
public abstract class SetECmrEntryDataVisitor implements EntryDataVisitor {
    /**
     * Built from this class's own literal, so subclass output is tagged with the base name.
     */
    private static final String TAG = SetECmrEntryDataVisitor.class.getSimpleName();

    /**
     * This is one of eight final overloads, with FormattedTextData, SelectedChoice, JumpData,
     * DoubleNumericData, TrailerSelection, HiddenStringData and StringData. For these types a
     * subclass can never change the log-and-ignore result.
     */
    @Override
    public final void visit(EmptyData data) {
        // The argument is not read, so a null or any instance of EmptyData produces the same
        // single debug line and no exception.
        Log.d(TAG, "Unexpected: " + EmptyData.class.getSimpleName());
    }

    @Override
    public final void visit(FormattedTextData data) {
        Log.d(TAG, "Unexpected: " + FormattedTextData.class.getSimpleName());
    }

    @Override
    public final void visit(SelectedChoice data) {
        Log.d(TAG, "Unexpected: " + SelectedChoice.class.getSimpleName());
    }

    @Override
    public final void visit(JumpData data) {
        Log.d(TAG, "Unexpected: " + JumpData.class.getSimpleName());
    }

    /**
     * IntNumericData stays overridable, while DoubleNumericData just below is final, so only the
     * integer form can be handled by a subclass.
     */
    @Override
    public void visit(IntNumericData data) {
        Log.d(TAG, "Unexpected: " + IntNumericData.class.getSimpleName());
    }

    @Override
    public final void visit(DoubleNumericData data) {
        Log.d(TAG, "Unexpected: " + DoubleNumericData.class.getSimpleName());
    }

    @Override
    public final void visit(TrailerSelection data) {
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

    /**
     * Here SetDocumentData is just another overridable fallback, unlike its abstract role in the
     * document visitor. The default only logs it.
     */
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

    /**
     * Final, so string input is always rejected here with a log line. A subclass cannot route
     * StringData into eCMR handling.
     */
    @Override
    public final void visit(StringData data) {
        Log.d(TAG, "Unexpected: " + StringData.class.getSimpleName());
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
    public void visit(SetPictureEditData data) {
        Log.d(TAG, "Unexpected: " + SetPictureEditData.class.getSimpleName());
    }

    @Override
    public void visit(SetScanNfcData data) {
        Log.d(TAG, "Unexpected: " + SetScanNfcData.class.getSimpleName());
    }

    /**
     * This is the only abstract method and the one case with no fallback. Calls with a SetECmrData
     * argument resolve here, and the subclass decides what they do.
     */
    public abstract void visit(SetECmrData data);
}
