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
 * Visitor over the app.message2 elements: each element's accept calls the overload for its own type.
 */
public interface ElementVisitor {
    void visitCancel(CancelElement cancelElement);
    void visitDocument(DocumentMessage documentMessage);
    void visitDoubleData(DoubleDataElement doubleDataElement);
    void visitEcmr(EcmrMessage ecmrMessage);
    void visitEditPicture(EditPictureMessage editPictureMessage);
    void visitEmpty(EmptyElement emptyElement);
    void visitExtraInfo(ExtraInfoMessage extraInfoMessage);
    void visitFormattedText(FormattedTextElement formattedTextElement);
    void visitHiddenString(HiddenStringElement hiddenStringElement);
    void visitIntData(IntDataElement intDataElement);
    void visitJump(JumpElement jumpElement);
    void visitLinkClicked(LinkClickedElement linkClickedElement);
    void visitLocation(LocationMessage locationMessage);
    void visitNfcScan(NfcScanMessage nfcScanMessage);
    void visitPallets(PalletsMessage palletsMessage);
    void visitPictures(PicturesMessage picturesMessage);
    void visitProblems(ProblemsMessage problemsMessage);
    void visitProductScan(ProductScanMessage productScanMessage);
    void visitSelectedChoice(SelectedChoiceElement selectedChoiceElement);
    void visitSelectedJob(SelectedJobMessage selectedJobMessage);
    void visitSelectedProduct(SelectedProductMessage selectedProductMessage);
    void visitSignatureMessage(SignatureMessage signatureMessage);
    void visitText(TextMessage textMessage);
    void visitTrailerSelection(TrailerSelectionMessage trailerSelectionMessage);
}
