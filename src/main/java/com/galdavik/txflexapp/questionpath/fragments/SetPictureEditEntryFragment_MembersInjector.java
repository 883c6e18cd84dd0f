/*
 * Fills the six injectable fields of a SetPictureEditEntryFragment: the Android injector and three
 * controllers from its base classes, set through those classes' injectors, plus the picture and
 * planning scan-document controllers declared on the fragment itself, set directly by the two
 * static helpers here. Providers are kept from construction and queried only inside injectMembers,
 * once per provider per call. The fragment must be injected before renderQuestion builds its
 * document helper from these controllers.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SetPictureEditEntryFragment_MembersInjector implements MembersInjector<SetPictureEditEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  /**
   * The two providers below serve the fields declared on SetPictureEditEntryFragment itself; the
   * ones above serve inherited fields.
   */
  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider;

  public SetPictureEditEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.formElementProcessingControllerProvider = formElementProcessingControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.planningScanDocumentControllerProvider = planningScanDocumentControllerProvider;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor and returns the
   * injector by its interface.
   */
  public static MembersInjector<SetPictureEditEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider) {
    return new SetPictureEditEntryFragment_MembersInjector(androidInjectorProvider, planningControllerProvider, planningEntryControllerProvider, formElementProcessingControllerProvider, pictureControllerProvider, planningScanDocumentControllerProvider);
  }

  @Override
  public void injectMembers(SetPictureEditEntryFragment instance) {
    // Inherited fields are set first, through the DaggerFragment and PlanningQuestionFragmentBase
    // injectors, so those fields are assigned the same way as for the base classes' other
    // subclasses.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
    // The fragment's own fields come last; each provider's get() runs once here.
    injectPictureController(instance, pictureControllerProvider.get());
    injectPlanningScanDocumentController(instance, planningScanDocumentControllerProvider.get());
  }

  /**
   * Assigns the field directly, which works because the field is package-private and this class
   * shares the fragment's package.
   */
  public static void injectPictureController(SetPictureEditEntryFragment instance,
      IPictureController pictureController) {
    instance.pictureController = pictureController;
  }

  /**
   * Same direct assignment as above, for the scan-document controller the fragment hands to its
   * document helper.
   */
  public static void injectPlanningScanDocumentController(SetPictureEditEntryFragment instance,
      IPlanningScanDocumentController planningScanDocumentController) {
    instance.planningScanDocumentController = planningScanDocumentController;
  }
}
