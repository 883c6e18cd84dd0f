/*
 * Contract for saving the picture, pallet and signature form values of a planning entry;
 * FormElementProcessingController implements it.
 */
package form.feedback;

import android.util.SparseArray;

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import app.pallet.PlanningEntry;
import com.galdavik.txflexapp.domainModel.FormElement;

import java.util.List;

public interface FormElementProcessor {
  boolean startPictureFeedback(FormElement formElement, PictureDocSession documentSession, PlanningEntry entry, String imageOptionsSummary);

  void propagatePalletValues(PlanningEntry entry, List<FormElement> records);

  void synchronizePalletValues(FormElement formElement, int pallet, PlanningEntry entry);

  /**
   * Returns whether a signature picture still has to be added.
   */
  boolean processSignatureFormElements(List<FormElement> signatureFormElements, SparseArray<String> computedPictureOptions, PlanningEntry entry, boolean justStarted, int previousCollo, int newCollo, int previousPallet, int newPallet, boolean addPicture, String imageOptionsSummary);
}
