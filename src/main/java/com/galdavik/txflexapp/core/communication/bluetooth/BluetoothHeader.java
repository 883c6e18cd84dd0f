/*
 * Holds the fixed header fields of one slice: transfer id, slice position and count, and the
 * unzipped and zipped sizes. The constructor sets them once and the class only reads them
 * afterwards. The predicates work out from these fields whether a slice is first, last or carries
 * a payload.
 */
package com.galdavik.txflexapp.core.communication.bluetooth;

public final class BluetoothHeader
{
    private int transferId;
    private short currentSlice;
    private short totalSlices;
    private int unzippedSizeInBytes;
    private int zippedSizeInBytes;

    /**
     * Four bytes for the transfer id, two each for the two slice numbers and four for each size
     * add up to 4+2+2+4+4 = 16.
     */
    public static final int HEADER_SIZE_BYTES = 16;

    public BluetoothHeader(int transferId, short currentSlice, short totalSlices, int unzippedSizeInBytes, int zippedSizeInBytes)
    {
        this.transferId = transferId;
        this.currentSlice = currentSlice;
        this.totalSlices = totalSlices;
        this.unzippedSizeInBytes = unzippedSizeInBytes;
        this.zippedSizeInBytes = zippedSizeInBytes;
    }

    public int getTransferId()
    {
        return transferId;
    }

    public short getCurrentSlice()
    {
        return this.currentSlice;
    }

    public short getTotalSlices()
    {
        return this.totalSlices;
    }

    public int getUnzippedSizeInBytes()
    {
        return this.unzippedSizeInBytes;
    }

    public int getZippedSizeInBytes()
    {
        return this.zippedSizeInBytes;
    }

    public boolean isFirstSlice()
    {
        // Slices are numbered from 1, so a single-slice transfer (1 of 1) is both first and last.
        return this.currentSlice == 1;
    }

    public boolean isLastSlice()
    {
        return this.currentSlice == this.totalSlices;
    }

    public boolean hasData()
    {
        // A zipped size of 0 means no payload bytes follow the header.
        return this.zippedSizeInBytes != 0;
    }
}
