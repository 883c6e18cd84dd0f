/*
 * Operations an answer handler exposes: changing a planning status, sending documents and text
 * messages, updating a question path status code, launching launchObtaLiaApp or the next screen,
 * and handle, which takes the current question, the delivered answer and the planning id.
 */
package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.questionpath.model.entryData.EntryData;
import com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations.PlanningStatusChange;

public interface IAnswerHandler {
    void changePlanningStatus(PlanningStatusChange statusChange);

    void sendDocuments(long planningId, String planningReference);

    void sendTextMessage(String messageText);

    void updateStatusQp(long planningId, int statusCode);

    void launchObtaLiaApp();

    void launchSetNextViewScreen(int nextScreen);

    void handle(BaseEntry currentQuestion, EntryData deliveredEntryData, int currentPlanningId);
}
