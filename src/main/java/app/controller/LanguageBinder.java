/*
 * Dagger member-injection helper: bindStorage assigns the given LanguageStorage to a
 * LanguageController's public languageStorage field.
 */
package app.controller;

import dagger.MembersInjector;

public abstract class LanguageBinder implements MembersInjector {

    public static void bindStorage(LanguageController languageController, LanguageStorage languageStorage) {
        languageController.languageStorage = languageStorage;
    }
}
