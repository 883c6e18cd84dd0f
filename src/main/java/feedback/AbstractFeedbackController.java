/*
 * Builds a PlanningEntryFeedback message from a stored EntryFeedback record.
 * generateRegistrationFeedback first tries to resolve the record's server planning id, or
 * announces a new job or place. It then maps the action id to an instruction set, derives a place
 * id and a selection timestamp, and calls addFeedbackEntries to append the per-level entries.
 * Entries are handled by position: the first is level 0, the second level 1. lastFeedback and
 * lastEntryTime persist across calls, so a level-1 entry identical to the previous one for the
 * same record index is not sent again. The method returns null when no instruction set is found.
 */
package feedback;

import com.galdavik.txflexapp.jsonMessages.EntryFB;
import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.math.BigInteger;
import java.util.List;

import app.planning2.BusySelectionTimeStore;
import app.database2.DatabaseHelper;
import app.database2.InstructionSetDal;
import app.dispatch.DefaultMessageDispatcher;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryIS;
import app.flex.helpers.EntryFbBuilder;
import app.flex.FlexApplication;
import app.events.SharedPreferencesWrapper;
import app.planning2.PlanningRepository;
import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;

public abstract class AbstractFeedbackController implements FeedbackHandler {
    /**
     * The level-1 entry from the most recent addFeedbackEntries call, compared on the next update
     * to drop repeats.
     */
    public EntryFB lastFeedback = new EntryFB();
    /**
     * The record index that goes with lastFeedback; 0 until a level-1 entry has been seen.
     */
    public long lastEntryTime = 0;
    /**
     * Resolved lazily and cast to PlanningRepository at each use.
     */
    public final dagger.Lazy mRepository;
    /**
     * Cast to PlanningCommunicationTarget to announce new jobs and places.
     */
    public final dagger.Lazy mEventbus;
    public final dagger.Lazy mAuxEventbus;

    /**
     * Arguments are assigned by position, not by name: the first lazy becomes mRepository, the
     * second mEventbus and the third mAuxEventbus.
     */
    public AbstractFeedbackController( dagger.Lazy eventbus , dagger.Lazy auxEventbus, dagger.Lazy auxEventbus2) {
        mRepository = eventbus;
        mEventbus = auxEventbus;
        mAuxEventbus = auxEventbus2;
    }

    @Override
    public void onIdReceived( BigInteger numberValue ) {
        DefaultMessageDispatcher.setReceivedId(numberValue);
    }

    /**
     * Appends one EntryFB per record entry to entryFeedback, unless a rule drops it. With
     * bUpdates, level 0 and level 1 are dropped when the level-1 entry equals lastFeedback for the
     * same record index. Without bUpdates, levels 0 and 1 are never sent directly. Levels 2 and up
     * are always sent. With bUpdates the method reads entries.get(1), so it expects at least two
     * entries.
     */
    public final void addFeedbackEntries( EntryFeedback feedbackRecord, long status,
                                    boolean bUpdates, boolean bDeleted, PlanningEntryFeedback entryFeedback
    ) {
        boolean bSendFeedback;
        EntryFB feedbackEntry;

        List<EntryIS> entries;
        entries = feedbackRecord.getEntries();
        int level = 0;

        for (EntryIS entry : entries) {

            String source;

            // Level 0 always carries the marker source; deeper levels use their own entry value as
            // the source.
            if (level == 0)
                source = "||~||";
            else
                source = entry.getValue();

            feedbackEntry = EntryFbBuilder.buildSourcedEntry(feedbackRecord, entry, source, status);
            bSendFeedback = true;

            Log.d("FeedbackController", "Looping through the entries, current feedbackid " + feedbackEntry.getFeedbackId());

            if (bUpdates && level == 0) {

                // Level 0 looks ahead to the level-1 entry, built without a source. If a record
                // with the same index and an equal level-1 entry arrives again, both level 0 and
                // level 1 are skipped.
                EntryFB resendFeedbackEntry = EntryFbBuilder.buildEntry(feedbackRecord, entries.get(1), status);

                if (feedbackRecord.getIndex() == lastEntryTime && resendFeedbackEntry.compare(lastFeedback)) {
                    Log.d("FeedbackController", "New feedback but the feedback level 0 is the same as previous level 1 so not sending feedback with id " + resendFeedbackEntry.getFeedbackId());
                    bSendFeedback = false;
                }

            }

            if (bUpdates && 1 == level) {

                if (feedbackRecord.getIndex() == lastEntryTime && feedbackEntry.compare(lastFeedback)) {
                    Log.d("FeedbackController", "New feedback but the feedback level 1 is the same as previous level 1 so not sending feedback with id " + feedbackEntry.getFeedbackId());
                    bSendFeedback = false;
                }
            }

            // On the non-update path, levels 0 and 1 are suppressed. In their place, the
            // database's level-1 entry and its track's level-0 entry are added, but only when
            // bDeleted is set and the record's delete flag is 0.
            if (!bUpdates && (1 == level || level == 0)) {
                Log.d("FeedbackController", "Updating feedback and level is " + level);
                if (0 == feedbackRecord.getDeleteFlag()) {
                    final DatabaseHelper databaseHelper = DatabaseHelper.getInstance(FlexApplication.getAppContext());

                    if (1 == level) {

                        // Only the first entry returned for level 1 is used.
                        List<EntryIS> feedbackEntries = databaseHelper.getFeedbackLevelIfAllDeleted(feedbackRecord, 1);

                        if (feedbackEntries != null && !feedbackEntries.isEmpty() && bDeleted) {

                            EntryIS feedbackEntry1 = feedbackEntries.get(0);
                            EntryFB entryFeedbackLevel = EntryFbBuilder.buildEntry(feedbackRecord, feedbackEntry1, status);
                            Log.d("FeedbackController", "Updating deleted item (only level 1) so need to resend level 1 as well id " + entryFeedbackLevel.getFeedbackId());
                            entryFeedback.addEntry(entryFeedbackLevel);

                            List<EntryIS> feedbackEntries2 = databaseHelper.getEntriesByTrackAndLevel(feedbackEntry1.getTrackNumber(), 0);

                            if (null != feedbackEntries2 && !feedbackEntries2.isEmpty()) {
                                // The level-0 entry for the same track number is rebuilt with the
                                // level-0 marker source.
                                EntryFB entryFeedbackLevel1 = EntryFbBuilder.buildSourcedEntry(feedbackRecord, feedbackEntries2.get(0), "||~||", status);
                                Log.d("FeedbackController", "Updating deleted item so sending level 0 again id " + entryFeedbackLevel1.getFeedbackId());
                                entryFeedback.addEntry(entryFeedbackLevel1);
                            }
                        }

                    }
                }

                bSendFeedback = false;
            }

            // Stored even when the entry was not sent, so the next call compares against this
            // level-1 entry.
            if (1 == level) {
                lastFeedback = feedbackEntry;
                lastEntryTime = feedbackRecord.getIndex();
            }
            if (bSendFeedback)
                entryFeedback.addEntry(feedbackEntry);
            level++;
        }
    }

