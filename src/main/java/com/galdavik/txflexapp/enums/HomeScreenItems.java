/*
 * Plain list of home-screen item identifiers with no attached codes. Their ordinal() positions
 * therefore depend only on declaration order.
 */
package com.galdavik.txflexapp.enums;

public enum HomeScreenItems {
    PAIRING,
    PLANNING,
    SETTINGS,
    PICTURES,
    MESSAGES,
    EXIT,
    ATHOME,
    ATWORK,
    CARDID_TACHO,
    CARDID_ANY,
    DOCUMENTS,
    DOC_SCANNER,
    SERVICE_TIMES,
    ECO_ASSISTANT,
    UNPLANNED_ACTIVITIES,
    SHARE,
    RDD,
    OBLABEX_IA,
    ALARM,
    DEBUG,
    CARPAYDIEM
}
