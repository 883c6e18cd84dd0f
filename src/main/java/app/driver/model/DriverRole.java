package app.driver.model;

public enum DriverRole {
    UNKNOWN(-1),

    /**
     * <p>
     * Constant assigned to the first driver.
     * </p>
     */
    DRIVER(0),

    /**
     * <p>
     * Constant assigned to the second driver.
     * </p>
     */
    CODRIVER(1);

    public static DriverRole[] getAll() {
        return new DriverRole[] { UNKNOWN, DRIVER, CODRIVER };
    }

    /**
     * Case-insensitive match on "driver" or "codriver"; any other text gives UNKNOWN. A null
     * selector throws NullPointerException.
     */
    public static DriverRole fromName(String selector) {
        DriverRole mode = UNKNOWN;
        if (selector.equalsIgnoreCase("driver")) {
            mode = DRIVER;
        } else if (selector.equalsIgnoreCase("codriver")) {
            mode = CODRIVER;
        }
        return mode;
    }

    /**
     * Numeric code per constant, -1 for UNKNOWN.
     */
    public int code;

    DriverRole(int code) {
        this.code = code;
    }
}
