package app.common;

import android.content.Context;

/**
 * Something that can hand out the Android context it runs in (an activity, the main service),
 * for helpers that need resources or system services on its behalf.
 */
public interface ContextProvider {

    Context getContext();
}
