/*
 * Builds the registration feedback message for an entry feedback and holds the controller wiring
 * that subclasses share. generateRegistrationEntryFeedback first tries to fill in a missing server
 * planning id from the planning controller, sometimes sending a new-job or new-place message
 * instead. It then maps the action to a registration action id and returns null when there is
 * none. Next it stamps the stored selection time and lets addEntriesToPlanningEntryFeedback turn
 * each entry into an EntryFB, and for deleted feedback it appends level 1 and level 0 entries read
 * back from the database. Two static fields remember the last level 1 entry and its index across
 * all calls and instances, so a repeated new feedback can be dropped.
 */
package com.galdavik.txflexapp.activitymanagement.controllers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.adapters.FeedbackCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.IUniqueMessageIdCallbackRepository;
import com.galdavik.txflexapp.core.communication.callback.UniqueMessageIdCallbackRepository;
import com.galdavik.txflexapp.database.DatabaseHelper;
import com.galdavik.txflexapp.database.InstructionsetDAL;
import app.flex.helpers.EntryFbBuilder;
import com.galdavik.txflexapp.jsonMessages.EntryFB;
import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryIS;
import app.events.SharedPreferencesWrapper;

import dagger.Lazy;

import java.math.BigInteger;
import java.util.List;

/**
 * Controller to handle creating the feedback messages and compare them eachother
 *
 */
public abstract class FeedbackControllerBase implements IFeedbackController {
    private final static String TAG = FeedbackController.class.getSimpleName();

    /**
     * Last level 1 entry built by addEntriesToPlanningEntryFeedback. Because it is static, every
     * instance shares it and it survives between calls; it is written only while the second entry
     * of a feedback is handled.
     */
    private static EntryFB previousLevel1FB = new EntryFB();
    /**
     * Index of the feedback that produced previousLevel1FB. A new feedback counts as a repeat only
     * when its index equals this value, so until the first write a feedback with index 0 is
     * compared against the empty starting EntryFB.
     */
    private static long previousIndex = 0;

    /**
     * Dependencies are wrapped in Lazy, so each one is resolved on its first get() call and not at
     * construction.
     */
    protected final Lazy<IPlanningController> planningController;
    protected final Lazy<PlanningCommunicationTarget> planningCommunication;
    protected final Lazy<FeedbackCommunicationTarget> feedbackCommunication;

    protected FeedbackControllerBase(Lazy<IPlanningController> planningController, Lazy<PlanningCommunicationTarget> planningCommunication, Lazy<FeedbackCommunicationTarget> feedbackCommunication) {
        this.planningController = planningController;
        this.planningCommunication = planningCommunication;
        this.feedbackCommunication = feedbackCommunication;
    }

    /**
     * Forwards to the process-wide repository singleton to drop the callback for this message id;
     * no state in this class is touched.
     */
    @Override
    public void removeCallback(BigInteger uniqueMessageId) {
        final IUniqueMessageIdCallbackRepository uniqueMessageIdCallbackRepository = UniqueMessageIdCallbackRepository.getInstance();
        uniqueMessageIdCallbackRepository.onRemove(uniqueMessageId);
    }

