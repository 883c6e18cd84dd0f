package app.ui.event;

import android.content.Context;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import app.events.UiEventQueue;

/**
 * Maps a status event's type code to one UiEventListener call and holds only a static method.
 */
public abstract class UiEventDispatcher {
	
	/**
	 * Every handled code except 11119 casts the context to UiEventListener, so a context that does
	 * not implement it throws ClassCastException there. Codes 11122, 11123 and any unknown code
	 * take the default branch.
	 */
	public static void dispatch(StatusEvent statusEvent, Context context) {
		String eventName = " -- ";
		switch (statusEvent.getEventType()) {
		case 11111:
			eventName = "UPDATE_PLANNING";
			((UiEventListener)context).updatePlanning();
			break;
		case 11112:
			eventName = "DELETE_PLANNING";
			((UiEventListener)context).deletePlanning();
			break;
		case 11113:
			eventName = "GO_TO_PLANNINGOVERVIEW";
			((UiEventListener)context).goToPlanningOverview();
			break;
		case 11114:
			eventName = "UPDATE_PLANNINGOVERVIEW";
			((UiEventListener)context).updatePlanningOverview();
			break;
		// Codes 11115 and 11118 share one listener method and differ only in the clearFeedback
		// argument.
		case 11115:
			eventName = "GO_TO_PLANNINGOVERVIEW_IF_DEEPER";
			((UiEventListener)context).goToPlanningOverviewIfDeeper(false);
			break;
		case 11116:
			eventName = "GO_TO_TECHNICAL_CONFIGURATION_POPUP";
			((UiEventListener)context).goToTechnicalConfigurationPopup();
			break;
		case 11117:
			eventName = "CLEAR_POPUP";
			((UiEventListener)context).clearPopup();
			break;
		case 11118:
			eventName = "GO_TO_PLANNINGOVERVIEW_IF_DEEPER_CLEARFB";
			((UiEventListener)context).goToPlanningOverviewIfDeeper(true);
			break;
		case 11119:
			eventName = "REMOTEUPDATEPOPUP";
			// This call does not go through the listener, so the context need not implement
			// UiEventListener for this code.
			Utility.parseTechnicalConfigUpdate(context);
			break;
		case 11120:
			eventName = "NEWMESSAGEARRIVED";
			((UiEventListener)context).onNewMessageArrived(statusEvent);
			break;
		case 11121:
			eventName = "MESSAGEUPDATE";
			((UiEventListener)context).updateMessages();
			break;
		case 11124:
			eventName = "CLEAR_REMOTEUPDATEPOPUP";
			((UiEventListener)context).clearRemoteUpdatePopup();
			break;
		case 11125:
			eventName = "PLANNINGOVERVIEWREFRESH";
			((UiEventListener)context).refreshPlanningOverview();
			break;
		case 11126:
			eventName = "DOCUMENTSUPDATED";
			((UiEventListener)context).documentsUpdated();
			break;
		case 11127:
			eventName = "GO_TO_HOME_CLEARFB";
			((UiEventListener)context).goToHome();
			break;
		case 11128:
			eventName = "LOGIN_RECEIVED";
			((UiEventListener)context).onLoginReceived();
			break;
		case 11129:
			eventName = "SERVICETIMES_UPDATE";
			((UiEventListener)context).updateServiceTimes();
			break;
		case 11130:
			eventName = "ECO_ASSISTANT_DAY_UPDATE";
			((UiEventListener)context).updateEcoAssistantDay();
			break;
		case 11131:
			eventName = "ECO_ASSISTANT_THRESHOLD_UPDATE";
			((UiEventListener)context).updateEcoAssistantThreshold();
			break;
		case 11132:
			eventName = "ECO_ASSISTANT_WEEK_UPDATE";
			((UiEventListener)context).updateEcoAssistantWeek();
			break;
		case 11133:
			eventName = "PLACESTARTCONFIRMATIONFAILED";
			((UiEventListener)context).onPlaceStartConfirmationFailed();
			break;
		case 11134:
			eventName = "UPDATE_ROUTES";
			((UiEventListener)context).updateRoutes();
			break;
		case 11135:
			eventName = "UNPLANNED_ACTIVITY_STATUS_CHANGE";
			((UiEventListener)context).onUnplannedActivityStatusChange();
			break;
		case 11136:
			eventName = "ACTIVITY_REFRESH";
			((UiEventListener)context).refreshActivities();
			break;
		case 11137:
			eventName = "RDD_UPDATE";
			((UiEventListener)context).updateRdd();
			break;
		case 11138:
			eventName = "NEW_MESSAGES_ARRIVED";
			((UiEventListener)context).onNewMessagesArrived(statusEvent);
			break;
		case 11139:
			eventName = "UPDATE_SENSORS";
			((UiEventListener)context).updateSensors();
			break;
		case 11140:
			eventName = "QUESTIONPATH_CLOSED_CHANGED";
			((UiEventListener)context).onQuestionPathClosedChanged();
			break;
		case 11141:
			eventName = "UPDATE_ALARM";
			((UiEventListener)context).updateAlarm();
			break;
		case 11142:
			eventName = "UPDATE_TRAILER_LIST";
			((UiEventListener)context).updateTrailerList();
			break;
		case 11143:
			eventName = "INSTRUCTION_SET_UPDATED";
			((UiEventListener)context).onInstructionSetUpdated();
			break;
			
		// Each launch code passes a fixed screen id to launchScreen, and the ids do not follow
		// code order.
		case 11144:
			eventName = "LAUNCH_PLANNING_OVERVIEW_SCREEN";
			((UiEventListener)context).launchScreen(5);
			break;
		case 11145:
			eventName = "LAUNCH_MESSAGING_SCREEN";
			((UiEventListener)context).launchScreen(4);
			break;
			
		case 11146:
			eventName = "LAUNCH_ECO_COACH_SCREEN";
			((UiEventListener)context).launchScreen(7);
			break;
			
		case 11147:
			eventName = "LAUNCH_NAVIGATION_MODULE";
			((UiEventListener)context).launchScreen(8);
			break;
			
		case 11148:
			eventName = "LAUNCH_SERVICE_TIME_MODULE";
			((UiEventListener)context).launchScreen(6);
			break;
			
		case 11149:
			eventName = "LAUNCH_INSTRUCTION_SET_MODULE";
			((UiEventListener)context).launchScreen(3);
			break;
		case 11150:
			eventName = "REGISTRATION_HISTORY_REFRESH";
			((UiEventListener)context).refreshRegistrationHistory();
			break;
		case 11151:
			eventName = "LOGOUT_CO_DRIVER_RECEIVED";
			((UiEventListener)context).onLogoutCoDriverReceived();
			break;
		case 11152:
			eventName = "LAUNCH_DIGI_CMR_APP";
			((UiEventListener)context).launchObtaLiaApp();
			break;
		case 11153:
			eventName = "ON_LOC_PERMISSION_RECEIVED";
			((UiEventListener)context).onLocPermissionReceived();
			break;
			
		// An unknown code is not an error; it only resets the name, and the steps below still run.
		default:
			eventName = " -- ";
		}
		// Logged after the listener call, so the name shows which branch ran.
		LogUtility.log("UpdateUiEventHandlerHel", LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Update UI event posted for event: " + eventName);
		// For every code, handled or not, the queue is cleared and the processed index reset to 0
		// once the listener call returns.
		UiEventQueue.getInstance().clear();
		Utility.setProcessedIndex(0);
	}
}
