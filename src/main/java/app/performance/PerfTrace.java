/*
 * Represents a named performance trace backed by a timing session and a flag for gauge collection,
 * which create sets through remote-config sampling. It converts to a proto, with log options set
 * only for gauge traces. It can be passed across process boundaries as a Parcelable.
 */
package app.performance;

import android.os.Parcel;
import android.os.Parcelable;

import timing.PerfSession;
import timing.PerfSessionBuilder;

import proto.PerfLogOptions;
import proto.PerfTraceProto;

import config.RemoteConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PerfTrace implements Parcelable {

  public final PerfSession session;

  public final String traceName;
  public boolean gaugesEnabled = false;

  public static final Creator<PerfTrace> CREATOR = new Creator<PerfTrace>() {
    @Override
    public PerfTrace createFromParcel(Parcel in) {
      return new PerfTrace(in);
    }

    @Override
    public PerfTrace[] newArray(int size) {
      return new PerfTrace[size];
    }
  };

  public PerfSession getSession() {
    return session;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public boolean isGaugesEnabled() {
    return gaugesEnabled;
  }

  /**
   * Microseconds are truncated to whole minutes before the strict comparison, so with a limit of
   * 2, a 179,999,999 µs session (2.99 min) gives 2 and is not too long.
   */
  public boolean isTooLong() {
    long durationInMinutes =
            TimeUnit.MICROSECONDS.toMinutes(session.getDurationMicros());
    return durationInMinutes > RemoteConfig.getInstance().getMaxDurationMinutes();
  }

  public boolean hasGauges() {
    return gaugesEnabled;
  }

  public String getName() {
    return traceName;
  }

  public void setGaugesEnabled(boolean gaugesEnabled) {
    this.gaugesEnabled = gaugesEnabled;
  }

  /**
   * Converts the traces to protos; the first trace with gauges enabled is moved to the front.
   */
  public static PerfTraceProto[] toProtoArray(List<PerfTrace> perfTraces) {
    // An empty list yields null, not an empty array.
    if (perfTraces.isEmpty())
      return null;

    Boolean addedGauge = false;
    PerfTraceProto firstProto = perfTraces.get(0).toProto();
    PerfTraceProto[] protoArray = new PerfTraceProto[perfTraces.size()];
    // Index 0 is held in firstProto, and the first later trace with gauges swaps places with it,
    // e.g. [A, B*, C*] gives [B, A, C].
    for (int i = 1; i < perfTraces.size(); i++) {
      PerfTraceProto perfTraceProto = perfTraces.get(i).toProto();
      if (!addedGauge && perfTraces.get(i).hasGauges()) {
        protoArray[0] = perfTraceProto;
        protoArray[i] = firstProto;
        addedGauge = true;
      } else {
        protoArray[i] = perfTraceProto;
      }
    }
    // With no later gauge trace, the order stays unchanged.
    if (!addedGauge) {
      protoArray[0] = firstProto;
    }

    return protoArray;
  }

  public PerfTraceProto toProto() {
    PerfTraceProto.PerfTraceProtoBuilder perfTraceProtoBuilder = PerfTraceProto.newBuilder()
            .setName(traceName);

    if (gaugesEnabled) {
      PerfLogOptions perfTrace = PerfLogOptions.GAUGES_AND_SYSTEM_EVENTS;
      perfTraceProtoBuilder.setLogOptions(perfTrace);
    }

    return perfTraceProtoBuilder.build();
  }

  public static PerfTrace create(String traceName) {
    // Hyphens are removed: 'load-home' becomes 'loadhome'.
    traceName = traceName.replace("-", "");
    PerfTrace perfTrace = new PerfTrace(traceName, new PerfSessionBuilder());
    boolean enableGauges = shouldSample();
    perfTrace.setGaugesEnabled(enableGauges);

    return perfTrace;
  }

  public static boolean shouldSample() {
    RemoteConfig remoteConfig = RemoteConfig.getInstance();
    // Sampling requires the config to be enabled; Math.random is in [0,1), so a rate of 0.1
    // samples about one trace in ten and a rate of 0 samples none.
    return remoteConfig.isEnabled() && Math.random() < remoteConfig.getSamplingRate();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order here must match the Parcel constructor: name, gauge byte, session.
    dest.writeString(traceName);
    dest.writeByte((byte) (gaugesEnabled ? 1 : 0));
    dest.writeParcelable(session, 0);
  }

  public PerfTrace(Parcel in) {
    traceName = in.readString();
    gaugesEnabled = in.readByte() != 0;
    session = in.readParcelable(PerfSession.class.getClassLoader());
  }

  public PerfTrace(String traceName, PerfSessionBuilder perfSessionBuilder) {
    this.traceName = traceName;
    this.session = perfSessionBuilder.build();
  }
}
