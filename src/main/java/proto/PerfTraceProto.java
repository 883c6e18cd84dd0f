package proto;

/**
 * The record of one performance trace that is handed on: its name and, when gauges were sampled,
 * its log options.
 */
public final class PerfTraceProto {
    private final String name;
    private final PerfLogOptions logOptions;

    private PerfTraceProto(String name, PerfLogOptions logOptions) {
        this.name = name;
        this.logOptions = logOptions;
    }

    public String getName() {
        return name;
    }

    /** Null when not set. */
    public PerfLogOptions getLogOptions() {
        return logOptions;
    }

    public static PerfTraceProtoBuilder newBuilder() {
        return new PerfTraceProtoBuilder();
    }

    public static final class PerfTraceProtoBuilder {
        private String name;
        private PerfLogOptions logOptions;

        public PerfTraceProtoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public PerfTraceProtoBuilder setLogOptions(PerfLogOptions logOptions) {
            this.logOptions = logOptions;
            return this;
        }

        public PerfTraceProto build() {
            return new PerfTraceProto(name, logOptions);
        }
    }
}
