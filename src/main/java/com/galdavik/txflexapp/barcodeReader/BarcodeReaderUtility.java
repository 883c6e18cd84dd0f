/*
 * Decides whether the device has a dedicated barcode reader and which scan method to use.
 * hasSeperateBarcodeReader first checks Build.MODEL for an exact match in a built-in model list,
 * then for a substring match against an optional JSON list of extra models. getBarcodeScanMethod
 * reads the configured method and falls back to DEFAULT when the manufacturer or the needed
 * installed package doesn't support it. The extra model list is static state shared by all callers
 * and only counts once setAdditionalScanModels has been called.
 */
package com.galdavik.txflexapp.barcodeReader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_INCREASED;
import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_NORMAL;
import static com.galdavik.txflexapp.logging.LogType.FLEX;

public final class BarcodeReaderUtility {
    private final static String LOG_TAG = BarcodeReaderUtility.class.getSimpleName();

    /** @noinspection SpellCheckingInspection*/
    private static final List<String> devicesWithDedicatedBarcodeReader = Arrays.asList(
            "TC25",
            "TC55",
            "TC56",
            "TC57",
            "TC75",
            "MC67",
            "CN51",
            "70e",
            "PA700");

    /**
     * Compared for exact equality with Build.MANUFACTURER, so spelling and case must match.
     */
    private static final List<String> deviceBrandsWithEmdkSupport = Arrays.asList(
            "Zebra Technologies",
            "Motorola Solutions");

    /**
     * These package names are looked up through PackageManager to tell whether EMDK or DataWedge
     * is installed.
     */
    private static final String EMDK_PACKAGE_NAME                 = "com.symbol.emdk.emdkservice";
    private static final String DATAWEDGE_PACKAGE_NAME            = "com.symbol.datawedge";
    private static final String DATAWEDGE_PACKAGE_NAME_LEGACY     = "com.motorolasolutions.emdk.datawedge";


    /**
     * Null or empty means only the built-in model list is checked.
     */
    private static JSONArray additionalScanModels = null;
    public static void setAdditionalScanModels(JSONArray additionalScanModels) {
        BarcodeReaderUtility.additionalScanModels = additionalScanModels;
    }

    public static boolean hasSeperateBarcodeReader() {
        final String modelname = Build.MODEL;
        // Exact, case-sensitive match against the built-in list; the JSON list is searched only if
        // this fails.
        boolean result = devicesWithDedicatedBarcodeReader.contains(modelname);

        if (!result && (additionalScanModels != null) && (additionalScanModels.length() > 0)) {
            for (int i = 0; i < additionalScanModels.length(); i++) {
                try {
                    // Substring match, unlike the exact check above: a configured entry "TC5"
                    // would match a model named "TC52". Entries are turned into text with
                    // toString.
                    result = modelname.contains(additionalScanModels.get(i).toString());
                    if (result) {
                        break;
                    }
                } catch (JSONException e) {
                    // An unreadable entry is logged and skipped, and the loop goes on with the
                    // next one.
                    Log.e(LOG_TAG, "JSON exception", e);
                }
            }
        }

        LogUtility.log(LOG_TAG, LOGLEVEL_INCREASED, FLEX, "hasSeperateBarcodeReader: modelname " + modelname + " returns value " + result);
        return result;

    }

    /**
     * DEFAULT is returned unchanged. For example, EMDK configured on a device whose manufacturer
     * is not in the supported list gives DEFAULT without any package lookup.
     */
    public static BarcodeScanMethod getBarcodeScanMethod(Context context) {
        BarcodeScanMethod barcodeScanMethod = getBarcodeScanMethodConfiguration();

        switch (barcodeScanMethod) {
            case EMDK:
                // The brand check runs first, so the package lookup is only done on supported
                // brands.
                if (!deviceBrandsWithEmdkSupport.contains(Build.MANUFACTURER)) {
                    LogUtility.log(LOG_TAG, LOGLEVEL_NORMAL, FLEX, "EMDK not supported by device manufacturer: " + Build.MANUFACTURER);
                    barcodeScanMethod = BarcodeScanMethod.DEFAULT;

                } else if (!hasEmdkPackage(context)) {
                    barcodeScanMethod = BarcodeScanMethod.DEFAULT;
                }
                break;
            case DATAWEDGE_INTENT:
                if (!hasDatawedgePackage(context)) {
                    barcodeScanMethod = BarcodeScanMethod.DEFAULT;
                }
                break;
            default:
                break;
        }

        return barcodeScanMethod;
    }

    private static BarcodeScanMethod getBarcodeScanMethodConfiguration() {
        BarcodeScanMethod result = BarcodeScanMethod.DEFAULT;
        // Config value 1 maps to EMDK and 2 to DATAWEDGE_INTENT. Every other value, including 0,
        // leaves DEFAULT.
        int configValue = Utility.getProcessedConfig("general", 6);

        switch (configValue) {
            case 1:
            result = BarcodeScanMethod.EMDK;
                break;
            case 2:
                result = BarcodeScanMethod.DATAWEDGE_INTENT;
                break;
            default:
                break;
        }

        return result;
    }

    private static boolean hasEmdkPackage(Context context) {
        boolean result = false;

        try {
            // NameNotFoundException is the only sign that the package is missing. The version is
            // read just for the log.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(EMDK_PACKAGE_NAME, 0);
            String version = pInfo.versionName;
            LogUtility.log(LOG_TAG, LOGLEVEL_NORMAL, FLEX, "EMDK Service version: " + version);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtility.log(LOG_TAG, LOGLEVEL_NORMAL, FLEX, "The EMDK Service package is not present on the device.");
        }

        return result;
    }

    /**
     * Returns true if either the current or the legacy DataWedge package is installed. The current
     * name is tried first.
     */
    private static boolean hasDatawedgePackage(Context context) {
        boolean result = false;

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(DATAWEDGE_PACKAGE_NAME, 0);
            String version = pInfo.versionName;
            LogUtility.log(LOG_TAG, LOGLEVEL_NORMAL, FLEX, "Datawedge version: " + version);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtility.log(LOG_TAG, LOGLEVEL_NORMAL, FLEX, "The Datawedge package is not present on the device.");
        }

        // fall back to the legacy Datawedge package name
        if (!result) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(DATAWEDGE_PACKAGE_NAME_LEGACY, 0);
                String version = pInfo.versionName;
                LogUtility.log(LOG_TAG, LOGLEVEL_NORMAL, FLEX, "Datawedge (legacy) version: " + version);
                result = true;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtility.log(LOG_TAG, LOGLEVEL_NORMAL, FLEX, "The legacy Datawedge package is not present on the device.");
            }
        }

        return result;
    }
}
