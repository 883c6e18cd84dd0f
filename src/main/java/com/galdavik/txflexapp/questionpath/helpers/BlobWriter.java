/*
 * Builds a byte blob by appending big-endian chunks to a list and summing their sizes in
 * totalCapacity; array() then copies them, in call order, into one buffer. Strings and maps are
 * written as an int length followed by their bytes, the layout BlobReader reads. Example:
 * putInt(7).putString("ab") gives 4 + 4 + 2 = 10 bytes.
 */
package com.galdavik.txflexapp.questionpath.helpers;

import com.galdavik.txflexapp.questionpath.editpicture.Shape;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BlobWriter {

    private List<byte[]> byteArrayList = new ArrayList<>();

    private int totalCapacity;

    public BlobWriter putInt(int value) {
        totalCapacity += 4;
        byteArrayList.add(ByteBuffer.allocate(4).putInt(value).array());
        return this;
    }

    public BlobWriter putLong(long value) {
        totalCapacity += 8;
        byteArrayList.add(ByteBuffer.allocate(8).putLong(value).array());
        return this;
    }

    public BlobWriter putBoolean(boolean b) {
        putInt(b ? 1 : 0);
        return this;
    }

    public BlobWriter putString(String str) {
        // A null string is written as length 0 with no bytes; other strings use the platform
        // default charset.
        byte[] strBytes = str != null ? str.getBytes() : new byte[0];

        /* write string length */
        putInt(strBytes.length);

        /* write string */
        totalCapacity += strBytes.length;
        byteArrayList.add(strBytes);

        return this;
    }

    /**
     * Keys and values go through Java serialization, so Shape must be serializable. If writeObject
     * or flush throws, the trace is printed and nothing is appended for the map, not even its
     * length.
     */
    public BlobWriter putHashMap(HashMap<Shape, Integer> map) {
        ByteArrayOutputStream baos;
        ObjectOutputStream oos;
        try {
            baos = new ByteArrayOutputStream();
            try {
                oos = new ObjectOutputStream(baos);
                try {
                    oos.writeObject(map);
                    oos.flush();
                    byte[] mapBytes = baos.toByteArray();

                    /* write map length */
                    putInt(mapBytes.length);

                    /* write map */
                    totalCapacity += mapBytes.length;
                    byteArrayList.add(mapBytes);
                } finally {
                    oos.close();
                }
            }finally {
                baos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Each call builds a fresh array from all chunks so far; the writer can keep appending
     * afterwards.
     */
    public byte[] array() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(totalCapacity);

        for (byte[] b : byteArrayList)
            byteBuffer.put(b);


        return byteBuffer.array();
    }

}
