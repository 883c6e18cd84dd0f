package com.galdavik.txflexapp.questionpath.controllers;

import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.LoadTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import app.questionpath.ResultRecord;
import planning.operations.PlanningOperation;

import java.util.List;

/**
 * Storage for busy question paths, their feedback items, completion operations and LTC reference
 * links. A busy question path is looked up per action type, ACTIVITY or REGISTRATION.
 * getBusyQuestionPath returns null when none is open, and callers treat that as nothing to do. A
 * negative action timestamp marks a path whose start time is not known yet. The activity history
 * controller fills it in through updateBusyQuestionPath, and the logout controller deletes such a
 * path without reporting it closed. deleteQuestionPathFeedback removes the BusyQuestionPath
 * itself. Completion operations have their own store, read and delete calls. With the two
 * getBusyQuestionPath overloads, an ActionType argument selects by type and a long argument
 * selects by id, so an int passed there widens to the id variant.
 */
public interface IQuestionPathFeedbackController {

    /**
     * Creates an instance of BusyQuestionPath in the database and returns it with id.
     * @param actionId Action ID
     * @param actionType ActionType (ACTIVITY or REGISTRATION)
     * @param actionTimestamp Action start time timestamp
     * @param planningId Planning ID
     * @param questionPathType QP type (FLEX, SKY)
     * @return The created instance with its id.
     */
    BusyQuestionPath createBusyQuestionPath(int actionId, ActionType actionType, long actionTimestamp,
                                            long planningId, QuestionPathType questionPathType);

    /**
     * Overloaded method for unplanned QP's, without a planning ID.
     * @param actionId Action ID
     * @param actionType ActionType (ACTIVITY or REGISTRATION)
     * @param actionTimestamp Action start time timestamp
     * @param questionPathType QP type (FLEX, SKY)
     * @return The created instance with its id.
     */
    BusyQuestionPath createBusyQuestionPath(int actionId, ActionType actionType, long actionTimestamp, QuestionPathType questionPathType);

    /**
     * Update an existing BusyQuestionPath
     * @param busyQuestionPath The BusyQuestionPath to update
     */
    void updateBusyQuestionPath(BusyQuestionPath busyQuestionPath);

    /**
     * Get the latest BusyQuestionPath with the given action type.
     * @param actionType Action type (ACTIVITY or REGISTRATION)
     * @return The latest BusyQuestionPath
     */
    BusyQuestionPath getLastBusyQuestionPath(ActionType actionType);

    /**
     *
     * @param actionType Action type (ACTIVITY or REGISTRATION)
     * @return The BusyQuestionPath with the given action type. Will return null if not found
     */
    BusyQuestionPath getBusyQuestionPath(ActionType actionType);

    /**
     *
     * @param actionId The ID of the BusyQuestionPath
     * @return The BusyQuestionPath with the given ID. Will return null if not found
     */
    BusyQuestionPath getBusyQuestionPath(long actionId);

    /**
     *
     * @param busyQuestionPathId The ID of the BusyQuestionPath
     * @return A list with the feedback records (ResultRecord) associated with the given BusyQuestionPath
     */
    List<ResultRecord> getBusyQuestionPathFeedbackList(long busyQuestionPathId);

    /**
     *
     * @param planningId The planning ID
     * @return The BusyQuestionPath object with the given planning ID. If null, it was not found.
     */
    BusyQuestionPath getBusyQuestionPathForPlanning(long planningId);

    /**
     * Deletes the given BusyQuestionPath from the database.
     * @param busyQuestionPath Instance of BusyQuestionPath that should be deleted
     * @return True if deleted successfully, false if not.
     */
    boolean deleteQuestionPathFeedback(BusyQuestionPath busyQuestionPath);

    /**
     * Get a list of the completion operations (PlanningOperation) for the given QP.
     * @param busyQuestionPathId The ID of the BusyQuestionPath
     * @return The list of completion operations
     */
    List<PlanningOperation> getBusyQuestionPathOperations(long busyQuestionPathId);

    /**
     * Deletes all completion operation entries related to the given BusyQuestionPath
     * @param busyQuestionPath The BusyQuestionPath
     */
    void deleteQuestionPathCompleteOperations(BusyQuestionPath busyQuestionPath);

    /**
     * Stores a question path feedback instance and links it to the given busy question path.
     * @param busyQuestionPath BusyQuestionPath object
     * @param questionPathFeedback feedback record (ResultRecord) linked to the given busy question path
     * @return True if stored successfully, false if not
     */
    boolean storeQuestionPathFeedback(BusyQuestionPath busyQuestionPath, ResultRecord questionPathFeedback);

    /**
     * Stores a completion operation in the database
     * @param busyQuestionPath The BusyQuestionPath
     * @param onQuestionPathCompleteOperation The completion operation (PlanningOperation)
     */
    void storeOnQuestionPathCompleteOperation(BusyQuestionPath busyQuestionPath, PlanningOperation onQuestionPathCompleteOperation);


    /**
     * Stores LTC reference IDs for the given planning ID.
     * @param loadTableContentsEntry The LoadTableContentsEntry instance received from the server
     * @param planningId The planning ID to which the LTC reference IDs belong
     * @param ltcReferenceIds List of LTC reference IDs
     */
    void storeLtcReferenceIds(LoadTableContentsEntry loadTableContentsEntry, long planningId, List<Long> ltcReferenceIds);

    /**
     * Retrieves the planning IDs based on LTC reference IDs
     *
     * @param ltcReferenceIds The list of LTC reference IDs that the to-be-retrieved planning ID must be based on
     * @return A list with the planning IDs that are based on the given LTC reference IDs
     */
    List<Long> getPlanningIdsByLtcReferenceIds(List<Long> ltcReferenceIds);
}
