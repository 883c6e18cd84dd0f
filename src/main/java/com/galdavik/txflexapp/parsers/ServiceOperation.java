package com.galdavik.txflexapp.parsers;

/**
 * Remote service operation requested by the server or by a service barcode. UNKNOWN means none
 * was filled in.
 */
public enum ServiceOperation {
    UNKNOWN,
    SOFT_KILL,
    HARD_KILL,
    UNPAIR,
    CLEAR_CACHE,
    SWITCH_COMMUNICATION
}
