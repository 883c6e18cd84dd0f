package com.galdavik.txflexapp.planning.models.domain;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * Product level of the planning tree, a leaf: it has no children. type stays -1 until set.
 */
public final class ProductItem extends PlanningItemBase {
    private int type = -1;
    /**
     * Position of the group (job) the product is shown under in an expandable list.
     */
    private int groupPosition;

    public long getProductId() { return planningId; }
    public String getProductName() { return displayText; }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    @Override
    public PlanningLevel getPlanningLevel() {
        return PlanningLevel.PRODUCT;
    }

    @Override
    public void accept(PlanningItemVisitor planningItemVisitor) {
        planningItemVisitor.visit(this);
    }

    /**
     * Only this product's own id.
     */
    @Override
    public List<Long> getIdAndChildIds() {
        List<Long> result = new ArrayList<>();
        result.add(planningId);
        return result;
    }

    @Override
    public List<PlanningItemBase> collectChildren() {
        return new ArrayList<>();
    }
}
