/*
 * Dagger factory that creates a new SettingsController on each get. It wraps the settings provider
 * in a lazy handle and resolves the preferences accessor right away, since the constructor reads
 * both timestamps from it.
 */
package app.controller;

import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;

public final class SettingsControllerFactory implements dagger.internal.Factory {
    /**
     * Supplies the object SettingsController later casts to SettingsSender; it is only handed on
     * through the lazy wrapper.
     */
    public final javax.inject.Provider settingsProvider;
    public final javax.inject.Provider preferencesProvider;

    public SettingsControllerFactory(javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.settingsProvider = provider;
        this.preferencesProvider = provider2;
    }

    public static SettingsControllerFactory create(javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new SettingsControllerFactory(provider, provider2);
    }

    /**
     * Each call reads both stored timestamps through the accessor before returning.
     */
    public static SettingsController createInstance(dagger.Lazy syncProvider, SharedPreferencesAccessor preferenceStore) {
        return new SettingsController(syncProvider, preferenceStore);
    }

    /**
     * The first provider is passed through DoubleCheck.lazy instead of being resolved here.
     * SettingsController calls get on it only when it sends settings.
     */
    @Override
    public SettingsController get() {
        return createInstance(dagger.internal.DoubleCheck.lazy(this.settingsProvider), (SharedPreferencesAccessor) this.preferencesProvider.get());
    }
}
