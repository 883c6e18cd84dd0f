/*
 * Stands for an instruction of any given type that has no data of its own. Unlike the other
 * entries, it takes its InstructionType from the caller, parcels only the base data, and still
 * reaches visitors through its own visit overload.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;

public final class UnsupportedEntry extends BaseEntry {

    public UnsupportedEntry(@NonNull InstructionType instructionType, long identifier) {
        super(instructionType, identifier);
    }

    public UnsupportedEntry(@NonNull InstructionType instructionType, @NonNull Parcel in) {
        super(instructionType, in);
    }

    @Override
    public void accept(@NonNull BaseEntryVisitor baseEntryVisitor) {
        baseEntryVisitor.visit(this);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
