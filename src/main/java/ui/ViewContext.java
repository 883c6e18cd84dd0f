package ui;

import android.content.Context;

/**
 * A screen part that can hand out the context it is shown in (a question fragment, the host of the
 * overview list), for entries that read texts from the resources.
 */
public interface ViewContext {

    Context requireContext();
}
