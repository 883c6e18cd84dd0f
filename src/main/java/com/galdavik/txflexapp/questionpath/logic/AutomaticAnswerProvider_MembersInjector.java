/*
 * Injects six controllers into an existing AutomaticAnswerProvider as lazy values. The injector
 * keeps one Provider per dependency. injectMembers wraps each provider with DoubleCheck.lazy and
 * passes it to a static setter that writes the matching field of the instance. Because the fields
 * hold Lazy wrappers, no controller is created when injection runs; each is built on the first
 * get() of its wrapper and reused after that. The static setters can also be called on their own
 * to set a single field.
 */
package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathFeedbackController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AutomaticAnswerProvider_MembersInjector implements MembersInjector<AutomaticAnswerProvider> {
  /**
   * This class only wraps each provider and never calls one directly.
   */
  private final Provider<IPlanningController> planningControllerLazyProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerLazyProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerLazyProvider;

  private final Provider<IInstructionsetController> instructionsetControllerLazyProvider;

  private final Provider<ITrailerController> trailerControllerLazyProvider;

  private final Provider<QuestionPathFeedbackController> questionPathFeedbackControllerLazyProvider;

  /**
   * Stores the six providers in parameter order and resolves none of them.
   */
  public AutomaticAnswerProvider_MembersInjector(
      Provider<IPlanningController> planningControllerLazyProvider,
      Provider<IPlanningEntryController> planningEntryControllerLazyProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerLazyProvider,
      Provider<IInstructionsetController> instructionsetControllerLazyProvider,
      Provider<ITrailerController> trailerControllerLazyProvider,
      Provider<QuestionPathFeedbackController> questionPathFeedbackControllerLazyProvider) {
    this.planningControllerLazyProvider = planningControllerLazyProvider;
    this.planningEntryControllerLazyProvider = planningEntryControllerLazyProvider;
    this.formElementProcessingControllerLazyProvider = formElementProcessingControllerLazyProvider;
    this.instructionsetControllerLazyProvider = instructionsetControllerLazyProvider;
    this.trailerControllerLazyProvider = trailerControllerLazyProvider;
    this.questionPathFeedbackControllerLazyProvider = questionPathFeedbackControllerLazyProvider;
  }

  /**
   * Same as the constructor, but typed as MembersInjector so the caller depends only on the
   * interface.
   */
  public static MembersInjector<AutomaticAnswerProvider> create(
      Provider<IPlanningController> planningControllerLazyProvider,
      Provider<IPlanningEntryController> planningEntryControllerLazyProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerLazyProvider,
      Provider<IInstructionsetController> instructionsetControllerLazyProvider,
      Provider<ITrailerController> trailerControllerLazyProvider,
      Provider<QuestionPathFeedbackController> questionPathFeedbackControllerLazyProvider) {
    return new AutomaticAnswerProvider_MembersInjector(planningControllerLazyProvider, planningEntryControllerLazyProvider, formElementProcessingControllerLazyProvider, instructionsetControllerLazyProvider, trailerControllerLazyProvider, questionPathFeedbackControllerLazyProvider);
  }

  /**
   * The instance must already be constructed; this fills its six Lazy fields. Running it again
   * replaces each field with a new wrapper, so an object already produced by an old wrapper is no
   * longer reached through that field.
   */
  @Override
  public void injectMembers(AutomaticAnswerProvider instance) {
    // Each DoubleCheck.lazy wrapper creates its object at most once, and its double-checked
    // locking keeps that true when several threads call get() at the same time.
    injectPlanningControllerLazy(instance, DoubleCheck.lazy(planningControllerLazyProvider));
    injectPlanningEntryControllerLazy(instance, DoubleCheck.lazy(planningEntryControllerLazyProvider));
    injectFormElementProcessingControllerLazy(instance, DoubleCheck.lazy(formElementProcessingControllerLazyProvider));
    injectInstructionsetControllerLazy(instance, DoubleCheck.lazy(instructionsetControllerLazyProvider));
    injectTrailerControllerLazy(instance, DoubleCheck.lazy(trailerControllerLazyProvider));
    injectQuestionPathFeedbackControllerLazy(instance, DoubleCheck.lazy(questionPathFeedbackControllerLazyProvider));
  }

  /**
   * Each setter is a bare field write with no null check, so whatever Lazy is passed, null
   * included, is stored as is.
   */
  public static void injectPlanningControllerLazy(AutomaticAnswerProvider instance,
      Lazy<IPlanningController> planningControllerLazy) {
    instance.planningControllerLazy = planningControllerLazy;
  }

  public static void injectPlanningEntryControllerLazy(AutomaticAnswerProvider instance,
      Lazy<IPlanningEntryController> planningEntryControllerLazy) {
    instance.planningEntryControllerLazy = planningEntryControllerLazy;
  }

  public static void injectFormElementProcessingControllerLazy(AutomaticAnswerProvider instance,
      Lazy<FormElementProcessingController> formElementProcessingControllerLazy) {
    // FormElementProcessingController is injected as a concrete class, not through an interface,
    // so a substitute must be a Lazy of that class or of a subclass.
    instance.formElementProcessingControllerLazy = formElementProcessingControllerLazy;
  }

  public static void injectInstructionsetControllerLazy(AutomaticAnswerProvider instance,
      Lazy<IInstructionsetController> instructionsetControllerLazy) {
    instance.instructionsetControllerLazy = instructionsetControllerLazy;
  }

  public static void injectTrailerControllerLazy(AutomaticAnswerProvider instance,
      Lazy<ITrailerController> trailerControllerLazy) {
    instance.trailerControllerLazy = trailerControllerLazy;
  }

  public static void injectQuestionPathFeedbackControllerLazy(AutomaticAnswerProvider instance,
      Lazy<QuestionPathFeedbackController> questionPathFeedbackControllerLazy) {
    // Last of the six setters. injectMembers calls each of them exactly once per instance.
    instance.questionPathFeedbackControllerLazy = questionPathFeedbackControllerLazy;
  }
}
