/*
 * Turns a ProtocolMessage into the bytes sent for one slice. It builds a 16-byte big-endian header
 * followed by the payload and passes the result through EncodeZipUtility.encode before returning
 * it.
 */
package com.galdavik.txflexapp.core.communication.bluetooth.encoding;

import com.galdavik.txflexapp.core.communication.bluetooth.BluetoothHeader;
import com.galdavik.txflexapp.core.communication.bluetooth.ProtocolMessage;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.EncodeZipUtility;

import java.nio.ByteBuffer;

public final class ProtocolMessageEncoder
{
    private static final String LOG_TAG = ProtocolMessageEncoder.class.getSimpleName();

    public static byte[] generateMessage(ProtocolMessage message)
    {
        // Calculate buffer size: header + payload.
        int bufferSize = BluetoothHeader.HEADER_SIZE_BYTES + message.getZippedDataLength();

        // Set up byte buffer.
        ByteBuffer buff = ByteBuffer.allocate(bufferSize);

        // Write header to buffer.
        buff.putInt(message.getTransferId());
        // Field order and widths (int, short, short, int, int) must match BluetoothHeaderDecoder,
        // which reads them back in the same order.
        buff.putShort(message.getCurrentSlice());
        buff.putShort(message.getTotalSlices());
        buff.putInt(message.getTotalUnzippedLength());
        buff.putInt(message.getZippedDataLength());

        // Write payload to buffer.
        if (message.getData() != null)
        {
            // When data is null the payload area stays zero-filled; for example, a zipped length
            // of 10 gives 16 header bytes plus 10 zero bytes.
            buff.put(message.getData());
        }

        LogUtility.log(LOG_TAG,
                LogLevel.LOGLEVEL_MAXIMUM,
                LogType.PROT,
                "Generated message with transfer id " + message.getTransferId() + " and length " + bufferSize +
                " (slice: " + message.getCurrentSlice() + "/" + message.getTotalSlices() + ")");

        // array() returns the whole backing array of bufferSize bytes, unfilled positions
        // included.
        return EncodeZipUtility.encode(buff.array());
    }
}
