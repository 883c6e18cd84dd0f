/*
 * Implements a SET_HYPERLINK entry that pairs an item id with a RequirementLevel, dispatches
 * itself to a DocumentVisitor and is carried across a Parcel.
 */
package app.message;

import android.os.Parcel;

import app.protocol.InstructionType;
import app.protocol.RequirementLevel;
import app.visitor.DocumentVisitor;

public final class HyperlinkMessage extends StatefulEntry {
    public long id;

    public RequirementLevel requirementLevel;

    public HyperlinkMessage(final long userId) {
        super(InstructionType.SET_HYPERLINK, userId);
        // The id stays -1 until setSingleItemId is called, and the level starts at OPTIONAL.
        this.id = -1;
        this.requirementLevel = RequirementLevel.OPTIONAL;
    }

    @Override
    public void update(final DocumentVisitor visitor) {
        visitor.visitHyperlink(this);
    }

    public RequirementLevel getRequirementLevel() {
        return requirementLevel;
    }

    public long getSingleItemId() {
        return id;
    }

    public void setRequirementLevel(final RequirementLevel requirementLevel) {
        this.requirementLevel = requirementLevel;
    }

    public void setSingleItemId(final long id) {
        this.id = id;
    }

    public HyperlinkMessage(Parcel in) {
        super(InstructionType.SET_HYPERLINK, in);
        this.id = in.readLong();
        // The level crosses the Parcel as the int from getValue and is turned back with
        // RequirementLevel.fromValue, so those two must map the same numbers.
        this.requirementLevel = RequirementLevel.fromValue(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeInt(requirementLevel.getValue());
    }

}
