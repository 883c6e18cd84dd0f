/*
 * Dagger members-injection helpers that assign a BackgroundService and a RegistrationHistory to
 * public fields of a BaseActivity. Each method only stores its argument, with no checks.
 */
package app.base;

import app.controller.BackgroundService;

import com.galdavik.txflexapp.core.views.activities.BaseActivity;

import dagger.MembersInjector;

import registration.RegistrationHistory;

public abstract class BaseActivityMembersInjector implements MembersInjector {

    public static void injectSessionHelper(BaseActivity instance, BackgroundService backgroundService) {
        instance.sessionHelper = backgroundService;
    }

    public static void injectRegistrationHistory(BaseActivity instance, RegistrationHistory registrationHistory) {
        instance.registrationHistory = registrationHistory;
    }
}
