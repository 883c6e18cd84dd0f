/*
 * Holds an error text and an error code, readable only through getters.
 */
package com.galdavik.txflexapp.jsonMessages;

public final class FlexLogError {

    private String  error;
    private String  code;


    public String getCode() {
        return code;
    }




    public String getError() {
        return error;
    }
}
