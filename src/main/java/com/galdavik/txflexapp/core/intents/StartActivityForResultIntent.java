/*
 * An Intent that also carries the request code to use when it is launched for a result. The code
 * is fixed at construction and can be read from the field or the getter.
 */
package com.galdavik.txflexapp.core.intents;

import android.content.Context;
import android.content.Intent;

public final class StartActivityForResultIntent extends Intent {
    /** Request code of the intent */
    public final int requestCode;

    public StartActivityForResultIntent(final Context packageContext, final Class<?> cls,
                                        final int requestCode) {
        super(packageContext, cls);
        this.requestCode = requestCode;
    }

    public int getRequestCode() { return requestCode; }
}
