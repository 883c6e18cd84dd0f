package com.galdavik.txflexapp.parsers.navigation;

/**
 * One intent extra of a third-party navigation configuration: its type name, key and value text.
 */
public class Extra {

    private final String type;
    private final String name;
    private final String value;

    public Extra(String type, String name, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
