/*
 * Dagger-style factory that holds seven raw providers and resolves them only when get() is called.
 * Each resolved value is cast to its concrete type and passed to createPresenter to construct the
 * presenter. create is a static equivalent of the constructor and stores the providers unchanged.
 */
package app.presenter.provider;

import app.controller.ListStore;
import app.controller.ReportQueue;
import app.controller.WorkItemView;
import app.picture.PictureService;
import app.planning2.PlanningRepository;
import app.planning2.PlanningSyncHandler;
import app.session.LoginHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies DeviceConnectionControllerImpl instances. Each get() builds a new presenter from the current values of
 * the seven stored providers.
 */
public final class FlexPresenterProvider implements Factory {
  /**
   * get() casts these in field order: cacheProvider to ReportQueue, settingsProvider to ListStore,
   * dataSourceProvider to PlanningSyncHandler, planningDbProvider to PlanningRepository,
   * placeRepoProvider to LoginHandler, placeStatusProvider to PictureService, serverProvider to
   * WorkItemView.
   */
  public final Provider cacheProvider;

  public final Provider settingsProvider;

  public final Provider dataSourceProvider;

  public final Provider planningDbProvider;

  public final Provider placeRepoProvider;

  public final Provider placeStatusProvider;

  public final Provider serverProvider;

  /**
   * Only stores the providers; none is called until get().
   */
  public FlexPresenterProvider(Provider cacheProvider, Provider settingsProvider,
      Provider dataSourceProvider, Provider planningDbProvider, Provider placeRepoProvider,
      Provider placeStatusProvider, Provider serverProvider) {
    this.cacheProvider = cacheProvider;
    this.settingsProvider = settingsProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.planningDbProvider = planningDbProvider;
    this.placeRepoProvider = placeRepoProvider;
    this.placeStatusProvider = placeStatusProvider;
    this.serverProvider = serverProvider;
  }

  public static FlexPresenterProvider create(Provider cacheProvider, Provider settingsProvider,
      Provider dataSourceProvider, Provider planningDbProvider, Provider placeRepoProvider,
      Provider placeStatusProvider, Provider serverProvider) {
    return new FlexPresenterProvider(cacheProvider, settingsProvider, dataSourceProvider,
        planningDbProvider, placeRepoProvider, placeStatusProvider, serverProvider);
  }

  /**
   * Builds the presenter directly from resolved dependencies. Arguments are passed through in the
   * order the DeviceConnectionControllerImpl constructor takes them.
   */
  public static DeviceConnectionControllerImpl createPresenter(ReportQueue planningProvider,
      ListStore supportProvider, PlanningSyncHandler questionPathProvider,
      PlanningRepository planningDbProvider, LoginHandler planningStatusProvider,
      PictureService busyPlaceProvider, WorkItemView serverProvider) {
    return new DeviceConnectionControllerImpl(planningProvider, supportProvider, questionPathProvider,
        planningDbProvider, planningStatusProvider, busyPlaceProvider, serverProvider);
  }

  @Override
  public DeviceConnectionControllerImpl get() {
    return createPresenter((ReportQueue) cacheProvider.get(), (ListStore) settingsProvider.get(), (PlanningSyncHandler) dataSourceProvider.get(), (PlanningRepository) planningDbProvider.get(), (LoginHandler) placeRepoProvider.get(), (PictureService) placeStatusProvider.get(), (WorkItemView) serverProvider.get());
  }
}
