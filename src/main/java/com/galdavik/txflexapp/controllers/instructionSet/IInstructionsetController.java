package com.galdavik.txflexapp.controllers.instructionSet;

import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import app.model.PopupTask;
import com.galdavik.txflexapp.domainModel.instructionSet.FeatureContext;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetActivity;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PauseTripType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.enums.ActionIdType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.HashMap;
import java.util.List;

/**
 * This interface exposes access methods to the instructionset controller.
 */
public interface IInstructionsetController {

    /**
     * This method verifies if an instructionset is available
     *
     * @return true if an instructionset is in the cache
     */
    boolean isInstructionsetAvailable();

    /**
     * This method requests a new instructionset
     *
     * @param instructionsetName The name to give to the instructionset.
     */
    void requestInstructionset(String instructionsetName);

    /**
     * This method sends a reply after updating the instructionset
     *
     * @param instructionsetId The instructionset id
     */
    void sendReplyOnInstructionsetUpdate(String instructionsetId);

    /**
     * This method return the list of actions detained in the current instruction set
     *
     * @return The list of actions of the instructionset
     */
    List<Action> getAllActions();

    /**
     * This method return an action having the given action id as described in the instructionset
     *
     * @param actionId The action id of the action to retrieve
     * @param type     The question path type
     * @return The action having the given action id
     */
    Action getActionById(int actionId, QuestionPathType type);

    /**
     * This method fill in the questionpath connected on the given action
     *
     * @param action The action on which the questionpath must be filled in
     * @param type   The question path type
     */
    void fillInQuestionPath(Action action, QuestionPathType type);

    /**
     * This method returns the list of documents at work filtered or not with the given parameter
     *
     * @param onlyActive If set to true, only active documents at work will be returned, otherwise, all documents at work will be returned
     * @return A list of document at work
     */
    List<PopupTask> getDocTypesAtWork(boolean onlyActive);

    /**
     * This method return a document at work having the unique document type id given in parameter
     *
     * @param uniqueDocTypeId The unique document type id used to find the wanted document type at work
     * @return A {@link PopupTask} having the expected unique document type id
     */
    PopupTask getDocTypeAtWorkForUniqueDocTypeId(long uniqueDocTypeId);

    /**
     * This method returns the ecmr entry details of the buffer entry with entry id given in parameter
     *
     * @param entryId The entry id used to get the ecmr entry details
     * @return A {@link HashMap} of the buffer references
     */
    HashMap<String, BufferReference> getEcmrEntryDetails(long entryId);

    /**
     * This method return a set of connected activities to buffer entry with entry id given in parameter
     *
     * @param entryId         The entry id used to get the nested activities
     * @param checkBufferRefs A boolean used to check if the entry must be added also for the entry with the real entry id (when parsing referenced entry)
     * @return A list of action connected to the given buffer entry
     */
    List<InstructionsetActivity> getRelatedActivities(long entryId, boolean checkBufferRefs);

    /**
     * This method returns the question path type of the action or activity identified by its action type and id
     *
     * @param actionIdType          the action type to use
     * @param actionOrActivityId    the id of the action or the activity
     * @return the question path type
     */
    int getQuestionPathType(ActionIdType actionIdType, int actionOrActivityId);

    /**
     * This method returns the question path for the given reference and questionpath type
     *
     * @param gLocId        the reference of the question path to get
     * @param type          the type of questionpath
     * @return the entries of the question path
     */
    List<BaseEntry> getQuestionPath(InstructionReference gLocId, QuestionPathType type);

    /**
     * This method returns the running action id for an activity
     * @param fixedActionId the fixed action id (aka registration id)
     * @return The running id of an activity based on its fixed id
     */
    int getActionIdFromFixedActionId(int fixedActionId);

    /**
     * This method refills the different text entries of the given nested activities
     *
     * @param nestedActList  The activities for which entry text must be refilled
     * @param useDefaultText  True if the text does not need to be refilled, only the placeholders of the text
     */
    void fillInText(List<InstructionsetActivity> nestedActList, boolean useDefaultText);

    /**
     * A method used to clean the database
     */
    void cleanDatabase();

    /**
     * This method return the version of the instructionset stored in the database
     *
     * @return The version of the current instructionset
     */
    int getInstructionsetVersion();

