package com.galdavik.txflexapp.utility;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Enables or disables a component declared in the manifest at run time.
 */
public final class ComponentUtility {

    private ComponentUtility() {
    }

    public static void setComponentEnabled(Context context, Class<?> componentClass, boolean enabled) {
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        // DONT_KILL_APP keeps the running app alive while the setting changes.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, componentClass), state, PackageManager.DONT_KILL_APP);
    }
}
