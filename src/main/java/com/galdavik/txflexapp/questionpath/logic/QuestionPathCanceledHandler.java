/*
 * Undoes the side effects of answers when a question path is canceled, by dispatching the
 * feedback's entry data to type-specific visit methods. The feedback's planning id is first stored
 * in a field, because the signature case needs it and visit methods receive only the data. Only
 * signature and document answers trigger any work. A signature sets the planning's read-only state
 * to false and deletes the picture session behind its image file. A document deletes its session.
 * All other types are ignored.
 */
package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.questionpath.model.QuestionPathFeedback;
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

public final class QuestionPathCanceledHandler implements IQuestionPathCanceledHandler {
    private final IPictureController pictureController;
    private final IPlanningController planningController;
    /**
     * Planning id of the feedback being handled. It is overwritten on each handleCanceledData call
     * and read by visit(SetSignatureData). A visit reached without going through
     * handleCanceledData sees the previous value, or the default 0.
     */
    private long planningId;

    public QuestionPathCanceledHandler(IPictureController pictureController, IPlanningController planningController) {
        this.pictureController = pictureController;
        this.planningController = planningController;
    }


    @Override
    public void handleCanceledData(QuestionPathFeedback feedback) {
        // The id is stored before dispatch, and it is stored even when the entry data is null.
        planningId = feedback.getPlanningId();

        // Feedback without entry data ends here with nothing undone.
        if (feedback.getEntryData() != null) {
            feedback.getEntryData().accept(this);
        }
    }

    /**
     * Types other than signature and document need no undo here. Their overloads exist only
     * because EntryDataVisitor declares them.
     */
    @Override
    public void visit(EmptyData data) {
    }

    @Override
    public void visit(StringData data) {
    }

    @Override
    public void visit(FormattedTextData data) {

    }

    @Override
    public void visit(SelectedChoice choice) {

    }

    @Override
    public void visit(JumpData data) {

    }

    @Override
    public void visit(IntNumericData data) {

    }

    @Override
    public void visit(DoubleNumericData data) {

    }

    @Override
    public void visit(TrailerSelection selection) {
    }

    @Override
    public void visit(HiddenStringData data) {

    }

    @Override
    public void visit(SetSignatureData data) {
        // This runs first and unconditionally, so the read-only state is cleared even when there
        // is no image or the picture lookup below finds nothing.
        planningController.changeReadOnlyState(planningId, false);
        String signatureImageFile = data.getSignatureImageFile();

        // A null or empty file path means there is no signature image to clean up.
        if (signatureImageFile != null && !signatureImageFile.isEmpty()) {
            PictureInfo pictureInfo = pictureController.getPictureByImageFilePath(signatureImageFile);
            // An image path with no matching picture record ends the method, but the read-only
            // change above stays in effect.
            if (pictureInfo == null) {
                return;
            }
            // The session is reached through the picture record, because the signature data
            // carries only a file path.
            pictureController.deleteSession(pictureInfo.getDocSessionId(), true);
        }
    }

    @Override
    public void visit(SetPictureData data) {

    }

    @Override
    public void visit(SetExtraInfoData data) {

    }

    @Override
    public void visit(SetProblemData data) {

    }

    @Override
    public void visit(SetPalletData data) {

    }

    @Override
    public void visit(SetDocumentData data) {
        // Document data carries the session id directly, so no lookup is needed. Unlike the
        // signature case, the planning's read-only state is not touched.
        pictureController.deleteSession(data.getDocumentSessionId(), true);
    }

    @Override
    public void visit(SetJobData data) {

    }

    @Override
    public void visit(SetProductData data) {

    }

    @Override
    public void visit(SetScanData data) {

    }

    @Override
    public void visit(LinkClickedData data) {

    }

    @Override
    public void visit(StcData data) {

    }

    @Override
    public void visit(CancelCurrentQuestionPath data) {
    }

    @Override
    public void visit(SetScanNfcData data) {

    }

    @Override
    public void visit(SetPictureEditData data) {

    }

    @Override
    public void visit(SetECmrData data) {

    }
}
