/*
 * Input entry of type ECMR that keeps two separate collections. A list of EcmrData is held in
 * memory and parceled behind a presence byte. A list of EcmrEntryPojo is serialized with Gson to
 * JSON and stored in shared preferences under "ecmrEntries". addEcmrEntries writes that JSON, and
 * getEcmrEntryPojoList reads it back from preferences on every call rather than returning the
 * in-memory field.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.EcmrData;
import com.galdavik.txflexapp.domainModel.obtalia.EcmrEntryPojo;
import com.galdavik.txflexapp.domainModel.instructionSet.InputBaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import app.events.SharedPreferencesWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ECmrEntry extends InputBaseEntry {
    public final List<EcmrData> geteCmrEntryList() {
        return eCmrEntryList;
    }

    public void seteCmrEntryList(List<EcmrData> eCmrEntryList) {
        this.eCmrEntryList = eCmrEntryList;
    }

    /**
     * Public and also exposed through getter and setter; a parceled entry may hold null here when
     * the writer's list was null.
     */
    public List<EcmrData> eCmrEntryList;

    private Gson gson;
    private SharedPreferencesWrapper preferencesWrapper;
    /**
     * Not parceled; only the long-id constructor and addEcmrEntries set it.
     */
    private List<EcmrEntryPojo> ecmrEntryPojoList = null;

    protected ECmrEntry(InstructionType instructionType, long entryId) {
        super(instructionType, entryId);
    }

    public ECmrEntry(long entryId) {
        super(InstructionType.ECMR, entryId);

        // Only this constructor sets both lists; Gson and the preferences wrapper are also set by
        // the parcel constructor. addEcmrDataEntry needs a list, which a parcel may leave null.
        this.eCmrEntryList = new ArrayList<>();
        this.ecmrEntryPojoList = new ArrayList<>();
        this.preferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        this.gson = new Gson();
    }


    public ECmrEntry(Parcel in) {
        super(InstructionType.ECMR, in);
        this.preferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        this.gson = new Gson();

        // A 0x01 byte means a list follows; any other byte leaves the list null. Elements are
        // rebuilt with EcmrData's class loader.
        if (in.readByte() == 0x01) {
            this.eCmrEntryList = new ArrayList();
            in.readList(this.eCmrEntryList, EcmrData.class.getClassLoader());
        } else {
            this.eCmrEntryList = null;
        }
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    public void addEcmrDataEntry(EcmrData dataEntry) {
        this.eCmrEntryList.add(dataEntry);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // A null list is written as the single byte 0x00 and reads back as null, while an empty
        // list writes 0x01 and reads back as an empty list.
        if (this.eCmrEntryList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.eCmrEntryList);
        }
    }

    public void addEcmrEntries(ArrayList<EcmrEntryPojo> entries) {
        // A null argument is ignored, leaving both the field and the stored JSON unchanged;
        // otherwise the stored value is replaced as a whole, not merged.
        if (entries != null){
            ecmrEntryPojoList = entries;
            String sentEcmrEntries = gson.toJson( entries );
            preferencesWrapper.putString("ecmrEntries", sentEcmrEntries);
        }

    }

    public ArrayList<EcmrEntryPojo> getEcmrEntryPojoList() {

        // Reads whatever was last stored under the key, so the result can differ from this
        // object's ecmrEntryPojoList field.
        String sentEcmrEntriesString = preferencesWrapper.getString("ecmrEntries", "");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // EcmrEntryPojo objects; for a List type Gson creates an ArrayList, matching the return
        // type.
        Type type = new TypeToken<List<EcmrEntryPojo>>(){}.getType();

        return gson.fromJson(sentEcmrEntriesString, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
