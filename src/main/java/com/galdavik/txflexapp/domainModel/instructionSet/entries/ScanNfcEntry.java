/*
 * Describes an NFC scan input: two BufferReferences for storing the scan count and the scans, an
 * optional Mask, and the scan mode. Because it implements MaskText and NfcType, code working
 * through those interfaces reads and sets the mask and mode here. Parceling writes the base entry,
 * the two references, a presence flag plus the mask, and finally the mode, which goes out as a
 * Serializable rather than as an int.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InputBaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.Mask;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.NfcScanType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.MaskText;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.NfcType;
import com.galdavik.txflexapp.utility.ParcelUtility;

public class ScanNfcEntry extends InputBaseEntry implements MaskText, NfcType {

    private BufferReference storeScanCount;

    private BufferReference storeScans;

    private Mask mask;

    /**
     * Entries built from an identifier start in SINGLE_SCAN_VISIBLE mode; the Parcel constructor
     * replaces this with the parceled value.
     */
    private NfcScanType nfcScanType = NfcScanType.SINGLE_SCAN_VISIBLE;

    public ScanNfcEntry(long identifier) {
        super(InstructionType.SCAN_NFC, identifier);
    }

    /**
     * Reads in the order writeToParcel writes: scan count reference, scans reference, a
     * presence flag and the mask if it is present, then the scan type.
     */
    public ScanNfcEntry(@NonNull Parcel in) {
        super(InstructionType.SCAN_NFC, in);

        this.storeScanCount = ParcelableHelper.readBufferReferenceFromParcel(in);
        this.storeScans = ParcelableHelper.readBufferReferenceFromParcel(in);

        if (ParcelUtility.readBooleanFromParcel(in))
            this.mask = new Mask(in);

        // The mode comes back through readSerializable and a cast, matching writeSerializable in
        // writeToParcel.
        this.nfcScanType = (NfcScanType) in.readSerializable();
    }

    @Override
    public void accept(@NonNull BaseEntryVisitor baseEntryVisitor) {
        baseEntryVisitor.visit(this);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        ParcelableHelper.writeBufferReferenceToParcel(this.storeScanCount, dest, flags);
        ParcelableHelper.writeBufferReferenceToParcel(this.storeScans, dest, flags);

        // The mask is optional: the result of writeHasInstance decides whether it is written after
        // the flag the constructor reads.
        if (ParcelUtility.writeHasInstance(this.mask, dest))
            this.mask.writeToParcel(dest, flags);

        dest.writeSerializable(this.nfcScanType);
    }

    /**
     * Returns the same field as getScanNfcType from NfcType.
     */
    public NfcScanType getNfcScanType() {
        return nfcScanType;
    }

    public BufferReference getStoreScanCount() {
        return storeScanCount;
    }

    public void setStoreScanCount(BufferReference storeScanCount) {
        this.storeScanCount = storeScanCount;
    }

    public BufferReference getStoreScans() {
        return storeScans;
    }

    public void setStoreScans(BufferReference storeScans) {
        this.storeScans = storeScans;
    }

    @Override
    public Mask getMask() {
        return mask;
    }

    @Override
    public void setMask(Mask mask) {
        this.mask = mask;
    }

    @Override
    public NfcScanType getScanNfcType() {
        return nfcScanType;
    }

    /**
     * Takes the mode as its int value and converts it through NfcScanType.valueOf, unlike the
     * other setters here, which take objects.
     */
    @Override
    public void setScanNfcType(int nfcScanType) {
        this.nfcScanType = NfcScanType.valueOf(nfcScanType);
    }
}
