package com.galdavik.txflexapp.exceptions;

/**
 * Thrown when a taken picture is larger than the maximum allowed size; both sizes are in KB.
 */
public class PictureSizeException extends Exception {
    private final long size;
    private final long maxSize;

    public PictureSizeException(long size, long maxSize) {
        super("Picture size=" + size + " KB, should be less than: " + maxSize + " KB");
        this.size = size;
        this.maxSize = maxSize;
    }

    public long getSize() {
        return size;
    }

    public long getMaxSize() {
        return maxSize;
    }
}
