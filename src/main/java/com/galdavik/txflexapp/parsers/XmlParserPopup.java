/*
 * Turns a popup XML element into an on-screen popup. parseXml reads the ID and an optional
 * Parameters list through parseParameters and parseParameter. Only when special mode is enabled in
 * AtWorkSettings does it map known IDs to app resource strings for the title, notification title
 * and message, formatting numeric parameter values into some of them. A non-empty message then
 * leads to a status-bar notification when the activity is hidden, the default ringtone, and a
 * PopupMessage posted to PopupEventQueue; an empty message shows nothing. Parameter is a mutable
 * holder reached only through its static accessors.
 */
package com.galdavik.txflexapp.parsers;

import app.settings.AtWorkSettings;

import app.events.PopupEventQueue;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.AppConstants;

import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;

import app.ui.event.PopupMessage;

import android.annotation.SuppressLint;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;

import java.util.ArrayList;

import org.w3c.dom.Node;

public class XmlParserPopup extends XmlParserBase implements XmlParser {
    private static final String TAG = "XmlParserPopup";

    /**
     * These three texts are concatenated as received text, title text, message, popup-id text and
     * ID, so the text that follows TITLE_TEXT in the log is the message.
     */
    private static final String POPUP_RECEIVED_TEXT = "Pop up is received";
    private static final String TITLE_TEXT = " Title :";
    private static final String POPUP_ID_TEXT = " pop up id is :";

    /**
     * Defaults are Position 0 and an empty value, which is what a Parameter element without those
     * children yields. The private constructor is still reachable from the enclosing parser, which
     * is the only place that creates one.
     */
    public static class Parameter {
        private long position = 0;
        private String value = "";

        private Parameter() {}

        public static long getPosition(Parameter parameter) {
            return parameter.position;
        }

        public static String getValue(Parameter parameter) {
            return parameter.value;
        }

        public static void setPosition(Parameter parameter, long position) {
            parameter.position = position;
        }

        public static void setValue(Parameter parameter, String value) {
            parameter.value = value;
        }
    }

    /**
     * Reads the Position and Value children of one Parameter element and skips any other child; if
     * a name repeats, the last occurrence wins. Position goes through Long.parseLong, so a blank
     * or non-numeric Position throws NumberFormatException out of parseXml.
     */
    private Parameter parseParameter(Node node) {
        Parameter ret = new Parameter();
        XmlForwardIterator it = new XmlForwardIterator(node);
        while(it.moveToNextElement()) {
            Node tmpNode = it.getCurrent();
            if (XmlNodeUtils.nameEquals(tmpNode, "Position")) {
                Parameter.setPosition(ret, Long.parseLong(tmpNode.getTextContent()));
            } else if (XmlNodeUtils.nameEquals(tmpNode, "Value")) {
                Parameter.setValue(ret, tmpNode.getTextContent());
            }
        }
        return ret;
    }

    /**
     * Keeps Parameter children in document order, which the index-based lookups in parseXml depend
     * on, and returns an empty list rather than null when there are none.
     */
    private ArrayList<Parameter> parseParameters(Node node) {
        ArrayList<Parameter> ret = new ArrayList<>();
        XmlForwardIterator it = new XmlForwardIterator(node);
        while(it.moveToNextElement()) {
            Node tmpNode = it.getCurrent();
            if (XmlNodeUtils.nameEquals(tmpNode, "Parameter")) {
                Parameter parameter = parseParameter(tmpNode);
                ret.add(parameter);
            }
        }
        return ret;
    }

