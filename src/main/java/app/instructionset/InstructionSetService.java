/*
 * Declares the instruction-set operations callers depend on: values, labels and counts per action
 * and executing object, action lists filtered by activity type, planning options and context for a
 * planning entry, and question paths loaded by reference or attached to an action. List and Map
 * results are raw types, so callers cast elements themselves. InstructionSetController is the
 * implementation shown.
 */
package app.instructionset;

import app.codes.ActionType;
import app.codes.CheckType;
import app.model.PopupInfo;
import app.model.PopupTask;
import app.model.Progress;
import app.model.Reference2;
import app.pallet.PlanningEntry;
import app.protocol.ActivityType;
import app.protocol.NoPlacesPolicy;
import app.protocol.QuestionPathType;

import java.util.List;
import java.util.Map;

import com.galdavik.txflexapp.domainModel.FormElement;

public interface InstructionSetService {
    long getLongValue(ActionType action, int executingObjectId);

    String getDisplayText(ActionType action, int executingObjectId, boolean useSecondaryLabels);

    int getValueCode(ActionType action, int executingObjectId);

    int getEntryCount();

    int getIdForCode(int idCode);

    List getAllActions(boolean mustLoadLabels);

    List getFilteredItems(ActivityType activityType);

    FormElement getQuestionPath(PlanningEntry planningContext, CheckType checkType);

    List getPlanningOptions(PlanningEntry planningContext);

    NoPlacesPolicy getLanguageInfo();

    Integer getNumericValue(ActionType action, int executingObjectId);

    void setQuestionPathDisabled(boolean disableQuestionPath);

    int getActionCategory(int actionCode);

    String getLocalizedValue(ActionType action, int executingObjectId, boolean useSecondaryLabels);

    String getActionText(ActionType action, int executingObjectId);

    boolean hasSelectedProfile();

    List getQuestionPaths(ActionType action, int executingObjectId);

    Progress getContextInfo(PlanningEntry planningContext, CheckType checkType);

    void applyTranslations(List entries, boolean useSecondaryLabels);

    List getActionList(boolean useSecondaryLabels, ActivityType activityType);

    /**
     * In the shown implementation, a null reference, a reference of another source or a missing
     * path gives an empty list, never null.
     */
    List loadQuestionPath(Reference2 reference2, QuestionPathType questionpathType);

    List getAllInstructions();

    Map getPropertyMap(long recordId);

    PopupTask getInstruction(long recordId);

    PopupInfo getAction(int inputIndex);

    PopupInfo getActionWithPath(int inputIndex, QuestionPathType questionpathType);

    /**
     * Loads the path the item points to and sets it as the item's entries; an item without a path
     * id, or with no entries found, is left unchanged.
     */
    void attachQuestionPath(PopupInfo item, QuestionPathType questionpathType);

    boolean isQuestionPathEnabled();
}
