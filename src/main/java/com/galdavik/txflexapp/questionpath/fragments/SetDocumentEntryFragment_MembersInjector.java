/*
 * Fills the dependency fields of a SetDocumentEntryFragment from seven Provider objects, as a
 * Dagger MembersInjector. The constructor and the static create factory only store the providers,
 * and no value is fetched until injectMembers runs. injectMembers calls get on each provider once.
 * It passes the results first to the DaggerFragment and PlanningQuestionFragmentBase injectors for
 * the inherited fields, then to this class's own static setters for the picture, scan-document and
 * picture-configuration fields. The static setters can also be called on their own to set one
 * field without touching the others.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SetDocumentEntryFragment_MembersInjector
    implements MembersInjector<SetDocumentEntryFragment> {
  /**
   * Providers are held instead of instances, so each injectMembers call asks for its values again;
   * whether get returns a new or a shared object depends on the provider's binding.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider;

  private final Provider<PictureConfigurationController> pictureConfigurationControllerProvider;

  public SetDocumentEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.formElementProcessingControllerProvider = formElementProcessingControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.planningScanDocumentControllerProvider = planningScanDocumentControllerProvider;
    this.pictureConfigurationControllerProvider = pictureConfigurationControllerProvider;
  }

  /**
   * Does the same as the constructor; callers use this factory to obtain the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<SetDocumentEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider) {
    return new SetDocumentEntryFragment_MembersInjector(androidInjectorProvider, planningControllerProvider, planningEntryControllerProvider, formElementProcessingControllerProvider, pictureControllerProvider, planningScanDocumentControllerProvider, pictureConfigurationControllerProvider);
  }

  @Override
  public void injectMembers(SetDocumentEntryFragment instance) {
    // Inherited fields are set before this class's own, going from the top of the class hierarchy
    // down, and each provider's get is called exactly once per injection.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
    // The three setters below write the fragment's fields directly, so those fields must stay
    // visible from this package.
    injectPictureController(instance, pictureControllerProvider.get());
    injectPlanningScanDocumentController(instance, planningScanDocumentControllerProvider.get());
    injectPictureConfigurationController(instance, pictureConfigurationControllerProvider.get());
  }

  /**
   * Assigns the field with no null check, so a null argument leaves the fragment's picture
   * controller null.
   */
  public static void injectPictureController(SetDocumentEntryFragment instance,
      IPictureController pictureController) {
    instance.pictureController = pictureController;
  }

  /**
   * Writes the scan-document controller field directly; injectMembers calls it after the picture
   * controller is set.
   */
  public static void injectPlanningScanDocumentController(SetDocumentEntryFragment instance,
      IPlanningScanDocumentController planningScanDocumentController) {
    instance.planningScanDocumentController = planningScanDocumentController;
  }

  /**
   * Writes the picture-configuration controller field directly; it is the last field set by
   * injectMembers.
   */
  public static void injectPictureConfigurationController(SetDocumentEntryFragment instance,
      PictureConfigurationController pictureConfigurationController) {
    instance.pictureConfigurationController = pictureConfigurationController;
  }
}
