/*
 * Value describing a product by code, product id, parent id and description. Equality and hashing
 * use only code and productId, so two infos with the same pair match even when their parent or
 * description differ.
 */
package app.pallet;

public class ProductInfo {
    public long parentId;
    public String code;
    public long productId;
    public String description;

    public ProductInfo(String code, long productId, long parentId, String description) {
        this.code = code;
        this.parentId = parentId;
        this.productId = productId;
        this.description = description;
    }

    /**
     * The description defaults to an empty string.
     */
    public ProductInfo(String code, long productId, long parentId) {
        this(code, productId, parentId, "");
    }

    /**
     * Takes the code from the item's displayText, the id from its planningId via getItemId, and
     * the item's comment as the description.
     */
    public ProductInfo(ProductItem productItem) {
        this(productItem.getProductCode(), productItem.getItemId(), productItem.getParentId(), productItem.getComment());
    }

    public long getParentId() {
        return this.parentId;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return this.code;
    }

    public long getProductId() {
        return productId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductInfo)) return false;

        ProductInfo that = (ProductInfo) o;

        if (!code.equals(that.code)) return false;
        if (productId != that.productId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields that equals compares, so equal objects hash equally; the long
        // id is folded into an int by xoring its high and low halves.
        int result = code.hashCode();
        result = 31 * result + (int) (productId ^ (productId >>> 32));
        return result;
    }


}
