// Stand-in for com.yanzhenjie.zbar.Image of the ZBar Java binding com.yanzhenjie.zbar:zbar:1.0.0 (Maven Central; a native Android
// library whose libzbar.so cannot load on the JVM): only the members this app calls. Holds a greyscale (Y800/GREY) frame.
package com.yanzhenjie.zbar;

public class Image {
    final int width;
    final int height;
    byte[] data;

    public Image(int width, int height, String format) {
        if (!"Y800".equals(format) && !"GREY".equals(format)) {
            throw new IllegalArgumentException("unsupported image format " + format);
        }
        this.width = width;
        this.height = height;
    }

    /** The first width * height bytes are the luminance plane (as in an NV21 camera frame). */
    public void setData(byte[] data) {
        this.data = data;
    }
}
