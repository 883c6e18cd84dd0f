/*
 * Singleton implementation of IInstructionsetDAL over InstructionSetDatabaseHelper, built once
 * from the application context. Reads pass straight to the helper. Five writes are gated by
 * isStoreAllowed: prepareNewVersion, insertTexts, insertActions, addFeatureFromInstructionset and
 * insertAlternateActionsLinkedPlannedAction. When no last device address is stored, these only log
 * a debug message and drop the data, and the caller gets no signal. The other store methods write
 * unconditionally. The pause trip action id and type live in shared preferences as strings.
 * prepareNewVersion resets both to 0, because cleaning the database does not touch them.
 */
package com.galdavik.txflexapp.database;

import android.content.Context;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabaseHelper;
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
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import app.events.SharedPreferencesWrapper;

import java.util.List;
import java.util.Map;

public final class InstructionsetDAL implements IInstructionsetDAL {

    /**
     * Log tag for the debug line written when a gated write is skipped.
     */
    public static final String TAG = InstructionsetDAL.class.getSimpleName();
    /**
     * Logged in place of storing when isStoreAllowed returns false.
     */
    private static final String STORE_NOT_ALLOWED_MESSAGE = "Can't process since there is no tx-sky connected with it";
    // data management
    private final InstructionSetDatabaseHelper instructionSetDatabaseHelper
        = InstructionSetDatabaseHelper.getInstance(FlexApplication.getAppContext());

    /**
     * The instance is built only when LazyHolder is first touched. JVM class initialization then
     * guarantees a single instance with no explicit locking.
     */
    public static IInstructionsetDAL getInstance() {
        return InstructionsetDAL.LazyHolder.INSTANCE;
    }

    private static final class LazyHolder {
        static final InstructionsetDAL INSTANCE = new InstructionsetDAL();
    }

    /**
     * Private, so getInstance is the only way in. Building the instance fetches the helper through
     * FlexApplication's context, so the application context must exist by the first call.
     */
    private InstructionsetDAL() {
    }