    /**
     * Returns null when the action has no registration action id, so callers must check before
     * sending. As side effects it may set the server planning id on entryFeedback and may send a
     * new-job or new-place message.
     */
    protected PlanningEntryFeedback generateRegistrationEntryFeedback(EntryFeedback entryFeedback, long feedbackId, boolean newFeedback, boolean deletedLevel1) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "generating registration entryFeedback");
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "generating registration entryFeedback");
        final PlanningEntryFeedback registrationEntryFeedback = new PlanningEntryFeedback();
        // Server id resolution runs only while the feedback still has server id 0; any non-zero id
        // is kept as given.
        if (0 == entryFeedback.getServerPlanningId()) {
            if (PlanningLevel.PRODUCT == entryFeedback.getPlanningLevel()) {
                final ProductItem productItem = planningController.get().getProduct(entryFeedback.getMobilePlanningId());
                // Products and jobs copy an existing server id across. For places below, the id
                // stays 0 whenever the parent is found.
                if (null != productItem && productItem.hasServerPlanningId()) {
                    entryFeedback.setServerPlanningId(productItem.getServerPlanningId());
                }
            } else if (PlanningLevel.JOB == entryFeedback.getPlanningLevel()) {
                final JobItem jobItem = planningController.get().getJobNoChildren(entryFeedback.getMobilePlanningId());
                if (null != jobItem && 0 != jobItem.getServerPlanningId()) {
                    entryFeedback.setServerPlanningId(jobItem.getServerPlanningId());
                } else if (null != jobItem) {
                    final PlaceItem placeItem = planningController.get().getPlaceNoChildren(jobItem.getParentId());
                    if (null != placeItem) {
                        final int tiFlags = placeItem.getTI_Flags();
                        // When the parent place is found, a new-job message carrying that place's
                        // TI flags is sent and the entry keeps server id 0.
                        planningCommunication.get().sendNewJobMessage(jobItem, tiFlags, null);
                    } else {
                        // In this branch the job's server id is 0, so the entry's id is set to 0
                        // again.
                        entryFeedback.setServerPlanningId(jobItem.getServerPlanningId());
                    }
                }
            } else if (PlanningLevel.PLACE == entryFeedback.getPlanningLevel()) {
                final PlaceItem placeItem = planningController.get().getPlaceNoChildren(entryFeedback.getMobilePlanningId());
                // Only a place without a server id is handled here; a place that already has one
                // leaves the entry at 0, which differs from how products and jobs are handled.
                if (null != placeItem && 0 == placeItem.getServerPlanningId()) {
                    final TripItem tripItem = planningController.get().getTrip(placeItem.getParentId());
                    if (null != tripItem) {
                        final int tiflags = tripItem.getTI_Flags();
                        planningCommunication.get().sendNewPlaceMessage(placeItem, tiflags, null);
                    } else {
                        // As with jobs, this writes the place's id, which is 0 in this branch.
                        entryFeedback.setServerPlanningId(placeItem.getServerPlanningId());
                    }
                }
            }
        }

        // The instruction set maps the entry's action id to a registration action id. A result of
        // 0 means there is no mapping, and the method ends before any entry is built.
        final long registrationActionId = InstructionsetDAL.getInstance().getRegistrationIdFromActionId(entryFeedback.getActionId());
        if (0 == registrationActionId) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "registrationActionId is zero, not sending feedback");
            return null;
        }
        registrationEntryFeedback.setActionId(registrationActionId);
        final SharedPreferencesWrapper preferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Falls back to "0" when no selection time is stored; Long.valueOf throws
        // NumberFormatException if the stored text is not a whole number.
        final String selectionTime = preferencesWrapper.getValue("BUSY_REGISTRATION_SELECTIONTIME", String.valueOf(0));
        registrationEntryFeedback.setSelectionTime(Long.valueOf(selectionTime));
        // Regular entries are added first, so any deletion entries come last in the message.
        addEntriesToPlanningEntryFeedback(entryFeedback, feedbackId, newFeedback, deletedLevel1, registrationEntryFeedback);
        // For a deleted entry, only the first level 1 row the database returns is resent, followed
        // by the first level 0 row with that row's track number. If the level 1 query gives null
        // or an empty list, nothing extra is added.
        if (1 == entryFeedback.getDeleteFlag()) {
            Log.d(TAG, "Deleted entry");
            final DatabaseHelper dbInstance = DatabaseHelper.getDBInstance(FlexApplication.getAppContext());
            final List<EntryIS> entryISList = dbInstance.getFeedbackLevelIfAllDeletedExceptOwn(entryFeedback, 1);
            if (null != entryISList && !entryISList.isEmpty()) {
                final EntryIS entryIS1 = entryISList.get(0);
                final EntryFB entryFB1 = EntryFbBuilder.buildEntry(entryFeedback, entryIS1, feedbackId);
                Log.d(TAG, "Adding entry level 1 with id " + entryFB1.getFeedbackId());
                registrationEntryFeedback.addEntry(entryFB1);
                final List<EntryIS> level0Entries = dbInstance.getFeedbackLevel(entryIS1.getTrackNumber(), 0);
                if (null != level0Entries && !level0Entries.isEmpty()) {
                    final EntryIS entryIS0 = level0Entries.get(0);
                    final EntryFB entryFB0 = EntryFbBuilder.buildSourcedEntry(entryFeedback, entryIS0, "||~||", feedbackId);
                    Log.d(TAG, "Adding entry level 0 with id " + entryFB0.getFeedbackId());
                    registrationEntryFeedback.addEntry(entryFB0);
                }
            }
        }
        return registrationEntryFeedback;
    }

    /**
     * Walks the entries in order, treating position 0 as level 0 and position 1 as level 1, and
     * adds each built EntryFB unless a rule below clears canAdd. Example: a new feedback with
     * entries [a, b, c], index 7 and previousIndex 7, where both checks of b against
     * previousLevel1FB succeed, adds only c; afterwards previousLevel1FB holds b's entry.
     */
    private void addEntriesToPlanningEntryFeedback(EntryFeedback entryFeedback, long feedbackId, boolean newFeedback, boolean deletedLevel1, PlanningEntryFeedback registrationEntryFeedback) {
        final List<EntryIS> entries = entryFeedback.getEntries();
        int i = 0;
        for (EntryIS isEntry : entries) {
            // The first entry always gets the fixed source "||~||"; every later entry uses its own
            // value as its source.
            final EntryFB currentEntryFB = EntryFbBuilder.buildSourcedEntry(entryFeedback, isEntry, (i == 0 ? "||~||" : isEntry.getValue()), feedbackId);
            Log.d(TAG, "Looping through the entries, current feedbackid " + currentEntryFB.getFeedbackId());
            boolean canAdd = true;
            if (newFeedback && i == 0) {
                // Reading entries.get(1) here means a new feedback needs at least two entries;
                // with fewer, an IndexOutOfBoundsException is thrown.
                final EntryIS secondEntry = entries.get(1);
                final EntryFB secondLevelEntryFB = EntryFbBuilder.buildEntry(entryFeedback, secondEntry, feedbackId);
                // Level 0 is judged by its level 1 sibling: it is skipped when the second entry,
                // built without a source, matches the saved level 1 of a feedback with the same
                // index.
                if (entryFeedback.getIndex() == previousIndex && secondLevelEntryFB.compare(previousLevel1FB)) {
                    Log.d(TAG, "New feedback but the feedback level 0 is the same as previous level 1 so not sending feedback with id " + secondLevelEntryFB.getFeedbackId());
                    canAdd = false;
                }
            }
            // This check must run before the update at the end of the loop, so that it sees the
            // level 1 saved by the previous call and not this one.
            if (newFeedback && 1 == i && entryFeedback.getIndex() == previousIndex && currentEntryFB.compare(previousLevel1FB)) {
                Log.d(TAG, "New feedback but the feedback level 1 is the same as previous level 1 so not sending feedback with id " + currentEntryFB.getFeedbackId());
                canAdd = false;
            }
            // For updates, levels 0 and 1 are never added from the list. They are resent from the
            // database only when the delete flag is 0, the database returns level 1 rows and
            // deletedLevel1 is true. Entries from position 2 on are added as usual.
            if (!newFeedback) {
                if (1 == i || i == 0) {
                    Log.d(TAG, "Updating feedback and level is " + i);
                    if (0 == entryFeedback.getDeleteFlag()) {
                        final DatabaseHelper dbInstance = DatabaseHelper.getDBInstance(FlexApplication.getAppContext());
                        if (1 == i) {
                            final List<EntryIS> entryISList = dbInstance.getFeedbackLevelIfAllDeletedExceptOwn(entryFeedback, 1);
                            if (null != entryISList && !entryISList.isEmpty() && deletedLevel1) {
                                final EntryIS entryIS1 = entryISList.get(0);
                                final EntryFB entryFB1 = EntryFbBuilder.buildEntry(entryFeedback, entryIS1, feedbackId);
                                Log.d(TAG, "Updating deleted item (only level 1) so need to resend level 1 as well id " + entryFB1.getFeedbackId());
                                registrationEntryFeedback.addEntry(entryFB1);
                                final List<EntryIS> level0Entries = dbInstance.getFeedbackLevel(entryIS1.getTrackNumber(), 0);
                                if (null != level0Entries && !level0Entries.isEmpty()) {
                                    final EntryIS entryIS0 = level0Entries.get(0);
                                    final EntryFB entryFB0 = EntryFbBuilder.buildSourcedEntry(entryFeedback, entryIS0, "||~||", feedbackId);
                                    Log.d(TAG, "Updating deleted item so sending level 0 again id " + entryFB0.getFeedbackId());
                                    registrationEntryFeedback.addEntry(entryFB0);
                                }
                            }
                        }
                    }
                    canAdd = false;
                }
            }

            // Saved for every feedback, new or updated, whether or not the entry was added, so the
            // next call compares against it.
            if (1 == i) {
                previousLevel1FB = currentEntryFB;
                previousIndex = entryFeedback.getIndex();
            }
            if (canAdd) {
                registrationEntryFeedback.addEntry(currentEntryFB);
            }
            i++;
        }
    }
}
