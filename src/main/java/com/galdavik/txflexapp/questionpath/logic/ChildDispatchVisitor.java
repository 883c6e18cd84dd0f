/*
 * Group visitor that takes a result record, hands its target element back to itself through
 * accept, and then stops. Every element handler has an empty body, so dispatching any element type
 * produces no effect. The picture service and planning repository are stored at construction as
 * final fields.
 */
package com.galdavik.txflexapp.questionpath.logic;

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
import app.picture.PictureService;
import app.planning2.PlanningRepository;
import app.questionpath.ResultRecord;

public final class ChildDispatchVisitor implements GroupVisitor {

    public final PictureService host;
    public final PlanningRepository listener;

    public ChildDispatchVisitor(PictureService pictureService, PlanningRepository planningRepository) {
        this.host = pictureService;
        this.listener = planningRepository;
    }

    /**
     * Unlike ChangeQueryVisitor, a signature here neither hides an item nor marks a picture
     * deleted.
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

    /**
     * Document answers mark nothing deleted here, unlike in the node visitor.
     */
    @Override
    public void visitDocument(DocumentMessage documentMessage) {

    }

    @Override
    public void visitNfcScan(NfcScanMessage nfcScanMessage) {

    }

    @Override
    public void visitEcmr(EcmrMessage ecmrMessage) {

    }

    @Override
    public void visitSelectedProduct(SelectedProductMessage selectedProductMessage) {

    }

    @Override
    public void visitProblems(ProblemsMessage problemsMessage) {

    }

    /**
     * A record whose target is null is skipped without dispatch.
     */
    @Override
    public void visitGroup(ResultRecord resultRecord) {
        if (resultRecord.getTarget() != null) {
            // Calling accept dispatches on the element's runtime type to the matching visit method
            // above, and each of those methods returns without acting.
            resultRecord.getTarget().accept(this);
        }
    }

    /**
     * Trailer selections, along with the pictures, extra info and cancel handlers below, are also
     * ignored.
     */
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
