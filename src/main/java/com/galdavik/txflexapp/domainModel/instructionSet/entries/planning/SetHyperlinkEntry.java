/*
 * Holds the settings of a SET_HYPERLINK instruction entry and converts them to and from a Parcel
 * after the BaseSetEntry fields. It carries no display buffer reference, and the select method is
 * stored as its int value.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.SelectMethodType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;

public final class SetHyperlinkEntry extends BaseSetEntry {
    private long singleItemId;
    private SelectMethodType selectMethodType;

    public SetHyperlinkEntry(long id) {
        super(InstructionType.SET_HYPERLINK, id);
        singleItemId = -1;
        // New entries default to the OPTIONAL select method, so writeToParcel can call getValue on
        // it without a prior set.
        selectMethodType = SelectMethodType.OPTIONAL;
    }

    public SetHyperlinkEntry(Parcel in) {
        super(InstructionType.SET_HYPERLINK, in);
        singleItemId = in.readLong();
        // The int written by writeToParcel is mapped back to the enum through valueOf, right after
        // singleItemId, to match the write order.
        selectMethodType = SelectMethodType.valueOf(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(singleItemId);
        out.writeInt(selectMethodType.getValue());
    }

    /**
     * Double dispatch so the visitor runs its SetHyperlinkEntry overload.
     */
    public void accept(BaseEntryVisitor baseEntryVisitor){
        baseEntryVisitor.visit(this);
    }

    public long getSingleItemId() {
        return singleItemId;
    }

    public void  setSingleItemId(long singleItemId) {
        this.singleItemId = singleItemId;
    }

    public SelectMethodType getSelectMethodType() {
        return selectMethodType;
    }

    public void setSelectMethodType(SelectMethodType selectMethodType) {
        this.selectMethodType = selectMethodType;
    }
}
