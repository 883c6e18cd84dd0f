package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.domainModel.ecoAssistant.EcoAssistantValueView;

/**
 * The warning and alert levels of one eco assistant kind (id S, R, A or I), as stored in the
 * EcoAssistantDayThresholds table and sent to TPI clients.
 */
public class EcoAssistantThreshold extends EcoAssistantValueView implements Parcelable {

    public EcoAssistantThreshold(String id, String warningLevel, String alertLevel) {
        setId(id);
        setWarningLevel(warningLevel);
        setAlertLevel(alertLevel);
    }

    protected EcoAssistantThreshold(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getWarningLevel());
        dest.writeString(getAlertLevel());
    }

    public static final Creator<EcoAssistantThreshold> CREATOR = new Creator<EcoAssistantThreshold>() {
        @Override
        public EcoAssistantThreshold createFromParcel(Parcel in) {
            return new EcoAssistantThreshold(in);
        }

        @Override
        public EcoAssistantThreshold[] newArray(int size) {
            return new EcoAssistantThreshold[size];
        }
    };
}
