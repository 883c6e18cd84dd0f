package network;

import app.flex.FlexApplication;

/**
 * The application's default-network callback (FlexApplication.networkCallback, a
 * NetworkStateMonitor registered in registerReceivers).
 */
public final class DefaultNetworkCallback {

    private DefaultNetworkCallback() { }

    /**
     * Registers the callback again, so the system delivers the current default network to it
     * anew. Does nothing before registerReceivers has run.
     */
    public static void reset() {
        FlexApplication application = FlexApplication.getInstance();
        if (application == null || application.cm == null || application.networkCallback == null) {
            return;
        }
        try {
            application.cm.unregisterNetworkCallback(application.networkCallback);
        } catch (IllegalArgumentException notRegistered) {
            // Already unregistered (unregisterReceivers): register it again below.
        }
        application.cm.registerDefaultNetworkCallback(application.networkCallback);
    }
}
