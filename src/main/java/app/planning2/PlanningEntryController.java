/*
 * Builds answer trees for a planning entry, merges stored feedback into them, and turns an edited
 * node into an EntryFeedback record whose entries trace the path from the tree root down to that
 * node. Every save ends in applyFullUpdate. It derives planning ids and flags, stores the record
 * through DatabaseHelper, and can also send it with a callback that later writes SENT or NOT_SENT
 * back for the channel used. Product scans enter at notifyUpdated, choose a branch of the
 * PRODUCTS_SCAN tree by scan code, and pass through prepareScanFeedback and applyScanFeedback
 * before reaching that save path. The static status writers and the callbacks all use the shared
 * DatabaseHelper instance.
 */
package app.planning2;

import app.codes.CheckType;
import app.codes.FieldType;
import app.codes.ScanState;
import app.codes.UploadStatus;
import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import app.database2.DatabaseHelper;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.FormElement;
import app.helper.ElementTypeMapper;
import app.instructionset.InstructionSetService;
import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import app.pallet.ProductInfo;
import app.pallet.ProductItem;
import app.pallet.TimeRange;
import com.galdavik.txflexapp.controllers.ControllerBase;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.SyncStatus;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryIS;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import dagger.Lazy;
import feedback.FeedbackHandler;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns form trees into feedback records and hands them to the FeedbackHandler. It keeps the
 * per-channel upload status of each track number in the DatabaseHelper.
 */
public class PlanningEntryController extends ControllerBase implements PlanningActionService {

    public static final String TAG = "l8.A";
    public final InstructionSetService instructionSet;
    public final FeedbackHandler messageSender;
    public final PlanningRepository planningRepository;
    /**
     * Resolved only in applyScanFeedback, where its value is cast to PlanningCommunicationTarget.
     * A provider that yields another type makes that cast throw ClassCastException.
     */
    public final Lazy feedbackSaver;

