/*
 * Enum classing communication as direct, indirect or unknown.
 */
package com.galdavik.txflexapp.parsers;

public enum CommunicationType {
    UNKNOWN,
    DIRECT,
    INDIRECT
}
