/*
 * Fills in the dependencies of a ProductLandingActivity for Dagger from twenty-two Provider
 * objects taken at construction. On each call, injectMembers takes one value from each provider
 * and writes it into the activity level by level: the DaggerAppCompatActivity android injector,
 * thirteen BaseBaseActivity fields, two BaseActivity fields, and then six fields through
 * PlanningLandingActivity_MembersInjector. Unlike the scan document injector, this class declares
 * no static inject methods of its own, and no step writes a field that only ProductLandingActivity
 * declares. It keeps no reference to any activity, so one instance can inject many.
 */
package com.galdavik.txflexapp.planning.views.activities;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * The last six fields go through PlanningLandingActivity_MembersInjector's setters, with the
 * ProductLandingActivity passed as the instance. This class therefore reuses that level's setters
 * and has none of its own.
 */
public final class ProductLandingActivity_MembersInjector implements MembersInjector<ProductLandingActivity> {
  /**
   * Supplies the DispatchingAndroidInjector kept at the DaggerAppCompatActivity level; it is read
   * and written before every other dependency.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider and the twelve after it feed the BaseBaseActivity level, read in this same order
   * by injectMembers.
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
   * This provider and the geofence planning one below feed the BaseActivity level, written right
   * after the BaseBaseActivity fields.
   */
  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * This provider and the five after it are set through PlanningLandingActivity_MembersInjector.
   * The feature controller has no counterpart in the scan document injector.
   */
  private final Provider<IFeatureController> featureControllerProvider;

  /**
   * Carries the same IPlanningScanDocumentController type as the scan document injector's
   * documentScanControllerProvider, but here under a name that matches the type.
   */
  private final Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  /**
   * The picture controller is written here at the PlanningLandingActivity level, whereas the scan
   * document injector writes it through BaseScanDocumentActivity_MembersInjector.
   */
  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  /**
   * Read last in injectMembers. Besides the feature controller, it is the only provider with no
   * equivalent in the scan document injector, which in turn has a picture configuration provider
   * that this one lacks.
   */
  private final Provider<IPlanningChangedEventController> planningChangedEventControllerProvider;

  /**
   * Only stores the twenty-two providers and calls get() on none of them, so nothing is obtained
   * until injectMembers runs. Each parameter has a distinct Provider type argument, so swapped
   * arguments fail to compile. A null provider is accepted here and only fails, with a
   * NullPointerException, when injectMembers reaches it.
   */
  public ProductLandingActivity_MembersInjector(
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
      Provider<IFeatureController> featureControllerProvider,
      Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider) {
    // Keeps each provider itself rather than a value from it, so every injection gets whatever the
    // provider returns at that moment.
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
    this.featureControllerProvider = featureControllerProvider;
    this.planningScanDocumentControllerProvider = planningScanDocumentControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningChangedEventControllerProvider = planningChangedEventControllerProvider;
  }

  /**
   * Static factory with the same parameters in the same order as the constructor. It returns the
   * injector typed as MembersInjector<ProductLandingActivity>, so callers see only the Dagger
   * interface.
   */
  public static MembersInjector<ProductLandingActivity> create(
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
      Provider<IFeatureController> featureControllerProvider,
      Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider) {
    // Passes every argument through unchanged. A new dependency must take the same position in the
    // fields, the constructor, this factory and injectMembers.
    return new ProductLandingActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, featureControllerProvider, planningScanDocumentControllerProvider, planningEntryControllerProvider, pictureControllerProvider, planningControllerProvider, planningChangedEventControllerProvider);
  }

  /**
   * Writes all twenty-two dependencies into the given activity, calling get() once per provider in
   * a fixed order from the most basic level to the PlanningLandingActivity level. Whether get()
   * returns a new or a shared object depends on the provider supplied. If any get() or setter
   * throws, the method stops there: earlier fields stay set and later ones keep their previous
   * values.
   */
  @Override
  public void injectMembers(ProductLandingActivity instance) {
    // Written first, so the DaggerAppCompatActivity level holds its injector before any
    // app-specific field is set.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Thirteen BaseBaseActivity writes follow, in the same order as the provider fields.
    BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, authenticationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, planningAtHomeControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectActivityController(instance, activityControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, alarmUpdateControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriverController(instance, driverControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, whatHappensControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDocumentController(instance, documentControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPermissionsController(instance, permissionsControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, baseActivityPresenterProvider.get());
    BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, instructionsetControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectRegistrationController(instance, registrationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriveStateController(instance, driveStateControllerProvider.get());
    // The two BaseActivity fields are written next.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // The remaining six writes all use PlanningLandingActivity_MembersInjector's static methods
    // with this ProductLandingActivity as the instance.
    PlanningLandingActivity_MembersInjector.injectFeatureController(instance, featureControllerProvider.get());
    PlanningLandingActivity_MembersInjector.injectPlanningScanDocumentController(instance, planningScanDocumentControllerProvider.get());
    PlanningLandingActivity_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningLandingActivity_MembersInjector.injectPictureController(instance, pictureControllerProvider.get());
    PlanningLandingActivity_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    // The final write. It runs only if every earlier get() and setter in this call returned
    // normally.
    PlanningLandingActivity_MembersInjector.injectPlanningChangedEventController(instance, planningChangedEventControllerProvider.get());
  }
}
