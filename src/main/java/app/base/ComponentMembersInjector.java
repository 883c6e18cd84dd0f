/*
 * Static Dagger members-injection helpers for BaseActivity2. Each method takes the activity and
 * one dependency and stores that dependency in a public field of the activity. A later call
 * overwrites any earlier value, and no method checks its argument for null. No method reads a
 * field or depends on another method's result, so the calls can run in any order.
 */
package app.base;

import app.controller.AlarmUpdateReceiver;
import app.controller.LocationPermissions;
import app.controller.MessageSink;
import app.controller.PermissionHelper;
import app.controller.TrackingStore;
import app.controller.WorkItemView;
import feedback.FeedbackRepository;
import feedback.SyncListener;
import app.instructionset.InstructionSetService;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import app.planning2.AtHomePlanningContract;
import app.questionpath.control.BusyQuestionPathRepository;
import app.session.UserSession;

import dagger.MembersInjector;

/**
 * Abstract, so it cannot be instantiated directly; every method is static and needs no instance.
 */
public abstract class ComponentMembersInjector implements MembersInjector {

    public static void injectDataService(BaseActivity2 instance, FeedbackRepository feedbackRepository) {
        instance.dataService = feedbackRepository;
    }

    public static void injectSettingsManager(BaseActivity2 instance, AlarmUpdateReceiver alarmUpdateReceiver) {
        instance.settingsManager = alarmUpdateReceiver;
    }

    public static void injectTransactionService(BaseActivity2 instance, UserSession userSession) {
        instance.transactionService = userSession;
    }

    /**
     * This is the only setter whose parameter is the presenter interface rather than a concrete
     * class, so any IBaseActivityPresenter implementation can be stored.
     */
    public static void injectLocationTracker(BaseActivity2 instance, IBaseActivityPresenter locationTracker) {
        instance.locationTracker = locationTracker;
    }

    public static void injectFeatureSettings(BaseActivity2 instance, WorkItemView workItemView) {
        instance.featureSettings = workItemView;
    }

    public static void injectSyncListener(BaseActivity2 instance, SyncListener syncListener) {
        instance.syncListener = syncListener;
    }

    public static void injectMandatoryBlockTimer(BaseActivity2 instance, TrackingStore trackingStore) {
        instance.mandatoryBlockTimer = trackingStore;
    }

    public static void injectQuestionPathProvider(BaseActivity2 instance, InstructionSetService instructionSetService) {
        instance.questionPathProvider = instructionSetService;
    }

    public static void injectPermissionChecker(BaseActivity2 instance, LocationPermissions locationPermissions) {
        instance.permissionChecker = locationPermissions;
    }

    public static void injectPlanningService(BaseActivity2 instance, AtHomePlanningContract atHomePlanningContract) {
        instance.planningService = atHomePlanningContract;
    }

    public static void injectServiceBinder(BaseActivity2 instance, BusyQuestionPathRepository busyQuestionPathRepository) {
        instance.serviceBinder = busyQuestionPathRepository;
    }

    public static void injectInspectionRecorder(BaseActivity2 instance, MessageSink messageSink) {
        instance.inspectionRecorder = messageSink;
    }

    /**
     * Like the others, a second call replaces the stored helper, and passing null clears the
     * field.
     */
    public static void injectPermissionHandler(BaseActivity2 instance, PermissionHelper permissionHelper) {
        instance.permissionHandler = permissionHelper;
    }
}
