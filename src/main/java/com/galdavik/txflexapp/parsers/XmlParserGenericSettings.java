/*
 * Stores the settings carried by the child elements of a settings message and acts on them. A
 * FunctionalConfig payload may first be rewritten in its JSON text, then is saved to shared
 * preferences, after which the view is reset and the user session may be cleared. A
 * TechnicalConfig payload is saved, its embedded navigation definition is checked and saved under
 * separate keys, and the inspection controller is told of the new configuration before server
 * communication is started and the technical configuration popup is requested. The two private
 * helpers only turn JSON text into strings and leave every side effect to parseXml. The three
 * controllers are injected in the constructor, so they are set before parseXml can run.
 */
package com.galdavik.txflexapp.parsers;

import bluetooth.control.ObcCommunicationControl;

import app.flex.FlexApplication;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.logging.ILoggingController;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import app.controller.DocumentController;

import inspection.InspectionController;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserGenericSettings extends XmlParserBase implements XmlParser {

    private final static String TAG = "XmlParserGenericSettings";

    /**
     * Package-private so the members injector in the same package can assign these directly; they
     * stay null until injection runs.
     */
    DocumentController documentController;
    InspectionController inspectionController;
    ILoggingController loggingController;

    public XmlParserGenericSettings() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Returns the value stored under the "Navigation" key as a string. It returns an empty string
     * when the key is absent or the text cannot be parsed as JSON, and the caller treats the empty
     * result as "no navigation".
     */
    private String getNavNodeToString(String technicalConfig) {
        String navNodeToString = "";
        try {
            JSONObject json = new JSONObject(technicalConfig);
            if (json.has("Navigation")) {
                navNodeToString = json.getString("Navigation");
            }
        }
        catch (Exception e) {
            // Two expected failures are not logged: a missing CustomerId value, and empty input,
            // for which org.json reports "End of input at character 0". Any other failure that has
            // a message is logged at ALWAYS level with its stack trace.
            if (e.getMessage() != null && !e.getMessage().equals("No value for CustomerId")
                    && !e.getMessage().equals("End of input at character 0 of ")) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ParseTechnicalConfig crashes on parsing the CustomerID configuration in json " + Log.getStackTraceString(e));
            }
        }
        return navNodeToString;
    }

    /**
     * Copies the value at globalSettings.atWork into textMessaging under key "206" and returns the
     * rewritten JSON text. It returns null when the input is empty, when textMessaging,
     * globalSettings or atWork is missing, or when parsing fails, and on null the caller stores
     * the original text unchanged.
     */
    private String performTextMessageDowngradeCompatibilityAction(String technicalConfig) {
        if (TextUtils.isEmpty(technicalConfig)) {
            return null;
        }

        try {
            JSONObject technicalConfigJsonObject = new JSONObject(technicalConfig);

            if (!technicalConfigJsonObject.has("textMessaging")) {
                return null;
            }
            if (!technicalConfigJsonObject.has("globalSettings")) {
                return null;
            }

            JSONObject globalSettingsJsonObject = technicalConfigJsonObject.getJSONObject("globalSettings");
            if (!globalSettingsJsonObject.has("atWork")) {
                return null;
            }

            String atWorkString = globalSettingsJsonObject.getString("atWork");
            // An atWork value that is present but empty gives "0".
            String delayBetweenTextMessages = String.valueOf(0);

            if (!TextUtils.isEmpty(atWorkString)) {
                // Only the first ';'-separated field is used. For example, atWork "30;60" gives
                // "30", a value with no ';' is used whole, and ";60" gives "".
                final String[] Delays = atWorkString.split(";");
                delayBetweenTextMessages = Delays[0];
            }

            // put replaces any existing "206" entry. If textMessaging is not a JSON object,
            // getJSONObject throws, the exception is caught below and null is returned.
            technicalConfigJsonObject.getJSONObject("textMessaging").put("206", delayBetweenTextMessages);
            return technicalConfigJsonObject.toString();
        } catch (Exception ex) {
            Log.e(TAG, "Exception", ex);
        }
        return null;
    }

    @Override
    public boolean parseXml(Node node, int calledFrom) {
        // Nothing assigns result again, so this method returns true on every path that completes.
        boolean result = true;

        Node nodeSub;
        SharedPreferencesWrapper appSharedPreferences =  SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        // The count is taken once, before the loop. It is 0 when there is no first child, so an
        // empty node skips the loop.
        for (int i = 0, count = node.getChildNodes().item(0) != null ? node.getChildNodes().getLength() : 0; count != i;
             i++ ) {

            nodeSub = node.getChildNodes().item(i);
            if (Node.ELEMENT_NODE == node.getChildNodes().item(i).getNodeType())
            {
                // Names are matched case-insensitively. Text and comment children fail the
                // ELEMENT_NODE test above, and elements with other names fall through with no
                // effect.
                if (nodeSub.getNodeName().equalsIgnoreCase("FunctionalConfig")) {

                    // When the rewrite helper returns null or an empty string, the raw element
                    // text is stored instead.
                    String functionalConfig =  performTextMessageDowngradeCompatibilityAction(nodeSub.getTextContent());
                    if (TextUtils.isEmpty(functionalConfig)) {
                        functionalConfig = nodeSub.getTextContent();
                    }
                    // The config is stored before the view reset, the logging update and the
                    // atHome lookup, which all come after it.
                    appSharedPreferences.putString("FunctionalConfig", functionalConfig);
                    documentController.resetView();
                    loggingController.onSettingUpdateReceived();
                    // When atHome reads 0, which is also the default passed here, the user session
                    // is cleared with the argument false.
                    int atHome = Utility.getConfigInt("atHome", 0);
                    if(atHome == 0)
                        Utility.clearUserSession(false);
                }
                else if (nodeSub.getNodeName().equalsIgnoreCase("TechnicalConfig")) {
                    // The raw text is stored first. The navigation keys are then blanked, so a
                    // config without a valid navigation definition leaves both keys empty.
                    appSharedPreferences.putString("TechnicalConfig", nodeSub.getTextContent());
                    final String navNodeToString = getNavNodeToString(nodeSub.getTextContent());
                    Log.d(TAG, "navigation tag value = " + navNodeToString);
                    // reset navigation shared fields
                    appSharedPreferences.putString("navigation", "");
                    appSharedPreferences.putString("navigation_name", "");
                    if(!TextUtils.isEmpty(navNodeToString)) {
                        // A null document means the navigation text could not be parsed. Both keys
                        // then stay empty and a message is logged.
                        Document navDocument = NavigationParser.getDomElement(navNodeToString);
                        if (navDocument != null) {
                            try {
                                Element rootElement = navDocument.getDocumentElement();
                                String navAppName = new NavigationParser().getValue(rootElement, "name");
                                Log.d(TAG, " Nav app Name = " + navAppName);
                                // Both keys are written only after the name has been read without
                                // an exception, so a failure leaves them in their blanked state.
                                appSharedPreferences.putString("navigation", navNodeToString);
                                appSharedPreferences.putString("navigation_name", navAppName);
                            } catch (Exception ex) {
                                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "The navigation definition in technical config is not correct");
                            }
                        } else {
                            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "The navigation definition in technical config is not correct");
                        }
                    }
                    // Room refuses the main thread (a scanned settings code is parsed there): the triggers are
                    // stored on an io thread, and parsing goes on once they are
                    io.reactivex.Completable.fromAction(inspectionController::onConfigurationReceived)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait();
                    // The origin code is 35, or 37 when the caller passed -1. The same value goes
                    // both to the service intent and to parseTechnicalConfig.
                    int cllfrom = 35;
                    if (calledFrom == -1) {
                        cllfrom = 37;
                    }
                    // Without an application context no service is started, but the remaining
                    // steps still run.
                    Context ctx = FlexApplication.getAppContext();
                    if (ctx != null) {
                        ctx = ctx.getApplicationContext();
                        Intent startIntent = new Intent(ctx, MainService.class);
                        startIntent.setAction("com.galdavik.txflexapp.mainservice.action.startservercommunication");
                        startIntent.putExtra("com.galdavik.txflexapp.mainservice.extra.calledfrom", cllfrom);
                        // The platform requires a service started this way to bring itself into
                        // the foreground soon after it starts.
                        ctx.startForegroundService(startIntent);
                    }

                    // These run after the inspection configuration has finished on the io thread,
                    // because blockingAwait holds this thread until then.
                    Utility.parseTechnicalConfig(FlexApplication.getAppContext(), cllfrom);
                    UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_TECHNICAL_CONFIGURATION_POPUP);
                }
            }
        }
        // Sent once per call after all children, whether or not any config node was present.
        // notifyUi(9872) also notifies the settings listeners (connectionStates subscribers).
        ObcCommunicationControl.getInstance().notifyUi(9872);
        // Always true.
        return result;
    }

}
