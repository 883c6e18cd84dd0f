package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;
import android.util.SparseArray;

import com.galdavik.txflexapp.domainModel.instructionSet.ChoiceDetail;
import com.galdavik.txflexapp.domainModel.instructionSet.InputBaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ReportType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ListUtils;
import com.galdavik.txflexapp.utility.ParcelUtility;

import java.util.List;

/**
 * This class represents an entry that asks for a choice from a list of options.
 */
public class Choice extends InputBaseEntry {

	// The choice details.
	private SparseArray<ChoiceDetail> choiceDetailMap;

	// Whether the questionPath must recur into base questionPath upon choosing an end path.
	private boolean isRecursive;

    // The report type of the choice.
    private ReportType reportType = ReportType.UNASSIGNED;

	/**
	 * Constructs a new Choice instance.
	 * @param id The questionPath id.
	 */
	protected Choice(InstructionType instructionType, long id) {
		super(instructionType, id);
		// Details are keyed by their own index.
		choiceDetailMap = new SparseArray<>();
	}

	/**
	 * Constructs a new Choice instance.
	 * @param parcel The parcel containing the data.
	 */
	protected Choice(InstructionType instructionType, Parcel parcel) {
		super(instructionType, parcel);
		
		isRecursive = ParcelUtility.readBooleanFromParcel(parcel);
		reportType = (ReportType) parcel.readSerializable();

		// The count written by writeToParcel comes first, followed by exactly that many details.
		int arraySize = parcel.readInt();
		// The size is only an initial capacity; the map still starts empty.
		choiceDetailMap = new SparseArray<>(arraySize);		
		for (int x = 0; x < arraySize; x++) {
			ChoiceDetail choiceDetail = new ChoiceDetail(parcel);
			// Each detail read back is given this entry as its parent.
			choiceDetail.setParent(this);
			// Details are stored by index, so two details with the same index keep only the last
			// one read.
			addChoiceDetail(choiceDetail);
		}
	}
	
	public Choice(long id) {
		// The public constructors fix the type to CHOICE. Subclasses pass their own type through
		// the protected constructors.
		this(InstructionType.CHOICE, id);
	}

	/**
	 * Constructs a new Choice instance.
	 * @param id The questionPath id.
	 * @param isRecursive Whether the questionPath must recur into base questionPath upon choosing an end path.
	 */
	public Choice(long id, boolean isRecursive) {
		this(id);
		this.isRecursive = isRecursive;
	}
	
	/**
	 * Constructs a new Choice instance.
	 * @param parcel The parcel containing the data.
	 */
	public Choice(Parcel parcel) {
		this(InstructionType.CHOICE, parcel);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		ParcelUtility.writeBooleanToParcel(this.isRecursive, dest);
		dest.writeSerializable(this.reportType);
		
		dest.writeInt(choiceDetailMap.size());
		// SparseArray iterates in ascending key order, so details are written, and later re-read,
		// sorted by index.
		for (int x = 0; x < choiceDetailMap.size(); x++) {
			ChoiceDetail choiceDetail = choiceDetailMap.valueAt(x);
			choiceDetail.writeToParcel(dest, flags);
		}
	}

	@Override
	public void accept(BaseEntryVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Adds a choice detail to this entry.
	 * @param choiceDetail The choice detail to be added.
	 */
	public void addChoiceDetail(ChoiceDetail choiceDetail) {
        // Putting a detail whose index already exists replaces the earlier detail.
        choiceDetailMap.put(choiceDetail.getIndex(), choiceDetail);
	}

    /**
     * Returns a list of all choice details associated with this entry.
     * @return A list of all choice details associated with this entry.
     */
    public List<ChoiceDetail> getChoiceDetails() {
        return ListUtils.asList(choiceDetailMap);
    }

    /**
     * Returns the choice detail with the specified index associated with this entry.
     * @param index The index of the choice detail.
     * @return The choice detail with the specified index.
     */
	public ChoiceDetail getChoiceDetail(int index) {
        // Returns null when no detail has this index.
        return choiceDetailMap.get(index);
	}

	/**
	 * Returns whether the questionPath must recur into base questionPath upon choosing an end path.
	 * @return True if the questionPath must recur into base questionPath upon choosing an end path; otherwise false.
	 */
	public boolean isRecursive() {
		return this.isRecursive;
	}

	/**
	 * Sets whether the questionPath must recur into base questionPath upon choosing an end path.
	 * @param recursive True if the questionPath must recur into base questionPath upon choosing an end path; otherwise false.
	 */
	public void setRecursive(boolean recursive) {
		this.isRecursive = recursive;
	}

    public ReportType getReportType() {
        return reportType;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

}
