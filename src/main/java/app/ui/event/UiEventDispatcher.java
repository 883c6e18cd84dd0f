/*
 * Routes a StatusEvent to a callback on the given context, chosen by the event's type code. Each
 * recognised code records a name for the log line and calls one UiEventListener method.
 * REMOTEUPDATEPOPUP instead passes the context to Utility.parseTechnicalConfigUpdate. After the
 * switch, every event, unknown codes included, is logged, the UiEventQueue singleton is cleared
 * and the processed index is set back to 0. The class is abstract and has only this static method,
 * so it is used without an instance.
 */
package app.ui.event;

import android.content.Context;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import app.events.UiEventQueue;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public abstract class UiEventDispatcher {
	
	/**
	 * Every handled code except REMOTEUPDATEPOPUP casts the context to UiEventListener, so a context that does
	 * not implement it throws ClassCastException there. Codes 11122, 11123 and any unknown code
	 * take the default branch.
	 */
	public static void dispatch(StatusEvent statusEvent, Context context) {
		String eventName = " -- ";
		// Every label is an UpdateUIEvent.Event constant or a literal, so each must be a distinct
		// compile-time int constant.
		switch (statusEvent.getEventType()) {
		case UpdateUIEvent.Event.UPDATE_PLANNING:
			eventName = "UPDATE_PLANNING";
			((UiEventListener)context).updatePlanning();
			break;
		case UpdateUIEvent.Event.DELETE_PLANNING:
			eventName = "DELETE_PLANNING";
			((UiEventListener)context).deletePlanning();
			break;
		case UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW:
			eventName = "GO_TO_PLANNINGOVERVIEW";
			((UiEventListener)context).goToPlanningOverview();
			break;
		case UpdateUIEvent.Event.UPDATE_PLANNINGOVERVIEW:
			eventName = "UPDATE_PLANNINGOVERVIEW";
			((UiEventListener)context).updatePlanningOverview();
			break;
		// Codes GO_TO_PLANNINGOVERVIEW_IF_DEEPER and GO_TO_PLANNINGOVERVIEW_IF_DEEPER_CLEARFB share one
		// listener method and differ only in the clearFeedback argument.
		case UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER:
			eventName = "GO_TO_PLANNINGOVERVIEW_IF_DEEPER";
			((UiEventListener)context).goToPlanningOverviewIfDeeper(false);
			break;
		case UpdateUIEvent.Event.GO_TO_TECHNICAL_CONFIGURATION_POPUP:
			eventName = "GO_TO_TECHNICAL_CONFIGURATION_POPUP";
			((UiEventListener)context).goToTechnicalConfigurationPopup();
			break;
		case UpdateUIEvent.Event.CLEAR_POPUP:
			eventName = "CLEAR_POPUP";
			((UiEventListener)context).clearPopup();
			break;
		case UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER_CLEARFB:
			eventName = "GO_TO_PLANNINGOVERVIEW_IF_DEEPER_CLEARFB";
			((UiEventListener)context).goToPlanningOverviewIfDeeper(true);
			break;
		// This is the only branch that does not cast the context, so it is the one case where the
		// context need not be a UiEventListener.
		case UpdateUIEvent.Event.REMOTEUPDATEPOPUP:
			eventName = "REMOTEUPDATEPOPUP";
			Utility.parseTechnicalConfigUpdate(context);
			break;
		// NEWMESSAGEARRIVED and NEW_MESSAGES_ARRIVED are the only codes that forward the
		// StatusEvent itself to the listener.
		case UpdateUIEvent.Event.NEWMESSAGEARRIVED:
			eventName = "NEWMESSAGEARRIVED";
			((UiEventListener)context).onNewMessageArrived(statusEvent);
			break;
		case UpdateUIEvent.Event.MESSAGEUPDATE:
			eventName = "MESSAGEUPDATE";
			((UiEventListener)context).updateMessages();
			break;
		case UpdateUIEvent.Event.CLEAR_REMOTEUPDATEPOPUP:
			eventName = "CLEAR_REMOTEUPDATEPOPUP";
			((UiEventListener)context).clearRemoteUpdatePopup();
			break;
		case UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH:
			eventName = "PLANNINGOVERVIEWREFRESH";
			((UiEventListener)context).refreshPlanningOverview();
			break;
		case UpdateUIEvent.Event.DOCUMENTSUPDATED:
			eventName = "DOCUMENTSUPDATED";
			((UiEventListener)context).documentsUpdated();
			break;
		case UpdateUIEvent.Event.GO_TO_HOME_CLEARFB:
			eventName = "GO_TO_HOME_CLEARFB";
			((UiEventListener)context).goToHome();
			break;
		case UpdateUIEvent.Event.LOGIN_RECEIVED:
			eventName = "LOGIN_RECEIVED";
			((UiEventListener)context).onLoginReceived();
			break;
		case UpdateUIEvent.Event.SERVICETIMES_UPDATE:
			eventName = "SERVICETIMES_UPDATE";
			((UiEventListener)context).updateServiceTimes();
			break;
		case UpdateUIEvent.Event.ECO_ASSISTANT_DAY_UPDATE:
			eventName = "ECO_ASSISTANT_DAY_UPDATE";
			((UiEventListener)context).updateEcoAssistantDay();
			break;
		case UpdateUIEvent.Event.ECO_ASSISTANT_THRESHOLD_UPDATE:
			eventName = "ECO_ASSISTANT_THRESHOLD_UPDATE";
			((UiEventListener)context).updateEcoAssistantThreshold();
			break;
		case UpdateUIEvent.Event.ECO_ASSISTANT_WEEK_UPDATE:
			eventName = "ECO_ASSISTANT_WEEK_UPDATE";
			((UiEventListener)context).updateEcoAssistantWeek();
			break;
		case UpdateUIEvent.Event.PLACESTARTCONFIRMATIONFAILED:
			eventName = "PLACESTARTCONFIRMATIONFAILED";
			((UiEventListener)context).onPlaceStartConfirmationFailed();
			break;
		case UpdateUIEvent.Event.UPDATE_ROUTES:
			eventName = "UPDATE_ROUTES";
			((UiEventListener)context).updateRoutes();
			break;
		case UpdateUIEvent.Event.UNPLANNED_ACTIVITY_STATUS_CHANGE:
			eventName = "UNPLANNED_ACTIVITY_STATUS_CHANGE";
			((UiEventListener)context).onUnplannedActivityStatusChange();
			break;
		case UpdateUIEvent.Event.ACTIVITY_REFRESH:
			eventName = "ACTIVITY_REFRESH";
			((UiEventListener)context).refreshActivities();
			break;
		case UpdateUIEvent.Event.RDD_UPDATE:
			eventName = "RDD_UPDATE";
			((UiEventListener)context).updateRdd();
			break;
		case UpdateUIEvent.Event.NEW_MESSAGES_ARRIVED:
			eventName = "NEW_MESSAGES_ARRIVED";
			((UiEventListener)context).onNewMessagesArrived(statusEvent);
			break;
		case UpdateUIEvent.Event.UPDATE_SENSORS:
			eventName = "UPDATE_SENSORS";
			((UiEventListener)context).updateSensors();
			break;
		case UpdateUIEvent.Event.QUESTIONPATH_CLOSED_CHANGED:
			eventName = "QUESTIONPATH_CLOSED_CHANGED";
			((UiEventListener)context).onQuestionPathClosedChanged();
			break;
		case UpdateUIEvent.Event.UPDATE_ALARM:
			eventName = "UPDATE_ALARM";
			((UiEventListener)context).updateAlarm();
			break;
		case UpdateUIEvent.Event.UPDATE_TRAILER_LIST:
			eventName = "UPDATE_TRAILER_LIST";
			((UiEventListener)context).updateTrailerList();
			break;
		case UpdateUIEvent.Event.INSTRUCTION_SET_UPDATED:
			eventName = "INSTRUCTION_SET_UPDATED";
			((UiEventListener)context).onInstructionSetUpdated();
			break;
			
		// The launch codes map to fixed ids passed to launchScreen: planning overview 5, messaging
		// 4, eco coach 7, navigation 8, service time 6 and instruction set 3.
		case UpdateUIEvent.Event.LAUNCH_PLANNING_OVERVIEW_SCREEN:
			eventName = "LAUNCH_PLANNING_OVERVIEW_SCREEN";
			((UiEventListener)context).launchScreen(5);
			break;
		case UpdateUIEvent.Event.LAUNCH_MESSAGING_SCREEN:
			eventName = "LAUNCH_MESSAGING_SCREEN";
			((UiEventListener)context).launchScreen(4);
			break;
			
		case UpdateUIEvent.Event.LAUNCH_ECO_COACH_SCREEN:
			eventName = "LAUNCH_ECO_COACH_SCREEN";
			((UiEventListener)context).launchScreen(7);
			break;
			
		case UpdateUIEvent.Event.LAUNCH_NAVIGATION_MODULE:
			eventName = "LAUNCH_NAVIGATION_MODULE";
			((UiEventListener)context).launchScreen(8);
			break;
			
		case UpdateUIEvent.Event.LAUNCH_SERVICE_TIME_MODULE:
			eventName = "LAUNCH_SERVICE_TIME_MODULE";
			((UiEventListener)context).launchScreen(6);
			break;
			
		case UpdateUIEvent.Event.LAUNCH_INSTRUCTION_SET_MODULE:
			eventName = "LAUNCH_INSTRUCTION_SET_MODULE";
			((UiEventListener)context).launchScreen(3);
			break;
		case UpdateUIEvent.Event.REGISTRATION_HISTORY_REFRESH:
			eventName = "REGISTRATION_HISTORY_REFRESH";
			((UiEventListener)context).refreshRegistrationHistory();
			break;
		case UpdateUIEvent.Event.LOGOUT_CO_DRIVER_RECEIVED:
			eventName = "LOGOUT_CO_DRIVER_RECEIVED";
			((UiEventListener)context).onLogoutCoDriverReceived();
			break;
		// LAUNCH_DIGI_CMR_APP is served by launchObtaLiaApp, not by launchScreen.
		case UpdateUIEvent.Event.LAUNCH_DIGI_CMR_APP:
			eventName = "LAUNCH_DIGI_CMR_APP";
			((UiEventListener)context).launchObtaLiaApp();
			break;
		// This label is a bare literal, so any UpdateUIEvent.Event constant with the value 11153
		// would be rejected at compile time as a duplicate case label.
		case 11153:
			eventName = "ON_LOC_PERMISSION_RECEIVED";
			((UiEventListener)context).onLocPermissionReceived();
			break;
			
		// Unknown codes call no listener but still fall through to the logging and queue clearing
		// below.
		default:
			eventName = " -- ";
		}
		// This runs only after the listener call returns, so an exception from the callback or
		// from the cast skips the log, the queue clearing and the index reset.
		LogUtility.log("UpdateUiEventHandlerHel", LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Update UI event posted for event: " + eventName);
		// Clearing and resetting happen after every dispatched event, matched or not.
		UiEventQueue.getInstance().clear();
		Utility.setProcessedIndex(0);
	}
}
