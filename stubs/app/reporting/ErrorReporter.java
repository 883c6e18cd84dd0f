// Stand-in for the navigation app's remote SDK error reporter (app.reporting.ErrorReporter, a host-app SDK not served by any registry): only the members this app calls.
package app.reporting;

import android.util.Log;

/** Takes the service's error reports (error code 2000) and writes them to the device log. */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(String error) {
        Log.e("ErrorReporter", String.valueOf(error));
    }
}
