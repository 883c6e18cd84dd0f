/*
 * Sets the PopupHandler on the settings field of a RouteControllerImpl; RouteControllerFactory.get
 * calls it right after construction.
 */
package app.route;

import app.popup.control.PopupHandler;

import dagger.MembersInjector;

/**
 * Injects the members of {@link RouteControllerImpl}.
 */
public abstract class RouteControllerMembersInjector implements MembersInjector {

    public static void injectSettings(RouteControllerImpl instance, PopupHandler settings) {
        instance.settings = settings;
    }
}
