/*
 * Provides a base visitor over entry data in which only SetDocumentData needs real handling. Every
 * other visit overload writes a debug line naming the data type it received and returns without
 * using the argument. A subclass must implement visit(SetDocumentData) and may override the
 * non-final fallbacks, while the final ones always stay log-only. The class holds no instance
 * fields, so the only shared state is the static TAG.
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
 * Abstract because visit(SetDocumentData) has no body here, so only a subclass that supplies it
 * can be instantiated.
 */
public abstract class SetDocumentDataVisitor implements EntryDataVisitor {
    /**
     * Computed once from this base class's literal, so log lines written by any subclass still
     * carry this class's simple name rather than the subclass's.
     */
    private static final String TAG = SetDocumentDataVisitor.class.getSimpleName();

    /**
     * Final, like the EmptyData, StringData, FormattedTextData, SelectedChoice, JumpData,
     * DoubleNumericData and TrailerSelection overloads, so a subclass cannot react to these eight
     * types: they are always logged and dropped.
     */
    @Override
    public final void visit(HiddenStringData data) {
        // The name comes from the class literal, not data.getClass(), so an instance of a subtype
        // would still be logged as HiddenStringData.
        Log.d(TAG, "Unexpected: " + HiddenStringData.class.getSimpleName());
    }

    /**
     * Overridable fallback. By default nothing beyond the log entry happens, and because the
     * argument is never dereferenced a null passes without an exception.
     */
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
    public final void visit(SelectedChoice data) {
        Log.d(TAG, "Unexpected: " + SelectedChoice.class.getSimpleName());
    }

    @Override
    public final void visit(JumpData data) {
        Log.d(TAG, "Unexpected: " + JumpData.class.getSimpleName());
    }

    /**
     * Unlike the final DoubleNumericData overload further down, the integer variant is left open,
     * so a subclass may choose to accept it.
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

    /**
     * Non-final, and the default neither throws nor reports back to the caller, so execution
     * continues normally after the log line.
     */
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
     * This is the one required hook and the only abstract method. Any visit call whose argument is
     * statically typed SetDocumentData resolves to this overload, and this class gives it no
     * default, so the subclass body is the only handling that type gets.
     */
    public abstract void visit(SetDocumentData setDocumentData);

}
