/*
 * Sets the injectable fields of a SetScanEntryFragment from six providers when Dagger calls
 * injectMembers. The providers are only stored at construction, and each injectMembers call asks
 * every provider once and writes the result into the fragment. Fields are filled from the top of
 * the class chain down. The Android injector for the Dagger fragment base comes first, then the
 * three PlanningQuestionFragmentBase controllers through that class's static helpers, and last the
 * scan and planning-changed controllers declared on this fragment.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SetScanEntryFragment_MembersInjector implements MembersInjector<SetScanEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  private final Provider<IScanController> scanControllerProvider;

  private final Provider<IPlanningChangedEventController> planningChangedEventControllerProvider;

  /**
   * Keeps the providers without calling get(), so no dependency is resolved until injectMembers
   * runs; a null provider is not caught here and only fails there.
   */
  public SetScanEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider,
      Provider<IScanController> scanControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.formElementProcessingControllerProvider = formElementProcessingControllerProvider;
    this.scanControllerProvider = scanControllerProvider;
    this.planningChangedEventControllerProvider = planningChangedEventControllerProvider;
  }

  /**
   * Static factory that wraps the constructor and returns it as the MembersInjector interface.
   */
  public static MembersInjector<SetScanEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider,
      Provider<IScanController> scanControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider) {
    return new SetScanEntryFragment_MembersInjector(androidInjectorProvider, planningControllerProvider, planningEntryControllerProvider, formElementProcessingControllerProvider, scanControllerProvider, planningChangedEventControllerProvider);
  }

  @Override
  public void injectMembers(SetScanEntryFragment instance) {
    // Base-class fields go first, so every inherited dependency is already in place before this
    // fragment's own two fields are set. Each get() may hand back a new or a shared instance,
    // depending on how the provider is bound.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
    injectScanController(instance, scanControllerProvider.get());
    injectPlanningChangedEventController(instance, planningChangedEventControllerProvider.get());
  }

  /**
   * Writes the field directly, so scanController must not be private. Being static, it can be
   * reused by any injector that needs to set this field, as this class does with the base-class
   * helpers.
   */
  public static void injectScanController(SetScanEntryFragment instance,
      IScanController scanController) {
    instance.scanController = scanController;
  }

  public static void injectPlanningChangedEventController(SetScanEntryFragment instance,
      IPlanningChangedEventController planningChangedEventController) {
    instance.planningChangedEventController = planningChangedEventController;
  }
}
