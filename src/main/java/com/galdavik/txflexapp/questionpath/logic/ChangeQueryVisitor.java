/*
 * Undoes the stored effects of answers when a result record is changed. visitNode first stores the
 * record's deadline in lastId and then lets the record's target element dispatch back to this
 * visitor. Only signature and document elements have handlers with a body. Both work through the
 * picture service, and the signature handler also hides a planning item with the repository.
 * Nothing is returned, and all effects happen through these two collaborators.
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
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import app.planning2.PlanningRepository;
import app.questionpath.ResultRecord;

/**
 * Node visitor for the answers of a result record. A signature hides the item and marks its
 * picture's session deleted. A document marks its file deleted. All other answers are ignored.
 */
public final class ChangeQueryVisitor implements NodeVisitor {
    /**
     * Picture service through which signature pictures are looked up and marked deleted.
     */
    public final PictureService context;
    /**
     * Repository whose item with id lastId is hidden when a signature answer is changed.
     */
    public final PlanningRepository navigator;
    /**
     * Set by visitNode before dispatch and read by visitSignatureMessage. Element handlers therefore give
     * correct results only when reached through visitNode.
     */
    public long lastId;

    public ChangeQueryVisitor(PictureService pictureService, PlanningRepository planningRepository) {
        this.context = pictureService;
        this.navigator = planningRepository;
    }

    @Override
    public void visitSignatureMessage(SignatureMessage signatureMessage) {
        // The item is hidden before the picture lookup, so it stays hidden even when the signature
        // has no file name or no matching picture.
        navigator.setItemVisible(lastId, false);

        final String signaturePicture = signatureMessage.getSignatureFile();

        // A null or empty file name ends the step here, without any lookup.
        if (signaturePicture == null || signaturePicture.isEmpty())
            return;

        final PictureInfo signature = context.findPictureByName(signaturePicture);

        // A name with no matching picture is skipped without error.
        if (signature == null) return;

        // The deletion mark goes to the picture's document session id, not to the picture found by
        // name.
        context.markDeleted(signature.getDocSessionId(), true);
    }

    /**
     * This handler and every other one with an empty body leave no trace when their element type
     * is the record's target.
     */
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

    @Override
    public void visitDocument(DocumentMessage documentMessage) {
        // The document's timestamp is passed as the id to mark deleted, in the same call the
        // signature handler makes with a session id.
        context.markDeleted(documentMessage.getTimestamp(), true);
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

    @Override
    public void visitNode(ResultRecord resultRecord) {
        // The record's deadline becomes the item id that visitSignatureMessage passes to setItemVisible.
        lastId = resultRecord.getDeadline();

        // A record without a target only updates lastId.
        if (resultRecord.getTarget() != null)
            resultRecord.getTarget().accept(this);
    }

}
