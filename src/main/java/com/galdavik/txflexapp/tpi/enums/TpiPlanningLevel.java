/*
 * Planning levels with no explicit codes, so only name and ordinal tell them apart.
 */
package com.galdavik.txflexapp.tpi.enums;

public enum TpiPlanningLevel {

    NONE,

    TRIP,

    PLACE,

    JOB,

    PRODUCT
}
