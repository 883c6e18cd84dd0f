/*
 * Carries one slice of a transfer: the values for its header (transfer id, slice position and
 * count, total unzipped and zipped sizes) and the payload bytes. ProtocolMessageEncoder reads
 * these fields in header order to build the outgoing packet. It also holds a priority, a
 * BigInteger message id, an out-of-sync flag, a source string and a text unique id. The transfer
 * id, priority and source can still change after construction.
 */
package com.galdavik.txflexapp.core.communication.bluetooth;

import java.math.BigInteger;

public  class ProtocolMessage
{
    private int zippedDataLength;
    private int totalUnzippedLength;
    private short currentSlice;
    private short totalSlices;
    /**
     * The array is stored and returned as the same reference. The encoder's buffer leaves room for
     * exactly zippedDataLength payload bytes, so a longer array cannot be written.
     */
    private byte[] data;

    private int transferId;
    /**
     * Defaults to 1, which is the value of MessagePriority.HIGH; setPriority accepts any int
     * without checking it.
     */
    private int priority;
    private BigInteger uniqueMessageId;

    private boolean canCauseOutOfSync;

    private String messageSource;

    private String uniqueId;

    /**
     * Create a new ProtocolMessage.
     * @param zippedDataLength
     * @param totalUnzippedLength
     * @param currentSlice
     * @param totalSlices
     * @param data
     * @param transferId the transfer ID of the message
     * @param uniqueMessageId the unique message ID of the message
     */
    public ProtocolMessage(
        int zippedDataLength,
        int totalUnzippedLength,
        short currentSlice,
        short totalSlices,
        byte[] data,
        int transferId,
        BigInteger uniqueMessageId,
        boolean canCauseOutOfSync,
        String messageSource,
        String uniqueId
    )
    {
        this.zippedDataLength = zippedDataLength;
        this.totalUnzippedLength = totalUnzippedLength;
        this.currentSlice = currentSlice;
        this.totalSlices = totalSlices;
        this.data = data;
        this.transferId = transferId;
        this.uniqueMessageId = uniqueMessageId;
        this.canCauseOutOfSync = canCauseOutOfSync;

        // Default priority.
        this.priority = 1;
        this.messageSource = messageSource;
        this.uniqueId = uniqueId;
    }

    public BigInteger getUniqueMessageId()
    {
        return this.uniqueMessageId;
    }

    public String getMessageSource(){
        return messageSource;
    }

    public void setMessageSource(String dataSource){
            this.messageSource = dataSource;
    }

    public int getPriority()
    {
        return this.priority;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    // The message is sliced when it consists of more than one slice.
    public boolean isSliced()
    {
        return this.totalSlices > 1;
    }

    public boolean isLastSlice()
    {
        // True for slice 3 of 3, and also for an unsliced message numbered 1 of 1.
        return this.currentSlice == this.totalSlices;
    }

    public byte[] getData()
    {
        return this.data;
    }

    public int getZippedDataLength()
    {
        return this.zippedDataLength;
    }

    public int getTotalUnzippedLength()
    {
        return this.totalUnzippedLength;
    }

    public short getCurrentSlice()
    {
        return this.currentSlice;
    }

    public short getTotalSlices()
    {
        return this.totalSlices;
    }

    public int getTransferId()
    {
        return this.transferId;
    }

    /**
     * Changes the id that is written into the header when the message is encoded.
     */
    public void setTransferId(int transferId)
    {
        this.transferId = transferId;
    }

    public boolean isCanCauseOutOfSync()
    {
        return canCauseOutOfSync;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
