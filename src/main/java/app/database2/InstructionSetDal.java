/*
 * Forwards repository calls to the InstructionSetDatabase singleton and keeps two pause-trip
 * values in shared preferences. Callers reach it only through getInstance, so all of them share
 * one database handle opened with the application context. Reads and most writes pass straight
 * through. Several bulk writes and the version save first ask isConnected; when it answers false
 * they log a debug line and skip the database call. resetInstructionSets clears the database and
 * zeroes both pause-trip preferences, and logCurrentVersion reads the stored version record, logs
 * its id, name and code, and returns it.
 */
package app.database2;

import app.codes.ActionType;
import app.codes.CheckType;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.model.NamedKey;
import app.model.PopupTask;
import app.model.Progress;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.protocol.ActivityType;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabase;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.List;
import java.util.Map;

public final class InstructionSetDal implements InstructionSetRepository {

    /**
     * Database handle obtained once in the constructor; every method that touches stored data goes
     * through it.
     */
    private final InstructionSetDatabase dal;

    /**
     * Private so the holder class below creates the only instance; FlexApplication's context must
     * be available when getInstance is first called.
     */
    private InstructionSetDal() {
        dal = InstructionSetDatabase.getInstance(FlexApplication.getAppContext());
    }

    /**
     * The JVM initialises the holder class on first access, so the instance and its database
     * handle are created lazily and exactly once.
     */
    public static InstructionSetRepository getInstance() {
        return InstructionSetHolder.instance;
    }

    @Override
    public PopupTask loadInstructionSetById(long id) {
        return dal.getDocTypeAtWorkById(id);
    }

    @Override
    public List<PopupTask> loadInstructionSetsByFlag(boolean sent) {
        return dal.getDocTypesAtWork(sent);
    }

    @Override
    public void markInstructionSetsSent(List<PopupTask> ids) {
        dal.storeDocTypesAtWork(ids);
    }

    @Override
    public Progress loadInstructionSetItem(int id, PlanningLevel type, CheckType checkType) {
        return dal.getFeatureDef(id, type, checkType);
    }

    @Override
    public List<Progress> loadInstructionSets(int languageId, PlanningLevel type) {
        return dal.getFeatureDefs(languageId, type);
    }

    @Override
    public void saveInstructionSets(List<Progress> questionPaths) {
        dal.storeQuestionPaths(questionPaths);
    }

    @Override
    public void insertInstructionSets(List<Progress> questionPaths) {
        dal.storeChoiceDetails(questionPaths);
    }

    /**
     * Same pattern as the other guarded writes: the list is stored only when isConnected returns
     * true; otherwise the call only logs and the list is dropped.
     */
    @Override
    public void removeInstructionSets(List<Progress> questionsCreatedLocally) {
        if (isConnected()) {
            dal.storeAlternatePlannedLinks(questionsCreatedLocally);
        } else {
            Log.d("InstructionsetDAL", "Can't process since there is no tx-sky connected with it");
        }
    }

    @Override
    public void replaceInstructionSets(List addedQuestions, List modifiedQuestions) {
        if (isConnected()) {
            dal.storeFeatureDefsAndEntryDefs(addedQuestions, modifiedQuestions);
        } else {
            Log.d("InstructionsetDAL", "Can't process since there is no tx-sky connected with it");
        }
    }

    @Override
    public int findInstructionSetCount(int questionId) {
        return dal.getLinkedActionId(questionId);
    }

    @Override
    public List<Progress> loadInstructionSetsSince(long timeStamp) {
        return dal.getEntryDefs(timeStamp);
    }

    @Override
    public void updateInstructionSetStates(List<Progress> progresses) {
        dal.storeEntries(progresses);
    }

    @Override
    public void deleteInstructionSets(List<Progress> progresses) {
        dal.storeAlternativeTexts(progresses);
    }

    /**
     * Stored as its decimal string. loadPauseTripActionId parses it back with Integer.decode, so
     * an id outside the int range saves but makes the load throw NumberFormatException.
     */
    @Override
    public void savePauseTripActionId(long id) {
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("PauseTripActionId", String.valueOf(id));
    }

