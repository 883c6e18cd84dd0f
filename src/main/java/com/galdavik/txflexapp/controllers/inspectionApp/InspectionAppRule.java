package com.galdavik.txflexapp.controllers.inspectionApp;

import java.util.List;

/**
 * One rule of an inspection trigger as read from the database: its id, its type ("inCountry",
 * "outCountry") and the items (country codes) it checks.
 */
public class InspectionAppRule {
    private long id;
    private String type;
    private List<String> items;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
