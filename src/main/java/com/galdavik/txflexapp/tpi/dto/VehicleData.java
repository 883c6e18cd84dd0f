/*
 * Adds connection target and driving state strings to the inherited vehicle fields and carries
 * them as a Parcelable. Unlike TripInfo, it puts its own fields into the parcel before the
 * inherited ones, and readFromParcel mirrors writeToParcel exactly.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class VehicleData extends VehicleInfoBase implements Parcelable {

    private String connectedTo;
    private String drivingState;

    public VehicleData() {
    }

    /**
     * Private, so instances are rebuilt from a parcel only through CREATOR.
     */
    private VehicleData(Parcel src) {
        readFromParcel(src);
    }

    public static final Parcelable.Creator<VehicleData> CREATOR = new Parcelable.Creator<VehicleData>() {
        public VehicleData createFromParcel(Parcel source) {
            return new VehicleData(source);
        }

        public VehicleData[] newArray(int size) {
            return new VehicleData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String getConnectedTo() {
        return connectedTo;
    }

    public String getDrivingState() {
        return drivingState;
    }

    /**
     * Order must match writeToParcel: connectedTo, then drivingState, then the base fields.
     * Swapping the two reads would put each string into the other field.
     */
    public void readFromParcel(Parcel src) {
        connectedTo = src.readString();
        drivingState = src.readString();
        super.readFromParcel(src);
    }

    public void setConnectedTo(String connectedTo) {
        this.connectedTo = connectedTo;
    }

    public void setDrivingState(String drivingState) {
        this.drivingState = drivingState;
    }

    /**
     * Prints only the two fields of this class and leaves out the inherited values.
     */
    @Override
    public String toString() {
        return "VehicleData{" +
                "connectedTo='" + connectedTo + '\'' +
                ", drivingState='" + drivingState + '\'' +
                '}';
    }

    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.connectedTo);
        dest.writeString(this.drivingState);
        super.writeToParcel(dest, flags);
    }

}
