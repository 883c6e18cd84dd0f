/*
 * Launches another app from a JSON description. thirdPartyIntentExtras reads the keys action, uri,
 * package, class, flags, extras, extrasArray and extrasArrayList into a PackageInfo and three
 * extra lists, and NavigationParser.createIntent builds the Intent from them.
 * launchThirdPartyApplication chooses between a result-waiting launch with request code 1010,
 * built by getThirdPartyIntentCall, and thirdPartyIntentCall, which uses either the package's
 * launch intent or the built intent. Parse and lookup failures are logged and shown as toasts
 * instead of being thrown.
 */
package com.galdavik.txflexapp.helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.parsers.NavigationParser;
import com.galdavik.txflexapp.parsers.navigation.Extra;
import com.galdavik.txflexapp.parsers.navigation.ExtraArray;
import com.galdavik.txflexapp.utility.ToastUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyIntentHelper {
    private static final String LOG_TAG = ThirdPartyIntentHelper.class.getSimpleName();

    /**
     * A null field means its key was absent, which lets thirdPartyIntentCall spot a description
     * that names only a package.
     */
    private static class PackageInfo {
        String uri = null;
        String packageTag = null;
        String action = null;
        String className = null;
        ArrayList<Integer> flagList = new ArrayList<>();

    }

    /**
     * Builds the intent for launching the third party application
     *
     * @param activity activity where we are
     * @param intent   JSON description of the intent to be created
     */
    public static void launchThirdPartyApplication(Activity activity, JSONObject intent) {
        // Only the string true after trimming, compared case-sensitively, enables result mode; a
        // missing or unreadable flag falls back to a plain launch.
        boolean waitThirdPartyResult = false;
        if (intent == null) {
            Toast.makeText(activity, "App not found", Toast.LENGTH_SHORT).show();
        } else {
            try { // check for "withResult" flag
                if (intent.has("withResult")
                        && "true".equals(intent.getString("withResult").trim())) {
                    waitThirdPartyResult = true;
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "JSONException in PlanningItemDetailFragment.onClick()", e);
            }

            if (waitThirdPartyResult) {
                Intent intentThirdPartyApp = getThirdPartyIntentCall(activity, intent);
                // Checking that an activity resolves first avoids startActivityForResult throwing
                // ActivityNotFoundException; a null intent from a parse error also ends in the
                // toast.
                if (intentThirdPartyApp != null && FlexApplication.getAppContext().getPackageManager().resolveActivity(intentThirdPartyApp, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    // The caller's onActivityResult receives the result under request code 1010.
                    activity.startActivityForResult(intentThirdPartyApp, 1010);
                } else {
                    Toast.makeText(activity, "Intent to start the app is not correct.", Toast.LENGTH_SHORT).show();
                }
            } else {
                thirdPartyIntentCall(activity, intent);
            }
        }
    }

    /**
     * Unlike getThirdPartyIntentCall, this method both builds and starts the intent, and a
     * description that names only a package skips createIntent.
     */
    public static void thirdPartyIntentCall(Activity activity, JSONObject intent) {
        PackageInfo pi = new PackageInfo();
        ArrayList<Extra> extras = new ArrayList<>();
        ArrayList<ExtraArray> extrasArray = new ArrayList<>();
        ArrayList<ExtraArray> extrasArrayList = new ArrayList<>();

        // A partly read description is not launched.
        try {
            thirdPartyIntentExtras(intent,pi,extras,extrasArray,extrasArrayList);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "JSONException during thirdPartyIntentCall", e);
            Toast.makeText(activity, "Intent to start the app is not correct.", Toast.LENGTH_SHORT).show();
            return;
        }

        //shortcut to start third party application
        if (pi.packageTag != null && !pi.packageTag.isEmpty() && pi.uri == null && pi.className == null && pi.action == null) {
            // For example a description holding only a package name opens that app through its
            // launch intent.
            Intent openAppIntent = FlexApplication.getAppContext().getPackageManager().getLaunchIntentForPackage(pi.packageTag);
            if (openAppIntent != null) {
                FlexApplication.getAppContext().startActivity(openAppIntent);
            } else {
                Log.d(LOG_TAG, "No launch intent from getLaunchIntentForPackage " + pi.packageTag);
                ToastUtility.showToastMessage(activity, activity.getString(R.string.msg_no_application_available_to_handle_this_request));
            }
        } else { // Standard compatible way
            Intent thirdPartyApp = NavigationParser.createIntent(pi.uri, pi.className, pi.packageTag, pi.action, pi.flagList, extras, extrasArray, extrasArrayList, null, null);
            // When flags are given and some activity matches, the app is started for a result with
            // request code 1013; otherwise a plain start is used if the intent resolves.
            if (!pi.flagList.isEmpty() && FlexApplication.getAppContext().getPackageManager().queryIntentActivities(thirdPartyApp, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                activity.startActivityForResult(thirdPartyApp, 1013);
            } else if (FlexApplication.getAppContext().getPackageManager().resolveActivity(thirdPartyApp, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                activity.startActivity(thirdPartyApp);
            } else { // Did not find any application to handle this
                Log.d(LOG_TAG, "No application available to handle this request.");
                ToastUtility.showToastMessage(activity, activity.getString(R.string.msg_no_application_available_to_handle_this_request));
            }
        }
    }

    /*
     * PackageInfo: starting point of the external app
     * Extra: a flat extra, with type, name and value strings
     * ExtraArray: an array or array list extra, with type, name and a list of string values
     * These object have data to make intent call to 3rd party app
     */
    private static void thirdPartyIntentExtras(JSONObject intent, PackageInfo pi, ArrayList<Extra> extras, ArrayList<ExtraArray> extrasArray, ArrayList<ExtraArray> extrasArrayList) throws JSONException {
        // A null description leaves every field null, so the caller builds an intent from nulls.
        if (intent == null) {
            return;
        }
        if (intent.has("action")) {
            pi.action = intent.getString("action").trim();
            Log.d(LOG_TAG, "intent action: " + intent.getString("action"));
        }
        if (intent.has("uri")) {
            pi.uri = intent.getString("uri").trim();
            Log.d(LOG_TAG, "intent uri: " + intent.getString("uri"));
        }
        if (intent.has("package")) {
            pi.packageTag = intent.getString("package");
            Log.d(LOG_TAG, "intent package: " + intent.getString("package"));
        }
        if (intent.has("class")) {
            pi.className = intent.getString("class").trim();
            Log.d(LOG_TAG, "intent class: " + intent.getString("class"));
        }
        if (intent.has("flags")) {
            JSONArray jsonFlags = intent.getJSONArray("flags");
            for (int i = 0; i < jsonFlags.length(); i++) {
                // A non-numeric flag throws JSONException, which abandons the whole description.
                int flag = jsonFlags.getInt(i);
                pi.flagList.add(flag);
            }
        }
        if (intent.has("extras")) {
            JSONArray jsonFlat = intent.getJSONArray("extras");
            for (int i = 0; i < jsonFlat.length(); i++) {
                // Each entry needs type, name and value strings; a missing key throws and the
                // launch is abandoned.
                String type = jsonFlat.getJSONObject(i).getString("type");
                String name = jsonFlat.getJSONObject(i).getString("name");
                String value = jsonFlat.getJSONObject(i).getString("value");
                extras.add(new Extra(type, name, value));
            }
        }
        // extrasArray and extrasArrayList share one JSON shape and differ only in the list they
        // fill, which createIntent receives separately.
        if (intent.has("extrasArray")) {
            JSONArray jsonArray = intent.getJSONArray("extrasArray");
            for (int i = 0; i < jsonArray.length(); i++) {
                String type = jsonArray.getJSONObject(i).getString("type");
                String name = jsonArray.getJSONObject(i).getString("name");
                JSONArray valueArray = jsonArray.getJSONObject(i).getJSONArray("values");
                ArrayList<String> value = new ArrayList<>();
                for (int j = 0; j < valueArray.length(); j++) {
                    value.add(valueArray.getString(j));
                }
                extrasArray.add(new ExtraArray(type, name, value));
            }
        }
        if (intent.has("extrasArrayList")) {
            JSONArray jsonArrayList = intent.getJSONArray("extrasArrayList");
            for (int i = 0; i < jsonArrayList.length(); i++) {
                String type = jsonArrayList.getJSONObject(i).getString("type");
                String name = jsonArrayList.getJSONObject(i).getString("name");
                JSONArray valueArrayList = jsonArrayList.getJSONObject(i).getJSONArray("values");
                ArrayList<String> value = new ArrayList<>();
                for (int j = 0; j < valueArrayList.length(); j++) {
                    value.add(valueArrayList.getString(j));
                }
                extrasArrayList.add(new ExtraArray(type, name, value));
            }
        }
    }

    /**
     * Builds the intent used to call an outside app
     *
     * @param activity activity where we are
     * @param intent   JSON description of the intent
     * @return Intent
     */

    public static Intent getThirdPartyIntentCall(Activity activity, JSONObject intent) {
        // Returns null on a parse error; it does not check that any activity can handle the
        // intent, so callers must.
        PackageInfo pi = new PackageInfo();
        ArrayList<Extra> extras = new ArrayList<>();
        ArrayList<ExtraArray> extrasArray = new ArrayList<>();
        ArrayList<ExtraArray> extrasArrayList = new ArrayList<>();

        try {
            thirdPartyIntentExtras(intent,pi,extras,extrasArray,extrasArrayList);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "JSONException during thirdPartyIntentCall", e);
            return null;
        }
        return NavigationParser.createIntent(pi.uri, pi.className, pi.packageTag, pi.action, pi.flagList, extras, extrasArray, extrasArrayList, null, null);
    }

}
