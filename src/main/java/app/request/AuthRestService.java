/*
 * Supplies authentication to outgoing REST messages. addAuthHeader copies a name and value pair
 * onto the send data. onMessageWritten redirects log messages to a configured log proxy and
 * attaches the stored token to them. updateAuthToken swaps the token inside any log message. The
 * token is read from encrypted preferences and the proxy endpoint from plain preferences, and each
 * defaults to an empty string when missing.
 */
package app.request;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import android.content.SharedPreferences;
import android.util.Pair;

import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.logging.LogLineBase;
import com.galdavik.txflexapp.utility.EncryptedPrefsHolder;

public class AuthRestService extends RestService {

    @Override
    public void addAuthHeader(ServerSendData sendData, Pair<String, String> authHeader) {
        // Add the authorization header to send data
        sendData.addHeader(authHeader.first, authHeader.second);
    }

    @Override
    public void onMessageWritten(ServerRequest request, ServerSendData sendData) {
        if(sendData != null) {
            SharedPreferences encryptedPrefs = EncryptedPrefsHolder.Companion.getEncryptedPrefs();
            SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            // Both reads happen for every written message, even one that is not a log message.
            String authToken = encryptedPrefs.getString("AuthToken", "");
            String logProxyEndPoint = prefs.readString("LogProxyEndpoint", "");

            // Only the message names LogFile and LogLine are rerouted; any other message keeps its
            // URL and headers.
            if (sendData.getName().equals("LogFile") || sendData.getName().equals("LogLine")) {
                // With no endpoint stored, log messages go to their usual URL without the token or
                // the Bearer header. An endpoint E becomes the base URL E + "/v1/device/".
                if (!logProxyEndPoint.isEmpty()) {
                    // Set log proxy base URL to ServerRequest
                    request.setUrl(logProxyEndPoint + "/v1/device/");

                    ((LogLineBase) sendData.getMessage()).setToken(authToken);
                    // The token is carried twice: inside the log message body and as a Bearer
                    // Authorization header.
                    sendData.addHeader("Authorization", "Bearer " + authToken);
                }
            }
        }
    }

    @Override
    public void updateAuthToken(ServerSendData sendData, String authToken) {
        // Messages that are not LogLineBase are left untouched; setMessage writes the same updated
        // object back.
        if (sendData.getMessage() instanceof LogLineBase) {
            LogLineBase logLineBase = (LogLineBase) sendData.getMessage();
            logLineBase.setToken(authToken);
            sendData.setMessage(logLineBase);
        }
    }

}
