package app.labels;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

/**
 * Looks up instruction set labels by planned load index.
 */
public interface LabelProvider {
    String getSecondaryLabel(long plannedLoadIndex);

    String getPrimaryLabel(long plannedLoadIndex);

    void invalidate(int tripId);

    String getLabel(long plannedLoadIndex, PlanningLevel level);
}
