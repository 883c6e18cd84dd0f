package app.message;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.EcmrData;
import app.visitor.DocumentVisitor;
import app.model.ActionEvent;
import app.protocol.InstructionType;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class EcmrItem extends ActionEvent
{
    public List entries;

    public Gson gson;

    /**
     * Basic constructor initializing the members.
     *
     * @param id
     */
    public EcmrItem(long id)
    {
        super(InstructionType.ECMR, id);

        this.entries = new ArrayList();
        this.gson = new Gson();
    }

    /**
     * Creates an instance of EcmrItem class by deserializing data
     * from a Parcel that had been constructed by the writeToParcel.
     *
     * @param in Parcel containing the serialized event data.
     */
    public EcmrItem(Parcel in)
    {
        super(InstructionType.ECMR, in);

        // A marker byte precedes the list. 1 means a list follows; 0 means entries was null when
        // written.
        if (in.readByte() == 1)
        {
            this.entries = new ArrayList();
            // The EcmrData class loader is used to recreate the list elements.
            in.readList(this.entries, EcmrData.class.getClassLoader());
        }
        else
        {
            // entries stays null here, so callers of getEntries and addEntry must allow for that.
            this.entries = null;
        }
    }

    @Override
    public void update(DocumentVisitor document)
    {
        document.visitEcmrItem(this);
    }

    /**
     * Add an ecmr entry to the list of entries.
     * @param entry
     */
    public void addEntry(EcmrData entry)
    {
        entries.add(entry);
    }

    /**
     * Get the list of entries.
     * @return List
     */
    public final List getEntries()
    {
        return entries;
    }

    /**
     * About this method, from Android documentation:
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writing operation to a parcel.
     * @param dest Parcel to write to and "save" the data.
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        // Must write the same marker byte that the Parcel constructor reads.
        if (entries == null)
        {
            dest.writeByte((byte)0);
        }
        else
        {
            dest.writeByte((byte)1);
            dest.writeList(entries);
        }
    }
}
