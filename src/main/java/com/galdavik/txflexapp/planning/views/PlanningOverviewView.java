/*
 * View contract for the planning overview, letting its caller refresh it and open a place's
 * landing or question path.
 */
package com.galdavik.txflexapp.planning.views;

import android.content.Context;

import com.galdavik.txflexapp.planning.models.domain.PlaceItem;

public interface PlanningOverviewView {
Context getApplicationContext();
void updateView();
void showPlaceLanding(PlaceItem place);
void showQuestionPath(PlaceItem place, int workflowCount, long transportactionId,boolean isLoading);

}
