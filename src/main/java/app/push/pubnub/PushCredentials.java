/*
 * Splits a PushCredential's connection details into PubNub keys and keeps its channel and auth
 * token; the result is valid whenever a nonempty subscribe key was found.
 */
package app.push.pubnub;

import com.galdavik.txflexapp.core.communication.push.PushCredential;

/**
 * PubNub specific push credentials
 */

 public final class PushCredentials {
    public String publishKey = null;
    public String subscribeKey = null;
    public String secretKey = null;
    public String channel = null;
    public String authKey = null;
    public boolean valid = false;

    public PushCredentials(PushCredential credential) {
        parseCredential(credential);
    }

    public boolean isValid() {
        return valid;
    }

    public String getChannel() {
        return channel;
    }

    public String getPublishKey() {
        return publishKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getSubscribeKey() {
        return subscribeKey;
    }

    public final void parseCredential(PushCredential credential) {
        // credential.connectionDetails contains publish key, subscribe key, and possible secret key.
        // Split where at ;
        channel = credential.getChannelName();
        String connectionDetails = credential.getConnectionDetails();
        // Split on ";": "p;s" sets publish key p and subscribe key s, and "p;s;x" also sets secret
        // key x. ";s" leaves the publish key null but is still valid. "p;" gives one part because
        // split drops trailing empty strings, so it is invalid. A fourth part means no secret key
        // is set.
        String[] pubNubServerToken = connectionDetails.split(";");
        if (pubNubServerToken.length >= 2) {
            if (!pubNubServerToken[0].isEmpty())
                publishKey = pubNubServerToken[0];

            if (!pubNubServerToken[1].isEmpty())
                subscribeKey = pubNubServerToken[1];

            valid = subscribeKey != null && !subscribeKey.isEmpty();
        } else {
            valid = false;
        }
        if (pubNubServerToken.length == 3) {
            secretKey = pubNubServerToken[2];
        }
        // The auth key is copied whether or not the credential is valid.
        authKey = credential.getSecurityToken();
    }
}
