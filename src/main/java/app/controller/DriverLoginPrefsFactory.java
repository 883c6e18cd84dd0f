package app.controller;

import h9.e_2;
import I9.a_2;

import app.prefs.PreferenceStore;

/**
 * Each get() returns a new DriverLoginPrefs over the PreferenceStore the provider returns at that
 * time.
 */
public final class DriverLoginPrefsFactory implements e_2 {
    public final a_2 prefsProvider;

    public DriverLoginPrefsFactory(a_2 provider) {
        this.prefsProvider = provider;
    }

    public static DriverLoginPrefsFactory create(a_2 provider) {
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
