/*
 * Builds the planning sync controller by passing PlanningModule.providePlanningSyncController the
 * dependencies it needs. The constructor or create stores the module and nine providers. Each
 * get() call wraps the eight controller providers in DoubleCheck.lazy, reads the
 * shared-preferences accessor at once, and hands everything to the static provide method. That
 * method rejects a null result before it can be injected anywhere.
 */
package com.galdavik.txflexapp.planning;

import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangeStatusController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCleanupController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlanningModule_ProvidePlanningSyncControllerFactory implements Factory<IPlanningSyncController> {
    /**
     * Module whose provide method builds the controller; this factory only collects and forwards
     * the arguments.
     */
    private final PlanningModule module;

    /**
     * This and the next seven controller providers are never called here directly; get() wraps
     * each in a Lazy so the module gets deferred handles instead of instances.
     */
    private final Provider<IDriverController> driverControllerProvider;

    private final Provider<IPlanningController> planningControllerProvider;

    private final Provider<IPlanningCleanupController> planningCleanupControllerProvider;

    private final Provider<IPlanningChangeStatusController> planningChangeStatusControllerProvider;

    private final Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider;

    private final Provider<IRegistrationController> registrationControllerProvider;

    private final Provider<IScanController> scanControllerProvider;

    private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

    /**
     * The only dependency resolved eagerly: get() calls this provider on every invocation and
     * passes the instance itself, not a Lazy.
     */
    private final Provider<SharedPreferencesAccessor> sharedPreferencesAccessorProvider;

    /**
     * Only stores the references; no provider is called and no argument is null-checked here, so
     * nothing is resolved until get().
     */
    public PlanningModule_ProvidePlanningSyncControllerFactory(PlanningModule module,
            Provider<IDriverController> driverControllerProvider,
            Provider<IPlanningController> planningControllerProvider,
            Provider<IPlanningCleanupController> planningCleanupControllerProvider,
            Provider<IPlanningChangeStatusController> planningChangeStatusControllerProvider,
            Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider,
            Provider<IRegistrationController> registrationControllerProvider,
            Provider<IScanController> scanControllerProvider,
            Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
            Provider<SharedPreferencesAccessor> sharedPreferencesAccessorProvider) {
        this.module = module;
        this.driverControllerProvider = driverControllerProvider;
        this.planningControllerProvider = planningControllerProvider;
        this.planningCleanupControllerProvider = planningCleanupControllerProvider;
        this.planningChangeStatusControllerProvider = planningChangeStatusControllerProvider;
        this.planningScanDocumentControllerProvider = planningScanDocumentControllerProvider;
        this.registrationControllerProvider = registrationControllerProvider;
        this.scanControllerProvider = scanControllerProvider;
        this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
        this.sharedPreferencesAccessorProvider = sharedPreferencesAccessorProvider;
    }

    @Override
    public IPlanningSyncController get() {
        // Each call builds fresh Lazy wrappers. A Lazy from DoubleCheck.lazy calls its provider at
        // most once, on its first get(), and then returns the cached value. That cache belongs to
        // the controller built by this call, and a second get() starts new caches.
        return providePlanningSyncController(module, DoubleCheck.lazy(driverControllerProvider), DoubleCheck.lazy(planningControllerProvider), DoubleCheck.lazy(planningCleanupControllerProvider), DoubleCheck.lazy(planningChangeStatusControllerProvider), DoubleCheck.lazy(planningScanDocumentControllerProvider), DoubleCheck.lazy(registrationControllerProvider), DoubleCheck.lazy(scanControllerProvider), DoubleCheck.lazy(questionPathFeedbackControllerProvider), sharedPreferencesAccessorProvider.get());
    }

    /**
     * Does nothing but call the constructor, with the same argument order.
     */
    public static PlanningModule_ProvidePlanningSyncControllerFactory create(PlanningModule module,
            Provider<IDriverController> driverControllerProvider,
            Provider<IPlanningController> planningControllerProvider,
            Provider<IPlanningCleanupController> planningCleanupControllerProvider,
            Provider<IPlanningChangeStatusController> planningChangeStatusControllerProvider,
            Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider,
            Provider<IRegistrationController> registrationControllerProvider,
            Provider<IScanController> scanControllerProvider,
            Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
            Provider<SharedPreferencesAccessor> sharedPreferencesAccessorProvider) {
        return new PlanningModule_ProvidePlanningSyncControllerFactory(module, driverControllerProvider, planningControllerProvider, planningCleanupControllerProvider, planningChangeStatusControllerProvider, planningScanDocumentControllerProvider, registrationControllerProvider, scanControllerProvider, questionPathFeedbackControllerProvider, sharedPreferencesAccessorProvider);
    }

    /**
     * Takes Lazy handles rather than Providers, so whoever calls it decides how each controller is
     * deferred; the accessor must already be resolved.
     */
    public static IPlanningSyncController providePlanningSyncController(PlanningModule instance,
            Lazy<IDriverController> driverControllerProvider,
            Lazy<IPlanningController> planningControllerProvider,
            Lazy<IPlanningCleanupController> planningCleanupControllerProvider,
            Lazy<IPlanningChangeStatusController> planningChangeStatusControllerProvider,
            Lazy<IPlanningScanDocumentController> planningScanDocumentControllerProvider,
            Lazy<IRegistrationController> registrationControllerProvider,
            Lazy<IScanController> scanControllerProvider,
            Lazy<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
            SharedPreferencesAccessor sharedPreferencesAccessor) {
        // If the module returns null, Preconditions.checkNotNull throws a NullPointerException
        // with this message instead of returning null.
        return Preconditions.checkNotNull(instance.providePlanningSyncController(driverControllerProvider, planningControllerProvider, planningCleanupControllerProvider, planningChangeStatusControllerProvider, planningScanDocumentControllerProvider, registrationControllerProvider, scanControllerProvider, questionPathFeedbackControllerProvider, sharedPreferencesAccessor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
