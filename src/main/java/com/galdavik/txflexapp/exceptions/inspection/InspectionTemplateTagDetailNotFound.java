package com.galdavik.txflexapp.exceptions.inspection;

/**
 * Thrown when a trigger or template tag is missing from the inspection configuration.
 */
public class InspectionTemplateTagDetailNotFound extends Exception {
    public InspectionTemplateTagDetailNotFound(String message) {
        super(message);
    }
}
