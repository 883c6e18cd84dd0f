package com.galdavik.txflexapp.core.communication.bluetooth.encoding;

import com.galdavik.txflexapp.core.communication.bluetooth.BluetoothHeader;

import java.nio.ByteBuffer;

public final class BluetoothHeaderDecoder
{
    /**
     * Decodes the header at the start of a packet of slice bytes: transfer id,
     * slice control numbers and the unzipped and zipped sizes.
     * @param sliceBuffer the array of zipped and sliced bytes.
     * @return a BluetoothHeader or null if the array is null or shorter than a header
     */
    public static BluetoothHeader extractAndDecodeHeader(byte[] sliceBuffer)
    {
        if (sliceBuffer == null || sliceBuffer.length < BluetoothHeader.HEADER_SIZE_BYTES)
            return null;

        byte[] headerBytes = new byte[BluetoothHeader.HEADER_SIZE_BYTES];
        // Only the first 16 bytes are read; any payload after them is ignored here.
        System.arraycopy(sliceBuffer, 0, headerBytes, 0, BluetoothHeader.HEADER_SIZE_BYTES);

        // Big-endian, the ByteBuffer default, read in the order ProtocolMessageEncoder writes:
        // int, short, short, int, int, which is 4+2+2+4+4 = 16 bytes.
        ByteBuffer headerByteBuffer = ByteBuffer.wrap(headerBytes);

        // Read the header fields.
        int transferId = headerByteBuffer.getInt();
        short currentSlice = headerByteBuffer.getShort();
        short totalSlices = headerByteBuffer.getShort();
        int unzippedSizeInBytes = headerByteBuffer.getInt();
        int zippedSizeInBytes = headerByteBuffer.getInt();

        // No field is checked, so zero or negative sizes and slice counts pass through.
        return new BluetoothHeader(transferId, currentSlice, totalSlices, unzippedSizeInBytes, zippedSizeInBytes);
    }
}
