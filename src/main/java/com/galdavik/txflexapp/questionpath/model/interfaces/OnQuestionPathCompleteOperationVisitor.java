/*
 * Offers one visit overload per completion operation class, the same double-dispatch pattern as
 * EntryDataVisitor, so handlers can act on each operation kind without type checks.
 */
package com.galdavik.txflexapp.questionpath.model.interfaces;

import com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations.CopyBufferToPlanningOperation;
import com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations.DelayedTextMessage;
import com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations.EcmrEntryEndOperation;
import com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations.NextQuestionPath;
import com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations.PlanningStatusChange;
import com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations.SendDocumentsOperation;
import com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations.SetNextViewEndOperation;

/**
 * A new operation class needs a matching overload here, and every implementation must then add it.
 * All methods return void, so results leave through the visitor's own state.
 */
public interface OnQuestionPathCompleteOperationVisitor {
    void visit(CopyBufferToPlanningOperation copyBufferToPlanningOperation);
    void visit(DelayedTextMessage delayedTextMessage);
    void visit(EcmrEntryEndOperation ecmrEntryEndOperation);
    void visit(NextQuestionPath nextQuestionPath);
    void visit(PlanningStatusChange planningStatusChange);
    void visit(SendDocumentsOperation sendDocumentsOperation);
    void visit(SetNextViewEndOperation setNextViewEndOperation);
}
