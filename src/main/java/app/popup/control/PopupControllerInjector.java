/*
 * Sets the controller's service field directly. The factory calls it right after building each
 * controller.
 */
package app.popup.control;

import app.controller.BackgroundService;

import dagger.MembersInjector;

public abstract class PopupControllerInjector implements MembersInjector {

    public static void injectService(PopupController instance, BackgroundService ref) {
        instance.service = ref;
    }

}
