/*
 * Answers instruction-set queries for the rest of the app by delegating to database singletons:
 * InstructionSetDal for timestamps, counts and lists; the context-bound InstructionSetDatabase for
 * actions, question paths and choice details; and InstructionsetDAL for context entry lists.
 * Question paths are loaded by reference: loadQuestionPath resolves a group of entry references,
 * extractQuestionPathIds turns them into ids, the entries are fetched, and
 * attachQuestionPathListeners adds choice options to each choice field. Label text comes from
 * CodeLabelProvider, keyed by a timestamp, with a flag choosing primary or secondary labels. The
 * questionPathDisabled flag is the only state this class changes after construction.
 */
package app.instructionset;

import app.codes.ActionType;
import app.codes.CheckType;
import com.galdavik.txflexapp.controllers.ControllerBase;
import app.database2.InstructionSetDal;
import app.dispatch.DrivingHistory;
import app.entry.view.SilentEntryVisitor;
import app.flex.FlexApplication;
import app.helper.CodeLabelProvider;
import com.galdavik.txflexapp.database.InstructionsetDAL;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.helpers.InstructionSetCache;
import com.galdavik.txflexapp.logic.instructionSet.FormElementAssembler;
import app.message.JobMessage;
import app.message.ProductMessage;
import app.model.Event;
import app.model.ItemGroup;
import app.model.Notice;
import app.model.PopupInfo;
import app.model.PopupOption;
import app.model.PopupTask;
import app.model.Progress;
import app.model.Reference2;
import app.pallet.PlanningEntry;
import app.protocol.ActivityType;
import app.protocol.InstructionType;
import app.protocol.NoPlacesPolicy;
import app.protocol.QuestionPathType;
import app.questionpath.message.ChoiceField;
import app.questionpath.message.ChoiceVarField;

import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabase;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import android.util.LongSparseArray;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import com.galdavik.txflexapp.domainModel.FormElement;

public class InstructionSetController extends ControllerBase implements InstructionSetService {


    /**
     * Set through setQuestionPathDisabled and read, negated, by isQuestionPathEnabled; it starts
     * false, so question paths count as enabled until disabled.
     */
    public boolean questionPathDisabled = false;

    /**
     * Injected lazy wrapper, stored as given by the constructor.
     */
    public Lazy dataSource;

    public InstructionSetController(Lazy dataSource)
    {
        this.dataSource = dataSource;
    }

    /**
     * Looks the database up through its static factory with the application context on each call
     * instead of caching it in a field.
     */
    public final InstructionSetDatabase getInstructionSet() {
        return InstructionSetDatabase.getInstance(FlexApplication.getAppContext());
    }

    @Override
    public long getLongValue(ActionType action, int executingObjectId) {
        // The same timestamp that getDisplayText and getLocalizedValue use as a label key,
        // returned raw.
        return InstructionSetDal.getInstance().loadInstructionSetTimestamp(action, executingObjectId);
    }

    @Override
    public String getDisplayText(ActionType action, int executingObjectId, boolean useSecondaryLabels) {
        // A zero object id or an object in a moving state takes the DrivingHistory description;
        // only a non-zero id in a non-moving state reads a timestamp from the database and maps it
        // to a label. For example id 0 always goes to describeState(0, flag).
        if (!DrivingHistory.isMovingState(executingObjectId) && executingObjectId != 0) {
            long timestamp = InstructionSetDal.getInstance().loadInstructionSetTimestamp(action, executingObjectId);
            return (useSecondaryLabels) ? CodeLabelProvider.getInstance().getSecondaryLabel(timestamp)
                    : CodeLabelProvider.getInstance().getPrimaryLabel(timestamp);
        } else {
            return DrivingHistory.describeState(executingObjectId, useSecondaryLabels);
        }
    }

    @Override
    public int getValueCode(ActionType action, int executingObjectId) {
        // Returns the number of instruction set items for the action and object, as counted by the
        // DAL.
        return InstructionSetDal.getInstance().countInstructionSetItems(action, executingObjectId);
    }

