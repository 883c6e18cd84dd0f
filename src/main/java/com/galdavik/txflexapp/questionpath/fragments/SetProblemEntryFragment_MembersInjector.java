/*
 * Injects a SetProblemEntryFragment: injectMembers takes one value from each of the four stored
 * providers and assigns the Android injector and the controllers declared on
 * PlanningQuestionFragmentBase. The planning entry controller provider is read twice, once for the
 * base-class field and once for the field SetExtraInfoEntryFragment injects, so both fields hold
 * the same instance only if the provider returns one. This class has no @Inject fields of its own,
 * so it declares no static inject methods.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SetProblemEntryFragment_MembersInjector implements MembersInjector<SetProblemEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  /**
   * Keeps the providers for use by each later injectMembers call.
   */
  public SetProblemEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.formElementProcessingControllerProvider = formElementProcessingControllerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor.
   */
  public static MembersInjector<SetProblemEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider) {
    return new SetProblemEntryFragment_MembersInjector(
        androidInjectorProvider,
        planningControllerProvider,
        planningEntryControllerProvider,
        formElementProcessingControllerProvider);
  }

  @Override
  public void injectMembers(SetProblemEntryFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
    // Fills the planning entry controller field that SetExtraInfoEntryFragment declares, separate
    // from the base-class field set above.
    SetExtraInfoEntryFragment_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
  }
}
