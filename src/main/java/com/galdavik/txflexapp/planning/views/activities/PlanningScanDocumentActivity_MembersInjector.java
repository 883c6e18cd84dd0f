/*
 * Fills in the dependencies of a PlanningScanDocumentActivity for Dagger. Twenty-one Provider
 * objects are taken at construction and kept in final fields, and injectMembers later takes one
 * value from each and writes it into the activity. The writes go level by level: first the
 * DaggerAppCompatActivity android injector, then the BaseBaseActivity, BaseActivity and
 * BaseScanDocumentActivity fields, and last the three fields of the activity itself, through this
 * class's own static inject methods. No values are kept between calls, so every call to
 * injectMembers reads every provider again.
 */
package com.galdavik.txflexapp.planning.views.activities;

import com.galdavik.txflexapp.activities.documentscanning.BaseScanDocumentActivity_MembersInjector;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Holds only providers and never the activity, which is passed in at injection time, so one
 * injector object can serve any number of activity instances.
 */
public final class PlanningScanDocumentActivity_MembersInjector implements MembersInjector<PlanningScanDocumentActivity> {
  /**
   * Supplies the DispatchingAndroidInjector kept at the DaggerAppCompatActivity level of the
   * activity; it is the first value read and written in injectMembers.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider and the twelve after it feed fields at the BaseBaseActivity level, and
   * injectMembers reads them in this same order.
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
   * This provider and the geofence planning one below feed the BaseActivity level.
   */
  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * This provider and the picture configuration one below are written through
   * BaseScanDocumentActivity_MembersInjector, after the BaseActivity fields and before the
   * activity's own three.
   */
  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<PictureConfigurationController> pictureConfigurationControllerProvider;

  /**
   * The last three providers feed fields declared on PlanningScanDocumentActivity itself, written
   * through the static setters at the end of this class.
   */
  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  /**
   * Named after the activity field documentScanController that it fills, not after the
   * IPlanningScanDocumentController type it carries.
   */
  private final Provider<IPlanningScanDocumentController> documentScanControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  /**
   * Only stores the providers and calls get() on none of them, so no controller is obtained until
   * injectMembers runs. Each parameter has a different Provider type argument, so two arguments
   * passed in swapped order fail to compile and cannot cross dependencies. Null providers are
   * accepted here and fail only later, with a NullPointerException, when injectMembers reaches
   * them.
   */
  public PlanningScanDocumentActivity_MembersInjector(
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
      Provider<IPictureController> pictureControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<IPlanningScanDocumentController> documentScanControllerProvider,
      Provider<IPlanningController> planningControllerProvider) {
    // Each assignment keeps the provider itself, not a value from it, so each later injection gets
    // whatever the provider returns at that time.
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
    this.pictureControllerProvider = pictureControllerProvider;
    this.pictureConfigurationControllerProvider = pictureConfigurationControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.documentScanControllerProvider = documentScanControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
  }

  /**
   * Static factory that takes the same parameters in the same order as the constructor and returns
   * the result typed as MembersInjector<PlanningScanDocumentActivity>, so callers depend on the
   * Dagger interface rather than on this class.
   */
  public static MembersInjector<PlanningScanDocumentActivity> create(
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
      Provider<IPictureController> pictureControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<IPlanningScanDocumentController> documentScanControllerProvider,
      Provider<IPlanningController> planningControllerProvider) {
    // Passes every argument straight through in order. A new dependency has to be added to the
    // fields, the constructor, this factory and injectMembers together, with the same position in
    // each.
    return new PlanningScanDocumentActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, pictureControllerProvider, pictureConfigurationControllerProvider, planningEntryControllerProvider, documentScanControllerProvider, planningControllerProvider);
  }

  /**
   * Writes all twenty-one dependencies into the given activity, calling get() once per provider in
   * a fixed order, with the base levels first and the activity's own fields last. Whether get()
   * returns a new or a shared object depends on the provider passed in. If a get() or a setter
   * throws, the method stops at that point: earlier fields stay set and later ones are left as
   * they were.
   */
  @Override
  public void injectMembers(PlanningScanDocumentActivity instance) {
    // Base-level fields are written through the static methods of each level's own injector class,
    // not assigned from here.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Thirteen BaseBaseActivity writes follow, one per provider, matching the field order above.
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
    // The two BaseActivity fields come next.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // BaseScanDocumentActivity fields are set here, the picture controller first and then its
    // configuration controller.
    BaseScanDocumentActivity_MembersInjector.injectPictureController(instance, pictureControllerProvider.get());
    BaseScanDocumentActivity_MembersInjector.injectPictureConfigurationController(instance, pictureConfigurationControllerProvider.get());
    // The activity's own fields are written last, through the public static setters below, in the
    // same way this method calls the base-level setters.
    injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    injectDocumentScanController(instance, documentScanControllerProvider.get());
    injectPlanningController(instance, planningControllerProvider.get());
  }

  /**
   * Public and static, so another injector can set this single field without an instance of this
   * class. It assigns directly with no null check, so a null argument leaves the field null.
   */
  public static void injectPlanningEntryController(
      PlanningScanDocumentActivity instance, IPlanningEntryController planningEntryController) {
    instance.planningEntryController = planningEntryController;
  }

  /**
   * Writes the field documentScanController with an IPlanningScanDocumentController. Like the
   * other setters, it does no checking and overwrites any value already in the field.
   */
  public static void injectDocumentScanController(
      PlanningScanDocumentActivity instance, IPlanningScanDocumentController documentScanController) {
    instance.documentScanController = documentScanController;
  }

  /**
   * The last setter that injectMembers calls. Any value the field held before injection is
   * replaced here.
   */
  public static void injectPlanningController(
      PlanningScanDocumentActivity instance, IPlanningController planningController) {
    instance.planningController = planningController;
  }
}
