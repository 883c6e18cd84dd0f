/*
 * Dagger members-injection helpers for FragmentBaseActivity: each static method stores one
 * dependency in a public field of the activity, without checks. navigator must be stored before
 * onStart, which attaches the view to it. androidInjector is what androidInjector() returns, and
 * sessionManager serves request code 1007 in onActivityResult.
 */
package app.base;

import app.controller.PermissionHelper;
import feedback.FeedbackRepository;
import feedback.SyncListener;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;

import dagger.android.DispatchingAndroidInjector;

import dagger.MembersInjector;

public abstract class FragmentBaseActivityMembersInjector implements MembersInjector {

    public static void injectDataStore(FragmentBaseActivity instance, FeedbackRepository feedbackRepository) {
        instance.dataStore = feedbackRepository;
    }

    public static void injectNavigator(FragmentBaseActivity instance, IBaseActivityPresenter locationTracker) {
        instance.navigator = locationTracker;
    }

    public static void injectConfigManager(FragmentBaseActivity instance, SyncListener syncListener) {
        instance.configManager = syncListener;
    }

    public static void injectAndroidInjector(FragmentBaseActivity instance, DispatchingAndroidInjector dispatchingAndroidInjector) {
        instance.androidInjector = dispatchingAndroidInjector;
    }

    public static void injectSessionManager(FragmentBaseActivity instance, PermissionHelper permissionHelper) {
        instance.sessionManager = permissionHelper;
    }
}
