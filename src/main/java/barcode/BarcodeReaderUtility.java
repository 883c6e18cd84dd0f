/*
 * Decides which barcode scan method the app uses and whether the device has a separate barcode
 * reader. getScanMethod maps a configured integer to a method, and configureScanMethod checks that
 * choice against the device: EMDK falls back to DEFAULT unless the manufacturer is listed and the
 * EMDK service package is installed. hasSeparateBarcodeReader compares Build.MODEL with a fixed
 * list and then with the optional extra names held in shared static state. Those extra names count
 * only if setAdditionalModelNames has been called before the check.
 */
package barcode;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BarcodeReaderUtility {
	/**
	 * Matched exactly and case-sensitively against Build.MODEL, so a model such as "TC52" is not
	 * found here.
	 */
	public static final List MODELS_WITH_SEPARATE_SCANNER = Arrays.asList("TC25", "TC55", "TC56", "TC57", "TC75", "MC67", "CN51", "70e", "PA700", "CT45P");

	/**
	 * Compared exactly with Build.MANUFACTURER, so a different spelling or letter case of a listed
	 * name disables EMDK.
	 */
	public static final List MANUFACTURERS_WITH_EMDK = Arrays.asList("Zebra Technologies", "Motorola Solutions" );
	/**
	 * Shared by all callers; while it is null or empty, only the fixed model list is used.
	 */
	public static JSONArray additionalModelNames = null;

	public static BarcodeScanMethod configureScanMethod(Context context) {
		BarcodeScanMethod scanMethod = getScanMethod();

		switch (scanMethod) {
			case EMDK:
				String manufacturer = Build.MANUFACTURER;
				if (!MANUFACTURERS_WITH_EMDK.contains(manufacturer)) {
					LogUtility.log("BarcodeReaderUtility", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EMDK not supported by device manufacturer: " + manufacturer);
					// An unsupported manufacturer falls back to DEFAULT without looking for the
					// service package.
					scanMethod = BarcodeScanMethod.DEFAULT;
				} else {
					// Reached only for listed manufacturers; a missing service package also falls
					// back to DEFAULT.
					if(isEmdkServicePresent(context) == false) {
						scanMethod = BarcodeScanMethod.DEFAULT;
					}
				}
				break;
            case DATAWEDGE_INTENT:
				LogUtility.log("BarcodeReaderUtility", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "DATAWEDGE_INTENT is supported");
                break;
			// DEFAULT lands here too, so it is logged as an error but returned unchanged.
			default:
				Log.e(BarcodeReaderUtility.class.getSimpleName(), "BarcodeScanMethod Configuration we don't handle: " + scanMethod);
				break;
		}

		return scanMethod;
	}

	public static BarcodeScanMethod getScanMethod() {
		BarcodeScanMethod scanMethod = BarcodeScanMethod.DEFAULT;

		// Only 1 and 2 select a method; any other value, including 0, leaves DEFAULT.
		int configEmdk = Utility.getConfigInt("general", 6);
		switch (configEmdk) {
			case 1:
				scanMethod = BarcodeScanMethod.EMDK;
				break;
			case 2:
				scanMethod = BarcodeScanMethod.DATAWEDGE_INTENT;
				break;
			default:
 				Log.e(BarcodeReaderUtility.class.getSimpleName(), "configuration we don't handle: " + configEmdk);
		}

		return scanMethod;
	}

	/**
	 *  Check EMDK Service is present on device or not
	 *
	 * @return true if EMDK Service is present otherwise false
	 */
	public static boolean isEmdkServicePresent(Context context) {
		boolean emdkPresent;

		try {
			// With flags 0 the lookup only confirms that the package exists; a missing package
			// throws NameNotFoundException.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.symbol.emdk.emdkservice", 0);

			LogUtility.log("BarcodeReaderUtility", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EMDK Service version: " + packageInfo.versionName);
			emdkPresent = true;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtility.log("BarcodeReaderUtility", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "The EMDK Service package is not present on the device.");
			emdkPresent = false;
		}

		return emdkPresent;
	}

    public static boolean hasSeparateBarcodeReader() {
        String modelName = Build.MODEL;
        boolean retVal = MODELS_WITH_SEPARATE_SCANNER.contains(modelName);
        // if additional model names were set, the model name is also matched against them
        if (!retVal) {
            if (BarcodeReaderUtility.additionalModelNames != null && BarcodeReaderUtility.additionalModelNames.length() > 0) {
                for (int i = 0; i < BarcodeReaderUtility.additionalModelNames.length(); i++) {
                    try {
                        // A JSONException on one entry is logged, and the loop goes on to the next
                        // entry.
                        String val = BarcodeReaderUtility.additionalModelNames.get(i).toString();
                        // Substring match, unlike the fixed list: the entry "TC5" matches the
                        // model "TC52".
                        if (modelName.contains(val)) {
                            retVal = true;
                            break;
                        }
                    } catch (JSONException e) {
                        Log.e(BarcodeReaderUtility.class.getSimpleName(), "JSON exception", e);
                    }

                }
            }
        }
        LogUtility.log("BarcodeReaderUtility", LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "hasSeperateBarcodeReader: modelname " + modelName + " returns value " + retVal);

        return retVal;
    }

    public static void setAdditionalModelNames(JSONArray modelNames) {
        // Replaces any earlier array; passing null turns the extra matching off.
        BarcodeReaderUtility.additionalModelNames = modelNames;
    }
}
