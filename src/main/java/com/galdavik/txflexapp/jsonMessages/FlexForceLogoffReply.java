package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

/**
 * Reply with the Flex IMEI, token and OBC IMEI; processMessage and toString come from BaseMessage.
 */
public final class FlexForceLogoffReply extends BaseMessage {

    @SerializedName("IMEIFlex")
    private String imeiFlex;
    @SerializedName("Token")
    private long token;
    @SerializedName("IMEIObc")
    private String imeiObc;

    public FlexForceLogoffReply(String imeiFlex, long token, String imeiObc) {
        super();
        this.imeiFlex = imeiFlex;
        this.token = token;
        this.imeiObc = imeiObc;
    }

    public String getImeiFlex() {
        return imeiFlex;
    }

    public long getToken() {
        return token;
    }

    public String getImeiObc() {
        return imeiObc;
    }
}
