/*
 * Implements a SET_SHARE entry that pairs an item id with a RequirementLevel starting at OPTIONAL,
 * dispatches itself to a DocumentVisitor and is carried across a Parcel.
 */
package app.message;

import android.os.Parcel;

import app.protocol.InstructionType;
import app.protocol.RequirementLevel;
import app.visitor.DocumentVisitor;

/**
 * Has the same field layout as the SET_HYPERLINK message and differs only in its instruction type
 * and visitor method.
 */
public final class ShareMessage extends StatefulEntry {

    public long id;

    public RequirementLevel requirementLevel;

    public ShareMessage(final long userId) {
        super(InstructionType.SET_SHARE, userId);
        // Stays -1 until setSingleItemId is called.
        this.id = -1;
        this.requirementLevel = RequirementLevel.OPTIONAL;
    }

    @Override
    public void update(final DocumentVisitor visitor) {
        visitor.visitShare(this);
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

    public ShareMessage(Parcel in) {
        super(InstructionType.SET_SHARE, in);
        this.id = in.readLong();
        // The level travels as the int from getValue and comes back through
        // RequirementLevel.fromValue, read right after the long id, as writeToParcel orders them.
        this.requirementLevel = RequirementLevel.fromValue(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeInt(requirementLevel.getValue());
    }


}
