/*
 * Dagger uses this class to fill the injected fields of a ProductScanning activity. It holds one
 * Provider for each of the nineteen dependencies. The constructor or the static create method must
 * run first to supply those providers. injectMembers then asks every provider for a value and
 * hands each value to the members-injector helper of the class that declares that field. The calls
 * run from the Dagger activity base down through BaseBaseActivity, BaseActivity and
 * ScanningActivity to ProductScanningBaseActivity.
 */
package com.galdavik.txflexapp.planning.views.activities;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * The class keeps no state beyond the nineteen final provider references, so one instance can be
 * reused to inject any number of ProductScanning objects.
 */
public final class ProductScanning_MembersInjector implements MembersInjector<ProductScanning> {
  /**
   * This provider supplies the DispatchingAndroidInjector that Dagger's Android support stores on
   * the activity, which lets fragments and other objects under it be injected in turn.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * The thirteen providers from here through driveStateControllerProvider feed fields that
   * BaseBaseActivity_MembersInjector sets.
   */
  private final Provider<IAuthenticationController> authenticationControllerProvider;

  private final Provider<IPlanningAtHomeController> planningAtHomeControllerProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IAlarmUpdateController> alarmUpdateControllerProvider;

  private final Provider<IDriverController> driverControllerProvider;

  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDocumentController> documentControllerProvider;

  private final Provider<PermissionsController> permissionsControllerProvider;

  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  /**
   * This provider and the geofence one below feed fields that BaseActivity_MembersInjector sets.
   */
  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * This provider feeds the one field that ScanningActivity_MembersInjector sets.
   */
  private final Provider<IPlanningController> planningControllerProvider;

  /**
   * This provider and the planning-changed-event one below feed the two fields that
   * ProductScanningBaseActivity_MembersInjector sets.
   */
  private final Provider<IScanController> scanControllerProvider;

  private final Provider<IPlanningChangedEventController> planningChangedEventControllerProvider;

  /**
   * The constructor only stores the providers and calls no get(), so building the injector
   * resolves no dependencies yet. Every parameter has a distinct type argument, so passing two
   * providers in swapped positions fails to compile instead of injecting the wrong controller.
   */
  public ProductScanning_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IAuthenticationController> authenticationControllerProvider,
      Provider<IPlanningAtHomeController> planningAtHomeControllerProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IAlarmUpdateController> alarmUpdateControllerProvider,
      Provider<IDriverController> driverControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDocumentController> documentControllerProvider,
      Provider<PermissionsController> permissionsControllerProvider,
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
      Provider<IRegistrationController> registrationControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IRegistrationHistoryController> registrationHistoryControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IScanController> scanControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider) {
    // Each assignment keeps the provider object itself, not a resolved value, so the provider is
    // asked again on every later injection.
    this.androidInjectorProvider = androidInjectorProvider;
    this.authenticationControllerProvider = authenticationControllerProvider;
    this.planningAtHomeControllerProvider = planningAtHomeControllerProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.alarmUpdateControllerProvider = alarmUpdateControllerProvider;
    this.driverControllerProvider = driverControllerProvider;
    this.whatHappensControllerProvider = whatHappensControllerProvider;
    this.documentControllerProvider = documentControllerProvider;
    this.permissionsControllerProvider = permissionsControllerProvider;
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    this.instructionsetControllerProvider = instructionsetControllerProvider;
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
    this.registrationControllerProvider = registrationControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
    this.registrationHistoryControllerProvider = registrationHistoryControllerProvider;
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.scanControllerProvider = scanControllerProvider;
    this.planningChangedEventControllerProvider = planningChangedEventControllerProvider;
  }

  /**
   * This static factory takes the same nineteen providers in the same order as the constructor and
   * returns the injector through the MembersInjector interface, so callers depend only on that
   * interface.
   */
  public static MembersInjector<ProductScanning> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IAuthenticationController> authenticationControllerProvider,
      Provider<IPlanningAtHomeController> planningAtHomeControllerProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IAlarmUpdateController> alarmUpdateControllerProvider,
      Provider<IDriverController> driverControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDocumentController> documentControllerProvider,
      Provider<PermissionsController> permissionsControllerProvider,
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
      Provider<IRegistrationController> registrationControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IRegistrationHistoryController> registrationHistoryControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IScanController> scanControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider) {
    // The arguments pass straight through in declared order, and the factory adds no checks or
    // caching of its own.
    return new ProductScanning_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, planningControllerProvider, scanControllerProvider, planningChangedEventControllerProvider);
  }

  /**
   * The method makes exactly nineteen get() calls, one per provider, every time it runs. Whether
   * two injections receive the same controller object depends on how each provider is scoped, not
   * on this class.
   */
  @Override
  public void injectMembers(ProductScanning instance) {
    // Injection starts with the library base class's field and then works toward ProductScanning's
    // own superclasses. If a provider throws partway, fields set by earlier lines stay set and the
    // later ones stay unset.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Thirteen consecutive calls through BaseBaseActivity_MembersInjector fill that class's
    // fields. For example, the authentication controller is obtained here and stored before the
    // planning-at-home provider is asked.
    BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, authenticationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, planningAtHomeControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectActivityController(instance, activityControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, alarmUpdateControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriverController(instance, driverControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, whatHappensControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDocumentController(instance, documentControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPermissionsController(instance, permissionsControllerProvider.get());
    // This line injects the one presenter in the list, and the call's position among the other
    // BaseBaseActivity fields matches the constructor's parameter order.
    BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, baseActivityPresenterProvider.get());
    BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, instructionsetControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectRegistrationController(instance, registrationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriveStateController(instance, driveStateControllerProvider.get());
    // Only two fields come from BaseActivity: the registration history controller here and the
    // geofence planning controller on the next line.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // The planning controller is declared on ScanningActivity, so its injector helper receives the
    // ProductScanning instance as that supertype.
    ScanningActivity_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    // The last two calls set fields declared on ProductScanningBaseActivity, the class nearest to
    // ProductScanning in this chain, starting with the scan controller.
    ProductScanningBaseActivity_MembersInjector.injectScanController(instance, scanControllerProvider.get());
    // This is the final provider call. Once it returns, all nineteen injected fields across the
    // class chain hold the values their providers returned.
    ProductScanningBaseActivity_MembersInjector.injectPlanningChangedEventController(instance, planningChangedEventControllerProvider.get());
  }
}
