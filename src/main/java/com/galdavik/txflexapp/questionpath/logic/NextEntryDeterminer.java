/*
 * Decides where a question path traversal moves after an answer by visiting the delivered entry
 * data. Most answer types just advance to the next sibling. Choices, jumps, trailer selections,
 * job and product selections and table-contents answers can branch to an instruction reference
 * instead, and a cancel marker cancels the path. All state lives behind the Callback: each visit
 * reads the current question or level from it and makes exactly one navigation call. Branching
 * visits cast the current question to the entry type that matches the data, so the data must
 * belong to the question currently shown.
 */
package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.ChoiceDetail;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetJobEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProductEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ShowTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerSelectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.QuestionPathJump;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.questionpath.model.entryData.CancelCurrentQuestionPath;
import com.galdavik.txflexapp.questionpath.model.entryData.DoubleNumericData;
import com.galdavik.txflexapp.questionpath.model.entryData.EmptyData;
import com.galdavik.txflexapp.questionpath.model.entryData.FormattedTextData;
import com.galdavik.txflexapp.questionpath.model.entryData.HiddenStringData;
import com.galdavik.txflexapp.questionpath.model.entryData.IntNumericData;
import com.galdavik.txflexapp.questionpath.model.entryData.JumpData;
import com.galdavik.txflexapp.questionpath.model.entryData.LinkClickedData;
import com.galdavik.txflexapp.questionpath.model.entryData.SelectedChoice;
import com.galdavik.txflexapp.questionpath.model.entryData.SetDocumentData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetECmrData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetExtraInfoData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetJobData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPalletData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPictureData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPictureEditData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetProblemData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetProductData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetScanData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetScanNfcData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetSignatureData;
import com.galdavik.txflexapp.questionpath.model.entryData.StcData;
import com.galdavik.txflexapp.questionpath.model.entryData.StringData;
import com.galdavik.txflexapp.questionpath.model.entryData.TrailerSelection;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;

import java.util.List;

final class NextEntryDeterminer implements EntryDataVisitor {

    /**
     * Operations supplied by whoever owns the traversal. The determiner keeps no state besides
     * this reference, so it always works on the question and level the callback reports at the
     * moment of the call.
     */
    interface Callback {
        BaseEntry getCurrentQuestion();

        void setExitRecursiveLoop(boolean exitRecursiveLoop);

        void goToQuestionPath(InstructionReference instructionReference);

        void goToNextSibling();

        void jumpToNextLevel(List<BaseEntry> nextLevelEntries);

        void jumpToPreviousLevel();

        QuestionPathLevelTracker getCurrentLevel();

        void setPlanningContext(PlanningContext context);

        PlanningContext getPlanningContext();

        void cancelQuestionPath();
    }

    private final Callback callback;

