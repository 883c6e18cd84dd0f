package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The week's total of one eco assistant kind (id S, R, A or I), as stored in the
 * EcoAssistantWeekSummary table and sent to TPI clients.
 */
public class EcoAssistantWeekSummary implements Parcelable {
    private final String id;
    private final int value;

    public EcoAssistantWeekSummary(String id, int value) {
        this.id = id;
        this.value = value;
    }

    protected EcoAssistantWeekSummary(Parcel in) {
        this(in.readString(), in.readInt());
    }

    public String getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(value);
    }

    public static final Creator<EcoAssistantWeekSummary> CREATOR = new Creator<EcoAssistantWeekSummary>() {
        @Override
        public EcoAssistantWeekSummary createFromParcel(Parcel in) {
            return new EcoAssistantWeekSummary(in);
        }

        @Override
        public EcoAssistantWeekSummary[] newArray(int size) {
            return new EcoAssistantWeekSummary[size];
        }
    };
}
