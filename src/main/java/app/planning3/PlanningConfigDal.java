/*
 * Resolves planning settings by type key from three sources: item-level values from
 * PlanningDatabase, the "FunctionalConfig" JSON string in shared preferences, and built-in
 * defaults registered in the constructor. Most values are ';'-separated positions. For types that
 * can inherit, gaps at a product, job or place item are filled by walking up through job, place
 * and trip, then from planningDefault in the stored config, then from the built-in defaults, with
 * mergeValues range-checking each position. Other readers return the globalSettings and
 * textMessaging sections, third-party JSON arrays and a bounded auto-planning object. One shared
 * instance lives in Holder, and every call reads the store and preferences anew, with no cache.
 */
package app.planning3;

import android.content.Context;
import android.text.TextUtils;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events.SharedPreferencesWrapper;
import app.files.FilesUtility;
import app.flex.FlexApplication;
import app.pallet.NamedId;
import app.pallet.PlanningEntry;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.domainModel.DefaultConfig;

public final class PlanningConfigDal implements PlanningConfig {
    /**
     * Maps each type key to its built-in DefaultConfig and is filled only in the constructor.
     * Looking up a key that is not registered returns null, so getValues, getJsonArray and
     * getGlobalSettings throw NullPointerException for it.
     */
    public final Map configs;
    /**
     * Source of item-level values. getPlanningConfigForItem returns a NamedId whose name is the
     * stored value and whose id is used to look up the next level up.
     */
    public final PlanningDatabase dataStore;

    /**
     * Holder idiom: instance is created when Holder is first initialized, which getInstance
     * triggers, and the JVM runs class initialization once even across threads.
     */
    public abstract static class Holder {
        public static final PlanningConfigDal instance = new PlanningConfigDal();
    }

    private PlanningConfigDal() {
        this.configs = new HashMap();
        this.dataStore = PlanningDatabase.getInstance();
        // Within each entry, all three strings have the same count of ';' positions.
        // expectedLength is taken from the default string, and mergeValues indexes the min and max
        // strings by the same positions, so a shorter string would throw
        // ArrayIndexOutOfBoundsException.
        this.configs.put("200", new DefaultConfig("1;1;1;1;1;1;1", "0;0;0;0;0;0;0", "1;1;1;1;1;1;1", true));
        this.configs.put("201", new DefaultConfig("1;1;0;0;0", "0;0;0;0;0", "3;3;5;1;1", true));
        this.configs.put("202", new DefaultConfig(" ; ;0", " ; ;0", " ; ;1", false));
        this.configs.put("203", new DefaultConfig("2;0;2;3", "0;0;0;3", "2;1;2;5", true));
        this.configs.put("204", new DefaultConfig("0;0;1;1;0;0;0;0", "0;0;0;0;0;0;0;0", "1;1;1;1;11;11;11;11", true));
        this.configs.put("205", new DefaultConfig("1;1;0;1;0;0;1", "0;0;0;0;0;0;0", "2;2;1;3;2;1;3", true));
        this.configs.put("206", new DefaultConfig("0", "0", "1", false));
        this.configs.put("207", new DefaultConfig("0", "0", String.valueOf(Integer.MAX_VALUE), false));
        this.configs.put("atHome", new DefaultConfig("0;0", "0;0", "2;1", false));
        this.configs.put("atWork", new DefaultConfig("0;1;1;0;0;0;2;1;0;0;0;0;0", "0;0;0;0;0;0;0;0;0;0;0;0;0", "1;1;1;2;3;2;2;1;4;1;3;3;1", false));
        this.configs.put("general", new DefaultConfig("1;18;0;1;0;0;1;0;0;2;1;0;0;0;1;1;0;100;0", "0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;5;0", "2;90;1;2;1;1;2;1;1;16383;10;1;1;255;1;1;1;1000;1", false));
        // thirdParty and AutoPlanning hold JSON text rather than positions. Since neither contains
        // ';', each counts as a single position.
        this.configs.put("thirdParty", new DefaultConfig("[]", "", "", false));
        this.configs.put("AutoPlanning", new DefaultConfig("{\"Consult\":0,\"Status\":0,\"Popup\":0,\"Geo\":[]}", "{\"Consult\":0,\"Status\":0,\"Popup\":0,\"Geo\":[]}", "{\"Consult\":1,\"Status\":1,\"Popup\":2,\"Geo\":[]}", true));
    }

