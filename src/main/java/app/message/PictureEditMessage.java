/*
 * Implements a SET_PICTURE_EDIT entry with an item id, a boolean and an optional StatusPair.
 * update hands it to the visitor's visitPictureEdit, and the two Parcel methods carry the same
 * fields in the same order.
 */
package app.message;

import android.os.Parcel;

import app.model.StatusPair;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;
import app.visitor.DocumentVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * This is the only message class here not declared final, so a subclass that adds fields must
 * write them after this writeToParcel and read them after this constructor.
 */
public class PictureEditMessage extends StatefulEntry {
    public long id;

    public boolean flag;

    public StatusPair statusPair;

    public PictureEditMessage(final long userId) {
        super(InstructionType.SET_PICTURE_EDIT, userId);
        // Stays -1 until setSingleItemId is called.
        this.id = -1;
        this.flag = false;
    }

    @Override
    public void update(final DocumentVisitor visitor) {
        visitor.visitPictureEdit(this);
    }

    public StatusPair getStatusPair() {
        return statusPair;
    }

    public long getSingleItemId() {
        return id;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setStatusPair(final StatusPair statusPair) {
        this.statusPair = statusPair;
    }

    public void setSingleItemId(final long id) {
        this.id = id;
    }

    public PictureEditMessage(Parcel in) {
        super(InstructionType.SET_PICTURE_EDIT, in);
        // Values are read after the base part in write order: id, then flag, then statusPair.
        this.id = in.readLong();
        this.flag = ParcelUtility.readBoolean(in);

        this.statusPair = ParcelSerializer.readFirstRef(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        ParcelUtility.writeBoolean(flag, dest);

        ParcelSerializer.writeFirstIfPresent(statusPair, dest, flags);
    }

}
