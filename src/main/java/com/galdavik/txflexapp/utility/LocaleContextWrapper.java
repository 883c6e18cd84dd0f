/*
 * Builds a Context whose resources use a chosen language. wrapContext reads the primary ISO code
 * from LanguageController and passes it through wrapWithLanguage to wrapWithLocale, which sets the
 * locale on the context's configuration and returns a new configuration context. Callers must use
 * the returned context.
 */
package com.galdavik.txflexapp.utility;

import android.content.Context;
import android.content.res.Configuration;

import app.controller.LanguageController;

import java.util.Locale;

public abstract class LocaleContextWrapper {
    public static final Companion companion = new Companion();

    public static final Context wrapContext(Context context) {
        return companion.wrapWithSavedLanguage(context);
    }

    public static final class Companion {
        public Companion() {
        }

        public final Context wrapWithSavedLanguage(Context context) {
            LanguageController languageController = LanguageController.getInstance();
            String language = languageController.getPrimaryIsoCode();
            return wrapWithLanguage(context, language);
        }

        public final Context wrapWithLanguage(Context context, String language) {
            // The code becomes a bare language locale with no country, so "de" yields Locale "de".
            Locale locale = new Locale(language);
            // This also changes the JVM-wide default Locale, so formatting elsewhere in the
            // process follows this language, not only the returned context.
            Locale.setDefault(locale);
            return wrapWithLocale(context, locale);
        }

        public final Context wrapWithLocale(Context context, Locale locale) {
            Configuration config = context.getResources().getConfiguration();
            config.setLocale(locale);
            Context localizedContext = context.createConfigurationContext(config);
            return localizedContext;
        }
    }
}
