/*
 * A ProtocolMessage that can also carry a text form of its data, set after construction. All other
 * fields pass unchanged to the parent constructor.
 */
package com.galdavik.txflexapp.core.communication.bluetooth;

import java.math.BigInteger;

//DetailedProtocolMessage Object
public final class DetailedProtocolMessage extends ProtocolMessage {
    /**
     * Stays null until setOriginalDataInString is called, because the constructor never sets it.
     */
    private String originalDataInString;

    public String getOriginalDataInString() {
        return originalDataInString;
    }

    public void setOriginalDataInString(String originalDataInString) {
        this.originalDataInString = originalDataInString;
    }

    public DetailedProtocolMessage(int zippedDataLength, int totalUnzippedLength, short currentSlice, short totalSlices, byte[] data, int transferId, BigInteger uniqueMessageId, boolean canCauseOutOfSync, String messageSource, String uniqueId) {
        super(zippedDataLength, totalUnzippedLength, currentSlice, totalSlices, data, transferId, uniqueMessageId, canCauseOutOfSync, messageSource, uniqueId);
    }
}
