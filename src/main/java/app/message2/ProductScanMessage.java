/*
 * Records a PRODUCT_SCAN entry of three ints: product id, location id and quantity. The value
 * constructor makes a non-editable entry. The Parcel constructor reads the three ints in the order
 * writeToParcel writes them after the Element2 part. equals compares all three fields and hashCode
 * mixes the same three with a 31 multiplier, so equal entries always hash alike.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;

/**
 * The type Product scan message.
 */
public final class ProductScanMessage extends Element2 {

    public int productId;

    public int locationId;

    public int quantity;


    /**
     * Instantiates a new Product scan message.
     *
     */
    public ProductScanMessage(int productId, int locationId, int quantity) {
        this(false);
        this.productId = productId;
        this.locationId = locationId;
        this.quantity = quantity;
    }

    /**
     * Instantiates a new Product scan message.
     *
     */
    public ProductScanMessage(boolean editable) {
        super(EntryType.PRODUCT_SCAN, editable);
    }

    /**
     * Instantiates a new Product scan message.
     *
     * @param in the in
     */
    public ProductScanMessage(Parcel in) {
        super(EntryType.PRODUCT_SCAN, in);
        // The three values are untagged ints, so swapping two reads would silently swap, for
        // example, productId and locationId.
        this.productId = in.readInt();
        this.locationId = in.readInt();
        this.quantity = in.readInt();
    }

    @Override public void accept(ElementVisitor visitor) {
        visitor.visitProductScan(this);
    }

    public int getLocationId() {
        return locationId;
    }

    /**
     * Gets product id.
     *
     * @return the product id
     */
    public int getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    @Override public boolean equals(Object obj) {
        if (!(obj instanceof ProductScanMessage)) {
            return false;
        }
        ProductScanMessage p = (ProductScanMessage) obj;
        return p.productId == productId &&
                p.locationId == locationId &&
                p.quantity == quantity;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    /**
     * Sets product id.
     *
     * @param productId the product id
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override public int hashCode() {
        int result = 1;
        // Example: productId 5, locationId 2, quantity 10 gives 31 + 5 = 36, then 36 * 31 + 2 =
        // 1118, then 1118 * 31 + 10 = 34668.
        result = 31 * result + productId;
        result = 31 * result + locationId;
        result = 31 * result + quantity;
        return result;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.productId);
        dest.writeInt(this.locationId);
        dest.writeInt(this.quantity);
    }
}
