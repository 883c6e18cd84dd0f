/*
 * Handles the fullest settings message. It flags a pairing change for settings, resets the stored
 * picture size, walks the node's direct element children by name without regard to case, and
 * finally hands the timestamp and version to LanguageStorage.saveLanguage, returning the negation
 * of its result. A Language element also stores a localized, capitalized language name and the
 * primary ISO code in preferences, then schedules that code as the app locale on the Android main
 * thread through RxJava. DocBrowser text goes to WorkItemView, and two RDD flags are stored as raw
 * text. Progress is logged under a static tag that the locale observer also uses.
 */
package com.galdavik.txflexapp.parsers;

import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import app.controller.ColorController;
import app.controller.LanguageController;
import app.controller.LanguageStorage;
import app.controller.WorkItemView;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;

import android.os.LocaleList;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeZoneLookup;

import androidx.appcompat.app.AppCompatDelegate;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import org.w3c.dom.Node;

import androidx.core.os.LocaleListCompat;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserSettingsV4 extends XmlParserBase implements XmlParser {
    /**
     * Static so the anonymous observer can log under the same tag through getTag.
     */
    private static String tag=    "XmlParserSettings_V4";

    /**
     * Injected by the constructor; read only once, after the loop, for saveLanguage.
     */
    LanguageStorage settingsController;

    WorkItemView documentController;

    public XmlParserSettingsV4(){
        FlexApplication.getInstance().getComponent().injectXmlParserSettingsV4(this);
    }

    /**
     * Sets the communication-allowed status in ServerCommunicationControl from the
     * server's value ("true" or "false") and notifies the UI.
     */
    private void checkIfCommunicationAllowedChanged(String communicationAllowed) {
        // Logs the raw value before any matching, so values that match neither "true" nor "false"
        // still appear in the log.
        LogUtility.log(tag,LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "checkIfCommunicationAllowedChanged " +communicationAllowed);
        if (communicationAllowed.equalsIgnoreCase("false")){
            ServerCommunicationControl.getInstance().requestCommunicationChange(false);
        }
        else if (communicationAllowed.equalsIgnoreCase("true")){
            ServerCommunicationControl.getInstance().requestCommunicationChange(true);
        }
        LogUtility.log(tag,LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Sending update to UI ");
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_TECHNICAL_CONFIGURATION_POPUP);
        // The same fixed code is sent whichever branch ran.
        ObcCommunicationControl.getInstance().notifyUi(9871);

    }

    /**
     * Lets the anonymous CompletableObserver below reach the tag from its own scope.
     */
    public static String getTag() {
        return tag;
    }

    @Override
    public boolean parseXml(Node node, int version) {
        // Raised before any element is read, even for a message with no children.
        ObcCommunicationControl.getInstance().onPairingChanged(true, ObcCommunicationControl.ConnectReason.SETTINGS);

        int index;
        long utcTimeStamp = 0;
        SharedPreferencesWrapper prefManager = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        Node childNode = node.getChildNodes().item(0);
        String travellingChars;

        // A message without a Pictures element leaves "0" stored, not a value from an earlier
        // message.
        prefManager.putStringValue("SettingPictureSize", "0");

        index = 0;
        while (childNode != null) {
            // Only element children are handled; text and comment nodes between elements are
            // skipped.
            if (node.getChildNodes().item(index).getNodeType() == Node.ELEMENT_NODE) {

                if (childNode.getNodeName().equalsIgnoreCase("Timestamp")) {
                    // A Timestamp that is not a plain long, including one with surrounding spaces,
                    // throws out of parseXml; changes already made stay in place and saveLanguage
                    // is skipped.
                    utcTimeStamp = Long.parseLong(childNode.getTextContent());
                }
                else if (childNode.getNodeName().equalsIgnoreCase("Language")) {

                    travellingChars = childNode.getTextContent();
                    // Must run before getPrimaryIsoCode is read below, so the stored code and the
                    // app locale follow what this call leaves as primary.
                    LanguageController.getInstance().setLanguageByName(travellingChars, 1, true);

                    //Process and set product translation
                    Locale locale  = new Locale(travellingChars);
                    // The element text is used as a language code, and its name is written in that
                    // same language; "fr" gives "français".
                    String languageName = locale.getDisplayLanguage(locale);
                    // The isEmpty guard keeps substring off an empty string; otherwise the first
                    // character is upper-cased, turning "français" into "Français".
                    if (!languageName.isEmpty()) languageName = languageName.substring(0, 1).toUpperCase() + languageName.substring(1);

                    // The name comes from the element text, while the code comes from
                    // LanguageController after setLanguageByName.
                    prefManager.putString("getLastPrimaryLanguageByName", languageName);
                    prefManager.putString("getLastPrimaryLanguageCode", LanguageController.getInstance().getPrimaryIsoCode());


                    LogUtility.log(tag, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Language changed :" + languageName);

                    // Apply the primary language as the application locale
                    LocaleListCompat appLocales = LocaleListCompat.wrap(new LocaleList(new Locale(LanguageController.getInstance().getPrimaryIsoCode())));
                    // setApplicationLocales is scheduled on the Android main thread instead of
                    // running inline, so parseXml goes on without waiting; an exception it throws
                    // is delivered to onError.
                    Completable.create(emitter -> AppCompatDelegate.setApplicationLocales(appLocales))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CompletableObserver() {
                                @Override
                                public void onComplete() {
                                    Log.v(XmlParserSettingsV4.getTag(), "onComplete");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(XmlParserSettingsV4.getTag(), e.toString());
                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                    Log.v(XmlParserSettingsV4.getTag(), "onSubscribe");
                                }
                            });


                } else if (childNode.getNodeName().equalsIgnoreCase("SecondaryLanguage")) {
                    travellingChars = childNode.getTextContent();
                    // Sets the second language slot only; no locale or preference work follows,
                    // unlike the primary branch.
                    LanguageController.getInstance().setLanguageByName(travellingChars, 2, true);
                } else if (childNode.getNodeName().equalsIgnoreCase("Color")) {
                    int colorNum = Integer.parseInt(childNode.getTextContent());
                    ColorController.getInstance().setColor(colorNum);
                } else if (childNode.getNodeName().equalsIgnoreCase("Pictures")) {
                    int picturesSize = Integer.parseInt(childNode.getTextContent());
                    // The value is stored after parsing, so "05" becomes "5"; non-numeric text
                    // throws out of parseXml.
                    prefManager.putStringValue("SettingPictureSize", String.valueOf(picturesSize));
                } else if (childNode.getNodeName().equalsIgnoreCase("CommunicationAllowed")) {
                    checkIfCommunicationAllowedChanged(childNode.getTextContent());
                }
                else if (childNode.getNodeName().equalsIgnoreCase("TimeZone")) {
                    int offset = Integer.parseInt(childNode.getTextContent());
                    // Stores the zone id that TimeZoneLookup returns for the integer offset.
                    prefManager.putStringValue("TimeZone", TimeZoneLookup.getTimeZoneId(offset));
                }
                else if (childNode.getNodeName().equalsIgnoreCase("DocBrowser")) {
                    travellingChars = childNode.getTextContent();
                    // The raw text goes to showTitle each time a DocBrowser element appears.
                    documentController.showTitle(travellingChars);
                }
                else if (childNode.getNodeName().equalsIgnoreCase("RDDAllowed")) {
                    travellingChars = childNode.getTextContent();
                    // Stored exactly as received, without checking that it reads true or false.
                    prefManager.putStringValue("RDDAllowed", travellingChars);
                }
                else if (childNode.getNodeName().equalsIgnoreCase("RDDForDriverAllowed")) {
                    travellingChars = childNode.getTextContent();
                    // Like RDDAllowed, the text is stored unchecked under its own key.
                    prefManager.putStringValue("RDDForDriverAllowed", travellingChars);
                }
            }
            index++;
            // Moving to index + 1 and fetching again ends the loop once item returns null past the
            // last child.
            childNode = node.getChildNodes().item(index);
        }
        boolean done =!settingsController.saveLanguage(utcTimeStamp, version);
        // Returns true exactly when saveLanguage returns false.
        return done;
    }

}
