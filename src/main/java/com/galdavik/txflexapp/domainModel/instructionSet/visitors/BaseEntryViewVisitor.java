/*
 * Gives view-building visitors a shared base that sends each instruction entry type to one of
 * three outcomes. A final handler only reports the entry as unexpected. An overridable handler
 * reports it the same way until a subclass replaces it. An abstract handler has to be written by
 * every concrete subclass. The class also acts as its own text and buffer source, forwarding
 * getTextById and getBuffer to the single provider object given at construction, so the visitor
 * can be passed wherever a TextProvider or BufferProvider is expected.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.visitors;

import com.galdavik.txflexapp.domainModel.instructionSet.entries.AlphaNumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.CompareAndJumpEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.CopySystemToBufferEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DateTimeEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DecrementAndJumpEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DocumentEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.InfoMessageEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.NumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.PictureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.SendTextMessageEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.SetNextQpEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.SetNextViewEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.UnsupportedEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.AddStringEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.ConvertEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.CopyNumberEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.CopyStringEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.CopyStringVarEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.NumericOperationEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.SetNumberEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.SetStringEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.StringLengthEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.DocumentSessionEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.ScanStateEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.SignatureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.CopyBufferToPlanningEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.CopyPlanningToBufferEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ECmrEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.FinishPlanningEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.LoadTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetDocumentEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetExtraInfoEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetHyperlinkEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetJobEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPalletEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPictureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProblemEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProductEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetScanEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetShareEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetSignatureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ShowTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerConnectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerDisconnectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerSelectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.interfaces.TextProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;

/**
 * Because the class is abstract, any BaseEntryVisitor method not given a body here must be
 * implemented by each concrete subclass.
 */
public abstract class BaseEntryViewVisitor implements BaseEntryVisitor, TextProvider, BufferProvider {

    /**
     * TAG is taken from this class literal rather than from getClass(), so it stays
     * "BaseEntryViewVisitor" in every subclass and all unexpected-entry messages carry the base
     * class name.
     */
    private static final String TAG = BaseEntryViewVisitor.class.getSimpleName();
    /**
     * Both fields are set from the same constructor argument, so in the shown code they always
     * reference one object; each is typed by the interface its delegating method calls through.
     */
    private TextProvider textProvider;
    private BufferProvider bufferProvider;

    /**
     * The bound T extends TextProvider & BufferProvider makes the compiler reject any argument
     * that does not implement both interfaces, which lets one object fill both fields without a
     * cast. No null check is made: a null provider is accepted here and fails with a
     * NullPointerException only on the first getTextById or getBuffer call.
     */
    public <T extends TextProvider & BufferProvider> BaseEntryViewVisitor(T provider) {
        this.textProvider = provider;
        this.bufferProvider = provider;
    }


    /**
     * Passes entryId unchanged to the provider and adds no caching or defaulting, so whatever the
     * provider returns for an unknown id reaches the caller as is.
     */
    @Override
    public String getTextById(long entryId) {
        return textProvider.getTextById(entryId);
    }

    /**
     * Asks the provider on every call rather than keeping a reference from construction, so
     * callers always see the buffer the provider currently returns.
     */
    @Override
    public QuestionPathBuffer getBuffer() {
        return bufferProvider.getBuffer();
    }

    /**
     * Final handlers like this one fix the response for entries a view visitor is not meant to
     * receive. Nothing is changed and no exception is thrown; the only effect is a call to Log.d
     * with TAG and a message such as "Unexpected: AddStringEntry", after which control returns to
     * the caller.
     */
    @Override
    public final void visit(AddStringEntry entry) {
        Log.d(TAG, "Unexpected: " + AddStringEntry.class.getSimpleName());
    }

    @Override
    public final void visit(CopyStringEntry entry) {
Log.d(TAG, "Unexpected: " + CopyStringEntry.class.getSimpleName());
    }

    @Override
    public final void visit(CopyStringVarEntry entry) {
        Log.d(TAG, "Unexpected: " + CopyStringVarEntry.class.getSimpleName());
    }

    @Override
    public final void visit(CompareAndJumpEntry entry) {
        Log.d(TAG, "Unexpected: " + CompareAndJumpEntry.class.getSimpleName());
    }

    @Override
    public final void visit(ConvertEntry entry) {
        Log.d(TAG, "Unexpected: " + ConvertEntry.class.getSimpleName());
    }

    @Override
    public final void visit(CopyNumberEntry entry) {
        Log.d(TAG, "Unexpected: " + CopyNumberEntry.class.getSimpleName());
    }

    @Override
    public final void visit(DecrementAndJumpEntry entry) {
        Log.d(TAG, "Unexpected: " + DecrementAndJumpEntry.class.getSimpleName());
    }

