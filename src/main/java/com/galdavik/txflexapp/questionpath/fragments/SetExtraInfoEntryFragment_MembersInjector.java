/*
 * Sets the injected fields of a SetExtraInfoEntryFragment from four Provider objects, as a Dagger
 * MembersInjector. The constructor and create only store the providers. injectMembers fills the
 * inherited fields through the DaggerFragment and PlanningQuestionFragmentBase injectors, then
 * sets this class's own planning entry controller field. Because of that last step, the planning
 * entry controller provider is asked twice in each injection.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * The class is final and holds no state except the four providers it receives.
 */
public final class SetExtraInfoEntryFragment_MembersInjector implements MembersInjector<SetExtraInfoEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  public SetExtraInfoEntryFragment_MembersInjector(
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
   * Does the same as the constructor and returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<SetExtraInfoEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider) {
    return new SetExtraInfoEntryFragment_MembersInjector(androidInjectorProvider, planningControllerProvider, planningEntryControllerProvider, formElementProcessingControllerProvider);
  }

  @Override
  public void injectMembers(SetExtraInfoEntryFragment instance) {
    // The base-class fields are set first, so the fragment's own field is written last.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
    // This second get call fills the fragment's own field; whether it is the same object as the
    // base class's depends on how the provider is scoped.
    injectPlanningEntryController(instance, planningEntryControllerProvider.get());
  }

  /**
   * Assigns the field directly with no null check.
   */
  public static void injectPlanningEntryController(SetExtraInfoEntryFragment instance,
      IPlanningEntryController planningEntryController) {
    instance.planningEntryController = planningEntryController;
  }
}
