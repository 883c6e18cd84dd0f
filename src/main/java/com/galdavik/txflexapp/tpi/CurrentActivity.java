/*
 * Parcelable holder for three long values (busy place, busy action and selection time) so they can
 * be passed across process boundaries.
 */
package com.galdavik.txflexapp.tpi;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentActivity implements Parcelable {
    /**
     * Each field defaults to 0, but both constructors assign all three.
     */
    private long busyPlace = 0;
    private long busyAction = 0;
    private long selectionTime = 0;

    public CurrentActivity(long busyPlace, long busyAction, long selectionTime) {
        this.busyPlace = busyPlace;
        this.busyAction = busyAction;
        this.selectionTime = selectionTime;
    }

    public long getBusyAction() {
        return busyAction;
    }

    public long getBusyPlace() {
        return busyPlace;
    }

    public long getSelectionTime() {
        return selectionTime;
    }

    public void setBusyAction(long busyAction) {
        this.busyAction = busyAction;
    }

    public void setBusyPlace(long busyPlace) {
        this.busyPlace = busyPlace;
    }

    public void setSelectionTime(long selectionTime) {
        this.selectionTime = selectionTime;
    }

    public static final Parcelable.Creator<CurrentActivity> CREATOR
            = new Parcelable.Creator<CurrentActivity>() {
        @Override
        public CurrentActivity createFromParcel(Parcel in) {
            // Rebuilds the object through the Parcel constructor below.
            return new CurrentActivity(in);
        }
        @Override
        public CurrentActivity[] newArray(int size) {
            return new CurrentActivity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the read order in the Parcel constructor, since Parcel
        // values are read back by position.
        out.writeLong(busyPlace);
        out.writeLong(busyAction);
        out.writeLong(selectionTime);
    }

    public CurrentActivity(Parcel in) {
        busyPlace = in.readLong();
        busyAction = in.readLong();
        selectionTime = in.readLong();
    }
}
