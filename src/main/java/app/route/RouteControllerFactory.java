package app.route;

import app.popup.control.PopupHandler;

/**
 * Factory for {@link RouteControllerImpl}.
 */
public final class RouteControllerFactory implements h9.e_2 {
    public final I9.a_2 contextProvider;
    public final I9.a_2 settingsProvider;

    public RouteControllerFactory(
            I9.a_2 contextProvider,
            I9.a_2 settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public RouteControllerImpl get() {
        // Each get() builds a new controller. Settings are injected after construction, so the
        // settings field is null inside the constructor.
        RouteControllerImpl instance = newController(h9.c_2.a(contextProvider));
        RouteControllerMembersInjector.injectSettings(instance, (PopupHandler) settingsProvider.get());
        return instance;
    }

    public static RouteControllerFactory create(
            I9.a_2 contextProvider,
            I9.a_2 settingsProvider) {
        return new RouteControllerFactory(contextProvider, settingsProvider);
    }

    public static RouteControllerImpl newController(e9.a_2 dbProvider) {
        return new RouteControllerImpl(dbProvider);
    }
}
