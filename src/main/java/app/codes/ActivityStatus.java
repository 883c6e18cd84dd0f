/*
 * Six activity states with no code field; the trailing comments number them 0 to 5, which equals
 * each constant's ordinal() because they follow declaration order.
 */
package app.codes;

public enum ActivityStatus {
    BUSY,                   //    = 0,
    SUSPENDED,              //    = 1,
    NOT_EXECUTED,           //    = 2,
    PLACE_WITH_NO_TRIP,     //    = 3,
    FINISHED,               //    = 4,
    PRODUCTS_WITH_NO_JOBS;  //    = 5


    ActivityStatus() {
    }

    /**
     * @return array of ActivityStatus values
     */
    public static ActivityStatus[] allValues() {
        // Each call builds a new array, so a caller can change it without affecting other callers.
        return new ActivityStatus[] {
                BUSY, SUSPENDED, NOT_EXECUTED, PLACE_WITH_NO_TRIP, FINISHED, PRODUCTS_WITH_NO_JOBS
        };
    }
}