    @Override
    public int getEntryCount() {
        // Returns the pause-trip action id loaded by the DAL.
        return InstructionSetDal.getInstance().loadPauseTripActionId();
    }

    @Override
    public int getIdForCode(int idCode) {
        // Translates a fixed action id into the database's own action id.
        return getInstructionSet().getActionIdFromFixedActionId(idCode);
    }

    @Override
    public List getAllActions(boolean mustLoadLabels) {
        List actions = InstructionSetDal.getInstance().loadInstructionSetsByFlag(mustLoadLabels);
        return actions;
    }

    @Override
    public List getFilteredItems(ActivityType activityType) {
        List menuList = getInstructionSet().getActionsByType(activityType);
        return menuList;
    }

    /**
     * Choice details for every id are fetched in one call and kept in a sparse array keyed by
     * entry id, so each field lookup is in memory. The events should come from the same ids,
     * otherwise their fields find no details. Each event is walked with a visitor that acts only
     * on choice and choice-var fields and ignores job and product messages.
     */
    public final void attachQuestionPathListeners(long[] entryIds, List events) {

        InstructionSetDatabase instructionSetDatabase = getInstructionSet();
        LongSparseArray details = instructionSetDatabase.getChoiceDetailsByEntryIds(entryIds);

        for (final Event event : (List<Event>) events) {
            event.update(new SilentEntryVisitor() {
                @Override
                public void visitChoiceField(ChoiceField field) {
                    long entryId = field.getId();
                    // A field whose id has no stored details keeps its current choices and is
                    // skipped.
                    List choiceDetails = (List) details.get(entryId);
                    if (choiceDetails == null) return;
                    for (PopupOption details2 : (List<PopupOption>) choiceDetails) {
                        PopupOption details3 = details2;
                        // The option is added to the field and gets the field set back through
                        // setAlert, so both sides refer to each other.
                        field.addChoice(details3);
                        details3.setAlert(field);
                    }
                }

                @Override
                public void visitJob(JobMessage message) {
                    // not interested

                }

                @Override
                public void visitChoiceVarField(ChoiceVarField field) {
                    // Variable choice fields get exactly the same option handling as plain choice
                    // fields.
                    visitChoiceField(field);
                }

                @Override
                public void visitProduct(ProductMessage message) {
                    // Not interested

                }
            });
        }
    }

    /**
     * Two lookups: the DAL maps entry id, planning level and check type to a Progress whose count
     * is the context id, then the entries for that context are assembled into a FormElement. A
     * missing or zero context is logged and gives null, as does a null entry list.
     */
    public FormElement getQuestionPath(int entryId, PlanningLevel planningContext, CheckType checkType) {
        Progress contextInfo = InstructionSetDal.getInstance().loadInstructionSetItem(entryId, planningContext, checkType);

        if (contextInfo == null || contextInfo.getCount() == 0) {
            LogUtility.log("InstructionsetController", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "getQuestionPath: can't get context id for action id " + entryId + ", planning level " + planningContext + ", feature type " + checkType);
            return null;
        }
        List events;
        events = InstructionsetDAL.getInstance().getEntryListForContext(contextInfo.getCount());

        if (events == null) {
            return null;
        }

        // FeatureType.valueOf(checkType.name()) needs a FeatureType constant with the same name as
        // the check type, otherwise it throws IllegalArgumentException.
        return (FormElement) new FormElementAssembler(events, FeatureType.valueOf(checkType.name()), planningContext, InstructionSetCache.getInstance()).assemble();
    }

    @Override
    public FormElement getQuestionPath(PlanningEntry planningContext, CheckType checkType) {
        // A null planning entry is logged and gives null instead of reaching the lookup.
        if (planningContext == null) {
            LogUtility.log("InstructionsetController", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "getQuestionPath: planningContext is null");
            return null;
        }

        PlanningLevel planningLevel = planningContext.getItemType();
        // The entry id passed on is the count of the planning entry's duration, the same key
        // getPlanningOptions and getContextInfo use.
        int entryId = planningContext.getDuration().getCount();

        return getQuestionPath(entryId, planningLevel, checkType);
    }

