/*
 * Resolves planning configuration values, stored as semicolon-separated integer fields or as JSON
 * text, through a lazily created singleton. A built-in table keyed by configuration name supplies,
 * through its getters, each key's default fields, minimum and maximum fields and inherit flag.
 * Per-level rows come from the planning database helper, and the FunctionalConfig JSON held in
 * shared preferences supplies its planningDefault, textMessaging and globalSettings sections. For
 * inheritable keys the lookup starts at the requested level and climbs product, job, place and
 * trip through each row's parent id while fields are missing, and the more specific layer wins
 * each field. mergeConfigs does the field-by-field combining and range checking.
 */
package com.galdavik.txflexapp.planning.models.db;

import android.text.TextUtils;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.domainModel.DefaultConfig;
import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.PlanningConfig;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.events.SharedPreferencesWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlanningConfigDAL implements IPlanningConfigDAL {
    private static final String TAG = PlanningConfigDAL.class.getSimpleName();
    private static final String LOG_TAG = PlanningConfigDAL.class.getSimpleName();

    /**
     * Obtained once in the constructor and shared by every lookup this singleton serves.
     */
    private final DatabaseHelperPlanning dbHelper;
    /**
     * Built-in table that each array-returning lookup needs. The field count of a key's default
     * string sets how many fields every merged result for that key has, so any key passed to the
     * public getters must be one registered here.
     */
    private final Map<String, DefaultConfig> defaultValues;

    /**
     * Private, so the only instance is the one LazyHolder creates. Each entry holds three strings
     * and a flag. Integer keys use semicolon lists of equal length, while thirdParty and
     * AutoPlanning hold JSON text.
     */
    private PlanningConfigDAL() {
        this.defaultValues = new HashMap<>();
        this.dbHelper = DatabaseHelperPlanning.getDBInstance();
        defaultValues.put("200", new DefaultConfig("1;1;1;1;1;1;1", "0;0;0;0;0;0;0", "1;1;1;1;1;1;1", true));
        defaultValues.put("201", new DefaultConfig("1;1;0;0", "0;0;0;0", "2;2;5;1", true));
        defaultValues.put("202", new DefaultConfig(" ; ;0", " ; ;0", " ; ;1", false));
        defaultValues.put("203", new DefaultConfig("2;0;2;3", "0;0;0;3", "2;1;2;5", true));
        defaultValues.put("204", new DefaultConfig("0;0;1;1;0;0;0;0", "0;0;0;0;0;0;0;0", "1;1;1;1;11;11;11;11", true));
        defaultValues.put("205", new DefaultConfig("1;1;0;1;0;0;1", "0;0;0;0;0;0;0", "1;1;1;3;1;1;3", true));
        defaultValues.put("206", new DefaultConfig("0", "0", "1", false));
        defaultValues.put("atHome", new DefaultConfig("0;0", "0;0", "2;1", false));
        defaultValues.put("atWork", new DefaultConfig("0;1;1;0;0;0;2;1;0;0", "0;0;0;0;0;0;0;0;0;0", "1;1;1;2;3;2;2;1;4;1", false));
        defaultValues.put("general", new DefaultConfig("1;18;0;1;0;0;1;0;0;10;1;0;0;0;1;0", "0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0", "2;90;1;2;1;1;2;1;1;16383;10;1;1;255;1;1", false));
        defaultValues.put("thirdParty", new DefaultConfig("[]", "", "", false));
        defaultValues.put("AutoPlanning", new DefaultConfig("{\"Consult\":0,\"Status\":0,\"Popup\":0,\"Geo\":[]}", "{\"Consult\":0,\"Status\":0,\"Popup\":0,\"Geo\":[]}", "{\"Consult\":1,\"Status\":1,\"Popup\":2,\"Geo\":[]}", true));
    }

    /**
     * The holder class is initialised, and the constructor run, the first time this method reads
     * INSTANCE.
     */
    public static IPlanningConfigDAL getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Reads the raw row for exactly the context's level and id, with no inheritance, defaults or
     * range checks. Returns null for a null context or a missing row.
     */
    @Override
    public String getSpecificConfiguration(PlanningContext context, String key) {
        if (context == null) {
            return null;
        }
        PlanningConfig planningConfig = dbHelper.getSpecificConfiguration(context.getPlanningLevel(), key, context.getPlanningId());
        if (planningConfig == null) return null;
        return planningConfig.getConfiguration();
    }

    /**
     * Unlike the method above, this has no null guard, so context must be non-null.
     */
    @Override
    public String[] getConfiguration(String key, PlanningContext context) {
        return getConfiguration(key, context.getPlanningId(), context.getPlanningLevel());
    }

    /**
     * Layers a value from the level rows (most specific first), then the planningDefault section
     * of FunctionalConfig, then the built-in default. The last two layers are reached only for
     * NONE or for inheritable keys that are still incomplete after the level walk.
     */
    @Override
    public String[] getConfiguration(final String key, final long planningId, final PlanningLevel planningType) {
        String mergedConfiguration = "";
        final DefaultConfig defaultConfig = defaultValues.get(key);
        final boolean mustCheckDeeper = defaultConfig.getCanInherit();
        final String defaultValue = defaultConfig.getDefaultValue();
        // String.split drops trailing empty strings, so a default such as "0" gives 1 and JSON
        // text without semicolons also gives 1.
        final int configLength = defaultValue.split(";").length;


        // For NONE the level walk is skipped and mergedConfiguration stays "", so the result comes
        // only from the functional config and the defaults.
        if (!planningType.equals(PlanningLevel.NONE)) {
            mergedConfiguration = getConfiguration(key, planningId, planningType, defaultConfig, mustCheckDeeper, configLength);

            // incomplete inheritable configurations fall through to the functional config below
            if (!mustCheckDeeper || !configIsCheckDeeperNeeded(mergedConfiguration, configLength)) {
                //in case we get objects
                String wrapped = "{\"" + key + "\":" + mergedConfiguration + "}";
                try {
                    // A merged value "[\"a\",\"b\"]" wraps to {"key":["a","b"]} and yields the
                    // array {"a","b"}. A semicolon list either fails to parse or is not an array,
                    // and the exception is ignored.
                    JSONObject someObject = new JSONObject(wrapped);
                    JSONArray thirdPartyArr = someObject.getJSONArray(key);
                    //if we get single strings gets error otherwise.
                    if (thirdPartyArr.length() > 0) {
                        String[] ret = new String[thirdPartyArr.length()];
                        for (int i = 0; i < thirdPartyArr.length(); i++) {
                            ret[i] = thirdPartyArr.getString(i);
                        }
                        return ret;
                    }
                } catch (JSONException e) {
                    //noop
                }
                // Reached for a non-array, an empty array or unparsable text. Non-inheritable keys
                // return here even when empty ("" splits to {""}), so they never get the
                // functional or default layers unless the level is NONE.
                return mergedConfiguration.split(";");

            }
        }
        // An empty or missing preference parses as "" and throws, which isRealException treats as
        // expected and does not log.
        String functionalConfig = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("FunctionalConfig", "");
        JSONObject functionalConfigJson = null;
        try {
            functionalConfigJson = new JSONObject(functionalConfig);
        } catch (JSONException ex) {
            if (isRealException(ex, key, "textMessaging")) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(ex));
            }
        }
        String planningdalFunctionalConfig = "";
        if (functionalConfigJson != null) {
            try {
                // A missing planningDefault section or key leaves the functional layer as "", so
                // it contributes nothing to the merge.
                planningdalFunctionalConfig = functionalConfigJson.getJSONObject("planningDefault").getString(key);
            } catch (JSONException e) {
                final String noValueMessage = "No value for " + key;
                // Same filter as isRealException, inlined, which also ignores a JSON null
                // planningDefault section and missing textMessaging. Only other messages are
                // logged.
                if (e.getMessage() != null && !e.getMessage().equals(noValueMessage)
                        && !e.getMessage().equals("End of input at character 0 of ")
                        && !e.getMessage().equals("No value for textMessaging")
                        && !e.getMessage().equals("No value for planningDefault")
                        && !e.getMessage().equals("Value null at planningDefault of type org.json.JSONObject$1 cannot be converted to JSONObject")) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(e));
                }
            }
        }

        // Level value first, functional value second: each empty level field is filled from the
        // functional field, and each invalid one becomes the built-in default.
        final String mergedConfigFunctionalConfig = mergeConfigs(planningdalFunctionalConfig, mergedConfiguration, configLength, defaultConfig.getDefaultValue(), defaultConfig.getMinValue(), defaultConfig.getMaxValue());
        // The second pass fills any field still empty from the built-in default string, so a field
        // ends empty only if that default field is also empty or fails the range check.
        final String mergedConfig = mergeConfigs(defaultValue, mergedConfigFunctionalConfig, configLength, defaultConfig.getDefaultValue(), defaultConfig.getMinValue(), defaultConfig.getMaxValue());

        // Empty trailing fields are dropped by split, so the array can be shorter than
        // configLength.
        return mergedConfig.split(";");
    }


    /**
     * Dispatches to the walker for the starting level. PRODUCT has no child value to pass down, so
     * it takes no parentConfig argument.
     */
    private String getConfiguration(final String key, final long planningId, final PlanningLevel planningType, final DefaultConfig defaultConfig, final boolean checkDeeper, final int configLength) {
        String mergedConfig;
        // An id of -1 means no planning entity, and gives an empty configuration, not a database
        // read.
        if (planningId != -1L) {
            switch (planningType) {
                case TRIP:
                    mergedConfig = getConfigurationTrip(key, planningId, configLength, "", checkDeeper, defaultConfig.getDefaultValue(), defaultConfig.getMinValue(), defaultConfig.getMaxValue());
                    break;
                case PLACE:
                    mergedConfig = getConfigurationPlace(key, planningId, configLength, "", checkDeeper, defaultConfig.getDefaultValue(), defaultConfig.getMinValue(), defaultConfig.getMaxValue());
                    break;
                case JOB:
                    mergedConfig = getConfigurationJob(key, planningId, configLength, "", checkDeeper, defaultConfig.getDefaultValue(), defaultConfig.getMinValue(), defaultConfig.getMaxValue());
                    break;
                case PRODUCT:
                    mergedConfig = getConfigurationProduct(key, planningId, configLength, checkDeeper, defaultConfig.getDefaultValue(), defaultConfig.getMinValue(), defaultConfig.getMaxValue());
                    break;
                default:
                    Log.d(LOG_TAG, "table is null");
                    mergedConfig = "";
                    break;
            }
        } else {
            mergedConfig = "";
        }
        return mergedConfig;
    }


    /**
     * Returns the raw textMessaging entry for key, split on semicolons, with no defaults,
     * inheritance or range checks. A missing section, key or unparsable preference gives an empty
     * array.
     */
    @Override
    public String[] getTextMessagingConfiguration(String key) {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        String functionalConfig = sharedPreferencesWrapper.getValue("FunctionalConfig", "");

        JSONObject functionalConfigJson = null;
        try {
            functionalConfigJson = new JSONObject(functionalConfig);
        } catch (JSONException ex) {
            if (isRealException(ex, key, "textMessaging")) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(ex));
            }
        }
        String planningDalFunctionalConfig = "";
        if (functionalConfigJson != null) {
            try {
                planningDalFunctionalConfig = functionalConfigJson.getJSONObject("textMessaging").getString(key);
            } catch (JSONException ex) {
                if (isRealException(ex, key, "textMessaging")) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(ex));
                }
            }
        }
        if (TextUtils.isEmpty(planningDalFunctionalConfig)) {
            return new String[0];
        }

        return planningDalFunctionalConfig.split(";");
    }

    /**
     * Merges the globalSettings entry for key over the built-in default. Unlike the text-messaging
     * reader, the key must be registered in the default table.
     */
    @Override
    public String[] getGlobalSettingsConfiguration(String key) {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        String functionalConfig = sharedPreferencesWrapper.getValue("FunctionalConfig", "");

        JSONObject functionalConfigJson = null;
        try {
            functionalConfigJson = new JSONObject(functionalConfig);
        } catch (JSONException ex) {
            if (isRealException(ex, key, "globalSettings")) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(ex));
            }
        }
        String planningDalFunctionalConfig = "";
        if (functionalConfigJson != null) {
            try {
                planningDalFunctionalConfig = functionalConfigJson.getJSONObject("globalSettings").getString(key);
            } catch (JSONException ex) {
                if (isRealException(ex, key, "globalSettings")) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(ex));
                }
            }
        }

        final DefaultConfig defaultConfig = defaultValues.get(key);
        final String defaultValue = defaultConfig.getDefaultValue();
        final int configLength = defaultValue.split(";").length;
        // The preference value is the preferred layer and the default fills empty or missing
        // fields. Out-of-range or non-integer values become the default field.
        final String mergedConfig = mergeConfigs(defaultValue, planningDalFunctionalConfig, configLength, defaultConfig.getDefaultValue(), defaultConfig.getMinValue(), defaultConfig.getMaxValue());
        return mergedConfig.split(";");
    }

    /**
     * A readable thirdParty.txt takes precedence over the preferences. The array comes from the
     * file's "thirdParty" member or, failing that, from planningDefault.thirdParty in
     * FunctionalConfig.
     */
    @Override
    public JSONArray getThirdPartyModulesSettings() {
        String configuration;
        JSONArray json = null;
        final String thirdPartyConfigFile = "thirdParty.txt";
        configuration = FilesUtility.readFileIntoString(thirdPartyConfigFile);
        boolean readConfigFromFile = false;
        // Once the file exists, the preference fallback is skipped even if the file is not valid
        // JSON or lacks "thirdParty", and null is returned in that case.
        if (configuration != null) {
            readConfigFromFile = true;
            try {
                JSONObject thirdPartyJSON = new JSONObject(configuration);
                if (thirdPartyJSON.has("thirdParty")) {
                    json = thirdPartyJSON.getJSONArray("thirdParty");
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "\"" + thirdPartyConfigFile + "\" available, read thirdParty data from file content");
                }
            } catch (JSONException jsonException) {
                Log.e(LOG_TAG, "Exception while handling JSON", jsonException);
            }
        }

        if (!readConfigFromFile) {
            SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
            String functionalConfig = sharedPreferencesWrapper.getValue("FunctionalConfig", "");
            JSONObject functionalConfigJson = null;
            try {
                functionalConfigJson = new JSONObject(functionalConfig);
            } catch (JSONException ex) {
                if (isRealException(ex, "thirdParty", "globalSettings")) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(ex));
                }
            }


            if (functionalConfigJson != null) {
                try {
                    json = functionalConfigJson.getJSONObject("planningDefault").getJSONArray("thirdParty");
                } catch (JSONException ex) {
                    if (isRealException(ex, "thirdParty", "globalSettings")) {
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(ex));
                    }
                }
            }

        }
        return json;
    }

    /**
     * The thirdParty table entry carries a false flag, so this returns the row stored at the
     * context's own level, parsed as a JSON array.
     */
    @Override
    public JSONArray getThirdPartyModuleSettings(final PlanningContext planningContext) {
        return getThirdPartyModulesSettings("thirdParty", planningContext.getPlanningId(), planningContext.getPlanningLevel());
    }

    /**
     * Returns a one-element array with the first module whose "name", trimmed, matches moduleName
     * ignoring case, or null if none matches. A null or empty moduleName returns the whole array
     * unfiltered.
     */
    @Override
    public JSONArray getThirdPartyModuleSettings(final PlanningContext planningContext, final String moduleName) {
        JSONArray allModules = getThirdPartyModulesSettings("thirdParty", planningContext.getPlanningId(), planningContext.getPlanningLevel());
        if (allModules != null && moduleName != null && !moduleName.isEmpty()) {
            JSONObject module = null;
            for (int i = 0; i < allModules.length(); i++) {
                try {
                    JSONObject current = allModules.getJSONObject(i);
                    if (current.has("name") && current.getString("name").trim().equalsIgnoreCase(moduleName)) {
                        module = current;
                        break;
                    }
                } catch (JSONException ex) {
                    Log.e(LOG_TAG, "Invalid JSON object", ex);
                }
            }
            if (module != null) {
                JSONArray moduleArr = new JSONArray();
                moduleArr.put(module);
                return moduleArr;
            } else {
                return null;
            }
        } else {
            return allModules;
        }
    }

    /**
     * Returns null for NONE or when the level value is not a JSON array, for example the empty
     * string produced for an id of -1.
     */
    @Override
    public JSONArray getThirdPartyModulesSettings(final String key, final long planningId, final PlanningLevel planningLevel) {
        if (planningLevel.equals(PlanningLevel.NONE)) return null;
        final DefaultConfig defaultConfig = defaultValues.get(key);

        final boolean mustCheckDeeper = defaultConfig.getCanInherit();
        final String defaultValue = defaultConfig.getDefaultValue();
        final int configLength = defaultValue.split(";").length;

        final String mergedConfiguration = getConfiguration(key, planningId, planningLevel, defaultConfig, mustCheckDeeper, configLength);
        JSONArray json = null;
        try {
            json = new JSONArray(mergedConfiguration);
        } catch (JSONException ex) {
            if (isRealException(ex, "thirdParty", "globalSettings")) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(ex));
            }
        }

        return json;
    }

    /**
     * Merges the stored JSON object for key over the built-in default object. An empty stored
     * value returns the default object. A key whose flag is false yields null because mergedJson
     * is only set inside that branch.
     */
    @Override
    public JSONObject getAutoPlanningStartConfiguration(final String key, final long planningId, final PlanningLevel planningLevel) {
        if (planningLevel.equals(PlanningLevel.NONE)) return null;

        JSONObject mergedJson = null;

        try {
            final DefaultConfig defaultConfig = defaultValues.get(key);
            JSONObject defaultJson = new JSONObject(defaultConfig.getDefaultValue());

            // Any failure here or below, including a missing row or unregistered key, is caught by
            // the outer handler, logged, and turns into a null result.
            final PlanningConfig planningConfig = dbHelper.getSpecificConfiguration(planningLevel, key, planningId);
            final String mergedConfiguration = planningConfig.getConfiguration();
            if (TextUtils.isEmpty(mergedConfiguration)) return defaultJson;

            JSONObject jsonDB = new JSONObject(mergedConfiguration);

            if (defaultConfig.getCanInherit()) {
                // Each call writes into and returns jsonDB itself, so the four steps correct the
                // same object one setting at a time, using the default object's value when the
                // stored one is out of range.
                JSONObject autoPlanningStartConfiguration0 = mergeConfig("Consult", jsonDB, defaultJson,
                        new JSONObject(defaultConfig.getMinValue()).getInt("Consult"),
                        new JSONObject(defaultConfig.getMaxValue()).getInt("Consult"));
                JSONObject autoPlanningStartConfiguration1 = mergeConfig(AppConstants.KEY_AUTOP_START_PLANNING_STATUS, autoPlanningStartConfiguration0, defaultJson,
                        new JSONObject(defaultConfig.getMinValue()).getInt(AppConstants.KEY_AUTOP_START_PLANNING_STATUS),
                        new JSONObject(defaultConfig.getMaxValue()).getInt(AppConstants.KEY_AUTOP_START_PLANNING_STATUS));
                JSONObject autoPlanningStartConfiguration2 = mergeConfig(AppConstants.KEY_AUTOP_START_PLANNING_POPUP, autoPlanningStartConfiguration1, defaultJson,
                        new JSONObject(defaultConfig.getMinValue()).getInt(AppConstants.KEY_AUTOP_START_PLANNING_POPUP),
                        new JSONObject(defaultConfig.getMaxValue()).getInt(AppConstants.KEY_AUTOP_START_PLANNING_POPUP));
                // Geo is an array, so the limits are unused. mergeConfig only keeps the stored
                // array or copies the default one.
                JSONObject autoPlanningStartConfiguration3 = mergeConfig("Geo", autoPlanningStartConfiguration2, defaultJson,
                        0,
                        0);
                mergedJson = autoPlanningStartConfiguration3;
            }

        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, "getAutoPlanningStartConfiguration()" + Log.getStackTraceString(e));
        }

        return mergedJson;
    }

    /**
     * Mutates mainJson in place and returns it. For integer settings a value outside [minVal,
     * maxVal] is replaced by auxJson's value. For Geo a missing or non-array value is replaced by
     * auxJson's array.
     */
    private JSONObject mergeConfig(String settingName, JSONObject mainJson, JSONObject auxJson, int minVal, int maxVal) {
        if (!settingName.equals("Geo")) {
            int value = 0;
            try {
                // A missing or non-integer value leaves value at 0, so with a range of 0 to 1 it
                // is stored as 0 rather than taken from auxJson.
                value = mainJson.getInt(settingName);
            } catch (Exception e) {
            } finally {
                try {
                    // A missing setting in auxJson makes getInt throw, and the setting is then
                    // left untouched and the error logged.
                    mainJson.put(settingName, value < minVal || value > maxVal ? auxJson.getInt(settingName) : value);
                } catch (Exception e) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, Log.getStackTraceString(e));
                }
            }
        } else {
            JSONArray value = null;
            try {
                value = mainJson.getJSONArray(settingName);
            } catch (Exception e) {
            } finally {
                try {
                    mainJson.put(settingName, value != null ? value : auxJson.getJSONArray(settingName));
                } catch (Exception e) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, Log.getStackTraceString(e));
                }
            }
        }
        return mainJson;
    }

    /**
     * Top of the chain, so there is no parent lookup. The trip row is the fallback and
     * parentConfig, the child's value, is the preferred layer.
     */
    private String getConfigurationTrip(String key, long planningId, final int configLength, final String parentConfig, boolean mustCheckDeeper, String defaultValue, String minValue, String maxValue) {
        final PlanningConfig planningConfig = dbHelper.getSpecificConfiguration(PlanningLevel.TRIP, key, planningId);
        // The row is dereferenced without a null check, so the caller must pass an id that has a
        // trip row.
        final String configuration = planningConfig.getConfiguration();

        String mergedConfiguration = configuration;
        if (mustCheckDeeper) {
            mergedConfiguration = mergeConfigs(planningConfig.getConfiguration(), parentConfig, configLength, defaultValue, minValue, maxValue);
        }
        return mergedConfiguration;
    }

    /**
     * The place row fills the gaps of the child value. If fields are still missing and the row has
     * a parent, the partly merged result is carried up to the trip.
     */
    private String getConfigurationPlace(String key, long trip_id, final int configLength, final String parentConfig, boolean mustCheckDeeper, String defaultValue, String minValue, String maxValue) {
        final PlanningConfig planningConfig = dbHelper.getSpecificConfiguration(PlanningLevel.PLACE, key, trip_id);
        final String configuration = planningConfig.getConfiguration();

        String mergedConfiguration = configuration;
        if (mustCheckDeeper) {
            mergedConfiguration = mergeConfigs(planningConfig.getConfiguration(), parentConfig, configLength, defaultValue, minValue, maxValue);
        }

        final long parentId = planningConfig.getParentId();
        // A parent id of 0 means no parent, so the walk stops and the caller's functional and
        // default layers fill what remains.
        if (mustCheckDeeper && configIsCheckDeeperNeeded(mergedConfiguration, configLength) && 0L != parentId) {
            mergedConfiguration = getConfigurationTrip(key, parentId, configLength, mergedConfiguration, true, defaultValue, minValue, maxValue);
        }
        return mergedConfiguration;
    }

    /**
     * Same pattern as the place walker, one level lower: the job row fills gaps in the product
     * value and passes what remains up to the place.
     */
    private String getConfigurationJob(String key, long place_id, final int configLength, final String parentConfig, boolean mustCheckDeeper, String defaultValue, String minValue, String maxValue) {
        final PlanningConfig planningConfig = dbHelper.getSpecificConfiguration(PlanningLevel.JOB, key, place_id);
        final String configuration = planningConfig.getConfiguration();

        String mergedConfiguration = configuration;
        if (mustCheckDeeper) {
            mergedConfiguration = mergeConfigs(planningConfig.getConfiguration(), parentConfig, configLength, defaultValue, minValue, maxValue);
        }

        final long parentId = planningConfig.getParentId();
        if (mustCheckDeeper && configIsCheckDeeperNeeded(mergedConfiguration, configLength) && 0L != parentId) {
            mergedConfiguration = getConfigurationPlace(key, parentId, configLength, mergedConfiguration, true, defaultValue, minValue, maxValue);
        }
        return mergedConfiguration;
    }

    /**
     * Entry point for product lookups. No child value exists, so the product row is the only layer
     * merged here.
     */
    private String getConfigurationProduct(String key, long product_id, final int configLength, boolean mustCheckDeeper, String defaultValue, String minValue, String maxValue) {
        final PlanningConfig planningConfig = dbHelper.getSpecificConfiguration(PlanningLevel.PRODUCT, key, product_id);
        final String configuration = planningConfig.getConfiguration();

        String mergedConfiguration = configuration;
        if (mustCheckDeeper) {
            // With an empty fallback, empty fields stay empty while invalid ones are reset to the
            // key's default.
            mergedConfiguration = mergeConfigs("", configuration, configLength, defaultValue, minValue, maxValue);
        }

        final long parentId = planningConfig.getParentId();
        // A product row is range checked on its own. When fields are missing, its raw value becomes
        // the preferred layer for the job merge, which does the range checks.
        if (mustCheckDeeper && configIsCheckDeeperNeeded(configuration, configLength) && 0L != parentId) {
            mergedConfiguration = getConfigurationJob(key, parentId, configLength, configuration, true, defaultValue, minValue, maxValue);
        }
        // Without a parent, or when the raw row is complete, the range-checked product value is
        // returned as is.
        return mergedConfiguration;
    }

    /**
     * True when any field is empty or the split gives fewer than configLength fields. With
     * configLength 3, "1;;3", "1;2" and "1;2;" are all incomplete, the last because split drops
     * its trailing empty field.
     */
    private boolean configIsCheckDeeperNeeded(final String mergedConfiguration, final int configLength) {
        final String splitMergedConfiguration[] = mergedConfiguration.split(";");
        boolean configNotFull = splitMergedConfiguration.length < configLength;
        for (String s : splitMergedConfiguration) {
            if (s.isEmpty()) {
                configNotFull = true;
            }
        }
        return configNotFull;
    }

    /**
     * parentConfiguration is the preferred layer and defaultConfiguration fills its gaps. For
     * example, primary "5;;x", fallback "1;2;3;4", defaults "1;1;0;0" and range 0..3 per field: 5
     * and x become defaults 1 and 0, the gap takes 2, the missing fourth field takes 4, then the
     * final check blanks 4, giving "1;2;0;".
     */
    private String mergeConfigs(final String defaultConfiguration, final String parentConfiguration, final int configLength, final String defaultValue, final String minValue, final String maxValue) {
        String[] resultConfig = new String[configLength];
        final String[] splitConfiguration = parentConfiguration.split(";");
        final String[] splitDefaultConfiguration = defaultConfiguration.split(";");
        final String[] defaultValues = defaultValue.split(";");
        final String[] minValues = minValue.split(";");
        final String[] maxValues = maxValue.split(";");
        int resultI = 0;
        // Fields of the preferred layer beyond configLength are ignored.
        for (String s : splitConfiguration) {
            if (resultI < configLength) {
                // An empty field takes the fallback field when that one is non-empty, otherwise it
                // stays empty. The fallback value is not range checked until the output pass.
                if (s != null && s.isEmpty()) {
                    if (splitDefaultConfiguration.length > resultI && !splitDefaultConfiguration[resultI].isEmpty()) {
                        splitConfiguration[resultI] = splitDefaultConfiguration[resultI];
                    } else {
                        // Not modifying s
                    }
                } else {
                    // A non-empty field that is not an integer or lies outside its limits is
                    // replaced by the key's default field, not by the fallback field.
                    if (valueIsNotIntegerOrOutOfRange(s, minValues[resultI], maxValues[resultI])) {
                        splitConfiguration[resultI] = defaultValues[resultI];
                    } else {
                        // Not modifying s
                    }
                }
                resultConfig[resultI] = splitConfiguration[resultI];
                resultI++;
            }
        }

        // When the preferred layer has fewer fields, the remaining positions are copied from the
        // fallback, up to configLength.
        while (resultI < splitDefaultConfiguration.length && resultI < configLength) {
            resultConfig[resultI] = splitDefaultConfiguration[resultI];
            resultI++;
        }

        StringBuilder mergedConfiguration = new StringBuilder();
        // Every value is checked once more, so a fallback or default value out of range is written
        // as an empty field. The separators always give configLength fields, with null slots left
        // empty.
        for (int i = 0, j = 0; i < configLength; i++, j++) {
            final String configValue = resultConfig[i];
            if (configValue != null && !configValue.isEmpty()) {
                mergedConfiguration.append(valueIsNotIntegerOrOutOfRange(configValue, minValues[j], maxValues[j]) ? "" : configValue);
            }
            if (j + 1 < configLength) {
                mergedConfiguration.append(";");
            }
        }
        return mergedConfiguration.toString();
    }

    private boolean valueIsIntegerAndOverMaximum(String configValue, String maxValue) {
        try {
            int value = Integer.parseInt(configValue);
            int maxValueInt = Integer.parseInt(maxValue);
            return value > maxValueInt;
        } catch (NumberFormatException nfe) {
            return true;
        }
    }

    /**
     * Spaces in the value are removed before parsing, so " 3" counts as 3 and a blank field counts
     * as non-integer. Limits that do not parse also make the result true.
     */
    private boolean valueIsNotIntegerOrOutOfRange(String configValue, String minValue, String maxValue) {
        try {
            int value = Integer.parseInt(configValue.replaceAll("\\s", ""));
            int minValueInt = Integer.parseInt(minValue);
            int maxValueInt = Integer.parseInt(maxValue);
            return value < minValueInt || value > maxValueInt;
        } catch (NumberFormatException nfe) {

        }
        return true;
    }

    /**
     * Separates expected absences from real parse errors. Missing key, missing module section,
     * missing planningDefault and the message for parsing an empty string are treated as normal,
     * and a null message is also not reported.
     */
    private boolean isRealException(Exception ex, String key, String moduleName) {
        final String noValueMessage = "No value for " + key;
        final String noValueMessageForModule = "No value for " + moduleName;
        return ex.getMessage() != null && !ex.getMessage().equals(noValueMessage)
                && !ex.getMessage().equals("End of input at character 0 of ")
                && !ex.getMessage().equals(noValueMessageForModule)
                && !ex.getMessage().equals("No value for planningDefault");
    }

    private static final class LazyHolder {
        static final PlanningConfigDAL INSTANCE = new PlanningConfigDAL();
    }
}
