/*
 * Contract for entry validators: a pattern accessor and a check returning a ValidationResult.
 */
package com.galdavik.txflexapp.logic.entryValidation;

public interface IEntryValidation {
     String getRegExPattern();
     ValidationResult isValid(String valueToValidate);
}
