/*
 * Walks a driver through the question entries of a PopupInfo. Each answer is stored as a
 * ResultRecord under a rising feedback id, and planning operations are collected to run when the
 * path ends. Answers arrive through answerCurrentQuestion, either from the user or from
 * autoAnswerIfPossible, which recurses while the resolver keeps yielding answers. Each answer goes
 * to AnswerHandler and then to an ActionVisitor built on this object. The overridden goBack,
 * openItem, navigate and close methods advance the entry, push a sub-path onto a stack of
 * PathState objects, switch the planning context or end the path. rewindToFeedback and
 * restoreQuestionPath rebuild all state by re-running initialize and replaying stored records.
 * Instances come only from the nested factory, and restartPath or a restore must run before any
 * answer, because initialize creates the working collections.
 */
package com.galdavik.txflexapp.questionpath.logic;

import app.entry.codes.ClosureReason;
import com.galdavik.txflexapp.questionpath.interfaces.ActionTimestampProvider;
import app.provider.EntryView;
import app.provider.ViewProvider;
import app.controller.TrackingStore;
import app.message2.EcmrMessage;
import app.message2.Element2;
import app.message2.EmptyElement;
import app.message2.HiddenStringElement;
import app.message2.TextMessage;
import app.entry.view.SilentEntryVisitor;
import app.questionpath.ResultRecord;
import app.questionpath.message.ChoiceField;
import app.questionpath.message.ChoiceVarField;
import app.questionpath.message.DateTimeField;
import app.flex.FlexApplication;
import app.message.JobMessage;
import app.message.LtcItem;
import app.message.ProductMessage;
import app.model.Event;
import app.model.PopupInfo;
import app.model.Reference2;
import planning.operations.CopyBufferToPlanningOperation;
import planning.operations.DelayedTextMessageOperation;
import planning.operations.EcmrEntryEndOperation;
import planning.operations.FinishPlanningOperation;
import planning.operations.NextQuestionPathOperation;
import planning.operations.PlanningOperation;
import planning.operations.SendDocumentsOperation;
import planning.operations.SendSignaturePicOperation;
import planning.operations.SetNextViewEndOperation;
import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import app.pallet.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import app.events.SharedPreferencesWrapper;
import app.protocol.ActivityType;
import app.protocol.InstructionType;
import app.protocol.QuestionPathType;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;
import app.session.UserSession;
import app.util.IntLongPair;
import visitor.ElementVisitor;
import visitor.OperationVisitor;

import android.text.TextUtils;
import android.util.SparseArray;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