    /**
     * Returns true on every path that completes normally; whether anything appears depends only on
     * the message that the switch produces.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public boolean parseXml(Node node, int nestLevel) {
        XmlForwardIterator it = new XmlForwardIterator(node);
        ArrayList<Parameter> parameterArrayList = null;

        // Stays 0 if no ID element arrives, which reaches the default branch and so produces no
        // popup.
        int popupID = 0;
        String title;
        String notificationTitle;
        // Starts empty so that the non-special path, and any branch that sets no message, ends
        // with nothing shown.
        String message = "";

        while(it.moveToNextElement()) {
            Node tmpNode = it.getCurrent();
            if (XmlNodeUtils.nameEquals(tmpNode, "ID")) {
                popupID = Integer.parseInt(tmpNode.getTextContent());
            } else if (XmlNodeUtils.nameEquals(tmpNode, "Parameters")) {
                parameterArrayList = parseParameters(tmpNode);
            }
        }

        // Read on every call, so a change to the setting applies to the next popup this parser
        // handles.
        boolean isSpecial = AtWorkSettings.getInstance().isSpecialModeEnabled();

        if (isSpecial) {
            switch(popupID) {
                case 1306:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.popupMessageClubDay);
                    break;
                case 1307:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.popupMessagePublicHoliday);
                    break;
                case 1308:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.popupMessageTemporaryManualWashDay);
                    break;
                case 1309:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.popupMessageUnknownPopup);
                    break;
                case 1310:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    // The Parameter at index 1 decides the order: if its Position is 1 it supplies
                    // the first format argument, otherwise index 0 does. Example:
                    // [(0,"5"),(1,"30")] gives idxD 1 and [(1,"30"),(0,"5")] gives idxD 0, so both
                    // produce the arguments 30 then 5. Indexes 0 and 1 are both read, so at least
                    // two parameters are expected.
                    if (parameterArrayList != null) {
                        int idxN = 1;
                        int idxD = 0;
                        if (Parameter.getPosition(parameterArrayList.get(idxN)) == 1) {
                            idxD = 1;
                            idxN = 0;
                        }
                        message = String.format(FlexApplication.getAppContext().getResources().getString(R.string.popupMessageWeeklyBreakReminder),
                                Integer.parseInt(Parameter.getValue(parameterArrayList.get(idxD))),
                                Integer.parseInt(Parameter.getValue(parameterArrayList.get(idxN))));
                    }
                    break;
                case 1311:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    if (parameterArrayList != null) {
                        // The message is built only when the entry at index 1 (or the only entry)
                        // has Position 1.
                        // Otherwise it stays empty and no popup appears, though the ID is still
                        // logged.
                        Parameter parameter = parameterArrayList.get(Math.min(1, parameterArrayList.size() - 1));
                        if (Parameter.getPosition(parameter) == 1) {
                            // The Position, which is 1 on this path, is the first format argument
                            // and the integer value is the second.
                            message = String.format(FlexApplication.getAppContext().getResources().getString(R.string.popupMessageUnknownPopupWithParam),
                                    Parameter.getPosition(parameter),
                                    Integer.parseInt(Parameter.getValue(parameter)));
                        }
                    }
                    break;
                case 1312:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.popupMessageTomTomMapsUpdate);
                    break;
                case 1313:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.popupMessageUnknownWIEAppPopup);
                    break;
                case 100:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.warning_dialog_too_many_bad_ovco);
                    break;
                case 101:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    // Only the first parameter's value is used, parsed as an int; its Position is
                    // not checked.
                    if (parameterArrayList != null) {
                        int value = Integer.parseInt(Parameter.getValue(parameterArrayList.get(0)));
                        message = String.format(FlexApplication.getAppContext().getResources().getString(R.string.warning_dialog_deactivate_need),
                                value);
                    }
                    break;
                case 102:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    // Cases 102 to 105 use the same ordering rule as case 1310, each with its own
                    // message string. The parameter at index 1 supplies the first argument when
                    // its Position is 1, otherwise the one at index 0 does.
                    if (parameterArrayList != null) {
                        int idxN = 1;
                        int idxD = 0;
                        if (Parameter.getPosition(parameterArrayList.get(1)) == 1) {
                            idxD = 1;
                            idxN = 0;
                        }
                        message = String.format(FlexApplication.getAppContext().getResources().getString(R.string.warning_dialog_without_driver_x_y),
                                Integer.parseInt(Parameter.getValue(parameterArrayList.get(idxD))),
                                Integer.parseInt(Parameter.getValue(parameterArrayList.get(idxN))));
                    }
                    break;
                case 103:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    if (parameterArrayList != null) {
                        int idxN = 1;
                        int idxD = 0;
                        if (Parameter.getPosition(parameterArrayList.get(1)) == 1) {
                            idxD = 1;
                            idxN = 0;
                        }
                        message = String.format(FlexApplication.getAppContext().getResources().getString(R.string.warning_dialog_keep_driving_x_y),
                                Integer.parseInt(Parameter.getValue(parameterArrayList.get(idxD))),
                                Integer.parseInt(Parameter.getValue(parameterArrayList.get(idxN))));
                    }
                    break;
                case 104:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    if (parameterArrayList != null) {
                        int idxN = 1;
                        int idxD = 0;
                        if (Parameter.getPosition(parameterArrayList.get(1)) == 1) {
                            idxD = 1;
                            idxN = 0;
                        }
                        message = String.format(FlexApplication.getAppContext().getResources().getString(R.string.warning_dialog_daily_rest_too_long_x_y),
                                Integer.parseInt(Parameter.getValue(parameterArrayList.get(idxD))),
                                Integer.parseInt(Parameter.getValue(parameterArrayList.get(idxN))));
                    }
                    break;
                case 105:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    if (parameterArrayList != null) {
                        int idxN = 1;
                        int idxD = 0;
                        if (Parameter.getPosition(parameterArrayList.get(1)) == 1) {
                            idxD = 1;
                            idxN = 0;
                        }
                        message = String.format(FlexApplication.getAppContext().getResources().getString(R.string.warning_dialog_daily_rest_short_x_y),
                                Integer.parseInt(Parameter.getValue(parameterArrayList.get(idxD))),
                                Integer.parseInt(Parameter.getValue(parameterArrayList.get(idxN))));
                    }
                    break;
                case 106:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.warning_dialog_shared_set);
                    break;
                case 107:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.warning_dialog_double_driver);
                    break;
                case 108:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.warning_dialog_shared_unset);
                    break;
                case 109:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.warning_dialog_no_driver);
                    break;
                case 110:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.warning_dialog_weekly_rest_too_long);
                    break;
                case 111:
                    title = FlexApplication.getAppContext().getResources().getString(R.string.app_name_long);
                    notificationTitle = FlexApplication.getAppContext().getResources().getString(R.string.app_name);
                    message = FlexApplication.getAppContext().getResources().getString(R.string.warning_dialog_weekly_rest_short);
                    break;
                // Unmapped IDs leave the message empty, so this call shows and plays nothing.
                default:
                    title = "";
                    notificationTitle = "";
                    break;
            }
        } else {
            // With special mode off, every ID is dropped silently apart from the log entry for IDs
            // 1306 to 1313, which then carries an empty message.
            title = "";
            notificationTitle = "";
        }
        // Only the popups 1306 to 1313 are logged
        if (popupID >= 1306 && popupID <= 1313) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, POPUP_RECEIVED_TEXT + TITLE_TEXT + message + POPUP_ID_TEXT + popupID);
        }
        // The message is empty after the default branch, with special mode off, when a
        // parameterised case receives no Parameters element, or in case 1311 when the chosen
        // Position is not 1. In each of these nothing is shown or played.
        if (message.length() != 0) {
            // The system notification is added only when the activity is hidden. The ringtone and
            // the in-app popup event happen either way, so a visible activity gets sound and popup
            // but no notification.
            if (!AppConstants.isActivityVisible()) {
                NotificationUtility.showNotificationMessage(notificationTitle + " - " + message, HomeActivity.class);
            }

            NotificationSoundUtility.playDefaultRingtone();

            // The popup takes the long app name as its title, while the notification text above is
            // built from the short one.
            PopupEventQueue.getInstance().postEvent(new PopupMessage(title, message));
        }
        return true;
    }
}
