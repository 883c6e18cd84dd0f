/*
 * Carries a SELECTED_PRODUCT entry with a product id and a name, parcelled after the Element2 part
 * as a long and then a nullable string. Identity rests on productId alone: equals ignores
 * productName, and hashCode uses only the id.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import com.galdavik.txflexapp.utility.ParcelUtility;
import visitor.ElementVisitor;

public final class SelectedProductMessage extends Element2 {

    public long productId;

    public String productName;


    public SelectedProductMessage(boolean editable) {
        super(EntryType.SELECTED_PRODUCT, editable);
    }

    public SelectedProductMessage(long productId, String productName) {
        // Entries built from values are never editable.
        this(false);
        this.productId = productId;
        this.productName = productName;
    }

    public SelectedProductMessage(Parcel in) {
        super(EntryType.SELECTED_PRODUCT, in);
        this.productId = in.readLong();
        this.productName = ParcelUtility.readNullableString(in);

    }

    @Override public void accept(ElementVisitor visitor) {
        visitor.visitSelectedProduct(this);
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    @Override public boolean equals(Object obj) {

        if ( ! (obj instanceof SelectedProductMessage)) return false;

        SelectedProductMessage msg = (SelectedProductMessage)obj;

        return msg.productId == productId;
    }


    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override public int hashCode() {
        int result = 0;
        // Folds the long into an int with XOR of its two halves. Example: productId 4294967297 has
        // high and low halves both equal to 1, so it hashes to 1 ^ 1 = 0.
        result = 31 * result + (int) (productId ^ (productId >>> 32));
        return result;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(productId);
        ParcelUtility.writeNullableString(productName, dest);
    }
}
