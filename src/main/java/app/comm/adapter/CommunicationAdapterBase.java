/*
 * Base for the adapters, giving them callback registration with the shared
 * DefaultMessageDispatcher and chunked logging of outgoing XML.
 */
package app.comm.adapter;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.math.BigInteger;

import app.comm.callback.Callback;
import app.dispatch.DefaultMessageDispatcher;

public abstract class CommunicationAdapterBase {

    /**
     * Returns the id the dispatcher assigns; callers send it along with the message the callback
     * belongs to.
     */
    public BigInteger registerCallback(Callback callback) {
        return DefaultMessageDispatcher.register(callback);
    }

    // logs the message in chunks of at most 1000 characters
    public static void logSendXml(String tag, String xmlToSend) {
        // Example with 2500 characters: the chunks are 0-1000 and 1000-2000, then limit 3000 is
        // clipped to 2500 and ends the loop; an exact multiple of 1000 ends with one extra empty
        // chunk, and each chunk goes to both loggers.
        int limit = 1000;
        boolean allPrinted = false;
        int start = 0;
        while (!allPrinted) {
            if (limit > xmlToSend.length()) {
                limit = xmlToSend.length();
                allPrinted = true;
            }
            Log.d(tag, "Send data: " + xmlToSend.substring(start, limit));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Send data: " + xmlToSend.substring(start, limit));
            start = start + 1000;
            limit = limit + 1000;
        }
    }

}
