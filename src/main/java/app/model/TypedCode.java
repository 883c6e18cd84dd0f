/*
 * Parcelable pair of an int code and an activity type, with the type stored in the parcel as its
 * int value.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.ActivityType;

public final class TypedCode implements Parcelable {
    public int code;
    public ActivityType kind;

    public TypedCode(int code, ActivityType kind) {
        this.code = code;
        this.kind = kind;
    }

    public TypedCode(Parcel in) {
        code = in.readInt();
        // Reads the code first and the type's value second, mirroring writeToParcel; fromValue
        // turns the int back into the type.
        kind = ActivityType.fromValue(in.readInt());
    }

    public int getCode() {
        return code;
    }

    public ActivityType getKind() {
        return kind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeInt(kind.getValue());
    }

    public static final Parcelable.Creator<TypedCode> CREATOR = new Parcelable.Creator<TypedCode>() {
        @Override
        public TypedCode createFromParcel(Parcel in) {
            return new TypedCode(in);
        }

        @Override
        public TypedCode[] newArray(int size) {
            return new TypedCode[size];
        }
    };
}
