/*
 * Captures a snapshot of the push channel for JSON messages. The constructor reads the stored
 * channel name and security token from encrypted preferences and maps the push connection state to
 * a number. The getters only return those values, so an instance reflects the moment it was built.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.galdavik.txflexapp.core.communication.ConnectionState;

import app.push.pubnub.PushCommunicationControl;

import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.EncryptedPrefsHolder;

import java.io.Serializable;

public class ChannelInformation implements Serializable {

    @SerializedName("ChannelInformationState")  private int state;
    @SerializedName("ChannelName")              private String channelName;
    @SerializedName("SecurityToken")            private String securityToken;




    public ChannelInformation() {

        final SharedPreferences encryptedPrefs = EncryptedPrefsHolder.Companion.getEncryptedPrefs();

        // A missing key yields the empty-string default, so neither field is null after this step.
        this.channelName = encryptedPrefs.getString("channelName", "");
        this.securityToken = encryptedPrefs.getString("securityToken", "");

        final ConnectionState connectionType = PushCommunicationControl.getInstance().getConnectionState();
        // NONE, SEARCHING and CONNECTED map to 0, 1 and 2; any state not listed here leaves state
        // at its default of 0.
        switch (connectionType) {
            case NONE:
                this.state = 0;
                break;
            case SEARCHING:
                this.state = 1;
                break;
            case CONNECTED:
                this.state = 2;
                break;
        }
    }




    public String getChannelName() {
        return channelName;
    }




    public String getSecurityToken() {
        return securityToken;
    }




    public int getState() {
        return state;
    }
}
