/*
 * Identifies a document by vehicle, name and extension, and cannot change after construction. Both
 * equality and hash code come from toString, so two instances are equal when all three strings
 * print the same, and equal instances always share a hash code, which lets them act as map keys.
 * Parcel reading and writing both use the order vehicle, name, extension.
 */
package com.galdavik.txflexapp.domainModel.documents;

import android.os.Parcel;

public final class DocumentIdentification {

    private final String vehicle;
    private final String name;
    private final String extension;

    public DocumentIdentification(String vehicle, String name, String extension) {
        this.vehicle   = vehicle;
        this.name      = name;
        this.extension = extension;
    }

    public DocumentIdentification(Parcel in) {
        this.vehicle   = in.readString();
        this.name      = in.readString();
        this.extension = in.readString();
    }

    @Override
    public String toString() {
        return "DocumentIdentification{" +
                "vehicle='" + vehicle + '\'' +
                ", name='" + name + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Any other type, and null, falls through to identity comparison, which returns false
        // here.
        if (obj instanceof DocumentIdentification) {
            //noinspection SimplifiableIfStatement
            return ((DocumentIdentification) obj).toString().equals(toString());
        } else return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }

    public void writeToParcel(Parcel dest) {
        dest.writeString (this.vehicle);
        dest.writeString (this.name);
        dest.writeString (this.extension);
    }
}