    @Override
    public List getPlanningOptions(PlanningEntry planningContext) {
        // Unlike getQuestionPath, there is no null check here, so a null planning entry throws
        // NullPointerException.
        List events = InstructionSetDal.getInstance().loadInstructionSets(planningContext.getDuration().getCount()
                , planningContext.getItemType());
        return events;
    }

    @Override
    public Progress getContextInfo(PlanningEntry planningContext, CheckType checkType) {
        // Returns the Progress as loaded, possibly null or with a zero count; the zero-count check
        // is left to callers.
        Progress contextInfo = InstructionSetDal.getInstance().loadInstructionSetItem(planningContext.getDuration().getCount(), planningContext.getItemType(), checkType);
        return contextInfo;
    }


    @Override
    public NoPlacesPolicy getLanguageInfo() {
        // Converts the stored pause-trip type value into a NoPlacesPolicy through fromValue.
        NoPlacesPolicy languageInfo = NoPlacesPolicy.fromValue(InstructionSetDal.getInstance()
                .loadPauseTripType());
        return languageInfo;
    }

    @Override
    public Integer getNumericValue(ActionType action, int executingObjectId) {
        return getInstructionSet().getNumericValue(action, executingObjectId);
    }

    @Override
    public void setQuestionPathDisabled(boolean disableQuestionPath) {
        questionPathDisabled = disableQuestionPath;
    }

    @Override
    public int getActionCategory(int actionCode) {
        // Returns the number of instruction sets the DAL counts for this code.
        return InstructionSetDal.getInstance().countInstructionSets(actionCode);
    }

    @Override
    public String getLocalizedValue(ActionType action, int executingObjectId, boolean useSecondaryLabels) {
        // Same label path as the database branch of getDisplayText, but without the zero-id or
        // moving-state check.
        long timestamp = InstructionSetDal.getInstance().loadInstructionSetTimestamp(action, executingObjectId);
        return (useSecondaryLabels) ? CodeLabelProvider.getInstance().getSecondaryLabel(timestamp)
                : CodeLabelProvider.getInstance().getPrimaryLabel(timestamp);
    }

    @Override
    public String getActionText(ActionType action, int executingObjectId) {
        String actionCode = InstructionSetDal.getInstance().loadInstructionSetName(action, executingObjectId);
        return actionCode;
    }

    @Override
    public List getQuestionPaths(ActionType action, int executingObjectId) {
        List questionPaths = getInstructionSet().getAlternatePlannedActionIds(action, executingObjectId);
        return questionPaths;
    }

    @Override
    public boolean hasSelectedProfile() {
        // A profile counts as selected when the current version's name is anything other than "0";
        // a null name throws NullPointerException.
        return !InstructionSetDal.getInstance().logCurrentVersion().getName().equals("0");

    }

    @Override
    public void applyTranslations(List entries, boolean useSecondaryLabels) {

        // A null list is a no-op; every element must be a Notice or the cast throws
        // ClassCastException.
        if (entries == null) {
            return;
        }

        for (Notice action : (List<Notice>) entries) {
            long timestamp = action.getTimestamp();
            // Overwrites each notice's text in place, using its timestamp as the label key.
            action.setText(useSecondaryLabels ? CodeLabelProvider.getInstance().getSecondaryLabel(timestamp) : CodeLabelProvider.getInstance().getPrimaryLabel(timestamp));
        }

    }

    /**
     * Builds one new Notice per PopupInfo row from its vehicle id and start time, keeping the
     * order; a null input gives an immutable empty list.
     */
    public final List toActionModels(List entries) {
        if (entries == null) return Collections.emptyList();

        List actions = new ArrayList();


        for (Object rawEntry : entries) {
            final PopupInfo entry = (PopupInfo) rawEntry;
            Notice model = new Notice(entry.getVehicleId(), entry.getStartTime());

            actions.add(model);
        }
        return actions;
    }

