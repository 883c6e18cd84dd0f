/*
 * Byte-level framing and zlib compression. escape wraps a payload between start byte 0x02 and end
 * byte 0x04 and escapes control bytes inside it as 0x1B followed by the byte XOR 0x1B. The index
 * finders locate those markers in a received buffer, and unescape reverses the escaping. inflate
 * and deflate wrap java.util.zip with its default zlib format.
 */
package com.galdavik.txflexapp.utility;

import com.galdavik.txflexapp.logging.Log;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public abstract class FrameCodec {
    /**
     * Markers 0x02 and 0x04 are copied like any other byte, so only the bytes between them should
     * be passed in. Empty input returns null, not an empty array.
     */
    public static byte[] unescape(byte[] data) {
        byte[] tempWithPadding = new byte[data.length];
        byte[] temp;
        int i = 0;
        int index = 0;
        while (i < data.length) {
            // 0x1B marks an escaped byte, stored XOR 0x1B
            if (27 == data[i]) {
                ++i;
                // 0x1B 0x19 decodes to 0x02, and 0x1B 0x00 decodes back to 0x1B.
                tempWithPadding[index] = (byte)(27 ^ data[i]);
                ++index;
            }
            else {
                tempWithPadding[index] = data[i];
                ++index;
            }
            ++i;
        }
        if (index > 0) {
            temp = new byte[index];
            System.arraycopy(tempWithPadding, 0, temp, 0, index);
        }
        else {
            temp = null;
        }
        return temp;
    }

    // Frames the data between 0x02 and 0x04, escaping 0x1B, 0x02 and 0x04 inside it
    public static byte[] escape(byte[] data) {
        int index = 0;
        // In the worst case every byte is escaped into two bytes and the two markers are added, so
        // this buffer size always suffices.
        final byte[] tempWithPadding = new byte[data.length * 2 + 2];
        tempWithPadding[index++] = 2;
        for (final byte aData : data) {
            if (27 == aData || 2 == aData || 4 == aData) {
                tempWithPadding[index++] = 27;
                // 0x02 becomes 1B 19, 0x04 becomes 1B 1F, and 0x1B becomes 1B 00. For example,
                // {0x41, 0x02} is framed as 02 41 1B 19 04.
                tempWithPadding[index++] = (byte)(aData ^ 0x1B);
            }
            else {
                tempWithPadding[index++] = aData;
            }
        }
        tempWithPadding[index++] = 4;
        final byte[] temp = new byte[index];
        System.arraycopy(tempWithPadding, 0, temp, 0, index);
        return temp;
    }

    public static int indexOfEndMarker(byte[] data, int startindex) {
        for (int i = startindex; i < data.length; ++i) {
            if (4 == data[i]) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfEndMarkerInRange(byte[] data, int startindex, int endindex) {
        // endindex is exclusive and is clamped to the array length. A startindex at or past the
        // end finds nothing and returns -1.
        final int end = (endindex > data.length) ? data.length : endindex;
        for (int i = startindex; i < end; ++i) {
            if (4 == data[i]) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfStartMarker(byte[] data, int startindex) {
        for (int i = startindex; i < data.length; ++i) {
            if (2 == data[i]) {
                return i;
            }
        }
        return -1;
    }

    public static byte[] inflate(final byte[] data, final int length) {
        final Inflater decompresser = new Inflater();
        try {
            decompresser.setInput(data, 0, length);
            // The output buffer holds length bytes, the compressed size, and the result always has
            // exactly that many bytes. Inflated data that is shorter leaves trailing zeros.
            final ByteBuffer byteBuffer = ByteBuffer.allocate(length);
            while (!decompresser.needsInput() && !decompresser.finished()) {
                final byte[] bytearray = new byte[length];
                int resultCount = 0;
                try {
                    resultCount = decompresser.inflate(bytearray);
                }
                catch (DataFormatException e) {
                    Log.e("EncodeZipUtility", "Exception during unzipdata", e);
                    // On corrupt input the error is logged and the bytes inflated so far are
                    // returned instead of throwing.
                    break;
                }
                byteBuffer.put(bytearray, 0, resultCount);
            }
            final byte[] result = new byte[byteBuffer.capacity()];
            byteBuffer.flip();
            byteBuffer.get(result, 0, byteBuffer.remaining());
            return result;
        }
        finally {
            decompresser.end();
        }
    }

    public static byte[] deflate(final byte[] input) {
        final Deflater deflater = new Deflater();
        deflater.setInput(input);
        deflater.finish();
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final byte[] buf = new byte[32767];
        int read;
        while (!deflater.finished()) {
            read = deflater.deflate(buf);
            bos.write(buf, 0, read);
        }
        // end releases the deflater's native memory; inflate does the same for its Inflater in a
        // finally block.
        deflater.end();
        return bos.toByteArray();
    }
}
