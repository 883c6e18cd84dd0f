package com.galdavik.txflexapp.parsers.navigation;

import java.util.ArrayList;

/**
 * An array or list intent extra of a third-party navigation configuration: its element type name,
 * key and value texts.
 */
public class ExtraArray {

    private final String type;
    private final String name;
    private final ArrayList<String> values;

    public ExtraArray(String type, String name, ArrayList<String> values) {
        this.type = type;
        this.name = name;
        this.values = values;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getValues() {
        return values;
    }
}
