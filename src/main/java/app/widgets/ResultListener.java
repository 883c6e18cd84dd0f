package app.widgets;

import p5.SelectionResult;

/**
 * Callback that receives a SelectionResult.
 */
public interface ResultListener {

    void onResult(SelectionResult parcelable);

}
