package app.controller;

import app.alarm.AlarmController;

/**
 * Builds an AlarmUpdateController from two providers: the first must supply an AlarmController and
 * the second a TrackingStore.
 */
public final class ProviderPairFactory implements h9.e_2 {
    public final I9.a_2 firstProvider;
    public final I9.a_2 secondProvider;

    public ProviderPairFactory(I9.a_2 provider, I9.a_2 provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public static ProviderPairFactory create(I9.a_2 provider, I9.a_2 provider2) {
        return new ProviderPairFactory(provider, provider2);
    }

    public static AlarmUpdateController createInstance(AlarmController alarmController, TrackingStore trackingStore) {
        return new AlarmUpdateController(alarmController, trackingStore);
    }

    /**
     * Each call resolves both providers again and returns a new controller. A provider of the
     * wrong type fails at the cast.
     */
    @Override
    public AlarmUpdateController get() {
        return createInstance((AlarmController) this.firstProvider.get(), (TrackingStore) this.secondProvider.get());
    }
}
