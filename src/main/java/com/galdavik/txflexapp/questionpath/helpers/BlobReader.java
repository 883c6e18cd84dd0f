/*
 * Reads values back in order from a byte array laid out as BlobWriter writes it: big-endian
 * numbers, booleans as ints, and strings and maps preceded by an int byte length. from and to
 * bound the slice being read, and each read moves both past it, so values must be read in the
 * order they were written. A slice running past the end is zero-padded by Arrays.copyOfRange; a
 * start past the end throws.
 */
package com.galdavik.txflexapp.questionpath.helpers;

import com.galdavik.txflexapp.constants.GlobalConstants;
import com.galdavik.txflexapp.questionpath.editpicture.Shape;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

public final class BlobReader {

    final byte[] blob;
    int from = 0, to = 0;

    public BlobReader(byte[] blob) {
        this.blob = blob;
    }

    public int readInt() {
        to += Integer.BYTES;
        int value = ByteBuffer.wrap(Arrays.copyOfRange(blob, from, to)).getInt();
        from = to;
        return value;
    }

    public long readLong() {
        to += Long.BYTES;
        long value = ByteBuffer.wrap(Arrays.copyOfRange(blob, from, to)).getLong();
        from = to;
        return value;
    }

    public double readDouble() {
        to += Double.BYTES;
        double value = ByteBuffer.wrap(Arrays.copyOfRange(blob, from, to)).getDouble();
        from = to;
        return value;
    }

    public boolean readBoolean() {
        // Only the int 1 reads as true.
        return readInt() == 1;
    }

    public String readString() {
        int stringLength = readInt();
        to += stringLength;
        // A length of 0 gives an empty string without copying, matching how BlobWriter writes
        // null.
        String result = stringLength > 0 ? new String(Arrays.copyOfRange(blob, from, to), GlobalConstants.charsetUtf8()) : "";
        from = to;
        return result;
    }

    /**
     * The map is restored with Java deserialization; on failure the stack trace is printed and
     * null is returned, but the cursor still moves past the stated length so later reads stay
     * aligned.
     */
    public HashMap<Shape, Integer> readHashMap() {
        int byteLength = readInt();
        to += byteLength;

        HashMap<Shape, Integer> map = null;

        ByteArrayInputStream bais;
        ObjectInputStream ois;

        try {
            bais = new ByteArrayInputStream(Arrays.copyOfRange(blob, from, to));
            try {
                ois = new ObjectInputStream(bais);
                try {
                    map = (HashMap<Shape, Integer>) ois.readObject();
                } finally {
                    ois.close();
                }
            } finally {
                bais.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        from = to;
        return map;
    }
}
