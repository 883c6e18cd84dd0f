/*
 * Gson-mapped pair of a numeric FieldId and its string Value; the constructor's defaults of 0 and
 * "" stay when a key is missing.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

public class PlanningUpdateDefinition {
    public int getFieldId() {
        return fieldId;
    }

    public String getValue() {
        return value;
    }


    @SerializedName("FieldId")
    private int fieldId;

    @SerializedName("Value")
    private String value;

    public PlanningUpdateDefinition()
    {
        fieldId = 0;
        value = "";
    }
}
