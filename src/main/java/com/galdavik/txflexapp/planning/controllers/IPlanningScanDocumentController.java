package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.controllers.IScanDocumentController;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

import java.util.List;

/**
 * Adds planning-context variants of the document scan operations to IScanDocumentController.
 */
public interface IPlanningScanDocumentController extends IScanDocumentController {

    /**
     * Get scanned documents
     *
     * @param planningContext planning context (optional parameter - if provided, -1 stored in db is converted to this id)
     * @return list of scanned documents
     */
    List<PictureInfo> getScannedDocuments(long docSessionId, PlanningContext planningContext);

    /**
     * Document types are resolved per planning context.
     */
    List<ScanDocTypeAtPlanning> getDocumentTypes(PlanningContext planningContext);

    /**
     * If the planning item is associated with deleted planning, we update the corresponding database entries accordingly.
     * Scanned documents are registered and have nonzero value of the pictureInfo.getDocSessionId(),
     * we update this to -1, to indicate that corresponding planning item was deleted.
     *
     * @param planningContext planning context
     */
    void handleScannedDocumentsForDeletedPlanning(PlanningContext planningContext);

    /**
     * docInfoId identifies the scanned document across all four notify calls. Comment and type set
     * here can later change separately through notifyDocumentCommentUpdated and
     * notifyDocumentTypeUpdated.
     */
    void notifyDocumentScanned(PlanningContext planningContext, IFormElement formElement, IFormElement chosenScanFields, long docInfoId, String comment, long docTypeId);

    void notifyDocumentDeleted(PlanningContext planningContext, IFormElement formElement, IFormElement docElement, long docInfoId);

    void notifyDocumentCommentUpdated(PlanningContext planningContext, IFormElement formElement, String comment, long docInfoId);

    void notifyDocumentTypeUpdated(PlanningContext planningContext, IFormElement formElement, long docInfoId, long docTypeId);
}
