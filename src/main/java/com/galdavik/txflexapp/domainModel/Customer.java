package com.galdavik.txflexapp.domainModel;

import com.google.gson.Gson;

/**
 * The at-home user (customer, card type, driver code, country). Stored under CURRENT_USER as the
 * JSON that toString gives and read back with create.
 */
public class Customer {
    private long custId;
    private String custName;
    private String cardType;
    private String country;
    private String driver;

    /**
     * Parses the JSON written by toString.
     */
    public static Customer create(String json) {
        return new Gson().fromJson(json, Customer.class);
    }

    public long getCustId() { return custId; }
    public void setCustId(long custId) { this.custId = custId; }
    public String getCustName() { return custName; }
    public void setCustName(String custName) { this.custName = custName; }
    public String getCardType() { return cardType; }
    public void setCardType(String cardType) { this.cardType = cardType; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getDriver() { return driver; }
    public void setDriver(String driver) { this.driver = driver; }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
