/*
 * Mutable pair of a string key and an int whose name marks it as a buffer index. Both can be
 * replaced through setters, and toString prints both values for debugging.
 */
package com.galdavik.txflexapp.domainModel.obtalia;

public class EcmrEntryPojo {
    private String key;
    private int bufferIndexValue;

    public EcmrEntryPojo(String key, int bufferIndexValue) {
        this.key = key;
        this.bufferIndexValue = bufferIndexValue;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getBufferIndexValue() {
        return bufferIndexValue;
    }

    public void setBufferIndexValue(int bufferIndexValue) {
        this.bufferIndexValue = bufferIndexValue;
    }

    @Override
    public String toString() {
        return "EcmrEntryPojo{" +
                "key='" + key + '\'' +
                ", bufferIndexValue=" + bufferIndexValue +
                '}';
    }
}
