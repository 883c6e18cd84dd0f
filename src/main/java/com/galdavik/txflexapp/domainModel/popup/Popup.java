package com.galdavik.txflexapp.domainModel.popup;

import java.util.ArrayList;

/**
 * A popup as sent by the server (id, text, title, source, type, flags and parameters), or built
 * locally from a title, a text and a priority. Stored as JSON in the shared preferences.
 */
public class Popup {

    private final long id;
    private final String text;
    private final String title;
    private final int source;
    private final long type;
    private final long flags;
    private final ArrayList<PopupParameter> parameters;
    private final int priority;

    public Popup(long id, String text, String title, int source, long type, long flags, ArrayList<PopupParameter> parameters) {
        this.id = id;
        this.text = text;
        this.title = title;
        this.source = source;
        this.type = type;
        this.flags = flags;
        this.parameters = parameters;
        this.priority = 0;
    }

    public Popup(String title, String text, int priority, long id, long type) {
        this.id = id;
        this.text = text;
        this.title = title;
        this.source = 0;
        this.type = type;
        this.flags = 0;
        this.parameters = null;
        this.priority = priority;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getSource() {
        return source;
    }

    public long getType() {
        return type;
    }

    public long getFlags() {
        return flags;
    }

    public ArrayList<PopupParameter> getParameters() {
        return parameters;
    }

    public int getPriority() {
        return priority;
    }
}
