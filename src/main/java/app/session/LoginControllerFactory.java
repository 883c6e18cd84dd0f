/*
 * Builds LoginController instances for Dagger's object graph. It holds one Provider for each of
 * the controller's nine dependencies, and get() resolves them only when a controller is requested.
 * The resolved values are passed through createController, which calls the constructor directly.
 * Nothing is cached here, so each get() call produces a new LoginController. Whether its
 * dependencies are shared or fresh depends on the providers supplied.
 */
package app.session;

import app.controller.TrackingStore;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.questionpath.control.QuestionPathLogoutHandler;

import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;

import feedback.FeedbackRepository;
import feedback.SyncListener;

import dagger.internal.Factory;

import javax.inject.Provider;

import inspection.InspectionService;

public final class LoginControllerFactory implements Factory<LoginController> {
    /**
     * The providers are kept unresolved, so building the factory creates none of the dependencies.
     * Each is fetched only inside get().
     */
    public final Provider<PlanningRepository> tripRepositoryProvider;
    public final Provider<FeedbackRepository> driverSettingsProvider;
    public final Provider<TrackingStore> clockProvider;
    public final Provider<SyncListener> syncManagerProvider;
    public final Provider<QuestionPathLogoutHandler> sessionCleanerProvider;
    public final Provider<InspectionService> logRecorderProvider;
    public final Provider<PlanningRequestFactory> tripStateManagerProvider;
    public final Provider<UserSession> userSessionProvider;
    public final Provider<SharedPreferencesAccessor> prefsProvider;

    /**
     * The parameter order matches LoginController's constructor, and get() relies on this order
     * when it passes the resolved values through createController.
     */
    public LoginControllerFactory(
            Provider<PlanningRepository> tripRepositoryProvider,
            Provider<FeedbackRepository> driverSettingsProvider,
            Provider<TrackingStore> clockProvider,
            Provider<SyncListener> syncManagerProvider,
            Provider<QuestionPathLogoutHandler> sessionCleanerProvider,
            Provider<InspectionService> logRecorderProvider,
            Provider<PlanningRequestFactory> tripStateManagerProvider,
            Provider<UserSession> userSessionProvider,
            Provider<SharedPreferencesAccessor> prefsProvider) {
        this.tripRepositoryProvider = tripRepositoryProvider;
        this.driverSettingsProvider = driverSettingsProvider;
        this.clockProvider = clockProvider;
        this.syncManagerProvider = syncManagerProvider;
        this.sessionCleanerProvider = sessionCleanerProvider;
        this.logRecorderProvider = logRecorderProvider;
        this.tripStateManagerProvider = tripStateManagerProvider;
        this.userSessionProvider = userSessionProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Static entry point equivalent to the constructor. It adds no validation, so a null provider
     * is only noticed when get() calls it.
     */
    public static LoginControllerFactory create(
            Provider<PlanningRepository> tripRepositoryProvider,
            Provider<FeedbackRepository> driverSettingsProvider,
            Provider<TrackingStore> clockProvider,
            Provider<SyncListener> syncManagerProvider,
            Provider<QuestionPathLogoutHandler> sessionCleanerProvider,
            Provider<InspectionService> logRecorderProvider,
            Provider<PlanningRequestFactory> tripStateManagerProvider,
            Provider<UserSession> userSessionProvider,
            Provider<SharedPreferencesAccessor> prefsProvider) {
        return new LoginControllerFactory(
                tripRepositoryProvider,
                driverSettingsProvider,
                clockProvider,
                syncManagerProvider,
                sessionCleanerProvider,
                logRecorderProvider,
                tripStateManagerProvider,
                userSessionProvider,
                prefsProvider
        );
    }

    /**
     * Despite the "Provider" suffix on its parameter names, this takes ready instances rather than
     * providers. It lets a caller build a controller without wrapping each dependency in a
     * Provider.
     */
    public static LoginController createController(
            PlanningRepository tripRepositoryProvider,
            FeedbackRepository driverSettingsProvider,
            TrackingStore clockProvider,
            SyncListener syncManagerProvider,
            QuestionPathLogoutHandler sessionCleanerProvider,
            InspectionService logRecorderProvider,
            PlanningRequestFactory tripStateManagerProvider,
            UserSession userSessionProvider,
            SharedPreferencesAccessor prefsProvider
    ) {
        return new LoginController(
                tripRepositoryProvider,
                driverSettingsProvider,
                clockProvider,
                syncManagerProvider,
                sessionCleanerProvider,
                logRecorderProvider,
                tripStateManagerProvider,
                userSessionProvider,
                prefsProvider
        );
    }

    /**
     * Calls each provider's get() exactly once per invocation, in declaration order, and then
     * constructs the controller. If a provider throws, no controller is built.
     */
    @Override
    public LoginController get() {
        return createController(
                tripRepositoryProvider.get(),
                driverSettingsProvider.get(),
                clockProvider.get(),
                syncManagerProvider.get(),
                sessionCleanerProvider.get(),
                logRecorderProvider.get(),
                tripStateManagerProvider.get(),
                userSessionProvider.get(),
                prefsProvider.get()
        );
    }
}
