/*
 * Represents a job node in the planning hierarchy that owns an optional list of products. Its id
 * and display text come from the inherited planningId and displayText. The flattening methods
 * build new lists through package-level helpers that append to a caller's list, and accept
 * dispatches to the visitor's JOB-specific visit. Identity and hashing depend on planningId alone.
 */
package com.galdavik.txflexapp.planning.models.domain;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.List;

public final class JobItem extends PlanningItemBase {
    /**
     * May be null until setProductList runs, and every reader here checks for null. The setter
     * stores the caller's list reference as given.
     */
    private List<ProductItem> productList ;
    /**
     * View expansion state; it is not part of equality or hashing.
     */
    private boolean isExpanded = false;

    public long getJobId() { return planningId;}
    public String getJobName() { return displayText; }

    public List<ProductItem> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductItem> productItems) {
        this.productList = productItems;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * Two jobs with the same planningId are equal even if their names or product lists differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JobItem jobItem = (JobItem) o;
        return planningId == jobItem.planningId ;
    }

    /**
     * Hashes only planningId, consistent with equals: the result is 17 * 31 plus the id's Long
     * hash.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + Long.valueOf(planningId).hashCode();
        return result;
    }


    /**
     * The job's own id comes first, then each product id in list order. For example, job 10 with
     * products 21 and 22 gives [10, 21, 22], and a null product list gives [10].
     */
    @Override
    public List<Long> getIdAndChildIds() {
        ArrayList<Long> result = new ArrayList<>();
        addIdAndChildIds(result);
        return result;
    }

    @Override
    public List<PlanningItemBase> collectChildren() {
        ArrayList<PlanningItemBase> result = new ArrayList<>();
        addChildren(result);
        return result;
    }

    @Override
    public PlanningLevel getPlanningLevel() {
        return PlanningLevel.JOB;
    }

    @Override
    public void accept(PlanningItemVisitor planningItemVisitor) {
        planningItemVisitor.visit(this);
    }

    /**
     * Appends to the caller's list rather than creating one, so several items can add to a single
     * list. Products contribute only their own ids, one level deep.
     */
    void addIdAndChildIds(ArrayList<Long> idList) {
        idList.add(planningId);
        if (productList != null) {
            for (ProductItem product : productList) {
                idList.add(product.getProductId());
            }
        }
    }

    /**
     * Unlike addIdAndChildIds, this adds only the products and not the job itself.
     */
    void addChildren(ArrayList<PlanningItemBase> planningItems) {
        if (productList != null) {
            for (ProductItem product : productList) {
                planningItems.add(product);
            }
        }
    }

    /**
     * Case-sensitive exact match against each product's displayText. A null name, null list or
     * empty list yields false.
     */
    public boolean hasProduct(String productName) {
        if (productName == null || productList == null || productList.isEmpty()) {
            return false;
        }
        for (ProductItem product : productList) {
            if (productName.equals(product.displayText)) {
                return true;
            }
        }
        return false;
    }
}
