// Stand-in for Zebra EMDK (a device SDK not served by any registry): only the members this app calls.
package com.symbol.emdk.barcode;

public enum ScannerResults { SUCCESS, UNDEFINED }
