/*
 * A Dagger members injector that fills the injected fields of a SetHyperlinkEntryFragment from
 * four providers. These are the Android injector and three planning controllers. The constructor
 * only stores the providers, and each provider is asked for a value once per injectMembers call,
 * so nothing is resolved until a fragment is injected.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SetHyperlinkEntryFragment_MembersInjector implements MembersInjector<SetHyperlinkEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  /**
   * Keeps the providers without calling them. The same providers serve every fragment instance
   * this injector fills.
   */
  public SetHyperlinkEntryFragment_MembersInjector(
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
   * Static factory that wraps the constructor. It takes the four providers in the same order the
   * constructor does.
   */
  public static MembersInjector<SetHyperlinkEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider) {
    return new SetHyperlinkEntryFragment_MembersInjector(androidInjectorProvider, planningControllerProvider, planningEntryControllerProvider, formElementProcessingControllerProvider);
  }

  @Override
  public void injectMembers(SetHyperlinkEntryFragment instance) {
    // The Android injector is set through DaggerFragment's injector helper and the three
    // controllers through PlanningQuestionFragmentBase's helpers, because those fields are
    // declared on those superclasses. Each get() call here yields the value stored into that
    // fragment.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
  }
}
