package app.controller;

import h9.e_2;
import I9.a_2;

/**
 * Each get() builds a new WhatHappensAlarmController from whatever both providers return at that
 * moment.
 */
public final class WhatHappensControllerFactory implements e_2 {
    public final a_2 loginStoreProvider;
    public final a_2 controllerProvider;

    public WhatHappensControllerFactory(a_2 trackingStoreProvider,
                                        a_2 controllerProvider2) {
        this.loginStoreProvider = trackingStoreProvider;
        this.controllerProvider = controllerProvider2;
    }

    public static WhatHappensControllerFactory create(a_2 trackingStoreProvider,
                                                      a_2 controllerProvider2) {
        return new WhatHappensControllerFactory(trackingStoreProvider, controllerProvider2);
    }

    public static WhatHappensAlarmController newInstance(TrackingStore trackingStore, BackgroundService controller) {
        return new WhatHappensAlarmController(trackingStore, controller);
    }

    @Override
    public WhatHappensAlarmController get() {
        // The first provider must yield a TrackingStore and the second a BackgroundService;
        // swapped wiring fails here with ClassCastException.
        return newInstance((TrackingStore) loginStoreProvider.get(), (BackgroundService) controllerProvider.get());
    }
}
