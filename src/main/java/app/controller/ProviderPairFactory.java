/*
 * Dagger factory that builds a new AlarmUpdateController on each get, from an alarm controller
 * given by the first provider and a tracking store given by the second.
 */
package app.controller;

import app.alarm.AlarmController;

public final class ProviderPairFactory implements dagger.internal.Factory {
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;

    public ProviderPairFactory(javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public static ProviderPairFactory create(javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new ProviderPairFactory(provider, provider2);
    }

    public static AlarmUpdateController createInstance(AlarmController alarmController, TrackingStore trackingStore) {
        return new AlarmUpdateController(alarmController, trackingStore);
    }

    @Override
    public AlarmUpdateController get() {
        // Both providers are resolved on every call, and the casts fail if they were wired in the
        // other order.
        return createInstance((AlarmController) this.firstProvider.get(), (TrackingStore) this.secondProvider.get());
    }
}
