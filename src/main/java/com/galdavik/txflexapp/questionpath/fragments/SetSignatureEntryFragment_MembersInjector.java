/*
 * Injects the dependencies of SetSignatureEntryFragment from Dagger providers. It keeps one
 * Provider per injected member, and injectMembers takes a value from each and assigns it. The
 * Android injector of the Dagger fragment base is set first. The three controllers of
 * PlanningQuestionFragmentBase follow, and last come this fragment's own scan and check-off
 * controllers.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCheckOffController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SetSignatureEntryFragment_MembersInjector implements MembersInjector<SetSignatureEntryFragment> {
  /**
   * One provider per injected member; injectMembers calls get() once per field on every call, so
   * whether objects are shared depends on the providers.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  private final Provider<IScanController> scanControllerProvider;

  private final Provider<IPlanningCheckOffController> planningCheckOffControllerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public SetSignatureEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider,
      Provider<IScanController> scanControllerProvider,
      Provider<IPlanningCheckOffController> planningCheckOffControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.formElementProcessingControllerProvider = formElementProcessingControllerProvider;
    this.scanControllerProvider = scanControllerProvider;
    this.planningCheckOffControllerProvider = planningCheckOffControllerProvider;
  }

  /**
   * Static factory equal to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SetSignatureEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider,
      Provider<IScanController> scanControllerProvider,
      Provider<IPlanningCheckOffController> planningCheckOffControllerProvider) {
    return new SetSignatureEntryFragment_MembersInjector(androidInjectorProvider, planningControllerProvider, planningEntryControllerProvider, formElementProcessingControllerProvider, scanControllerProvider, planningCheckOffControllerProvider);
  }

  @Override
  public void injectMembers(SetSignatureEntryFragment instance) {
    // Superclass members are injected before this class's own fields, going from the Dagger
    // fragment base down the inheritance chain.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
    injectScanController(instance, scanControllerProvider.get());
    injectPlanningCheckOffController(instance, planningCheckOffControllerProvider.get());
  }

  /**
   * Assigns the field directly, so scanController must stay non-private and this class must stay
   * in the fragment's package.
   */
  public static void injectScanController(SetSignatureEntryFragment instance,
      IScanController scanController) {
    instance.scanController = scanController;
  }

  /**
   * Same direct assignment for the check-off controller, the last field set by injectMembers.
   */
  public static void injectPlanningCheckOffController(SetSignatureEntryFragment instance,
      IPlanningCheckOffController planningCheckOffController) {
    instance.planningCheckOffController = planningCheckOffController;
  }
}
