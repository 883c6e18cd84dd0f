package timing;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

/**
 * A running time measurement: it keeps the moment it was started and gives the time elapsed since.
 */
public class PerfSession implements Parcelable {
    /** Elapsed-realtime at the start, in microseconds. */
    private final long startMicros;

    public PerfSession() {
        this(SystemClock.elapsedRealtimeNanos() / 1000);
    }

    private PerfSession(long startMicros) {
        this.startMicros = startMicros;
    }

    public long getDurationMicros() {
        return SystemClock.elapsedRealtimeNanos() / 1000 - startMicros;
    }

    public static final Creator<PerfSession> CREATOR = new Creator<PerfSession>() {
        @Override
        public PerfSession createFromParcel(Parcel in) {
            return new PerfSession(in.readLong());
        }

        @Override
        public PerfSession[] newArray(int size) {
            return new PerfSession[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startMicros);
    }
}
