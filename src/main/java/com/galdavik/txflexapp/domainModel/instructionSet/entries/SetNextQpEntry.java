/*
 * Carries a set-next-QP instruction: an optional NextQpAction and a cancelCurrentQp flag, parceled
 * after the base entry data and handed to visitors through accept.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.NextQpAction;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class SetNextQpEntry extends BaseEntry {

    private NextQpAction nextQpAction;
    private boolean cancelCurrentQp;

    public SetNextQpEntry(long identifier) {
        super(InstructionType.SET_NEXT_QP, identifier);
    }

    public SetNextQpEntry(Parcel in) {
        super(InstructionType.SET_NEXT_QP, in);

        // A boolean flag comes before the optional NextQpAction; when it is false the action stays
        // null and the next value read is cancelCurrentQp.
        if (ParcelUtility.readBooleanFromParcel(in))
            this.nextQpAction = new NextQpAction(in);

        this.cancelCurrentQp = ParcelUtility.readBooleanFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // The result of writeHasInstance decides whether the action is written; cancelCurrentQp
        // follows, the same order the Parcel constructor reads.
        if (ParcelUtility.writeHasInstance(this.nextQpAction, dest))
            this.nextQpAction.writeToParcel(dest, flags);

        ParcelUtility.writeBooleanToParcel(this.cancelCurrentQp, dest);
    }

    @Override
    public void accept(@NonNull BaseEntryVisitor baseEntryVisitor) {
        baseEntryVisitor.visit(this);
    }

    public NextQpAction getNextQpAction() {
        return nextQpAction;
    }

    public void setNextQpAction(NextQpAction nextQpAction) {
        this.nextQpAction = nextQpAction;
    }

    public boolean isCancelCurrentQp() {
        return cancelCurrentQp;
    }

    public void setCancelCurrentQp(boolean cancelCurrentQp) {
        this.cancelCurrentQp = cancelCurrentQp;
    }
}
