/*
 * Handles a question path feedback whose answer was removed, using visitor double dispatch.
 * handleRemovedData calls accept on the entry data, and accept calls back the visit overload that
 * matches the data's runtime type. Every visit overload in this class has an empty body. Handling
 * a removal therefore changes no state and makes no controller call.
 */
package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;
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

/**
 * Because the class is concrete and final, it must override every visit method that
 * EntryDataVisitor declares. Adding a new entry data type to the visitor therefore also needs a
 * new overload here.
 */
public final class FeedbackRemovedHandler implements IFeedbackRemovedHandler {


    private final IPictureController pictureController;
    private final IPlanningController planningController;

    /**
     * The constructor keeps both controllers as final references and does not check them for null.
     */
    public FeedbackRemovedHandler(IPictureController pictureController, IPlanningController planningController) {
        this.pictureController = pictureController;
        this.planningController = planningController;
    }

    @Override
    public void handleRemovedData(QuestionPathFeedback feedback) {
        // A feedback with no entry data is skipped, so removing an unanswered feedback does
        // nothing instead of throwing a NullPointerException.
        if (feedback.getEntryData() != null) {
            // accept picks the overload by the data's runtime type. For example, a
            // SetSignatureData instance lands in visit(SetSignatureData) below.
            feedback.getEntryData().accept(this);
        }
    }

    /**
     * The empty overloads still have to exist to satisfy EntryDataVisitor. Each one is the removal
     * reaction for its type, and for every type that reaction is currently nothing.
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

    /**
     * A removed signature answer is left as it is here. Signature image cleanup happens only in
     * QuestionPathCanceledHandler, when a whole path is canceled.
     */
    @Override
    public void visit(SetSignatureData data) {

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

    /**
     * A removed document answer leaves its session in place. Session deletion for documents is
     * done only by QuestionPathCanceledHandler.
     */
    @Override
    public void visit(SetDocumentData data) {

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

    /**
     * Removing a cancel marker has no effect here. The cancel itself is acted on by
     * NextEntryDeterminer's visit, which calls cancelQuestionPath.
     */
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
