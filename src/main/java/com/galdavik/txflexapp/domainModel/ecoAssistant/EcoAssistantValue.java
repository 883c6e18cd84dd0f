/*
 * Holds one eco-assistant reading: a name, float warning and alert thresholds, an integer state
 * and an integer value. It also maps the name to a display unit. The name is matched against
 * localized string resources, so it must equal the exact resource text for the current locale to
 * get a unit.
 */
package com.galdavik.txflexapp.domainModel.ecoAssistant;

import android.content.Context;

import com.galdavik.txflexapp.R;

public class EcoAssistantValue {
    private String name;
    private float warningLevel;
    private float alertLevel;
    private int state;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getWarningLevel() {
        return warningLevel;
    }

    public void setWarningLevel(float warningLevel) {
        this.warningLevel = warningLevel;
    }

    public float getAlertLevel() {
        return alertLevel;
    }

    public void setAlertLevel(float alertLevel) {
        this.alertLevel = alertLevel;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Checks the name against the speed, rpm, anticipation and idling label strings in that order.
     * It returns the first matching unit text, or an empty string when nothing matches, including
     * a null name, because equals on a resource string with null is false.
     */
    public String getUnit(Context context)
    {
        if (context.getString(R.string.eco_speed).equals(this.name))
        {
            return context.getString(R.string.eco_kmh);
        }
        else if (context.getString(R.string.eco_rpm).equals(this.name))
        {
            // The rpm label text is used as its own unit.
            return context.getString(R.string.eco_rpm);
        }
        else if (context.getString(R.string.eco_anticipation).equals(this.name))
        {
            return context.getString(R.string.eco_unit_acceleration);
        }
        else if (context.getString(R.string.eco_idling).equals(this.name))
        {
            return context.getString(R.string.eco_seconds);
        }

        return "";
    }
}
