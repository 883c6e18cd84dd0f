/*
 * Implements a SET_PRODUCT event that holds a Reference2, an int and two booleans, dispatches
 * itself to a DocumentVisitor and is carried across a Parcel. Its Parcel layout begins like the
 * SET_JOB message's, with flag, then reference, then value, and it appends secondFlag last.
 */
package app.message;

import android.os.Parcel;

import app.model.Event;
import app.model.Reference2;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;
import app.visitor.DocumentVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class ProductMessage extends Event {

    public Reference2 reference;

    public int value;

    public boolean secondFlag;

    public boolean flag;

    /**
     * This constructor sets no field, so both flags start false, value starts at 0 and reference
     * starts null.
     */
    public ProductMessage(final long userId) {
        super(InstructionType.SET_PRODUCT, userId);
    }

    @Override
    public void update(final DocumentVisitor visitor) {
        visitor.visitProduct(this);
    }

    public int getValue() {
        return value;
    }

    public Reference2 getReference() {
        return reference;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isSecondFlag() {
        return secondFlag;
    }

    public void setValue(final int value) {
        this.value = value;
    }

    public void setReference(final Reference2 reference) {
        this.reference = reference;
    }

    public void setFlag(final boolean flag) {
        this.flag = flag;
    }

    public void setSecondFlag(final boolean secondFlag) {
        this.secondFlag = secondFlag;
    }

    public ProductMessage(Parcel in) {
        super(InstructionType.SET_PRODUCT, in);
        // flag is read before the reference even though it is declared last, because the read
        // order must follow writeToParcel, not the order of the field declarations.
        this.flag = ParcelUtility.readBoolean(in);
        this.reference = ParcelSerializer.readSecondRef(in);
        this.value = in.readInt();

        // secondFlag is the final value, and writeToParcel writes it last too.
        this.secondFlag = ParcelUtility.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtility.writeBoolean(flag, dest);
        ParcelSerializer.writeSecondIfPresent(reference, dest, flags);
        dest.writeInt(value);

        ParcelUtility.writeBoolean(secondFlag, dest);
    }



}
