/*
 * Injects the dependencies of ShowTableContentsEntryFragment from providers. injectMembers first
 * sets the Android injector through DaggerFragment_MembersInjector, then the feedback, planning
 * and planning status controllers, calling each provider's get() once per injection. The static
 * inject methods assign the fragment's fields directly, so those @Inject fields must stay
 * non-private and in the same package.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ShowTableContentsEntryFragment_MembersInjector implements MembersInjector<ShowTableContentsEntryFragment> {
  /**
   * Providers are held rather than instances, so each injectMembers call gets its values according
   * to the scope of each binding.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningStatusController> planningStatusControllerProvider;

  public ShowTableContentsEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningStatusController> planningStatusControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningStatusControllerProvider = planningStatusControllerProvider;
  }

  /**
   * Factory equivalent to the constructor; it returns the injector typed as MembersInjector.
   */
  public static MembersInjector<ShowTableContentsEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningStatusController> planningStatusControllerProvider) {
    return new ShowTableContentsEntryFragment_MembersInjector(androidInjectorProvider, questionPathFeedbackControllerProvider, planningControllerProvider, planningStatusControllerProvider);
  }

  @Override
  public void injectMembers(ShowTableContentsEntryFragment instance) {
    // The field inherited from DaggerFragment is set before this fragment's own fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
    injectPlanningController(instance, planningControllerProvider.get());
    injectPlanningStatusController(instance, planningStatusControllerProvider.get());
  }

  /**
   * Each static injector can be called on its own to set one field without touching the others.
   */
  public static void injectQuestionPathFeedbackController(
      ShowTableContentsEntryFragment instance,
      IQuestionPathFeedbackController questionPathFeedbackController) {
    instance.questionPathFeedbackController = questionPathFeedbackController;
  }

  public static void injectPlanningController(ShowTableContentsEntryFragment instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }

  public static void injectPlanningStatusController(ShowTableContentsEntryFragment instance,
      IPlanningStatusController planningStatusController) {
    instance.planningStatusController = planningStatusController;
  }
}
