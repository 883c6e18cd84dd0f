/*
 * Checks an entry string against a regular expression, where a missing or empty pattern is stored
 * as "*" and then accepts any non-null string.
 */
package com.galdavik.txflexapp.logic.entryValidation;

import com.galdavik.txflexapp.logging.Log;

public final class AlphanumericEntryValidation implements IEntryValidation {
    private final String regExPattern;

    /**
     *
     * @param regExPattern     Regular expressions that are used in validation
     */
    public AlphanumericEntryValidation(String regExPattern) {
        // Null and empty both become "*", which isValid treats as accept-anything instead of
        // compiling it as a regex.
        if (regExPattern == null || regExPattern.isEmpty()) {
            this.regExPattern = "*";
        } else {
            this.regExPattern = regExPattern;
        }
    }

    @Override
    public String getRegExPattern() {
        return regExPattern;
    }

    @Override
    public ValidationResult isValid(String valueToValidate) {
        ValidationResult validationResult = new ValidationResult();
        try {
            // A null value skips both branches, so validity stays whatever a new ValidationResult
            // starts with.
            if (valueToValidate != null) {
                if (regExPattern.equals("*")) {
                    validationResult.setValid(true);
                } else {
                    // String.matches needs the whole value to match, so the pattern "[0-9]+"
                    // rejects "12a".
                    validationResult.setValid(valueToValidate.matches(regExPattern));
                }
            }
        } catch (Exception ex) {
            // An invalid pattern throws here on every call; the exception is logged and the value
            // is reported as invalid.
            Log.e(AlphanumericEntryValidation.class.getSimpleName(), "Exception while validating entry", ex);
            validationResult.setValid(false);
        }
        validationResult.setMessage("Validators implemented!");
        return validationResult;
    }
}
