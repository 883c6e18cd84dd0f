/*
 * Static factory that builds a PlanningOverviewPresenter from six Lazy dependencies in constructor
 * order; registrationServer is left for PresenterFieldInjector to set.
 */
package app.presenter;

import dagger.Lazy;

import dagger.internal.Factory;

public abstract class PlanningOverviewPresenterFactory implements Factory {

  public static PlanningOverviewPresenter create(Lazy flexSupportProvider, Lazy questionPathProvider,
                                                 Lazy planningDbProvider, Lazy planningStatusProvider,
                                                 Lazy busyPlaceProvider, Lazy serverProvider) {
    return new PlanningOverviewPresenter(flexSupportProvider, questionPathProvider, planningDbProvider, planningStatusProvider, busyPlaceProvider, serverProvider);

  }

}
