/*
 * An Event placeholder holding only an id with the UNKNOWN instruction type; visiting it throws
 * UnsupportedOperationException.
 */
package entry2;

import app.visitor.DocumentVisitor;

import app.model.Event;

import app.protocol.InstructionType;

public class EntryProxy extends Event {

	public EntryProxy(long id) {
		super(InstructionType.UNKNOWN, id);
	}


	@Override
	public void update(DocumentVisitor v) {
		throw new UnsupportedOperationException("Cannot visit an instance of EntryProxy");
	}
}
