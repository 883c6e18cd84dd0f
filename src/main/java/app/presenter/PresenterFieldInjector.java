package app.presenter;

import app.controller.MessageSink;

import e9.b_2;

public abstract class PresenterFieldInjector implements b_2 {

  /**
   * Sets the server used by createPlanningCallback's onSuccess.
   */
  public static void injectRegistrationServer(PlanningOverviewPresenter instance,
                                              MessageSink registrationServer) {
    instance.registrationServer = registrationServer;
  }
}
