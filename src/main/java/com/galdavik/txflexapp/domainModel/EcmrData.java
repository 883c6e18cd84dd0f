/*
 * Pairs a string key with a BufferReference and carries both across Android Parcels. Fields are
 * public as well as exposed through getters and setters, and the no-argument constructor leaves
 * both null.
 */
package com.galdavik.txflexapp.domainModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;

public class EcmrData implements Parcelable {

    public String Key;

    public BufferReference bufferReference;

    public EcmrData(String key, BufferReference bufferReference) {
        Key = key;
        this.bufferReference = bufferReference;
    }

    public EcmrData() {
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public BufferReference getBufferReference() {
        return bufferReference;
    }

    public void setBufferReference(BufferReference bufferReference) {
        this.bufferReference = bufferReference;
    }

    protected EcmrData(Parcel in) {
        Key = in.readString();
        // readValue needs a class loader that can see BufferReference; fields must be read in the
        // same order writeToParcel writes them, key first.
        bufferReference = (BufferReference) in.readValue(BufferReference.class.getClassLoader());
    }

    public static final Creator<EcmrData> CREATOR = new Creator<EcmrData>() {
        @Override
        public EcmrData createFromParcel(Parcel in) {
            return new EcmrData(in);
        }

        @Override
        public EcmrData[] newArray(int size) {
            return new EcmrData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Key);
        // writeValue records the value's type alongside it, which lets readValue rebuild it,
        // including a null reference.
        dest.writeValue(bufferReference);
    }
}
