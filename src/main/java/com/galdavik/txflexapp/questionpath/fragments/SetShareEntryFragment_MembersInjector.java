/*
 * Sets the injectable fields of a SetShareEntryFragment from four providers. The providers are
 * stored at construction and only read in injectMembers, which asks each one once per call. Unlike
 * the scan fragment, this fragment adds no injected fields of its own, so all four values go
 * through its base classes' injectors. The Android injector is set first, then the planning,
 * planning-entry and form-element-processing controllers of PlanningQuestionFragmentBase.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SetShareEntryFragment_MembersInjector implements MembersInjector<SetShareEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  /**
   * Only stores the four providers; nothing is resolved until injectMembers runs, and a null
   * provider is not caught until then.
   */
  public SetShareEntryFragment_MembersInjector(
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
   * Static factory that wraps the constructor and returns it as the MembersInjector interface.
   */
  public static MembersInjector<SetShareEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider) {
    return new SetShareEntryFragment_MembersInjector(androidInjectorProvider, planningControllerProvider, planningEntryControllerProvider, formElementProcessingControllerProvider);
  }

  @Override
  public void injectMembers(SetShareEntryFragment instance) {
    // Follows the class chain from the top: the Dagger fragment's injector first, then the
    // question base's controllers. Each get() may return a new or shared instance, depending on
    // how the provider is bound.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
  }
}
