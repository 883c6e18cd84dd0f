/*
 * Describes one image: a type code, a last-changed time and the image data as a string. All three
 * are set by the constructor and read through getters.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PictureFiles implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These defaults are overwritten whenever the constructor runs.
     */
    @SerializedName("type")
    private long type = 2;
    @SerializedName("lastChangedTime")
    private long lastChangedTime = 0;
    @SerializedName("imageFile")
    private String imageFile = "";

    public PictureFiles(long type, long lastChangedTime, String imageFile) {
        this.type = type;
        this.lastChangedTime = lastChangedTime;
        this.imageFile = imageFile;
    }

    public long getType() {
        return type;
    }

    public long getLastChangedTime() {
        return lastChangedTime;
    }

    public String getImageFile() {
        return imageFile;
    }

    /**
     * Math.min keeps the substring in range, so a 3-character image string prints whole and a
     * 5000-character one prints only its first 10.
     */
    @Override
    public String toString() {
        // Only the first characters of the image data are shown
        return "PictureFiles{" +
                "type=" + type +
                ", lastChangedTime=" + lastChangedTime +
                ", imageFile='" + imageFile.substring(0, Math.min(10, imageFile.length())) + '\'' +
                '}';
    }
}
