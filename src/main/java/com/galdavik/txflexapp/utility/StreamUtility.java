/*
 * Drains an InputStream into a new in-memory ByteArrayOutputStream, copying chunks until read
 * reports end of stream; the input is left open for the caller.
 */
package com.galdavik.txflexapp.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtility {

    private StreamUtility() {
    }

    public static ByteArrayOutputStream getByteArrayOutputStream(InputStream inputStream) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        // read may fill less than the chunk, so only the bytes read are written; a 5000-byte
        // stream gives 4096 and then 904.
        while ((read = inputStream.read(chunk)) != -1) {
            baos.write(chunk, 0, read);
        }
        return baos;
    }
}
