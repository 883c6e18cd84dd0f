/*
 * Gson-mapped addressee with a numeric Id and a Name, which default to 0 and "" when those keys
 * are missing.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

public class PushAddressee {
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @SerializedName("Id")
    private long id;
    @SerializedName("Name")
    private String name;

    public PushAddressee()
    {
        id = 0;
        name = "";
    }

}
