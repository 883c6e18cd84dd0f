/*
 * Holds a user-entered text value for an entry. It writes the text to a parcel after the base
 * fields and hands itself to a visitor's own overload.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class StringData extends EntryData {
    private String data;

    public StringData(boolean isMandatory) {
        super(EntryDataType.STRING_DATA, isMandatory);
    }

    public StringData(String data, boolean isMandatory) {
        super(EntryDataType.STRING_DATA, isMandatory);
        this.data = data;
    }

    /**
     * Reads the base fields first and then the text, mirroring writeToParcel; the two must keep
     * the same order or later values come out wrong.
     */
    public StringData(Parcel in){
        super(EntryDataType.STRING_DATA, in);
        data = ParcelUtility.readStringFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtility.writeStringToParcel(data, dest);
    }

    @Override
    public void accept(EntryDataVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Only the stored text takes part in equality and hashCode, not the mandatory flag. A null
     * text equals only another null text, so a StringData holding null differs from one holding ""
     * even though getData returns "" for both.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof StringData){
            StringData stringData = (StringData) o;
            if (data != null){
                return data.equals(stringData.data);
            }

            return stringData.data == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return data != null? data.hashCode() : 0;
    }

    public String getData() {
        // Never returns null: an unset or null text reads as an empty string.
        return data == null ? "" : data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
