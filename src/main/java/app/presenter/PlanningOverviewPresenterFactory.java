package app.presenter;

import e9.a_2;

import h9.e_2;

/**
 * Static factory for the presenter. All providers share one type, so argument order is not checked
 * at compile time.
 */
public abstract class PlanningOverviewPresenterFactory implements e_2 {

  public static PlanningOverviewPresenter create(a_2 flexSupportProvider, a_2 questionPathProvider,
                                                 a_2 planningDbProvider, a_2 planningStatusProvider,
                                                 a_2 busyPlaceProvider, a_2 serverProvider) {
    return new PlanningOverviewPresenter(flexSupportProvider, questionPathProvider, planningDbProvider, planningStatusProvider, busyPlaceProvider, serverProvider);

  }

}
