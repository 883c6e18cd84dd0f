/*
 * Bundles the four eco assistant lists into one parcel. writeToParcel writes each list with
 * writeTypedList in a fixed order, and the Parcel constructor rebuilds them in the same order with
 * createTypedArrayList, using the CREATOR of each element type. The lists are set only through
 * setters, and the class has no getters.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The eco assistant data sent to TPI clients: today's values, the thresholds, the week's days and
 * the week's totals.
 */
public class EcoData implements Parcelable {
    private List<EcoAssistantDayValue> ecoAssistantDayValueList;
    private List<EcoAssistantThreshold> ecoAssistantThresholdList;
    private List<EcoAssistantWeekValue> ecoAssistantWeekValueList;
    private List<EcoAssistantWeekSummary> ecoAssistantWeekSummaryList;

    public EcoData() { }

    protected EcoData(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so a list the sender
        // never set arrives as null rather than as an empty list.
        ecoAssistantDayValueList = in.createTypedArrayList(EcoAssistantDayValue.CREATOR);
        ecoAssistantThresholdList = in.createTypedArrayList(EcoAssistantThreshold.CREATOR);
        ecoAssistantWeekValueList = in.createTypedArrayList(EcoAssistantWeekValue.CREATOR);
        ecoAssistantWeekSummaryList = in.createTypedArrayList(EcoAssistantWeekSummary.CREATOR);
    }

    /**
     * The setter keeps the list reference it is given, so changes the caller makes to that list
     * before parcelling show up in what is sent.
     */
    public void setEcoAssistantDayValueList(List<EcoAssistantDayValue> ecoAssistantDayValueList) {
        this.ecoAssistantDayValueList = ecoAssistantDayValueList;
    }

    public void setEcoAssistantThresholdList(List<EcoAssistantThreshold> ecoAssistantThresholdList) {
        this.ecoAssistantThresholdList = ecoAssistantThresholdList;
    }

    public void setEcoAssistantWeekValueList(List<EcoAssistantWeekValue> ecoAssistantWeekValueList) {
        this.ecoAssistantWeekValueList = ecoAssistantWeekValueList;
    }

    public void setEcoAssistantWeekSummaryList(List<EcoAssistantWeekSummary> ecoAssistantWeekSummaryList) {
        this.ecoAssistantWeekSummaryList = ecoAssistantWeekSummaryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The position of each list here must match its read in the Parcel constructor;
        // writeTypedList writes a null list as a length of -1.
        dest.writeTypedList(ecoAssistantDayValueList);
        dest.writeTypedList(ecoAssistantThresholdList);
        dest.writeTypedList(ecoAssistantWeekValueList);
        dest.writeTypedList(ecoAssistantWeekSummaryList);
    }

    public static final Creator<EcoData> CREATOR = new Creator<EcoData>() {
        @Override
        public EcoData createFromParcel(Parcel in) {
            return new EcoData(in);
        }

        @Override
        public EcoData[] newArray(int size) {
            return new EcoData[size];
        }
    };
}
