package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Today's eco assistant value of one kind (id S speed, R rpm, A anticipation, I idling): its
 * state and value, as stored in the EcoAssistantDay table and sent to TPI clients.
 */
public class EcoAssistantDayValue implements Parcelable {
    private final String id;
    private final int state;
    private final int value;

    public EcoAssistantDayValue(String id, int state, int value) {
        this.id = id;
        this.state = state;
        this.value = value;
    }

    protected EcoAssistantDayValue(Parcel in) {
        this(in.readString(), in.readInt(), in.readInt());
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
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
        dest.writeInt(state);
        dest.writeInt(value);
    }

    public static final Creator<EcoAssistantDayValue> CREATOR = new Creator<EcoAssistantDayValue>() {
        @Override
        public EcoAssistantDayValue createFromParcel(Parcel in) {
            return new EcoAssistantDayValue(in);
        }

        @Override
        public EcoAssistantDayValue[] newArray(int size) {
            return new EcoAssistantDayValue[size];
        }
    };
}
