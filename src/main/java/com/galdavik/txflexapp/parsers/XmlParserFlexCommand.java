/*
 * Handles a list of flex commands whose type-1 entries name an alarm clock by label. parseXml
 * reads each FlexCommand child into an AlarmInfo. It applies a type-1 command only when its
 * ReferenceId is higher than the highest one applied earlier in the same message, and then records
 * the alarm label in shared preferences when a matching alarm qualifies. After all children are
 * read, an alarm refresh runs only if some command qualified and the atWork setting is 1.
 */
package com.galdavik.txflexapp.parsers;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import app.alarm.AlarmController;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockController;
import app.alarm.AlarmInfo;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockInfo;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserFlexCommand implements XmlParser

{

    /**
     * Posts UPDATE_ALARM and then reloads the controller, but only when the atWork config value is
     * 1 and isWork is true; otherwise it does nothing.
     */
    private void getIsAlarmModuleVisible(boolean isWork, AlarmController alarmController) {
        if (Utility.getConfigInt("atWork", 9) == 1 && isWork) {
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UPDATE_ALARM);
            alarmController.reload();
        }
    }

    /**
     * Returns the incoming flag unchanged unless an alarm with the command's label is found. In
     * that case the label is saved under AlarmClockDefinition and the flag becomes true when the
     * alarm has no date and active is 0, or when putSetting returns false. Short-circuit
     * evaluation means putSetting runs only when the first condition fails. A flag passed in as
     * true always comes back true.
     */
    private boolean isShouldUpdateUI(boolean shouldUpdateUI, AlarmController alarmController, SharedPreferencesWrapper preferences, AlarmInfo alarmInfo) {
        AlarmClockInfo request = alarmController.findAlarm(alarmInfo.getLabel());
        if (request != null) {

            if ((request.getDateTime() == null && request.getActive() == 0) || !alarmController.putSetting(request.getDateTime(), true)) {
                preferences.putStringValue("AlarmClockDefinition", alarmInfo.getLabel());
                shouldUpdateUI = true;
            } else {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Invalid DateTime  / Expired DateTime (Please make sure timestamp format yyyy-MM-dd'T'HH:mm:ss'Z') with non null date for set Alarm, for dismiss Alarm null date or non expired datetime");
            }
        }
        return shouldUpdateUI;
    }

    /**
     * Maps CommandType to the alarm id, ReferenceId to the alert time and FlexCommandData to the
     * label. Long.parseLong throws NumberFormatException on non-numeric text, and neither this
     * method nor parseXml catches it.
     */
    public AlarmInfo getCommandData(Node nodeParent) {
        AlarmInfo alarmInfo = new AlarmInfo();
        int iLoop = 0;

        Node nodeChild = nodeParent.getChildNodes().item(0);
        while (null != nodeChild) {
            if (Node.ELEMENT_NODE == nodeParent.getChildNodes().item(iLoop).getNodeType()) {
                if (nodeChild.getNodeName().equalsIgnoreCase("CommandType")) {
                    alarmInfo.setAlarmId(Long.parseLong(nodeChild.getTextContent()));
                } else if (nodeChild.getNodeName().equalsIgnoreCase("ReferenceId")) {
                    alarmInfo.setAlertTime(Long.parseLong(nodeChild.getTextContent()));
                } else if (nodeChild.getNodeName().equalsIgnoreCase("FlexCommandData")) {
                    alarmInfo.setLabel(nodeChild.getTextContent());
                }
            }
            iLoop++;
            nodeChild = nodeParent.getChildNodes().item(iLoop);
        }

        return alarmInfo;
    }

    @Override
    public boolean parseXml(Node node, int requestId) {

        List<AlarmInfo> flexCommandList = new ArrayList<>();
        boolean isMsgUpdated = false;
        long lastHighestAlarmId = 0;
        AlarmClockController alarmController = new AlarmClockController();
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        int loop = 0;
        Node nodeChild = node.getChildNodes().item(loop);
        while (null != nodeChild) {

            if (Node.ELEMENT_NODE == node.getChildNodes().item(loop).getNodeType()) {
                if (nodeChild.getNodeName().equalsIgnoreCase("FlexCommand")) {
                    AlarmInfo alarmInfo = getCommandData(nodeChild);

                    // lastHighestAlarmId starts at 0, so a ReferenceId of 0 or less is never
                    // applied. For type-1 ReferenceIds 5, 3 and 7 in that order, 5 and 7 are
                    // applied and 3 is only logged.
                    if (alarmInfo.getAlarmId() == 1 && alarmInfo.getAlertTime() > lastHighestAlarmId) {

                        isMsgUpdated = isShouldUpdateUI(isMsgUpdated, alarmController, preferences, alarmInfo);
                        lastHighestAlarmId = alarmInfo.getAlertTime();
                        Log.d("XmlParserFlexCommand", "Last HighestReferenceId" + lastHighestAlarmId);
                    } else {

                        Log.d("XmlParserFlexCommand", "CommandType : " + alarmInfo.getAlarmId());

                    }

                    flexCommandList.add(alarmInfo);
                }

            }
            loop++;
            nodeChild = node.getChildNodes().item(loop);
        }
        getIsAlarmModuleVisible(isMsgUpdated, alarmController);

        return true;
    }
}
