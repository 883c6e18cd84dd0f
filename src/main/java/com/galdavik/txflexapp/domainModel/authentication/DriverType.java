package com.galdavik.txflexapp.domainModel.authentication;

/**
 * This enumeration is used to distinguish between multiple drivers when they log
 * in to the device.
 */
public enum DriverType {

    UNKNOWN     ( -1 ),
    DRIVER      ( 0 ),
    CODRIVER    ( 1 );

    private int value;

    DriverType( int value ) {
        this.value = value;
    }

    /**
     * Decode a text string such as "driver"/"DRIVER" or "codriver"/"CODRIVER"
     * into one of the DriverType enumeration values. If the given string cannot
     * be decoded DriverType.UNKNOWN will be returned.
     * @param s input string
     * @return decoded DriverType
     */
    public static DriverType decode(String s) {
        DriverType driverType = DriverType.UNKNOWN;

        if ( s.equalsIgnoreCase("driver") ) {
            driverType = DriverType.DRIVER;
        }
        else if ( s.equalsIgnoreCase("codriver") ) {
            driverType = DriverType.CODRIVER;
        }

        return driverType;
    }
}
