/*
 * Dagger factory for QuestionPathCommunicationControllerImpl built around a provider of the
 * planning controller. get resolves the provider and calls newInstance each time, so no controller
 * is reused. create simply wraps the given provider in a new factory.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import com.galdavik.txflexapp.planning.controllers.IPlanningController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionPathCommunicationControllerImpl_Factory implements Factory<QuestionPathCommunicationControllerImpl> {
  private final Provider<IPlanningController> planningControllerProvider;

  public QuestionPathCommunicationControllerImpl_Factory(
      Provider<IPlanningController> planningControllerProvider) {
    this.planningControllerProvider = planningControllerProvider;
  }

  @Override
  public QuestionPathCommunicationControllerImpl get() {
    return newInstance(planningControllerProvider.get());
  }

  public static QuestionPathCommunicationControllerImpl_Factory create(
      Provider<IPlanningController> planningControllerProvider) {
    return new QuestionPathCommunicationControllerImpl_Factory(planningControllerProvider);
  }

  public static QuestionPathCommunicationControllerImpl newInstance(
      IPlanningController planningController) {
    return new QuestionPathCommunicationControllerImpl(planningController);
  }
}
