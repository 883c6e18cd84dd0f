/*
 * Saves form element values through PlanningActionService for picture, pallet and signature
 * checks, and stores signature pictures through PictureService. Each method builds or changes
 * FormElement objects from the caller's form, saves them under a CheckType, and writes the
 * returned record id back onto the caller's element so later saves hit the same record. The pallet
 * methods compare the caller's values with the pallet record from createRecord and save only what
 * differs. The controller holds only the two services; all per-form state lives in the elements
 * passed in.
 */
package form.feedback;

import app.codes.CheckType;
import app.codes.FieldType;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.files.FileProvider;
import app.pallet.PlanningEntry;
import app.picture.PictureService;
import app.planning2.PlanningActionService;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.domainModel.FormElement;

import android.util.SparseArray;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FormElementProcessingController implements FormElementProcessor {
  private static final String TAG = "FormElementProcessingController";

  public final PlanningActionService formRepository;

  public final PictureService feedbackDao;

  public FormElementProcessingController(PlanningActionService formRepository,
                                         PictureService feedbackDao) {
    this.formRepository = formRepository;
    this.feedbackDao = feedbackDao;
  }

  /**
   * Returns true when there is nothing to do (no element or no session) or after the picture was
   * recorded, and false when the element has no first child. The element's value becomes the
   * session id. The first element of its first row gets the options summary and is saved with
   * record id 0 as a PICTURE change.
   */
  @Override
  public boolean startPictureFeedback(FormElement formElement, PictureDocSession documentSession,
                                      PlanningEntry entry, String imageOptionsSummary) {
    if (formElement == null || documentSession == null) {
      return true;
    }

    if (formElement.getChildren() == null || formElement.getChildren().isEmpty()
        || formElement.getChildren().get(0) == null) {
      return false;
    }

    formElement.setValue(String.valueOf(documentSession.getSessionId()));

    FormElement child = formElement.getRows().get(0).get(0);
    if (child != null) {
      child.setValue(imageOptionsSummary);
      child.setEmpty(child.getValue() == null);

      formRepository.applyRecordChange(entry, child, 0, CheckType.PICTURE);

      LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "feedback thread started");
    }

    return true;
  }

  /**
   * Walks the first row of the pallet record in step with records, so master child i is compared
   * column by column with records[i]. Each records row needs at least as many entries as the
   * master row. A record whose value differs is saved again as a numeric copy of itself and takes
   * the returned record id; the saved value is the record's own, not the master's. Processing
   * stops at the first master child with no matching record.
   */
  @Override
  public void propagatePalletValues(PlanningEntry entry, List<FormElement> records) {
    FormElement master = formRepository.createRecord(entry, CheckType.PALLET);
    List<FormElement> masterChildren = (master.getChildren() == null) ? null : master.getRows().get(0);

    if (masterChildren == null || masterChildren.isEmpty()) {
      return;
    }

    for (int i = 0; i < masterChildren.size(); i++) {
      List<FormElement> masterRow = masterChildren.get(i).getRows().get(0);
      if (records.size() - 1 < i) {
        return;
      }
      List<FormElement> recordsRow = records.get(i).getRows().get(0);

      if (masterRow == null || masterRow.isEmpty()) {
        continue;
      }

      boolean changed = false;
      for (int j = 0; j < masterRow.size(); j++) {

        FormElement record = recordsRow.get(j);

        // Only this branch, where the master value is null but the record holds one, marks the row
        // as changed.
        if (masterRow.get(j).getValue() == null) {
          if (record.getValue() != null) {
            FormElement builder = copyAsNumericElement(record);
            FormElement newRecord = formRepository.applyRecordChange(entry, builder, record.getRecordId(), CheckType.PALLET);
            record.setRecordId(newRecord.getRecordId());
            changed = true;
          }
        } else {
          if (record.getValue() == null || !record.getValue().equals(masterRow.get(j).getValue())) {
            FormElement builder = copyAsNumericElement(record);
            FormElement newRecord = formRepository.applyRecordChange(entry, builder, record.getRecordId(), CheckType.PALLET);
            record.setRecordId(newRecord.getRecordId());
          }
        }
      }

      // After a change, every element of the row still without a record (id 0) gets one.
      if (changed) {
        for (int j = 0; j < masterRow.size(); j++) {
          if (0L == recordsRow.get(j).getRecordId()) {
            FormElement record = recordsRow.get(j);
            FormElement builder = copyAsNumericElement(record);
            FormElement newRecord = formRepository.applyUpdateFromSource(entry, builder, record.getRecordId(), CheckType.PALLET, false, false);
            recordsRow.get(j).setRecordId(newRecord.getRecordId());
          }
        }
      }
    }
  }

  /**
   * Updates the pallet records of the given element's children, comparing them with the stored
   * pallet element at the given index.
   */
  @Override
  public void synchronizePalletValues(FormElement formElement, int pallet, PlanningEntry entry) {
    // The stored pallet at index pallet is the reference. rowCounter always equals the outer index
    // i and is passed to the repository as the row.
    FormElement master = formRepository.createRecord(entry, CheckType.PALLET);
    List<FormElement> masterDetail = master.getRows().get(0);
    FormElement firstPallet = masterDetail.get(pallet);

    long rowCounter = 0;

    for (int i = 0; i < formElement.getChildren().size(); i++) {
      for (int j = 0; j < formElement.getChildren().get(i).size(); j++) {

        FormElement element = formElement.getRows().get(i).get(j);

        // A row is saved in full when the stored pallet has no row i. Row 0 is also saved in full
        // when its stored first value is null but the form now has one. The empty flag follows
        // whether the value is null or empty.
        if (firstPallet.getChildren().size() <= i
            || (i == 0 && firstPallet.getChildren().get(i).get(0).getValue() == null
                && formElement.getChildren().get(i).get(0).getValue() != null)) {
          boolean hasValue;

          if (element.getValue() != null && !element.getValue().isEmpty()) {
            element.setEmpty(false);
            hasValue = true;
          } else {
            element.setEmpty(true);
            hasValue = false;
          }

          formRepository.applyFullUpdate(entry, element, element.getRecordId(), CheckType.PALLET, rowCounter, hasValue, false);

        } else {
          FormElement firstPalletElement = firstPallet.getRows().get(i).get(j);

          // Otherwise an element is saved with a timestamp only when its value differs from the
          // stored one or exactly one of the two is null. Equal values, or two nulls, are left
          // alone.
          if (firstPalletElement.getValue() != null && element.getValue() != null) {
            if (!firstPalletElement.getValue().equals(element.getValue())) {

              element.setEmpty(!(element.getValue() != null && !element.getValue().isEmpty()));
              formRepository.applyUpdateWithTimestamp(entry, element, element.getRecordId(), CheckType.PALLET, rowCounter);
            }
          } else if (firstPalletElement.getValue() != null || element.getValue() != null) {

            element.setEmpty(!(element.getValue() != null && !element.getValue().isEmpty()));
            formRepository.applyUpdateWithTimestamp(entry, element, element.getRecordId(), CheckType.PALLET, rowCounter);
          }
        }
      }
      rowCounter++;
    }
  }

  /**
   * Builds a detached NUMERIC copy with the record's ids and value and no hint. It is marked empty
   * when the value is null or empty; the record itself is not changed.
   */
  public final FormElement copyAsNumericElement(FormElement record) {
    FormElement builder = new FormElement();

    builder.setFieldType(FieldType.NUMERIC);
    builder.setValue(record.getValue());
    builder.setHint(null);
    builder.setTitle(record.getTitle());
    builder.setId(record.getId());
    builder.setServerId(record.getServerId());
    builder.setViewType(record.getViewType());
    builder.setParent(record.getParent());
    builder.setRecordId(record.getRecordId());
    builder.setActualIndex(record.getActualIndex());
    builder.setEmpty(builder.getValue() == null || builder.getValue().isEmpty());

    return builder;
  }

  /**
   * Converts and updates a list of planning elements into signature elements.
   *
   * @param signatureFormElements Signature planning elements to be updated.
   * @param entry                 Planning entry.
   * @return whether a picture still has to be added
   */
  @Override
  public boolean processSignatureFormElements(List<FormElement> signatureFormElements,
                                              SparseArray<String> computedPictureOptions,
                                              PlanningEntry entry,
                                              boolean justStarted,
                                              int previousCollo,
                                              int newCollo,
                                              int previousPallet,
                                              int newPallet,
                                              boolean addPicture,
                                              String imageOptionsSummary) {
    // Returns false without saving when the form was not just started, neither collo nor pallet
    // changed, and no picture is pending.
    if (!justStarted && previousCollo == newCollo && previousPallet == newPallet && !addPicture) {
      return false;
    }

    List<FormElement> formElements = signatureFormElements;
    // A null list saves nothing and returns addPicture unchanged.
    if (formElements == null) {
      Log.d(TAG, "processSignatureFormElements: missing initialization: children is null");
      return addPicture;
    }

    Log.d(TAG, "processSignatureFormElements: children size: " + formElements.size());

    List<PictureInfo> pictures = new ArrayList<>();
    PictureInfo feedbackImage;
    File imageFile;
    PictureDocSession session = null;

    // Each position takes the first rule that applies: a precomputed option when justStarted, then
    // the previous collo at position 2, the previous pallet at position 3, and the picture at
    // position 4. For example, with justStarted false, collo going from 3 to 5 and pallet
    // unchanged, position 2 is saved with value "3".
    for (int signatureRecordPosition = 0; signatureRecordPosition < formElements.size(); signatureRecordPosition++) {
      String recordValue;
      FormElement origItem = formElements.get(signatureRecordPosition);

      // Each option used is removed from computedPictureOptions. An empty option is saved as an
      // empty record with successRule false.
      if (justStarted && computedPictureOptions.indexOfKey(signatureRecordPosition) >= 0) {
        recordValue = computedPictureOptions.get(signatureRecordPosition);
        computedPictureOptions.remove(signatureRecordPosition);
        boolean originallyEmpty = false;
        if (recordValue.isEmpty()) {
          originallyEmpty = true;
        }

        FormElement record = createSignatureElement(origItem, entry, recordValue, originallyEmpty, !originallyEmpty);
        origItem.setRecordId(record.getRecordId());
        continue;
      }

      if (2 == signatureRecordPosition && previousCollo != newCollo) {
        recordValue = String.valueOf(previousCollo);

        FormElement record = createSignatureElement(origItem, entry, recordValue, false, true);
        origItem.setRecordId(record.getRecordId());
        continue;
      }

      if (3 == signatureRecordPosition && previousPallet != newPallet) {
        recordValue = String.valueOf(previousPallet);

        FormElement record = createSignatureElement(origItem, entry, recordValue, false, true);
        origItem.setRecordId(record.getRecordId());
        continue;
      }

      // Position 4 holds the signature picture. A new image file replaces the picture stored for
      // this action, and its new session id becomes the value. Otherwise the session id of the
      // first stored signature picture is reused.
      if (4 == signatureRecordPosition && addPicture) {
        imageFile = FileProvider.getSignatureImageFile(entry.getItemId());
        boolean hasSessionImageFile = imageFile.exists();
        Log.d(TAG, "sendFeedback signature done, sending feedback (file exists: " + hasSessionImageFile + ")");

        if (hasSessionImageFile) {
          // The id returned for the item's existing signature picture is passed to removePicture
          // before the new picture is added.
          long actionState = PlanningEntryDAL.getInstance()
              .checkPlanningPictureExists(entry.getItemId(), FeatureType.SIGNATURE);
          feedbackDao.removePicture(actionState);

          feedbackImage = new PictureInfo();
          feedbackImage.setPath(imageFile.getAbsolutePath());
          feedbackImage.setPlanningId(entry.getItemId());
          pictures.add(feedbackImage);

          session = feedbackDao.createSession(pictures, imageOptionsSummary, false, CheckType.SIGNATURE);
          long sessionId = session.getSessionId();
          // The new session id is set on the picture and saved with updatePicture, linking the
          // picture to its session.
          feedbackImage.setDocSessionId(sessionId);
          feedbackDao.updatePicture(feedbackImage);
          recordValue = String.valueOf(sessionId);
        } else {
          List<PictureInfo> feedbackImages = feedbackDao.getPicturesBySessionType(entry.getItemId(), CheckType.SIGNATURE);
          if (!feedbackImages.isEmpty()) {
            recordValue = Long.toString(feedbackImages.get(0).getDocSessionId());
          } else {
            recordValue = "";
          }

          // With no new file and no stored picture, position 4 gets no value here and addPicture
          // stays true, so the caller learns a picture is still needed. The empty-record pass
          // below can still give it a record.
          if (recordValue.isEmpty()) {
            continue;
          }
        }

        FormElement record = createSignatureElement(origItem, entry, recordValue, false, true);
        origItem.setRecordId(record.getRecordId());
        // Clearing addPicture makes the method return false once the picture value is stored.
        addPicture = false;
      }
    }

    // create empty records for elements that still have none
    for (FormElement element : formElements) {
      if (0 == element.getRecordId()) {
        FormElement record = createSignatureElement(element, entry, "", true, false);
        element.setRecordId(record.getRecordId());
      }
    }

    // The new signature picture is sent only after every element has its record.
    if (session != null) {
      feedbackDao.startSession(pictures, imageOptionsSummary, session);
    }

    // True means a picture was requested but position 4 got no picture value, either because none
    // was found or because the list is shorter than five.
    return addPicture;
  }

  // helper for the "processSignatureFormElements" method.
  public final FormElement createSignatureElement(FormElement origItem,
                                                  PlanningEntry entry,
                                                  String recordValue,
                                                  boolean isEmpty,
                                                  boolean successRule) {
    // Copies origItem's field type, title, ids, view type and parent with the new value and empty
    // flag, then saves it as a SIGNATURE record under origItem's record id. Callers store the
    // returned record's id back on origItem.
    FormElement builder = new FormElement();

    builder.setFieldType(origItem.getFieldType());
    builder.setValue(recordValue);
    builder.setHint(null);
    builder.setTitle(origItem.getTitle());
    builder.setId(origItem.getId());
    builder.setServerId(origItem.getServerId());
    builder.setViewType(origItem.getViewType());
    builder.setParent(origItem.getParent());
    builder.setRecordId(origItem.getRecordId());
    builder.setEmpty(isEmpty);

    return formRepository.applyUpdateFromSource(entry, builder, origItem.getRecordId(), CheckType.SIGNATURE, successRule, false);
  }
}
