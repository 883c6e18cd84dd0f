package com.galdavik.txflexapp.interfaces;

import android.content.Context;

/**
 * Interface for providing access to the current Android context.
 */
public interface ContextProvider {
    /**
     * Gets the current Android context.
     * @return The current context
     */
    Context getCurrentContext();
}
