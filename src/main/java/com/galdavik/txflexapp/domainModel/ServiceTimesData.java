/*
 * Holds a batch of service time rows along with a user type and two sync strings, and makes the
 * whole batch Parcelable so Android can pass it between components. CREATOR builds an instance
 * through the protected Parcel constructor, which hands off to readFromParcel, so reading and
 * writing share one field order: user type, in-sync text, last sync text, then the typed row list.
 * Each row is rebuilt by ServiceTime.CREATOR, so ServiceTime must write and read its own fields in
 * a matching order.
 */
package com.galdavik.txflexapp.domainModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ServiceTimesData implements Parcelable {
    /**
     * Only sets the starting capacity of the row list; the list can still hold fewer rows or grow
     * past this count.
     */
    public static final int NUMBER_OF_ITEMS = 23;

    public static final Creator<ServiceTimesData> CREATOR = new Creator<ServiceTimesData>() {
        @Override
        public ServiceTimesData createFromParcel(Parcel source) {
            return new ServiceTimesData(source);
        }

        @Override
        public ServiceTimesData[] newArray(int size) {
            return new ServiceTimesData[size];
        }
    };

    private int userType;

    private String inSync;
    private String lastSyncTime;

    private ArrayList<ServiceTime> dataRows = new ArrayList<>(NUMBER_OF_ITEMS);

    public ServiceTimesData() {}

    protected ServiceTimesData(Parcel el) {
        readFromParcel(el);
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setInSync(String inSync) {
        this.inSync = inSync;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public ArrayList<ServiceTime> getDataRows() {
        return dataRows;
    }

    public void setDataRows(ArrayList<ServiceTime> dataRows) {
        this.dataRows = dataRows;
    }

    public int getUserType() {
        return userType;
    }

    public String getInSync() { return inSync; }

    public String getLastSyncTime() { return lastSyncTime; }

    /**
     * Reads must match the order in writeToParcel exactly, since swapping two reads would shift
     * every later value. The row list is replaced by a newly created one rather than appended to.
     */
    public void readFromParcel(Parcel el) {
        userType = el.readInt();
        inSync = el.readString();
        lastSyncTime = el.readString();
        dataRows = el.createTypedArrayList(ServiceTime.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userType);
        dest.writeString(inSync);
        dest.writeString(lastSyncTime);
        dest.writeTypedList(dataRows);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ServiceTimesData{" +
                "userType=" + userType +
                ", inSync='" + inSync + '\'' +
                ", lastSyncTime='" + lastSyncTime + '\'' +
                ", dataRows=" + dataRows +
                '}';
    }
}
