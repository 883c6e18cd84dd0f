package com.galdavik.txflexapp.core.instanceproviders;

import androidx.fragment.app.Fragment;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.Popup_MembersInjector;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideFeedbackCommunicationFactory;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.controllers.eCMR.ICmrController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseFragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.FragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.views.activities.PlanningLandingActivity_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.planning.views.activities.ProductLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.ProductListScreen;
import com.galdavik.txflexapp.planning.views.activities.ProductListScreen_MembersInjector;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity_MembersInjector;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity_MembersInjector;
import com.galdavik.txflexapp.questionpath.controllers.INextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathBufferController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

/**
 * Application-wide component that holds one Provider per controller. The subcomponent classes
 * below are inner classes, so they read these fields through this instance every time they inject.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Kept as a module instance rather than a Provider because the question path injection calls its
   * feedback communication method directly on each inject.
   */
  private final ActivityProviderModule activityProviderModule;

  /**
   * Every Provider field must be assigned before any subcomponent injects. A field that is still
   * null makes the matching get() call throw NullPointerException partway through injection,
   * leaving the target half filled.
   */
  private Provider<DeviceConnectionController> provideDeviceConnectionControllerProvider;

  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;

  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;

  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;

  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;

  private Provider<IActivityController> provideActivityControllerProvider;

  private Provider<IDriverController> provideDriverControllerProvider;

  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

  private Provider<IDocumentController> provideDocumentControllerProvider;

  private Provider<PermissionsController> providePermissionsControllerProvider;

  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;

  private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;

  private Provider<IRegistrationController> provideRegistrationControllerProvider;

  private Provider<IScanController> provideScanControllerProvider;

  private Provider<IDriveStateController> provideDriveStateControllerProvider;

  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;

  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;

  private Provider<IAtWorkScanDocumentController> provideAtWorkScanDocumentControllerProvider;

  private Provider<IFeatureController> provideFeatureControllerProvider;

  private Provider<IPlanningScanDocumentController> providePlanningScanDocumentControllerProvider;

  private Provider<IPlanningEntryController> providePlanningEntryControllerProvider;

  private Provider<IPictureController> providePictureControllerProvider;

  private Provider<IPlanningStatusController> providePlanningStatusControllerProvider;

  private Provider<IInspectionController> provideInspectionControllerProvider;

  private Provider<ISensorController> provideSensorControllerProvider;

  private Provider<INextQuestionPathController> provideNextQuestionPathControllerProvider;

  private Provider<IQuestionPathIncompleteAlarmController> provideQuestionPathIncompleteAlarmControllerProvider;

  private Provider<IQuestionPathBufferController> provideQuestionPathBufferControllerProvider;

  private Provider<ICmrController> provideCmrControllerProvider;

  private Provider<IFeedbackController> provideFeedbackControllerProvider;

  /**
   * Fills the fields of a ProductListScreen. It keeps no state of its own, so every binding comes
   * from the enclosing component.
   */
  private final class ProductListScreenSubcomponentImpl implements ActivityModuleBase_ContributeProductListScreen.ProductListScreenSubcomponent {
    /**
     * The screen argument is not stored, so one subcomponent could inject any ProductListScreen.
     */
    private ProductListScreenSubcomponentImpl(ProductListScreen productListScreen) {


    }

    @Override
    public void inject(ProductListScreen productListScreen) {
      injectProductListScreen(productListScreen);
    }

    /**
     * Fields are filled in this order: the Android injector first, then the BaseBaseActivity and
     * BaseActivity fields, then the screen's own controllers. A field assigned by more than one
     * injector keeps the value from the last call. Each get() is a separate request, so whether
     * two screens share a controller depends only on how that provider is bound.
     */
    private ProductListScreen injectProductListScreen(ProductListScreen instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(instance, provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(instance, provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(instance, provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(instance, providePermissionsControllerProvider.get());
      // The presenter comes from a component method instead of a provider field, so it is
      // requested once per injection like the others.
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(instance, provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(instance, provideDriveStateControllerProvider.get());
      BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(instance, provideGeofencePlanningControllerProvider.get());
      ProductListScreen_MembersInjector.injectScanController(instance, provideScanControllerProvider.get());
      ProductListScreen_MembersInjector.injectPlanningChangedEventController(instance, providePlanningChangedEventControllerProvider.get());
      ProductListScreen_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
      return instance;
    }
  }

  /**
   * Builds a fresh subcomponent for each screen instance handed in.
   */
  private final class ProductListScreenSubcomponentFactory implements ActivityModuleBase_ContributeProductListScreen.ProductListScreenSubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeProductListScreen.ProductListScreenSubcomponent create(
        ProductListScreen productListScreen) {
      // A null screen fails here with NullPointerException before any subcomponent exists, rather
      // than later inside inject.
      Preconditions.checkNotNull(productListScreen);
      return new ProductListScreenSubcomponentImpl(productListScreen);
    }
  }

  /**
   * Fills the fields of a ProductLandingActivity, including the ones declared for
   * PlanningLandingActivity. It keeps no state of its own.
   */
  private final class ProductLandingActivitySubcomponentImpl implements ActivityModuleBase_ContributeProductLandingActivity.ProductLandingActivitySubcomponent {
    private ProductLandingActivitySubcomponentImpl(ProductLandingActivity productLandingActivity) {


    }

    @Override
    public void inject(ProductLandingActivity productLandingActivity) {
      injectProductLandingActivity(productLandingActivity);
    }

    /**
     * The base activity fields come first, in the same order as for ProductListScreen. The six
     * PlanningLandingActivity fields are filled last.
     */
    private ProductLandingActivity injectProductLandingActivity(ProductLandingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(instance, provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(instance, provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(instance, provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(instance, providePermissionsControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(instance, provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(instance, provideDriveStateControllerProvider.get());
      BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(instance, provideGeofencePlanningControllerProvider.get());
      PlanningLandingActivity_MembersInjector.injectFeatureController(instance, provideFeatureControllerProvider.get());
      PlanningLandingActivity_MembersInjector.injectPlanningScanDocumentController(instance, providePlanningScanDocumentControllerProvider.get());
      PlanningLandingActivity_MembersInjector.injectPlanningEntryController(instance, providePlanningEntryControllerProvider.get());
      PlanningLandingActivity_MembersInjector.injectPictureController(instance, providePictureControllerProvider.get());
      PlanningLandingActivity_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
      PlanningLandingActivity_MembersInjector.injectPlanningChangedEventController(instance, providePlanningChangedEventControllerProvider.get());
      return instance;
    }
  }

  private final class ProductLandingActivitySubcomponentFactory implements ActivityModuleBase_ContributeProductLandingActivity.ProductLandingActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeProductLandingActivity.ProductLandingActivitySubcomponent create(
        ProductLandingActivity productLandingActivity) {
      // A null activity fails here with NullPointerException before any subcomponent exists.
      Preconditions.checkNotNull(productLandingActivity);
      return new ProductLandingActivitySubcomponentImpl(productLandingActivity);
    }
  }

  /**
   * Fills only Popup's own six fields. No Android injector and no base activity fields are set for
   * a Popup.
   */
  private final class PopupSubcomponentImpl implements ActivityModuleBase_ContributePopup.PopupSubcomponent {
    private PopupSubcomponentImpl(Popup popup) {


    }

    @Override
    public void inject(Popup popup) {
      injectPopup(popup);
    }

    /**
     * The document scan field receives the at-work scan document controller, not the planning scan
     * document controller.
     */
    private Popup injectPopup(Popup instance) {
      Popup_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
      Popup_MembersInjector.injectInspectionController(instance, provideInspectionControllerProvider.get());
      Popup_MembersInjector.injectSensorController(instance, provideSensorControllerProvider.get());
      Popup_MembersInjector.injectDeviceConnectionController(instance, provideDeviceConnectionControllerProvider.get());
      Popup_MembersInjector.injectGeofencePlanningController(instance, provideGeofencePlanningControllerProvider.get());
      Popup_MembersInjector.injectDocumentScanController(instance, provideAtWorkScanDocumentControllerProvider.get());
      return instance;
    }
  }

  private final class PopupSubcomponentFactory implements ActivityModuleBase_ContributePopup.PopupSubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributePopup.PopupSubcomponent create(Popup popup) {
      // A null popup fails here with NullPointerException before any subcomponent exists.
      Preconditions.checkNotNull(popup);
      return new PopupSubcomponentImpl(popup);
    }
  }

  /**
   * Fills the fields of a PlanningQuestionPathActivity. It uses the fragment-hosting base
   * injectors in place of the BaseBaseActivity ones, so it also receives a fragment injector.
   */
  private final class PlanningQuestionPathActivitySubcomponentImpl implements ActivityModuleBase_ContributePlanningQuestionPathActivity.PlanningQuestionPathActivitySubcomponent {
    /**
     * The activity argument is not stored. Bindings come from the enclosing component only.
     */
    private PlanningQuestionPathActivitySubcomponentImpl(
        PlanningQuestionPathActivity planningQuestionPathActivity) {


    }

    /**
     * Each call builds a new fragment injector from the class-keyed factory map. The second, empty
     * map adds no further entries, so a fragment whose class has no entry in the first map cannot
     * be injected through it.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    @Override
    public void inject(PlanningQuestionPathActivity activity) {
      injectPlanningQuestionPathActivity(activity);
    }

    /**
     * Base class fields come first, then the QuestionPathActivity fields, then the
     * PlanningQuestionPathActivity fields.
     */
    private PlanningQuestionPathActivity injectPlanningQuestionPathActivity(PlanningQuestionPathActivity instance) {
      BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
      BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentBaseActivity_MembersInjector.injectActivityController(instance, provideActivityControllerProvider.get());
      BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(instance, providerWhatHappensControllerProvider.get());
      BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(instance, provideDriveStateControllerProvider.get());
      FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(instance, provideGeofencePlanningControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectInstructionSetController(instance, provideInstructionsetControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectQuestionPathBufferController(instance, provideQuestionPathBufferControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectFeedbackController(instance, provideFeedbackControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectQuestionPathFeedbackController(instance, provideQuestionPathFeedbackControllerProvider.get());
      // No provider sits in between here. The module method runs again on every injection, against
      // the single module instance held by the outer component.
      QuestionPathActivity_MembersInjector.injectFeedbackCommunicationTarget(instance, ActivityProviderModule_ProvideFeedbackCommunicationFactory.provideFeedbackCommunication(DaggerApplicationComponent.this.activityProviderModule));
      QuestionPathActivity_MembersInjector.injectDriverController(instance, provideDriverControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectQuestionPathIncompleteAlarmController(instance, provideQuestionPathIncompleteAlarmControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectRegistrationController(instance, provideRegistrationControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectNextQuestionPathController(instance, provideNextQuestionPathControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectCmrController(instance, provideCmrControllerProvider.get());
      // This is a second get() for the planning controller. The QuestionPathActivity field and
      // this field come from separate requests, so they hold the same object only if the provider
      // returns the same one each time.
      PlanningQuestionPathActivity_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
      PlanningQuestionPathActivity_MembersInjector.injectPlanningStatusController(instance, providePlanningStatusControllerProvider.get());
      return instance;
    }
  }

  private final class PlanningQuestionPathActivitySubcomponentFactory implements ActivityModuleBase_ContributePlanningQuestionPathActivity.PlanningQuestionPathActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributePlanningQuestionPathActivity.PlanningQuestionPathActivitySubcomponent create(
        PlanningQuestionPathActivity planningQuestionPathActivity) {
      // A null activity fails here with NullPointerException before any subcomponent exists.
      Preconditions.checkNotNull(planningQuestionPathActivity);
      return new PlanningQuestionPathActivitySubcomponentImpl(planningQuestionPathActivity);
    }
  }

  private final class PlanningOverviewSubcomponentImpl implements ActivityModuleBase_ContributePlanningOverview.PlanningOverviewSubcomponent {
    /**
     * The overview argument is not stored. Like the other subcomponents, this one keeps no state
     * of its own.
     */
    private PlanningOverviewSubcomponentImpl(PlanningOverview planningOverview) {


    }

    @Override
    public void inject(PlanningOverview planningOverview) {
      injectPlanningOverview(planningOverview);
    }
  }

}
