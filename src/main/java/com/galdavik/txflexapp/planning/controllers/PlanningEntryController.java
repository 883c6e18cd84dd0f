/*
 * Links the instruction-set question paths (trees of IFormElement) with the entry feedback stored
 * in the planning entry tables. To read, getFeedbackItems fetches the question path for a context
 * and feature. fillFormElementsWithEntries then walks that tree and copies each stored EntryIS
 * value, track number and delete flag onto the element with the matching id, adding rows for
 * repeated entries. To write, processFeedback climbs from an answered element to the root and
 * builds one EntryIS per level. It stores the resulting EntryFeedback and may send it with a
 * callback that updates its sync status. notifyProductScanned feeds that write path from product
 * scans, and for new products it first sends a new-product message.
 */
package com.galdavik.txflexapp.planning.controllers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.ControllerBase;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.database.DatabaseHelper;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.enums.EntryType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.enums.SyncStatus;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.helpers.EnumConverter;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.PlanningIdsBean;
import com.galdavik.txflexapp.planning.models.domain.ProductInfo;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryIS;
import com.galdavik.txflexapp.utility.TimeUtility;

import dagger.Lazy;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Planning entry controller.
 */
public class PlanningEntryController extends ControllerBase implements IPlanningEntryController{

    private static final String TAG = PlanningEntryController.class.getCanonicalName();

    @Override
    public long isFeatureInfoEntered(PlanningContext context , FeatureType ft) {
        // Returns the stored entry count for this context and feature, not a flag; any nonzero
        // value means entries exist.
        return PlanningEntryDAL.getInstance().getDataCountOfEntries(context,ft);
    }

    /**
     * Maps a scan type to the option index used in the product-scan question path, and to the
     * value stored for that option. For example, NEW_REMOVED gives 6. Any scan type not listed
     * falls to the default and gives 5.
     */
    private int convertToInstructionsetValue(ScanType scanType) {
        int value = 0;

        switch(scanType)
        {
            case SCANNED:
                value = 0;
                break;
            case NEW_SCANNED:
                value = 1;
                break;
            case MANUAL:
                value = 2;
                break;
            case NEW_MANUAL:
                value = 3;
                break;
            case MANUAL_CHECK_OFF:
                value = 4;
                break;
            case NEW_REMOVED:
                value = 6;
                break;
            default:
                value = 5;
                break;
        }

        return value;
    }

    @Override
    public void notifyProductScanned(PlanningContext context,ProductInfo productInfo,ScanType scanType, String reason, int productQuantity) {

        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "PlanningEntryController notifyProductScanned scanning product id "+productInfo.getPlanningId()+" on contextplanningid "+context.getPlanningId()+" scantype "+scanType.name()+" reason "+reason);

        IFormElement productScannerFormElement =  instructionsetController.getQuestionPath(context, FeatureType.PRODUCTS_SCAN);

        // Picks the option for this scan type from the first child row of the question path, then
        // takes that option's first child. Any path not shaped this way throws before the null
        // check below. Only a missing question path gives null here.
        IFormElement element = productScannerFormElement !=null?productScannerFormElement.getChildren().get(0).get(convertToInstructionsetValue(scanType)).getChildren().get(0).get(0):null;

        if(element == null)
        {
            Log.d("PlanningEntryController", "Error getting the formelement");
            return;
        }

        boolean fireEntry = false;
        // With a reason, the reason is stored on the child and the option above it is marked, and
        // the chain sent later runs child → option → root.
        if(reason != null && !reason.isEmpty())
        {
            element.setValue(reason);
            element = element.getParent();
            fireEntry = element != null;
        }
        else
        {
            // Without a reason, the option's children are removed, so the option itself becomes
            // the deepest element that processFeedback walks up from.
            element = element.getParent();
            if(element!=null) {
                element.setChildren(null);
                fireEntry = true;
            }
        }

