package app.route;

import app.popup.control.PopupHandler;

import e9.b_2;

/**
 * Injects the members of {@link RouteControllerImpl}.
 */
public abstract class RouteControllerMembersInjector implements b_2 {

    /**
     * This is field injection, applied after construction by RouteControllerFactory.get().
     */
    public static void injectSettings(RouteControllerImpl instance, PopupHandler settings) {
        instance.settings = settings;
    }
}
