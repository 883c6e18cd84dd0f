package app.base;

import app.controller.BackgroundService;

import com.galdavik.txflexapp.core.views.activities.BaseActivity;

import e9.b_2;

import registration.RegistrationHistory;

/**
 * Static setters only; each copies its argument into a public field as it is, null included.
 */
public abstract class BaseActivityMembersInjector implements b_2 {

    public static void injectSessionHelper(BaseActivity instance, BackgroundService backgroundService) {
        instance.sessionHelper = backgroundService;
    }

    public static void injectRegistrationHistory(BaseActivity instance, RegistrationHistory registrationHistory) {
        instance.registrationHistory = registrationHistory;
    }
}