    /**
     * This method returns the list of the unplanned actions
     *
     * @param onlyActive  If set to true, only active activities will be returned, otherwise, all activities will be returned
     * @param actionType  The action type used to filter the activities
     * @return A list of unplanned activities
     */
    List<InstructionsetActivity> getUnplannedActions(boolean onlyActive, ActionType actionType);

    /**
     * This method checks if a running feature is active and creates its related feature context
     *
     * @param contextName The context name to use to search for a feature instance
     * @param runningFeatureType   The running feature type
     * @return A feature context for the given planning context and running feature
     */
    FeatureContext isFeatureDefined(PlanningContext contextName, FeatureType runningFeatureType);

    /**
     * This method returns the {@link FeatureContext} list of the given planning context
     *
     * @param contextId The context id to get
     * @return A list of feature contexts
     */
    List<FeatureContext> getFeatureContexts(PlanningContext contextId);

    /**
     * This method get the specific question path object for the given context and feature type
     *
     * @param contextType The context used to provide the question path
     * @param featureType    The feature type to filter the information
     * @return The whole question path connected to the given context on the given running feature
     */
    IFormElement getQuestionPath(PlanningContext contextType, FeatureType featureType);

    /**
     * This method returns the type of activity to display as pause trip
     *
     * @return the {@link PauseTripType} for pause trip activity defined at instructionset level
     */
    PauseTripType getPauseTripType();

    /**
     * This method returns the id of a pause trip activity, as defined at instructionset level
     *
     * @return the id of the pause trip
     */
    int getPauseTripActionId();

    /**
     * This method converts the planned activity id into its registered (fixed) id
     *
     * @param actionId Planned activity id to convert
     * @return The fixed id associated with the activity
     */
    int getFixedActionIdFromActionId(int actionId);

    /**
     * This method converts any action id (planned activity, action, registered activity) into its registration id
     * @param actionId The action id to convert
     * @return The registration id
     */
    int getRegistrationIdFromActionId(int actionId);

    /**
     * This method gets the activity name for the given activity id and action id type
     *
     * @param actionIdType The given action id type used to find the correct action
     * @param actId        The given activity or planned activity id
     * @param defaultLanguage     True if the system language must be choosed instead of the language set in the planner
     * @return The name of intended activity
     */
    String getActivityName(ActionIdType actionIdType, int actId, boolean defaultLanguage);
    /**
     *This method return the disableinfo of any activity
     * @param actionIdType The given action id type
     * @param actId        The given activity id
     * @return The disableinfo of this activity.
     */
    Integer getActivityDisableInfo(ActionIdType actionIdType, int actId);

    /**
     * This method returns the comma separated list of activity names that must be cancelled when this activity is chosen by the user
     * @param actionIdType The given action id type
     * @param actId The given activity or planned id
     * @param defaultLanguage True if the system language must be choosed instead of the language set in the planner
     * @return The comma separated list of the names of activities that must be cancelled
     */
    String getAlternateActivitiesName(ActionIdType actionIdType, int actId, boolean defaultLanguage);

    /**
     * This method gets the activity's text_id for the given activity id and action id type
     *
     * @param actionIdType The given action id type used to find the correct action
     * @param actId        The given activity or planned activity id
     * @return The text_id of intended activity
     */
    long getActivityTextId(ActionIdType actionIdType, int actId);

    /**
     * This method gets the activity's planningmodule info for the given activity id and action id type
     *
     * @param actionIdType The given action id type used to find the correct action
     * @param actId        The given activity or planned activity id
     * @return The planningmodule of the intended activity
     */
    String getActivityPlanningModule(ActionIdType actionIdType, int actId);

    /**
     * This method returns the list of actions to cancel when the given activity is entered
     *
     * @param actionIdType   The given action id type used to find the correct action
     * @param actId          The given activity or planned activity id
     * @return The list of alternate activities Id that must be canceled
     */
    List<Integer> getAlternateActivitiesIdList(ActionIdType actionIdType, int actId);

    /**
     * This method returns the landing page element for the given question path type, planning level and feature type
     *
     * @param questionPathType The question path type
     * @param planningLevel    The planning level
     * @param featureType      The feature type
     * @return The landing page question path
     */
    IFormElement getLandingPageFormElement(int questionPathType, PlanningLevel planningLevel, FeatureType featureType);
}
