package app.format;

import app.message2.DoubleDataElement;
import app.message2.EcmrMessage;
import app.message2.Element2;
import app.message2.FormattedTextElement;
import app.message2.HiddenStringElement;
import app.message2.IntDataElement;
import app.message2.JumpElement;
import app.message2.LocationMessage;
import app.message2.NfcScanMessage;
import app.message2.SelectedChoiceElement;
import app.message2.TextMessage;
import app.message2.TrailerSelectionMessage;
import visitor.ElementVisitor;

/**
 * Turns an answer element into the Value text of a question path feedback (the element twin of
 * EntryFeedbackDataProvider). Types not visited here send an empty string. The result sits in a
 * field between accept and return, so calls on one instance must not overlap.
 */
public class ValueFormatter implements ElementVisitor {
    private String value;

    public String format(Element2 element) {
        value = null;
        if (element != null) {
            element.accept(this);
        }
        return value == null ? "" : value;
    }

    @Override
    public void visitText(TextMessage textMessage) { value = textMessage.getText(); }

    @Override
    public void visitHiddenString(HiddenStringElement hiddenStringElement) { value = hiddenStringElement.getText(); }

    @Override
    public void visitFormattedText(FormattedTextElement formattedTextElement) { value = "1"; }

    @Override
    public void visitSelectedChoice(SelectedChoiceElement selectedChoiceElement) { value = String.valueOf(selectedChoiceElement.getChoice()); }

    @Override
    public void visitJump(JumpElement jumpElement) { value = jumpElement.isFlag() ? "0" : "1"; }

    @Override
    public void visitIntData(IntDataElement intDataElement) { value = String.valueOf(intDataElement.getValue()); }

    @Override
    public void visitDoubleData(DoubleDataElement doubleDataElement) { value = String.valueOf(doubleDataElement.getValue()); }

    @Override
    public void visitTrailerSelection(TrailerSelectionMessage trailerSelectionMessage) { value = trailerSelectionMessage.getTrailerId(); }

    @Override
    public void visitLocation(LocationMessage locationMessage) { value = "||~||"; }

    @Override
    public void visitNfcScan(NfcScanMessage nfcScanMessage) { value = nfcScanMessage.getTagId(); }

    @Override
    public void visitEcmr(EcmrMessage ecmrMessage) { value = ecmrMessage.getNote(); }
}
