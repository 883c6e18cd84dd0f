package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.InputBaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.Mask;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.KeyboardType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.TrailerCouplingType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.Keyboard;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.MaskText;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.Mod97;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.Scan;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * This class represents an entry that asks for alphanumeric input.
 */
public final class AlphaNumericEntry extends InputBaseEntry implements Mod97, MaskText, Keyboard, Scan {

	// Input must be in Mod97 style.
	private boolean isMod97 = false;
	
	// Used for coupling trailers.
	private TrailerCouplingType trailerCouplingType = TrailerCouplingType.NONE;

    // Keyboard type of this entry.
    private KeyboardType keyboardType = KeyboardType.ALPHANUMERIC;

    // Whether scanning is allowed in this entry.
    private boolean scanAllowed;

	/**
	 * Constructs a new AlphaNumericEntry instance.
	 * @param id The entry id.
	 */
	public AlphaNumericEntry(long id) {
		super(InstructionType.ALPHA_NUMERIC, id);
	}

	/**
	 * Constructs a new AlphaNumericEntry instance.
	 *
	 * @param parcel The parcel containing the data.
	 */
	public AlphaNumericEntry(Parcel parcel) {
		// Read order: base fields, mod97 flag, scan flag, trailer coupling type, keyboard type,
		// then the mask presence flag. The mask follows only when that flag is set.
		// writeToParcel must use the same order.
		super(InstructionType.ALPHA_NUMERIC, parcel);
		this.isMod97 = ParcelUtility.readBooleanFromParcel(parcel);
        this.scanAllowed = ParcelUtility.readBooleanFromParcel(parcel);
        this.trailerCouplingType = (TrailerCouplingType) parcel.readSerializable();
        this.keyboardType = (KeyboardType) parcel.readSerializable();
        // When this flag is false no mask data follows and mask stays null.
        if (ParcelUtility.readBooleanFromParcel(parcel)) {
            mask = new Mask(parcel);
        }
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the parcel constructor field by field. Any reordering
		// corrupts every later read.
		super.writeToParcel(dest, flags);
		ParcelUtility.writeBooleanToParcel(this.isMod97, dest);
        ParcelUtility.writeBooleanToParcel(this.scanAllowed, dest);
        dest.writeSerializable(this.trailerCouplingType);
        dest.writeSerializable(this.keyboardType);
        // The result decides whether mask data follows, matching the flag the constructor tests.
        if (ParcelUtility.writeHasInstance(mask, dest)) {
            mask.writeToParcel(dest, flags);
        }
	}
	
	@Override
	public boolean isMod97() {
		return this.isMod97;
	}

	@Override
	public void setMod97(boolean mod97) {
		this.isMod97 = mod97;
	}

    /**
     * Null until it is set or read from a parcel that flagged one.
     */
    private Mask mask;

    @Override
    public Mask getMask() {
        return mask;
    }

    @Override
    public void setMask(Mask mask) {
        this.mask = mask;
    }

	public TrailerCouplingType getTrailerCouplingType() {
		return trailerCouplingType;
	}

	public void setTrailerCouplingType(TrailerCouplingType trailerCouplingType) {
		this.trailerCouplingType = trailerCouplingType;
	}

    public String getFormatInfo() {
        // "E" is returned only when the entry may be left empty; otherwise no format code is
        // given.
        return this.isCanBeEmpty() ? "E" : "";
    }

	@Override
	public void accept(BaseEntryVisitor visitor) {
		visitor.visit(this);
	}

    @Override
    public KeyboardType typeKeyboard() {
        return this.keyboardType;
    }

    @Override
    public void setTypeKeyboard(int keyboardType) {
        // The int is mapped through KeyboardType.valueOf, so the result for an unknown number
        // depends on that enum.
        this.keyboardType = KeyboardType.valueOf(keyboardType);
    }

    @Override
    public boolean isScanAllowed() {
        return scanAllowed;
    }

    @Override
    public void setScanAllowed(boolean scanAllowed) {
        this.scanAllowed = scanAllowed;
    }
}
