/*
 * A planning operation with no data fields and a sequence of 0, which hands itself to the
 * visitor's Ecmr entry end handler.
 */
package planning.operations;

import app.entry.codes.ActionType;

import visitor.OperationVisitor;

public class EcmrEntryEndOperation extends PlanningOperation {

	/**
	 * getName returns this public mutable field, so assigning to it changes the reported name.
	 */
	public String name = "EcmrEntryEndOperation";

	public EcmrEntryEndOperation() {
		super(ActionType.ECMR_ENTRY, 0);
	}

	@Override
	public void accept(OperationVisitor visitor) {
		visitor.visitEcmrEntryEnd(this);
	}

	@Override
	public String getName() {
		return name;
	}
}