    public PlanningEntryController(InstructionSetService instructionSet, FeedbackHandler messageSender, PlanningRepository planningRepository, Lazy feedbackSaver) {
        this.instructionSet = instructionSet;
        this.messageSender = messageSender;
        this.planningRepository = planningRepository;
        this.feedbackSaver = feedbackSaver;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * These four setters are the public entry points for the status columns. Each delegates to the
     * matching update method below.
     */
    public static void setTxSkyFeedbackStatus(long trackNumber, UploadStatus uploadStatus) {
        updateTxSkyStatus(trackNumber, uploadStatus);
    }

    public static void setServerFeedbackStatus(long trackNumber, UploadStatus uploadStatus) {
        updateServerStatus(trackNumber, uploadStatus);
    }

    public static void setLocalFeedbackStatus(long trackNumber, UploadStatus uploadStatus) {
        updateLocalStatus(trackNumber, uploadStatus);
    }

    public static void setRestFeedbackStatus(long trackNumber, UploadStatus uploadStatus) {
        updateRestStatus(trackNumber, uploadStatus);
    }

    /**
     * Callback for sendEntryFeedback. Results over Bluetooth go to the tx-sky status and results
     * over any other channel go to the server status. onFailure records NOT_SENT and then returns
     * true. Function code 10 and the track number are exposed through uniqueFunctionCode and
     * callbackArguments.
     */
    public static Callback createSendEntryCallback(final long trackNumber) {
        return new Callback() {

            @Override
            public boolean onFailure(CommChannel channelUsed, final BigInteger uniquePacketId) {
                if (channelUsed == CommChannel.BLUETOOTH) {
                    setTxSkyFeedbackStatus(trackNumber, UploadStatus.NOT_SENT);
                } else {
                    setServerFeedbackStatus(trackNumber, UploadStatus.NOT_SENT);
                }
                return true;
            }

            @Override
            public void onSuccess(CommChannel channelUsed, final BigInteger uniquePacketId) {
                if (channelUsed == CommChannel.BLUETOOTH) {
                    Log.d(getTag(), "getSendEntryFeedbackCallBack setting to sent for tracknumber " + trackNumber + " with uniqueid " + uniquePacketId);
                    setTxSkyFeedbackStatus(trackNumber, UploadStatus.SENT);
                } else {
                    setServerFeedbackStatus(trackNumber, UploadStatus.SENT);
                }
            }

            @Override
            public int uniqueFunctionCode() {
                return 10;
            }

            @Override
            public Object[] callbackArguments() {
                return new Object[]{trackNumber};
            }
        };
    }

    /**
     * Callback used for new-product messages in applyScanFeedback. Results over REST go to the
     * scan server status and any other channel goes to the local scan status. Its function code is
     * 9.
     */
    public static Callback createRestEntryCallback(final long trackNumber) {
        return new Callback() {

            @Override
            public boolean onFailure(CommChannel channelUsed, final BigInteger uniquePacketId) {
                if (channelUsed == CommChannel.REST) {
                    setRestFeedbackStatus(trackNumber, UploadStatus.NOT_SENT);
                } else {
                    setLocalFeedbackStatus(trackNumber, UploadStatus.NOT_SENT);
                }
                return true;
            }

            @Override
            public void onSuccess(CommChannel channelUsed, final BigInteger uniquePacketId) {
                if (channelUsed == CommChannel.REST) {
                    setRestFeedbackStatus(trackNumber, UploadStatus.SENT);
                } else {
                    setLocalFeedbackStatus(trackNumber, UploadStatus.SENT);
                }
            }

            @Override
            public int uniqueFunctionCode() {
                return 9;
            }

            @Override
            public Object[] callbackArguments() {
                return new Object[]{trackNumber};
            }
        };
    }

    /**
     * The four writers map in turn to setFeedbackSyncStatus, setFeedbackServerSyncStatus,
     * setScanSyncStatus and setScanServerSyncStatus. Only the first two log.
     */
    public static void updateTxSkyStatus(long track, UploadStatus status) {
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "PlanningEntryController updating entryfeedbackstatus tx-sky of tracknumber " + track + " to " + status.name());
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).setFeedbackSyncStatus(track, status);
    }

    public static void updateServerStatus(long track, UploadStatus status) {
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "PlanningEntryController updating entryfeedbackstatus server of tracknumber " + track + " to " + status.name());
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).setFeedbackServerSyncStatus(track, status);
    }

    public static void updateLocalStatus(long track, UploadStatus status) {
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).setScanSyncStatus(track, status);
    }

    public static void updateRestStatus(long track, UploadStatus status) {
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).setScanServerSyncStatus(track, status);
    }

    @Override
    public FormElement applyRecordChange(PlanningEntry p, FormElement item, long nextId, CheckType checkType) {
        return applyUpdateWithTimestamp(p, item, nextId, checkType, 0);
    }

    @Override
    public FormElement applyChangesToList(PlanningEntry planningEntry, CheckType type, List filter) {
        long questionPathStart = System.currentTimeMillis();
        FormElement questionsNode = instructionSet.getQuestionPath(planningEntry, type);
        long questionPathDuration = System.currentTimeMillis() - questionPathStart;
        Log.d("PlanningEntryController", "Duration of getQuestionPath of this screen in msec: " + questionPathDuration);
        long feedbackStart = System.currentTimeMillis();

        List<EntryIS> feedbackList = DatabaseHelper.getInstance(FlexApplication.getAppContext()).getFeedbackEntries(planningEntry, type, filter);

        // Merging is skipped when there is no tree or no stored entries. The bare tree, or null,
        // is then returned.
        if (questionsNode != null && feedbackList != null && !feedbackList.isEmpty()) {
            setFeedbackValues(questionsNode, feedbackList, type);
        }
        long feedbackDuration = System.currentTimeMillis() - feedbackStart;
        Log.d("PlanningEntryController", "Duration of getEntryFeedback of this screen in msec: " + feedbackDuration);
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "PlanningEntryController getFeedbackItems lasts " + (System.currentTimeMillis() - questionPathStart) + " msec");
        return questionsNode;
    }

    @Override
    public List getPendingChanges(long session) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getTrackNumbersBySession(session);
    }

    /**
     * Records the scan state, sends a new-product message for newly added products, and hands next
     * to notifyProductScannedResult for saving.
     */
    public final void applyScanFeedback(PlanningEntry item, ProductInfo product, ScanState scanType, long nextId, FormElement next, boolean error) {
        // The boolean returned here decides below whether next receives the session track number.
        boolean alreadyExists = DatabaseHelper.getInstance(FlexApplication.getAppContext()).updateScanState(product, scanType);
        // Only the two NEW_* states announce the product. The REST callback created here tracks
        // that message under the product id.
        if (scanType == ScanState.NEW_MANUAL || scanType == ScanState.NEW_SCANNED) {
            Callback restCb = createRestEntryCallback(product.getProductId());
            ProductItem productItem = planningRepository.getProduct(product.getProductId());
            PlaceItem place = planningRepository.getPlaceById(productItem.getParentId());
            // Capacity comes from the parent place's flags when that place exists with a nonzero
            // item id. Otherwise it comes from a job with the same parent id, and otherwise it
            // stays 0.
            int capacity = 0;
            if (place != null && place.getItemId() != 0) {
                capacity = place.getTiFlags();
            } else {
                Job job = planningRepository.getJob(productItem.getParentId());
                if (job != null && job.getId() != 0) {
                    capacity = job.getTiFlags();
                }
            }

            PlanningCommunicationTarget feedbackSaver1 = (PlanningCommunicationTarget) (feedbackSaver.get());
            feedbackSaver1.sendNewProductMessage(PlanningDAL.getInstance().getProduct(product.getProductId(), "AtWork"), nextId, capacity, restCb);
        }
        // When updateScanState returns false, the entry's session track number is stamped on next.
        // A null next is turned into an error, so nothing is saved.
        if (!alreadyExists) {
            long flagFor = DatabaseHelper.getInstance(FlexApplication.getAppContext()).getSessionTrackNumber(item);

            if (next == null) {
                error = true;
            } else {
                next.setTrackNumber(flagFor);
            }
        }
        notifyProductScannedResult(item, product, next, error);
    }

    /**
     * Saves next as a PRODUCTS_SCAN record unless error is set, in which case it only logs. When
     * error is false, next must be non-null.
     */
    public final void notifyProductScannedResult(PlanningEntry item, ProductInfo product, FormElement next, boolean error) {
        if (!error) {
            // The delete flag is cleared so that applyFullUpdate stores the record with delete
            // flag 0.
            next.setDeleteFlag(false);
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "EntryFeedBackAPI data:- ServerID - " + next.getServerId() + ", Product name - " + product.getCode() + ", title - " + next.getTitle());
            // The node's own track number is used as nextId. The saved record therefore keeps the
            // track number assigned in applyScanFeedback, or the one next already carried.
            applyRecordChange(item, next, next.getTrackNumber(), CheckType.PRODUCTS_SCAN);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "PlanningEntryController notifyProductScanned error finding feedback for the scanning on product " + product.getProductId());
        }
    }

    @Override
    public void flushPendingChanges() {
        PlanningEntryDAL.getInstance().clearPlanningEntryTables();
    }

    /**
     * Chooses which node of the scan branch becomes the saved leaf, and stores the scan code on
     * that node's parent. A missing parent sets error, so applyScanFeedback then skips the save.
     */
    public final void prepareScanFeedback(PlanningEntry planningEntry, ProductInfo product, ScanState type, String reason, long contextPlanningId, FormElement element) {
        boolean error = false;
        FormElement feedbackElement = null;
        // When no reason is given, the parent node itself becomes the leaf and its children are
        // cleared.
        if (reason == null || reason.isEmpty()) {
            feedbackElement = (FormElement) element.getParent();
            if (feedbackElement != null) {
                feedbackElement.setChildren(null);
            } else {
                error = true;
            }
        } else {
            // When a reason is given, it is stored on element before the parent is taken.
            element.setValue(reason);
            feedbackElement = (FormElement) element.getParent();
            if (feedbackElement == null) {
                error = true;
            }
        }

        if (!error) {
            // The parent stores the scan code as text. For example, MANUAL stores "2".
            feedbackElement.setValue(String.valueOf(scanTypeToCode(type)));
            if (reason != null && !reason.isEmpty()) {
                // When a reason is given, the saved leaf moves from the parent to the first cell
                // of the parent's first row.
                feedbackElement = feedbackElement.getRows().get(0).get(0);
            }
        }

        applyScanFeedback(planningEntry, product, type, contextPlanningId, feedbackElement, error);
    }

    /**
     * Maps a scan state to the numeric code stored as a value and used as a branch index in
     * notifyUpdated. Example: NEW_REMOVED gives 6.
     */
    public final int scanTypeToCode(ScanState type) {
        switch (type) {
            case SCANNED:
                return 0;
            case NEW_SCANNED:
                return 1;
            case MANUAL:
                return 2;
            case NEW_MANUAL:
                return 3;
            case MANUAL_CHECK_OFF:
                return 4;
            case NEW_REMOVED:
                return 6;
        }
        // Every state not listed, such as REMOVED or any other value, falls through to 5.
        return 5;
    }

    public final void setFeedbackValues(FormElement fe, List<EntryIS> fbList, CheckType checkType) {
        //Walk the tree depth-first, keeping the child index to visit per level
        int[] pointers = new int[]{0, 0, 0, 0, 0, 0};
        int level = 0;
        do {
            List<FormElement> childList = getChildFeedbackList(fe, checkType, level);
            // Only the first row of each node is walked. Under DOC_SCANNER, getChildFeedbackList
            // returns null at level 2, so nodes there are treated as leaves.
            if (childList != null && pointers[level + 1] < childList.size()) {
                //Stepping into the childlist, enlarging our pointer depth
                fe = childList.get(pointers[++level]);
            } else {
                // The child pointer is reset so that the next sibling subtree at this depth starts
                // again at child 0.
                if (childList != null) {
                    pointers[level + 1] = 0;
                }
                // Nodes are filled in post-order, after all of their children. Each entry whose
                // IS_entryId equals the node id is applied.
                for (EntryIS fbEntry : fbList) {
                    if (fe.getId() == fbEntry.getIS_entryId()) {
                        // Index 0 targets the node in the walked first row. Higher indexes target
                        // the same cell in a further row of the parent.
                        if (0 == fbEntry.getIndex()) {
                            fe.setValue(fbEntry.getValue());
                            fe.setTrackNumber(fbEntry.getTrackNumber());
                            fe.setDeleteFlag(fbEntry.getDeleteFlag());
                        } else {
                            //Not the first list just update values
                            if (((FormElement) fe.getParent()).getRows().size() < fbEntry.getIndex() + 1) {
                                //Not enough lists available
                                List<FormElement> target = new ArrayList(((FormElement) fe.getParent()).getRows().size());
                                // Each cloned cell starts with an empty value and track number 0
                                // until the matching stored entry fills it.
                                int j = 0;
                                for (FormElement formElement : ((FormElement) fe.getParent()).getRows().get(0)) {
                                    target.add(formElement.clone());
                                    target.get(j).setValue("");
                                    target.get(j).setTrackNumber(0);
                                    target.get(j).setValue("");
                                    j++;
                                }
                                ((FormElement) fe.getParent()).getRows().add(((int) fbEntry.getIndex()), target);
                            }
                            // Example: a parent with one row and an entry at index 1. Since size 1
                            // is less than 2, row 0 is cloned and inserted at position 1, and the
                            // entry's cell in that row is filled. List.add at a position needs
                            // that index to be at most the current row count.
                            List<FormElement> targetList = ((FormElement) fe.getParent()).getRows().get(((int) fbEntry.getIndex()));
                            for (FormElement child : targetList) {
                                if (child.getId() == fbEntry.getIS_entryId()) {
                                    child.setValue(fbEntry.getValue());
                                    child.setTrackNumber(fbEntry.getTrackNumber());
                                    child.setDeleteFlag(fbEntry.getDeleteFlag());
                                }
                            }
                        }
                    }
                }
                // Advancing this pointer makes the parent descend into the next sibling on the
                // following pass.
                pointers[level]++;
                //WALK NEXT
                fe = (FormElement) fe.getParent();
                // After the root is handled, level drops below 0 or the parent is null, and the
                // loop ends.
                level--;
            }
        } while (fe != null && level >= 0);
    }

    /**
     * Defaults to the node's actual index. OPINION and YES_NO_CHOICE nodes with a value use that
     * value instead, which Integer.parseInt must be able to read.
     */
    public final int getNumericValue(FormElement child) {
        int value = child.getActualIndex();
        if ((child.getViewType() == ViewType.OPINION || child.getViewType() == ViewType.YES_NO_CHOICE) && !child.getValue().isEmpty()) {
            value = Integer.parseInt(child.getValue());
        }
        return value;
    }

    @Override
    public FormElement createDraftRecord(PlanningEntry planningEntry, CheckType checkType) {
        long questionPathStart = System.currentTimeMillis();
        FormElement element = instructionSet.getQuestionPath(planningEntry, checkType);
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "PlanningEntryController getCleanFeedbackItems lasts " + (System.currentTimeMillis() - questionPathStart) + " msec");
        return element;
    }

    /**
     * Walks from leaf up through its parents and makes one EntryIS per node, all carrying nextId
     * as track number. It then reverses the list so the root comes first. Example: root, group,
     * leaf gives levels 0, 1, 2, with the leaf last.
     */
    public final List buildFeedbackBreadcrumb(FormElement leaf, long nextId, CheckType checkType) {
        List<EntryIS> history = new ArrayList<>();
        FormElement current = leaf;
        boolean isRoot = false;
        do {
            EntryIS entry = new EntryIS();
            // CHOICE nodes are stored as "0" unless the leaf exception below applies.
            entry.setValue(FieldType.CHOICE == current.getFieldType() ? "0" : current.getValue());
            entry.setTrackNumber(nextId);
            // Under DOC_SCANNER, a CHOICE leaf keeps its raw field-type code and its real value
            // instead of the mapped instruction.
            if (current == leaf && current.getFieldType() == FieldType.CHOICE && checkType == CheckType.DOC_SCANNER) {
                entry.setIS_instruction(current.getFieldType().getCode());
                entry.setValue(current.getValue());
            } else {
                entry.setIS_instruction(ElementTypeMapper.map(current.getFieldType()));
            }
            entry.setIS_entryId(current.getId());
            entry.setIS_entryIdRegistration(current.getServerId());
            if (current.getParent() != null) {
                FormElement next = (FormElement) current.getParent();
                // A CHOICE_OPTION node that has a parent stores its numeric value from
                // getNumericValue. A root node skips this override.
                if (FieldType.CHOICE_OPTION == current.getFieldType()) {
                    entry.setValue(Integer.toString(getNumericValue(current)));
                }
                current = next;
            } else {
                isRoot = true;
            }
            history.add(entry);
        } while (isRoot == false);

        Collections.reverse(history);
        //Sequence elements after reverse
        for (int j = 0, size = history.size(); j < size; j++) {
            history.get(j).setLevel(j);
        }
        return history;
    }

    /**
     * Returns the node's first row, or null when the node has no rows. It also returns null under
     * DOC_SCANNER at level 2, which stops the descent there.
     */
    public final List getChildFeedbackList(FormElement fe, CheckType checkType, int level) {
        List feedbackList = null;
        List<FormElement> childList = fe.getRows() != null ? fe.getRows().get(0) : null;
        if (childList != null) {
            if (CheckType.DOC_SCANNER != checkType || 2 != level) {
                feedbackList = childList;
            }
        }
        return feedbackList;
    }

    /**
     * True when the looked-up list is non-null and non-empty and the new record's delete flag is
     * 0.
     */
    public final boolean hasPendingFeedback(List fbAll, EntryFeedback feedback) {
        return (fbAll != null && !fbAll.isEmpty() && 0 == feedback.getDeleteFlag());
    }

    @Override
    public void discardChanges(long nextId) {
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).deleteSessionTracks(nextId);
    }

    @Override
    public FormElement applyUpdateWithTimestamp(PlanningEntry planningEntry, FormElement taskElement, long nextId, CheckType checkType, long timestamp) {
        return applyFullUpdate(planningEntry, taskElement, nextId, checkType, timestamp, true, false);
    }

    @Override
    public FormElement createRecord(PlanningEntry planningEntry, CheckType checkType) {
        return applyChangesToList(planningEntry, checkType, null);
    }

    @Override
    public FormElement applyFullUpdate(PlanningEntry planningEntry, FormElement taskElement, long nextId, CheckType checkType, long timestamp,
                                       boolean send, boolean restCallback) {
        Log.d(TAG, "processFeedback");
        EntryFeedback feedback = new EntryFeedback();
        feedback.setActionId(planningEntry.getDuration().getCount());
        feedback.setSyncStatus(SyncStatus.NOT_SENT);
        feedback.setTrackNumber(nextId);
        // FeatureType.valueOf throws IllegalArgumentException when no constant has the same name
        // as the check type.
        feedback.setFeatureType(FeatureType.valueOf(checkType.name()));

        // A time range on the entry takes precedence. Otherwise the repository supplies one, and
        // it must be non-null for the checks below.
        TimeRange timeRange = planningEntry.getTimeRange() == null ? planningRepository.getPlanningInfo(planningEntry.getItemType(), planningEntry.getItemId()) : planningEntry.getTimeRange();

        boolean overrideFlag = false;
        // A range of 0 and 0 means both planning ids take the item id, and overrideFlag is set for
        // any item id above Long.MIN_VALUE. Otherwise the start becomes the mobile id and the end
        // becomes the server id.
        if (0 == timeRange.getStart() && 0 == timeRange.getEnd()) {
            if (planningEntry.getItemId() > Long.MIN_VALUE) {
                overrideFlag = true;
            }
            feedback.setMobilePlanningId(planningEntry.getItemId());
            feedback.setServerPlanningId(planningEntry.getItemId());
        } else {
            feedback.setMobilePlanningId(timeRange.getStart());
            feedback.setServerPlanningId(timeRange.getEnd());
        }
        feedback.setPlanningLevel(planningEntry.getItemType());
        feedback.setSelectionTime(planningEntry.getDuration().getStamp());
        feedback.setSyncStatusServer(SyncStatus.NOT_SENT);
        feedback.setSyncServerTimestamp(TimeUtility.getSecondsSince2000Synced());
        feedback.setIndex(timestamp);
        feedback.setDeleteFlag(taskElement.isDeleteFlag() ? 1 : 0);

        feedback.setEntries(buildFeedbackBreadcrumb(taskElement, nextId, checkType));
        boolean isJob = CheckType.PRODUCTS_SCAN == checkType || CheckType.PICTURE == checkType;
        // Example: nextId 0 with any type gives 1, nextId 42 with PICTURE gives 1, and nextId 42
        // with any other non-job type gives 0.
        long requiresSync = 0 == nextId || isJob ? 1 : 0;
        feedback.setNewFeedback(requiresSync);
        // This lookup runs before saveFeedback stores the new record.
        final boolean hasUnsentFeedback = hasPendingFeedback(DatabaseHelper.getInstance(FlexApplication.getAppContext()).getFeedbackLevelIfAllDeleted(feedback, 1), feedback);

        DatabaseHelper.getInstance(FlexApplication.getAppContext()).saveFeedback(feedback);

        Log.d(TAG, "Getting flags for mobileid " + feedback.getMobilePlanningId() + " - serverid " + feedback.getServerPlanningId() + " on level " + feedback.getPlanningLevel());
        // This flag is sent unless overrideFlag is set, in which case 2 is sent in its place.
        long nextFlag = planningRepository.getNextId(feedback.getPlanningLevel(), feedback.getMobilePlanningId(), feedback.getServerPlanningId());
        Log.d(TAG, "Flag is " + nextFlag + " - generating callbacks - sendMessages " + send + " - overrideFlag " + overrideFlag);
        // The callback later writes the send result to the tx-sky or server status of this track
        // number.
        Callback callback = createSendEntryCallback(feedback.getTrackNumber());
        if (send) {
            // With send false the record is only stored through the DatabaseHelper.
            messageSender.sendEntryFeedback(feedback, callback, overrideFlag ? 2 : nextFlag, requiresSync == 1, hasUnsentFeedback, restCallback);
        }
        taskElement.setTrackNumber(feedback.getTrackNumber());
        Log.d(TAG, "ProcessFeedback handled for tracknumber " + taskElement.getTrackNumber());
        return taskElement;
    }

    @Override
    public long getLastUpdateTime(PlanningEntry planningEntry, CheckType checkType) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).countFeedbackEntries(planningEntry, checkType);
    }

    @Override
    public void notifyUpdated(PlanningEntry planningEntry, ProductInfo product, ScanState type, String reason, int planningId) {
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "PlanningEntryController notifyProductScanned scanning product id " + product.getProductId() + " on contextplanningid " + planningEntry.getItemId() + " scantype " + type.name() + " reason " + reason);
        FormElement levelFeedback = instructionSet.getQuestionPath(planningEntry, CheckType.PRODUCTS_SCAN);

        FormElement element = null;
        if (levelFeedback != null) {
            // Example: MANUAL gives code 2, so the element is the first cell of the first row
            // under the third node of the root's first row.
            element = levelFeedback.getRows().get(0).get(scanTypeToCode(type)).getRows().get(0).get(0);
        }

        if (element == null) {
            Log.d("PlanningEntryController", "Error getting the formelement");
            return;
        }

        prepareScanFeedback(planningEntry, product, type, reason, planningId, element);
    }

    @Override
    public FormElement applyUpdateFromSource(PlanningEntry planningEntry, FormElement taskElement, long nextId, CheckType checkType, boolean send, boolean restCallback) {
        return applyFullUpdate(planningEntry, taskElement, nextId, checkType, 0, send, restCallback);
    }
}
