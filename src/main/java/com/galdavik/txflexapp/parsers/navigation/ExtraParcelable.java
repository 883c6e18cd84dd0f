package com.galdavik.txflexapp.parsers.navigation;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A parcelable intent extra (such as a Bundle) of a third-party navigation configuration: its type
 * name, key, value texts and the JSON objects describing its entries.
 */
public class ExtraParcelable {

    private final String type;
    private final String name;
    private final ArrayList<String> values;
    private final ArrayList<JSONObject> extraParcelableValues;

    public ExtraParcelable(String type, String name, ArrayList<String> values, ArrayList<JSONObject> extraParcelableValues) {
        this.type = type;
        this.name = name;
        this.values = values;
        this.extraParcelableValues = extraParcelableValues;
    }

    public String getType() {
        return type;
    }

    public ArrayList<JSONObject> getExtraParcelableValues() {
        return extraParcelableValues;
    }
}
