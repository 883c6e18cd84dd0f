/*
 * Numeric validator that reports every value, null included, as valid with a fixed message, and
 * returns null from getRegExPattern.
 */
package com.galdavik.txflexapp.logic.entryValidation;

public final class NumericEntryValidation implements IEntryValidation{

    @Override
    public ValidationResult isValid(String sourceStringToValidate) {
        ValidationResult validationResult = new ValidationResult();
        validationResult.setValid(true);
        validationResult.setMessage("Validators not implemented!");
        return validationResult;
    }

    @Override
    public String getRegExPattern() {
        return null;
    }
}
