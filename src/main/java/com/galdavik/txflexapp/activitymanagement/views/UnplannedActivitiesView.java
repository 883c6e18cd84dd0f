/*
 * Callback the presenter uses to open the question path for a selection.
 */
package com.galdavik.txflexapp.activitymanagement.views;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;

public interface UnplannedActivitiesView {
  void showQuestionPath(ActionType actionType,long selectionTimestamp);
}
