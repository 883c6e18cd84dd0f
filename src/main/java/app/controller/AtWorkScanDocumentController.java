/*
 * Answers document-repository calls for scanned documents by handing them to two injected
 * services. Pictures of the DOC_SCANNER check type are saved, read, updated and deleted through
 * the picture service. Instruction labels come from the instruction-set service and are resolved
 * through the shared code label provider. The pending count walks every scanned document and
 * counts those whose status is still one of four unsent or in-progress states.
 */
package app.controller;

import app.codes.CheckType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import app.helper.CodeLabelProvider;
import app.instructionset.InstructionSetService;
import app.model.PopupTask;
import app.picture.PictureService;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import com.galdavik.txflexapp.logging.Log;

import java.util.List;

public class AtWorkScanDocumentController extends ActivityBaseController implements AtWorkDocumentRepository {
  public final InstructionSetService documentRepository;
  public final PictureService scanService;

  public AtWorkScanDocumentController(InstructionSetService instructionSetService, PictureService pictureService) {
    this.documentRepository = instructionSetService;
    this.scanService = pictureService;
  }

  @Override
  public long saveDocument(List pictures, String comment, PictureDocSession documentSession, boolean sendPictures) {
    return this.scanService.saveSession(pictures, comment, documentSession, sendPictures);
  }

  @Override
  public String getDocumentName(long id) {
    // The label is looked up from the instruction's duration value, not from its id.
    return CodeLabelProvider.getInstance().getPrimaryLabel(this.documentRepository.getInstruction(id).getDuration());
  }

  @Override
  public List<PopupTask> getDocuments(boolean setLabels, boolean mustLoadLabels) {
    List<PopupTask> allActions = this.documentRepository.getAllActions(mustLoadLabels);
    // Labels are written onto the returned tasks in place, so callers see them on the same
    // objects.
    if (setLabels) {
      for (PopupTask popupTask : allActions) {
        popupTask.setLabel(CodeLabelProvider.getInstance().getPrimaryLabel(popupTask.getDuration()));
      }
    }
    return allActions;
  }

  @Override
  public List<PictureInfo> getDocumentsFor(long id) {
    // Uses the range query with 0 as lower bound and the id as upper bound, the same call
    // getDocumentsInRange makes with both bounds given.
    return this.scanService.getPicturesForSession(0L, CheckType.DOC_SCANNER, id);
  }

  @Override
  public void setSortOrder(PictureInfo picture) {
    this.scanService.updatePicture(picture);
  }

  @Override
  public int getDocumentCount() {
    try {
      int pendingCount = 0;
      for (PictureInfo picture : getAllDocuments()) {
        if (isPending(picture)) {
          pendingCount++;
        }
      }
      return pendingCount;
    } catch (Exception e) {
      Log.e("AtWorkScanDocumentController", "Exception Occured - " + e.getMessage());
      return 0;
    }
  }

  @Override
  public void replaceDocuments(List list) {
    this.scanService.deletePictures(list);
  }

  @Override
  public List<PictureInfo> getDocumentsInRange(long from, long to) {
    return this.scanService.getPicturesForSession(from, CheckType.DOC_SCANNER, to);
  }

  @Override
  public List<PictureInfo> getAllDocuments() {
    return this.scanService.getPicturesByType(CheckType.DOC_SCANNER);
  }

  // A document counts as pending until its transfer has finished.
  public final boolean isPending(PictureInfo picture) {
    return picture.getStatus().equals(PictureSyncStatus.NOT_SENT) || picture.getStatus().equals(PictureSyncStatus.REQUEST_SEND) || picture.getStatus().equals(PictureSyncStatus.UPLOADING) || picture.getStatus().equals(PictureSyncStatus.TRANSFERRING);
  }
}
