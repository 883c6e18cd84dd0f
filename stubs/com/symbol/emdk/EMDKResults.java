// Stand-in for Zebra EMDK (a device SDK not served by any registry): only the members this app calls.
package com.symbol.emdk;

public class EMDKResults {
    public enum STATUS_CODE { SUCCESS }

    public STATUS_CODE statusCode;

    public EMDKResults(STATUS_CODE statusCode) {
        this.statusCode = statusCode;
    }
}
