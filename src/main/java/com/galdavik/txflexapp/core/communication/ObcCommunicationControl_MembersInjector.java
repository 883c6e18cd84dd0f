/*
 * Fills the dependency fields of an ObcCommunicationControl that is not built through constructor
 * injection. One Provider is kept per dependency, and injectMembers wraps each in
 * DoubleCheck.lazy, so nothing is resolved at injection time; the control receives Lazy handles
 * that call their provider on the first get and return that same object afterwards. The static
 * inject methods write the fields directly, so those fields must stay visible within this package.
 */
package com.galdavik.txflexapp.core.communication;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.controllers.authentication.ILoginController;
import com.galdavik.txflexapp.core.communication.adapters.DiagnosticsCommunicationTarget;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ObcCommunicationControl_MembersInjector implements MembersInjector<ObcCommunicationControl> {
    /**
     * Providers rather than resolved objects are stored, so every injectMembers call can wrap them
     * in new Lazy handles.
     */
    private final Provider<IPlanningSyncController> planningSyncControllerProvider;
    private final Provider<IActivityController> activityControllerProvider;
    private final Provider<IPlanningController> planningControllerProvider;
    private final Provider<ILoginController> loginControllerProvider;
    private final Provider<DiagnosticsCommunicationTarget> diagnosticsCommunicationTargetProvider;

    public ObcCommunicationControl_MembersInjector(Provider<IPlanningSyncController> planningSyncControllerProvider, Provider<IActivityController> activityControllerProvider, Provider<IPlanningController> planningControllerProvider, Provider<ILoginController> loginControllerProvider, Provider<DiagnosticsCommunicationTarget> diagnosticsCommunicationTargetProvider) {
        this.planningSyncControllerProvider = planningSyncControllerProvider;
        this.activityControllerProvider = activityControllerProvider;
        this.planningControllerProvider = planningControllerProvider;
        this.loginControllerProvider = loginControllerProvider;
        this.diagnosticsCommunicationTargetProvider = diagnosticsCommunicationTargetProvider;
    }

    /**
     * Static entry point that only forwards to the constructor, taking the providers in the same
     * order.
     */
    public static MembersInjector<ObcCommunicationControl> create(Provider<IPlanningSyncController> planningSyncControllerProvider, Provider<IActivityController> activityControllerProvider, Provider<IPlanningController> planningControllerProvider, Provider<ILoginController> loginControllerProvider, Provider<DiagnosticsCommunicationTarget> diagnosticsCommunicationTargetProvider) {
        return new ObcCommunicationControl_MembersInjector(planningSyncControllerProvider, activityControllerProvider, planningControllerProvider, loginControllerProvider, diagnosticsCommunicationTargetProvider);
    }

    @Override
    public void injectMembers(ObcCommunicationControl instance) {
        // Each injectMembers call creates new Lazy wrappers, so two controls injected by one
        // injector resolve their dependencies separately on first use, unless a provider itself
        // returns a shared instance.
        injectPlanningSyncController(instance, DoubleCheck.lazy(this.planningSyncControllerProvider));
        injectActivityController(instance, DoubleCheck.lazy(this.activityControllerProvider));
        injectPlanningController(instance, DoubleCheck.lazy(this.planningControllerProvider));
        injectLoginController(instance, DoubleCheck.lazy(this.loginControllerProvider));
        // No provider is called during injection, so a dependency that fails to build only
        // surfaces later, when the control first reads that Lazy.
        injectDiagnosticsCommunicationTarget(instance, DoubleCheck.lazy(this.diagnosticsCommunicationTargetProvider));
    }

    /**
     * Each static setter assigns one field and can be called with any Lazy, bypassing the stored
     * providers.
     */
    public static void injectPlanningSyncController(ObcCommunicationControl instance, Lazy<IPlanningSyncController> planningSyncController) {
        instance.planningSyncController = planningSyncController;
    }

    public static void injectActivityController(ObcCommunicationControl instance, Lazy<IActivityController> activityController) {
        instance.activityController = activityController;
    }

    public static void injectPlanningController(ObcCommunicationControl instance, Lazy<IPlanningController> planningController) {
        instance.planningController = planningController;
    }

    public static void injectLoginController(ObcCommunicationControl instance, Lazy<ILoginController> loginController) {
        instance.loginController = loginController;
    }

    public static void injectDiagnosticsCommunicationTarget(ObcCommunicationControl instance, Lazy<DiagnosticsCommunicationTarget> diagnosticsCommunicationTarget) {
        instance.diagnosticsCommunicationTarget = diagnosticsCommunicationTarget;
    }
}
