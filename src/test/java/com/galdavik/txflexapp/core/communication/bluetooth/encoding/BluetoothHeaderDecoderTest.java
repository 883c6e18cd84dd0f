/*
 * Checks that BluetoothHeaderDecoder.extractAndDecodeHeader reads the header fields of a slice in
 * the order ByteBuffer writes them (big-endian): transfer id, current and total slice, unzipped
 * and zipped size. It returns null for input that is null or too short.
 */
package com.galdavik.txflexapp.core.communication.bluetooth.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galdavik.txflexapp.core.communication.bluetooth.BluetoothHeader;

import java.nio.ByteBuffer;

import org.junit.Test;

public class BluetoothHeaderDecoderTest
{
    @Test
    public void decodesTheHeaderOfAnOnBoardComputerSlice()
    {
        // The header is followed by three payload bytes, to match the zipped size of 3.
        byte[] slice = ByteBuffer.allocate(BluetoothHeader.HEADER_SIZE_BYTES + 3)
                .putInt(77).putShort((short) 2).putShort((short) 5).putInt(1200).putInt(3)
                .put(new byte[] {1, 2, 3}).array();

        BluetoothHeader header = BluetoothHeaderDecoder.extractAndDecodeHeader(slice);

        assertEquals(77, header.getTransferId());
        assertEquals(2, header.getCurrentSlice());
        assertEquals(5, header.getTotalSlices());
        assertEquals(1200, header.getUnzippedSizeInBytes());
        assertEquals(3, header.getZippedSizeInBytes());
    }

    @Test
    public void refusesASliceShorterThanAHeader()
    {
        // One byte short of a full header is already enough for null.
        assertNull(BluetoothHeaderDecoder.extractAndDecodeHeader(new byte[BluetoothHeader.HEADER_SIZE_BYTES - 1]));
        assertNull(BluetoothHeaderDecoder.extractAndDecodeHeader(null));
    }
}
