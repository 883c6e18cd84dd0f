package com.galdavik.txflexapp.exceptions.inspection;

/**
 * Thrown when an inspection rule was verified with status failure.
 */
public class InspectionRuleVerificationFailedException extends Exception {
    public InspectionRuleVerificationFailedException(String message) {
        super(message);
    }
}
