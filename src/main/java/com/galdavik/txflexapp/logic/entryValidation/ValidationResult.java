package com.galdavik.txflexapp.logic.entryValidation;

/**
 * Outcome of an IEntryValidation check: invalid until setValid(true), with a message.
 */
public final class ValidationResult {
    private boolean valid;
    private String message;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
