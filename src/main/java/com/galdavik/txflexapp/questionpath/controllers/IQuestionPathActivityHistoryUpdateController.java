package com.galdavik.txflexapp.questionpath.controllers;

import com.galdavik.txflexapp.activitymanagement.GaldavikAction;

import java.util.List;

/**
 * Controller responsible for updating the start time of the busy activity question path
 * when the matching activity is received in the activity history list
 */
public interface IQuestionPathActivityHistoryUpdateController {

    /**
     * Updates the busy question path timestamp (if it hasn't been set already)
     * @param activityHistory The activity history list
     */
    void handleActivityHistoryUpdate(List<GaldavikAction> activityHistory);
}
