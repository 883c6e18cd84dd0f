/*
 * Holds the same kind of reading keyed by a short id, with thresholds kept as strings. getUnit and
 * getUnitType share one id-to-unit mapping: the first returns localized text and the second
 * returns the resource id. Any change to the mapping must be made in both methods.
 */
package com.galdavik.txflexapp.domainModel.ecoAssistant;

import android.content.Context;

import com.galdavik.txflexapp.R;

public class EcoAssistantValueView {
    private String id;
    private String warningLevel;
    private String alertLevel;
    private int state;
    private int value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWarningLevel() {
        return warningLevel;
    }

    public void setWarningLevel(String warningLevel) {
        this.warningLevel = warningLevel;
    }

    public String getAlertLevel() {
        return alertLevel;
    }

    public void setAlertLevel(String alertLevel) {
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

    public String getUnit(Context context)
    {
        // The literal is the receiver, so a null id falls through to the empty string and case
        // does not matter; for example, id "s" gives the km/h text.
        if ("S".equalsIgnoreCase(this.id))
        {
            return context.getString(R.string.eco_kmh);
        }
        else if ("R".equalsIgnoreCase(this.id))
        {
            return context.getString(R.string.eco_rpm);
        }
        else if ("A".equalsIgnoreCase(this.id))
        {
            return context.getString(R.string.eco_unit_acceleration);
        }
        else if ("I".equalsIgnoreCase(this.id))
        {
            return context.getString(R.string.eco_seconds);
        }

        return "";
    }

    /**
     * Returns the resource id instead of the text, so callers can resolve it later in another
     * context.
     */
    public int getUnitType(Context context)
    {
        if ("S".equalsIgnoreCase(this.id))
        {
            return R.string.eco_kmh;
        }
        else if ("R".equalsIgnoreCase(this.id))
        {
            return R.string.eco_rpm;
        }
        else if ("A".equalsIgnoreCase(this.id))
        {
            return R.string.eco_unit_acceleration;
        }
        else if ("I".equalsIgnoreCase(this.id))
        {
            return R.string.eco_seconds;
        }

        // -1 is not a valid resource id, so a caller must check for it before passing the result
        // to getString, which would otherwise throw Resources.NotFoundException.
        return -1;
    }
}
