/*
 * Dagger factory that builds a WhatHappensAlarmController from a login store provider and a
 * BackgroundService provider, calling each provider once per get(). The second provider supplies
 * the geofence controller that hasPermissions checks first.
 */
package app.controller;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WhatHappensControllerFactory implements Factory {
    public final Provider loginStoreProvider;
    public final Provider controllerProvider;

    public WhatHappensControllerFactory(Provider trackingStoreProvider,
                                        Provider controllerProvider2) {
        this.loginStoreProvider = trackingStoreProvider;
        this.controllerProvider = controllerProvider2;
    }

    public static WhatHappensControllerFactory create(Provider trackingStoreProvider,
                                                      Provider controllerProvider2) {
        return new WhatHappensControllerFactory(trackingStoreProvider, controllerProvider2);
    }

    public static WhatHappensAlarmController newInstance(TrackingStore trackingStore, BackgroundService controller) {
        return new WhatHappensAlarmController(trackingStore, controller);
    }

    @Override
    public WhatHappensAlarmController get() {
        // The raw providers are cast here, so a provider yielding the wrong type throws
        // ClassCastException when get() is called.
        return newInstance((TrackingStore) loginStoreProvider.get(), (BackgroundService) controllerProvider.get());
    }
}
