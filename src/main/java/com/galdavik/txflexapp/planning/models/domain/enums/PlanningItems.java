package com.galdavik.txflexapp.planning.models.domain.enums;

/**
 * Tasks for planning items detail.
 */
public enum PlanningItems {

    /**
     * These tasks carry no numeric value; only the name and declaration order identify each one.
     */
    UNKNOWN,
    PROBLEMS,
    PALLETS,
    PRODUCTS,
    JOBS,
    SIGNATURE,
    PICTURE,
    EXTRA_INFO,
    SHARE,
    DOC_SCANNER
}
