/*
 * Pulls the planning entry out of a location answer. findTarget clears result, lets the element
 * dispatch to this visitor through accept, and returns whatever the handler stored. Only
 * visitLocation writes result, so every other element type leaves it null. Because result is an
 * instance field that is reset on each call, calls to findTarget on one instance must not overlap.
 */
package com.galdavik.txflexapp.questionpath.logic;

import app.message2.CancelElement;
import app.message2.DocumentMessage;
import app.message2.DoubleDataElement;
import app.message2.EcmrMessage;
import app.message2.Element2;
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
import app.pallet.PlanningEntry;
import visitor.ElementVisitor;

public final class TargetFinderVisitor implements ElementVisitor {
    /**
     * Holds the value for the current findTarget call. Between calls it keeps the value from the
     * last call.
     */
    public PlanningEntry result;

    // Returns the planning entry of a location answer, or null for any other element.
    public PlanningEntry findTarget(Element2 element2) {
        // The reset is needed because most handlers never write result. Without it, a text element
        // looked up after a location element would return the earlier location's entry.
        result = null;
        element2.accept(this);
        return result;
    }

    /**
     * This handler is empty, like all the others except visitLocation, so result stays null.
     */
    @Override
    public void visitSignatureMessage(SignatureMessage signatureMessage) {

    }

    @Override
    public void visitHiddenString(HiddenStringElement hiddenStringElement) {

    }

    @Override
    public void visitJump(JumpElement jumpElement) {

    }

    @Override
    public void visitLinkClicked(LinkClickedElement linkClickedElement) {

    }

    @Override
    public void visitText(TextMessage textMessage) {

    }

    @Override
    public void visitSelectedChoice(SelectedChoiceElement selectedChoiceElement) {

    }

    @Override
    public void visitSelectedJob(SelectedJobMessage selectedJobMessage) {

    }

    @Override
    public void visitIntData(IntDataElement intDataElement) {

    }

    @Override
    public void visitEmpty(EmptyElement emptyElement) {

    }

    @Override
    public void visitDoubleData(DoubleDataElement doubleDataElement) {

    }

    @Override
    public void visitFormattedText(FormattedTextElement formattedTextElement) {

    }

    @Override
    public void visitLocation(LocationMessage locationMessage) {
        // The location is stored as returned, so a location answer whose getLocation is null also
        // yields null.
        this.result = locationMessage.getLocation();
    }

    @Override
    public void visitEditPicture(EditPictureMessage editPictureMessage) {
        
    }

    @Override
    public void visitPallets(PalletsMessage palletsMessage) {

    }

    @Override
    public void visitProductScan(ProductScanMessage productScanMessage) {

    }

    @Override
    public void visitDocument(DocumentMessage documentMessage) {

    }

    @Override
    public void visitNfcScan(NfcScanMessage nfcScanMessage) {

    }

    /**
     * The eCMR handler is empty too and leaves result unset.
     */
    @Override
    public void visitEcmr(EcmrMessage ecmrMessage) {
    }

    @Override
    public void visitSelectedProduct(SelectedProductMessage selectedProductMessage) {

    }

    @Override
    public void visitProblems(ProblemsMessage problemsMessage) {

    }

    @Override
    public void visitTrailerSelection(TrailerSelectionMessage trailerSelectionMessage) {

    }

    @Override
    public void visitPictures(PicturesMessage picturesMessage) {

    }

    @Override
    public void visitExtraInfo(ExtraInfoMessage extraInfoMessage) {

    }

    @Override
    public void visitCancel(CancelElement cancelElement) {

    }
}