    /**
     * Returns the shared instance typed as the interface.
     */
    public static PlanningConfig getInstance() {
        return PlanningConfigDal.Holder.instance;
    }

    @Override
    public JSONArray getThirdPartyByName(PlanningEntry planningEntry, String name) {
        JSONArray thirdPartyArray = this.getJsonArray("thirdParty", planningEntry.getItemId(), planningEntry.getItemType());
        // With no name to match, or no array, the whole array is returned unfiltered, which may be
        // null.
        if (thirdPartyArray != null && name != null && !name.isEmpty()) {
            JSONObject foundThirdParty = null;

            for (int i = 0; i < thirdPartyArray.length(); ++i) {
                try {
                    JSONObject thirdParty = thirdPartyArray.getJSONObject(i);
                    // Only the stored name is trimmed; name is compared as given, ignoring case,
                    // and the first match wins.
                    if (thirdParty.has("name") && thirdParty.getString("name").trim().equalsIgnoreCase(name)) {
                        foundThirdParty = thirdParty;
                        break;
                    }
                } catch (JSONException e) {
                    // A non-object element is logged and skipped, and the scan goes on to the next
                    // one.
                    Log.e("PlanningConfigDAL", "Invalid JSON object", e);
                }
            }

            if (foundThirdParty != null) {
                JSONArray result = new JSONArray();
                result.put(foundThirdParty);
                return result;
            } else {
                // A name that is given but not found yields null, not an empty array.
                return null;
            }
        } else {
            return thirdPartyArray;
        }
    }

    /**
     * Returns the positions for a type at an item. The item-level chain from selectValue is used
     * alone when it is complete or the type cannot inherit. Otherwise that partial value is merged
     * over planningDefault from the stored config and then over the built-in defaults.
     */
    @Override
    public String[] getValues(String type, long planningId, PlanningLevel planningLevel) {
        DefaultConfig planningSetting = (DefaultConfig)this.configs.get(type);
        boolean hasDefaults = planningSetting.getCanInherit();
        String defaultValues = planningSetting.getDefaultValue();
        int expectedLength = defaultValues.split(";").length;
        String globalDefaults = "";
        // Level NONE skips the item lookup, so only the stored planningDefault and built-in
        // defaults apply.
        if (!planningLevel.equals(PlanningLevel.NONE)) {
            String result = this.selectValue(type, planningId, planningLevel, planningSetting, hasDefaults, expectedLength);
            // A type that cannot inherit returns its item value as stored, even with missing
            // positions, and without a range check.
            if (!hasDefaults || !this.hasMissingValues(result, expectedLength)) {
                try {
                    // Wrapping the value under the type key lets org.json test whether it is a
                    // JSON array. Any value that is not one throws here and falls through to the
                    // split.
                    JSONObject jsonObject = new JSONObject("{\"" + type + "\":" + result + "}");
                    JSONArray jsonArray = jsonObject.getJSONArray(type);
                    // An empty JSON array is not returned here; it falls through to the split
                    // below as well.
                    if (jsonArray.length() > 0) {
                        String[] rca = new String[jsonArray.length()];

                        for(int i = 0; i < jsonArray.length(); ++i) {
                            rca[i] = jsonArray.getString(i);
                        }

                        return rca;
                    }
                } catch (JSONException e) {
                    // not a JSON array, fall back to the ';'-separated form
                }

                return result.split(";");
            }

            // Reached only when the type inherits and positions are missing. The partial item
            // value becomes the highest-priority layer for the merges below.
            globalDefaults = result;
        }

        // The stored string is read on every call. An empty string fails to parse, parseJson
        // returns null, and getPlanningDefault then gives an empty global layer.
        String globalConfig = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("FunctionalConfig", "");
        JSONObject rootObject = this.parseJson(type, globalConfig);
        String globalSettings = this.getPlanningDefault(type, rootObject, "");
        // Whitespace is removed from the stored planningDefault text before it is merged.
        globalSettings = globalSettings.replaceAll("\\s", "");
        // The item-level partial value wins per position and planningDefault fills its gaps. For
        // example, partial 1;;0 over global 2;2;2 gives 1;2;0 when each number is within range.
        globalSettings = this.mergeValues(globalSettings, globalDefaults, expectedLength, planningSetting.getDefaultValue(), planningSetting.getMinValue(), planningSetting.getMaxValue());
        // Built-in defaults then fill every position the first merge left empty, including
        // positions it emptied for being out of range.
        String finalResult = this.mergeValues(defaultValues, globalSettings, expectedLength, planningSetting.getDefaultValue(), planningSetting.getMinValue(), planningSetting.getMaxValue());
        return finalResult.split(";");
    }

