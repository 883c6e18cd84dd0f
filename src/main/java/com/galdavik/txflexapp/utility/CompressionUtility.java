/*
 * Encodes bytes as single-line Base64 and inflates zlib-compressed data back into raw bytes,
 * logging input and output sizes. The Base64 helpers pass NO_WRAP, so the result has no line
 * breaks. inflate runs a java.util.zip.Inflater in its default zlib-header mode.
 */
package com.galdavik.txflexapp.utility;

import android.util.Base64;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public abstract class CompressionUtility {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String encodeBufferToBase64(final ByteBuffer buffer) {
        final byte[] data = new byte[buffer.remaining()];
        // Reads from the position to the limit, so the caller's buffer is left fully consumed.
        buffer.get(data);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeBytesToBase64(final byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] inflate(final byte[] data) throws IOException, DataFormatException {
        Inflater decompresser = new Inflater();
        ByteArrayOutputStream outputStream;
        try {
            decompresser.setInput(data);
            outputStream = new ByteArrayOutputStream(data.length);
            byte[] buffer = new byte[1024];
            while (!decompresser.finished()) {
                int count = decompresser.inflate(buffer);
                // Zero output while the inflater wants more input or a preset dictionary means the
                // stream is truncated or cannot be decoded, and without this check the loop would
                // never end. Empty input also fails here.
                if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("Incomplete compressed data");
                }
                outputStream.write(buffer, 0, count);
            }
        } finally {
            // Frees the inflater's native memory even when an exception escapes.
            decompresser.end();
        }
        outputStream.close();
        byte[] output = outputStream.toByteArray();

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, String.format("Original: %d Kb", data.length / 1024));
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, String.format("Compressed: %s Kb", output.length / 1024));
        return output;
    }
}
