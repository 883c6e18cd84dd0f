/*
 * Models a question whose answers are PopupOption choices kept in a SparseArray keyed by each
 * option's getCount value. Options are added through addChoice, looked up by that key with
 * getChoice, and listed through getChoices. Parcelling writes the base data, the multiple-select
 * flag and a count, then each option in key order. Reading rebuilds the same number of options,
 * links each back to this field with setAlert, and re-adds them. The assignment state is not
 * parcelled and starts at UNASSIGNED in every constructor.
 */
package app.questionpath.message;

import android.os.Parcel;
import android.util.SparseArray;

import app.model.ActionEvent;
import app.model.PopupOption;
import app.protocol.InstructionType;
import app.protocol.ProblemType;

import com.galdavik.txflexapp.utility.ParcelUtility;
import com.galdavik.txflexapp.utility.ListUtils;

import app.visitor.DocumentVisitor;

import java.util.List;

/**
 * Question with a set of choices.
 * */
public class ChoiceField extends ActionEvent
{

    /**
     * Because keys come from getCount, two choices with the same count share one slot, and the
     * later addChoice replaces the earlier one.
     */
    public SparseArray choices;
    public boolean multipleSelect;
    public ProblemType assignmentState;

    public ChoiceField(long instructionNumber)
    {
        this(InstructionType.CHOICE, instructionNumber);
    }

    public ChoiceField(Parcel parcel)
    {
        this(InstructionType.CHOICE, parcel);
    }

    /**
     * Lets subclasses such as the variable variant pass their own instruction type while sharing
     * the same setup.
     */
    public ChoiceField(InstructionType instruction, long instructionNumber)
    {
        super(instruction, instructionNumber);
        choices = new SparseArray();
        assignmentState = ProblemType.UNASSIGNED;
    }

    public ChoiceField(InstructionType instruction, Parcel parcel)
    {
        super(instruction, parcel);
        assignmentState = ProblemType.UNASSIGNED;

        multipleSelect = ParcelUtility.readBoolean(parcel);
        final int choiceCount = parcel.readInt();
        // Sized with the count just read, so the loop below fills it without growing.
        choices = new SparseArray(choiceCount);

        for (int i = 0; i < choiceCount; i++)
        {
            PopupOption choice = new PopupOption(parcel);
            // Links each restored option back to its owning field before it is stored.
            choice.setAlert(this);
            addChoice(choice);
        }
    }


    /**
     * DocumentVisitor
     * */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitChoiceField(this);
    }


    /**
     * Set/Edit methods.
     * */
    public void addChoice(PopupOption choice)
    {
        choices.put(choice.getCount(), choice);
    }


    /**
     * Get/Find methods.
     * */
    public PopupOption getChoice(int id)
    {
        // Returns null when no choice has that key, since SparseArray.get gives null for a missing
        // key.
        return (PopupOption) choices.get(id);
    }

    public List<PopupOption> getChoices()
    {
        // The list is built by ListUtils.asList over the sparse array.
        List choiceList =  ListUtils.asList(choices);
        return choiceList;
    }

    public ProblemType getAssignmentState()
    {
        return assignmentState;
    }


    public boolean isMultipleSelect()
    {
        return multipleSelect;
    }


    /**
     * Set/Edit methods.
     * */
    public void setMultipleSelect(boolean multipleSelect)
    {
        this.multipleSelect = multipleSelect;
    }

    public void setAssignmentState(ProblemType assignmentState)
    {
        this.assignmentState = assignmentState;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        ParcelUtility.writeBoolean(multipleSelect, parcel);

        final int choiceCount = choices.size();
        parcel.writeInt(choiceCount);

        // valueAt walks entries in ascending key order, so options are written sorted by key; with
        // zero choices only the count 0 is written.
        for (int i = 0; i < choiceCount; i++)
        {
            PopupOption choice = (PopupOption) choices.valueAt(i);
            choice.writeToParcel(parcel, flags);
        }
    }
}
