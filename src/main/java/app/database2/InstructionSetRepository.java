/*
 * Contract of the instruction-set store as the app model uses it. It loads, saves, replaces and
 * deletes Progress entries, loads PopupTask sets and marks them sent, and keeps the NamedKey
 * version. It also stores the pause-trip action id and type, and answers per-action counts, names
 * and timestamps keyed by ActionType and action id.
 */
package app.database2;

import app.codes.ActionType;
import app.codes.CheckType;
import app.model.NamedKey;
import app.model.PopupTask;
import app.model.Progress;
import app.protocol.ActivityType;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;
import java.util.Map;

/**
 * The instruction set store as the app model uses it (InstructionSetDal over InstructionSetDatabase),
 * plus the pause-trip values kept in the shared preferences.
 */
public interface InstructionSetRepository {
    PopupTask loadInstructionSetById(long id);
    /**
     * The boolean chooses which sent state of PopupTask sets is returned.
     */
    List<PopupTask> loadInstructionSetsByFlag(boolean sent);
    void markInstructionSetsSent(List<PopupTask> ids);
    Progress loadInstructionSetItem(int id, PlanningLevel type, CheckType checkType);
    List<Progress> loadInstructionSets(int languageId, PlanningLevel type);
    void saveInstructionSets(List<Progress> questionPaths);
    void insertInstructionSets(List<Progress> questionPaths);
    void removeInstructionSets(List<Progress> questionsCreatedLocally);
    /**
     * Raw Lists, so the compiler checks no element type for the added and modified entries.
     */
    void replaceInstructionSets(List addedQuestions, List modifiedQuestions);
    int findInstructionSetCount(int questionId);
    List<Progress> loadInstructionSetsSince(long timeStamp);
    void updateInstructionSetStates(List<Progress> progresses);
    void deleteInstructionSets(List<Progress> progresses);
    /**
     * Saved as a long but read back by loadPauseTripActionId as an int.
     */
    void savePauseTripActionId(long id);
    int loadPauseTripActionId();
    void savePauseTripType(int type);
    int loadPauseTripType();
    /**
     * These three lookups share the same ActionType and action id key.
     */
    int countInstructionSetItems(ActionType actionType, int actionId);
    String loadInstructionSetName(ActionType actionType, int actionId);
    long loadInstructionSetTimestamp(ActionType actionType, int actionId);
    /**
     * Takes the same NamedKey type that saveInstructionSetVersion stores and logCurrentVersion
     * returns.
     */
    void resetInstructionSets(NamedKey version);
    void saveInstructionSetsIfConnected(List<Progress> alternativeTexts);
    void updateInstructionSetsFromServer(List<Progress> entries);
    Map<Integer, String> loadInstructionSetMap();
    int countInstructionSets(int languageId);
    /**
     * The three lookups below return raw Lists, so callers cast the elements themselves.
     */
    List loadAllInstructionSets();
    List loadInstructionSetsForFilter(ActivityType activityType);
    List loadInstructionSetsForTrip(int actionId);
    void saveInstructionSetVersion(NamedKey version);
    NamedKey logCurrentVersion();
}
