/*
 * Reuses all of ChoiceField's storage and parcelling, but tags itself CHOICE_VAR and sends
 * visitors to visitChoiceVarField instead of visitChoiceField.
 */
package app.questionpath.message;

import android.os.Parcel;

import app.protocol.InstructionType;

import app.visitor.DocumentVisitor;

/**
 * Variable variant of ChoiceField.
 * */
public class ChoiceVarField extends ChoiceField
{

    public ChoiceVarField(long instructionNumber)
    {
        super(InstructionType.CHOICE_VAR, instructionNumber);
    }

    public ChoiceVarField(Parcel parcel)
    {
        super(InstructionType.CHOICE_VAR, parcel);
    }

    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitChoiceVarField(this);
    }
}
