package app.popup.control;

import app.controller.BackgroundService;

import e9.b_2;

/**
 * Sets the service on a controller after construction, because the controller has no constructor
 * argument for it.
 */
public abstract class PopupControllerInjector implements b_2 {

    public static void injectService(PopupController instance, BackgroundService ref) {
        instance.service = ref;
    }

}
