/*
 * Event with no payload of its own, for any instruction type, dispatched to the visitor's
 * visitPlain.
 */
package app.questionpath.message;

import app.visitor.DocumentVisitor;
import app.model.Event;
import app.protocol.InstructionType;

public final class PlainMessage extends Event {

    public PlainMessage(InstructionType instructionType, long messageId) {
        super(instructionType, messageId);
    }

    @Override
    public void update(DocumentVisitor instructionSetVisitor) {
        instructionSetVisitor.visitPlain(this);
    }
}
