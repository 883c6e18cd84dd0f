/*
 * Its fields, JSON keys and constructor order match LoginAtHome in this package, so both can be
 * built from the same four values, and only the class tells the two messages apart.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

/**
 * Request with customer, driver, country and type; values are stored unchecked, and processMessage
 * and toString come from BaseMessage.
 */
public final class PlanningAtHomeRequest extends BaseMessage {

    @SerializedName("customerId")
    private long customerId;
    @SerializedName("driver")
    private String driver;
    @SerializedName("country")
    private String country;
    @SerializedName("type")
    private String type;

    /**
     * driver and country have the same type, so arguments passed in swapped order compile and are
     * stored without complaint.
     */
    public PlanningAtHomeRequest(long customerId, String driver, String country, String type) {
        super();
        this.customerId = customerId;
        this.driver = driver;
        this.country = country;
        this.type = type;
    }

    public long getCustomerId() {
        return customerId;
    }

    public String getDriver() {
        return driver;
    }

    public String getCountry() {
        return country;
    }

    public String getType() {
        return type;
    }

}
