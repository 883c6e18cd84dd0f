package app.controller;

import app.preferences.PreferenceStore;

public final class SettingsControllerFactory implements h9.e_2 {
    public final I9.a_2 settingsProvider;
    public final I9.a_2 preferencesProvider;

    public SettingsControllerFactory(I9.a_2 provider, I9.a_2 provider2) {
        this.settingsProvider = provider;
        this.preferencesProvider = provider2;
    }

    public static SettingsControllerFactory create(I9.a_2 provider, I9.a_2 provider2) {
        return new SettingsControllerFactory(provider, provider2);
    }

    public static SettingsController createInstance(e9.a_2 syncProvider, PreferenceStore preferenceStore) {
        return new SettingsController(syncProvider, preferenceStore);
    }

    /**
     * The first provider is passed through h9.c_2.a instead of being resolved here.
     * SettingsController calls get on it only when it sends settings.
     */
    @Override
    public SettingsController get() {
        return createInstance(h9.c_2.a(this.settingsProvider), (PreferenceStore) this.preferencesProvider.get());
    }
}