        if(fireEntry)
        {
            // Stores the scan-type index on the option, the same number used to pick it above.
            element.setValue(String.valueOf(convertToInstructionsetValue(scanType)));

            if(reason != null && !reason.isEmpty()) {
                // Moves back down to the reason element, because processFeedback builds its
                // entries upward from the element it is given.
                element = element.getChildren().get(0).get(0);
            }
        }

        // A false result leads below to fetching a scan track number for the element.
        boolean resultOkAndNotChanged = PlanningEntryDAL.getInstance().updateScanState(productInfo, scanType);

        // Only newly added products trigger a new-product message, and it is sent before the scan
        // feedback itself.
        if (scanType == ScanType.NEW_MANUAL || scanType == ScanType.NEW_SCANNED) {
            ICommunicationCallback callback = getSendNewProductCallBack(productInfo.getPlanningId());
            ProductItem productItem = planningController.getProduct(productInfo.getPlanningId());
            // The product's parent id is used for both lookups. A place with a nonzero id supplies
            // the flags first, then a job with a nonzero id. If neither is found, the flags are 0.
            PlaceItem place = planningController.getPlaceNoChildren(productItem.getParentId());
            int place_ti_flags;

            if (place != null && place.getPlaceId() != 0) {
                place_ti_flags = place.getTI_Flags();
            } else {
                // No place found, fall back on the job flags.
                JobItem job = planningController.getJobNoChildren(productItem.getParentId());
                place_ti_flags = (job != null && job.getJobId() != 0) ? job.getTI_Flags() : 0;
            }

            // The first get() on the lazy target creates it.
            planningCommunication.get().sendNewProductMessage(productItem, productQuantity, place_ti_flags, callback);
        }

        if(!resultOkAndNotChanged)
        {
            // Only runs when updateScanState returned false. If no element is left to carry the
            // track number, the feedback step is skipped.
            long trackNumber = PlanningEntryDAL.getInstance().getScanTracknumber(context);
            if(element!=null) {
                element.setTrackNumber(trackNumber);
            } else {
                fireEntry = false;
            }
        }

