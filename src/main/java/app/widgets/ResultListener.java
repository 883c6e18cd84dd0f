package app.widgets;

import com.google.zxing.ResultPoint;

/**
 * Callback that receives a ResultPoint.
 */
public interface ResultListener {

    void onResult(ResultPoint parcelable);

}
