/*
 * Dagger factory for DriverLoginPrefs; the static newInstance lets code build one straight from an
 * accessor without going through a provider.
 */
package app.controller;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;

/**
 * Each get() returns a new DriverLoginPrefs over the SharedPreferencesAccessor the provider returns at that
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

    public static DriverLoginPrefs newInstance(SharedPreferencesAccessor preferenceStore) {
        return new DriverLoginPrefs(preferenceStore);
    }

    @Override
    public DriverLoginPrefs get() {
        // The provider is raw, so the cast throws ClassCastException at this point if it yields
        // anything other than a SharedPreferencesAccessor.
        return newInstance((SharedPreferencesAccessor) prefsProvider.get());
    }
}