        if(fireEntry)
        {
            // Clears the delete flag so processFeedback stores the entry with delete flag 0.
            element.setDeleteFlag(false);
            processFeedback(context, element, element.getTrackNumber(), FeatureType.PRODUCTS_SCAN);
        }
        else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "PlanningEntryController notifyProductScanned error finding feedback for the scanning on product " + productInfo.getPlanningId());
        }
    }

    @Override
    public void notifyDocSessionMappingRemoved(long docSessionTrackId) {
        PlanningEntryDAL.getInstance().deleteDocSessionTrackEntry(docSessionTrackId);
    }

    /**
     * Builds the callback for a new-product message. A REST result updates the server scan status,
     * and any other channel updates the local scan status. Success sets SENT and failure resets to
     * NOT_SENT.
     */
    private ICommunicationCallback getSendNewProductCallBack(final long planningId) {
        return new ICommunicationCallback() {
            @Override
            public void onSuccess(Communication communication, BigInteger uniqueId) {
                // Set new product status to sent
                if (communication == Communication.REST) {
                    updateScanStatusServer(planningId, SyncStatus.SENT);
                } else {
                    updateScanStatus(planningId, SyncStatus.SENT);
                }
            }

            @Override
            public boolean onFailure(Communication communication, BigInteger uniqueId) {
                // Set new product status back to not sent
                if (communication == Communication.REST) {
                    updateScanStatusServer(planningId, SyncStatus.NOT_SENT);
                } else {
                    updateScanStatus(planningId, SyncStatus.NOT_SENT);
                }
                // Returns true in every case.
                return true;
            }
        };
    }

    private void updateScanStatus(long planningId,SyncStatus syncStatus) {
        PlanningEntryDAL.getInstance().updateScanStatus(planningId, syncStatus);
    }

    private void updateScanStatusServer(long planningId, SyncStatus syncStatus) {
        PlanningEntryDAL.getInstance().updateScanStatusServer(planningId, syncStatus);
    }

    private void updateEntryFeedBackStatus(long trackNumber, SyncStatus syncStatus) {
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "PlanningEntryController updating entryfeedbackstatus tx-sky of tracknumber " + trackNumber + " to " + syncStatus.name());
        PlanningEntryDAL.getInstance().updateEntryFeedBackStatus(trackNumber, syncStatus);
    }

    private void updateEntryFeedBackStatusServer(long trackNumber, SyncStatus syncStatus) {
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "PlanningEntryController updating entryfeedbackstatus server of tracknumber " + trackNumber + " to " + syncStatus.name());
        PlanningEntryDAL.getInstance().updateEntryFeedBackStatusServer(trackNumber, syncStatus);
    }




    /**
     * Supplies the question-path trees that every read and write in this class starts from.
     */
    private final IInstructionsetController instructionsetController;
    private final IFeedbackController feedbackController;
    private final IPlanningController planningController;
    /**
     * Held lazily, so the communication target is only built when a new-product message is first
     * sent.
     */
    private final Lazy<PlanningCommunicationTarget> planningCommunication;


    @Inject
    public PlanningEntryController(IInstructionsetController instructionsetController,
                                   IFeedbackController feedbackController,
                                   IPlanningController planningController,
                                   Lazy<PlanningCommunicationTarget> planningCommunication) {
        // Initialize the instruction set controller.
        this.instructionsetController = instructionsetController;

        // Initialize the feedback controller.
        this.feedbackController = feedbackController;

        this.planningController = planningController;
        this.planningCommunication = planningCommunication;
    }

    @Override
    public IFormElement getFeedbackItems(PlanningContext context, FeatureType ftt) {

        // Passes null track numbers, so the lookup is not narrowed to given numbers.
        return getFeedbackItems(context, ftt, null);
    }

    @Override
    public IFormElement getFeedbackItems(PlanningContext context, FeatureType featureType, List<Long> trackNumbers) {

        // Both timings are only logged and do not affect the result.
        long startTick = System.currentTimeMillis();

        // Get the question path of this feature.
        IFormElement topLevel = instructionsetController.getQuestionPath(context, featureType);

        Log.d("PlanningEntryController","Duration of getQuestionPath of this screen in msec: " +(System.currentTimeMillis()-startTick));

        long feedbackStartTick = System.currentTimeMillis();
        // Get the entry feedback from the database.
        List<EntryIS> entryISList = PlanningEntryDAL.getInstance().getEntryFeedback(context, featureType, trackNumbers);

        // Returns the bare question path when there are no stored entries. It returns null when
        // the feature has no question path.
        if (topLevel != null && entryISList != null && entryISList.size() > 0) { // There is a question path and
            // there is feedback.
            fillFormElementsWithEntries(topLevel, entryISList, featureType);
        }

        Log.d("PlanningEntryController","Duration of getEntryFeedback of this screen in msec: " +(System.currentTimeMillis()-feedbackStartTick));
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "PlanningEntryController getFeedbackItems lasts " + (System.currentTimeMillis() - startTick) + " msec");
        return topLevel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFormElement getCleanFeedbackItems(PlanningContext context, FeatureType ft) {
        long startTick = System.currentTimeMillis();
        // Returns the question path without any stored entries applied.
        IFormElement topLevel = instructionsetController.getQuestionPath(context,ft);

        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "PlanningEntryController getCleanFeedbackItems lasts " + (System.currentTimeMillis() - startTick) + " msec");

        return topLevel;
    }

    @Override
    public void clearPlanningEntryTables() {
        PlanningEntryDAL.getInstance().clearPlanningEntryTables();
    }


    /**
     * Fill form elements with entries.
     *
     * @param topLevel
     *            the top level
     * @param entryIS
     *            the entry is
     * @param featureType
     *            the feature type
     */
    private void fillFormElementsWithEntries(IFormElement topLevel, List<EntryIS> entryIS, FeatureType featureType) {
        // Loop and fill all the IS with values.

        // Index of the current child per level while we move through the tree
        // of questions. We always start from 0.
        int level[] = {0, 0, 0, 0, 0, 0};
        // Walks the tree depth-first and fills each element only after all its children, using
        // only the first child row at each level. level[d] holds the index of the next child to
        // visit at depth d, and currentLevelIdx always equals the depth of currentIs. The array
        // has six slots, so the top level plus five levels below it. For example, with root → A →
        // B, the order is B, A, root. Each entry is matched by id against every element, so one
        // stored entry may fill several elements that share an id.
        IFormElement currentIs = topLevel;

        int currentLevelIdx = 0;
        // Loop and find the form element which corresponds with the value.
        do {
            // getChildren() holds rows of siblings: row 0 is the template, and a row at index n
            // holds the entries stored with index n.
            List<IFormElement> nextLevelList = currentIs.getChildren() != null ? currentIs.getChildren().get(0) : null;

            // For the document scanner the elements on level 2 are handled as the last level.
            if (FeatureType.DOC_SCANNER == featureType && 2 == currentLevelIdx) {
                // Cuts the walk at depth 2 for the document scanner, so elements at that depth
                // count as leaves and their children are never filled.
                nextLevelList = null;
            }

            if (nextLevelList != null) { // There's a next level.
                // Go one level deeper.
                currentLevelIdx++;

                // Descends into the next unvisited child. Only when every child at that depth is
                // done does it fall through and fill the current element.
                if (level[currentLevelIdx] < nextLevelList.size()) { // There are more
                    // entries on the next
                    // level. Get this one
                    currentIs = nextLevelList.get(level[currentLevelIdx]);
                } else { // All entries on the next level are handled. Check
                    // this one.
                    level[currentLevelIdx] = 0;
                    // Try to fill it with an entry.
                    for (EntryIS entryIs : entryIS) {
                        // Match with the id.
                        if (currentIs.getId() == entryIs.getIS_entryId()) {
                            // Index 0 entries fill the template element itself.
                            if (0 == entryIs.getIndex()) {
                                currentIs.setValue(entryIs.getValue());
                                currentIs.setTrackNumber(entryIs.getTrackNumber());
                                currentIs.setDeleteFlag(entryIs.getDeleteFlag());
                            } else {

                                // If the row for this index is missing, a copy of row 0 is made
                                // with cleared values and track number 0. For example, with only
                                // row 0 present and index 1, the size of 1 is less than 2, so a
                                // new row is inserted at position 1.
                                if (currentIs.getParent().getChildren().size() < (int) entryIs.getIndex() + 1) {
                                    List<IFormElement> formElementList = new ArrayList<IFormElement>(currentIs.getParent().getChildren().size());
                                    int i = 0;
                                    for (IFormElement fe : currentIs.getParent().getChildren().get(0)) {
                                        formElementList.add((IFormElement) fe.clone());

                                        formElementList.get(i).setValue("");
                                        formElementList.get(i).setTrackNumber(0);
                                        formElementList.get(i).setValue("");
                                        i++;
                                    }

                                    currentIs.getParent().getChildren().add((int) entryIs.getIndex(), formElementList);

                                }

                                // Fills the element with the same id in the row for the entry's
                                // index.
                                for (IFormElement fe : currentIs.getParent().getChildren().get((int) entryIs.getIndex())) {
                                    if (fe.getId() == entryIs.getIS_entryId()) {
                                        fe.setValue(entryIs.getValue());
                                        fe.setTrackNumber(entryIs.getTrackNumber());
                                        // The delete flag is copied too, so rows stored as deleted
                                        // keep that state in the form.
                                        fe.setDeleteFlag(entryIs.getDeleteFlag());

                                    }
                                }
                            }
                        }
                    }
                    // Decrease the current level by one.
                    currentLevelIdx--;
                    // Increment it.
                    level[currentLevelIdx]++;
                    // Set the current IS to the current parent.
                    currentIs = currentIs.getParent();
                    // Go one level up.
                    currentLevelIdx--;
                }
            } else { // There's no next level.
                // Fill the collection with values.
                for (EntryIS entryIs : entryIS) {
                    // Match with the id.
                    if (currentIs.getId() == entryIs.getIS_entryId()) {
                        // Same filling rules as for an inner element, applied to a leaf.
                        if (0 == entryIs.getIndex()) {
                            currentIs.setValue(entryIs.getValue());
                            currentIs.setTrackNumber(entryIs.getTrackNumber());
                            currentIs.setDeleteFlag(entryIs.getDeleteFlag());
                        } else {

                            // A copy of row 0, cleared the same way, becomes the row for a
                            // repeated entry that has no row yet.
                            if (currentIs.getParent().getChildren().size() < (int) entryIs.getIndex() + 1) {
                                List<IFormElement> formElementList = new ArrayList<IFormElement>(currentIs.getParent().getChildren().size());
                                int i = 0;
                                for (IFormElement fe : currentIs.getParent().getChildren().get(0)) {
                                    formElementList.add((IFormElement) fe.clone());

                                    formElementList.get(i).setTrackNumber(0);
                                    formElementList.get(i).setValue("");
                                    i++;
                                }

                                currentIs.getParent().getChildren().add((int) entryIs.getIndex(), formElementList);

                            }

                            for (IFormElement fe : currentIs.getParent().getChildren().get((int) entryIs.getIndex())) {
                                if (fe.getId() == entryIs.getIS_entryId()) {
                                    fe.setValue(entryIs.getValue());
                                    fe.setTrackNumber(entryIs.getTrackNumber());
                                    fe.setDeleteFlag(entryIs.getDeleteFlag());

                                }
                            }
                        }
                    }
                }
                // Increase the index for this level.
                level[currentLevelIdx]++;
                // Go one level up.
                currentIs = currentIs.getParent();
                // Reaching the root's parent, null, or depth -1 ends the loop.
                currentLevelIdx--;
            }
        } while (currentIs != null && currentLevelIdx >= 0);
    }

    @Override
    public IFormElement processFeedback(PlanningContext context, IFormElement topLevel, long trackNumber, FeatureType featureType){
        // Defaults: entry index 0 and messages sent.
        return processFeedback(context, topLevel, trackNumber, featureType, 0);
    }

    @Override
    public IFormElement processFeedback(PlanningContext context, IFormElement topLevel, long trackNumber, FeatureType featureType, boolean sendMessages)
    {
        // Defaults the entry index to 0.
        return processFeedback(context, topLevel, trackNumber, featureType, 0, sendMessages);
    }

    @Override
    public IFormElement processFeedback(PlanningContext context, IFormElement topLevel, long trackNumber, FeatureType featureType, long entryIndex)
    {
        // Defaults to sending messages.
        return processFeedback(context, topLevel, trackNumber, featureType, entryIndex, true);
    }

    /**
     * Despite the parameter name, topLevel is the deepest answered element. The method follows
     * getParent() up to the root and records one EntryIS per element. After storing the feedback,
     * it sends it through the feedback controller when sendMessages is true. For example, for leaf
     * → option → root, the entries are collected as leaf, option, root, then reversed to levels 0,
     * 1 and 2 with the root first.
     */
    @Override
    public IFormElement processFeedback(PlanningContext context, IFormElement topLevel, long trackNumber, FeatureType featureType, long entryIndex, boolean sendMessages) {
        // Convert the top level to a EntryFeedback, ready to be stored in the
        // database.
        EntryFeedback feedback = new EntryFeedback();
        IFormElement currentElement = topLevel;
        Log.d(TAG, "processFeedback");

        feedback.setActionId(context.getActionContext().getActionId());
        feedback.setSyncStatus(SyncStatus.NOT_SENT);
        feedback.setTrackNumber(trackNumber);
        feedback.setFeatureType(featureType);

        // Uses the ids already on the context, or looks them up by planning level and id.
        PlanningIdsBean planningIdsBean = context.getPlanningIds() == null
                ? planningController.getPlanningIds(context.getPlanningLevel(), context.getPlanningId())
                : context.getPlanningIds();
        // When both stored ids are 0, the item counts as new and the context's planning id is used
        // for both ids.
        boolean isNewPlanningItem = planningIdsBean.getMobilePlanningid() == 0L && planningIdsBean.getServerPlanningid() == 0L;
        // True for a new item unless the context id is Long.MIN_VALUE. It makes the send below
        // pass 2 instead of the looked-up flags.
        boolean overrideFlag = isNewPlanningItem && context.getPlanningId() > Long.MIN_VALUE;

        if (!isNewPlanningItem) {
            feedback.setMobilePlanningId(planningIdsBean.getMobilePlanningid());
            feedback.setServerPlanningId(planningIdsBean.getServerPlanningid());
        } else {
            feedback.setMobilePlanningId(context.getPlanningId());
            feedback.setServerPlanningId(context.getPlanningId());
        }

        feedback.setPlanningLevel(context.getPlanningLevel());
        feedback.setSelectionTime(context.getActionContext().getSelectionTime());
        feedback.setSyncStatusServer(SyncStatus.NOT_SENT);
        // Stamped with the synced seconds-since-2000 time.
        feedback.setSyncServerTimestamp(TimeUtility.getSecondsSince2000Synced());
        feedback.setIndex(entryIndex);

        // The delete flag comes only from the element passed in, not from its parents.
        if (topLevel.isDeleteFlag()) {
            feedback.setDeleteFlag(1);
        } else {
            feedback.setDeleteFlag(0);
        }

        // Loop to get the entries and add them in the list.
        boolean lastEntry = false;

        List<EntryIS> colEntries = new ArrayList<EntryIS>();

        do {
            EntryIS entryIs = new EntryIS();
            // Choice elements store "0" by default. Option elements replace their value below, and
            // a document-scanner top-level choice keeps its real value.
            if (EntryType.CHOICE != currentElement.getEntryType()) {
                entryIs.setValue(currentElement.getValue());
            } else {
                entryIs.setValue("0");
            }

            entryIs.setTrackNumber(trackNumber);

            // If this is the top-level choice of a document scanner then we
            // use the actual selected option.
            if (currentElement == topLevel && (currentElement.getEntryType() == EntryType.CHOICE && (featureType == FeatureType.DOC_SCANNER))
                    ) {
                entryIs.setIS_instruction(app.codes.FieldType.valueOf(currentElement.getEntryType().name()).getCode());
                // Take the selected option as value.
                entryIs.setValue(currentElement.getValue());
            } else {
                int instruction = EnumConverter.EntryTypeToInstruction(currentElement.getEntryType());

                entryIs.setIS_instruction(instruction);
            }

            // Each entry keeps both the element id and its server id.
            entryIs.setIS_entryId(currentElement.getId());
            entryIs.setIS_entryIdRegistration(currentElement.getServerId());



            if (currentElement.getParent() != null) {

                IFormElement parentElement = currentElement.getParent();
                /*
                 * In case of a choice option, we have to pick the index. For
                 * opinions and yes/no choices the value holds the index.
                 */
                if (EntryType.CHOICE_OPTION == currentElement.getEntryType()) {
                    // Choice options store the index of the option rather than its text.
                    int actualIdx = currentElement.getActualIndex();

                    // For opinion and yes/no views, a non-empty value is parsed as the index. A
                    // value that is not an integer throws NumberFormatException.
                    if ((currentElement.getViewType() == ViewType.OPINION
                            || currentElement.getViewType() == ViewType.YES_NO_CHOICE) && !currentElement.getValue().isEmpty()){
                        actualIdx = Integer.valueOf(currentElement.getValue());
                    }

                    entryIs.setValue(Integer.toString(actualIdx));

                }

                // We got the value, so goto the parent.
                currentElement = parentElement;
            } else { // There is no parent, so we've reached the end.
                // The root is still added below, so the list always ends with the root element.
                lastEntry = true;
            }

            // Add the entry.
            colEntries.add(entryIs);
        } while (!lastEntry);

        // Reversing puts the root first, so levels count down from the root.
        Collections.reverse(colEntries);

        int i = 0;
        int size = colEntries.size();
        while (i < size) {
            colEntries.get(i).setLevel(i);
            i++;
        }

        feedback.setEntries(colEntries);

        // The new feedback flag is only zero [false] when a tracknumber is
        // present and it is not a product or picture feature.
        boolean newFeedbackFlag = (0 == trackNumber) || (FeatureType.PRODUCTS_SCAN == featureType || FeatureType.PICTURE == featureType);
        feedback.setNewFeedback(newFeedbackFlag ? 1 : 0);

        // This query runs before updateEntryFeedback, so it sees the stored state from before this
        // feedback is written.
        List<EntryIS> allDeleted = DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getFeedbackLevelIfAllDeletedExceptOwn(feedback, 1);

        // Only set for non-deleted feedback when the query returned at least one entry.
        boolean allDeletedExceptOwn = allDeleted != null &&  !allDeleted.isEmpty()
                && feedback.getDeleteFlag() == 0;

        // Store the feedback.
        PlanningEntryDAL.getInstance().updateEntryFeedback(feedback);
        Log.d(TAG, "Getting flags for mobileid "+feedback.getMobilePlanningId()+" - serverid "+feedback.getServerPlanningId()+" on level "+feedback.getPlanningLevel());
        // The flags are looked up with the ids already on the feedback, including the context id
        // used for new items.
        long flags= planningController.getFlags(feedback.getPlanningLevel(),feedback.getMobilePlanningId(),feedback.getServerPlanningId());
        Log.d(TAG, "Flag is "+flags+" - generating callbacks - sendMessages "+sendMessages+" - overrideFlag "+overrideFlag);


        // The callback is built even when no message is sent.
        ICommunicationCallback callback = getSendEntryFeedbackCallBack(feedback.getTrackNumber());
        if (sendMessages) {
            // Sends flag value 2 for new items, and otherwise the flags looked up above.
            feedbackController.sendEntryFeedback(feedback, callback, overrideFlag ? 2 : flags, newFeedbackFlag, allDeletedExceptOwn);
        }

        // Update the track number for the top-level.
        topLevel.setTrackNumber(feedback.getTrackNumber());

        Log.d(TAG, "ProcessFeedback handled for tracknumber "+topLevel.getTrackNumber());

        return topLevel;
    }

    @Override
    public List<Long> getTrackNumbers(long value) {

        // Delegates straight to the database helper.
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getTrackNumbers(value);
    }





    /**
     * Builds the callback for entry feedback. A Bluetooth result updates the tx-sky sync status,
     * and any other channel updates the server status. Success sets SENT and failure resets to
     * NOT_SENT. Unlike the new-product callback, this one branches on Bluetooth rather than REST.
     */
    private ICommunicationCallback getSendEntryFeedbackCallBack(final long trackNumber) {
        return new ICommunicationCallback() {
            @Override
            public void onSuccess(Communication communication, BigInteger uniqueId) {

                if (communication==Communication.BLUETOOTH ){
                    // Update the tx-sky sync status of the entry feedback.
                    Log.d(TAG, "getSendEntryFeedbackCallBack setting to sent for tracknumber "+trackNumber+" with uniqueid "+uniqueId);
                    updateEntryFeedBackStatus(trackNumber, SyncStatus.SENT);
                } else {
                    // Update the server sync status of the entry feedback.
                    updateEntryFeedBackStatusServer(trackNumber, SyncStatus.SENT);
                }
            }

            @Override
            public boolean onFailure(Communication communication, BigInteger uniqueId) {

                if (communication==Communication.BLUETOOTH) {
                    // Update the tx-sky sync status of the entry feedback to 'not sent'.
                    updateEntryFeedBackStatus(trackNumber, SyncStatus.NOT_SENT);
                } else {
                    // Update the server sync status of the entry feedback to 'not sent'.
                    updateEntryFeedBackStatusServer(trackNumber, SyncStatus.NOT_SENT);
                }

                // Returns true for every channel.
                return true;
            }
        };
    }


}