    @Override
    public InstructionSetInfo getCurrentVersion() {
        // The next line dereferences this result, so the helper must return non-null info or a
        // NullPointerException follows.
        InstructionSetInfo currentVersion =  instructionSetDatabaseHelper.getInstructionSetInfo();
        String message = "Getting current IS version: " + currentVersion.getVersion()
                + " of company " + currentVersion.getCompany()
                + " and framework " + currentVersion.getFramework();
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, message);
        return currentVersion;
    }

    @Override
    public void prepareNewVersion(InstructionSetInfo instructionSetInfo){
        if (isStoreAllowed()) {
            // The order matters here: wiping comes first. The pause values are then reset because
            // they refer to actions of the set being removed. Version info is written last, so it
            // describes the new set.
            instructionSetDatabaseHelper.cleanDatabase();
            storePauseTripActionID(0);
            storePauseTripType(0);
            instructionSetDatabaseHelper.upsertInstructionSetInfo(instructionSetInfo);
        }else {
            // The new version is not prepared, and old data and old version info stay in place.
            Log.d(TAG, STORE_NOT_ALLOWED_MESSAGE);
        }
    }

    @Override
    public void insertTexts(List<Text> texts) {
        // Translations are only stored while a device address is known.
        if (isStoreAllowed()) {
            instructionSetDatabaseHelper.storeTranslations(texts);
        }else {
            Log.d(TAG, STORE_NOT_ALLOWED_MESSAGE);
        }
    }

    /**
     * Reads the last device address from shared preferences. A null or empty address counts as not
     * connected.
     */
    private boolean isDeviceConnected() {
        String lastDeviceAddress = SharedPreferencesUtility.getLastDevice(FlexApplication.getAppContext());
        return  (lastDeviceAddress != null && !lastDeviceAddress.isEmpty());
    }

    /**
     * The single gate for all five guarded writes. Changing it changes every one of them.
     */
    private boolean isStoreAllowed() {
        return  (isDeviceConnected());
    }


    @Override
    public long getActivityTextId(ActionIdType appActivityType, int actionId) {
        return instructionSetDatabaseHelper.getActivityTextId(appActivityType, actionId);
    }

    @Override
    public void insertActions(List<Action> actions) {
        if (isStoreAllowed()) {
            instructionSetDatabaseHelper.storeActions(actions);
        }else {
            Log.d(TAG, STORE_NOT_ALLOWED_MESSAGE);
        }
    }

    @Override
    public void addFeatureFromInstructionset(List<InstructionSetContext> contextList, List<InstructionsetEntryDefinition> entryList ) {
        if (isStoreAllowed()) {
            instructionSetDatabaseHelper.storeFeatureFromInstructionset(contextList, entryList);
        }else {
            Log.d(TAG, STORE_NOT_ALLOWED_MESSAGE);
        }
    }

    @Override
    public List<Text> getAllTexts(int languageId) {
        return instructionSetDatabaseHelper.getTranslations(languageId);
    }

    @Override
    public FeatureContext getFeatureContext(int actionId, PlanningLevel planningLevel, FeatureType featureType) {
        return instructionSetDatabaseHelper.getFeatureContext(actionId, planningLevel, featureType);
    }

    @Override
    public List<InstructionsetEntryDefinition> getEntryListForContext(long contextId) {
        return instructionSetDatabaseHelper.getEntryListForContextId(contextId);
    }

    @Override
    public List<Integer> getLanguages() {
        return instructionSetDatabaseHelper.getLanguages();
    }

    @Override
    public int getActivityQuestionPathType(ActionIdType appActivityType, int actionId) {
        return instructionSetDatabaseHelper.getActivityQuestionpathType(appActivityType, actionId);
    }

    @Override
    public String getTextForLanguage(int currentLanguageId, long textId) {
        return instructionSetDatabaseHelper.getTextForLanguage(currentLanguageId, textId);
    }

    @Override
    public int getRegistrationIdFromActionId(int actionId) {
        return instructionSetDatabaseHelper.getRegistrationIdFromActionId(actionId);
    }

    @Override
    public List<FeatureContext> getFeatureContexts(int actionId, PlanningLevel pause) {
        return instructionSetDatabaseHelper.getFeatureContexts(actionId, pause);
    }

    @Override public Map<AlternativeText, Long> getAlternativeTextIDs() {
        return instructionSetDatabaseHelper.getAlternativeTextIds();
    }

    /**
     * Unlike insertTexts, this write is not gated, so it reaches the database whether or not a
     * device address is stored.
     */
    @Override public void updateAlternativeTexts(List<AlternativeText> alternativeTexts) {
        instructionSetDatabaseHelper.storeAlternativeTexts(alternativeTexts);
    }

    /**
     * Stored as a decimal string under "PauseTripActionId". For example, 42 is stored as "42".
     */
    @Override
    public void storePauseTripActionID(long actionId) {
        Context context = FlexApplication.getAppContext();
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        preferences.putToSharedPreferences("PauseTripActionId", String.valueOf(actionId));
    }

    @Override
    public int getPauseTripActionID() {
        Context context = FlexApplication.getAppContext();
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        String default_value = "0";
        // Falls back to "0" when nothing is stored, so the result is 0 before any store and after
        // prepareNewVersion.
        String pauseTripActionId = preferences.getValue("PauseTripActionId", default_value);
        // Integer.decode parses the stored text. A value outside int range, possible since the
        // setter takes a long, makes it throw NumberFormatException.
        return Integer.decode(pauseTripActionId);
    }

    @Override
    public void storePauseTripType(int pauseType) {
        Context context = FlexApplication.getAppContext();
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // Stored as a string under its own key, separate from the action id.
        preferences.putToSharedPreferences("PauseTripType", String.valueOf(pauseType));
    }

    @Override
    public int getPauseTripType() {
        Context context = FlexApplication.getAppContext();
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        String default_value = "0";
        // Returns 0 when the key is absent, matching the reset done by prepareNewVersion.
        String pauseTripType = preferences.getValue("PauseTripType", default_value);
        return Integer.decode(pauseTripType);
    }

    @Override
    public List<Action> getUnplannedActions(ActionType actionType) {
        return instructionSetDatabaseHelper.getUnplannedActions(actionType);
    }

    @Override
    public List<Action> getRelatedActivities(long  actionId){
        return instructionSetDatabaseHelper.getRelatedActivities(actionId);
    }

    @Override
    public List<Action> getAllActions() {
        // Returns the helper's list as it is, with no filtering.
        List<Action> actions = instructionSetDatabaseHelper.getAllActions();

        return actions;
    }
    @Override
    public List<PopupTask> getDocTypesAtWork(boolean scannable) {
        return instructionSetDatabaseHelper.getDocTypesAtWork(scannable);
    }

    @Override
    public PopupTask getDocTypeAtWorkForUniqueDocTypeId(long docTypeId) {
        return instructionSetDatabaseHelper.getDocTypeAtWorkFromDocTypeUniqueId(docTypeId);
    }
    
    @Override
    public void storeDocTypesAtWork(List<PopupTask> docTypesAtWork) {
        // Stored without the device-address gate, like storeEntries, storeChoiceDetails and
        // storeQuestionPaths below.
        instructionSetDatabaseHelper.storeDocTypesAtWork(docTypesAtWork);
    }
    
    @Override
    public void storeEntries(List<BaseEntry> baseEntries) {
        instructionSetDatabaseHelper.storeEntries(baseEntries);
    }

    @Override
    public void storeChoiceDetails(List<ChoiceDetail> choiceDetails) {
        instructionSetDatabaseHelper.storeChoiceDetails(choiceDetails);
    }

    @Override
    public void storeQuestionPaths(List<QuestionPath> questionPaths) {
        instructionSetDatabaseHelper.storeQuestionPaths(questionPaths);
    }

    @Override
    public int getActionIdFromFixedActionId(int fixedActionId) {
        // This and getFixedActionIdFromActionId are inverse lookups, both answered by the helper.
        return instructionSetDatabaseHelper.getActionIdFromFixedActionId(fixedActionId);
    }

    @Override
    public int getFixedActionIdFromActionId(int actionId) {
        return instructionSetDatabaseHelper.getFixedActionIdFromActionId(actionId);
    }

    @Override public void insertAlternateActionsLinkedPlannedAction(
            List<AlternateActionLinkPlannedAction> alternateActionLinkPlannedActions) {
        if (isStoreAllowed()) {
            // Gated like the other inserts, so these links are dropped when no device address is
            // stored.
            instructionSetDatabaseHelper.storeAlternateActionsLinkedPlannedAction(alternateActionLinkPlannedActions);
        }else {
            Log.d(TAG, STORE_NOT_ALLOWED_MESSAGE);
        }

    }

    @Override public String getPlanningModule(ActionIdType actionIdType, int actionId) {
        // Returns the planning module name for an action id of the given id type. The IPictureDAL
        // session queries use this same kind of string as a key.
        return instructionSetDatabaseHelper.getPlanningModule(actionIdType, actionId);
    }

}
