/*
 * Wraps a ProductInfo created at construction and forwards the planning id, parent id and display
 * text setters to it. An order id, starting at 0, is kept beside it.
 */
package com.galdavik.txflexapp.planning.models.domain;

public class NewProductFeedback {
    private ProductInfo productInfo;
    private long orderId = 0;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
    /**
     * Creating productInfo here means the forwarding setters never hit a null reference.
     */
    public NewProductFeedback() {
        productInfo = new ProductInfo();
    }

    public void setPlanningId(long planningId) {
        this.productInfo.setPlanningId(planningId);
    }

    public void setParentId(long planningItemId) {
        this.productInfo.setParentId(planningItemId);
    }

    public void setPlanningDisplay(String planningItemName) {
        this.productInfo.setPlanningDisplay(planningItemName);
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }
}