public final class QuestionPathTraverser implements
        OperationVisitor,
        ActionVisitor.Callbacks,
        AnswerHandler.PlanningContext {
    /**
     * Simple class names of the operations that visitPlanningOperation adds only when an equal
     * operation is not already pending; every other operation type is added each time it is
     * visited.
     */
    private static ArrayList<String> ecmrOperationNames = new ArrayList<>();
    static {
        ecmrOperationNames.add("SendSignaturePicOperation");
        ecmrOperationNames.add("EcmrEntryEndOperation");
    }

    /**
     * Host side of the traversal: the same object is passed in several roles to AnswerHandler and
     * DefaultActionResolver, and it receives every record, operation and completion notification.
     */
    public interface QuestionPathCallback extends ViewProvider, EntryView, ActionTimestampProvider {
        void onOperationAdded(PlanningOperation op);
        void showFeedback(ResultRecord item, boolean isNew);
        void showUpdatedFeedback(ResultRecord item, boolean isNew);
        void onPathCompleted(int actionId, ActivityType action, long planningId, ClosureReason reason);
        void onEntryChanged(int entryPosition);
        void rollbackPath();
        void launchObtaLiaApp();
        void showActions(LtcItem place, List jobs);
        void onPathFinished();
        List<Event> loadPathFromAction(Reference2 reference);
    }

    public static abstract class QuestionPathTraverserFactory {
        public static QuestionPathTraverser createTraverser(PopupInfo action, QuestionPathType type, QuestionPathCallback callback) {
            // Because && binds tighter than ||, null is returned only when action is null, or when
            // it has no items and is not dismissable; a dismissable action with no items still
            // gets a traverser.
            if (action == null || (action.getItems() == null || action.getItems().isEmpty()) && !action.isDismissable()) {
                return null;
            }
            return new QuestionPathTraverser(action, type, null, callback);
        }

        public static QuestionPathTraverser createTraverserWithPlace(PopupInfo action,
                QuestionPathType type, PlanningEntry place, QuestionPathCallback callback) {
            if (action == null || (action.getItems() == null || action.getItems().isEmpty()) && !action.isDismissable()) {
                return null;
            }
            // place must be non-null here, since its duration is read before the constructor runs.
            IntLongPair duration = place.getDuration();
            duration.setCount(action.getVehicleId());
            return new QuestionPathTraverser(action, type, place, callback);
        }
    }

    private final PopupInfo action;
    /**
     * Yields an automatic answer for an entry, or null when the entry needs the user; goBack also
     * queries it for ChoiceVarField entries.
     */
    private final ActionResolver autoAnswerer;
    private final ElementVisitor responseListener;
    private final QuestionPathType sessionInfo;
    /**
     * Finds the planning entry that an answer refers to; when it finds none, answerCurrentQuestion
     * falls back to currentContext.
     */
    private final TargetFinderVisitor feedbackPlaceLookup;
    private final QuestionPathCallback callback;
    private Stack<PathState> pathStack; // used for storing subpath context
    private PathState pathState; // stores progress of completed entries as well as current node
    /**
     * Every recorded answer, keyed by its feedback id; getFeedbackList turns it into a sorted
     * list.
     */
    private SparseArray<ResultRecord> feedbackEntries;
    /**
     * Replay queue of records still to be matched: an incoming answer equal to the head's target
     * consumes that head instead of discarding the whole queue.
     */
    private ArrayList<ResultRecord> currentFeedbacks;
    private List<Event> entries;
    private List<PlanningOperation> pendingOperations; // completion operations
    private Event currentEntry;
    private int entryIndex;
    private int feedbackId;
    private boolean awaitingSubmit;
    /**
     * Instance value set through setPlanningId; several methods take a planningId parameter that
     * shadows it, and ResultRecord receives both values.
     */
    private long planningId = -1;
    private ResultRecord pendingFeedback = null;
    /**
     * Ids of answered DateTimeField entries, without duplicates, persisted as one list on every
     * such answer.
     */
    private final List<Long> entryIds = new ArrayList<>();

    public GroupVisitor feedbackQueue;
    public dagger.Lazy settingsProvider;
    public dagger.Lazy userProvider;
    public PlanningRepository planningRepository;
    public NodeVisitor feedbackRemover;

    final AnswerHandler answerHandler;
    private final PlanningEntry initialPlace;
    private PlanningEntry currentContext;

    private QuestionPathTraverser(PopupInfo action, QuestionPathType sessionInfo,
                                  PlanningEntry selectedPlace, QuestionPathCallback callback) {

        // Injection runs first so the repository, providers and visitors are set before any later
        // step can read them.
        FlexApplication.getInstance().getComponent().inject(this);
        this.action = action;
        this.sessionInfo = sessionInfo;
        initialPlace = selectedPlace;
        // At this point planningId is still -1, so an initial place gets a duration of (vehicle
        // id, -1) until setPlanningId stamps it.
        navigate(initialPlace);
        answerHandler = new AnswerHandler(this, callback, callback, callback);
        autoAnswerer = new DefaultActionResolver(callback, callback, callback, this);
        responseListener = new ActionVisitor(this);
        feedbackPlaceLookup = new TargetFinderVisitor();
        this.callback = callback;
    }

    private void initialize() {
        LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_INCREASED, LogType.QP, "initialize");
        // Feedback ids start at 10000 on every run, so the first answer is stored as 10000, the
        // next as 10001, and so on.
        feedbackId = 10000;
        feedbackEntries = new SparseArray<>();
        pathStack = new Stack<>();
        pendingOperations = new ArrayList<>();
        currentFeedbacks = new ArrayList<>();
        // Entries always come back from the top-level item list, and navigate resets the context
        // to the initial place, which drops any sub-path or context left by an earlier run.
        entries = action.getItems();
        entryIndex = 0;
        navigate(initialPlace);

        // With no entries, currentEntry and pathState keep whatever they held before, which is
        // null on a first run.
        if (entries != null && !entries.isEmpty()) {
            currentEntry = entries.get(entryIndex);
            pathState = new PathState(currentEntry, entryIndex, entries, currentContext);
            PlaceItem place = getPlaceItem();

            // Each ECMR-sourced entry sets the same flag and stores the same place id, so more
            // than one ECMR entry writes identical values.
            for (Event event : entries) {
                if (event.getSource() == InstructionType.ECMR) {
                    SharedPrefsUtility.setEcmrEntry(FlexApplication.getAppContext(), true);
                    SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
                    if (place != null) {
                        prefs.putLong("eCMR_PlaceId", place.getPlanningId());
                    } else {
                        Log.e("QuestionPathTraverser", "placeItem is null");
                    }
                }
            }
        }
    }

    public void incrementFeedbackId() {
        ++feedbackId;
    }

    public void advanceEntry() {
        // Within the current list the index simply moves forward; at its last entry, a finished
        // sub-path is popped and goBack runs on the parent entry that opened it, so that entry is
        // either advanced past or held again.
        if (entryIndex < entries.size() - 1) {
            currentEntry = entries.get(++entryIndex);
        } else {
            if (!pathStack.isEmpty()) {
                popPath();
                goBack();
            } else {
                // A null entry marks the end of the top-level path, and autoAnswerIfPossible then
                // returns false.
                currentEntry = null;
            }
        }
    }

    public void syncPathState() {
        // Captures the entry and index in pathState after each recorded answer, so a later popPath
        // resumes at this point.
        pathState.setSession(currentEntry);
        pathState.setIndex(entryIndex);
    }

    public List<PlanningOperation> getPendingOperationsBefore(int id) {
        if (pendingOperations == null || pendingOperations.isEmpty()) {
            return Collections.emptyList();
        }
        // Keeps only operations whose sequence is strictly below id; rewindToFeedback uses this to
        // drop operations at or after the rewound record.
        List<PlanningOperation> list = new ArrayList<>();

        for (PlanningOperation op : pendingOperations) {
            if (op.getSequence() < id) {
                list.add(op);
            }
        }
        return list;
    }

    public void cancelFeedbacks(List<ResultRecord> feedbacks) {
        if (feedbacks == null) {
            return;
        }
        // Every record goes to feedbackQueue; completeQuestionPath uses this when the driver
        // cancels.
        for (ResultRecord result : feedbacks) {
            feedbackQueue.visitGroup(result);
        }
    }

    private void checkAwaitingFeedback(ChoiceField entry, AtomicBoolean isFeedbackNew) {
        // Only multi-select choice fields can hold the entry: with no submit pending the entry is
        // held, and the flag is cleared either way, so the entry advances only after
        // setCanGoBack(true) precedes goBack.
        if (!entry.isMultipleSelect()) {
            return;
        }
        if (!awaitingSubmit) {
            isFeedbackNew.set(true);
        }
        awaitingSubmit = false;
    }

    public Element2 getCurrentFeedback() {
        // Throws if called before initialize, because currentFeedbacks is still null then.
        return !currentFeedbacks.isEmpty() ? currentFeedbacks.get(0).getTarget() : null;
    }

    public void removeFirstFeedback(List<ResultRecord> feedbacks) {
        if (feedbacks == null) {
            return;
        }
        // The head is dropped without a visit; every remaining record is passed to
        // feedbackRemover, and the caller then clears the list.
        if (!feedbacks.isEmpty()) {
            feedbacks.remove(0);
        }
        for (ResultRecord item : feedbacks) {
            feedbackRemover.visitNode(item);
        }
    }

    public void removeCurrentFeedback() {
        if (!currentFeedbacks.isEmpty()) {
            currentFeedbacks.remove(0);
        }
    }

    private boolean isPlaceComplete() {
        // For a PLACE context, every job of that place must appear in the set of ids answered for
        // the current entry; other contexts and a place with no jobs count as complete.
        if (currentContext != null && currentContext.getItemType() == PlanningLevel.PLACE) {
            List<Job> jobs = planningRepository.getAllItemsForPlace(currentContext.getItemId());
            Set<Long> ids = pathState.findSet(currentEntry.getId());

            for (Job job : jobs) {
                if (!ids.contains(job.getId())) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean allEntriesAnswered() {
        if (currentContext == null) {
            return true;
        }
        // For a PLACE or JOB context, every item that is not canceled must appear in the answered
        // id set; a null context or any other level counts as answered.
        if (currentContext.getItemType() == PlanningLevel.PLACE ||
                currentContext.getItemType() == PlanningLevel.JOB) {
            List<ProductItem> followUps = com.annimon.stream.Stream.of((List<ProductItem>) planningRepository
                    .getItemsForSelection(currentContext))
                    .filter(QuestionPathTraverser::isNotCanceled)
                    .collect(com.annimon.stream.Collectors.toList());
            Set<Long> ids = pathState.findSet(currentEntry.getId());

            for (ProductItem item : followUps) {
                if (!ids.contains(item.getItemId())) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotCanceled(ProductItem item) {
        return item.getExternalStatus() != PlanningStatus.CANCELED;
    }

    /**
     * Reinitializes the path and answers the first entry automatically if possible.
     */
    public void restartPath(long planningId) {
        // initialize discards all records and the queue, then the auto-answer chain runs from the
        // first entry.
        initialize();
        autoAnswerIfPossible(planningId);
    }

    /**
     * Records a response to the current entry and continues the path.
     * @param response an Element2 type question response.
     */
    public void answerCurrentQuestion(Element2 response, long planningId) {
        Element2 answer = response;
        boolean isNewFeedback = true;
        Element2 target = getCurrentFeedback();

        // update the current queue
        if (target != null && target.equals(response)) {
            removeCurrentFeedback();
            isNewFeedback = false;
        } else {
            removeFirstFeedback(currentFeedbacks);
            currentFeedbacks.clear();
        }
        LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_INCREASED, LogType.QP, "answerCurrentQuestion, is new feedback: " + isNewFeedback);

        ResultRecord feedback;
        PlanningEntry target2 = feedbackPlaceLookup.findTarget(response);
        if (target2 == null)
            target2 = currentContext;
        // without a user name, an empty answer is replaced by the customer name
        String customerName = ((UserSession) this.settingsProvider.get()).getCustomerName(FlexApplication.getAppContext());
        String userPin = ((TrackingStore) this.userProvider.get()).getUserName();
        // The substitution needs all four conditions: an empty user name, a non-zero feedback id,
        // a non-null customer name and an EmptyElement response.
        if (TextUtils.isEmpty(userPin) && this.feedbackId != 0 && customerName != null && response instanceof EmptyElement) {
            answer = new HiddenStringElement(customerName);
        }
        // The record carries the instance planningId and the parameter planningId, and the target
        // item id, or -1 when no target was found.
        feedback = new ResultRecord(
                action.getVehicleId(), this.planningId, currentEntry,
                feedbackId, planningId, answer, target2 == null ? -1 : target2.getItemId(), sessionInfo);
        // The record is stored under the current id before the increment, so answering three
        // entries from a fresh start fills ids 10000, 10001 and 10002.
        feedbackEntries.put(feedbackId, feedback);
        // Only one ECMR record is held at a time; a second one replaces the first before
        // setPendingFeedbackText can show it.
        if (answer instanceof EcmrMessage) {
            pendingFeedback = feedback; // shown later with the text message
        } else {
            callback.showFeedback(feedback, isNewFeedback);
        }

        if(currentEntry instanceof DateTimeField){
            if(!this.entryIds.contains(currentEntry.getId()))
                this.entryIds.add(currentEntry.getId());
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringListSynchronized("ENTRY_ID_LIST", entryIds);
        }

        // The order matters: the handler sees the id of this record, the id is then advanced, and
        // the path state captures the answered entry before the visitor may move or branch the
        // path. The recursive auto-answer then starts from the new current entry.
        answerHandler.onAction(currentEntry, answer, feedbackId);
        incrementFeedbackId(); // increase id
        syncPathState(); // capture path progress
        answer.accept(responseListener);
        // With auto-answerable entries B and C followed by a manual entry D, the innermost call
        // (answering C) fails on D and calls rollbackPath once; the outer calls see true and skip
        // it.
        if (!autoAnswerIfPossible(planningId)) {
            callback.rollbackPath();
        }
    }

    /**
     * Records a response for the current entry again without advancing the path.
     * @param response the automatic/user response for the same entry
     */
    public void updateAnswerCurrentQuestion(Element2 response, long planningId) {
        // Unlike answerCurrentQuestion, this uses currentContext directly as the target, does no
        // customer name substitution, and neither increments the id nor visits the answer, so the
        // path stays on this entry.
        if (currentEntry == null) {
            return;
        }
        LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_INCREASED, LogType.QP, "updateAnswerCurrentQuestion: " + currentEntry.getId());
        boolean isNewFeedback = true;
        Element2 target = getCurrentFeedback();

        if (target != null && target.equals(response)) {
            removeCurrentFeedback();
            isNewFeedback = false;
        } else {
            removeFirstFeedback(currentFeedbacks);
            currentFeedbacks.clear();
        }
        LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_INCREASED, LogType.QP, "updateAnswerCurrentQuestion, is new feedback: " + isNewFeedback);
        ResultRecord entryFeedback = new ResultRecord(
                action.getVehicleId(), this.planningId, currentEntry,
                feedbackId, planningId, response, currentContext == null ? -1 : currentContext.getItemId(), sessionInfo);
        // The id here is the next unused one, so a following answerCurrentQuestion stores its
        // record under the same key and replaces this one.
        feedbackEntries.put(feedbackId, entryFeedback);
        callback.showUpdatedFeedback(entryFeedback, isNewFeedback);
        answerHandler.onAction(currentEntry, response, feedbackId);
    }

    /**
     * Answers the current entry automatically if the resolver yields an answer.
     * @return true if the question could be resolved; false otherwise
     */
    public boolean autoAnswerIfPossible(long planningId) {
        Element2 result = autoAnswerer.resolve(currentEntry);
        if (result == null || currentEntry == null) {
            return false; // stop autoAnswerIfPossible process at non-auto field
        }
        // A queued record takes priority over the resolver's answer, so replayed answers are used
        // during a restore whenever the entry is auto-answerable.
        Element2 response = getCurrentFeedback();
        if (response == null) {
            response = result;
        }
        LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_INCREASED, LogType.QP, "automatically answering " + currentEntry.getClass().getSimpleName() + ": " + currentEntry.getId());
        // This recurses through answerCurrentQuestion until an entry cannot be resolved or the
        // path ends.
        answerCurrentQuestion(response, planningId);
        return true;
    }

    /**
     * Executes all pending operations and notifies the callback.
     */
    public void executeCompleteOperations() {
        if (pendingOperations == null) {
            return;
        }
        // accept dispatches each operation back to one of the visit methods below, which route it
        // to AnswerHandler or the callback.
        for (PlanningOperation operation : pendingOperations) {
            LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Executing question path complete operation: " + operation.getName());
            operation.accept(this);
        }
        // A fresh list is assigned so the operations run only once; onPathFinished fires even for
        // an empty list, but not before initialize.
        pendingOperations = new ArrayList<>();
        callback.onPathFinished();
    }

    /**
     * Cancels the feedbacks or executes the pending operations and reports the completed path.
     */
    public void completeQuestionPath(ClosureReason reason) {
        LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_INCREASED, LogType.QP, "question path completed, reason: " + reason);
        // A driver cancel sends both stored and queued records to feedbackQueue and runs no
        // operations; every other reason runs the pending operations. reason must be non-null.
        if (reason.equals(ClosureReason.CANCELED_BY_DRIVER)) {
            cancelFeedbacks(getFeedbackList());
            cancelFeedbacks(currentFeedbacks);
        } else {
            executeCompleteOperations();
        }

        // The busy place id is read from preferences and shadows the field, with 0 when none is
        // stored.
        long planningId = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getLong("BusyPlaceId", 0);
        long timeStamp;

        // Without a busy place the timestamp is reset.
        try {
            if (planningId == 0) {
                LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "PlanningId==0 so resetting timestamp - actionId - " + this.action.getVehicleId());
                timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
                // The fresh timestamp is stored under planning id 0 for this vehicle id, so the
                // next completion without a busy place replaces it.
                BusySelectionTimeStore.getInstance().putTimeStamp(planningId, this.action.getVehicleId(), timeStamp);
            } else {
                LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + planningId + ", actionId - " + this.action.getVehicleId());
                timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(planningId, this.action.getVehicleId());
            }
        } catch (Exception ex) {
            LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + planningId + ", actionId - " + this.action.getVehicleId());
            // A failed lookup falls back to the current time and stores it, so later lookups for
            // the same pair find a value.
            timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
            BusySelectionTimeStore.getInstance().putTimeStamp(planningId, this.action.getVehicleId(), timeStamp);
        }
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "QuestionPathCompleted, complete: Planning ID - " + planningId + ", actionId - " + this.action.getVehicleId() + ", timestamp - " + timeStamp);
        // The resolved timestamp is passed as the third argument, not any planning id.
        callback.onPathCompleted(action.getVehicleId(), action.getCategory(), timeStamp, reason);
    }

    /**
     * Replays all feedbacks recorded before the given feedback id.
     * @param id the id of the feedback to restore
     * @param planningId the planning id value of the item in view
     * @param applyCurrentFeedback if true, keeps the current feedback queue
     */
    public void rewindToFeedback(int id, long planningId, boolean applyCurrentFeedback) {
        LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_INCREASED, LogType.QP, "rewind to feedback id: " + id);
        List<ResultRecord> orderedFeedbacks = getFeedbackList();
        if (orderedFeedbacks == null) {
            LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_INCREASED, LogType.QP, "rewind: current feedback list not initialized");
            return;
        }
        List<ResultRecord> feedbacks = new ArrayList<>();
        // The queue is copied before restoreQuestionPath calls initialize, which replaces the
        // currentFeedbacks field.
        List<ResultRecord> latest = applyCurrentFeedback && this.currentFeedbacks != null ?
                new ArrayList<>(this.currentFeedbacks) : new ArrayList<>();

        // create a filtered new list for this position and one with latest feedback only
        for (ResultRecord result : orderedFeedbacks) {
            // With records 10000, 10001 and 10002 and id 10002, the first two are replayed and
            // 10002 joins the queue, so it is offered again as the answer to the next entry.
            if (result.getOrder() < id) {
                feedbacks.add(result);
            } else {
                latest.add(result);
            }
        }
        // replay with new feedbacks and reset pending operations/entry index
        restoreQuestionPath(feedbacks, latest, getPendingOperationsBefore(id), planningId);
    }

    /**
     * Restores pending feedbacks and pending operations.
     * @param feedbacks the existing stored feedbacks
     * @param currentFeedbacks the parsed list of the latest feedback
     * @param pendingOperations the pending operations to keep
     * @param planningId the planning id of the parent item for the stored feedbacks
     */
    public void restoreQuestionPath(List<ResultRecord> feedbacks, List<ResultRecord> currentFeedbacks,
                                    List<PlanningOperation> pendingOperations, long planningId) {
        LogUtility.log("QuestionPathTraverser", LogLevel.LOGLEVEL_INCREASED, LogType.QP, "restoring question path");
        // initialize wipes all records, the queue and the operations before the replay rebuilds
        // them.
        initialize();
        // This sorts the caller's list in place.
        Collections.sort(feedbacks); // ensure is ordered properly
        for (ResultRecord feedback : feedbacks) {
            // Each record must belong to the entry the replay has reached; a mismatch throws and
            // leaves the state partly rebuilt.
            if (feedback.getSource().getId() != currentEntry.getId()) {
                throw new IndexOutOfBoundsException("Could not restore the entry feedback. Entry id mismatch; " +
                        "expected " + currentEntry.getId() + ", got " + feedback.getSource().getId());
            }
            // Taking the record's own order keeps ids continuous, so the next new answer gets the
            // stored id plus one.
            this.feedbackId = feedback.getOrder(); // set current id
            feedback.setSource(currentEntry); // set entry
            feedbackEntries.put(feedbackId, feedback); // store parsed feedback
            incrementFeedbackId(); // increment internal id
            syncPathState(); // update internal path state
            // AnswerHandler is not called during the replay; only the visitor runs, to move the
            // path as the original answer did.
            feedback.getTarget().accept(responseListener); // restore operation state
        }
        // restore the queue of latest feedbacks
        if (currentFeedbacks != null && !currentFeedbacks.isEmpty()) {
            Collections.sort(currentFeedbacks);
            // Appended to the fresh list made by initialize; the parameter shadows the field.
            this.currentFeedbacks.addAll(currentFeedbacks);
        }
        // restore the pending operations
        if (pendingOperations != null && !pendingOperations.isEmpty()) {
            this.pendingOperations.addAll(pendingOperations);
        }
        // try to answer the next entry after state restoration completes
        autoAnswerIfPossible(planningId);
    }

    public ArrayList<ResultRecord> getSortedFeedbacks() {
        // Sorts in place and returns the live list, not a copy, so callers share it.
        if (currentFeedbacks != null) {
            Collections.sort(currentFeedbacks);
        }
        return currentFeedbacks;
    }

    public ArrayList<PlanningOperation> getPendingOperationsCopy() {
        // Null before initialize; otherwise a copy that callers can keep after the list is
        // replaced.
        return pendingOperations == null ? null : new ArrayList<>(pendingOperations);
    }

    /**
     * Returns the feedback list sorted by its internal id.
     */
    public ArrayList<ResultRecord> getFeedbackList() {
        if (feedbackEntries == null) {
            return new ArrayList<>();
        }
        // A new list is built on each call, ordered by ResultRecord's natural ordering and not by
        // insertion.
        ArrayList<ResultRecord> records = new ArrayList<>();
        for (int i = 0; i < feedbackEntries.size(); i++) {
            records.add(feedbackEntries.valueAt(i));
        }
        Collections.sort(records);
        return records;
    }

    @Override
    public PathState getPathState() {
        return pathState;
    }

    public PopupInfo getAction() {
        return action;
    }

    @Override
    public void setCanGoBack(boolean status) {
        // true makes the next goBack on a multi-select field advance instead of holding the entry.
        awaitingSubmit = status;
    }

    public Set<Long> getAnsweredIds() {
        // Null before initialize and after the path has ended.
        if (pathState != null && currentEntry != null) {
            return pathState.findSet(currentEntry.getId());
        }
        return null;
    }

    @Override
    public Event getSession() {
        return currentEntry;
    }

    /**
     * Advances to the next entry unless the current entry has to stay open.
     */
    @Override
    public void goBack() {
        // AtomicBoolean serves as a mutable flag that the anonymous visitor can set, since
        // captured locals must be effectively final.
        AtomicBoolean holdEntry = new AtomicBoolean(false);
        currentEntry.update(new SilentEntryVisitor() {
            @Override
            public void visitChoiceField(ChoiceField field) {
                checkAwaitingFeedback(field, holdEntry);
            }

            @Override
            public void visitJob(JobMessage message) {
                // A flagged job entry stays open until every job of the current place has been
                // answered.
                if (message.isFlag() && !isPlaceComplete()) {
                    holdEntry.set(true);
                }
            }

            @Override
            public void visitChoiceVarField(ChoiceVarField field) {
                boolean autoEmpty;
                // A multi-select ChoiceVarField whose automatic answer is an EmptyElement is not
                // held; otherwise it follows the same submit rule as ChoiceField.
                if (autoAnswerer.resolve(currentEntry) != null) {
                    autoEmpty = autoAnswerer.resolve(currentEntry) instanceof EmptyElement;
                } else {
                    autoEmpty = false;
                }
                if (field.isMultipleSelect() && !autoEmpty) {
                    if (!awaitingSubmit) {
                        holdEntry.set(true);
                    }
                    awaitingSubmit = false;
                }
            }

            @Override
            public void visitProduct(ProductMessage message) {
                // A flagged product entry stays open until every item that is not canceled has
                // been answered.
                if (message.isFlag() && !allEntriesAnswered()) {
                    holdEntry.set(true);
                }
            }
        });
        if (holdEntry.get()) {
            return;
        }
        advanceEntry();
    }

    /**
     * Opens the sub-path for the given reference, or advances if there is none.
     * @param reference an entry reference
     */
    @Override
    public void openItem(Reference2 reference) {
        List<Event> subPathEntries = callback.loadPathFromAction(reference);
        // A null or empty sub-path counts as finished, so the current entry is handled by goBack.
        if (subPathEntries != null && !subPathEntries.isEmpty()) {
            pushSubPath(subPathEntries);
        } else {
            goBack();
        }
    }

    /**
     * Sets a pending response as given text and shows a feedback.
     * @param response the response text
     */
    public void setPendingFeedbackText(String response) {
        // This does nothing unless an ECMR record was held back by answerCurrentQuestion; the
        // record is shown once as new and then cleared.
        if (pendingFeedback != null) {
            pendingFeedback.setTarget(new TextMessage(response, false));
            callback.showFeedback(pendingFeedback, true);
            pendingFeedback = null;
        }
    }

    /**
     * Stops the question path and completes it as closed by the driver.
     */
    @Override
    public void close() {
        // Clearing the entry first makes any later auto-answer return false; CLOSED_BY_DRIVER runs
        // the pending operations rather than cancelling.
        currentEntry = null;
        completeQuestionPath(ClosureReason.CLOSED_BY_DRIVER);
    }

    /**
     * Sets the planning id and stamps it on the duration of the current context.
     */
    public void setPlanningId(long id) {
        planningId = id;
        // Only the current context is stamped; contexts entered later through navigate get the new
        // value from the field.
        if (initialPlace != null && currentContext != null) {
            currentContext.getDuration().setStamp(id);
        }

        if(QuestionPathTraverser.this.currentContext != null) {
            IntLongPair duration = QuestionPathTraverser.this.currentContext.getDuration();
            duration.setStamp(id);
        }
    }

    public void pushSubPath(List<Event> subPathEntries) {
        // The parent state is saved so that advanceEntry can pop back to it. subPathEntries must
        // be non-empty, and the new state keeps the current context.
        pathStack.push(pathState);
        entries = subPathEntries;
        entryIndex = 0;
        currentEntry = entries.get(entryIndex);
        pathState = new PathState(currentEntry, entryIndex, entries, currentContext);
    }

    public void popPath() {
        // Throws if the stack is empty; navigate reapplies the saved context and gives it a fresh
        // duration with the current planningId.
        pathState = pathStack.pop();
        entries = pathState.getItems();
        entryIndex = pathState.getIndex();
        currentEntry = pathState.getSession();
        PlanningEntry context = pathState.getKey();
        navigate(context);
    }

    @Override
    public void navigate(PlanningEntry context) {
        if (context != null && action != null) {
            // Each navigation replaces the context's duration with (vehicle id, planningId); a
            // null context only clears currentContext.
            context.setDuration(new IntLongPair(action.getVehicleId(), planningId));
        }
        this.currentContext = context;
    }

    @Override
    public PlanningEntry getCurrentContext() {
        return currentContext;
    }

    public void restoreAllFeedbacks(long planningId) {
        List<ResultRecord> orderedFeedbacks = getFeedbackList();
        if (orderedFeedbacks == null) {
            orderedFeedbacks = new ArrayList<>();
        }
        if (this.currentFeedbacks != null) {
            // Stored and queued records are merged and replayed together, with an empty queue
            // afterwards.
            orderedFeedbacks.addAll(currentFeedbacks);
        }
        Collections.sort(orderedFeedbacks);
        // this.pendingOperations is read before initialize replaces the field, so the old
        // operations are added back to the fresh list.
        restoreQuestionPath(orderedFeedbacks, null, this.pendingOperations, planningId);
    }

    // Operation Visitor Callbacks

    @Override
    public void visitCopyBufferToPlanning(CopyBufferToPlanningOperation op) {
        answerHandler.onProgress(op.getBufferOffset(), op.getCopyCount());
    }

    @Override
    public void visitSendSignaturePic(SendSignaturePicOperation op) {
        answerHandler.onFinish();
    }

    @Override
    public void visitDelayedTextMessage(DelayedTextMessageOperation op) {
        answerHandler.onMessage(op.getText());
    }

    @Override
    public void visitNextQuestionPath(NextQuestionPathOperation op) {
        callback.onEntryChanged(op.getQuestionIndex());
    }

    @Override
    public void visitEcmrEntryEnd(EcmrEntryEndOperation op) {
        // The external app launch comes before AnswerHandler is told to start.
        callback.launchObtaLiaApp();
        answerHandler.onStart();
    }

    @Override
    public void visitFinishPlanning(FinishPlanningOperation op) {
        answerHandler.onResult(op);
    }

    @Override
    public void visitSendDocuments(SendDocumentsOperation op) {
        answerHandler.onNamed(op.getSessionId(), op.getRecipient());
    }

    @Override
    public void visitSetNextViewEnd(SetNextViewEndOperation op) {
        answerHandler.onIndex(op.getViewIndex());
    }

    @Override
    public void visitPlanningOperation(PlanningOperation op) {
        // An operation named in ecmrOperationNames is skipped when an equal one is already
        // pending; for example, a second equal EcmrEntryEndOperation is neither added nor
        // reported, while any other operation is always added.
        if(!ecmrOperationNames.contains(op.getClass().getSimpleName()) || !containsPendingOperation(op)) {
            pendingOperations.add(op);
            callback.onOperationAdded(op);
        }
    }

    public boolean containsPendingOperation(PlanningOperation operation) {
        if (pendingOperations != null && !pendingOperations.isEmpty()) {
            // contains relies on PlanningOperation equality; null or an empty list gives false.
            return pendingOperations.contains(operation);
        }
        return false;
    }

    @Override
    public void applyFilterResults(LtcItem place, List availableJobs) {
        callback.showActions(place, availableJobs);
    }

    public PlaceItem getPlaceItem() {
        // Only a PLACE context yields a PlaceItem, looked up by the context's item id; initialize
        // logs an error for ECMR entries when this returns null.
        if (currentContext == null || !currentContext.getItemType().equals(PlanningLevel.PLACE)) {
            return null;
        }
        return planningRepository.getPlaceById(currentContext.getItemId());
    }
}
