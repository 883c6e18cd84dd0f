/*
 * Tag with two kinds of identifier, ACTION and ACTIONGROUP, and no numeric codes.
 */
package com.galdavik.txflexapp.enums;

public enum ActionIdType {
    ACTION,
    ACTIONGROUP
}
