/*
 * Pairs an int action ID with a long text ID and an optional name, and carries them across Android
 * Parcels. writeToParcel writes the action ID, the text ID and then the name through
 * ParcelUtility. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.utility.ParcelUtility;

public final class InstructionsetActivity implements Parcelable {

    private final int actionId;
    private final long textId;
    /**
     * Starts null and stays null with the two-argument constructor; the only field that can change
     * after construction.
     */
    private String name = null;

    public InstructionsetActivity(int actionId, long textId) {
        this.actionId = actionId;
        this.textId = textId;
    }

    public InstructionsetActivity(int actionId, long textId, String name) {
        this.actionId = actionId;
        this.textId = textId;
        this.name = name;
    }

    /**
     * Reads must follow writeToParcel's exact order; any field added to one side needs the same
     * position on the other.
     */
    protected InstructionsetActivity(Parcel in) {
        actionId = in.readInt();
        textId = in.readLong();
        name = ParcelUtility.readStringFromParcel(in);
    }

    public static final Creator<InstructionsetActivity> CREATOR = new Creator<InstructionsetActivity>() {
        @Override
        public InstructionsetActivity createFromParcel(Parcel in) {
            return new InstructionsetActivity(in);
        }

        @Override
        public InstructionsetActivity[] newArray(int size) {
            return new InstructionsetActivity[size];
        }
    };

    public int getActionId() {
        return actionId;
    }

    public long getTextId() {
        return textId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.actionId);
        dest.writeLong(this.textId);
        ParcelUtility.writeStringToParcel(this.name, dest);
    }
}