    /**
     * A value counts as incomplete when it has fewer positions than expected or any empty one.
     * String.split drops trailing empties, so 1;; counts as a single position, while 1;;2 has an
     * empty middle one.
     */
    public boolean hasMissingValues(String values, int expectedLength) {
        String[] splitValues = values.split(";");
        boolean result = splitValues.length < expectedLength;

        for (String value : splitValues) {
            if (value.isEmpty()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Starts the level chain at the item's own level. An id of -1, or a level without a case,
     * gives an empty string, which hasMissingValues reports as missing.
     */
    public String selectValue(String type, long planningId, PlanningLevel planningLevel, DefaultConfig planningSetting, boolean hasDefaults, int expectedLength) {
        if (planningId != -1L) {
            switch(planningLevel) {
                case TRIP:
                    return this.resolveTripValue(type, planningId, expectedLength, "", hasDefaults, planningSetting.getDefaultValue(), planningSetting.getMinValue(), planningSetting.getMaxValue());
                case PLACE:
                    return this.resolvePlaceValue(type, planningId, expectedLength, "", hasDefaults, planningSetting.getDefaultValue(), planningSetting.getMinValue(), planningSetting.getMaxValue());
                case JOB:
                    return this.resolveJobValue(type, planningId, expectedLength, "", hasDefaults, planningSetting.getDefaultValue(), planningSetting.getMinValue(), planningSetting.getMaxValue());
                case PRODUCT:
                    // The product level takes no previous value because the chain always starts
                    // there.
                    return this.resolveProductValue(type, planningId, expectedLength, hasDefaults, planningSetting.getDefaultValue(), planningSetting.getMinValue(), planningSetting.getMaxValue());
                default:
                    Log.d("PlanningConfigDAL", "table is null");
            }
        }

        return "";
    }

    /**
     * The product value is range checked on its own. Its gaps are filled from the job level, looked
     * up with the id returned alongside the product value, which climbs on from there. An id of 0
     * stops the walk.
     */
    public String resolveProductValue(String type, long planningId, int expectedLength, boolean hasDefaults, String valuesRange, String rangeMin, String rangeMax) {
        NamedId config = this.dataStore.getPlanningConfigForItem(PlanningLevel.PRODUCT, type, planningId);
        String productRes = config.getName();
        if (hasDefaults && this.hasMissingValues(productRes, expectedLength) && 0L != config.getId()) {
            return this.resolveJobValue(type, config.getId(), expectedLength, productRes, true, valuesRange, rangeMin, rangeMax);
        } else {
            // Merging with empty defaults fills nothing, so gaps stay empty, and out-of-range
            // positions take the built-in default passed as valuesRange. A non-inheriting value
            // comes back unchanged.
            return hasDefaults ? this.mergeValues("", productRes, expectedLength, valuesRange, rangeMin, rangeMax) : productRes;
        }
    }

    /**
     * Merges the place value under previousValue, so the lower level keeps every position it has
     * and place fills the rest. If gaps remain and the returned id is nonzero, the trip level is
     * tried with the merged value.
     */
    public String resolvePlaceValue(String type, long planningId, int expectedLength, String previousValue, boolean hasDefaults, String valuesRange, String rangeMin, String rangeMax) {
        NamedId config = this.dataStore.getPlanningConfigForItem(PlanningLevel.PLACE, type, planningId);
        String placeRes = config.getName();
        // For example, previous 1;; over place 0;2;3 gives 1;2;3. The split keeps only 1, and
        // copyRemaining supplies positions 1 and 2 from the place value.
        placeRes = hasDefaults ? this.mergeValues(config.getName(), previousValue, expectedLength, valuesRange, rangeMin, rangeMax) : placeRes;
        if (hasDefaults && this.hasMissingValues(placeRes, expectedLength) && 0L != config.getId()) {
            return this.resolveTripValue(type, config.getId(), expectedLength, placeRes, true, valuesRange, rangeMin, rangeMax);
        } else {
            return placeRes;
        }
    }

    /**
     * Uses the same merge as the place level, but remaining gaps climb to the place level, which
     * may climb on to trip. The chain has no cycle, so it ends at trip at the latest.
     */
    public String resolveJobValue(String type, long planningId, int expectedLength, String previousValue, boolean hasDefaults, String valuesRange, String rangeMin, String rangeMax) {
        NamedId config = this.dataStore.getPlanningConfigForItem(PlanningLevel.JOB, type, planningId);
        String jobRes = config.getName();
        jobRes = hasDefaults ? this.mergeValues(config.getName(), previousValue, expectedLength, valuesRange, rangeMin, rangeMax) : jobRes;
        if (hasDefaults && this.hasMissingValues(jobRes, expectedLength) && 0L != config.getId()) {
            return this.resolvePlaceValue(type, config.getId(), expectedLength, jobRes, true, valuesRange, rangeMin, rangeMax);
        } else {
            return jobRes;
        }
    }

    /**
     * Top of the chain: trip fills gaps from its own value and never climbs further. Anything
     * still missing is left for getValues to fill from planningDefault and built-in defaults.
     */
    public String resolveTripValue(String type, long planningId, int expectedLength, String previousValue, boolean hasDefaults, String valuesRange, String rangeMin, String rangeMax) {
        NamedId config = this.dataStore.getPlanningConfigForItem(PlanningLevel.TRIP, type, planningId);
        String res = config.getName();
        res = hasDefaults ? this.mergeValues(config.getName(), previousValue, expectedLength, valuesRange, rangeMin, rangeMax) : res;
        return res;
    }

    /**
     * Splits textMessaging[type] from the stored config on ';'. A missing section or key, or an
     * unparsable config, yields an empty array. Unlike getGlobalSettings, no built-in defaults or
     * range checks apply here.
     */
    @Override
    public String[] getTextMessaging(String type) {
        Context context = FlexApplication.getAppContext();
        String functionalConfig = SharedPreferencesWrapper.getInstance(context).readString("FunctionalConfig", "");
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(functionalConfig);
        } catch (JSONException e) {
            if (this.shouldLogError(e, type, "textMessaging")) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(e));
            }
        }

        String response = "";
        if (jsonObject != null) {
            try {
                response = jsonObject.getJSONObject("textMessaging").getString(type);
            } catch (JSONException e) {
                if (this.shouldLogError(e, type, "textMessaging")) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(e));
                }
            }
        }

        return TextUtils.isEmpty(response) ? new String[0] : response.split(";");
    }

    /**
     * Returns the item-level chain value parsed as a JSON array. Level NONE gives null, and so
     * does any text that is not a JSON array, including the empty string selectValue returns for
     * id -1.
     */
    @Override
    public JSONArray getJsonArray(String settings, long planningId, PlanningLevel planningLevel) {
        if (planningLevel.equals(PlanningLevel.NONE)) {
            return null;
        } else {
            JSONArray array = null;
            DefaultConfig planningSettings = (DefaultConfig)this.configs.get(settings);
            boolean hasDefaults = planningSettings.getCanInherit();
            String defaultValues = planningSettings.getDefaultValue();
            int expectedLength = defaultValues.split(";").length;
            String result = this.selectValue(settings, planningId, planningLevel, planningSettings, hasDefaults, expectedLength);

            try {
                array = new JSONArray(result);
            } catch (JSONException e) {
                if (this.shouldLogError(e, "thirdParty", "globalSettings")) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(e));
                }
            }

            return array;
        }
    }

    /**
     * A thirdParty.txt file in storage takes precedence. Whenever its text is read, the stored
     * config is not consulted, so a file with bad JSON or no thirdParty key yields null.
     */
    @Override
    public JSONArray getThirdParties() {
        String thirdParty = FilesUtility.readTextFromStorage("thirdParty.txt");
        JSONArray thirdPartiesArr = null;
        if (thirdParty != null) {
            try {
                JSONObject thirdPartyJson = new JSONObject(thirdParty);
                if (thirdPartyJson.has("thirdParty")) {
                    thirdPartiesArr = thirdPartyJson.getJSONArray("thirdParty");
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "\"thirdParty.txt\" available, read thirdParty data from file content");
                }
            } catch (JSONException e) {
                Log.e("PlanningConfigDAL", "Exception while handling JSON", e);
            }
        } else {
            // Without the file, the array comes from planningDefault.thirdParty in the stored
            // config.
            String globalConfig = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("FunctionalConfig", "");
            JSONObject rootObject = null;

            try {
                rootObject = new JSONObject(globalConfig);
            } catch (JSONException e) {
                if (this.shouldLogError(e, "thirdParty", "globalSettings")) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(e));
                }
            }

            thirdPartiesArr = this.extractThirdParties(thirdPartiesArr, rootObject);
        }

        return thirdPartiesArr;
    }

    /**
     * Returns the given array unchanged when rootObject is null or has no
     * planningDefault.thirdParty. getThirdParties passes null, so in those cases the result is
     * null.
     */
    public JSONArray extractThirdParties(JSONArray thirdPartiesArr, JSONObject rootObject) {
        if (rootObject != null) {
            try {
                JSONObject planningDefault = rootObject.getJSONObject("planningDefault");
                thirdPartiesArr = planningDefault.getJSONArray("thirdParty");
            } catch (JSONException e) {
                if (this.shouldLogError(e, "thirdParty", "globalSettings")) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(e));
                }
            }
        }

        return thirdPartiesArr;
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object; type only affects which
     * failures are logged.
     */
    public JSONObject parseJson(String type, String functionalConfig) {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(functionalConfig);
        } catch (JSONException e) {
            if (this.shouldLogError(e, type, "textMessaging")) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(e));
            }
        }

        return jsonObject;
    }

    /**
     * Copies positions from iterator up to the shorter of fromArray2 and expectedLength into res.
     * Positions past the end of fromArray2 stay null, and mergeValues writes those as empty.
     */
    public void copyRemaining(int expectedLength, String[] res, String[] fromArray2, int iterator) {
        for(int i = iterator; i < fromArray2.length && i < expectedLength; ++i) {
            res[i] = fromArray2[i];
        }

    }

    /**
     * Takes the id and level from the entry and runs the full getValues resolution.
     */
    @Override
    public String[] getValuesFor(String type, PlanningEntry planningEntry) {
        return this.getValues(type, planningEntry.getItemId(), planningEntry.getItemType());
    }

    /**
     * Returns the raw stored value at the entry's own level, with no inheritance, merging or range
     * check. It is null for a null entry or when the store returns null.
     */
    @Override
    public String getValue(PlanningEntry planningEntry, String type) {
        if (planningEntry == null) {
            return null;
        } else {
            NamedId config = this.dataStore.getPlanningConfigForItem(planningEntry.getItemType(), type, planningEntry.getItemId());
            return config == null ? null : config.getName();
        }
    }

    /**
     * Returns planningDefault[type] from the parsed config, or fallback when jsonObject is null.
     */
    public String getPlanningDefault(String type, JSONObject jsonObject, String fallback) {
        String response = fallback;
        if (jsonObject != null) {
            try {
                response = jsonObject.getJSONObject("planningDefault").getString(type);
            } catch (JSONException e) {
                String errEx = "No value for " + type;
                // The quiet messages are a missing key, empty input, a missing textMessaging or
                // planningDefault section, and a null planningDefault; these, and a null message,
                // keep fallback. Any other failure is logged and sets the result to empty,
                // overriding fallback.
                if (e.getMessage() != null && !e.getMessage().equals(errEx) && !e.getMessage().equals("End of input at character 0 of ") && !e.getMessage().equals("No value for textMessaging") && !e.getMessage().equals("No value for planningDefault") && !e.getMessage().equals("Value null at planningDefault of type org.json.JSONObject$1 cannot be converted to JSONObject")) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(e));
                    response = "";
                }
            }
        }

        return response;
    }

    /**
     * Merges globalSettings[type] over the built-in defaults before splitting, so missing or
     * out-of-range positions take the default. For instance, stored 1;9 gives 1;2 when the second
     * position allows 0..5 and defaults to 2.
     */
    @Override
    public String[] getGlobalSettings(String type) {
        Context context = FlexApplication.getAppContext();
        String functionalConfig = SharedPreferencesWrapper.getInstance(context).readString("FunctionalConfig", "");
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(functionalConfig);
        } catch (JSONException e) {
            if (this.shouldLogError(e, type, "globalSettings")) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(e));
            }
        }

        String response = "";
        if (jsonObject != null) {
            try {
                response = jsonObject.getJSONObject("globalSettings").getString(type);
            } catch (JSONException e) {
                if (this.shouldLogError(e, type, "globalSettings")) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "getConfiguration crashes on parsing the configuration in json " + Log.getStackTraceString(e));
                }
            }
        }

        DefaultConfig planningSettings = (DefaultConfig)this.configs.get(type);
        String defaultValues = planningSettings.getDefaultValue();
        int expectedLength = defaultValues.split(";").length;
        response = this.mergeValues(defaultValues, response, expectedLength, planningSettings.getDefaultValue(), planningSettings.getMinValue(), planningSettings.getMaxValue());
        return response.split(";");
    }

    @Override
    public JSONObject getAutoPlanningConfiguration(String type, long planningId, PlanningLevel planningLevel) {
        JSONObject returnValue = null;
        if (planningLevel.equals(PlanningLevel.NONE)) {
            return null;
        } else {
            try {
                DefaultConfig planningSettings = (DefaultConfig)this.configs.get(type);
                JSONObject defaultConfiguration = new JSONObject(planningSettings.getDefaultValue());
                NamedId config = this.dataStore.getPlanningConfigForItem(planningLevel, type, planningId);
                String value = config.getName();
                // A null or empty stored value returns the built-in default object as is.
                if (TextUtils.isEmpty(value)) {
                    return defaultConfiguration;
                }

                JSONObject configObject = new JSONObject(value);
                if (!planningSettings.getCanInherit()) {
                    return returnValue;
                }

                // The min and max strings are parsed as JSON objects and read by key, so they must
                // hold integer Consult, Status and Popup entries. Each call updates and returns
                // the same configObject.
                JSONObject returnObject = this.applyAutoPlanningLimit("Consult", configObject, defaultConfiguration, (new JSONObject(planningSettings.getMinValue())).getInt("Consult"), (new JSONObject(planningSettings.getMaxValue())).getInt("Consult"));
                returnObject = this.applyAutoPlanningLimit("Status", returnObject, defaultConfiguration, (new JSONObject(planningSettings.getMinValue())).getInt("Status"), (new JSONObject(planningSettings.getMaxValue())).getInt("Status"));
                returnObject = this.applyAutoPlanningLimit("Popup", returnObject, defaultConfiguration, (new JSONObject(planningSettings.getMinValue())).getInt("Popup"), (new JSONObject(planningSettings.getMaxValue())).getInt("Popup"));
                // Geo has no numeric bounds; the Geo branch ignores the 0, 0 limits.
                returnObject = this.applyAutoPlanningLimit("Geo", returnObject, defaultConfiguration, 0, 0);
                returnValue = returnObject;
            } catch (Exception e) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, "getAutoPlanningStartConfiguration()" + Log.getStackTraceString(e));
            }

            return returnValue;
        }
    }

    /**
     * Bounds are inclusive. With min 0 and max 2, a Popup of 3 is replaced by the default's Popup
     * and a Popup of 2 is kept. If the default lacks the key, the failure is logged and the key is
     * left as it was.
     */
    public JSONObject applyAutoPlanningLimit(String key, JSONObject configObject, JSONObject defaultConfiguration, int min, int max) {
        if (!key.equals("Geo")) {
            int value = 0;
            try {
                value = configObject.getInt(key);
            } catch (Exception e) {
                // a missing or non-numeric value is checked as 0
            }

            try {
                configObject.put(key, value >= min && value <= max ? value : defaultConfiguration.getInt(key));
            } catch (Exception e) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, Log.getStackTraceString(e));
            }
        } else {
            // Geo keeps the stored array. A missing or non-array Geo makes getJSONArray throw, and
            // the default array is put in its place.
            try {
                JSONArray value = configObject.getJSONArray(key);
                configObject.put(key, value == null ? defaultConfiguration.getJSONArray(key) : value);
            } catch (Exception e) {
                try {
                    configObject.put(key, defaultConfiguration.getJSONArray(key));
                } catch (Exception putException) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, Log.getStackTraceString(putException));
                }
            }
        }

        return configObject;
    }

    /**
     * Builds a ';' string of expectedLength positions in which settings wins per position and
     * defaultValues fills the gaps. Nonempty out-of-range values take the matching position of
     * valuesRange, and a second pass empties anything still out of range or non-numeric.
     */
    public String mergeValues(String defaultValues, String settings, int expectedLength, String valuesRange, String rangeMin, String rangeMax) {
        String[] res = new String[expectedLength];
        // split drops trailing empties, so values may be shorter than expectedLength; the missing
        // tail comes from defaults through copyRemaining. Positions beyond expectedLength are
        // ignored.
        String[] values = settings.split(";");
        String[] defaults = defaultValues.split(";");
        String[] range = valuesRange.split(";");
        String[] min = rangeMin.split(";");
        String[] max = rangeMax.split(";");
        int iterator = 0;

        // For example, with defaults 1;1;0, settings 5;;2, valuesRange 1;1;0 and limits 0..3
        // everywhere, 5 is out of range and becomes 1, the empty slot takes the default 1, and 2
        // is kept, giving 1;1;2.
        for (String value : values) {
            if (iterator < expectedLength) {
                if (value != null && !value.isEmpty()) {
                    if (this.isOutOfRange(value, min[iterator], max[iterator])) {
                        values[iterator] = range[iterator];
                    }
                } else if (defaults.length > iterator && !defaults[iterator].isEmpty()) {
                    values[iterator] = defaults[iterator];
                }

                res[iterator] = values[iterator];
                ++iterator;
            }
        }

        this.copyRemaining(expectedLength, res, defaults, iterator);
        StringBuilder builder = new StringBuilder();
        int baseIndex = 0;

        // Out-of-range and non-numeric entries are written as empty. A position whose replacement
        // is itself out of range therefore ends up empty, and hasMissingValues reports it.
        for (String current : res) {
            if (current != null && !current.isEmpty()) {
                String finalVal = this.isOutOfRange(current, min[baseIndex], max[baseIndex]) ? "" : current;
                builder.append(finalVal);
            }

            ++baseIndex;
            // Separators go only between positions, so the output always has expectedLength
            // positions; for example, three empty positions give ;;.
            if (baseIndex < expectedLength) {
                builder.append(";");
            }
        }

        return builder.toString();
    }

    /**
     * Bounds are inclusive, and only value has its whitespace removed. A non-numeric min or max
     * also makes the result true, for example any value against a min of a single space.
     */
    public boolean isOutOfRange(String value, String min, String max) {
        boolean outOfRange = true;

        try {
            int intVal = Integer.parseInt(value.replaceAll("\\s", ""));
            int intMin = Integer.parseInt(min);
            int intMax = Integer.parseInt(max);
            outOfRange = intVal < intMin || intVal > intMax;
        } catch (NumberFormatException e) {
            // non-numeric values count as out of range
        }

        return outOfRange;
    }

    /**
     * Returns false for a null message and for the absences expected in normal use: empty input,
     * no key for type, no key for the named section, and no planningDefault. Only other messages
     * are logged by callers.
     */
    public boolean shouldLogError(Exception exception, String type, String textMessaging) {
        String errorException = "No value for " + type;
        String errorException2 = "No value for " + textMessaging;
        return exception.getMessage() != null && !exception.getMessage().equals(errorException) && !exception.getMessage().equals("End of input at character 0 of ") && !exception.getMessage().equals(errorException2) && !exception.getMessage().equals("No value for planningDefault");
    }
}
