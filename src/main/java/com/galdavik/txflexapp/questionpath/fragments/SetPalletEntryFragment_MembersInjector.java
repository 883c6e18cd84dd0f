/*
 * Fills the injectable fields of a SetPalletEntryFragment from four providers kept since
 * construction. Only fields set through the DaggerFragment and PlanningQuestionFragmentBase
 * injectors are filled here. Each injectMembers call asks every provider for a value again, so
 * whether fragments share instances depends on how each provider is bound.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SetPalletEntryFragment_MembersInjector implements MembersInjector<SetPalletEntryFragment> {
  /**
   * Supplies the dispatching injector that DaggerFragment uses to inject its child fragments.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  /**
   * Stores the providers without calling them; no value is resolved until injectMembers runs.
   */
  public SetPalletEntryFragment_MembersInjector(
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
   * Static factory equivalent to the constructor, returning the injector under its MembersInjector
   * interface.
   */
  public static MembersInjector<SetPalletEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider) {
    return new SetPalletEntryFragment_MembersInjector(androidInjectorProvider, planningControllerProvider, planningEntryControllerProvider, formElementProcessingControllerProvider);
  }

  @Override
  public void injectMembers(SetPalletEntryFragment instance) {
    // The Android injector is set first, then the three controllers declared on
    // PlanningQuestionFragmentBase, through that class's static injectors; each get() runs once
    // per injection.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
  }
}
