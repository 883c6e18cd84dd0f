package com.galdavik.txflexapp.core.communication.push;

/**
 * The class wraps the credentials required for Pubnub to work.<p>
 * The credentials are parsed from the push credential and
 * it includes the keys used for connecting to pubnub channels.
 */
public final class PubNubCredentials {

    /**
     * The minimum number of keys required in the connection details.
     */
    private static final int NUMBER_OF_PUBNUB_KEYS = 2;

    /**
     * The PubNub 'publish' key.
     */
    private String publishKey;

    /**
     * The PubNub 'subscribe' key.
     */
    private String subscribeKey;

    /**
     * The PubNub 'secret' key.
     */
    private String secretKey;

    /**
     * The PubNub channel name.
     */
    private String channelName;

    /**
     * It holds the security token used as authentication key.
     */
    private String securityToken;

    /**
     * The boolean value of the validation of credentials.
     */
    private boolean isValid;

    /**
     * Constructor of <code>PubNubCredentials</code>.
     *
     * @param pushCredential the credentials of push
     */
    PubNubCredentials(PushCredential pushCredential) {
        this.publishKey = null;
        this.subscribeKey = null;
        this.secretKey = null;
        this.channelName = null;
        this.securityToken = null;
        this.isValid = false;
        parseCredentials(pushCredential);
    }

    /**
     * Parse the Pubnub credentials to get pubnub keys and channel name needed to connect to pubnub server.
     *
     * @param pushCredential the credential for push
     */
    private void parseCredentials(PushCredential pushCredential) {

        this.channelName = pushCredential.getChannelName();
        // Connection details are "publish;subscribe[;secret]". For example, "p;s;x" gives publish
        // p, subscribe s and secret x. String.split drops trailing empty fields, so "p;" yields
        // one field and is invalid. A null credential or null details string throws from the
        // constructor.
        String[] tmp = pushCredential.getConnectionDetails().split(";");

        //verify the pubnub keys are OK or not
        if (NUMBER_OF_PUBNUB_KEYS <= tmp.length) {
            // Empty fields stay null rather than becoming empty strings.
            if (!tmp[0].isEmpty()) {
                this.publishKey = tmp[0];
            }

            if (!tmp[1].isEmpty()) {
                this.subscribeKey = tmp[1];
            }

            // Validity depends only on the subscribe key. A missing publish key still counts as
            // valid. For example, ";s" is valid and ";" is not.
            this.isValid = !(this.subscribeKey == null || this.subscribeKey.isEmpty());
        } else {
            this.isValid = false;
        }
        // The secret is read only with exactly three fields. Four or more fields leave it null.
        if (tmp.length == 3) {
            this.secretKey = tmp[2];
        }

        // The channel name and token are copied even when the credentials are invalid.
        this.securityToken = pushCredential.getSecurityToken();
    }

    /**
     * Get the publish key.
     *
     * @return the PubNub publish key
     */
    public String getPublishKey() {
        return this.publishKey;
    }

    /**
     * Get the subscribe key.
     *
     * @return the Pubnub subscribe key
     */
    public String getSubscribeKey() {
        return this.subscribeKey;
    }

    /**
     * Get the secret key.
     *
     * @return secret key of the used PubNub channel
     */
    public String getSecretKey() {
        return this.secretKey;
    }

    /**
     * Get the channel name.
     *
     * @return name of the used PubNub channel
     */
    public String getChannelName() {
        return this.channelName;
    }

    public String getSecurityToken() {
        return this.securityToken;
    }

    /**
     * Validate the credentials.
     *
     * @return the boolean value of the validation
     */
    public boolean areValid() {
        return this.isValid;
    }
}
