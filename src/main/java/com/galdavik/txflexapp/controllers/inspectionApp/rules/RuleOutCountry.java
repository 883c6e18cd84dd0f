/*
 * Passes when the current country is absent from the rule's item list. It reads the country the
 * same way RuleInCountry does, and so works as that rule's inverse.
 */
package com.galdavik.txflexapp.controllers.inspectionApp.rules;

import com.galdavik.txflexapp.controllers.inspectionApp.InspectionAppRule;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.MMCCodeUtils;

import java.util.List;

class RuleOutCountry implements IInspectionRule {
    private final ISensorController sensorController;

    public RuleOutCountry(ISensorController sensorController) {
        this.sensorController = sensorController;
    }

    @Override
    public boolean verify(InspectionAppRule conditionRule) {
        // For a null rule or a missing or empty list this returns false, just as RuleInCountry
        // does, so the two rules are not exact negations in these cases.
        if (null == conditionRule) {
            return false;
        }

        List<String> countriesList = conditionRule.getItems();
        if (countriesList == null || countriesList.isEmpty()) {
            return false;
        }
        String currentCountry = getCurrentCountry();
        // Example: with items [X, Y], a lookup of Z passes and a lookup of X fails.
        return !countriesList.contains(currentCountry);
    }

    private String getCurrentCountry() {
        // Sensor 724, instance 0: current MMC code
        String areaCode = sensorController.getSensorValue(724L, 0);
        // The sensor reading is mapped to the abbreviation form used in the item list.
        String currentCountry = MMCCodeUtils.getCountryAbbreviation(areaCode);
        Log.d(RuleOutCountry.class.getSimpleName(), "getCurrentCountry() MMC code : " + areaCode + ", Country = " + currentCountry);
        return currentCountry;
    }
}
