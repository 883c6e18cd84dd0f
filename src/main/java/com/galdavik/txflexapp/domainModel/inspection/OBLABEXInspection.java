package com.galdavik.txflexapp.domainModel.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.debug.InjectionPropertyReader;
import report.config.LabeledUnit;
import report.config.DataBatch;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * OBLABEXInspection is the class that implements the IInspection
 */
public class OBLABEXInspection implements IInspection {
    private static final String TAG = "OBLABEXInspection";
    // OBLABEX IA package names.
    private static final String OBLABEX_IA_PACKAGE_NAME_NOPACKAGE = "none";
    private static final String OBLABEX_IA_PACKAGE_NAME_PRODUCTION = "com.oblabex_auto.inspection";
    private static final String OBLABEX_IA_PACKAGE_NAME_BETA = "com.oblabex_auto.inspection.beta";

    // OBLABEX intent action.
    private static final String OBLABEX_IA_INTENT_ACTION = "com.oblabex-auto.inspection.action.START_INSPECTION";
    // OBLABEX intent category
    private static final String OBLABEX_IA_INTENT_CATEGORY = "android.intent.category.DEFAULT";
    // OBLABEX Data Key.
    private static final String OBLABEX_IA_DATA_KEY = "com.oblabex-auto.inspection.extra.CALLING_ID";

    @Inject
    ISensorController sensorController;
    @Inject
    IDriverController driverController;

    /**
     * Cached target package. "none" means the app has not been found yet, and getInspectionIntent
     * re-checks installation while it holds that value.
     */
    private String packageName = OBLABEX_IA_PACKAGE_NAME_NOPACKAGE;

    private Context appContext;
    private JSONObject inspectionAppDataObject;
    /**
     * Set to true only while template ids are parsed during construction; nothing resets it to
     * false.
     */
    private boolean isTrailerIdRequired;
    private String trailer;
    private static final String JSON_PROP_WABCOIA = "OblabexIA";
    private static final String KEY_TRAILER_TEMPLATEID = "trailerTemplateId";
    private static final String KEY_TRAILER = "trailerName";

    /**
     * Template roles as text: "1" marks the truck template and "2" the trailer template. They are
     * also the keys of the template JSON object.
     */
    private static final String KEY_TRUCK_NEEDED = "1";
    private static final String KEY_TRAILER_NEEDED = "2";

    /**
     * Constructor - It will parse the required data from the sensors & the oblabex configuration setting.
     *
     * @param appContext - application context
     */
    public OBLABEXInspection(Context appContext) {
        // Injection must come before configureInspectionAppDataObject, which reads
        // sensorController and driverController.
        FlexApplication.getInstance().getComponent().inject(OBLABEXInspection.this);
        this.appContext = appContext;
        // Null makes the template ids come from the "templates" node of the OblabexIA setting.
        inspectionAppDataObject = configureInspectionAppDataObject(null);
    }

    /**
     * Constructor - It will parse the required data from the sensors & the given configuration templates.
     *
     * @param appContext      - application context
     * @param templateConfigs -containing the list of configuration templates.
     */
    public OBLABEXInspection(Context appContext, Set<InspectionConfigTemplate> templateConfigs) {
        FlexApplication.getInstance().getComponent().inject(OBLABEXInspection.this);
        this.appContext = appContext;
        // A non-null but empty set yields no template ids and does not fall back to the
        // "templates" node.
        inspectionAppDataObject = configureInspectionAppDataObject(templateConfigs);
    }

    /**
     * Setter method for the trailer id if available.
     *
     * @param trailerId for which inspection should be started.
     */
    public void setTrailer(String trailerId) {

        trailer = trailerId;

        if (inspectionAppDataObject != null) {

            // trailerName is added only when a trailer template was configured. Otherwise the
            // trailer is stored but not sent.
            if (inspectionAppDataObject.has(KEY_TRAILER_TEMPLATEID)) {

                try {
                    inspectionAppDataObject.put(KEY_TRAILER, trailerId);
                } catch (JSONException e) {
                    Log.e(TAG, "Exception during setTrailer", e);
                }
            }
        }
    }

