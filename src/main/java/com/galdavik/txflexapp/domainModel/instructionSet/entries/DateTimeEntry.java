package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.InputBaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.Mask;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.MaskText;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.Mod97;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * This class represents an entry that asks for date time input.
 */
public final class DateTimeEntry extends InputBaseEntry implements Mod97, MaskText {

	// Whether driver activity information should be proposed.
	private boolean proposeTimeInActivity;

	// Whether the device time should be proposed.
	private boolean proposeCurrent;
	
	// Input must be in Mod97 style.
	private boolean isMod97;

	// The date to which the entry belongs to in the planning activity.
	private int planningEntry;
	
	// Whether the local time should be converted to utc time.
	private boolean isConvertToUtc;

	/**
	 * Constructs a new DateTimeEntry instance.
	 * @param id The questionPath id.
	 */
	public DateTimeEntry(long id) {
		super(InstructionType.DATE_TIME, id);
	}

	/**
	 * Constructs a new DateTimeEntry instance.
	 *
	 * @param parcel The parcel containing the data.
	 */
	public DateTimeEntry(Parcel parcel) {
		super(InstructionType.DATE_TIME, parcel);
        // Read order: propose-activity, propose-current, mod97, mask presence flag (plus the
        // mask), planning entry, convert-to-UTC. writeToParcel must match.
        this.proposeTimeInActivity = ParcelUtility.readBooleanFromParcel(parcel);
        this.proposeCurrent = ParcelUtility.readBooleanFromParcel(parcel);
        this.isMod97 = ParcelUtility.readBooleanFromParcel(parcel);
        // Without the flag no mask data follows; mask stays null and the next value is
        // planningEntry.
        if (ParcelUtility.readBooleanFromParcel(parcel)) {
            mask = new Mask(parcel);
        }
        // This comes after the optional mask, so the mask read must consume exactly the data it
        // wrote.
        this.planningEntry = ParcelUtility.readIntFromParcel(parcel);
        this.isConvertToUtc = ParcelUtility.readBooleanFromParcel(parcel);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
        // Same field order as the parcel constructor; reordering shifts every later read.
        ParcelUtility.writeBooleanToParcel(this.proposeTimeInActivity, dest);
        ParcelUtility.writeBooleanToParcel(this.proposeCurrent, dest);
        ParcelUtility.writeBooleanToParcel(this.isMod97, dest);
        // The result decides whether mask data follows, matching the flag the constructor tests.
        if (ParcelUtility.writeHasInstance(mask, dest)) {
            mask.writeToParcel(dest, flags);
        }
        // Written after the mask and before the UTC flag, mirroring the read.
        ParcelUtility.writeIntToParcel(this.planningEntry, dest);
        ParcelUtility.writeBooleanToParcel(this.isConvertToUtc, dest);
	}
	
	@Override
	public void accept(BaseEntryVisitor visitor) {
		visitor.visit(this);
	}
	
	/**
	 * Indicates whether driver activity information should be proposed.
	 * @return True if driver activity information should be proposed; otherwise false.
	 */
	public boolean isProposeTimeInActivity() {
		return this.proposeTimeInActivity;
	}

	/**
	 * Sets whether driver activity information should be proposed.
	 * @param proposeTimeInActivity True if driver activity information should be proposed; otherwise false.
	 */
	public void setProposeTimeInActivity(boolean proposeTimeInActivity) {
		this.proposeTimeInActivity = proposeTimeInActivity;
	}

	/**
	 * Indicates whether device time should be proposed.
	 * @return True if device time should be proposed; otherwise false.
	 */
	public boolean isProposeCurrent() {
		return this.proposeCurrent;
	}

	/**
	 * Sets whether device time should be proposed.
	 * @param proposeCurrent True if device time should be proposed; otherwise false.
	 */
	public void setProposeCurrent(boolean proposeCurrent) {
		this.proposeCurrent = proposeCurrent;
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

	/**
	 * Sets the planning entry.
	 * @param planningEntry The planning entry.
	 */
	public void setPlanningEntry(int planningEntry) {
		// No range is checked; any int is stored as given.
		this.planningEntry = planningEntry;
	}

	/**
	 * Returns the planning entry.
	 * @return The planning entry.
	 */
	public int getPlanningEntry() {
		return this.planningEntry;
	}
	
	/**
	 * Sets whether the local time should be converted to utc time.
	 * @param convertToUtc Whether the local time should be converted to utc time.
	 */
	public void setConvertToUTC(boolean convertToUtc) {
		this.isConvertToUtc = convertToUtc;
	}
	
	/**
	 * Returns whether the local time should be converted to utc time.
	 * @return Whether the local time should be converted to utc time.
	 */
	public boolean isConvertToUTC() {
		return this.isConvertToUtc;
	}

}
