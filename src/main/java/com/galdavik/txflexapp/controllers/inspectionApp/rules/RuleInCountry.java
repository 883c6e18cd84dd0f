/*
 * Passes when the current country is one of the rule's listed items. It derives the country by
 * mapping the MMC sensor value through MMCCodeUtils.
 */
package com.galdavik.txflexapp.controllers.inspectionApp.rules;

import com.galdavik.txflexapp.controllers.inspectionApp.InspectionAppRule;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.MMCCodeUtils;

import java.util.List;

class RuleInCountry implements IInspectionRule {
    private final ISensorController sensorController;

    public RuleInCountry(ISensorController sensorController) {
        this.sensorController = sensorController;
    }

    @Override
    public boolean verify(InspectionAppRule conditionRule) {
        // A null rule, or a null or empty item list, never passes, so an empty list matches no
        // country.
        if (null == conditionRule) {
            return false;
        }

        List<String> countriesList = conditionRule.getItems();
        if (countriesList == null || countriesList.isEmpty()) {
            return false;
        }

        String currentCountry = getCurrentCountry();

        // Uses a plain equals-based contains: if the lookup yields X and the items are [X, Y], the
        // result is true.
        return countriesList.contains(currentCountry);
    }

    private String getCurrentCountry() {
        // Sensor 724, instance 0: current MMC code
        String areaCode = sensorController.getSensorValue(724L, 0);
        // The sensor reading is mapped to the abbreviation form that the rule items are compared
        // against.
        String currentCountry = MMCCodeUtils.getCountryAbbreviation(areaCode);
        Log.d(RuleInCountry.class.getSimpleName(), "getCurrentCountry() MMC code : " + areaCode + ", Country = " + currentCountry);
        return currentCountry;
    }
}
