/*
 * Fills the injected fields of PlanningConfigLinkFragmentBase. The class declares none of its own,
 * so every field belongs to a base class. The android injector is set through the DaggerFragment
 * helper. The three planning controllers are set by reusing the static setters of
 * PlanningQuestionFragmentBase's injector, so the field logic is not repeated here.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PlanningConfigLinkFragmentBase_MembersInjector implements MembersInjector<PlanningConfigLinkFragmentBase> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * The next three providers feed the controllers that PlanningQuestionFragmentBase declares.
   */
  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  public PlanningConfigLinkFragmentBase_MembersInjector(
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
   * Only wraps the providers. No values are fetched until injectMembers runs.
   */
  public static MembersInjector<PlanningConfigLinkFragmentBase> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider) {
    return new PlanningConfigLinkFragmentBase_MembersInjector(androidInjectorProvider, planningControllerProvider, planningEntryControllerProvider, formElementProcessingControllerProvider);
  }

  @Override
  public void injectMembers(PlanningConfigLinkFragmentBase instance) {
    // Each provider is asked for one value per injection, and the base fragment's injector is set
    // before the planning controllers.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
  }
}
