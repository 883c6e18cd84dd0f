package app.controller;

import app.codes.CheckType;
import app.codes.TransferStatus;
import app.helper.CodeLabelProvider;
import app.instructionset.InstructionSetService;
import app.model.PopupTask;
import app.picture.PictureService;
import app.document.DocumentSession;
import app.document.Picture;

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
  public long saveDocument(List list, String str, DocumentSession documentSession, boolean z) {
    return this.scanService.saveSession(list, str, documentSession, z);
  }

  @Override
  public String getDocumentName(long j) {
    return CodeLabelProvider.getInstance().getPrimaryLabel(this.documentRepository.getInstruction(j).getDuration());
  }

  @Override
  public List<PopupTask> getDocuments(boolean z, boolean z2) {
    List<PopupTask> allActions = this.documentRepository.getAllActions(z2);
    if (z) {
      for (PopupTask popupTask : allActions) {
        popupTask.setLabel(CodeLabelProvider.getInstance().getPrimaryLabel(popupTask.getDuration()));
      }
    }
    return allActions;
  }

  @Override
  public List<Picture> getDocumentsFor(long j) {
    return this.scanService.getPicturesForSession(0L, CheckType.DOC_SCANNER, j);
  }

  @Override
  public void setSortOrder(Picture picture) {
    this.scanService.updatePicture(picture);
  }

  @Override
  public int getDocumentCount() {
    try {
      int i = 0;
      for (Picture picture : getAllDocuments()) {
        if (isPending(picture)) {
          i++;
        }
      }
      return i;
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
  public List<Picture> getDocumentsInRange(long j, long j2) {
    return this.scanService.getPicturesForSession(j, CheckType.DOC_SCANNER, j2);
  }

  @Override
  public List<Picture> getAllDocuments() {
    return this.scanService.getPicturesByType(CheckType.DOC_SCANNER);
  }

  // A document counts as pending until its transfer has finished.
  public final boolean isPending(Picture picture) {
    return picture.getTransferStatus().equals(TransferStatus.NOT_SENT) || picture.getTransferStatus().equals(TransferStatus.REQUEST_SEND) || picture.getTransferStatus().equals(TransferStatus.UPLOADING) || picture.getTransferStatus().equals(TransferStatus.TRANSFERRING);
  }
}
