package com.galdavik.txflexapp.enums;

/**
 * Kind of a form element; EnumConverter.EntryTypeToInstruction gives each its instruction code.
 */
public enum EntryType {
    UNASSIGNED,
    NUMERIC,
    ALPHA_NUMERIC,
    DATE_TIME,
    CHOICE,
    CHOICE_OPTION,
    DOCUMENT,
    SIGNATURE,
    SCAN
}
