package app.popup.control;

import I9.a_2;

import app.controller.BackgroundService;

import h9.e_2;

/**
 * Builds a new PopupController on every get() and wires in the service taken from the provider.
 */
public final class PopupControllerFactory implements e_2 {

    public final a_2 provider;

    public PopupControllerFactory(a_2 provider) {
        this.provider = provider;
    }

    public static PopupControllerFactory fromProvider(a_2 provider) {
        return new PopupControllerFactory(provider);
    }

    public static PopupController newController() {
        return new PopupController();
    }

    /**
     * The service has to be injected before use. handle() and sendNotification() call it for
     * planning popups.
     */
    public PopupController get() {
        var controller = newController();
        PopupControllerInjector.injectService(controller, (BackgroundService) provider.get());
        return controller;
    }
}
