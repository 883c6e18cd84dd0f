/*
 * Lets a whole envelope travel as a message, kept in a public final field under the FlexMessage
 * key.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

public final class ParentMessage extends BaseMessage {

    @SerializedName("FlexMessage")
    public final CompleteFlexMessage flexMessage;

    public ParentMessage(CompleteFlexMessage FlexMessage) {
        super();
        this.flexMessage = FlexMessage;
    }
}