    /**
     * This method will check whether the OBLABEX inspection app installed in device.
     *
     * @param context of the caller.
     * @return true if OBLABEX inspection app installed otherwise false.
     */
    @Override
    public boolean isApplicationInstalled(Context context) {
        // Only the production package is checked, and the context argument is not read. As a side
        // effect, packageName is updated for later intents.
        boolean isInstalled = false;
        packageName = OBLABEX_IA_PACKAGE_NAME_PRODUCTION;
        isInstalled = isPackageAvailabile(OBLABEX_IA_PACKAGE_NAME_PRODUCTION);
        if (!isInstalled) {
            // Just in case it wasn't found, reset it to "none".
            packageName = OBLABEX_IA_PACKAGE_NAME_NOPACKAGE;
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "isApplicationInstalled, setting package name to " + packageName);

        return isInstalled;
    }

    /**
     * Checks if the app with the given package name installed in the OS.
     *
     * @param packageName - package to be verified whether it is installed.
     * @return true -if the package is installed in the android device otherwise false.
     */
    private boolean isPackageAvailabile(String packageName) {
        boolean isInstalled = false;
        try {
            // With flags 0 only basic package info is fetched. Absence is reported by the
            // exception below.
            PackageInfo pInfo = FlexApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            if (pInfo != null) {
                isInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Oblabex Inspection app is not installed.");
        }

        return isInstalled;
    }

    /**
     * This method will construct the intent for inspection app,set package name bases on the param received.
     *
     * @param packageName of the inspection app.
     * @return intent with proper settings which needed to call OBLABEX IA from flex.
     */
    private Intent getInspectionIntent(String packageName) {
        Intent intent = new Intent(OBLABEX_IA_INTENT_ACTION);

        intent.setPackage(packageName);

        intent.addCategory(OBLABEX_IA_INTENT_CATEGORY);

        // Get package name from injected property, in case it is set.
        String wiaPackageName = InjectionPropertyReader.getInstance().getStringProperty("WIA_PACKAGE");
        if (!TextUtils.isEmpty(wiaPackageName)) {
            // Applied last, so a non-empty injected WIA_PACKAGE property replaces the package set
            // above.
            intent.setPackage(wiaPackageName);
        }

        return intent;
    }

    /**
     * This  method will return the intent for inspection app.
     *
     * @return intent
     */
    @Override
    public Intent getInspectionIntent() {

        // If the re-check still finds nothing, the intent is aimed at the package "none".
        if (packageName.equals(OBLABEX_IA_PACKAGE_NAME_NOPACKAGE)) {
            isApplicationInstalled(appContext);
        }
        return getInspectionIntent(packageName);
    }

    /**
     * Starts inspection application.
     *
     * @param activity to start inspection.
     */
    @Override
    public void startInspection(Activity activity) {

        Intent inspectionIntent = getInspectionIntent();
        // The extra carries the full JSON, password included; only the logged copy is masked. With
        // no configuration the extra is an empty string.
        String inspectionJSONString = inspectionAppDataObject == null ? "" : inspectionAppDataObject.toString();
        // Mask the password before logging the configuration.
        String loggedConfiguration = inspectionJSONString;
        if (inspectionAppDataObject != null && inspectionAppDataObject.has("pw")) {
            try {
                // Masking a parsed copy leaves the real password in the object sent to the app. If
                // the copy cannot be built, an empty configuration is logged.
                loggedConfiguration = new JSONObject(inspectionJSONString).put("pw", "***").toString();
            } catch (JSONException e) {
                loggedConfiguration = "";
            }
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "inspection configuration: " + loggedConfiguration);
        inspectionIntent.putExtra(OBLABEX_IA_DATA_KEY, inspectionJSONString);
        activity.startActivity(inspectionIntent);
    }

    /**
     * @param templateConfigs contains  the list of config templates.
     * @return the required parameters config json object for oblabex inspection.
     */
    private JSONObject configureInspectionAppDataObject(Set<InspectionConfigTemplate> templateConfigs) {

        // Builds the JSON for the inspection app from the XML in the OblabexIA setting, driver and
        // sensor data, and template ids. Returns null when the setting is empty or any step
        // throws.
        final SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(appContext);

        String inspectionConfiguration;
        try {

            inspectionConfiguration = getInspectionConfigurationSetting();
            if (TextUtils.isEmpty(inspectionConfiguration)) {
                return null;
            }

            String loginID = null;
            // Each field takes the text of the first matching node's first child. A missing field
            // stays null, and JSONObject.put with a null value leaves that key out.
            NodeList loginIdNode = Utility.parseXmlElements("login", inspectionConfiguration);
            if (loginIdNode != null && loginIdNode.getLength() > 0 && loginIdNode.item(0).hasChildNodes()) {
                loginID = loginIdNode.item(0).getFirstChild().getTextContent();
            }

            String loginPassword = null;
            NodeList passwordNode = Utility.parseXmlElements("pw", inspectionConfiguration);
            if (passwordNode != null && passwordNode.getLength() > 0 && passwordNode.item(0).hasChildNodes()) {
                loginPassword = passwordNode.item(0).getFirstChild().getTextContent();
            }

            String callerName = null;
            NodeList callerNode = Utility.parseXmlElements("caller", inspectionConfiguration);
            if (callerNode != null && callerNode.getLength() > 0 && callerNode.item(0).hasChildNodes()) {
                callerName = callerNode.item(0).getFirstChild().getTextContent();
            }

            String environment = null;
            NodeList environmentNode = Utility.parseXmlElements("environment", inspectionConfiguration);
            if (environmentNode != null && environmentNode.getLength() > 0 && environmentNode.item(0).hasChildNodes()) {
                environment = environmentNode.item(0).getFirstChild().getTextContent();
            }

            int fleetId = 0;
            NodeList fleetIdNode = Utility.parseXmlElements("fleetId", inspectionConfiguration);
            if (fleetIdNode != null && fleetIdNode.getLength() > 0 && fleetIdNode.item(0).hasChildNodes()) {
                String fleetIdString = fleetIdNode.item(0).getFirstChild().getTextContent();
                // Empty or non-digit text gives 0. A digit string too large for an int makes
                // parseInt throw, and the outer catch then returns null for the whole object.
                if (TextUtils.isEmpty(fleetIdString) || !TextUtils.isDigitsOnly(fleetIdString)) {
                    fleetId = 0;
                } else {
                    fleetId = Integer.parseInt(fleetIdString);
                }
            }

            String driverCard = null;
            // Sensor 726 holds the driver card data.
            DataBatch driverCardSensor = sensorController.getSensor(726L);
            if (driverCardSensor != null && driverCardSensor.getEntries() != null && !driverCardSensor.getEntries().isEmpty()) {
                // Only the first two data entries are read: the one named "id" gives the number,
                // the other the replacement index. Example: id "1234" and index "2" give "1234-2";
                // the id alone gives "1234-?". If both are named "id", the second wins.
                String cardNumber = "00000000000000";
                String cardReplacementIndex = "?";
                LabeledUnit dataValue = (LabeledUnit) driverCardSensor.getEntries().get(0);
                if (dataValue != null) {
                    if ("id".equals(dataValue.getLabel())) {
                        cardNumber = dataValue.getUnit();
                    } else {
                        cardReplacementIndex = dataValue.getUnit();
                    }
                }
                if (driverCardSensor.getEntries().size() > 1) {
                    dataValue = (LabeledUnit) driverCardSensor.getEntries().get(1);
                } else {
                    dataValue = null;
                }
                if (dataValue != null) {
                    if ("id".equals(dataValue.getLabel())) {
                        cardNumber = dataValue.getUnit();
                    } else {
                        cardReplacementIndex = dataValue.getUnit();
                    }
                }

                driverCard = cardNumber + "-" + cardReplacementIndex;
            }
            // With no sensor or no data the card is an empty string, so the "Driver card" key is
            // always present.
            if (driverCard == null) {
                driverCard = "";
            }

            JSONObject metaDataObject = new JSONObject().put("Driver card", driverCard);

            String driverName = driverController.getDriverName();
            String driverId = "";
            long id = driverController.getDriverId();
            // A driver id of 0 is sent as an empty string.
            if (id != 0) {
                driverId = String.valueOf(id);
            }

            JSONObject inspectionAppDataObject = new JSONObject().put("caller", callerName)
                    .put("fleetId", fleetId)
                    .put("environment", environment)
                    .put("deviceSerial", prefs.getValue("ImeiTxsky", ""))
                    .put("driverName", driverName)
                    .put("driverId", driverId)
                    .put("login", loginID)
                    .put("pw", loginPassword);

            JSONObject templateObject;
            if (templateConfigs == null) {
                templateObject = parseTemplateIds();
            } else {
                templateObject = getTemplateJSONObject(templateConfigs);
            }
            if (templateObject != null) {
                if (templateObject.has(KEY_TRUCK_NEEDED)) {
                    // A truck template also sends the device name as truckName and puts the truck
                    // code in metaData.
                    inspectionAppDataObject.put("truckTemplateId", templateObject.getInt(KEY_TRUCK_NEEDED)).put("truckName", prefs.getValue("DeviceName", ""));
                    metaDataObject.put("Truck code", prefs.getValue("TruckCode", ""));

                }
                if (templateObject.has(KEY_TRAILER_NEEDED)) {
                    // trailer is still null during construction, so trailerName is left out until
                    // setTrailer puts it.
                    inspectionAppDataObject.put(KEY_TRAILER_TEMPLATEID, templateObject.getInt(KEY_TRAILER_NEEDED)).put(KEY_TRAILER, trailer);
                }
            }
            inspectionAppDataObject.put("metaData", metaDataObject);


            return inspectionAppDataObject;
        } catch (Exception ex) {
            Log.e(TAG, "WABCOIA - Exception during configureInspectionAppDataObject", ex);
        }

        return null;
    }

    /**
     * The TechnicalConfig preference is JSON whose OblabexIA property holds the XML read elsewhere.
     * Returns null when the preference is empty, the property is missing or the JSON does not
     * parse.
     */
    public static String getInspectionConfigurationSetting() {
        String inspectionConfiguration;
        final SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        inspectionConfiguration = prefs.getValue("TechnicalConfig", "");

        if (inspectionConfiguration == null || inspectionConfiguration.isEmpty()) return null;

        try {
            JSONObject jsonObject = new JSONObject(inspectionConfiguration);
            if (!jsonObject.has(JSON_PROP_WABCOIA) || jsonObject.getString(JSON_PROP_WABCOIA) == null) {
                return null;
            } else {
                return jsonObject.getString(JSON_PROP_WABCOIA);
            }
        } catch (JSONException jsonEx) {
            // A missing property and empty input are expected, so those two messages are not
            // logged.
            if (jsonEx.getMessage() != null && !jsonEx.getMessage().equals("No value for OblabexIA")
                    && !jsonEx.getMessage().equals("End of input at character 0 of ")) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ParseTechnicalConfig crashes on parsing the OblabexIA in json " + Log.getStackTraceString(jsonEx));
            }
        }
        return null;
    }

