/*
 * Visitor that decides where a question path goes after an answer element for the current session.
 * Each handler ends the step in one of three ways: it calls finish, which asks the callbacks to go
 * back; it calls close; or it opens a referenced item. The handlers that open items cast the
 * session to the type they expect, pick a reference from it, and fall back to finish when that
 * reference is null. The visitor keeps no state of its own. It reads the session from the
 * callbacks on every call and reaches the path state through them.
 */
package com.galdavik.txflexapp.questionpath.logic;

import app.visitor.ItemContainer;
import app.questionpath.message.ChoiceField;
import app.message2.CancelElement;
import app.message2.DocumentMessage;
import app.message2.DoubleDataElement;
import app.message2.EcmrMessage;
import app.message2.EditPictureMessage;
import app.message2.EmptyElement;
import app.message2.ExtraInfoMessage;
import app.message2.FormattedTextElement;
import app.message2.HiddenStringElement;
import app.message2.IntDataElement;
import app.message2.JumpElement;
import app.message2.LinkClickedElement;
import app.message2.LocationMessage;
import app.message2.NfcScanMessage;
import app.message2.PalletsMessage;
import app.message2.PicturesMessage;
import app.message2.ProblemsMessage;
import app.message2.ProductScanMessage;
import app.message2.SelectedChoiceElement;
import app.message2.SelectedJobMessage;
import app.message2.SelectedProductMessage;
import app.message2.SignatureMessage;
import app.message2.TextMessage;
import app.message2.TrailerSelectionMessage;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.message.JobMessage;
import app.message.ProductMessage;
import app.message.StcMessage;
import app.model.Event;
import app.model.PopupOption;
import app.model.Reference2;
import app.pallet.PlanningEntry;
import app.commands.CommandEntry;
import visitor.ElementVisitor;

public final class ActionVisitor implements ElementVisitor {
    public final Callbacks callbacks;
    /**
     * Every call reads the session from the callbacks. Handlers cast the result to the type they
     * expect, so a session of another type throws ClassCastException.
     */
    public final Event getCurrent() {
        return callbacks.getSession();
    }

    public ActionVisitor(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public final void finish() {
        callbacks.goBack();
    }

    @Override
    public void visitSignatureMessage(SignatureMessage message) {
        finish();
    }

    @Override
    public void visitHiddenString(HiddenStringElement message) {
        finish();
    }

    /**
     * A true flag picks the container's first reference and a false one its last. If the chosen
     * reference is null, the path finishes instead of opening an item.
     */
    @Override
    public void visitJump(JumpElement message) {
        final ItemContainer itemContainer = (ItemContainer) getCurrent();
        final Reference2 reference;

        if (message.isFlag())
            reference = itemContainer.getFirst();
        else
            reference = itemContainer.getLast();

        if (reference == null)
            finish();
        else
            callbacks.openItem(reference);
    }

    @Override
    public void visitLinkClicked(LinkClickedElement message) {
        finish();
    }

    @Override
    public void visitText(TextMessage message) {
        finish();
    }

    /**
     * Going back is allowed only when the choice field accepts multiple selections and the chosen
     * option auto-closes. Every other combination passes false. The option's record is then opened
     * in all cases.
     */
    @Override
    public void visitSelectedChoice(SelectedChoiceElement message) {
        final ChoiceField source = (ChoiceField) getCurrent();
        final PopupOption option = source.getChoice(message.getChoice());

        callbacks.setCanGoBack(source.isMultipleSelect() && option.isAutoClose());

        callbacks.openItem(option.getRecord());
    }

    @Override
    public void visitSelectedJob(SelectedJobMessage message) {
        final JobMessage current = (JobMessage) getCurrent();
        // The job id is registered under the session's id before the reference is checked, so it
        // is kept even when the path finishes without opening anything.
        final long deadline = message.getJobId();

        callbacks.getPathState().register(current, deadline);

        if (current.getReference() != null) {
            // Navigation to the job-level planning entry is requested before the reference is
            // opened.
            callbacks.navigate(new PlanningEntry(deadline, PlanningLevel.JOB));
            callbacks.openItem(current.getReference());
        } else finish();
    }

    @Override
    public void visitIntData(IntDataElement message) {
        finish();
    }

    @Override
    public void visitEmpty(EmptyElement message) {
        finish();
    }

    @Override
    public void visitDoubleData(DoubleDataElement message) {
        finish();
    }

    @Override
    public void visitFormattedText(FormattedTextElement message) {
        finish();
    }

    @Override
    public void visitLocation(LocationMessage message) {
        // The first reference of the current stc message is opened, or the path finishes if there
        // is none.
        final StcMessage current = (StcMessage) getCurrent();

        if (current.getFirstReference() != null)
            callbacks.openItem(current.getFirstReference());
        else
            finish();
    }

    @Override
    public void visitEditPicture(EditPictureMessage message) {
        finish();
    }

    @Override
    public void visitPallets(PalletsMessage message) {
        finish();
    }

    @Override
    public void visitProductScan(ProductScanMessage message) {
        finish();
    }

    @Override
    public void visitDocument(DocumentMessage message) {
        finish();
    }

    @Override
    public void visitNfcScan(NfcScanMessage message) {
        finish();
    }

    @Override
    public void visitEcmr(EcmrMessage message) {
        finish();
    }

    @Override
    public void visitSelectedProduct(SelectedProductMessage message) {
        final ProductMessage current = (ProductMessage) getCurrent();
        // This handler follows the same steps as visitSelectedJob but uses the product id and the
        // product planning level.
        final long deadline = message.getProductId();

        callbacks.getPathState().register(current, deadline);

        if (current.getReference() != null) {
            callbacks.navigate(new PlanningEntry(deadline, PlanningLevel.PRODUCT));
            callbacks.openItem(current.getReference());
        } else finish();
    }

    @Override
    public void visitProblems(ProblemsMessage message) {
        finish();
    }

    @Override
    public void visitTrailerSelection(TrailerSelectionMessage message) {
        final CommandEntry current = (CommandEntry) getCurrent();

        // The instruction reference is used only when the trailer is selected and that reference
        // exists. Otherwise the other reference is tried, and if that is null too, the path
        // finishes. For example, a selected trailer with no instruction reference still opens the
        // other reference when one is present.
        if (message.getSelected() && current.getInstructionReference() != null)
            callbacks.openItem(current.getInstructionReference());
        else if (current.getOtherReference() != null)
            callbacks.openItem(current.getOtherReference());
        else
            finish();
    }

    @Override
    public void visitPictures(PicturesMessage message) {
        finish();
    }

    @Override
    public void visitExtraInfo(ExtraInfoMessage message) {
        finish();
    }

    @Override
    public void visitCancel(CancelElement message) {
        // Cancel is the only handler that closes instead of going back.
        callbacks.close();
    }

    /**
     * These are the hooks the visitor drives. getSession supplies the context for each answer, and
     * getPathState supplies the shared registry of chosen ids.
     */
    public interface Callbacks {
        void openItem(Reference2 item);
        void setCanGoBack(boolean itemAutoClose);
        void goBack();
        void close();
        Event getSession();
        PathState getPathState();
        void navigate(PlanningEntry planningEntry);
    }
}
