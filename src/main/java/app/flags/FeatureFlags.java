package app.flags;

import com.galdavik.txflexapp.constants.ProtocolVersions;

/**
 * The OBC's features: feature N is the one its protocol version N brought, so the flag of feature N
 * is set when the protocol version the OBC's Identification reported (ProtocolVersions) is N or later.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isSupported(int feature) {
        return ProtocolVersions.from(feature);
    }

    public static boolean isEnabled(int feature) {
        return isSupported(feature);
    }

    public static boolean isSet(int feature) {
        return isSupported(feature);
    }
}