    /**
     * Maps each item of the first "templates" node to key "1" or "2" with its id. Returns an empty
     * object when no item matches and null when anything throws.
     */
    private JSONObject parseTemplateIds() {
        try {
            NodeList templateNode = Utility.parseXmlElements("templates", getInspectionConfigurationSetting());
            if (templateNode != null && templateNode.getLength() >= 1) {
                Node templateItems = templateNode.item(0);
                if (templateItems != null && templateItems.hasChildNodes()) {
                    NodeList items = templateItems.getChildNodes();
                    JSONObject templateObject = new JSONObject();
                    String nodeID = "";
                    for (int index = 0; index < items.getLength(); index++) {
                        Node item = items.item(index);
                        if (!item.hasChildNodes()) continue;

                        for (int childIndex = 0; childIndex < item.getChildNodes().getLength(); childIndex++) {
                            Node node = item.getChildNodes().item(childIndex);
                            // nodeID carries over between children and items. An id must come
                            // before requiredParameters, and an item without an id reuses the
                            // previous item's id.
                            if (node.getNodeName().equals("id")) {
                                nodeID = node.getFirstChild().getTextContent();
                            } else if (node.getNodeName().equals("requiredParameters")) {
                                String reqParamsNeeded = node.getFirstChild().getTextContent();
                                if (!TextUtils.isEmpty(reqParamsNeeded)) {
                                    // A later item with the same role overwrites an earlier one. A
                                    // non-numeric id throws, and the whole result becomes null.
                                    if (KEY_TRUCK_NEEDED.equals(reqParamsNeeded)) {
                                        templateObject.put(KEY_TRUCK_NEEDED, Integer.parseInt(nodeID));
                                    } else if (KEY_TRAILER_NEEDED.equals(reqParamsNeeded)) {
                                        isTrailerIdRequired = true;
                                        templateObject.put(KEY_TRAILER_NEEDED, Integer.parseInt(nodeID));
                                    }
                                }
                            }
                        }
                    }
                    return templateObject;
                }
            }


        } catch (Exception ex) {
            Log.e(TAG, "Exception during parseTemplateIds", ex);
        }

        return null;
    }

