/*
 * Turns a wrapped EntryView into an abstract DocumentVisitor that is itself an EntryView and a
 * ViewProvider, so a subclass can stand in for the view while the two view calls pass straight
 * through. Each visit method defined here only writes a debug line. Its tag is always the literal
 * base class name, so logs from different subclasses share one tag. Non-final methods are hooks a
 * subclass overrides to handle that entry type; final ones lock fourteen types to the log-only
 * behaviour for every subclass.
 */
package app.entry.view;

import app.entries.AddStringEntry;
import app.entries.ConvertEntry;
import app.entries.CopyNumberEntry;
import app.entries.CopyStringEntry;
import app.entries.CopyStringVarEntry;
import app.entries.NumericOperationEntry;
import app.entries.SetNumberEntry;
import app.entries.SetStringEntry;
import app.entries.StringLenEntry;
import app.message.CopyBufToPlanItem;
import app.message.CopyPlanToBufItem;
import app.message.FinishPlanningItem;
import app.message.LtcItem;
import app.questionpath.QuestionPathBuffer;
import app.questionpath.message.CompareAndJumpInstruction;
import app.questionpath.message.CopySystemToBufInstruction;
import app.questionpath.message.DecrementAndJumpInstruction;
import app.questionpath.message.NextViewMessage;
import app.questionpath.message.SendTextMessageInstruction;
import app.questionpath.message.SetNextQpInstruction;
import entry.DocumentSessionEntry;
import entry.ScanStateEntry;
import entry.SignatureEntry;
import app.provider.EntryView;
import app.provider.ViewProvider;
import app.commands.ActionEntry;
import app.commands.EmptyEntry;
import app.visitor.DocumentVisitor;

import com.galdavik.txflexapp.logging.Log;

/**
 * Base for visitors backed by a view. It forwards formatTime and getBuffer to the wrapped view.
 * For the entry types defined below, it writes an "Unexpected" debug line and otherwise ignores
 * the entry. Visits of DocumentVisitor not defined here come from DocumentVisitor or a subclass.
 */
public abstract class BaseEntryViewVisitor implements DocumentVisitor, EntryView, ViewProvider {

    /**
     * Both fields point to the same object. Reassigning one without the other makes formatTime and
     * getBuffer use different views.
     */
    public ViewProvider viewProvider;
    /**
     * Public and non-final; formatTime reads it on every call, so a later reassignment takes
     * effect at once.
     */
    public EntryView view;

    /**
     * The view must also implement ViewProvider, or this cast throws ClassCastException. A null
     * view passes the cast, but formatTime and getBuffer will then throw NullPointerException.
     */
    public BaseEntryViewVisitor(EntryView view) {
        this.view = view;
        this.viewProvider = (ViewProvider) view;

    }

    /**
     * Non-final, as are the visits for CopyBufToPlanItem, NextViewMessage, DocumentSessionEntry,
     * LtcItem, SignatureEntry, FinishPlanningItem, ScanStateEntry, SetNextQpInstruction and
     * CopySystemToBufInstruction; a subclass replaces the log line by overriding them.
     */
    @Override
    public void visitCopyPlanToBufItem(CopyPlanToBufItem entry) {
        // The name comes from the parameter's declared class, not entry.getClass(), so a subclass
        // of the entry type is logged under this name.
        Log.d("BaseEntryViewVisitor", "Unexpected: " + CopyPlanToBufItem.class.getSimpleName());
    }

    @Override
    public void visitCopyBufToPlanItem(CopyBufToPlanItem entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + CopyBufToPlanItem.class.getSimpleName());
    }

    @Override
    public void visitNextView(NextViewMessage entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + NextViewMessage.class.getSimpleName());
    }

    @Override
    public String formatTime(long millis) {
        return view.formatTime(millis);
    }

    @Override
    public void visitDocumentSession(DocumentSessionEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + DocumentSessionEntry.class.getSimpleName());
    }

    @Override
    public void visitLtcItem(LtcItem entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + LtcItem.class.getSimpleName());
    }

    /**
     * Covers only the SignatureEntry overload; visitSignature(SignatureMessage) is not defined
     * here, and the argument's static type decides at compile time which overload runs.
     */
    @Override
    public void visitSignature(SignatureEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + SignatureEntry.class.getSimpleName());
    }


    @Override
    public void visitFinishPlanningItem(FinishPlanningItem entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + FinishPlanningItem.class.getSimpleName());
    }

    /**
     * Final, like the visits for AddString, SetString, Convert, CopyNumber, ActionEntry,
     * CopyString, EmptyEntry, SendTextMessage, DecrementAndJump, SetNumber, CopyStringVar,
     * NumericOperation and CompareAndJump. A subclass that declares any of them fails to compile,
     * so such entries can only be logged.
     */
    @Override
    public final void visitStringLen(StringLenEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + StringLenEntry.class.getSimpleName());
    }

    @Override
    public final void visitAddString(AddStringEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + AddStringEntry.class.getSimpleName());
    }

    @Override
    public void visitScanState(ScanStateEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + ScanStateEntry.class.getSimpleName());
    }

    @Override
    public final void visitSetString(SetStringEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + SetStringEntry.class.getSimpleName());
    }

    @Override
    public final void visitConvert(ConvertEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + ConvertEntry.class.getSimpleName());
    }

    @Override
    public QuestionPathBuffer getBuffer() {
        // Goes through viewProvider, which the constructor sets to the same object as view, so the
        // buffer belongs to the wrapped view rather than to this visitor.
        return this.viewProvider.getBuffer();
    }

    @Override
    public final void visitCopyNumber(CopyNumberEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + CopyNumberEntry.class.getSimpleName());
    }

    @Override
    public final void visitActionEntry(ActionEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + ActionEntry.class.getSimpleName());
    }

    @Override
    public final void visitCopyString(CopyStringEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + CopyStringEntry.class.getSimpleName());
    }

    @Override
    public final void visitEmptyEntry(EmptyEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + EmptyEntry.class.getSimpleName());
    }


    @Override
    public final void visitSendTextMessage(SendTextMessageInstruction entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + SendTextMessageInstruction.class.getSimpleName());
    }

    @Override
    public final void visitDecrementAndJump(DecrementAndJumpInstruction entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + DecrementAndJumpInstruction.class.getSimpleName());
    }

    /**
     * Final in none of the three bases, so every base lets a subclass react to
     * SetNextQpInstruction.
     */
    @Override
    public void visitSetNextQp(SetNextQpInstruction entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + SetNextQpInstruction.class.getSimpleName());
    }

    @Override
    public final void visitSetNumber(SetNumberEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + SetNumberEntry.class.getSimpleName());
    }

    @Override
    public final void visitCopyStringVar(CopyStringVarEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + CopyStringVarEntry.class.getSimpleName());
    }


    @Override
    public final void visitNumericOperation(NumericOperationEntry entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + NumericOperationEntry.class.getSimpleName());
    }

    /**
     * Likewise open in all three bases; only the default differs, a log line here and nothing in
     * the other two.
     */
    @Override
    public void visitCopySystemToBuf(CopySystemToBufInstruction entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + CopySystemToBufInstruction.class.getSimpleName());
    }

    /**
     * Last of the final log-only methods. Types that DocumentVisitor declares but this class
     * omits, such as PlainMessage, must be handled by the subclass or by DocumentVisitor itself.
     */
    @Override
    public final void visitCompareAndJump(CompareAndJumpInstruction entry) {
        Log.d("BaseEntryViewVisitor", "Unexpected: " + CompareAndJumpInstruction.class.getSimpleName());
    }
}
