/*
 * Runs the external CamScanner app on a captured image and reports the app's install and license
 * state. One shared instance holds a CSOpenAPI client that is built on the first getInstance call,
 * using the key chosen by getLicenceKey. That call also keeps the application context that
 * getScannerState later reads. scanDocument checks the source file, derives the output path, waits
 * until the source has content, grants the scanner access through a FileProvider URI and starts
 * the scan.
 */
package com.galdavik.txflexapp.controllers.camScanner;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.pelrofen.csopen.sdk.CSOpenAPI;
import com.pelrofen.csopen.sdk.CSOpenAPIParam;
import com.pelrofen.csopen.sdk.CSOpenApiFactory;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.debug.InjectionPropertyReader;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SignatureHasher;
import app.events.SharedPreferencesWrapper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CamScanner implements IDocumentScanner {
  private static final String TAG = CamScanner.class.getSimpleName();
  /**
   * Readiness means at least one byte; checking every 500 ms for up to 20 retries caps the wait at
   * about 10 seconds.
   */
  private static final long FILE_READY_CHECK_MINIMUM_FILE_SIZE = 1;
  private static final int FILE_READY_CHECK_RETRY_TIMEOUT_MILLIS = 500;
  private static final int FILE_READY_CHECK_RETRY_COUNT = 20;
  /**
   * Filled by the static block below and read only by getLicenceKey; a lookup hits only if
   * SignatureHasher returns exactly the same colon-separated text.
   */
  private static final Map<String, String> LICENSE_KEY_MAP = new HashMap<>();
  private static CamScanner camScanner;
  private CSOpenAPI _csOpenAPI;
  private Context context;

  // Supported signature key fingerprints (MD5) mapped to their CamScanner license keys
  static {
    LICENSE_KEY_MAP.put("1E:E7:B4:B4:F5:3C:A3:DE:66:26:19:19:0D:BE:C9:4C", "YOUR_CAMSCANNER_API_KEY_1");
    LICENSE_KEY_MAP.put("59:1C:4B:80:F5:78:31:FA:82:7C:AD:E5:6C:51:56:5C", "YOUR_CAMSCANNER_API_KEY_2");
    LICENSE_KEY_MAP.put("53:AF:A4:20:9D:90:A1:2A:39:1D:6F:90:85:04:78:19", "YOUR_CAMSCANNER_RELEASE_API_KEY");
    LICENSE_KEY_MAP.put("70:5E:C8:08:D3:C8:58:C7:EA:30:EE:55:A3:EB:B5:5C", "YOUR_CAMSCANNER_API_KEY_3");
  }

  /**
   * Synchronized so that concurrent first calls build a single instance; later calls ignore their
   * context. Only the application context is passed on, so the instance holds no activity.
   */
  public static synchronized CamScanner getInstance(Context context) {
    if (camScanner == null) {
      camScanner = new CamScanner();
      camScanner._csOpenAPI = camScanner.getCSOpenAPIInstance(context.getApplicationContext());
    }
    return camScanner;
  }

  /**
   * Returns the output path when scanImage reports success, or null if the source is missing,
   * stays empty, or the scan call fails.
   */
  @Override
  public String scanDocument(Activity activity, String fileName, int scannerCode) {
    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Start processing image with CamScanner");

    final File csSourceFile = new File(fileName);
    if (!csSourceFile.exists()) {
      LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Source file not found");
      return null;
    }
    final String docFileName = csSourceFile.getName();

    // Create the path to store the destination file.
    final File folder = DirectoryProvider.getScannedDocumentsDir(FlexApplication.getAppContext());
    // mkdirs returns false when the folder already exists, so the result is only logged.
    final boolean checkMkdirs = folder.mkdirs();
    Log.d(TAG, "folder path '" + folder.getAbsolutePath() + "' created: " + checkMkdirs);
    // Every "PIC" in the source name becomes "DOC"; for example, PIC_12.jpg turns into DOC_12.jpg
    // inside the scanned documents folder.
    final String csDestFileName = new File(folder, docFileName.replace("PIC", "DOC")).getAbsolutePath();

    // Waits so that the scanner is not handed a file that is still empty.
    if (!waitForSourceFile(csSourceFile)) {
      return null;
    }

    File sourceFile = new File(fileName);
    Uri uriFile = FileProvider.getUriForFile(FlexApplication.getAppContext(), "com.galdavik.txflexapp.android.fileprovider", sourceFile);
    _csOpenAPI.grantPermissionToUri(FlexApplication.getAppContext(), uriFile);

    // Set camscanner API parameters.
    // API using Android 7.0
    CSOpenAPIParam csOpenAPIParam = new CSOpenAPIParam(uriFile);

    // API before Android 7.0
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      csOpenAPIParam = new CSOpenAPIParam(uriFile, csDestFileName, null, null);
    }

    boolean scanSuccess = _csOpenAPI.scanImage(activity, scannerCode, csOpenAPIParam);
    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "CamScanner image processing done: " + scanSuccess + ", image path: " + csDestFileName);

    return scanSuccess ? csDestFileName : null;
  }

  /**
   * Returns true at once for a non-empty file; otherwise it re-checks up to 20 times, sleeping 500
   * ms before each check, and logs the elapsed time. A missing file reports length 0, so it is
   * waited on like an empty one.
   */
  private boolean waitForSourceFile(File file) {
    // check in a loop till readiness (up to threshold)
    boolean isContentReady = file.length() >= FILE_READY_CHECK_MINIMUM_FILE_SIZE;

    if (isContentReady) {
      return true;
    }

    final long start = System.nanoTime();
    int i = 0;
    while (!isContentReady && i < FILE_READY_CHECK_RETRY_COUNT) {
      Log.d(TAG, "Waiting for source file to be ready, retry count: " + i);
      SystemClock.sleep(FILE_READY_CHECK_RETRY_TIMEOUT_MILLIS);

      isContentReady = file.length() >= FILE_READY_CHECK_MINIMUM_FILE_SIZE;
      i++;
    }
    final long elapsed = (System.nanoTime() - start) / 1000000; // to ms
    String message = isContentReady ? "Source file ready in " + elapsed + "ms" : "Timeout while waiting for source file to be ready (" + elapsed + "ms)";

    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, message);
    return isContentReady;
  }

  @Override
  public String getScannerState() {
    String status = "";

    // Any install result other than 1 yields "0"; otherwise the status comes from the last scanner
    // error code saved in shared preferences.
    if (_csOpenAPI.isCamScannerInstalled() != 1) { //  0=uninstalled
      status = "0";
    } else {

      SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
      // The default of -1, like any code not listed below, leaves the status empty.
      final int errorCode = (int) sharedPreferencesWrapper.getValue("scanner_error_code", -1L);

      switch (errorCode) {
        case 1000: // OPEN API Version error
        case 1001: // Caller parameter is incorrect
        case 1002: // Invalid apiKey
        case 2000: // CamScanner inner error
        case 3001: // register apiKey not allowed access
          status = "";
          break;
        case 4007: // The number of free certificates has been used up
        case 4002: // Access time for this API has expired.
        case 5011: // CamScanner upgraded does not support scanner apiKey
          status = "3";
          break;
        case 6000: // apiKey hasn't been registered with CamScanner yet
          status = "1";
          break;
        case 4003: // apiKey has been locked
        case 5003: // This API is not available
        case 4005: // No permissions for this API
          status = "2";
          break;
      }
    }

    return status;
  }

  /**
   * An empty state string leaves 0, and an unparsable one is logged and also gives 0; for example,
   * "3" returns 3.
   */
  public int getScannerAppState() {
    // Get CamScanner App State.
    // "0" == Uninstalled
    // "1" == Trial
    // "2" == Certified, free version without watermark
    // "3" == Certified, premium version without watermark
    // "" == Error or Unknown

    String scannerState = getScannerState();

    int camScannerState = 0;
    if (!scannerState.isEmpty()) {
      try {
        camScannerState = Integer.parseInt(scannerState);
      } catch (NumberFormatException numberFormatException) {
        LogUtility.logException(LogType.FLEX, "Cannot get CamScanner App state because unknown state " + scannerState, numberFormatException);
      }
    }
    return camScannerState;
  }

  /**
   * Get CSOpenAPI instance
   *
   * @param context the context
   */
  public CSOpenAPI getCSOpenAPIInstance(Context context) {
    // The context is replaced on every call, even when the client already exists.
    this.context = context;

    if (_csOpenAPI == null) {
      _csOpenAPI = CSOpenApiFactory.createCSOpenApi(context, getLicenceKey(context), null);
    }

    return _csOpenAPI;
  }

  /**
   * A non-empty injected CamScannerLicense property wins; otherwise the app's signature
   * fingerprint is looked up in LICENSE_KEY_MAP, and a missing or empty entry falls back to the
   * release key.
   */
  private String getLicenceKey(Context context) {
    String licenseKey = InjectionPropertyReader.getInstance().getStringProperty("CamScannerLicense");

    if (!TextUtils.isEmpty(licenseKey)) {
      Log.v(TAG, "External CamScanner license found.");
      return licenseKey;
    } else {
      String fingerprint = SignatureHasher.hashPackageSignature(context.getPackageName(), context);
      LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Fingerprint for CamScanner license: " + fingerprint);

      if (LICENSE_KEY_MAP.containsKey(fingerprint)) {
        licenseKey = LICENSE_KEY_MAP.get(fingerprint);
        if (!TextUtils.isEmpty(licenseKey)) {
          return licenseKey;
        }
      }

      final String newFormatLicenseKey = "YOUR_CAMSCANNER_RELEASE_API_KEY";
      LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "No CamScanner license found for MD5 fingerprint " + fingerprint + ", defaulting to the release API key.");
      return newFormatLicenseKey;
    }
  }
}
