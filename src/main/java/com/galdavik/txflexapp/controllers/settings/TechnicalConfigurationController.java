/*
 * Reads the technical configuration JSON stored in shared preferences to find the web service URL
 * and to decide whether the inspection feature is available. Both readers return a default, an
 * empty URL or false, when the stored text is null or empty. They treat JSON failures whose
 * message matches one of two known texts as expected and log only the others. The URL reader then
 * passes its result through a local file override, and the inspection check also needs a device
 * name from preferences and a driver name from the injected driver controller.
 */
package com.galdavik.txflexapp.controllers.settings;

import android.content.Context;
import android.text.TextUtils;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import app.events.SharedPreferencesWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class TechnicalConfigurationController implements ITechnicalConfigurationController {
    private static final String TAG = TechnicalConfigurationController.class.getSimpleName();

    /**
     * Messages compared verbatim with the JSONException text; a failure carrying either one is not
     * logged.
     */
    private static final String WEB_SERVICE_URL_NORMAL_EXCEPTION_1 = "No value for WebserviceURL";
    private static final String WEB_SERVICE_URL_NORMAL_EXCEPTION_2 = "End of input at character 0 of ";
    private final IDriverController driverController;

    @Inject
    public TechnicalConfigurationController(IDriverController driverController) {
        this.driverController = driverController;
    }


    @Override
    public String getWebserviceUrl(Context context) {
        String externalWebServiceUrl = "";
        String technicalConfig = SharedPreferencesUtility.getTechnicalConfiguration(context);

        // A null or empty configuration returns the empty URL at once, without consulting the
        // override file.
        if (technicalConfig != null && !technicalConfig.isEmpty()) {
            try {
                final JSONObject robj = new JSONObject(technicalConfig);
                externalWebServiceUrl = robj.getString("WebserviceURL");
            } catch (JSONException e) {
                if (isUnexpectedException(e)) {
                    LogUtility.logException(TAG,
                        LogType.FLEX,
                        "ParseTechnicalConfig crashes on parsing the webservice url in json",
                        e);
                }
            }
            // Runs even after a parse failure, so the override file can supply a URL when the JSON
            // has none.
            externalWebServiceUrl = fakeConfigWebserviceURL(externalWebServiceUrl);
        }

        return externalWebServiceUrl;
    }

    private boolean isUnexpectedException(JSONException e) {
        // A null message also counts as expected, so such exceptions are not logged.
        return e.getMessage() != null && !e.getMessage().equals(WEB_SERVICE_URL_NORMAL_EXCEPTION_1) && !e.getMessage().equals(WEB_SERVICE_URL_NORMAL_EXCEPTION_2);
    }

    @Override
    public boolean isInspectionFeatureSupported() {
        boolean inspectionSupported = false;
        String technicalConfig = SharedPreferencesUtility.getTechnicalConfiguration();
        if (technicalConfig != null && !technicalConfig.isEmpty()) {
            try {
                JSONObject robj = new JSONObject(technicalConfig);
                // has is checked first because getString throws JSONException when the key is
                // missing.
                if (robj.has("OblabexIA") && robj.getString("OblabexIA") != null) {
                    SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
                    String inspectDeviceName = sharedPreferencesWrapper.getValue("DeviceName", "");
                    String inspectDriverName = driverController.getDriverName();

                    // Both names must be non-empty; TextUtils.isEmpty treats null as empty, so a
                    // missing driver name yields false.
                    if (!TextUtils.isEmpty(inspectDeviceName) && !TextUtils.isEmpty(inspectDriverName)) {
                        inspectionSupported = true;
                    }
                } else {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "isInspectionFeatureSupported() status = false");
                }
            } catch (JSONException e) {
                if (isUnexpectedException(e)) {
                    LogUtility.logException(TAG, LogType.FLEX, "ParseTechnicalConfig crashes on parsing the OblabexIA in json", e);
                }
            }
        }
        return inspectionSupported;
    }

    /**
     * Only for internal development purposes. Not for production.
     * Replaces the url with the content of a local override file, if that file exists.
     *
     * @param externalWebServiceUrl the url used when there is no override file
     * @return modified externalWebServiceUrl
     */
    private static String fakeConfigWebserviceURL(String externalWebServiceUrl) {
        File root = DirectoryProvider.getAppUtilityFilesDir(null);
        if (!root.mkdirs()) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "fakeConfigWebserviceURL - directories could not be created: " + root.getAbsolutePath());
        }
        File gpxfile = new File(root, "webserviceurlonlyfordev.txt");

        // Without the file the given URL is returned unchanged.
        if (gpxfile.exists()) {
            StringBuilder text = new StringBuilder();
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(gpxfile));
                String line;

                // Lines are appended with no separator, so a URL split across two lines comes back
                // as one joined string, and an empty file yields an empty URL.
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
                externalWebServiceUrl = text.toString();
            } catch (IOException e) {
                Log.e(TAG, "IOException: " + e.getMessage(), e);
            } finally {
                // The null check covers a failure in the FileReader constructor, before br is
                // assigned.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        Log.e(TAG, "IOException while closing the buffer reader: " + e.getMessage(), e);
                    }
                }
            }
        }
        return externalWebServiceUrl;
    }
}
