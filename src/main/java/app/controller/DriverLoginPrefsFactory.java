package app.controller;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.prefs.PreferenceStore;

/**
 * Each get() returns a new DriverLoginPrefs over the PreferenceStore the provider returns at that
 * time.
 */
public final class DriverLoginPrefsFactory implements Factory {
    public final Provider prefsProvider;

    public DriverLoginPrefsFactory(Provider provider) {
        this.prefsProvider = provider;
    }

    public static DriverLoginPrefsFactory create(Provider provider) {
        return new DriverLoginPrefsFactory(provider);
    }

    public static DriverLoginPrefs newInstance(PreferenceStore preferenceStore) {
        return new DriverLoginPrefs(preferenceStore);
    }

    @Override
    public DriverLoginPrefs get() {
        return newInstance((PreferenceStore) prefsProvider.get());
    }
}
