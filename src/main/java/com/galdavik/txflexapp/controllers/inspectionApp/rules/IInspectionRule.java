package com.galdavik.txflexapp.controllers.inspectionApp.rules;

import com.galdavik.txflexapp.controllers.inspectionApp.InspectionAppRule;

/**
 * Returns true when the given condition rule holds for current conditions.
 */
public interface IInspectionRule {
    boolean verify(InspectionAppRule conditionRule);
}
