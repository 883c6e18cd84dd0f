/*
 * Callbacks the planning adapters use to start a place, open the planning action dialog, check
 * whether comments are expanded, and get theme and accent colors.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import com.galdavik.txflexapp.interfaces.ColorProvider;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;

public interface PlanningAdapterCallback extends ThemeColorProvider, ColorProvider {
    
    void onClickStartPlace(PlaceItem place, long jobId);

    void startPlanningActionDialog(int type, int levelId, PlanningItemBase planningItemBase, boolean status);

    boolean areCommentsExpanded();
}
