/*
 * Dagger factory that builds the unplanned-activities presenter from the activity controller plus
 * the feature, instruction set and registration controllers. On each get it pulls one value from
 * every provider and hands them to the static provider method. That method calls the module's
 * provideUnplannedActivitiesPresenter and rejects a null result. The static create and provide
 * methods let generated component code build the factory or call the module without an existing
 * instance.
 */
package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.presenters.BaseUnplannedActivitiesPresenter;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityProviderModule_ProvideUnplannedActivitiesPresenterFactory implements Factory<BaseUnplannedActivitiesPresenter> {
    /**
     * Providers are held rather than values, so each dependency is resolved at every get according
     * to its own binding.
     */
    private final Provider<IActivityController> activityControllerProvider;
    private final Provider<IFeatureController> featureControllerProvider;
    private final Provider<IInstructionsetController> instructionsetControllerProvider;
    private final ActivityProviderModule module;
    private final Provider<IRegistrationController> registrationControllerProvider;

    public ActivityProviderModule_ProvideUnplannedActivitiesPresenterFactory(ActivityProviderModule module, Provider<IActivityController> activityControllerProvider, Provider<IFeatureController> featureControllerProvider, Provider<IInstructionsetController> instructionsetControllerProvider, Provider<IRegistrationController> registrationControllerProvider) {
        this.module = module;
        this.activityControllerProvider = activityControllerProvider;
        this.featureControllerProvider = featureControllerProvider;
        this.instructionsetControllerProvider = instructionsetControllerProvider;
        this.registrationControllerProvider = registrationControllerProvider;
    }

    public BaseUnplannedActivitiesPresenter get() {
        // The activity controller provider may itself be the controller factory, so one get here
        // can also build a new activity controller along with its dependencies.
        return provideUnplannedActivitiesPresenter(this.module, this.activityControllerProvider.get(), this.featureControllerProvider.get(), this.instructionsetControllerProvider.get(), this.registrationControllerProvider.get());
    }

    public static ActivityProviderModule_ProvideUnplannedActivitiesPresenterFactory create(ActivityProviderModule module, Provider<IActivityController> activityControllerProvider, Provider<IFeatureController> featureControllerProvider, Provider<IInstructionsetController> instructionsetControllerProvider, Provider<IRegistrationController> registrationControllerProvider) {
        // Only wraps the arguments in a new factory; no provider is queried until get.
        return new ActivityProviderModule_ProvideUnplannedActivitiesPresenterFactory(module, activityControllerProvider, featureControllerProvider, instructionsetControllerProvider, registrationControllerProvider);
    }

    public static BaseUnplannedActivitiesPresenter provideUnplannedActivitiesPresenter(ActivityProviderModule instance, IActivityController activityController, IFeatureController featureController, IInstructionsetController instructionsetController, IRegistrationController registrationController) {
        // checkNotNull throws with the given message if the module returns null, because the
        // provider method is not marked nullable.
        return Preconditions.checkNotNull(instance.provideUnplannedActivitiesPresenter(activityController, featureController, instructionsetController, registrationController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
