/*
 * Holds property key strings as constants, usable with InjectionPropertyReader's getters.
 */
package com.galdavik.txflexapp.debug;

public final class PropertyConstant {
    public final static String CAMSCANNER_LICENSE = "CamScannerLicense";
    public final static String WIA_PACKAGE = "WIA_PACKAGE";
}
