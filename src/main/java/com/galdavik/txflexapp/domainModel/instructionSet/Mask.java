/*
 * Pairs a text ID with a regex string and can write itself to, and read itself from, an Android
 * Parcel, though it does not implement Parcelable. The Parcel constructor reads the long text ID
 * and then the regex through ParcelUtility, the order writeToParcel writes them.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import android.os.Parcel;

import com.galdavik.txflexapp.utility.ParcelUtility;

public final class Mask {
    private long textId;
    private String regex;

    public Mask(long textId, String regex){
        this.textId = textId;
        this.regex = regex;
    }

    public Mask(Parcel source){
        this.textId = source.readLong();
        this.regex = ParcelUtility.readStringFromParcel(source);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.textId);

        ParcelUtility.writeStringToParcel(this.regex,dest);
    }

    public long getTextId() {
        return textId;
    }

    public void setTextId(long textId) {
        this.textId = textId;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }
}
