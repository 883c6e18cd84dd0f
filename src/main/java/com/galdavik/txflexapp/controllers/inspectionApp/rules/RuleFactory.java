/*
 * Builds a new inspection rule for a RuleTypes string, giving it the supplied sensor controller.
 */
package com.galdavik.txflexapp.controllers.inspectionApp.rules;

import com.galdavik.txflexapp.controllers.sensors.ISensorController;

public class RuleFactory {

    private RuleFactory() {
        //Prevent instantiation...
    }

    public static IInspectionRule getInstance(ISensorController sensorController, String type) {
        IInspectionRule rule;
        // Matching is exact and case-sensitive, so "incountry" throws; a null type throws
        // NullPointerException from the string switch. Each call returns a new instance.
        switch (type) {
            case RuleTypes.IN_COUNTRY:
                rule = new RuleInCountry(sensorController);
                break;
            case RuleTypes.OUT_COUNTRY:
                rule = new RuleOutCountry(sensorController);
                break;
            default:
                throw new IllegalArgumentException(
                        type +
                                " is not declared in " +
                                RuleFactory.class.getSimpleName());
        }

        return rule;
    }
}
