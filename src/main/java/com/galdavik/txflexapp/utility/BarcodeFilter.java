/*
 * Strips every character below space (U+0020), such as carriage return or tab, from a barcode
 * string and logs the raw and filtered values.
 */
package com.galdavik.txflexapp.utility;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

public abstract class BarcodeFilter {
    public static String filterBarcode(final String barcodeToFilter) {
        final char[] buffer = new char[barcodeToFilter.length()];
        barcodeToFilter.getChars(0, barcodeToFilter.length(), buffer, 0);
        final char[] nosymbols = new char[barcodeToFilter.length()];
        int count = 0;
        // Kept characters are packed in order at the front of nosymbols and count is how many were
        // kept, so "12\r\n" becomes "12".
        for (int i = 0; i < barcodeToFilter.length(); i++) {
            if (buffer[i] < ' ') {
                continue;
            }
            nosymbols[count] = buffer[i];
            count++;
        }
        final String filteredBarcode = new String(nosymbols, 0, count);

        LogUtility.log("BarcodeUtility", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Unfiltered barcode='" + barcodeToFilter + "' ==> filtered barcode='" + filteredBarcode + "'.");
        return filteredBarcode;
    }
}
