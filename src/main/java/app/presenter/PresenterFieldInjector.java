/*
 * Static member injection for PlanningOverviewPresenter that assigns the registrationServer field,
 * which its constructor leaves unset.
 */
package app.presenter;

import app.controller.MessageSink;

import dagger.MembersInjector;

public abstract class PresenterFieldInjector implements MembersInjector {

  public static void injectRegistrationServer(PlanningOverviewPresenter instance,
                                              MessageSink registrationServer) {
    instance.registrationServer = registrationServer;
  }
}
