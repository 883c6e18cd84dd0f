package app.presenter.provider;

import app.controller.ListStore;
import app.controller.ReportQueue;
import app.controller.WorkItemView;
import app.picture.PictureService;
import app.planning2.PlanningRepository;
import app.planning2.PlanningSyncHandler;
import app.session.LoginHandler;

import h9.e_2;

import I9.a_2;

/**
 * Supplies FlexPresenter instances. Each get() builds a new presenter from the current values of
 * the seven stored providers.
 */
public final class FlexPresenterProvider implements e_2 {
  public final a_2 cacheProvider;

  public final a_2 settingsProvider;

  public final a_2 dataSourceProvider;

  public final a_2 planningDbProvider;

  public final a_2 placeRepoProvider;

  public final a_2 placeStatusProvider;

  public final a_2 serverProvider;

  public FlexPresenterProvider(a_2 cacheProvider, a_2 settingsProvider,
      a_2 dataSourceProvider, a_2 planningDbProvider, a_2 placeRepoProvider,
      a_2 placeStatusProvider, a_2 serverProvider) {
    this.cacheProvider = cacheProvider;
    this.settingsProvider = settingsProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.planningDbProvider = planningDbProvider;
    this.placeRepoProvider = placeRepoProvider;
    this.placeStatusProvider = placeStatusProvider;
    this.serverProvider = serverProvider;
  }

  /**
   * Static factory equivalent to the constructor. It keeps the same argument order.
   */
  public static FlexPresenterProvider create(a_2 cacheProvider, a_2 settingsProvider,
      a_2 dataSourceProvider, a_2 planningDbProvider, a_2 placeRepoProvider,
      a_2 placeStatusProvider, a_2 serverProvider) {
    return new FlexPresenterProvider(cacheProvider, settingsProvider, dataSourceProvider,
        planningDbProvider, placeRepoProvider, placeStatusProvider, serverProvider);
  }

  /**
   * Builds the presenter directly from resolved dependencies. Arguments are passed through in the
   * order the FlexPresenter constructor takes them.
   */
  public static FlexPresenter createPresenter(ReportQueue planningProvider,
      ListStore supportProvider, PlanningSyncHandler questionPathProvider,
      PlanningRepository planningDbProvider, LoginHandler planningStatusProvider,
      PictureService busyPlaceProvider, WorkItemView serverProvider) {
    return new FlexPresenter(planningProvider, supportProvider, questionPathProvider,
        planningDbProvider, planningStatusProvider, busyPlaceProvider, serverProvider);
  }

  @Override
  public FlexPresenter get() {
    // Each provider is cast to a fixed type by position. Swapping two providers in the constructor
    // compiles, but fails here with a ClassCastException.
    return createPresenter((ReportQueue) cacheProvider.get(), (ListStore) settingsProvider.get(), (PlanningSyncHandler) dataSourceProvider.get(), (PlanningRepository) planningDbProvider.get(), (LoginHandler) placeRepoProvider.get(), (PictureService) placeStatusProvider.get(), (WorkItemView) serverProvider.get());
  }
}
