/*
 * Implements a SET_PALLET entry that holds an item id, a boolean and two StatusPair values,
 * dispatches itself to a DocumentVisitor and is carried across a Parcel. The load display buffer
 * accessors read and write statusPair, and the unload display buffer accessors read and write
 * secondStatusPair. Both pairs go through the same writeFirstIfPresent and readFirstRef calls, so
 * in the Parcel only their order tells them apart.
 */
package app.message;

import android.os.Parcel;

import app.model.StatusPair;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;
import app.visitor.DocumentVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class PalletMessage extends StatefulEntry {
    public long id;
    public boolean flag;
    public StatusPair statusPair;

    public StatusPair secondStatusPair;


    public PalletMessage(final long userId) {
        super(InstructionType.SET_PALLET, userId);
        // id stays -1 until setSingleItemId is called. secondStatusPair has no default and stays null until
        // it is set.
        this.id = -1;
        this.flag = false;
    }

    @Override
    public void update(final DocumentVisitor visitor) {
        visitor.visitPallet(this);
    }

    public StatusPair getLoadDisplayBuffer() {
        return statusPair;
    }

    public StatusPair getUnloadDisplayBuffer() {
        return secondStatusPair;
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

    public void setLoadDisplayBuffer(final StatusPair statusPair) {
        this.statusPair = statusPair;
    }

    public void setUnloadDisplayBuffer(StatusPair secondStatusPair) {
        this.secondStatusPair = secondStatusPair;
    }

    public void setSingleItemId(final long id) {
        this.id = id;
    }

    public PalletMessage(Parcel in) {
        // The base fields come first, then id and flag, in the order writeToParcel writes them.
        super(InstructionType.SET_PALLET, in);
        this.id = in.readLong();
        this.flag = ParcelUtility.readBoolean(in);

        // statusPair must be read before secondStatusPair, matching the write order. Swapping the
        // order on either side would exchange the load and unload buffers without any error.
        this.statusPair = ParcelSerializer.readFirstRef(in);
        this.secondStatusPair = ParcelSerializer.readFirstRef(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        ParcelUtility.writeBoolean(flag, dest);

        ParcelSerializer.writeFirstIfPresent(statusPair, dest, flags);
        ParcelSerializer.writeFirstIfPresent(secondStatusPair, dest, flags);
    }


}