    @Override
    public List getActionList(boolean useSecondaryLabels, ActivityType activityType) {
        // Load, convert, then translate: applyTranslations works on the Notice models that
        // toActionModels creates.
        List entries = InstructionSetDal.getInstance().loadInstructionSetsForFilter(activityType);
        List entryItems = toActionModels(entries);
        applyTranslations(entryItems, useSecondaryLabels);
        return entryItems;
    }

    @Override
    public List loadQuestionPath(Reference2 reference, QuestionPathType questionpathType) {
        if (reference == null) return Collections.emptyList();

        // Only references whose source is LOAD_QUESTIONPATH are loaded; a null reference, another
        // source or a missing group each give an immutable empty list, never null.
        if (!reference.getSource().equals(InstructionType.LOAD_QUESTIONPATH)) {
            return Collections.emptyList();
        }
        // The reference's offset carries the question path's instruction set id.
        long instructionSetId = reference.getOffset();


        ItemGroup repository = getInstructionSet().getQuestionPath(instructionSetId, questionpathType);
        if (repository == null) {
            Log.d("InstructionsetController", "getQuestionPath for '" + instructionSetId + "': " + "null");
            return Collections.emptyList();
        } else {
            Log.d("InstructionsetController", "getQuestionPath for '" + instructionSetId + "': " + "ok");
        }



        long[] entryIds = extractQuestionPathIds(repository);
        List events = getInstructionSet().getEntries(entryIds);
        // The same id array drives both the entry load and the choice lookup, so each loaded field
        // can find its details.
        attachQuestionPathListeners(entryIds, events);
        return events;
    }

    /**
     * Reads the offset of each Reference2 in the group, in order; an empty group gives an empty
     * array, and a non-Reference2 element throws ClassCastException.
     */
    public final long[] extractQuestionPathIds(ItemGroup repository) {
        List ids = repository.getEntries();

        int entryCount = ids.size();
        long[] entryIds = new long[entryCount];

        for (int i = 0; i < entryCount; i++) {
            entryIds[i] = ((Reference2) ids.get(i)).getOffset();
        }

        return entryIds;
    }

    @Override
    public List getAllInstructions() {
        List events = getInstructionSet().getAllActions();
        return events;
    }

    @Override
    public PopupTask getInstruction(long entryId) {
        PopupTask event = InstructionSetDal.getInstance().loadInstructionSetById(entryId);

        return event;
    }

    @Override
    public PopupInfo getAction(int inputIndex) {
        return getInstructionSet().getActionById(inputIndex);
    }

    @Override
    public PopupInfo getActionWithPath(int inputIndex, QuestionPathType questionpathType) {
        PopupInfo action = getInstructionSet().getActionById(inputIndex);

        // The plain action is returned when it is null or when the type is null or UNKNOWN;
        // otherwise its question path is attached first.
        if (action == null || questionpathType == null || questionpathType == QuestionPathType.UNKNOWN) {
            return action;
        }

        attachQuestionPath(action, questionpathType);

        return action;
    }

    @Override
    public void attachQuestionPath(PopupInfo item, QuestionPathType questionpathType) {

        // The item's end time holds its question path id; zero or a negative value means none,
        // which is logged and leaves the item unchanged.
        long questionPathId = item.getEndTime();
        if (questionPathId <= 0) {
            Log.d("InstructionsetController", "action " + item.getVehicleId() + " has no question path (question path id: " + questionPathId + ")");
            return;
        }

        // Wrapping the id with LOAD_QUESTIONPATH as source lets it pass the source check in
        // loadQuestionPath.
        Reference2 reference = new Reference2(InstructionType.LOAD_QUESTIONPATH, questionPathId, 0);

        List entries = loadQuestionPath(reference, questionpathType);

        // An empty result leaves the item's existing items in place instead of replacing them with
        // an empty list.
        if (entries == null || entries.isEmpty()) {
            return;
        }

        item.setItems(entries);
    }

    @Override
    public boolean isQuestionPathEnabled() {
        return !questionPathDisabled;
    }

    @Override
    public Map getPropertyMap(long recordId) {
        Map properties = getInstructionSet().getEntryDetailProperties(recordId);
        return properties;
    }
}
