/*
 * A ChoiceField tagged SCAN_STATE whose update sends visitors to visitScanState instead of the
 * inherited dispatch; QuestionFragmentFactory assigns no fragment there.
 */
package entry;

import app.protocol.InstructionType;

import app.questionpath.message.ChoiceField;

import app.visitor.DocumentVisitor;

import android.os.Parcel;

public final class ScanStateEntry extends ChoiceField {
    public ScanStateEntry(long id) {
        super(InstructionType.SCAN_STATE, id);
    }

    public ScanStateEntry(Parcel in) {
        super(InstructionType.SCAN_STATE, in);
    }

    @Override
    public void update(DocumentVisitor visitor) {
        visitor.visitScanState(this);
    }
}
