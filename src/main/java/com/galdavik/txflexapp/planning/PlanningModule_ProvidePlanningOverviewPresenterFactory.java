/*
 * Supplies BasePlanningOverviewPresenter by calling
 * PlanningModule.providePlanningOverviewPresenter with six controllers. The constructor, or the
 * static create, stores the module and one Provider per controller. Each get() wraps every
 * Provider in a fresh Lazy and hands all six to the static helper, which rejects a null presenter.
 * Nothing is built until get() runs, and even then a controller is obtained only when the
 * presenter calls get() on its handle.
 */
package com.galdavik.txflexapp.planning;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.presenters.BasePlanningOverviewPresenter;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlanningModule_ProvidePlanningOverviewPresenterFactory implements Factory<BasePlanningOverviewPresenter> {
  private final PlanningModule module;

  /**
   * One Provider per presenter collaborator; they are kept unwrapped so every get() can build new
   * Lazy handles from them.
   */
  private final Provider<IFeatureController> featureControllerProvider;

  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningStatusController> planningStatusControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  private final Provider<IActivityController> activityControllerProvider;

  /**
   * Stores the providers without calling them, so creating the factory builds no controller.
   */
  public PlanningModule_ProvidePlanningOverviewPresenterFactory(PlanningModule module, Provider<IFeatureController> featureControllerProvider, Provider<IInstructionsetController> instructionsetControllerProvider, Provider<IPlanningController> planningControllerProvider, Provider<IPlanningStatusController> planningStatusControllerProvider, Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider, Provider<IActivityController> activityControllerProvider) {  
    this.module = module;
    this.featureControllerProvider = featureControllerProvider;
    this.instructionsetControllerProvider = instructionsetControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningStatusControllerProvider = planningStatusControllerProvider;
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
    this.activityControllerProvider = activityControllerProvider;
  }

  @Override 
  public BasePlanningOverviewPresenter get() {  
    // Six separate DoubleCheck.lazy wrappers are made on each call; for example, two get() calls
    // yield two presenters, each caching its own controllers after first use, and within one
    // presenter repeated get() on a handle returns the same instance.
    return providePlanningOverviewPresenter(module, DoubleCheck.lazy(featureControllerProvider), DoubleCheck.lazy(instructionsetControllerProvider), DoubleCheck.lazy(planningControllerProvider), DoubleCheck.lazy(planningStatusControllerProvider), DoubleCheck.lazy(questionPathFeedbackControllerProvider), DoubleCheck.lazy(activityControllerProvider));
  }

  /**
   * Does the same as the constructor, offered as a static entry point that takes the module and
   * the six providers in constructor order.
   */
  public static PlanningModule_ProvidePlanningOverviewPresenterFactory create(PlanningModule module, Provider<IFeatureController> featureControllerProvider, Provider<IInstructionsetController> instructionsetControllerProvider, Provider<IPlanningController> planningControllerProvider, Provider<IPlanningStatusController> planningStatusControllerProvider, Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider, Provider<IActivityController> activityControllerProvider) {  
    return new PlanningModule_ProvidePlanningOverviewPresenterFactory(module, featureControllerProvider, instructionsetControllerProvider, planningControllerProvider, planningStatusControllerProvider, questionPathFeedbackControllerProvider, activityControllerProvider);
  }

  /**
   * Static so the presenter can be built from an existing module and ready Lazy handles without a
   * factory instance; Preconditions.checkNotNull throws a NullPointerException carrying the
   * message below if the module returns null.
   */
  public static BasePlanningOverviewPresenter providePlanningOverviewPresenter(PlanningModule instance, Lazy<IFeatureController> featureController, Lazy<IInstructionsetController> instructionsetController, Lazy<IPlanningController> planningController, Lazy<IPlanningStatusController> planningStatusController, Lazy<IQuestionPathFeedbackController> questionPathFeedbackController, Lazy<IActivityController> activityController) {
    return Preconditions.checkNotNull(
    instance.providePlanningOverviewPresenter(featureController, instructionsetController, planningController, planningStatusController, questionPathFeedbackController, activityController), 
    "Cannot return null from a non-@Nullable @Provides method");
  }
}
