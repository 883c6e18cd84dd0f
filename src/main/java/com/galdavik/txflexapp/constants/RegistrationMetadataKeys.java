/*
 * Declares two short metadata keys for vehicle inspection, numbered 1 and 2.
 */
package com.galdavik.txflexapp.constants;

public final class RegistrationMetadataKeys {

    public static final short VEHICLE_INSPECTION_ID = 1;
    public static final short VEHICLE_INSPECTION_STATUS = 2;
}
