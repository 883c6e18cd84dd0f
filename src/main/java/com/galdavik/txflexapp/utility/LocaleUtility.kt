/*
 * Builds a Context whose resources use a chosen language, given either as a code or taken from the
 * LanguageController's last primary language. Both public entry points go through setLocale, which
 * also sets the JVM default Locale. From API 24 (N) it derives a new configuration context. Before
 * that, it changes the existing resources' configuration in place and returns the same context.
 * Callers must use the returned context, such as from attachBaseContext, for the language to show
 * in newer versions.
 */
package com.galdavik.txflexapp.utility

import android.content.Context
import android.os.Build
import com.galdavik.txflexapp.controllers.LanguageController
import java.util.Locale

class LocaleUtility {
    companion object {


        /**
         * Applies the last primary language stored in the LanguageController
         * to the given context
         */
         @JvmStatic
         fun updateBaseContextLocale(context: Context): Context {
             val languageController = LanguageController.getInstance()
             return this.setLocale(context, languageController.lastPrimaryLanguageCode)
        }

        /**
         * Applies the passed language to the given context
         */
         @JvmStatic
         fun updateBaseContextLocale(context: Context, language: String): Context {
             return this.setLocale(context, language)
        }

        /**
         * Creates the new context with the passed locale set
         */
        private fun setLocale(context: Context, language: String): Context {
            val locale = Locale(language)
            // This changes the default for the whole process, so date and number formatting
            // elsewhere follows the new language even if the returned context is never used.
            Locale.setDefault(locale)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                updateResourcesLocale(context, locale)
            } else {
                updateResourcesLocaleLegacy(context, locale)
            }
        }


        private fun updateResourcesLocale(context: Context, locale: Locale): Context {
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            // Only the returned context carries the locale, so discarding it leaves the caller's
            // resources in their earlier language.
            return context.createConfigurationContext(configuration)
        }

        @Suppress("DEPRECATION")
        private fun updateResourcesLocaleLegacy(context: Context, locale: Locale): Context {
            val resources = context.resources
            val configuration = resources.configuration
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)
            // The same context comes back because the change was applied directly to its
            // resources.
            return context
        }
    }
}
