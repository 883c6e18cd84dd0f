/*
 * Holds a configuration entry's default, minimum and maximum values as unparsed strings plus a
 * flag for whether it can inherit; every field is final and set once in the constructor, with no
 * range checks here.
 */
package com.galdavik.txflexapp.domainModel;

public class DefaultConfig {

    private final String defaultValue;
    private final String minValue;
    private final String maxValue;
    private final boolean canInherit;

    public DefaultConfig(String defaultValue, String minValue, String maxValue, boolean canInherit) {
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.canInherit = canInherit;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public boolean getCanInherit() {
        return canInherit;
    }
}
