/*
 * Keeps a small copy of a product's display text, planning id, parent id and comment. Two
 * instances are equal when the display text and the planning id both match. Parent and comment are
 * ignored, so the same product under two different parents compares equal.
 */
package com.galdavik.txflexapp.planning.models.domain;

public class ProductInfo {
    private long planningId = 0;
    private long parentId = 0;
    private String planningDisplay = "";
    private String planningComment = "";

    public ProductInfo() {
    }

    public ProductInfo(String planningDisplay, long planningId, long parentId, String planningComment) {
        this.planningDisplay = planningDisplay;
        this.parentId      = parentId;
        this.planningId = planningId;
        this.planningComment = planningComment;
    }

    public ProductInfo(String planningDisplay, long planningId, long parentId) {
        // When the comment is omitted it becomes an empty string.
        this(planningDisplay, planningId, parentId, "");
    }

    /**
     * Uses the product's name as the display text and its product id as the planning id.
     */
    public ProductInfo(ProductItem productItem) {
        this(productItem.getProductName(), productItem.getProductId(), productItem.getParentId(), productItem.getComment());
    }

    public String getPlanningComment() {
        return planningComment;
    }

    public String getPlanningDisplay() {
        return planningDisplay;
    }

    public void setPlanningDisplay(String planningDisplay) {
        this.planningDisplay = planningDisplay;
    }

    public long getPlanningId() {
        return planningId;
    }

    public void setPlanningId(long planningId) {
        this.planningId = planningId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof ProductInfo))
            return false;

        ProductInfo productInfo = (ProductInfo) obj;

        // The text comparison is case-sensitive, so "Box" and "box" differ even when the ids are
        // the same.
        if (!planningDisplay.equals(productInfo.planningDisplay)) {
            return false;
        }

        return planningId == productInfo.planningId;
    }

    @Override
    public int hashCode() {
        // Truncate long to int and combine with the display text hash
        return ((int) planningId) * 31 + planningDisplay.hashCode();
    }
}
