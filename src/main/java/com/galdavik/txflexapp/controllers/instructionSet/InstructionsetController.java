package com.galdavik.txflexapp.controllers.instructionSet;

import android.util.LongSparseArray;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.GaldavikAction;
import com.galdavik.txflexapp.controllers.ControllerBase;
import com.galdavik.txflexapp.core.communication.adapters.InstructionSetCommunicationTarget;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabaseHelper;
import com.galdavik.txflexapp.database.InstructionsetDAL;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.ChoiceDetail;
import app.model.PopupTask;
import com.galdavik.txflexapp.domainModel.instructionSet.FeatureContext;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetActivity;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetEntryDefinition;
import com.galdavik.txflexapp.domainModel.instructionSet.QuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.ChoiceVar;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetJobEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProductEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PauseTripType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.domainModel.instructionSet.visitors.ChoiceVisitor;
import com.galdavik.txflexapp.enums.ActionIdType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.helpers.InstructionSetCache;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.instructionSet.FormElementAssembler;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Thin facade over InstructionsetDAL, InstructionSetDatabaseHelper and InstructionSetCache.
 * Activity names are resolved through the cache in either English or the instructionset's default
 * language.
 */
public class InstructionsetController extends ControllerBase implements IInstructionsetController {
	private static final String TAG = "InstructionsetController";

	/**
	 * Held as Lazy so the communication target is only created when a request or reply is actually
	 * sent.
	 */
	private Lazy< InstructionSetCommunicationTarget > instructionsetCommunicationSender;

	@Inject
	public InstructionsetController(Lazy< InstructionSetCommunicationTarget >
					        instructionsetCommunicationSender) {
		this.instructionsetCommunicationSender = instructionsetCommunicationSender;
	}

	/**
	 * Looked up on every call from the application context rather than kept in a field.
	 */
	private InstructionSetDatabaseHelper getDatabaseHelper() {
		return InstructionSetDatabaseHelper.getInstance(FlexApplication.getAppContext());
	}


	/**
	 * Get the text of the name of the activity.
	 * <p/>
	 * For fixed activities (and activity 0), the name is taken from {@link GaldavikAction}.
	 *
	 * @param instructionsetActionType specifies which kind of action id is given.
	 * @param iActivity                the id of the activity
	 * @param english                  set whether the text should be in English, or in the default language of the
	 *                                 instructionset.
	 *
	 * @return the text of the activity name
	 */
	@Override
	public String getActivityName(ActionIdType instructionsetActionType, final int iActivity, boolean english) {
		String text;
		// Fixed activities and activity 0 never touch the instructionset tables, so they get a
		// name even when no instructionset text exists for them.
		if (GaldavikAction.isFixedActivity(iActivity) || (iActivity == 0)) {
			text = GaldavikAction.getActivityNameIfFixed(iActivity, english);
		} else {
			long id = InstructionsetDAL.getInstance().getActivityTextId(instructionsetActionType, iActivity);
			text = english ? InstructionSetCache.getInstance().getEnglishText(id) : InstructionSetCache.getInstance().getText(id);
		}

		return text;
	}

	/**
	 * Get one of the planning level contexts defined in the instructionset for
	 * a given action.
	 *
	 * @param planningContext the given action
	 * @param type      the type of planning context the client is looking for
	 *
	 * @return the feature context for the given action, planning level and type.
	 */
	@Override
	public FeatureContext isFeatureDefined(PlanningContext planningContext, final FeatureType type) {
		// Returns the matching context itself, not a boolean. Unlike getQuestionPath, a null
		// planningContext is not checked here.
		return InstructionsetDAL.getInstance().getFeatureContext(planningContext.getActionContext().getActionId(), planningContext.getPlanningLevel(), type);
	}

	/**
	 * Get all the feature contexts defined in the instructionset for a given planning level
	 *
	 * @param planningContext the context to find the feature context for
	 *
	 * @return all the feature contexts for the instructionset for the given planning level
	 */
	@Override
	public List<FeatureContext> getFeatureContexts(PlanningContext planningContext) {
		return InstructionsetDAL.getInstance().getFeatureContexts(planningContext.getActionContext().getActionId(), planningContext.getPlanningLevel());
	}

	/**
	 * @param english set whether the text should be in English, or in the default language of the
	 *                instructionset.
	 *
	 * @return the unplanned actions of the given type, with their names filled in
	 */
	@Override
	public List<InstructionsetActivity> getUnplannedActions(boolean english, ActionType actionType) {
		// A null list from the DAL stays null here because convert and fillInText both pass null
		// through.
		List<InstructionsetActivity> list = convert(InstructionsetDAL.getInstance().getUnplannedActions(actionType));
		fillInText(list, english);
		return list;
	}


