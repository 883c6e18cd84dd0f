package com.galdavik.txflexapp.controllers.inspectionApp;

import java.util.List;

/**
 * An inspection trigger with its rules: id, name, the mandatory flag (1 = mandatory) and the rules.
 */
public class InspectionAppTriggerConfig {
    private long id;
    private String name;
    private int isMandatory;
    private List<InspectionAppRule> rules;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsMandatory(int isMandatory) {
        this.isMandatory = isMandatory;
    }

    public List<InspectionAppRule> getRules() {
        return rules;
    }

    public void setRules(List<InspectionAppRule> rules) {
        this.rules = rules;
    }
}
