/*
 * Holds one day entry of the eco week chart, which cannot change after it is built, and parcels it
 * as four ints in the order day, value, mileage, bar height. The Parcel constructor chains to the
 * main constructor, whose parameter order matches that write order, so CREATOR rebuilds an equal
 * entry.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day of the eco assistant week chart: the day (seconds since 2000), its value, the mileage
 * and the bar height, as stored in the EcoAssistantWeek table. -1 everywhere marks an empty day.
 */
public class EcoAssistantWeekValue implements Parcelable {
    private final int day;
    private final int value;
    private final int mileage;
    private final int barheight;

    public EcoAssistantWeekValue(int day, int value, int mileage, int barheight) {
        this.day = day;
        this.value = value;
        this.mileage = mileage;
        this.barheight = barheight;
    }

    protected EcoAssistantWeekValue(Parcel in) {
        // Java evaluates arguments from left to right, so the four reads fill day, value, mileage
        // and barheight in the order they were written. Reordering the constructor parameters
        // would silently swap values.
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    public int getDay() {
        return day;
    }

    public int getValue() {
        return value;
    }

    public int getMileage() {
        return mileage;
    }

    public int getBarheight() {
        return barheight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(day);
        dest.writeInt(value);
        dest.writeInt(mileage);
        dest.writeInt(barheight);
    }

    public static final Creator<EcoAssistantWeekValue> CREATOR = new Creator<EcoAssistantWeekValue>() {
        @Override
        public EcoAssistantWeekValue createFromParcel(Parcel in) {
            return new EcoAssistantWeekValue(in);
        }

        @Override
        public EcoAssistantWeekValue[] newArray(int size) {
            return new EcoAssistantWeekValue[size];
        }
    };
}
