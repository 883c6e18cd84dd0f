// Stand-in for the navigation app's remote SDK (com.brilabex.sdk.remoteapi, a host-app SDK not served by any registry): only the members this app calls.
package com.brilabex.sdk.remoteapi.exception;

import android.os.Bundle;

public class NavigationException extends Exception {
    /** A failed call to the service; callers match the message "Remote Exception". */
    public NavigationException(Exception e) {
        super("Remote Exception", e);
    }

    /** An error reply of the service: its text is under "exception". */
    public NavigationException(Bundle reply) {
        super(reply.getString("exception"));
    }
}