    /**
     * converts list of config templates to JsonObject based on required params.
     *
     * @param templateConfigs the configuration templates to convert.
     * @return json object with ids based on the parameters required.
     */
    private JSONObject getTemplateJSONObject(Set<InspectionConfigTemplate> templateConfigs) {
        // Null or empty input returns null, so no template ids are sent.
        if (templateConfigs == null || templateConfigs.isEmpty()) return null;

        JSONObject templateObject = new JSONObject();
        try {
            for (InspectionConfigTemplate inspectionConfigTemplate : templateConfigs)
                if (inspectionConfigTemplate.getRequiredParameters() != 0) {
                    // Roles are compared as text with "1" and "2", and other values are skipped. A
                    // later template of the same role overwrites an earlier one. Ids are stored as
                    // long.
                    if (KEY_TRUCK_NEEDED.equals("" + inspectionConfigTemplate.getRequiredParameters())) {
                        templateObject.put(KEY_TRUCK_NEEDED, inspectionConfigTemplate.getId());
                    } else if (KEY_TRAILER_NEEDED.equals("" + inspectionConfigTemplate.getRequiredParameters())) {
                        isTrailerIdRequired = true;
                        templateObject.put(KEY_TRAILER_NEEDED, inspectionConfigTemplate.getId());
                    }
                }
            return templateObject;

        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Method for getting the status message based on the status received from inspection.
     *
     * @param context      of the caller.
     * @param eventMessage event value from oblabex inspection.
     * @return error message to be pushed based on event received.
     */
    public static String getStatusMessage(Context context, String eventMessage) {

        // A null event throws NullPointerException in the switch, and unknown events give an empty
        // string. Both finished events share one message.
        switch (eventMessage) {
            case "TEMPLATE_CONFIGURATION_INVALID":
                return context.getString(R.string.err_template_configuration_invalid);
            case "INSPECTION_CANCELED":
                return context.getString(R.string.err_inspection_cancelled);
            case "LOGIN_ERROR":
                return context.getString(R.string.error_login_);
            case "VEHICLE_CONFIGURATION_INVALID":
                return context.getString(R.string.err_vehicle_configuration_invalid);
            case "INSPECTION_FINISHED_LOCALLY":
            case "INSPECTION_FINISHED_AND_UPLOADED":
                return context.getString(R.string.msg_inspection_finished);
        }
        return "";
    }

    /**
     * Getter method for determining whether the trailer Id is required.
     *
     * @return true - if the trailer Id is required.
     */
    public boolean isTrailerIdRequired() {
        return isTrailerIdRequired;
    }

    /**
     * Method which will show the popup to get the trailer Id,if the trailer Id is required.
     *
     * @param activity of the caller.
     */
    public void showEnterTrailerNamePopup(Activity activity) {
        Intent intent = new Intent(activity, Popup.class);
        intent.putExtra("POPUP_TITLE", activity.getResources().getString(R.string.label_inspection));
        intent.putExtra("POPUP_TEXT", activity.getResources().getString(R.string.msg_please_provide_license_plate));
        intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentOne.getValue());
        intent.putExtra("FeatureType", FeatureType.INSPECTION.name());
        // The result reaches the activity's onActivityResult with request code 1258, which the
        // handler must match.
        activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_FOR_TRAILER_NAME);
    }

    public static void triggerInspectionCancelledBroadcast(Context context) {
        String OBLABEX_IA_INTENT_FEEDBACK_ACTION = "com.oblabex-auto.inspection.action.FEEDBACK";
        String OBLABEX_IA_KEY_EXTRA_EVENT = "com.oblabex-auto.inspection.extra.EVENT";
        String INSPECTION_CANCELED_EVENT = "INSPECTION_CANCELED";
        // No package is set, so any receiver registered for the feedback action gets it. The event
        // string is the one getStatusMessage maps to the cancelled message.
        Intent intent = new Intent(OBLABEX_IA_INTENT_FEEDBACK_ACTION);
        intent.putExtra(OBLABEX_IA_KEY_EXTRA_EVENT, INSPECTION_CANCELED_EVENT);
        context.sendBroadcast(intent);
    }
}
