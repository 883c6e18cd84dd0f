package com.galdavik.txflexapp.exceptions.inspection;

/**
 * Thrown when no inspection rule is configured for a trigger.
 */
public class NoInspectionRuleFoundException extends Exception {
    public NoInspectionRuleFoundException(String message) {
        super(message);
    }
}
