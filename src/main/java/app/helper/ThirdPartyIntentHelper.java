/*
 * Turns a JSON description of an Android intent into an Intent and starts it from an Activity.
 * parseExtras first calls parseBasicFields to fill an IntentData holder and the plain extras list,
 * then adds the array, array-list and parcelable extras. buildIntent and launchThirdPartyApp both
 * pass those results to NavigationParser.createIntent. startIntentForResult is the entry that
 * checks withResult: it starts with request code 1010 when that is "true" and otherwise hands over
 * to launchThirdPartyApp, which uses request code 1013 or the package's launch intent. Each call
 * fills its own fresh holder and lists, so nothing is shared between calls.
 */
package app.helper;

import app.flex.FlexApplication;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.parsers.NavigationParser;
import com.galdavik.txflexapp.parsers.navigation.Extra;
import com.galdavik.txflexapp.parsers.navigation.ExtraArray;
import com.galdavik.txflexapp.parsers.navigation.ExtraParcelable;
import com.galdavik.txflexapp.utility.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThirdPartyIntentHelper {
    /**
     * Mutable holder filled by parseBasicFields; each field stays null, and flags stays empty,
     * when its JSON key is absent, which launchThirdPartyApp relies on to detect the package-only
     * case.
     */
    public static class IntentData {
        public String uri = null;
        public String packageName = null;
        public String action = null;
        public String className = null;
        /**
         * Raw list holding the Integer values read from the flags array, in JSON order.
         */
        public ArrayList flags = new ArrayList(); // list of integer
    }

    /**
     * Parses the JSON and builds an intent without starting it; returns null after logging when a
     * key inside the extras is missing or has the wrong shape. The two trailing createIntent
     * arguments are always null here.
     */
    @SuppressWarnings("unchecked")
    public static Intent buildIntent(JSONObject jsonObject) {
        IntentData data = new IntentData();
        ArrayList<Extra> extraList = new ArrayList<>();
        ArrayList<ExtraArray> stringExtrasArray = new ArrayList<>();
        ArrayList<ExtraArray> stringExtrasArrayList = new ArrayList<>();
        ArrayList<ExtraParcelable> parcelables = new ArrayList<>();

        try {
            parseExtras(jsonObject, data, extraList, stringExtrasArray, stringExtrasArrayList, parcelables);
        } catch (JSONException e) {
            Log.e("ThirdPartyIntentHelper", "JSONException during thirdPartyIntentCall", e);
            return null;
        }
        return NavigationParser.createIntent(data.uri, data.className, data.packageName,
                data.action, data.flags, extraList, stringExtrasArray, stringExtrasArrayList, parcelables, null, null);
    }

    /**
     * A null jsonObject only shows "App not found". With withResult equal to "true" after trimming
     * (case-sensitive, so "True" does not match), the intent must both build and resolve to an
     * activity before it is started with request code 1010; otherwise a toast is shown. Any other
     * withResult value, a missing key, or a JSONException while reading it falls through to
     * launchThirdPartyApp.
     */
    public static void startIntentForResult(Activity activity, JSONObject jsonObject) {
        if (jsonObject == null) {
            Toast.makeText(activity, "App not found", Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (
                        jsonObject.has("withResult")
                                && "true".equals(jsonObject.getString("withResult").trim())
                ) {
                    Intent intent = buildIntent(jsonObject);
                    if (intent != null && FlexApplication.getAppContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        activity.startActivityForResult(intent, 1010);
                    } else {
                        Toast.makeText(activity, "Intent to start the app is not correct.", Toast.LENGTH_SHORT).show();
                    }
                    // Returning here keeps the with-result path from also launching the app
                    // through launchThirdPartyApp.
                    return;
                }
            } catch (JSONException e) {
                Log.e("ThirdPartyIntentHelper", "JSONException in PlanningItemDetailFragment.onClick()", e);
            }
            launchThirdPartyApp(activity, jsonObject);
        }
    }


    /**
     * A parse failure shows a toast and starts nothing. If only a non-empty package is given, the
     * package's launch intent is started from the application context, so no result comes back to
     * the activity; an empty package string, or any of uri, class or action being set, goes
     * through createIntent instead.
     */
    public static void launchThirdPartyApp(Activity activity, JSONObject jsonObject) {
        IntentData data = new IntentData();
        ArrayList<Extra> extraList = new ArrayList<>();
        ArrayList<ExtraArray> stringExtrasArray = new ArrayList<>();
        ArrayList<ExtraArray> stringExtrasArrayList = new ArrayList<>();
        ArrayList<ExtraParcelable> parcelables = new ArrayList<>();
        try {
            parseExtras(jsonObject, data, extraList, stringExtrasArray, stringExtrasArrayList, parcelables);
        } catch (JSONException e) {
            Log.e("ThirdPartyIntentHelper", "JSONException during thirdPartyIntentCall", e);
            Toast.makeText(activity, "Intent to start the app is not correct.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (
                data.packageName != null
                        && !data.packageName.isEmpty()
                        && data.uri == null
                        && data.className == null
                        && data.action == null
        ) {
            // with only a package name given, start the package's launch intent
            Intent intent = FlexApplication.getAppContext().getPackageManager().getLaunchIntentForPackage(data.packageName);
            if (intent != null) {
                FlexApplication.getAppContext().startActivity(intent);
            } else {
                Log.d("ThirdPartyIntentHelper", "No launch intent from getLaunchIntentForPackage " + data.packageName);
                ToastUtil.showToast(activity, activity.getString(com.galdavik.txflexapp.R.string.single_messageCannotBeFound));
            }
        } else {
            // With flags present, the intent is started when queryIntentActivities lists at least
            // one match; otherwise, or without flags, resolveActivity decides. Both branches use
            // request code 1013, so onActivityResult sees the same code either way.
            Intent intent = NavigationParser.createIntent(data.uri, data.className, data.packageName,
                    data.action, data.flags, extraList, stringExtrasArray, stringExtrasArrayList, parcelables, null, null);
            if (
                    !data.flags.isEmpty()
                            && !FlexApplication.getAppContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()
            ) {
                activity.startActivityForResult(intent, 1013);
            } else if (FlexApplication.getAppContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                activity.startActivityForResult(intent, 1013);
            } else {
                Log.d("ThirdPartyIntentHelper", "No application available to handle this request.");
                ToastUtil.showToast(activity, activity.getString(com.galdavik.txflexapp.R.string.single_messageCannotBeFound));
            }
        }
    }

    /**
     * Reads action, uri, package, class, flags and extras into data and extras; action, uri and
     * class are trimmed, package is not, and the log lines print the raw values. Returns true only
     * for a null jsonObject, telling parseExtras to stop, and false otherwise. Example:
     * {"action":" x.y ","flags":[1,2]} gives action "x.y" and flags [1, 2].
     */
    public static boolean parseBasicFields(JSONObject jsonObject, IntentData data, ArrayList extras) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("action")) {
                data.action = jsonObject.getString("action").trim();
                Log.d("ThirdPartyIntentHelper", "intent action: " + jsonObject.getString("action"));
            }

            if (jsonObject.has("uri")) {
                data.uri = jsonObject.getString("uri").trim();
                Log.d("ThirdPartyIntentHelper", "intent uri: " + jsonObject.getString("uri"));
            }

            if (jsonObject.has("package")) {
                data.packageName = jsonObject.getString("package");
                Log.d("ThirdPartyIntentHelper", "intent package: " + jsonObject.getString("package"));
            }

            if (jsonObject.has("class")) {
                data.className = jsonObject.getString("class").trim();
                Log.d("ThirdPartyIntentHelper", "intent class: " + jsonObject.getString("class"));
            }

            if (jsonObject.has("flags")) {
                JSONArray jArray = jsonObject.getJSONArray("flags");
                for (int i = 0; i < jArray.length(); i++) {
                    int value = jArray.getInt(i);
                    data.flags.add(value);
                }
            }

            // Each extras element must have type, name and value; a missing one throws
            // JSONException partway, leaving data and extras holding what was read before it.
            if (jsonObject.has("extras")) {
                JSONArray jArray = jsonObject.getJSONArray("extras");
                for (int i = 0; i < jArray.length(); i++) {
                    String type = jsonObject.getJSONArray("extras").getJSONObject(i).getString("type");
                    String name = jsonObject.getJSONArray("extras").getJSONObject(i).getString("name");
                    String value = jsonObject.getJSONArray("extras").getJSONObject(i).getString("value");

                    extras.add(new Extra(type, name, value));
                }
            }
        } else {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static void parseExtras(JSONObject jsonObject, IntentData data, ArrayList extraList,
                                   ArrayList stringExtrasArray, ArrayList stringExtrasArrayList, ArrayList parcelables) throws JSONException {
        // Stopping on null input keeps the has() calls below from running on a null object.
        if (parseBasicFields(jsonObject, data, extraList)) return;
        // extrasArray and extrasArrayList are parsed identically, every value read as a string,
        // but land in separate lists.
        if (jsonObject.has("extrasArray")) {
            JSONArray jArray = jsonObject.getJSONArray("extrasArray");
            for (int i = 0; i < jArray.length(); i++) {
                String type = jsonObject.getJSONArray("extrasArray").getJSONObject(i).getString("type");
                String name = jsonObject.getJSONArray("extrasArray").getJSONObject(i).getString("name");
                JSONArray values = jsonObject.getJSONArray("extrasArray").getJSONObject(i).getJSONArray("values");
                ArrayList<String> stringValues = new ArrayList<>();
                for (int j = 0; j < values.length(); j++) {
                    stringValues.add(values.getString(j));
                }
                stringExtrasArray.add(new ExtraArray(type, name, stringValues));
            }
        }

        if (jsonObject.has("extrasArrayList")) {
            JSONArray jArray = jsonObject.getJSONArray("extrasArrayList");
            for (int i = 0; i < jArray.length(); i++) {
                String type = jsonObject.getJSONArray("extrasArrayList").getJSONObject(i).getString("type");
                String name = jsonObject.getJSONArray("extrasArrayList").getJSONObject(i).getString("name");
                JSONArray values = jsonObject.getJSONArray("extrasArrayList").getJSONObject(i).getJSONArray("values");
                ArrayList<String> stringValues = new ArrayList<>();
                for (int j = 0; j < values.length(); j++) {
                    stringValues.add(values.getString(j));
                }
                stringExtrasArrayList.add(new ExtraArray(type, name, stringValues));
            }
        }

        // Each value is read both as a string and as a JSON object, so the two lists match index
        // for index; a value that is not a JSON object throws JSONException.
        if (jsonObject.has("extraParcelable")) {
            JSONArray jArray = jsonObject.getJSONArray("extraParcelable");
            for (int i = 0; i < jArray.length(); i++) {
                String type = jsonObject.getJSONArray("extraParcelable").getJSONObject(i).getString("type");
                String name = jsonObject.getJSONArray("extraParcelable").getJSONObject(i).getString("name");
                JSONArray values = jsonObject.getJSONArray("extraParcelable").getJSONObject(i).getJSONArray("values");
                ArrayList<String> stringValues = new ArrayList<>();
                ArrayList<JSONObject> jsonValues = new ArrayList<>();
                for (int j = 0; j < values.length(); j++) {
                    stringValues.add(values.getString(j));
                    jsonValues.add(values.getJSONObject(j));
                }
                parcelables.add(new ExtraParcelable(type, name, stringValues, jsonValues));
            }
        }
    }
}