	/**
	 * @param english set whether the text should be in English, or in the default language of the
	 *                instructionset.
	 *
	 * @return the related activities for the given id, with their names filled in
	 */
	@Override
	public List<InstructionsetActivity> getRelatedActivities(long installationId, boolean english) {
		List<InstructionsetActivity> list = convert(InstructionsetDAL.getInstance().getRelatedActivities(installationId));
		fillInText(list, english);
		return list;
	}

	/**
	 * Convert the given list or {@link Action} to a corresponding list of {@link InstructionsetActivity}.
	 *
	 * @param list the list of actions to convert
	 *
	 * @return a list of instructionset activity corresponding to the given list of action.
	 */
	private List<InstructionsetActivity> convert(List<Action> list) {
		// Null in gives null out, and an empty list gives an empty list. Names are not set here;
		// callers fill them in with fillInText.
		if (list == null) {
			return null;
		}
		List<InstructionsetActivity> activities = new ArrayList<InstructionsetActivity>();
		for (Action action : list) {
			activities.add(new InstructionsetActivity(action.getId(), action.getTextId()));
		}
		return activities;
	}

	/**
	 * Set or update the displayed texts for the given activities.
	 *
	 * @param list        a list of activities to fill in the texts for.
	 * @param languageIsEnglish set whether the text should be in English, or in the default language of the
	 *                    instructionset.
	 */
	@Override
	public void fillInText(List<InstructionsetActivity> list, final boolean languageIsEnglish) {
		// Activities are updated in place, and the list itself is neither copied nor replaced.
		if (list == null) {
			return;
		}
		for (InstructionsetActivity activity : list) {
			long id = activity.getTextId();

			activity.setName(languageIsEnglish ? InstructionSetCache.getInstance().getEnglishText(id) : InstructionSetCache.getInstance().getText(id));
		}
	}

