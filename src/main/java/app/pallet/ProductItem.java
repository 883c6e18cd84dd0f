/*
 * Leaf planning item for one product: it has no child items, its code lives in displayText, and
 * equality and hashing go by that text alone. accept sends a visitor to visitProduct, and
 * getItemType reports PlanningLevel.PRODUCT.
 */
package app.pallet;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.List;

final public class ProductItem extends PlanningItemBase {
    public int sequence;
    /**
     * Starts at -1 until setLineIndex is called.
     */
    public int lineIndex = -1;

    public ProductItem() {
    }

    public int getSequence() {
        return sequence;
    }

    public long getItemId() {
        return getPlanningId();
    }

    public String getProductCode() {
        return displayText;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public void accept(ItemVisitor visitor) {
        visitor.visitProduct(this);
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    /**
     * A leaf has no descendants, so this always returns a new empty list.
     */
    @Override
    public List getDescendants() {
        return new ArrayList();
    }

    /**
     * Two products are equal when their display text matches, whatever their ids, so a HashSet
     * keeps one product per code.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        final ProductItem pi = (ProductItem) obj;
        return displayText.equals(pi.displayText);
    }


    @Override
    public int hashCode() {
        return displayText.hashCode();
    }

    /**
     * Holds just this product's own planningId.
     */
    @Override
    public List getDescendantIds() {
        List descendants = new ArrayList();
        descendants.add(getPlanningId());
        return descendants;
    }

    @Override
    public PlanningLevel getItemType() {
        return PlanningLevel.PRODUCT;
    }
}
