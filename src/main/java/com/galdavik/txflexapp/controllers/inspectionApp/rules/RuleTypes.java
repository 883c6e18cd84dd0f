/*
 * String keys that RuleFactory matches exactly to pick a rule class.
 */
package com.galdavik.txflexapp.controllers.inspectionApp.rules;

public interface RuleTypes {
    String IN_COUNTRY = "inCountry";
    String OUT_COUNTRY = "outCountry";
}
