package com.galdavik.txflexapp.questionpath.controllers;

import android.content.Context;

import com.galdavik.txflexapp.domainModel.instructionSet.Action;

/**
 * Gatekeeper for opening the next question path. Both checks return the action with its question
 * path filled in, or null when it may not start. Null is the only refusal signal, and while
 * driving only activities are refused.
 */
public interface INextQuestionPathController {

    /**
     * Checks if a next question path may be started by FLEX.
     *
     * A question path may not be started when:
     * - The action ID is not valid or the action with the given ID is not found
     * - The action with the given ID is not unplanned
     * - The drive state does not allow the operation
     *
     *
     * @param actionId The id of the action for which a question path needs to be opened
     * @return The action object with its associated question path (if found)
     */
    Action canStartNextQuestionPath(int actionId);


    /**
     * Like {@link #canStartNextQuestionPath(int)}, but without the unplanned check and with the additional
     * condition that it will return null if the device is paired with TX-Sky.
     *
     * @param context The application context
     * @param actionId The action id
     * @return The action object with its associated question path (if found)
     */
    Action canStartNextQuestionPathForPlanning(Context context, int actionId);

}
