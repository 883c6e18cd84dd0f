package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;

/**
 * The type Pallets message.
 */
public final class PalletsMessage extends Element2 {

    public int palletCount;

    public int positionCount;

    /**
     * Instantiates a new Pallets message.
     *
     */
    public PalletsMessage(boolean editable) {
        super(EntryType.PALLETS, editable);
    }


    /**
     * Instantiates a new Pallets message.
     *
     * @param palletCount the pallet count
     * @param positionCount the position count
     */
    public PalletsMessage(int palletCount, int positionCount, boolean editable) {
        // Passes editable through, unlike the value constructors of several sibling messages that
        // are fixed to not editable.
        this(editable);
        this.palletCount = palletCount;
        this.positionCount = positionCount;
    }

    /**
     * Instantiates a new Pallets message.
     *
     * @param in the in
     */
    public PalletsMessage(Parcel in) {
        // Reads palletCount and then positionCount, the same order writeToParcel uses.
        super(EntryType.PALLETS, in);
        this.palletCount = in.readInt();
        this.positionCount = in.readInt();
    }

    @Override public void accept(ElementVisitor visitor) {
        visitor.visitPallets(this);
    }

    /**
     * Gets pallet count.
     *
     * @return the pallet count
     */
    public int getPalletCount() {
        return palletCount;
    }

    /**
     * Gets position count.
     *
     * @return the position count
     */
    public int getPositionCount() {
        return positionCount;
    }

    /**
     * Only the two counts are compared. Superclass state such as editable is not part of this
     * equality.
     */
    @Override public boolean equals(Object obj) {
        if (!(obj instanceof PalletsMessage)) {
            return false;
        }
        PalletsMessage c = (PalletsMessage) obj;
        return c.palletCount == palletCount &&
                c.positionCount == positionCount;
    }


    /**
     * Sets pallet count.
     *
     * @param palletCount the pallet count
     */
    public void setPalletCount(int palletCount) {
        this.palletCount = palletCount;
    }

    /**
     * Sets position count.
     *
     * @param positionCount the position count
     */
    public void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }

    /**
     * Both counts feed the hash, in the same order as equals. For example, palletCount 2 and
     * positionCount 3 give (31 + 2) * 31 + 3 = 1026.
     */
    @Override public int hashCode() {
        int result = 1;
        result = 31 * result + palletCount;
        result = 31 * result + positionCount;
        return result;

    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(palletCount);
        dest.writeInt(positionCount);
    }
}
