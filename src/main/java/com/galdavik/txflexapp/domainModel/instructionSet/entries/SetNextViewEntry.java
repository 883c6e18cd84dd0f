/*
 * Holds a set-next-view instruction whose only data is an int view type, parceled after the base
 * entry data and passed to visitors through accept.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public class SetNextViewEntry extends BaseEntry {

    /**
     * A raw int with no enum mapping in this class; entries created from an identifier keep 0
     * until setViewType is called.
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public SetNextViewEntry(long identifier) {
        super(InstructionType.SET_NEXT_VIEW, identifier);
    }

    public SetNextViewEntry(Parcel in) {
        super(InstructionType.SET_NEXT_VIEW, in);
        this.viewType = ParcelUtility.readIntFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(this.viewType);
    }

    @Override
    public void accept(@NonNull BaseEntryVisitor baseEntryVisitor) {
        baseEntryVisitor.visit(this);
    }
}