    public NextEntryDeterminer(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void visit(EmptyData data) {
        goToNextSibling();
    }

    @Override
    public void visit(StringData data) {
        goToNextSibling();
    }

    @Override
    public void visit(FormattedTextData data) {
        goToNextSibling();
    }

    @Override
    public void visit(SelectedChoice choice) {
        // This cast assumes a SelectedChoice only arrives for a Choice question. Any other entry
        // type throws ClassCastException here.
        Choice choiceEntry = (Choice) getCurrentQuestion();
        // The answer's index selects which of the choice's details, and so which branch, is
        // followed.
        ChoiceDetail choiceDetail = choiceEntry.getChoiceDetail(choice.getIndex());

        // The flag is set on every choice, so an earlier true value gets cleared. It is true only
        // when the choice is recursive and the chosen detail is marked as an exit; for example, an
        // exit-marked detail on a non-recursive choice still sets false. It is set before
        // navigating so the flag is already in place when goToQuestionPath runs.
        callback.setExitRecursiveLoop(choiceEntry.isRecursive() && choiceDetail.isExitRecursiveLoop());
        callback.goToQuestionPath(choiceDetail.getInstructionReference());
    }

    @Override
    public void visit(JumpData data) {
        QuestionPathJump jumpEntry = (QuestionPathJump) getCurrentQuestion();
        final InstructionReference ref;

        // The answer's boolean picks the jump entry's true or false branch.
        if (data.isJumpPath()) {
            ref = jumpEntry.getTrueInstruction();
        } else {
            ref = jumpEntry.getFalseInstruction();
        }

        // A missing branch falls through to the next sibling. For example, a false answer on a
        // jump with no false instruction simply continues in order.
        if (ref == null) {
            goToNextSibling();
        } else {
            callback.goToQuestionPath(ref);
        }
    }

    @Override
    public void visit(IntNumericData data) {
        goToNextSibling();
    }

    @Override
    public void visit(DoubleNumericData data) {
        goToNextSibling();
    }

    @Override
    public void visit(TrailerSelection selection) {
        TrailerSelectEntry entry = (TrailerSelectEntry) getCurrentQuestion();

        // The onOther branch is taken only when the answer is an other selection and the entry
        // defines onOther. Otherwise onSelect is tried, so an other answer on an entry without
        // onOther follows onSelect. When neither reference is set, traversal continues with the
        // next sibling.
        if (selection.isOnOtherSelection() && entry.getOnOther() != null) {
            callback.goToQuestionPath(entry.getOnOther());
        } else {
            if (entry.getOnSelect() != null) {
                callback.goToQuestionPath(entry.getOnSelect());
            } else {
                goToNextSibling();
            }
        }
    }

    @Override
    public void visit(HiddenStringData data) {
        goToNextSibling();
    }

    @Override
    public void visit(SetSignatureData data) {
        goToNextSibling();
    }

    @Override
    public void visit(SetPictureData data) {
        goToNextSibling();
    }

    @Override
    public void visit(SetExtraInfoData data) {
        goToNextSibling();
    }

    @Override
    public void visit(SetProblemData data) {
        goToNextSibling();
    }

    @Override
    public void visit(SetPalletData data) {
        goToNextSibling();
    }

    @Override
    public void visit(SetDocumentData data) {
        goToNextSibling();
    }

    @Override
    public void visit(SetJobData data) {
        SetJobEntry entry = (SetJobEntry) getCurrentQuestion();
        long contextId = data.getJobId();

        // The job id is recorded for this entry in the current level before branching, so it is
        // kept even when the entry has no onSelect branch.
        callback.getCurrentLevel().addSelectedId(entry, contextId);

        // Only an entry with a branch replaces the planning context; without onSelect the context
        // is left unchanged. For example, job id 42 produces PlanningContext(42, JOB), which is
        // set before the jump so the branch runs under the new job.
        if (entry.getOnSelect() != null) {
            // Update the current planning context with the new job ID
            PlanningContext context = new PlanningContext(contextId, PlanningLevel.JOB);
            callback.setPlanningContext(context);
            // Go to the 'on select' branch for the current entry
            callback.goToQuestionPath(entry.getOnSelect());
        } else {
            goToNextSibling();
        }
    }

    @Override
    public void visit(SetProductData data) {
        SetProductEntry entry = (SetProductEntry) getCurrentQuestion();
        long contextId = data.getProductId();

        // Same flow as the job case, but using the product id and PlanningLevel.PRODUCT.
        callback.getCurrentLevel().addSelectedId(entry, contextId);

        if (entry.getOnSelect() != null) {
            // Update the current planning context with the new product ID
            PlanningContext context = new PlanningContext(contextId, PlanningLevel.PRODUCT);
            callback.setPlanningContext(context);
            // Go to the 'on select' branch for the current entry
            callback.goToQuestionPath(entry.getOnSelect());
        } else {
            goToNextSibling();
        }
    }

    @Override
    public void visit(SetScanData data) {
        goToNextSibling();
    }

    @Override
    public void visit(LinkClickedData data) {
        goToNextSibling();
    }

    @Override
    public void visit(StcData data) {
        ShowTableContentsEntry entry = (ShowTableContentsEntry) getCurrentQuestion();

        // Table-contents answers record no id and leave the planning context untouched. They only
        // choose between onSelect and the next sibling.
        if (entry.getOnSelect() != null) {
            // Go to the 'on select' branch for the current entry
            callback.goToQuestionPath(entry.getOnSelect());
        } else {
            goToNextSibling();
        }
    }

    @Override
    public void visit(CancelCurrentQuestionPath data) {
        // Cancelling takes the place of navigation, so no move to a sibling follows.
        callback.cancelQuestionPath();
    }

    @Override
    public void visit(SetScanNfcData data) {
        goToNextSibling();
    }

    @Override
    public void visit(SetPictureEditData data) {
        goToNextSibling();
    }

    @Override
    public void visit(SetECmrData data) {
        goToNextSibling();
    }


    /**
     * Thin delegates, so visit bodies read the live current question and advance through the
     * callback.
     */
    private BaseEntry getCurrentQuestion() {
        return callback.getCurrentQuestion();
    }

    private void goToNextSibling() {
        callback.goToNextSibling();
    }
}
