/*
 * Six named status values without attached codes. They are compared by constant identity only.
 */
package com.galdavik.txflexapp.enums;

public enum Status {

    BUSY,
    SUSPENDED,
    NOT_EXECUTED,
    PLACE_WITH_NO_TRIP,
    FINISHED,
    PRODUCTS_WITH_NO_JOBS;

}
