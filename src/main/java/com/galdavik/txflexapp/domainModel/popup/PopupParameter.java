package com.galdavik.txflexapp.domainModel.popup;

/**
 * One parameter of a server popup: its position and its text value.
 */
public class PopupParameter {

    private final long position;
    private final String value;

    public PopupParameter(long position, String value) {
        this.position = position;
        this.value = value;
    }

    public long getPosition() {
        return position;
    }

    public String getValue() {
        return value;
    }
}
