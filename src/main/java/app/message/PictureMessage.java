/*
 * Implements a SET_PICTURE entry that holds a boolean and an optional StatusPair but no item id;
 * it dispatches itself to a DocumentVisitor and is carried across a Parcel.
 */
package app.message;

import android.os.Parcel;

import app.model.StatusPair;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;
import app.visitor.DocumentVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class PictureMessage extends StatefulEntry {

    public boolean flag;
    public StatusPair statusPair;

    public PictureMessage(final long userId) {
        super(InstructionType.SET_PICTURE, userId);
        this.flag = false;

    }

    @Override
    public void update(final DocumentVisitor visitor) {
        visitor.visitPicture(this);
    }

    /**
     * Returns statusPair, which is null after the userId constructor until setStatusPair is
     * called.
     */
    public StatusPair getDefaultComment() {
        return statusPair;
    }

    /**
     * Returns flag, which starts false and is changed through setFlag.
     */
    public boolean isCommentReadOnly() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    public void setStatusPair(final StatusPair statusPair) {
        this.statusPair = statusPair;
    }

    public PictureMessage(Parcel in) {
        super(InstructionType.SET_PICTURE, in);
        // With no id field, flag is the first value after the base part, unlike the sibling
        // entries that read a long first.
        this.flag = ParcelUtility.readBoolean(in);

        this.statusPair = ParcelSerializer.readFirstRef(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtility.writeBoolean(flag, dest);

        ParcelSerializer.writeFirstIfPresent(statusPair, dest, flags);
    }


}
