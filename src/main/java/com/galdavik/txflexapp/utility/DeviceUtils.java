package com.galdavik.txflexapp.utility;

/**
 * The device, configuration and planning helpers under the name the newer code imports; they are
 * {@link Utility}'s static methods.
 */
public class DeviceUtils extends Utility {
}
