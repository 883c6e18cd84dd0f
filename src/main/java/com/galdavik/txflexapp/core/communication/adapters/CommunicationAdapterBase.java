/*
 * Helpers shared by the adapters: registerCallback turns an optional callback into the message id
 * handed to send calls, and logSendXml writes outgoing XML to the debug log and the SKY log.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.callback.UniqueMessageIdCallbackRepository;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.math.BigInteger;

public class CommunicationAdapterBase {

    protected BigInteger registerCallback(ICommunicationCallback callback) {
        // A null callback gives ZERO without touching the repository.
        if (callback == null) {
            return BigInteger.ZERO;
        }
        return UniqueMessageIdCallbackRepository.getInstance().registerCallback(callback);
    }

    // Logs the data in chunks of 1000 characters
    protected static void logSendXml(String TAG, String txData) {
        // Example: 2500 characters log as slices 0-1000, 1000-2000, 2000-2500; exactly 2000
        // characters log two full slices and then an empty one; an empty string logs one empty
        // line.
        int i = 0;
        boolean finish = false;
        while (!finish) {
            int j = i + 1000;
            if (j > txData.length()) {
                j = txData.length();
                finish = true;
            }

            Log.d(TAG, "Send data: " + txData.substring(i, j));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Send data: " + txData.substring(i, j));
            i = j;
        }
    }
}