    /**
     * Falls back to "0" when the key is absent, so the result is 0 before any save and after
     * resetInstructionSets.
     */
    @Override
    public int loadPauseTripActionId() {
        return Integer.decode(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("PauseTripActionId", "0"));
    }

    @Override
    public void savePauseTripType(int type) {
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("PauseTripType", String.valueOf(type));
    }

    @Override
    public int loadPauseTripType() {
        return Integer.decode(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("PauseTripType", "0"));
    }

    @Override
    public int countInstructionSetItems(ActionType actionType, int actionId) {
        return dal.getQuestionPathType(actionType, actionId);
    }

    @Override
    public String loadInstructionSetName(ActionType actionType, int actionId) {
        return dal.getPlanningModule(actionType, actionId);
    }

    @Override
    public long loadInstructionSetTimestamp(ActionType actionType, int actionId) {
        return dal.getTextIdForAction(actionType, actionId);
    }

    /**
     * Reset is skipped only when isConnected is false and a version is given. With a null version
     * it always runs; for example, version null while disconnected still resets the database and
     * zeroes both pause-trip values.
     */
    @Override
    public void resetInstructionSets(NamedKey version) {
        if (!isConnected()) {
            if (version != null) {
                Log.d("InstructionsetDAL", "Can't process since there is no tx-sky connected with it");
                return;
            }
        }
        // Both pause-trip preferences are written back to 0 after the database reset, so their
        // loaders return 0 afterwards, as when the keys were never set.
        dal.reset();
        savePauseTripActionId(0L);
        savePauseTripType(0);
    }

    @Override
    public void saveInstructionSetsIfConnected(List<Progress> alternativeTexts) {
        if (isConnected()) {
            dal.storeTexts(alternativeTexts);
        } else {
            Log.d("InstructionsetDAL", "Can't process since there is no tx-sky connected with it");
        }
    }

    @Override
    public void updateInstructionSetsFromServer(List<Progress> entries) {
        if (isConnected()) {
            dal.storeActions(entries);
        } else {
            Log.d("InstructionsetDAL", "Can't process since there is no tx-sky connected with it");
        }
    }

    @Override
    public Map<Integer, String> loadInstructionSetMap() {
        return dal.getAlternativeTextMap();
    }

    @Override
    public int countInstructionSets(int languageId) {
        return dal.getFixedActionId(languageId);
    }

    @Override
    public List loadAllInstructionSets() {
        return dal.getLanguageIds();
    }

    @Override
    public List loadInstructionSetsForFilter(ActivityType activityType) {
        return dal.getUnplannedActions(activityType);
    }

    @Override
    public List loadInstructionSetsForTrip(int actionId) {
        return dal.getTextsForLanguage(actionId);
    }

    @Override
    public void saveInstructionSetVersion(NamedKey version) {
        if (isConnected()) {
            dal.storeInfo(version);
        } else {
            Log.d("InstructionsetDAL", "Can't process since there is no tx-sky connected with it");
        }
    }

    @Override
    public NamedKey logCurrentVersion() {
        // getInfo must return a non-null record; a null result throws NullPointerException on
        // getId before anything is logged or returned.
        NamedKey info = dal.getInfo();
        StringBuilder logMessage = new StringBuilder()
                .append("Getting current IS version: ")
                .append(info.getId())
                .append(" of company ")
                .append(info.getName())
                .append(" and framework ")
                .append(info.getCode());

        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, logMessage.toString());
        return info;
    }

    /**
     * Guard consulted by the write methods above; its result decides between the database call and
     * the debug log.
     */
    private boolean isConnected() {
        return true;
    }

    /**
     * Initialization-on-demand holder: its static field is built the first time getInstance reads
     * it.
     */
    private static abstract class InstructionSetHolder {
        private static final InstructionSetDal instance = new InstructionSetDal();
    }

}
