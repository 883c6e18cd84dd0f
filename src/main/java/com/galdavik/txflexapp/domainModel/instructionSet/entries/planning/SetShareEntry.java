/*
 * Holds a SET_SHARE instruction entry: an item id and a selection method type added to
 * BaseSetEntry's data, carried through an Android Parcel. The parcel constructor reads the long id
 * and then the method type as an int, in the order writeToParcel writes them. The type is
 * converted with getValue and SelectMethodType.valueOf(int), so those two mappings must agree.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.SelectMethodType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;

/// <summary>
/// SET_SHARE
/// </summary>
public final class SetShareEntry extends BaseSetEntry {

    //---------------------------------- Members ---------------------------------------------

    private SelectMethodType selectMethodType;

    /**
     * -1 from the id constructor until set; taken from the parcel otherwise.
     */
    private long singleItemId;

    //---------------------------------- Constructor -----------------------------------------

    public SetShareEntry(long id) {
        // Sets defaults of -1 for the item id and OPTIONAL for the method type. writeToParcel can
        // then call getValue on a non-null type even if no setter ran.
        super(InstructionType.SET_SHARE, id);
        singleItemId = -1L;
        selectMethodType = SelectMethodType.OPTIONAL;
    }

    public SetShareEntry(Parcel parcel) {
        super(InstructionType.SET_SHARE, parcel);
        singleItemId = parcel.readLong();
        // Turns the stored int back into the enum through valueOf(int). For a round trip, it must
        // return the constant whose getValue produced that int.
        selectMethodType = SelectMethodType.valueOf(parcel.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeLong(singleItemId);
        // Stores the enum as its int value rather than by name, right after the id.
        dest.writeInt(selectMethodType.getValue());
    }

    //------------------------------------ Methods -------------------------------------------

    @Override
    public void accept(BaseEntryVisitor entryVisitor) {
        entryVisitor.visit(this);
    }

    public long getSingleItemId() {
        return singleItemId;
    }

    public void setSingleItemId(long singleItemId) {
        this.singleItemId = singleItemId;
    }

    public SelectMethodType getSelectMethodType() {
        return selectMethodType;
    }

    public void setSelectMethodType(SelectMethodType selectMethodType) {
        this.selectMethodType = selectMethodType;
    }
}
