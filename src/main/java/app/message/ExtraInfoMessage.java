/*
 * Implements a SET_EXTRA_INFO entry that holds an item id, a boolean and an optional StatusPair.
 * It hands itself to a DocumentVisitor through update, and it is written to and rebuilt from an
 * Android Parcel in one fixed field order.
 */
package app.message;

import android.os.Parcel;

import app.model.StatusPair;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;
import app.visitor.DocumentVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class ExtraInfoMessage extends StatefulEntry {

    public long id;

    public boolean flag;

    public StatusPair statusPair;


    public ExtraInfoMessage(final long userId) {
        super(InstructionType.SET_EXTRA_INFO, userId);
        // Stays -1 until setSingleItemId is called.
        this.id = -1;
        this.flag = false;
    }

    @Override
    public void update(final DocumentVisitor visitor) {
        visitor.visitExtraInfo(this);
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

    public void setFlag(final boolean flag) {
        this.flag = flag;
    }

    public void setStatusPair(final StatusPair statusPair) {
        this.statusPair = statusPair;
    }

    public void setSingleItemId(final long id) {
        this.id = id;
    }

    public ExtraInfoMessage(Parcel in) {
        // The superclass reads its part first, mirroring writeToParcel calling super before it
        // writes anything. Then id, flag and statusPair must be read in the same order they are
        // written, or every later value is misread.
        super(InstructionType.SET_EXTRA_INFO, in);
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
