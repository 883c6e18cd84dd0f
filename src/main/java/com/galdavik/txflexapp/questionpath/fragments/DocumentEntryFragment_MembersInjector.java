/*
 * Fills the dependency fields of a DocumentEntryFragment from six Providers held since
 * construction. injectMembers first hands the base Dagger fragment its Android injector, then
 * takes one instance from each remaining provider and writes it straight into the matching
 * fragment field through the static inject methods. Each call to injectMembers calls get() on
 * every provider, so whether the fragment receives shared or new controllers depends on how each
 * provider is scoped, not on this class.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so no dependency is resolved until injectMembers runs on
 * a concrete fragment.
 */
public final class DocumentEntryFragment_MembersInjector implements MembersInjector<DocumentEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<PictureConfigurationController> pictureConfigurationControllerProvider;

  private final Provider<IInstructionsetController> instructionSetControllerProvider;

  private final Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  /**
   * Only stores the providers; nothing is created here, and the argument order must stay in step
   * with create.
   */
  public DocumentEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider,
      Provider<IInstructionsetController> instructionSetControllerProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.pictureConfigurationControllerProvider = pictureConfigurationControllerProvider;
    this.instructionSetControllerProvider = instructionSetControllerProvider;
    this.atWorkScanDocumentControllerProvider = atWorkScanDocumentControllerProvider;
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
  }

  /**
   * Static factory taking the same arguments in the same order as the constructor; it returns the
   * generic MembersInjector type, so callers do not need the concrete class.
   */
  public static MembersInjector<DocumentEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider,
      Provider<IInstructionsetController> instructionSetControllerProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    return new DocumentEntryFragment_MembersInjector(androidInjectorProvider, pictureControllerProvider, pictureConfigurationControllerProvider, instructionSetControllerProvider, atWorkScanDocumentControllerProvider, questionPathFeedbackControllerProvider);
  }

  @Override
  public void injectMembers(DocumentEntryFragment instance) {
    // The DaggerFragment base field is set first through that base class's own helper, so the
    // Android injector is in place before the five fragment-specific controllers, which are then
    // written independently of each other.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPictureController(instance, pictureControllerProvider.get());
    injectPictureConfigurationController(instance, pictureConfigurationControllerProvider.get());
    injectInstructionSetController(instance, instructionSetControllerProvider.get());
    injectAtWorkScanDocumentController(instance, atWorkScanDocumentControllerProvider.get());
    injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
  }

  /**
   * Assigns the field directly, so pictureController must be visible from this package. The other
   * four static inject methods work the same way, and each can also be called alone to set a
   * single dependency, for example a test double, without running injectMembers.
   */
  public static void injectPictureController(DocumentEntryFragment instance,
      IPictureController pictureController) {
    instance.pictureController = pictureController;
  }

  public static void injectPictureConfigurationController(DocumentEntryFragment instance,
      PictureConfigurationController pictureConfigurationController) {
    instance.pictureConfigurationController = pictureConfigurationController;
  }

  public static void injectInstructionSetController(DocumentEntryFragment instance,
      IInstructionsetController instructionSetController) {
    instance.instructionSetController = instructionSetController;
  }

  public static void injectAtWorkScanDocumentController(DocumentEntryFragment instance,
      IAtWorkScanDocumentController atWorkScanDocumentController) {
    instance.atWorkScanDocumentController = atWorkScanDocumentController;
  }

  public static void injectQuestionPathFeedbackController(DocumentEntryFragment instance,
      IQuestionPathFeedbackController questionPathFeedbackController) {
    instance.questionPathFeedbackController = questionPathFeedbackController;
  }
}
