/*
 * Fills the injected fields of PictureEntryFragment from four providers. create only wraps the
 * providers. injectMembers asks each provider for one value per call: it sets the base fragment's
 * android injector through the DaggerFragment helper, then the three controllers through the
 * static setters below. The setters write the fragment's package-visible fields directly, which is
 * why this class sits in the fragment's package.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PictureEntryFragment_MembersInjector implements MembersInjector<PictureEntryFragment> {
  /**
   * Supplies the android injector that the DaggerFragment base class expects.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<PictureConfigurationController> pictureConfigurationControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  public PictureEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.pictureConfigurationControllerProvider = pictureConfigurationControllerProvider;
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
  }

  public static MembersInjector<PictureEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    return new PictureEntryFragment_MembersInjector(androidInjectorProvider, pictureControllerProvider, pictureConfigurationControllerProvider, questionPathFeedbackControllerProvider);
  }

  @Override
  public void injectMembers(PictureEntryFragment instance) {
    // The base class field is set first, then this fragment's own controllers. Each get() call is
    // made per injection, so the provider's scope decides whether instances are shared.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPictureController(instance, pictureControllerProvider.get());
    injectPictureConfigurationController(instance, pictureConfigurationControllerProvider.get());
    injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
  }

  /**
   * The setters are static, so code in this package can assign a single field without building an
   * injector.
   */
  public static void injectPictureController(PictureEntryFragment instance,
      IPictureController pictureController) {
    instance.pictureController = pictureController;
  }

  public static void injectPictureConfigurationController(PictureEntryFragment instance,
      PictureConfigurationController pictureConfigurationController) {
    instance.pictureConfigurationController = pictureConfigurationController;
  }

  public static void injectQuestionPathFeedbackController(PictureEntryFragment instance,
      IQuestionPathFeedbackController questionPathFeedbackController) {
    instance.questionPathFeedbackController = questionPathFeedbackController;
  }
}
