package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.SystemParameterType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.DestinationBuffer;

/**
 * This class represents an entry that copies the value of a system parameter to a destination buffer.
 */
public final class CopySystemToBufferEntry extends BaseEntry implements DestinationBuffer {
	
	// The type of the system parameter.
    private SystemParameterType systemParameterType = SystemParameterType.CURRENT_TIME_IN_SECS_SINCE_2000_FORMAT;
	
	// The destination buffer.
    private BufferReference destinationBuffer;

	/**
	 * Constructs a new CopySystemToBufferEntry instance.
	 * @param id The questionPath id.
	 */
	public CopySystemToBufferEntry(long id) {
		// A new entry keeps the default system parameter until one is set.
		super(InstructionType.COPY_SYSTEM_TO_BUF, id);	
	}

	/**
	 * Constructs a new CopySystemToBufferEntry instance.
	 * @param parcel The parcel containing the data.
	 */
	public CopySystemToBufferEntry(Parcel parcel) {
		super(InstructionType.COPY_SYSTEM_TO_BUF, parcel);

		// The parcel value replaces the default. The enum travels as its getValue int and returns
		// through valueOf.
		this.systemParameterType = SystemParameterType.valueOf(parcel.readInt());
		this.destinationBuffer = ParcelableHelper.readBufferReferenceFromParcel(parcel);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		// Order is parameter type, then destination buffer, as the parcel constructor reads them.
		// The field default keeps this non-null unless a setter stored null.
		dest.writeInt(this.systemParameterType.getValue());
        ParcelableHelper.writeBufferReferenceToParcel(this.destinationBuffer, dest, flags);
	}
	
	@Override
	public void accept(BaseEntryVisitor visitor) {
		visitor.visit(this);
	}

	public SystemParameterType getSystemParameterType() {
		return this.systemParameterType;
	}

	public void setSystemParameterType(SystemParameterType systemParameterType) {
		this.systemParameterType = systemParameterType;
	}

    @Override
    public BufferReference getDestinationBuffer() {
        return this.destinationBuffer;
    }

    @Override
    public void setDestinationBuffer(BufferReference destinationBuffer) {
        this.destinationBuffer = destinationBuffer;
    }

}