	/**
	 * Get the question path for the action of the given planning context.
	 *
	 * @param planningContext the planning context for which to find the question path
	 * @param featureType The feature type of which to look for the question path
	 *
	 * @return the question path, or <code>null</code> if no question path is
	 * defined.
	 */
	@Override
	public IFormElement getQuestionPath(PlanningContext planningContext, FeatureType featureType) {
		// Only the planning context is checked; a null action context inside it would still throw.
		if (planningContext == null) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "getQuestionPath: planningContext is null");
			return null;
		}
		return getLandingPageFormElement(planningContext.getActionContext().getActionId(), planningContext.getPlanningLevel(), featureType);
	}


	/**
	 * Get the FormElement tree specified by a particular context and action id.
	 *
	 * @param fixedActionId the action id to find the action for
	 * @param planningLevel the planning level for the context
	 *
	 * @return the root form element, or <code>null</code> if no form element was found for the
	 * given context.
	 */
	@Override
	public IFormElement getLandingPageFormElement(int fixedActionId, PlanningLevel planningLevel, FeatureType featureType) {
		FeatureContext context = InstructionsetDAL.getInstance().getFeatureContext(fixedActionId, planningLevel, featureType);
		// A context id of 0 is handled the same as a missing context: it is logged and null is
		// returned.
		if ((context != null) && (context.getContextId() != 0)) {

			List<InstructionsetEntryDefinition> list = InstructionsetDAL.getInstance().getEntryListForContext(context.getContextId());
			// A missing entry list returns null without logging, unlike a missing context.
			if (list == null) {
				return null;
			}

			// A new assembler is created on every call, using the shared instructionset cache for
			// texts.
			FormElementAssembler assembler = new FormElementAssembler(list, featureType, planningLevel, InstructionSetCache.getInstance());
			return assembler.assemble();
		}

		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "getQuestionPath: can't get context id for action id " + fixedActionId + ", planning level " + planningLevel + ", feature type " + featureType);
		return null;
	}

	/**
	 * @param actionIdType the actionIdType
	 * @param actionId   the actionId
	 *
	 * @return the question path type of the activity, as an int
	 */
	@Override
	public int getQuestionPathType(ActionIdType actionIdType, int actionId) {
		return InstructionsetDAL.getInstance().getActivityQuestionPathType(actionIdType, actionId);
	}

	/**
	 * Get the registration corresponding to the given activity
	 *
	 * @return a registration id
	 */
	@Override
	public int getRegistrationIdFromActionId(int actionId) {
		return InstructionsetDAL.getInstance().getRegistrationIdFromActionId(actionId);
	}

	/**
	 * @return the instructionset id of the pause trip action
	 */
	@Override
	public int getPauseTripActionId() {
		return InstructionsetDAL.getInstance().getPauseTripActionID();
	}

	/**
	 * @return the type of Pause Trip task defined in the instructionset.
	 */
	@Override
	public PauseTripType getPauseTripType() {
		int pauseTripTypeCode = InstructionsetDAL.getInstance().getPauseTripType();
		// The stored type is a code; a code of no PauseTripType gives null.
		return PauseTripType.valueOf(pauseTripTypeCode);
	}

	/**
	 * @return a list with all actions.
	 */
	@Override
	public List<Action> getAllActions() {

		return getDatabaseHelper().getAllActions();
	}

	/**
	 * The question path is only filled in when a known path type is given;
	 * you can optionally use {@link #fillInQuestionPath} to complete the retrieved {@link Action}.
	 *
	 * @param actionId The action to construct
	 * @param pathType  type of question path to get
	 */
	@Override
	public Action getActionById(int actionId, QuestionPathType pathType) {
		Action action = getDatabaseHelper().getActionById(actionId);
		// With a null or UNKNOWN path type the action comes back without its entries being set.
		if (action != null && pathType != null && pathType != QuestionPathType.UNKNOWN) {
			fillInQuestionPath(action, pathType);
		}
		return action;
	}

	@Override
	public List<PopupTask> getDocTypesAtWork(boolean showInTaskManagement) {
		return InstructionsetDAL.getInstance().getDocTypesAtWork(showInTaskManagement);
	}

    @Override
    public PopupTask getDocTypeAtWorkForUniqueDocTypeId(long uniqueDocTypeId) {
		return InstructionsetDAL.getInstance().getDocTypeAtWorkForUniqueDocTypeId(uniqueDocTypeId);
    }

    @Override
	public void fillInQuestionPath(Action action, QuestionPathType pathType) {
		// An id of 0 or below means the action has no question path; its entries are left as they
		// were.
		if (action.getQuestionPathId() > 0) {
			InstructionReference reference = new InstructionReference(InstructionType.LOAD_QUESTIONPATH, action.getQuestionPathId(), 0);
			List<BaseEntry> list = getQuestionPath(reference, pathType);
			// A path that cannot be found leaves any existing entries on the action unchanged.
			if (list != null) {
				action.setEntries(list);
			}
		} else {
			Log.d(TAG, "action " + action.getId() + " has no question path (question path id: " + action.getQuestionPathId() + ")");
		}
	}

	/**
	 * @param questionPathReference the reference to the question path to get
	 * @param pathType  the type of question path to get
	 *
	 * @return the entries of the question path, or <code>null</code> if the reference is not a
	 * question path reference or the question path was not found
	 */
	@Override
	public List<BaseEntry> getQuestionPath(InstructionReference questionPathReference, QuestionPathType pathType) {
		// Only LOAD_QUESTIONPATH references are resolved; a null reference or any other
		// instruction type returns null.
		if (questionPathReference != null && questionPathReference.getInstructionType().equals(InstructionType.LOAD_QUESTIONPATH)) {
			long questionPathId = questionPathReference.getId();
			QuestionPath questionPath = getDatabaseHelper().getQuestionPathById(questionPathId, pathType);
			if (questionPath == null) {
				Log.d(TAG, "getQuestionPath for '" + questionPathId + "': null");
				return null;
			} else {
				Log.d(TAG, "getQuestionPath for '" + questionPathId + "': ok");
			}

			// The same id array is used to load both the entries and their choice details, so both
			// lookups cover exactly the referenced entries.
			long[] entryIds = getEntryIds(questionPath);
			List<BaseEntry> list = getDatabaseHelper().getEntriesByIds(entryIds);

			// now also add the choice details for those instructions which have details
			addChoiceDetailsToChoiceEntries(entryIds, list);

			return list;
		}

		return null;
	}

	/**
	 * Make use of the Visitor interface to populate all the Choice and ChoiceVar entries with
	 * their details, if there are any.
	 *
	 * @param entryIds the id of the entries for which we need details
	 * @param list   the list of entries to which we want to add the details
	 */
	private void addChoiceDetailsToChoiceEntries(long[] entryIds, List<BaseEntry> list) {
		// Details are keyed by entry id and matched to each choice through choice.getId(), so a
		// choice's id must equal the entry id taken from the question path references.
		final LongSparseArray< List< ChoiceDetail > > details = getDatabaseHelper().getChoiceDetailsByEntryIds(entryIds);

		// now match all entries with their respective details
		for (BaseEntry entry : list) {
			entry.accept(new ChoiceVisitor() {

				@Override
				public void visit(Choice choice) {
					// An entry with no details has no key in the array, and get returns null for
					// it.
					List< ChoiceDetail > choiceDetailList = details.get(choice.getId());

					if (choiceDetailList == null) {
						return;
					}

					for (ChoiceDetail choiceDetail : choiceDetailList) {
						// The link is set in both directions: the detail is added to the choice
						// and the choice becomes the detail's parent.
						choice.addChoiceDetail(choiceDetail);
						choiceDetail.setParent(choice);
					}
				}

				@Override
				public void visit(ChoiceVar choice) {
					// The cast makes a ChoiceVar go through the Choice overload, so both get their
					// details the same way.
					visit((Choice) choice);
				}

				// Job and product entries carry no choice details.
				@Override
				public void visit(SetJobEntry job) {
					// ignore these entries
				}

				@Override
				public void visit(SetProductEntry product) {
					// ignore these entries
				}
			});
		}
	}

	/**
	 * Get the list of entry ids from this question path
	 */
	private long[] getEntryIds(QuestionPath questionPath) {
		List<InstructionReference> references = questionPath.getReferences();
		// Ids keep the order of the references: references with ids 5, 9 and 12 give [5, 9, 12],
		// and no references give an empty array.
		int size = references.size();
		long[] entryIds = new long[size];
		for (int i = 0; i < size; i++) {
			entryIds[i] = references.get(i).getId();
		}
		return entryIds;
	}

	@Override
	public void requestInstructionset(String response) {
		// When no sender was injected, the request is silently dropped; get() builds the target on
		// first use.
		if (instructionsetCommunicationSender != null)
			instructionsetCommunicationSender.get().sendRequestInstructionSet(getInstructionsetVersion(), response);
	}

	@Override
	public boolean isInstructionsetAvailable() {
		// A company value of "0" in the current version marks that no instructionset is loaded.
		return !InstructionsetDAL.getInstance().getCurrentVersion().getCompany().equals("0");
	}

	@Override
	public int getInstructionsetVersion() {
		// The version is narrowed to int here; this is the value sent with requestInstructionset.
		return (int)InstructionsetDAL.getInstance().getCurrentVersion().getVersion();
	}

	@Override
	public void sendReplyOnInstructionsetUpdate(String reply) {
		if (instructionsetCommunicationSender != null)
			instructionsetCommunicationSender.get().sendReplyOnInstructionsetUpdate(reply);
	}

	/**
	 * @see InstructionsetDAL#getActionIdFromFixedActionId(int)
	 */
	@Override
	public int getActionIdFromFixedActionId(int fixedActionId) {
		return InstructionsetDAL.getInstance().getActionIdFromFixedActionId(fixedActionId);
	}

	/**
	 * @see InstructionsetDAL#getFixedActionIdFromActionId(int)
	 */
	@Override
	public int getFixedActionIdFromActionId(int actionId) {
		return InstructionsetDAL.getInstance().getFixedActionIdFromActionId(actionId);
	}

	@Override
	public void cleanDatabase() {
		getDatabaseHelper().cleanDatabase();
	}

	/**
	 * Get the text of the name of the alternate activity.
	 *
	 * @return the text of the alternate activity name
	 */
	@Override
	public String getAlternateActivitiesName(ActionIdType  instructionsetActionType, final int iActivity, boolean english) {

		// Unlike getActivityName, there is no special case for fixed activities or id 0; the text
		// id is always looked up in the DAL.
		long id = InstructionsetDAL.getInstance().getActivityTextId(instructionsetActionType, iActivity);
		return english ? InstructionSetCache.getInstance().getEnglishText(id) : InstructionSetCache.getInstance().getText(id);
	}


	/**
	 * Get the list of alternate activity ids of a planned action
	 *
	 * @return list of integers
	 */
	@Override
	public List<Integer> getAlternateActivitiesIdList(ActionIdType instructionsetActionType, final int iActivity) {
		return getDatabaseHelper().getAlternateActivitiesList(instructionsetActionType, iActivity);
	}

	/**
	 * Get the disabled info of an activity
	 *
	 * @return Integer
	 */
	@Override
	public Integer getActivityDisableInfo(ActionIdType instructionsetActionType, final int iActivity) {
		return getDatabaseHelper().getActivityDisabledInfo(instructionsetActionType, iActivity);
	}

	/**
	 * Get the text id of an activity
	 *
	 * @return the text id
	 */
	@Override
	public long getActivityTextId(ActionIdType instructionsetActionType, final int iActivity) {
		return InstructionsetDAL.getInstance().getActivityTextId(instructionsetActionType, iActivity);
	}
	
	/**
	 * Get the planning module of a planned action module
	 *
	 * @return the planning module
	 */
	@Override
	public String getActivityPlanningModule(ActionIdType instructionsetActionType, final int iActivity) {
		return InstructionsetDAL.getInstance().getPlanningModule(instructionsetActionType, iActivity);
	}

	@Override
	public HashMap<String, BufferReference> getEcmrEntryDetails(long entrySetID){
		return getDatabaseHelper().getECMREntries(entrySetID);
	}
}
