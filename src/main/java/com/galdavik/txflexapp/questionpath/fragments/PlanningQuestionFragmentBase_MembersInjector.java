/*
 * Injects the fields of a PlanningQuestionFragmentBase for Dagger. It holds one provider per
 * dependency. injectMembers takes a value from each provider and writes it into the fragment:
 * first the Android injector, through DaggerFragment_MembersInjector, and then the three planning
 * collaborators. The static inject methods assign package-private fields directly, so this class
 * must stay in the fragment's package.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PlanningQuestionFragmentBase_MembersInjector implements MembersInjector<PlanningQuestionFragmentBase> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public PlanningQuestionFragmentBase_MembersInjector(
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
   * Static factory that is the same as calling the constructor with the same four providers.
   */
  public static MembersInjector<PlanningQuestionFragmentBase> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider) {
    return new PlanningQuestionFragmentBase_MembersInjector(androidInjectorProvider, planningControllerProvider, planningEntryControllerProvider, formElementProcessingControllerProvider);
  }

  @Override
  public void injectMembers(PlanningQuestionFragmentBase instance) {
    // Calls get() on each provider for every injection, so whether fragments share an instance
    // depends on how the provider is scoped.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPlanningController(instance, planningControllerProvider.get());
    injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
  }

  /**
   * Each static setter overwrites its field without any check, so a null argument leaves the
   * fragment without that collaborator.
   */
  public static void injectPlanningController(PlanningQuestionFragmentBase instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }

  public static void injectPlanningEntryController(PlanningQuestionFragmentBase instance,
      IPlanningEntryController planningEntryController) {
    instance.planningEntryController = planningEntryController;
  }

  public static void injectFormElementProcessingController(PlanningQuestionFragmentBase instance,
      FormElementProcessingController formElementProcessingController) {
    instance.formElementProcessingController = formElementProcessingController;
  }
}
