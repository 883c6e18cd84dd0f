/*
 * Declares the data-access contract for a stored instruction set: its version info, translated
 * texts, actions, feature contexts with their entries, question paths, document types and
 * alternate-action links. InstructionsetDAL implements it by passing most calls to a database
 * helper. The pause trip action id and type are kept in shared preferences rather than in that
 * database. A new version is expected to go through prepareNewVersion before its content is
 * inserted, because that call wipes what was stored before.
 */
package com.galdavik.txflexapp.database;

import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.AlternateActionLinkPlannedAction;
import com.galdavik.txflexapp.domainModel.instructionSet.AlternativeText;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.ChoiceDetail;
import app.model.PopupTask;
import com.galdavik.txflexapp.domainModel.instructionSet.FeatureContext;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionSetContext;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionSetInfo;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetEntryDefinition;
import com.galdavik.txflexapp.domainModel.instructionSet.QuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.Text;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.enums.ActionIdType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;
import java.util.Map;

public interface IInstructionsetDAL {

    // instruction set version info
    InstructionSetInfo getCurrentVersion();
    /**
     * In InstructionsetDAL this wipes the stored set and resets both pause trip values to 0 before
     * saving the new info. It only logs when no device address is stored.
     */
    void prepareNewVersion(InstructionSetInfo instructionSetInfo);

    // instruction set texts
    void insertTexts(List<Text> texts);
    long getActivityTextId(ActionIdType appActivityType, int actionId);
    List<Text> getAllTexts(int languageId);
    List<Integer> getLanguages();
    /**
     * Looks up one text by its id in the given language. getAllTexts returns every text for a
     * language.
     */
    String getTextForLanguage(int currentLanguageId, long textId);

    void insertActions(List<Action> actions);

    void addFeatureFromInstructionset(List<InstructionSetContext> contextList, List<InstructionsetEntryDefinition> entryList);
    FeatureContext getFeatureContext(int actionId, PlanningLevel planningLevel, FeatureType featureType);
    List<InstructionsetEntryDefinition> getEntryListForContext(long contextId);

    int getActivityQuestionPathType(ActionIdType actionIdType, int actionId);
    int getRegistrationIdFromActionId(int actionId);

    List<FeatureContext> getFeatureContexts(int actionId, PlanningLevel pause);

    // Alternative texts - related methods
    Map<AlternativeText, Long> getAlternativeTextIDs();
    void updateAlternativeTexts(List<AlternativeText> alternativeTexts);

    /**
     * Kept in shared preferences as text and read back with a default of 0, so the value outlives
     * database cleaning unless it is reset explicitly.
     */
    void storePauseTripActionID(long actionId);
    int getPauseTripActionID();

    void storePauseTripType(int pauseType);
    int getPauseTripType();

    List<Action> getUnplannedActions(ActionType actionType);

    List<Action> getRelatedActivities(long  actionId);

    List<Action> getAllActions();

    List<PopupTask> getDocTypesAtWork(boolean scannable);
    PopupTask getDocTypeAtWorkForUniqueDocTypeId(long docTypeId);
    void storeDocTypesAtWork(List<PopupTask> docTypesAtWork);
    
    void storeEntries(List<BaseEntry> baseEntries);

    void storeChoiceDetails(List<ChoiceDetail> choiceDetails);

    void storeQuestionPaths(List<QuestionPath> questionPaths);

    /**
     * Maps a fixed action id to an action id; getFixedActionIdFromActionId does the reverse
     * lookup. Both are answered by the database helper.
     */
    int getActionIdFromFixedActionId(int fixedActionId);

    int getFixedActionIdFromActionId(int actionId);

    void insertAlternateActionsLinkedPlannedAction(List<AlternateActionLinkPlannedAction> alternateActionLinkPlannedActions);

    String getPlanningModule(ActionIdType actionIdType, int actionId);
}
