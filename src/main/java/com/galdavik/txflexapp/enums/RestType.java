/*
 * HTTP method choices mapped to integer codes 0 to 3 in the order POST, GET, PUT, DELETE.
 */
package com.galdavik.txflexapp.enums;

public enum RestType {
    POST(0),
    GET(1),
    PUT(2),
    DELETE(3);

    private final int value;

    RestType(int value) {
        this.value = value;
    }

    public int getValue() {return this.value;}
}
