/*
 * Factory whose get builds a new PopupController on each call and injects the BackgroundService
 * taken from the provider. The raw provider's value is cast to BackgroundService, so any other
 * type throws ClassCastException.
 */
package app.popup.control;

import javax.inject.Provider;

import app.controller.BackgroundService;

import dagger.internal.Factory;

public final class PopupControllerFactory implements Factory {

    public final Provider provider;

    public PopupControllerFactory(Provider provider) {
        this.provider = provider;
    }

    public static PopupControllerFactory fromProvider(Provider provider) {
        return new PopupControllerFactory(provider);
    }

    public static PopupController newController() {
        return new PopupController();
    }

    /**
     * Injection happens before the controller is returned, so callers never receive one with a
     * null service unless the provider yields null.
     */
    public PopupController get() {
        var controller = newController();
        PopupControllerInjector.injectService(controller, (BackgroundService) provider.get());
        return controller;
    }
}
