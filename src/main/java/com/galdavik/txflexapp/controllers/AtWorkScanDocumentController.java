/*
 * Serves the at-work document scanner. Document types come from the instruction set controller,
 * and their display texts come from InstructionSetCache. Scanned pictures, deletions and send
 * requests are delegated to the picture controller under FeatureType.DOC_SCANNER. The pending
 * count reuses the home overview list and filters it by sync status. Apart from the two injected
 * controllers, the class holds no state.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import app.model.PopupTask;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.helpers.InstructionSetCache;
import com.galdavik.txflexapp.logging.Log;

import java.util.List;

import javax.inject.Inject;

public class AtWorkScanDocumentController extends ScanDocumentController implements IAtWorkScanDocumentController {

    private static final String TAG = "AtWorkScanDocumentController";

    private final IInstructionsetController instructionsetController;
    private final IPictureController pictureController;

    @Inject
    public AtWorkScanDocumentController(final IInstructionsetController instructionsetController,
                                        final IPictureController pictureController) {
        this.instructionsetController = instructionsetController;
        this.pictureController = pictureController;
    }

    @Override
    public List<PopupTask> getDocumentTypes(final boolean withTexts, final boolean onlyActiveLabels) {
        // onlyActiveLabels is passed to the instruction set controller unchanged.
        List<PopupTask> docTypes = instructionsetController.getDocTypesAtWork(onlyActiveLabels);

        // When texts are requested, each PopupTask's label is overwritten in place with the cached
        // text whose id is the task's getDuration() value, and the same list instance is returned.
        if (withTexts) {
            for (PopupTask currentType : docTypes) {
                currentType.setLabel(InstructionSetCache.getInstance().getText(currentType.getDuration()));
            }
        }

        return docTypes;
    }

    @Override
    public List<PictureInfo> getAllScannedDocumentsForHomeOverviewScreen() {
        return pictureController.getAllPendingImagesHavingDocSessionIDForFeatureType(FeatureType.DOC_SCANNER);
    }

    @Override
    public String getDocumentTypeText(final long documentTypeId) {
        // Looks up the single type by its unique id and resolves its text the same way
        // getDocumentTypes does, using getDuration() as the text id.
        PopupTask type = instructionsetController.getDocTypeAtWorkForUniqueDocTypeId(documentTypeId);
        long textId = type.getDuration();
        return InstructionSetCache.getInstance().getText(textId);
    }

    @Override
    public List<PictureInfo> getScannedDocuments(long planningId) {
        // Filters by planningId under the document scanner feature, passing 0L as the first
        // argument.
        return pictureController.getScanDocForPlanning(0L, FeatureType.DOC_SCANNER, planningId);
    }

    @Override
    public void notifyDocumentScanned(PictureInfo pictureInfo) {
        pictureController.notifyPictureTaken(pictureInfo);
    }

    @Override
    public boolean notifyScanDocumentDeleted(PictureInfo picture) {
        return pictureController.notifyPicturesDeleted(picture);
    }

    @Override
    public void notifyScanDocumentDeleted(List<PictureInfo> pictures) {
        pictureController.notifyPicturesDeleted(pictures);
    }

    @Override
    public long notifyPicturesToSend(List<PictureInfo> pictures, String additionalDescription,
                                     PictureDocSession pictureDocSession) {
        // This three-argument form always passes overwrite = false.
        return notifyPicturesToSend(pictures, additionalDescription, pictureDocSession, false);
    }

    /**
     * Get the number of pending doc count.
     */
    @Override
    public int getPendingDocCount() {
        // Counts documents from the home overview list whose status is pending. For example, 5
        // documents with 2 NOT_SENT, 1 UPLOADING and 2 in other states give 3. Any exception while
        // fetching or checking, such as a null status, is logged and yields 0.
        try {
            int docSize = 0;
            List<PictureInfo> docs = getAllScannedDocumentsForHomeOverviewScreen();
            for (PictureInfo document: docs) {
                if(isStatusAmongPending(document)) {
                    docSize++;
                }
            }
            return docSize;
        } catch (Exception e) {
            Log.e(TAG, "Exception Occured - " + e.getMessage());
            return 0;
        }
    }

    private boolean isStatusAmongPending(final PictureInfo pictureInfo) {
        // Pending means one of NOT_SENT, REQUEST_SEND, UPLOADING or TRANSFERRING; getStatus() must
        // be non-null here.
        return (pictureInfo.getStatus().equals(PictureSyncStatus.NOT_SENT))
                || (pictureInfo.getStatus().equals(PictureSyncStatus.REQUEST_SEND))
                || (pictureInfo.getStatus().equals(PictureSyncStatus.UPLOADING))
                || (pictureInfo.getStatus().equals(PictureSyncStatus.TRANSFERRING));
    }


    @Override
    public long notifyPicturesToSend(List<PictureInfo> pictures, String additionalDescription, PictureDocSession pictureDocSession, boolean overwrite) {
        // Returns whatever long the picture controller returns for the send request.
        return pictureController.notifyPicturesToSend(pictures, additionalDescription, pictureDocSession, overwrite);
    }
}
