package visitor;

import planning.operations.CopyBufferToPlanningOperation;
import planning.operations.DelayedTextMessageOperation;
import planning.operations.EcmrEntryEndOperation;
import planning.operations.FinishPlanningOperation;
import planning.operations.NextQuestionPathOperation;
import planning.operations.PlanningOperation;
import planning.operations.SendDocumentsOperation;
import planning.operations.SendSignaturePicOperation;
import planning.operations.SetNextViewEndOperation;

/**
 * One callback per question path complete operation; each operation's accept calls its own.
 * visitPlanningOperation is the hook for an operation handled without a type of its own.
 */
public interface OperationVisitor {
    void visitCopyBufferToPlanning(CopyBufferToPlanningOperation op);

    void visitDelayedTextMessage(DelayedTextMessageOperation op);

    void visitEcmrEntryEnd(EcmrEntryEndOperation op);

    void visitFinishPlanning(FinishPlanningOperation op);

    void visitNextQuestionPath(NextQuestionPathOperation op);

    void visitSendDocuments(SendDocumentsOperation op);

    void visitSendSignaturePic(SendSignaturePicOperation op);

    void visitSetNextViewEnd(SetNextViewEndOperation op);

    default void visitPlanningOperation(PlanningOperation op) {
    }
}
