/*
 * Reacts to a drive-state XML message by saving the new state and notifying the rest of the app.
 * parseXml saves each CurrentState value to shared preferences, then posts a planning overview
 * refresh and checks whether a new-day inspection is due. After that it asks the SyncListener to
 * act on DRIVING or STOPPING, and finally posts a sticky DriveStateEvent for recognised states.
 * The inspection check reads the state back from shared preferences, so it depends on the save
 * happening first.
 */
package com.galdavik.txflexapp.parsers;

import app.questionpath.control.IncompleteAlarmScheduler;

import app.flex.FlexApplication;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import app.dispatch.VehicleState;

import feedback.SyncListener;

import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;

import javax.inject.Inject;

import org.w3c.dom.Node;

import inspection.InspectionService;

import app.settings.AtWorkSettings;

import app.events.UiEventQueue;

import org.greenrobot.eventbus.EventBus;

import com.galdavik.txflexapp.activitymanagement.DriveState;
import com.galdavik.txflexapp.activitymanagement.events.DriveStateEvent;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserDriveState extends XmlParserBase implements XmlParser {

    private static final String TAG = "XmlParserDriveState";

    private static final String XML_NODE_CURRENT_STATE = "CurrentState";
	
	@Inject
    SyncListener driveStateController;

 	@Inject
    InspectionService inspectionController;
	
	@Inject
	IncompleteAlarmScheduler questionPathIncompleteAlarmController;

	public XmlParserDriveState() {
		super();

		FlexApplication.getInstance().getComponent().inject(this);
	}

	@Override
	public boolean parseXml(Node xml, int cmdType) {

		XmlForwardIterator xit = new XmlForwardIterator(xml);
		String driveState = null;
		while (xit.moveToNextElement()) {
			Node curr = xit.getCurrent();
			// If several CurrentState elements appear, each one is saved and the last one wins.
			if (XmlNodeUtils.nameEquals(curr, XML_NODE_CURRENT_STATE)) {
				driveState = XmlNodeUtils.getString(curr);
				SharedPrefsUtility.setCurrentDriveState(driveState);
				
				Log.d(TAG, "***Going to drive state: " + driveState);
			}
		}
		
		UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
		// Runs even when the message had no CurrentState, and then acts on the previously saved
		// state.
		verifyNewDayInspection();

		handleDriveState(driveState);

		VehicleState newVehicleState = convertToDriveState(driveState);
		if(newVehicleState != null) {
			// DriveState.valueOf needs a DriveState constant with the same name as the
			// VehicleState, or it throws IllegalArgumentException. Sticky posting keeps the event
			// for subscribers that register later.
			EventBus.getDefault().postSticky(new DriveStateEvent(DriveState.valueOf(newVehicleState.name())));
		}

		return true;
	}

	private VehicleState convertToDriveState(String newDriveState) {
		VehicleState res = null;
		if (newDriveState == null) {
			return res;
		}

		// For example, STANDSTILL_ACTIVITY_SELECTED maps to STANDSTILL. Any string not listed
		// returns null, so no event is posted.
		switch (newDriveState) {
			case "DRIVING":
				res = VehicleState.DRIVING;
				break;
			case "ROLLING":
				res = VehicleState.ROLLING;
				break;
			case "STOPPING":
				res = VehicleState.STOPPING;
				break;
			case "STANDSTILL":
            case "STANDSTILL_ACTIVITY_SELECTED":
				res = VehicleState.STANDSTILL;
				break;
		}

		return res;
	}

	private void handleDriveState(String driveState) {
        if ("DRIVING".equals(driveState)){
            driveStateController.evaluateActivityClosureByDriving();
        } else if ("STOPPING".equals(driveState)) {
            driveStateController.checkWhatHappens();
        }

	}

	private void verifyNewDayInspection() {
		String driveState = SharedPrefsUtility.getCurrentDriveState();
		boolean bIsDriving = driveState.equals("DRIVING");
		
		LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "WABCOIA - Drive state  = " + driveState);
		// A non-zero at-work value skips the check. Otherwise an inspection named newDay starts
		// only when the state is DRIVING and the inspection service reports that a new day is due.
		if( AtWorkSettings.getInstance().getAtWorkValue() != 0){
			// nothing to verify while at work
		}  else {
			if (bIsDriving && inspectionController.shouldTriggerNewDay()) {
				inspectionController.triggerInspection("newDay");
			}
		}
	}
}