    /**
     * Not final, unlike the handlers above, so a subclass may override it to act on
     * DocumentSessionEntry; until then it reports the entry the same way.
     */
    @Override
    public void visit(DocumentSessionEntry entry) {
        Log.d(TAG, "Unexpected: " + DocumentSessionEntry.class.getSimpleName());
    }

    @Override
    public void visit(FinishPlanningEntry entry) {
        Log.d(TAG, "Unexpected: " + FinishPlanningEntry.class.getSimpleName());
    }

    /**
     * Final again, so no subclass can give text-message entries any behaviour beyond the
     * unexpected-entry report.
     */
    @Override
    public final void visit(SendTextMessageEntry entry) {
        Log.d(TAG, "Unexpected: " + SendTextMessageEntry.class.getSimpleName());
    }

    @Override
    public final void visit(SetStringEntry entry) {
        Log.d(TAG, "Unexpected: " + SetStringEntry.class.getSimpleName());
    }

    @Override
    public void visit(SignatureEntry entry) {
        Log.d(TAG, "Unexpected: " + SignatureEntry.class.getSimpleName());
    }

    @Override
    public final void visit(StringLengthEntry entry) {
        Log.d(TAG, "Unexpected: " + StringLengthEntry.class.getSimpleName());
    }

    @Override
    public final void visit(NumericOperationEntry entry) {
        Log.d(TAG, "Unexpected: " + NumericOperationEntry.class.getSimpleName());
    }

    @Override
    public void visit(ScanStateEntry entry) {
        Log.d(TAG, "Unexpected: " + ScanStateEntry.class.getSimpleName());
    }

    @Override
    public final void visit(SetNumberEntry entry) {
        Log.d(TAG, "Unexpected: " + SetNumberEntry.class.getSimpleName());
    }

    /**
     * Trailer connect and disconnect are final here, while TrailerSelectEntry is abstract below,
     * so subclasses must handle selection but cannot react to connect or disconnect entries.
     */
    @Override
    public final void visit(TrailerConnectEntry entry) {
        Log.d(TAG, "Unexpected: " + TrailerConnectEntry.class.getSimpleName());
    }

    @Override
    public final void visit(TrailerDisconnectEntry entry) {
        Log.d(TAG, "Unexpected: " + TrailerDisconnectEntry.class.getSimpleName());
    }

    /**
     * From here through ECmrEntry every handler is overridable; a subclass override replaces the
     * logging entirely unless it calls super.
     */
    @Override
    public void visit(CopyPlanningToBufferEntry entry) {
        Log.d(TAG, "Unexpected: " + CopyPlanningToBufferEntry.class.getSimpleName());
    }

    @Override
    public void visit(CopySystemToBufferEntry entry) {
        Log.d(TAG, "Unexpected: " + CopySystemToBufferEntry.class.getSimpleName());
    }

    @Override
    public void visit(LoadTableContentsEntry entry) {
        Log.d(TAG, "Unexpected: " + LoadTableContentsEntry.class.getSimpleName());
    }

    @Override
    public void visit(SetNextQpEntry entry) {
        Log.d(TAG, "Unexpected: " + SetNextQpEntry.class.getSimpleName());
    }

    @Override
    public void visit(SetNextViewEntry entry) {
        Log.d(TAG, "Unexpected: " + SetNextViewEntry.class.getSimpleName());
    }

    @Override
    public void visit(CopyBufferToPlanningEntry entry) {
        Log.d(TAG, "Unexpected: " + CopyBufferToPlanningEntry.class.getSimpleName());
    }

    @Override
    public void visit(ECmrEntry entry) {
        Log.d(TAG, "Unexpected: " + ECmrEntry.class.getSimpleName());
    }

    /**
     * Each concrete view visitor must supply these handlers, since no default exists, so entries
     * of these types are never reported as unexpected by this class.
     */
    public abstract void visit(AlphaNumericEntry entry);
    public abstract void visit(Choice entry);
    public abstract void visit(DateTimeEntry entry);
    public abstract void visit(DocumentEntry entry);
    public abstract void visit(InfoMessageEntry entry);
    public abstract void visit(NumericEntry entry);
    public abstract void visit(PictureEntry entry);
    public abstract void visit(UnsupportedEntry entry);
    public abstract void visit(SetDocumentEntry entry);
    public abstract void visit(SetExtraInfoEntry entry);
    public abstract void visit(SetHyperlinkEntry entry);
    public abstract void visit(SetJobEntry entry);
    public abstract void visit(SetPalletEntry entry);
    public abstract void visit(SetPictureEntry entry);
    public abstract void visit(SetProblemEntry entry);
    public abstract void visit(SetProductEntry entry);
    public abstract void visit(SetScanEntry entry);
    public abstract void visit(SetShareEntry entry);
    public abstract void visit(SetSignatureEntry entry);
    public abstract void visit(ShowTableContentsEntry entry);
    public abstract void visit(TrailerSelectEntry entry);
}
