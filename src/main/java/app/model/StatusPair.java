/*
 * Pairs an int code with a ValueType state. writeState writes the code and then the state's int
 * value, and the Parcel constructor reads them in that order.
 */
package app.model;

import android.os.Parcel;

import app.protocol.ValueType;

public final class StatusPair {

    public int code;
    public ValueType state;

    public StatusPair(int code, ValueType state) {
        this.code = code;
        this.state = state;
    }

    public StatusPair(Parcel parcel) {
        // Left-to-right argument evaluation reads the code before the state value.
        this(parcel.readInt(), ValueType.fromValue((parcel.readInt())));
    }

    public int getCode() {
        return code;
    }

    public ValueType getState() {
        return state;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setState(ValueType state) {
        this.state = state;
    }

    public void writeState(Parcel parcel) {
        parcel.writeInt(code);
        // getValue is called on state, so state must be non-null when writing.
        parcel.writeInt(state.getValue());
    }

}
