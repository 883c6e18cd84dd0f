/*
 * Supplies LoginController instances for Dagger by holding one javax.inject Provider for each
 * constructor dependency. On every get() it asks each provider for a value and passes the eight
 * values to the constructor in declaration order. The static create method builds the factory from
 * providers, while newInstance builds a controller straight from dependencies that are already
 * resolved. Nothing is cached here, so each get() call produces a new controller.
 */
package com.galdavik.txflexapp.controllers.authentication;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathDriverLogoutController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginController_Factory implements Factory<LoginController> {
  /**
   * One provider per constructor parameter; each is read only when get() runs, not when the
   * factory is built.
   */
  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IDriverController> driverControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<QuestionPathDriverLogoutController> questionPathDriverLogoutControllerProvider;

  private final Provider<IInspectionController> inspectionControllerProvider;

  private final Provider<IPlanningStatusController> planningStatusControllerProvider;

  private final Provider<SharedPreferencesAccessor> sharedPreferencesAccessorProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory resolves no
   * dependency.
   */
  public LoginController_Factory(Provider<IPlanningController> planningControllerProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IDriverController> driverControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<QuestionPathDriverLogoutController> questionPathDriverLogoutControllerProvider,
      Provider<IInspectionController> inspectionControllerProvider,
      Provider<IPlanningStatusController> planningStatusControllerProvider,
      Provider<SharedPreferencesAccessor> sharedPreferencesAccessorProvider) {
    this.planningControllerProvider = planningControllerProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.driverControllerProvider = driverControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
    this.questionPathDriverLogoutControllerProvider = questionPathDriverLogoutControllerProvider;
    this.inspectionControllerProvider = inspectionControllerProvider;
    this.planningStatusControllerProvider = planningStatusControllerProvider;
    this.sharedPreferencesAccessorProvider = sharedPreferencesAccessorProvider;
  }

  @Override
  public LoginController get() {
    // Argument order must match the LoginController constructor; every call asks all eight
    // providers again, and whether they hand back shared objects depends on their own bindings.
    return new LoginController(
        planningControllerProvider.get(), 
        activityControllerProvider.get(), 
        driverControllerProvider.get(), 
        driveStateControllerProvider.get(), 
        questionPathDriverLogoutControllerProvider.get(), 
        inspectionControllerProvider.get(), 
        planningStatusControllerProvider.get(), 
        sharedPreferencesAccessorProvider.get());
  }

  /**
   * Same as the constructor; it adds no checks or caching.
   */
  public static LoginController_Factory create(
      Provider<IPlanningController> planningControllerProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IDriverController> driverControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<QuestionPathDriverLogoutController> questionPathDriverLogoutControllerProvider,
      Provider<IInspectionController> inspectionControllerProvider,
      Provider<IPlanningStatusController> planningStatusControllerProvider,
      Provider<SharedPreferencesAccessor> sharedPreferencesAccessorProvider) {
    return new LoginController_Factory(planningControllerProvider, activityControllerProvider, driverControllerProvider, driveStateControllerProvider, questionPathDriverLogoutControllerProvider, inspectionControllerProvider, planningStatusControllerProvider, sharedPreferencesAccessorProvider);
  }

  /**
   * Skips the providers entirely and passes the given dependencies to the constructor unchanged.
   */
  public static LoginController newInstance(IPlanningController planningController,
      IActivityController activityController, IDriverController driverController,
      IDriveStateController driveStateController,
      QuestionPathDriverLogoutController questionPathDriverLogoutController,
      IInspectionController inspectionController,
      IPlanningStatusController planningStatusController,
      SharedPreferencesAccessor sharedPreferencesAccessor) {
    return new LoginController(planningController, activityController, driverController, driveStateController, questionPathDriverLogoutController, inspectionController, planningStatusController, sharedPreferencesAccessor);
  }
}
