/*
 * Switches a component class of this app on or off through PackageManager and reads its current
 * state back. Updates always write an explicit ENABLED or DISABLED state. The two queries differ
 * only in how they treat DEFAULT, which a component reports until a state has been written for it.
 * Example: before any update, isComponentEnabled returns true while
 * isComponentEnabledButNotDefault returns false. After updateManifestComponent(ctx, cls, true),
 * both return true. After passing false, both return false.
 */
package com.galdavik.txflexapp.utility

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

class ManifestComponent {

    companion object {
        private const val NO_FLAGS = 1


        /**
         * Enables/disables a android app component
         */
        @JvmStatic
        fun updateManifestComponent(context: Context, component: Class<*>?, enable: Boolean) {
            // A null component throws NullPointerException here; the ComponentName takes its
            // package from the context.
            val componentEnablerCmp =
                ComponentName(context, component!!)

            // No path writes DEFAULT, so after one call the component stops reporting DEFAULT
            // through this class.
            val state = if (enable) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else PackageManager.COMPONENT_ENABLED_STATE_DISABLED

            context.packageManager.setComponentEnabledSetting(
                componentEnablerCmp, state, NO_FLAGS
            )
        }

        /**
         * Determines whether an android app component is enabled or enabled by default
         */
        @JvmStatic
        fun isComponentEnabled(context: Context, component: Class<*>?): Boolean {
            val componentEnablerCmp =
                ComponentName(context, component!!)
            val componentState =
                context.packageManager.getComponentEnabledSetting(componentEnablerCmp)

            // DEFAULT counts as enabled here without checking what the manifest declares for the
            // component.
            return componentState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    || componentState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
        }

        /**
         * Determines whether an android app component is only enabled (but not in default state)
         */
        @JvmStatic
        fun isComponentEnabledButNotDefault(context: Context, component: Class<*>?): Boolean {
            val componentEnablerCmp =
                ComponentName(context, component!!)
            val componentState =
                context.packageManager.getComponentEnabledSetting(componentEnablerCmp)

            // This is true only after an explicit enable has been written, so an untouched
            // component gives false.
            return componentState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }
    }
}
