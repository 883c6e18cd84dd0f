package app.flex.helpers;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Camera intent (ACTION_IMAGE_CAPTURE) that also keeps the path of the picture file the camera
 * writes, so the caller can pick the picture up when the camera returns.
 */
public class PhotoIntent extends Intent {
    private String outputPath;

    public PhotoIntent() {
        super(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    public PhotoIntent(String outputPath) {
        this();
        this.outputPath = outputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }
}
