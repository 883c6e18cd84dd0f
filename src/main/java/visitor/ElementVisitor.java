/*
 * Gives every app.message2 element and message type its own visit method with an empty default
 * body. An implementation therefore overrides only the types it cares about; for example, a
 * visitor that collects typed text overrides visitText alone and stays silent for every other
 * element. Adding a new visit method here breaks no existing implementer, because it inherits the
 * empty body.
 */
package visitor;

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

/**
 * Visitor over the app.message2 elements: each element's accept calls the overload for its own type;
 * a type the visitor does not override is ignored.
 */
public interface ElementVisitor {
    /**
     * The methods follow the alphabetical order of their names; placing new ones in that order
     * keeps the list easy to scan.
     */
    default void visitCancel(CancelElement cancelElement) {
    }
    default void visitDocument(DocumentMessage documentMessage) {
    }
    default void visitDoubleData(DoubleDataElement doubleDataElement) {
    }
    default void visitEcmr(EcmrMessage ecmrMessage) {
    }
    default void visitEditPicture(EditPictureMessage editPictureMessage) {
    }
    default void visitEmpty(EmptyElement emptyElement) {
    }
    default void visitExtraInfo(ExtraInfoMessage extraInfoMessage) {
    }
    default void visitFormattedText(FormattedTextElement formattedTextElement) {
    }
    default void visitHiddenString(HiddenStringElement hiddenStringElement) {
    }
    /**
     * Integer and double values arrive through separate methods, so a visitor that reads numeric
     * data has to override both visitIntData and visitDoubleData.
     */
    default void visitIntData(IntDataElement intDataElement) {
    }
    default void visitJump(JumpElement jumpElement) {
    }
    default void visitLinkClicked(LinkClickedElement linkClickedElement) {
    }
    default void visitLocation(LocationMessage locationMessage) {
    }
    default void visitNfcScan(NfcScanMessage nfcScanMessage) {
    }
    default void visitPallets(PalletsMessage palletsMessage) {
    }
    default void visitPictures(PicturesMessage picturesMessage) {
    }
    default void visitProblems(ProblemsMessage problemsMessage) {
    }
    default void visitProductScan(ProductScanMessage productScanMessage) {
    }
    default void visitSelectedChoice(SelectedChoiceElement selectedChoiceElement) {
    }
    default void visitSelectedJob(SelectedJobMessage selectedJobMessage) {
    }
    default void visitSelectedProduct(SelectedProductMessage selectedProductMessage) {
    }
    /**
     * Unlike the other Message types, whose method names drop that suffix, this method keeps it in
     * its name.
     */
    default void visitSignatureMessage(SignatureMessage signatureMessage) {
    }
    default void visitText(TextMessage textMessage) {
    }
    default void visitTrailerSelection(TrailerSelectionMessage trailerSelectionMessage) {
    }
}
