/*
 * Describes an NFC scan step with a scan mode, two StatusPair targets for tag key and tag data,
 * and an optional constraint entry. RootHolder exposes the constraint, and StateHolder exposes the
 * scan mode, which setLevel changes from a raw number. Parcelling writes base data, tag data, tag
 * key and then the constraint behind a presence marker. The scan mode is not written, and the
 * parcel constructor sets it to SINGLE_SCAN_VISIBLE.
 */
package app.questionpath.message;

import android.os.Parcel;

import app.model.ActionEvent;
import app.model.KeyValueEntry;
import app.model.StatusPair;
import app.protocol.InstructionType;
import app.protocol.ScanMode;
import app.parcel.ParcelSerializer;

import com.galdavik.txflexapp.utility.ParcelUtility;

import app.visitor.DocumentVisitor;
import app.visitor.RootHolder;
import app.visitor.StateHolder;

/**
 * NFC scan field.
 * */
public class ScanNfcInstruction extends ActionEvent implements RootHolder, StateHolder
{
    public ScanMode scanMode;
    public StatusPair tagKey;
    public StatusPair tagData;
    public KeyValueEntry constraint;

    /**
     * Constructs a ScanNfcInstruction for the given instruction number.
     */
    public ScanNfcInstruction(long instructionNumber)
    {
        super(InstructionType.SCAN_NFC, instructionNumber);
        scanMode = ScanMode.SINGLE_SCAN_VISIBLE;
    }

    /** Parcel constructor */
    public ScanNfcInstruction(Parcel parcel)
    {
        super(InstructionType.SCAN_NFC, parcel);
        scanMode = ScanMode.SINGLE_SCAN_VISIBLE;
        // Tag data is read before tag key, the same order writeToParcel uses; swapping either side
        // alone would exchange the two values.
        tagData = ParcelSerializer.readFirstRef(parcel);
        tagKey = ParcelSerializer.readFirstRef(parcel);

        if (ParcelUtility.readBoolean(parcel))
        {
            constraint = new KeyValueEntry(parcel);
        }
    }


    /**
     * DocumentVisitor
     * */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitScanNfc(this);
    }


    public StatusPair getTagData()
    {
        return tagData;
    }

    public StatusPair getTagKey()
    {
        return tagKey;
    }

    public void setTagData(StatusPair tagData)
    {
        this.tagData = tagData;
    }

    public void setTagKey(StatusPair tagKey)
    {
        this.tagKey = tagKey;
    }


    /**
     * RootHolder
     * */
    @Override
    public KeyValueEntry getRoot()
    {
        return constraint;
    }

    @Override
    public void setRoot(KeyValueEntry constraint)
    {
        this.constraint = constraint;
    }


    /**
     * Sets the scan mode from its numeric value.
     * */
    @Override
    public void setLevel(int level)
    {
        // ScanMode.fromValue decides which mode each number maps to.
        scanMode = ScanMode.fromValue(level);
    }

    /**
     * StateHolder
     */
    @Override
    public ScanMode getCurrentScanMode()
    {
        return scanMode;
    }


    /** Parcelable */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);

        ParcelSerializer.writeFirstIfPresent(tagData, parcel, flags);
        ParcelSerializer.writeFirstIfPresent(tagKey, parcel, flags);

        // The marker lets the parcel constructor skip building a KeyValueEntry when none was
        // written.
        if (ParcelUtility.writeIsNotNull(constraint, parcel))
        {
            constraint.writeEntry(parcel);
        }
    }
}
