/*
 * Builds a RouteControllerImpl for Dagger: the first provider is wrapped so the controller
 * resolves it lazily, then the PopupHandler from the second provider is injected into the new
 * instance.
 */
package app.route;

import app.popup.control.PopupHandler;

/**
 * Factory for {@link RouteControllerImpl}.
 */
public final class RouteControllerFactory implements dagger.internal.Factory {
    public final javax.inject.Provider contextProvider;
    public final javax.inject.Provider settingsProvider;

    public RouteControllerFactory(
            javax.inject.Provider contextProvider,
            javax.inject.Provider settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public RouteControllerImpl get() {
        // DoubleCheck.lazy defers contextProvider.get() until the controller first calls
        // dbProvider.get(), and returns the same object on later calls; settings is injected only
        // after the constructor returns.
        RouteControllerImpl instance = newController(dagger.internal.DoubleCheck.lazy(contextProvider));
        RouteControllerMembersInjector.injectSettings(instance, (PopupHandler) settingsProvider.get());
        return instance;
    }

    public static RouteControllerFactory create(
            javax.inject.Provider contextProvider,
            javax.inject.Provider settingsProvider) {
        return new RouteControllerFactory(contextProvider, settingsProvider);
    }

    public static RouteControllerImpl newController(dagger.Lazy dbProvider) {
        return new RouteControllerImpl(dbProvider);
    }
}
