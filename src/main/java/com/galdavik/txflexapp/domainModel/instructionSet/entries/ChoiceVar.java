package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;

/**
 * This class represents an entry that asks for a choice from a list of options.
 */
public class ChoiceVar extends Choice {

	/**
	 * Constructs a new ChoiceVar instance.
	 * @param id The questionPath id.
	 */
	public ChoiceVar(long id) {
		// Same data as Choice but with type CHOICE_VAR, so the two can be told apart.
		super(InstructionType.CHOICE_VAR, id);
	}

	/**
	 * Constructs a new ChoiceVar instance.
	 * @param parcel The parcel containing the data.
	 */
	public ChoiceVar(Parcel parcel) {
		// The parcel layout is exactly Choice's; only the type differs.
		super(InstructionType.CHOICE_VAR, parcel);
	}

	@Override
	public void accept(BaseEntryVisitor visitor) {
		// Overridden so the visitor's ChoiceVar overload is chosen instead of the Choice one.
		visitor.visit(this);
	}
}
