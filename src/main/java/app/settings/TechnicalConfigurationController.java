/*
 * Reads the technical configuration JSON kept in shared preferences and extracts the webservice
 * URL and an inspection-support flag. getWebserviceUrl parses the "WebserviceURL" value, then
 * overrideWebserviceUrl replaces it with the contents of a development file when one exists.
 * isInspectionSupported needs the "OblabexIA" key, a stored device name and the user name from the
 * injected TrackingStore. JSON errors are caught and logged only when isReportableError allows it;
 * the lookups then fall back to an empty URL or false.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;

import app.controller.TrackingStore;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.files.DirectoryProvider;
import app.flex.FlexApplication;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TechnicalConfigurationController
  implements TechnicalConfigSource
{
  public final TrackingStore config;
  
  public TechnicalConfigurationController(TrackingStore trackingStore) {
    this.config = trackingStore;
  }
  
  // A development file in the log directory, if present, replaces the configured webservice URL.
  public static String overrideWebserviceUrl(String webserviceUrl) {
    File logDirectory = DirectoryProvider.getAppUtilityFilesDir(null);
    // A failed mkdirs is only logged; execution continues on to the file check.
    if (!logDirectory.exists() && !logDirectory.mkdirs())
      LogUtility.log("TechnicalConfigurationController", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "fakeConfigWebserviceURL - directories could not be created: " + logDirectory.getAbsolutePath()); 
    File overrideFile = new File(logDirectory, "webserviceurlonlyfordev.txt");
    if (overrideFile.exists()) {
      BufferedReader reader = null;
      StringBuilder stringBuilder = new StringBuilder();
      try {
        String line;
        BufferedReader bufferedReader = new BufferedReader(new FileReader(overrideFile));
        // Lines are appended with no separator, so a file holding "abc" and "def" on two lines
        // yields "abcdef".
        while (true) {
          reader = bufferedReader;
          line = bufferedReader.readLine();
          if (line != null) {
            reader = bufferedReader;
            stringBuilder.append(line);
            continue;
          } 
          break;
        } 
        reader = bufferedReader;
        // This is reached only after the whole file has been read; an IOException before this
        // point leaves the caller's URL unchanged.
        webserviceUrl = stringBuilder.toString();
      } catch (IOException ioException) {
        Log.e("TechnicalConfigurationController", "IOException: " + ioException.getMessage(), ioException);
      } finally {
        // reader stays null when opening the file throws, so close runs only for a reader that was
        // actually opened.
        if (reader != null)
          try {
            reader.close();
          } catch (IOException closeException) {
            Log.e("TechnicalConfigurationController", "IOException while closing the buffer reader: " + closeException.getMessage(), closeException);
          }  
      } 
    } 
    return webserviceUrl;
  }
  
  @Override
  public String getWebserviceUrl(Context context) {
    String technicalConfig = SharedPrefsUtility.getTechnicalConfig(context);
    // An absent or empty configuration returns "" at once, without looking at the override file.
    if (technicalConfig == null || technicalConfig.isEmpty())
      return ""; 
    String webserviceUrl = "";
    try {
      webserviceUrl = (new JSONObject(technicalConfig)).getString("WebserviceURL");
    } catch (JSONException jsonException) {
      // A parse error or a missing key leaves webserviceUrl at "", which the override file can
      // still replace.
      if (isReportableError(jsonException))
        LogUtility.logException("TechnicalConfigurationController", LogType.FLEX, "ParseTechnicalConfig crashes on parsing the webservice url in json", jsonException); 
    } 
    return overrideWebserviceUrl(webserviceUrl);
  }
  
  @Override
  public boolean isInspectionSupported() {
    // Reads the application context's copy of the configuration, since no context is passed in.
    String technicalConfig = SharedPrefsUtility.getTechnicalConfigFromAppContext();
    if (technicalConfig == null || technicalConfig.isEmpty())
      return false; 
    try {
      JSONObject jsonObject = new JSONObject(technicalConfig);
      if (jsonObject.has("OblabexIA") && jsonObject.getString("OblabexIA") != null) {
        boolean supported;
        String deviceName = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("DeviceName", "");
        String userName = this.config.getUserName();
        // Both the stored device name and the tracking store's user name must be non-empty; if
        // either is missing the result is false.
        if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(userName)) {
          supported = true;
        } else {
          supported = false;
        } 
        return supported;
      } 
      LogUtility.log("TechnicalConfigurationController", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "isInspectionFeatureSupported() status = false");
      return false;
    } catch (JSONException jsonException) {
      if (isReportableError(jsonException))
        LogUtility.logException("TechnicalConfigurationController", LogType.FLEX, "ParseTechnicalConfig crashes on parsing the OblabexIA in json", jsonException); 
      return false;
    } 
  }
  
  public final boolean isReportableError(JSONException jsonException) {
    // A null message, the message for a missing WebserviceURL key and the message for empty input
    // are treated as expected and not logged; any other message is reported.
    return (jsonException.getMessage() != null && !jsonException.getMessage().equals("No value for WebserviceURL") && !jsonException.getMessage().equals("End of input at character 0 of "));
  }
}
