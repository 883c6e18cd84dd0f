/*
 * Injects a SetPictureEntryFragment's dependencies: the providers passed to the constructor or to
 * create are kept, and injectMembers takes one value from each and assigns it to the fragment. The
 * order runs from the Android injector, through the three controllers held by
 * PlanningQuestionFragmentBase, to this class's picture controller and picture configuration
 * controller. The static inject methods write the fragment's package-visible fields directly,
 * which is why those @Inject fields are not private.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SetPictureEntryFragment_MembersInjector implements MembersInjector<SetPictureEntryFragment> {
  /**
   * One provider per injected field; get() is called on each every time a fragment is injected.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<PictureConfigurationController> pictureConfigurationControllerProvider;

  public SetPictureEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.formElementProcessingControllerProvider = formElementProcessingControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.pictureConfigurationControllerProvider = pictureConfigurationControllerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, taking the providers in the
   * same order.
   */
  public static MembersInjector<SetPictureEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider) {
    return new SetPictureEntryFragment_MembersInjector(
        androidInjectorProvider,
        planningControllerProvider,
        planningEntryControllerProvider,
        formElementProcessingControllerProvider,
        pictureControllerProvider,
        pictureConfigurationControllerProvider);
  }

  @Override
  public void injectMembers(SetPictureEntryFragment instance) {
    // Base-class fields are set before this class's own fields; whether instances are shared
    // between fragments depends on what each provider returns.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
    SetPictureEntryFragment_MembersInjector.injectPictureController(instance, pictureControllerProvider.get());
    SetPictureEntryFragment_MembersInjector.injectPictureConfigurationController(instance, pictureConfigurationControllerProvider.get());
  }

  /**
   * Public and static so the field can be set on its own, without building an injector.
   */
  public static void injectPictureController(SetPictureEntryFragment instance,
      IPictureController pictureController) {
    instance.pictureController = pictureController;
  }

  public static void injectPictureConfigurationController(SetPictureEntryFragment instance,
      PictureConfigurationController pictureConfigurationController) {
    instance.pictureConfigurationController = pictureConfigurationController;
  }
}
