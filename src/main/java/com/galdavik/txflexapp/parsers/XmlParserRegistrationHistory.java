/*
 * Handles a registration-history element: each RegistrationRecord child becomes a DrivingHistory
 * of action ID and start time, new records are saved through RegistrationHistory, and the store is
 * then rebuilt from the full received list. The last record decides the follow-up. Its start time
 * is recorded in BusySelectionTimeStore and, on a supported device, acknowledged to the
 * MessageSink when it differs from the value that store held. A UI refresh is then posted and the
 * app may be brought to the foreground.
 */
package com.galdavik.txflexapp.parsers;

import app.controller.MessageSink;

import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;

import app.dispatch.DrivingHistory;

import app.events.UiEventQueue;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.AppConstants;

import app.planning2.BusySelectionTimeStore;

import registration.RegistrationHistory;

import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;

import android.util.Log;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Node;
import com.galdavik.txflexapp.events.UpdateUIEvent;


public class XmlParserRegistrationHistory extends XmlParserBase implements XmlParser {

    /**
     * Both controllers are injected by the constructor through the application component and must
     * be set before parseXml runs.
     */
    RegistrationHistory historyController;

    protected MessageSink registrationController;



    public XmlParserRegistrationHistory() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node node, int nestLevel) {
        ArrayList<DrivingHistory> list = new ArrayList<>();

        XmlForwardIterator it = new XmlForwardIterator(node);
        getHistoryRecords(list, it);
        // Copied before the duplicate filter below removes entries from list, so received keeps
        // duplicates and is what saveAll stores.
        ArrayList<DrivingHistory> received = new ArrayList<>(list);

        long tsLatestRegistration = 0;
        DrivingHistory latestRegistration = null;
        boolean isFilled = false;
        if(!list.isEmpty()){
            Iterator<DrivingHistory> iterator = list.iterator();
            while (iterator.hasNext()) {
                // latestRegistration and tsLatestRegistration follow every record, duplicates
                // included, so after the loop they describe the last record received.
                DrivingHistory record = iterator.next();
                latestRegistration = record;
                if (record == null) continue;
                tsLatestRegistration = record.getStartTime();
                if (historyController.isAlreadyRecorded(record)) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, "RegistrationHistory record not stored, as it is duplicated. ActionId = " + record.getActionId() + ", StartTime = " + record.getStartTime());
                    iterator.remove();
                } else {
                    // A new record below the threshold returns at once: later records are not
                    // saved, and the clear, saveAll, acknowledgement and UI steps are all skipped.
                    if (tsLatestRegistration < 633744000L) {
                        // Timestamps below this threshold are invalid
                        return true;
                    }
                    historyController.save(FlexApplication.getAppContext(),record);
                }
            }
        }

        // If every record was a duplicate, this block still runs for the last record and rebuilds
        // the store from received.
        if (latestRegistration != null && tsLatestRegistration >= 633744000L) {
            // Clear runs first, so the store then holds exactly the records received in this message.
            historyController.clear();
            historyController.saveAll(received);
            // Example: a stored stamp T with tsLatestRegistration T leaves isFilled false and
            // sends no acknowledgement; a stored T with T + 60 sets it true.
            if(BusySelectionTimeStore.getInstance().containsTimeStampForId(latestRegistration.getRelatedPlanningId(), latestRegistration.getActionId())){
                try {
                    isFilled = BusySelectionTimeStore.getInstance().getTimeStampForId(latestRegistration.getRelatedPlanningId(), latestRegistration.getActionId()) != tsLatestRegistration;
                } catch (Exception e) { /* isFilled stays false when the stored time stamp can't be read */}
            }else{
                isFilled = true;
            }
            // A planning ID of 0 is stored with the last argument true, any other with false. The
            // stamp is written after isFilled is computed, so the comparison above sees the
            // previous value.
            if(latestRegistration.getRelatedPlanningId() == 0){
                BusySelectionTimeStore.getInstance().putTimeStampForRegistrationId(0, latestRegistration.getActionId(), tsLatestRegistration, true);
            }else {
                BusySelectionTimeStore.getInstance().putTimeStampForRegistrationId(latestRegistration.getRelatedPlanningId(), latestRegistration.getActionId(), tsLatestRegistration, false);
            }

            // On unsupported devices the store updates above still happen, but no acknowledgement,
            // refresh event or foreground switch follows.
            if(SharedPrefsUtility.isSupportedSkyDevice(false)){
                if (isFilled) {
                    registrationController.onAck(latestRegistration.getActionId(), tsLatestRegistration);
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                            "TEMP FIX - Extra registration inserted for FIX 20240113 (login). ActionId = " + latestRegistration.getActionId() + ", StartTime = " + tsLatestRegistration);
                }
                UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.REGISTRATION_HISTORY_REFRESH);

                if (!SharedPrefsUtility.isWaitingForIs(FlexApplication.getAppContext())
                        && (!AppConstants.isActivityVisible() || ScreenOnOffReceiver.isDeviceScreenOFF())) {
                    Utility.forceAppToForeground();
                }
            }
        }
        return true;
    }

    private void getHistoryRecords(ArrayList<DrivingHistory> list, XmlForwardIterator iterator) {
        while(iterator.moveToNextElement()){
            Node innerNode = iterator.getCurrent();
            if(XmlNodeUtils.nameEquals(innerNode,"RegistrationRecord")){
                list.add(parseRegistrationRecord(innerNode));
            }else if(XmlNodeUtils.nameEquals(innerNode,"Clean")){
                XmlNodeUtils.getBoolean(innerNode);
            }
        }
    }

    /**
     * StartTime and ActionId default to 0 when missing, so a record without StartTime falls below
     * the threshold in parseXml and, unless it is a duplicate, stops processing. The debug log
     * runs once per child element, not once per record.
     */
    private DrivingHistory parseRegistrationRecord(Node node) {
        XmlForwardIterator it = new XmlForwardIterator(node);
        long startTime = 0;
        int actionId = 0;
        while(it.moveToNextElement()){
            Node tmp = it.getCurrent();
            if(XmlNodeUtils.nameEquals(tmp,"StartTime")){
                startTime = XmlNodeUtils.getLongFromUnsignedLong(tmp);
            }else if(XmlNodeUtils.nameEquals(tmp,"ActionId")){
                actionId =  UnsignedNumberParser.parseUnsignedIntOrZero(tmp.getTextContent());
            }
            Log.d("XmlParserRegHistory","parseRegistrationRecord: " +startTime +" "+actionId);
        }
        return new DrivingHistory(actionId, startTime);
    }
}
