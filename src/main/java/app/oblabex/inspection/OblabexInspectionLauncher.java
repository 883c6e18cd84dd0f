/*
 * Builds a JSON configuration for an external inspection app and launches that app with it. Each
 * constructor calls buildInspectionConfig once and keeps the result in inspectionConfig. That
 * result combines credentials and ids read from the OblabexIA XML string stored inside the
 * TechnicalConfig preference, driver data from the two injected stores, and truck and trailer
 * template ids. The template ids come either from a caller's template set or from the XML
 * templates section. Choosing a trailer template sets trailerRequired as a side effect, and
 * setTrailerName later patches the stored config. startInspection resolves the target package
 * lazily on first use and sends the config string as an intent extra.
 */
package app.oblabex.inspection;

import app.codes.CheckType;
import app.controller.TrackingStore;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.records.RecordStore;
import report.config.DataBatch;
import report.config.LabeledUnit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.debug.InjectionPropertyReader;
import com.galdavik.txflexapp.domainModel.inspection.InspectionConfigTemplate;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OblabexInspectionLauncher {

    /**
     * Filled by injection in the constructor; buildInspectionConfig reads the driver name and the
     * getLastSyncTime value from it.
     */
    public TrackingStore inspectionListener;
    /**
     * Also injected; it supplies the record that getDriverCard turns into the Driver card
     * metadata.
     */
    public RecordStore statusListener;

    @SuppressWarnings("java:S1192")
    private static final String TAG = "OBLABEXInspection";

    /**
     * "none" means the package is not resolved or the app is not installed; getInspectionIntent
     * repeats the install check while the field holds this value.
     */
    public String packageName = "none";
    public Context context;
    /**
     * Built once per instance. It is null when no OblabexIA is stored or building threw, and
     * startInspection then sends an empty string.
     */
    public JSONObject inspectionConfig;
    /**
     * Becomes true when a trailer template (required parameter 2) is chosen; nothing in this class
     * sets it back to false.
     */
    public boolean trailerRequired;
    /**
     * Null until setTrailerName is called, so the config built in the constructor has no real
     * trailer name yet.
     */
    public String trailerName;

    public OblabexInspectionLauncher(Context context) {
        // Injection must run before buildInspectionConfig, because that method dereferences
        // statusListener and inspectionListener. Without it the null access is caught there and
        // inspectionConfig ends up null.
        FlexApplication.getInstance().getComponent().inject(this);

        this.context = context;
        // With no templates given, the template ids come from the templates section of the OblabexIA
        // XML.
        inspectionConfig = buildInspectionConfig(null);
    }

    /**
     * Uses only the given templates for truck and trailer ids. An empty set makes buildTemplateIds
     * return null, so the config then has no template keys, and the XML templates section is not
     * read either.
     */
    public OblabexInspectionLauncher(Context context, Set<InspectionConfigTemplate> templateIds) {
        FlexApplication.getInstance().getComponent().inject(this);
        this.context = context;
        inspectionConfig = buildInspectionConfig(templateIds);
    }

    /**
     * Returns the raw OblabexIA string from the stored technical config. Returns null when the
     * config is empty, cannot be parsed or has no OblabexIA key.
     */
    public static String getOblabexIa() {
        // OblabexIA is a string field inside the TechnicalConfig JSON preference; a missing
        // preference reads as the empty string.
        String technicalConfig = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("TechnicalConfig", "");

        if (technicalConfig == null || technicalConfig.isEmpty()) {
            return null;
        }

        try {
            JSONObject techConfig = new JSONObject(technicalConfig);
            if (techConfig.has("OblabexIA") && techConfig.getString("OblabexIA") != null) {
                return techConfig.getString("OblabexIA");
            }
        } catch (JSONException e) {
            // These two messages are the ones org.json gives for a missing OblabexIA key and for
            // empty input, so only other parse failures are logged. Every failure still ends in
            // the null return below.
            if (e.getMessage() != null && !e.getMessage().equals("No value for OblabexIA") && !e.getMessage().equals("End of input at character 0 of ")) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ParseTechnicalConfig crashes on parsing the OblabexIA in json " + Log.getStackTraceString(e));
            }
        }

        return null;
    }

    /**
     * Maps a feedback event name to a localized message. Both finished states share one message,
     * and any unknown name gives an empty string. A null name makes the string switch throw
     * NullPointerException.
     */
    public static String getStatusMessage(Context context, String oblabexInspectionFeedback) {
        switch (oblabexInspectionFeedback) {
            case "LOGIN_ERROR":
                return context.getString(R.string.feedback_login_error);
            case "VEHICLE_CONFIGURATION_INVALID":
                return context.getString(R.string.feedback_vehicle_configuration_invalid);
            case "TEMPLATE_CONFIGURATION_INVALID":
                return context.getString(R.string.feedback_template_configuration_failed);
            case "INSPECTION_CANCELED":
                return context.getString(R.string.feedback_inspection_canceled);
            case "INSPECTION_FINISHED_LOCALLY":
            case "INSPECTION_FINISHED_AND_UPLOADED":
                return context.getString(R.string.feedback_inspection_finished);
            default:
                return "";
        }
    }

    /**
     * Static, so it can be called without building a launcher or any config.
     */
    public static void sendInspectionCanceled(Context context) {
        // The broadcast is limited to the com.galdavik.txflexapp package, so only that package's
        // receivers get this cancel event.
        Intent intent = new Intent("com.oblabex-auto.inspection.action.FEEDBACK");
        intent.putExtra("com.oblabex-auto.inspection.extra.EVENT", "INSPECTION_CANCELED");
        intent.setPackage("com.galdavik.txflexapp");

        context.sendBroadcast(intent);
    }

    /**
     * Returns null when no OblabexIA is stored or any step throws, never a partial object. Otherwise
     * the result always holds the credential, driver and metaData keys. Truck and trailer keys are
     * added only when the chosen template ids include them.
     */
    public final JSONObject buildInspectionConfig(Set<InspectionConfigTemplate> templateIds) {
        JSONObject truckTrailerInfo;
        JSONObject inspectionConf, metaData;
        String oblabexIa = null;

        // These preferences supply the device serial, the device name and the truck code used
        // below.
        SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(context);

        try {
            oblabexIa = getOblabexIa();
            if (!TextUtils.isEmpty(oblabexIa)) {
                // Each value is the text of the first matching XML element. When that element is
                // missing or empty, the getter returns the null default passed here, and fleetId
                // falls back to 0.
                NodeList loginNodes = Utility.parseXmlElements("login", oblabexIa);
                String login = getLogin(null, loginNodes);

                NodeList passwordNodes = Utility.parseXmlElements("pw", oblabexIa);
                String pw = getPassword(null, passwordNodes);

                NodeList callerNodes = Utility.parseXmlElements("caller", oblabexIa);
                String caller = getCaller(null, callerNodes);

                NodeList environmentNodes = Utility.parseXmlElements("environment", oblabexIa);
                String environment = getEnvironment(null, environmentNodes);

                NodeList fleetIdNodes = Utility.parseXmlElements("fleetId", oblabexIa);
                int fleetId = getFleetId(0, fleetIdNodes);

                String defaultDriverId= "";
                // Returns the empty default unless the loaded record has entries. For example,
                // entries (id, 123) and (x, B) give "123-B".
                String driverInfoParameter = getDriverCard(defaultDriverId, statusListener.loadRecord(726L));

                metaData = new JSONObject();
                metaData.put("Driver card", driverInfoParameter);

                String driverName = inspectionListener.getUserName();
                long driverId = inspectionListener.getLastSyncTime();
                // A zero value is sent as an empty driverId instead of "0"; any other value is
                // sent as its decimal text.
                String driverIdStr = (driverId == 0) ? "" : String.valueOf(driverId);

                truckTrailerInfo = new JSONObject()
                        .put("caller", caller)
                        .put("fleetId", fleetId)
                        .put("environment", environment)
                        .put("deviceSerial", sp.readString("ImeiTxsky", ""))
                        .put("driverName", driverName)
                        .put("driverId", driverIdStr)
                        .put("login", login)
                        .put("pw", pw);

                // A null set means the XML templates section is read. A non-null set, even an
                // empty one, goes only through buildTemplateIds.
                JSONObject templateIdObject = (templateIds == null) ? parseTemplateIdsFromConfig() : buildTemplateIds(templateIds);

                if (templateIdObject != null) {
                    // Key "1" is the truck template, and only then are truckName and the Truck
                    // code metadata added. getInt throws if the value is not numeric, and the
                    // catch below turns that into a null config.
                    if (templateIdObject.has("1")) {
                        truckTrailerInfo.put("truckTemplateId", templateIdObject.getInt("1"))
                                .put("truckName", sp.readString("DeviceName", ""));
                        metaData.put("Truck code", sp.readString("TruckCode", ""));
                    }

                    // Key "2" is the trailer template. trailerName is whatever the field holds
                    // now, which is null during construction; setTrailerName fills it in
                    // afterwards.
                    if (templateIdObject.has("2")) {
                        truckTrailerInfo.put("trailerTemplateId", templateIdObject.getInt("2"))
                                .put("trailerName", trailerName);
                    }
                }

                // metaData is nested here, after the truck branch may have added Truck code to it.
                truckTrailerInfo.put("metaData", metaData);

                return truckTrailerInfo;
            } else {
                return null;
            }

        } catch (Exception e) {
            // Any failure discards everything built so far, such as a store that was never
            // injected or a fleet id too large for an int.
            Log.e(TAG, "WABCOIA - Exception during configureInspectionAppDataObject", e);
            inspectionConf = null;
        }

        // inspectionConf is assigned only in the catch, so this line returns null.
        return inspectionConf;
    }

    /**
     * getLogin, getPassword and getEnvironment follow the same pattern. Only the first matching
     * node is read, and the passed-in value comes back unchanged when the list is null or empty or
     * the node has no children.
     */
    public final String getCaller(String caller, NodeList callerNodes) {
        if (callerNodes != null && callerNodes.getLength() > 0 && callerNodes.item(0).hasChildNodes()) {
            caller = callerNodes.item(0).getFirstChild().getTextContent();
        }

        return caller;
    }

    /**
     * Returns the entry at index 1 when the batch has at least two entries, otherwise the fallback
     * passed in. The cast throws ClassCastException if that entry is not a LabeledUnit.
     */
    public final LabeledUnit pickSecondEntry(DataBatch outDta, LabeledUnit secondUnit) {
        if (outDta.getEntries().size() > 1) {
            secondUnit = (LabeledUnit) outDta.getEntries().get(1);
        }
        return secondUnit;
    }

    public final String getEnvironment(String environment, NodeList environmentNodes) {
        if (environmentNodes != null && environmentNodes.getLength() > 0 && environmentNodes.item(0).hasChildNodes()) {
            environment = environmentNodes.item(0).getFirstChild().getTextContent();
        }

        return environment;
    }

    /**
     * Unlike the text getters, a present but non-numeric value replaces the default with 0: "42"
     * gives 42, while "-5" or "4a" give 0. A digit string beyond int range makes parseInt throw
     * NumberFormatException, which buildInspectionConfig catches.
     */
    public final int getFleetId(int fleetId, NodeList fleetIdNodes) {
        if (fleetIdNodes != null && fleetIdNodes.getLength() > 0 && fleetIdNodes.item(0).hasChildNodes()) {
            String fleetIdtempData = fleetIdNodes.item(0).getFirstChild().getTextContent();

            if (TextUtils.isEmpty(fleetIdtempData) || !TextUtils.isDigitsOnly(fleetIdtempData)) {
                fleetId = 0;
            } else {
                fleetId = Integer.parseInt(fleetIdtempData);
            }
        }

        return fleetId;
    }

    /**
     * Resolves the package lazily. While the app is not installed, the check repeats on every call
     * and packageName stays "none".
     */
    public Intent getInspectionIntent() {
        if (packageName.equals("none")) {

            checkInspectionAppInstalled(context);
        }
        return createStartIntent(packageName);
    }

    /**
     * When the WIA_PACKAGE property is non-empty, it replaces the package set above, so it takes
     * precedence over the installed-app result.
     */
    public final Intent createStartIntent(String packageName) {
        Intent intent = new Intent();
        intent.setAction("com.oblabex-auto.inspection.action.START_INSPECTION");
        intent.setPackage(packageName);
        intent.addCategory("android.intent.category.DEFAULT");

        String overrideWiaPackage = InjectionPropertyReader.getInstance().getStringProperty("WIA_PACKAGE");
        if (!TextUtils.isEmpty(overrideWiaPackage)) {
            intent.setPackage(overrideWiaPackage);
        }
        
        return intent;
    }

    /**
     * Walks each template element's children in document order. An id element sets the current id,
     * and a requiredParameters element records that id through putTemplateId. For example,
     * <id>7</id><requiredParameters>2</requiredParameters> gives {"2":7} and sets trailerRequired.
     * A later template with the same required parameter overwrites the earlier one.
     */
    public final JSONObject parseTemplates(NodeList templateNode) throws JSONException {
        JSONObject templateIds = new JSONObject();
        String id = "";

        for (int i = 0; i < templateNode.getLength(); i++) {
            Node nodeTemplate = templateNode.item(i);

            if (nodeTemplate.hasChildNodes()) {
                for (int j = 0; j < nodeTemplate.getChildNodes().getLength(); j++) {
                    Node currentChild = nodeTemplate.getChildNodes().item(j);

                    // id carries over between templates and must come before requiredParameters,
                    // so a template without its own id reuses the previous one. Whitespace text
                    // nodes fall through both name checks. An empty id or requiredParameters
                    // element makes getFirstChild return null, and the call on it throws.
                    if (currentChild.getNodeName().equals("id")) {
                        id = currentChild.getFirstChild().getTextContent();
                    } else if (currentChild.getNodeName().equals("requiredParameters")) {
                        String requiredParameters = currentChild.getFirstChild().getTextContent();

                        if (!TextUtils.isEmpty(requiredParameters)) {
                            putTemplateId(templateIds, id, requiredParameters);
                        }
                    }
                }
            }
        }

        return templateIds;
    }

    public final String getLogin(String login, NodeList loginNodes) {
        if (loginNodes != null && loginNodes.getLength() > 0 && loginNodes.item(0).hasChildNodes()) {
            login = loginNodes.item(0).getFirstChild().getTextContent();
        }

        return login;
    }

    public final String getPassword(String password, NodeList passwordNodes) {
        if (passwordNodes != null && passwordNodes.getLength() > 0 && passwordNodes.item(0).hasChildNodes()) {
            password = passwordNodes.item(0).getFirstChild().getTextContent();
        }

        return password;
    }

    // Combines the first two entries into "<card id>-<other value>"
    public final String getDriverCard(String driverInfoParameter, DataBatch outDta) {
        // A null or empty batch returns the caller's default unchanged; buildInspectionConfig
        // passes an empty string.
        if (outDta != null && outDta.getEntries() != null && !outDta.getEntries().isEmpty()) {
            LabeledUnit firstUnit = (LabeledUnit) outDta.getEntries().get(0);
            String defaultDriverCard = "00000000000000";
            String defaultStatus = "?";
            if (firstUnit != null) {
                // Each of the first two entries fills the card part when labelled id and the
                // status part otherwise. For example, (id, 123) alone gives "123-?", and if both
                // entries are labelled id the second wins.
                if ("id".equals(firstUnit.getLabel())) {
                    defaultDriverCard = firstUnit.getUnit();
                } else {
                    defaultStatus = firstUnit.getUnit();
                }
            }

            LabeledUnit secondUnit = null;
            secondUnit = pickSecondEntry(outDta, secondUnit);
            if (secondUnit != null) {
                if ("id".equals(secondUnit.getLabel())) {
                    defaultDriverCard = secondUnit.getUnit();
                } else {
                    defaultStatus = secondUnit.getUnit();
                }
            }

            driverInfoParameter = defaultDriverCard + "-" + defaultStatus;
        }

        return driverInfoParameter;
    }

    /**
     * Only requiredParameters 1 and 2 are used. 1 fills key "1", and 2 fills key "2" and sets
     * trailerRequired; 0 and any other value are skipped. When several templates share a value,
     * the one iterated last wins, so the result depends on the set's iteration order. A null or
     * empty set returns null, and any exception is logged and also gives null.
     */
    public final JSONObject buildTemplateIds(Set<InspectionConfigTemplate> templateIds) {
        JSONObject selectedTemplates = new JSONObject();

        try {
            if (templateIds != null && !templateIds.isEmpty()) {
                for (InspectionConfigTemplate t : templateIds) {
                    boolean isTruck = false;

                    if (t.getRequiredParameters() != 0) {
                        // Compares the decimal text of the number with "1", which is the same as
                        // requiredParameters == 1.
                        isTruck = ("1").equals("" + t.getRequiredParameters());
                    } else {
                        continue;
                    }

                    if (isTruck) {
                        selectedTemplates.put("1", t.getId());
                    } else {
                        boolean isTrailer = ("2").equals(t.getRequiredParameters() + "");
                        if (isTrailer) {
                            this.trailerRequired = true;
                            selectedTemplates.put("2", t.getId());
                        }
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, Log.getStackTraceString(e));
            selectedTemplates = null;
        }

        return selectedTemplates;
    }

    // Required parameter "1" marks the truck template, "2" the trailer template
    public final void putTemplateId(JSONObject selectedTemplates, String id, String requiredParameters) throws JSONException {
        // Any other value is ignored. A non-numeric id, including the empty id parseTemplates
        // starts with, makes parseInt throw NumberFormatException to the caller.
        if (("1").equals(requiredParameters)) {
            selectedTemplates.put("1", Integer.parseInt(id));
        } else if (("2").equals(requiredParameters)) {
            trailerRequired = true;
            selectedTemplates.put("2", Integer.parseInt(id));
        }
    }

    /**
     * Stores the result in packageName: the fixed inspection package when it is installed, "none"
     * otherwise. After a positive result, getInspectionIntent stops re-checking.
     */
    public boolean checkInspectionAppInstalled(Context context) {
        boolean isInstalled = isPackageInstalled("com.oblabex_auto.inspection");

        packageName = "com.oblabex_auto.inspection";

        if (!isInstalled) {
            packageName = "none";
        }

        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                "isApplicationInstalled, setting package name to " + packageName);

        return isInstalled;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; that is logged and
     * reported as false.
     */
    public final boolean isPackageInstalled(String packageName) {
        try {
            PackageInfo packageInfo = (FlexApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0));

            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Oblabex Inspection app is not installed.");
        }

        return false;
    }

    public boolean getTrailerRequired() {
        return trailerRequired;
    }

    /**
     * Reads OblabexIA from preferences again and parses only the first templates element. A
     * missing or childless element gives null. Any exception, including those from parseTemplates,
     * is logged and also gives null.
     */
    public final JSONObject parseTemplateIdsFromConfig() {
        try {
            NodeList templatesNode = Utility.parseXmlElements("templates", getOblabexIa());

            if (templatesNode != null && templatesNode.getLength() >= 1) {
                Node templatesRootNode = templatesNode.item(0);

                if (templatesRootNode != null && templatesRootNode.hasChildNodes()) {
                    return parseTemplates(templatesRootNode.getChildNodes());
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception during parseTemplateIds", e);
        }
        return null;
    }

    /**
     * The field is always updated. The built config is patched only when it exists and has a
     * trailer template, so without one no trailerName key is added.
     */
    public void setTrailerName(String trailerName) {
        this.trailerName = trailerName;

        if (inspectionConfig != null && inspectionConfig.has("trailerTemplateId")) {
            try {
                inspectionConfig.put("trailerName", trailerName);
            } catch (JSONException e) {
                Log.e(TAG, "Exception during setTrailer", e);
            }
        }
    }

    /**
     * The result returns to the activity's onActivityResult with request code 1258. The extras
     * select a one-comment popup tagged with the inspection feature type.
     */
    public void openCommentPopup(Activity activity) {
        Intent commentPopup = new Intent(activity, Popup.class);
        commentPopup.putExtra("POPUP_TITLE", activity.getResources().getString(R.string.OblabexInspection_comment_popupTitle));
        commentPopup.putExtra("POPUP_TEXT", activity.getResources().getString(R.string.OblabexInspection_comment_popupMessage));
        commentPopup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_ONE.getCode());
        commentPopup.putExtra("FeatureType", CheckType.INSPECTION.name());

        activity.startActivityForResult(commentPopup, 1258);
    }

    public void startInspection(Activity activity) {
        Intent intent = getInspectionIntent();
        // A null config is sent as an empty string.
        String config = inspectionConfig == null ? "" : inspectionConfig.toString();

        // The password is masked in the logged copy only
        String loggedConfig = config;
        if (inspectionConfig != null && inspectionConfig.has("pw")) {
            try {
                // The masked copy is parsed from the string, so inspectionConfig itself and the
                // extra keep the real password.
                loggedConfig = new JSONObject(config).put("pw", "***").toString();
            } catch (JSONException e) {
                loggedConfig = "";
            }
        }

        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "inspection configuration: " + loggedConfig);

        intent.putExtra("com.oblabex-auto.inspection.extra.CALLING_ID", config);
        // startActivity throws ActivityNotFoundException when no installed app handles the intent.
        activity.startActivity(intent);
    }
}