    public PlanningEntryFeedback generateRegistrationFeedback( EntryFeedback feedbackRecord, long status,
                                                              boolean bUpdates, boolean bDeleted) {
        LogUtility.log("FeedbackController", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "generating registration entryFeedback");
        LogUtility.log("FeedbackController", LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "generating registration entryFeedback");
        PlanningEntryFeedback entryFeedback = new PlanningEntryFeedback();

        // Place id 0 means the place is unresolved. Products and jobs take their server planning id. Jobs
        // and places without a server id are announced to the server (PlanningCommunicationTarget) with the parent's
        // getTiFlags value. If the parent is missing, the place id is set from the item's server
        // planning id.
        if (0 == feedbackRecord.getServerPlanningId()) {
            // A product's server id is copied only when the product already has one.
            if (PlanningLevel.PRODUCT == feedbackRecord.getPlanningLevel()) {
                PlanningItemBase planningItem = ((PlanningRepository) mRepository.get()).getProduct(feedbackRecord.getMobilePlanningId());
                if (null != planningItem && planningItem.hasServerPlanningId())
                    feedbackRecord.setServerPlanningId(planningItem.getServerPlanningId());
            } else if (PlanningLevel.JOB == feedbackRecord.getPlanningLevel()) {
                Job job = ((PlanningRepository) mRepository.get()).getJob(feedbackRecord.getMobilePlanningId());
                if (null != job && job.getServerPlanningId() != 0) {
                    feedbackRecord.setServerPlanningId(job.getServerPlanningId());
                } else if (null != job) {
                    PlanningItemBase planningItem = ((PlanningRepository) mRepository.get()).getPlaceById(job.getParentId());
                    if (null != planningItem) {
                        int planningId = planningItem.getTiFlags();
                        ((PlanningCommunicationTarget) mEventbus.get()).sendNewJobMessage(PlanningDAL.getInstance().getJob(feedbackRecord.getMobilePlanningId(), "AtWork", false), planningId, null);
                    } else {
                        feedbackRecord.setServerPlanningId(job.getServerPlanningId());
                    }
                }
            } else if (PlanningLevel.PLACE == feedbackRecord.getPlanningLevel()) {
                // A place is handled only when it lacks a server id; its parent is looked up with
                // findTrip.
                PlaceItem place = ((PlanningRepository) mRepository.get()).getPlaceById(feedbackRecord.getMobilePlanningId());
                if (null != place && place.getServerPlanningId() == 0) {
                    PlanningItemBase planningItem = ((PlanningRepository) mRepository.get()).findTrip(place.getParentId());
                    if (null != planningItem) {
                        int planningId = planningItem.getTiFlags();
                        ((PlanningCommunicationTarget) mEventbus.get()).sendNewPlaceMessage(PlanningDAL.getInstance().getPlace(feedbackRecord.getMobilePlanningId(), "AtWork", false), planningId, null);
                    } else {
                        feedbackRecord.setServerPlanningId(place.getServerPlanningId());
                    }
                }
            }
        }

        // This resolution step and any new-job or new-place messages happen before this check, so
        // they occur even when the method returns null.
        final long registrationActionId = InstructionSetDal.getInstance().findInstructionSetCount(feedbackRecord.getActionId());

        if (0 == registrationActionId) {
            LogUtility.log("FeedbackController", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "registrationActionId is zero, not sending feedback");
            entryFeedback = null;
            return entryFeedback;
        }

        long placeId = 0;

        // The server id is preferred and the mobile id is the fallback. If both are 0, the stored
        // BusyPlaceId preference is used, or 0 if it is absent.
        if (feedbackRecord.getServerPlanningId() == 0)
            placeId = feedbackRecord.getMobilePlanningId();
        else
            placeId = feedbackRecord.getServerPlanningId();

        entryFeedback.setActionId(registrationActionId);

        if (placeId == 0) {
            placeId = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getLong("BusyPlaceId", 0);
        }

        // A product's place id becomes its parent. If that parent is a job, the job's parent is
        // used instead: product 7 under job 5 under place 3 gives placeId 3. The product is looked
        // up first by placeId, then by its mobile id.
        if (PlanningLevel.PRODUCT == feedbackRecord.getPlanningLevel()) {
            PlanningItemBase planningItem = ((PlanningRepository) mRepository.get()).getProduct(placeId);

            if (planningItem == null)
                planningItem = ((PlanningRepository) mRepository.get()).getProduct(feedbackRecord.getMobilePlanningId());

            if (planningItem != null) {
                PlanningLevel planningLevel = ((PlanningRepository) mRepository.get()).getItemById(planningItem.getParentId(), false).getItemType();
                placeId = planningItem.getParentId();
                if (PlanningLevel.JOB == planningLevel) {
                    placeId = ((PlanningRepository) mRepository.get()).getItemById(planningItem.getParentId(), true).getParentId();
                }
            }

        } else if (PlanningLevel.JOB == feedbackRecord.getPlanningLevel()) {
            // A job's place id becomes its parent, looked up first by placeId, then by mobile id.
            PlanningItemBase planningItem = ((PlanningRepository) mRepository.get()).findJob(placeId);

            if (planningItem == null)
                planningItem = ((PlanningRepository) mRepository.get()).findJob(feedbackRecord.getMobilePlanningId());

            if (planningItem != null) {
                placeId = planningItem.getParentId();
            }
        }

        long selectionTime = 0;

        try {
            LogUtility.log("FeedbackController", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for placeId - " + placeId + ", actionId - " + registrationActionId);
            // Keyed by the pair (placeId, registrationActionId). On any exception, the current
            // time is stored under that pair, so later calls for the same pair reuse it.
            selectionTime = BusySelectionTimeStore.getInstance().getTimeStampForId(placeId, registrationActionId);
        } catch (Exception e) {
            LogUtility.log("FeedbackController", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for placeId - " + placeId + ", actionId - " + registrationActionId);
            selectionTime = BusySelectionTimeStore.getInstance().getCurrentTime();
            BusySelectionTimeStore.getInstance().putTimeStamp(placeId, registrationActionId, selectionTime);
        }

        entryFeedback.setSelectionTime(selectionTime);

        // Entries are appended after the action id and selection time are set on the message.
        addFeedbackEntries(feedbackRecord, status, bUpdates, bDeleted, entryFeedback);

        // With delete flag 1, the database's level-1 entry and its track's level-0 entry are added
        // whatever bDeleted is. The path in addFeedbackEntries covers only delete flag 0, so at
        // most one of the two adds these entries.
        if (1 == feedbackRecord.getDeleteFlag()) {
            Log.d("FeedbackController", "Deleted entry");

            final DatabaseHelper databaseHelper = DatabaseHelper.getInstance(FlexApplication.getAppContext());

            List<EntryIS> feedbackEntries = databaseHelper.getFeedbackLevelIfAllDeleted(feedbackRecord, 1);

            if (feedbackEntries != null && !feedbackEntries.isEmpty()) {
                EntryIS feedbackEntry = feedbackEntries.get(0);
                EntryFB entryFeedbackLevel = EntryFbBuilder.buildEntry(feedbackRecord, feedbackEntry, status);
                Log.d("FeedbackController", "Adding entry level 1 with id " + entryFeedbackLevel.getFeedbackId());
                entryFeedback.addEntry(entryFeedbackLevel);

                List<EntryIS> feedbackEntries2 = databaseHelper.getEntriesByTrackAndLevel(feedbackEntry.getTrackNumber(), 0);

                if (null != feedbackEntries2 && !feedbackEntries2.isEmpty()) {
                    EntryFB entryFeedbackLevel1 = EntryFbBuilder.buildSourcedEntry(feedbackRecord, feedbackEntries2.get(0), "||~||", status);
                    Log.d("FeedbackController", "Adding entry level 0 with id " + entryFeedbackLevel1.getFeedbackId());
                    entryFeedback.addEntry(entryFeedbackLevel1);
                }
            }
        }

        return entryFeedback;

    }

}
