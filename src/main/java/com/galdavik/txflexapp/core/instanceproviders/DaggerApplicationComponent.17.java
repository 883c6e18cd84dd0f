package com.galdavik.txflexapp.core.instanceproviders;

import androidx.fragment.app.Fragment;
import com.galdavik.txflexapp.activities.RDDActivity;
import com.galdavik.txflexapp.activities.RDDActivity_MembersInjector;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity_MembersInjector;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideFeedbackCommunicationFactory;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRDDController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.eCMR.ICmrController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseFragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.FragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.views.activities.ProductListScreen;
import com.galdavik.txflexapp.planning.views.activities.ProductScanning;
import com.galdavik.txflexapp.planning.views.activities.ProductScanningBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.ScanningActivity_MembersInjector;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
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

/** Dagger component that injects the activities with their controllers. */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each provider field is read with get() at the moment an activity is injected. An activity
   * receives whatever the provider yields then. A field still null at that point fails with a
   * NullPointerException on the first injection that reads it.
   */
  private Provider<IActivityController> provideActivityControllerProvider;

  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;

  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;

  private Provider<ICmrController> provideCmrControllerProvider;

  private Provider<IDocumentController> provideDocumentControllerProvider;

  private Provider<IDriveStateController> provideDriveStateControllerProvider;

  private Provider<IDriverController> provideDriverControllerProvider;

  private Provider<IFeedbackController> provideFeedbackControllerProvider;

  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;

  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;

  private Provider<INextQuestionPathController> provideNextQuestionPathControllerProvider;

  private Provider<PermissionsController> providePermissionsControllerProvider;

  private Provider<IPictureController> providePictureControllerProvider;

  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;

  private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;

  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IQuestionPathBufferController> provideQuestionPathBufferControllerProvider;

  private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;

  private Provider<IQuestionPathIncompleteAlarmController> provideQuestionPathIncompleteAlarmControllerProvider;

  private Provider<IRDDController> provideRDDControllerProvider;

  private Provider<IRegistrationController> provideRegistrationControllerProvider;

  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;

  private Provider<IScanController> provideScanControllerProvider;

  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

  /**
   * Unlike the controllers, the feedback communication target comes straight from this module
   * through its factory method. No provider field stands in between.
   */
  private final ActivityProviderModule activityProviderModule;

  /**
   * Injects ScanDocumentDetailActivity. It receives the shared base controllers plus the picture
   * controller. All values are read from the enclosing component, so this class keeps no state of
   * its own.
   */
  private final class ScanDocumentDetailActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeScanDocumentDetailActivity
          .ScanDocumentDetailActivitySubcomponent {
    private ScanDocumentDetailActivitySubcomponentImpl(ScanDocumentDetailActivity activity){

    }
    @Override
    public void inject(ScanDocumentDetailActivity activity){
        injectScanDocumentDetailActivity(activity);
      }
    /**
     * Members are set from the framework base outward: DaggerAppCompatActivity first, then
     * BaseBaseActivity, then BaseActivity, then the activity's own. A member declared on a base
     * type is therefore in place before the subtype's members are set. The same instance is
     * returned after every setter has run.
     */
    private ScanDocumentDetailActivity injectScanDocumentDetailActivity(ScanDocumentDetailActivity instance){ 
    // The android injector is set first so that the activity can hand its own children to the
    // dispatching injector for injection.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, getDispatchingAndroidInjectorOfObject());
    BaseBaseActivity_MembersInjector.injectAuthenticationController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectActivityController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideActivityControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectAlarmUpdateController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriverController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideDriverControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectWhatHappensController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDocumentController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPermissionsController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
    // The presenter comes from a method of the enclosing component rather than from a provider
    // field. A change to how it is built goes there, not into a field.
    BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, getBaseActivityPresenter());
    BaseBaseActivity_MembersInjector.injectInstructionsetController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectRegistrationController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriveStateController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
    // The BaseActivity members are set only after every BaseBaseActivity member.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
    // The picture controller is the only member specific to this activity. It is set last, after
    // every base member.
    ScanDocumentDetailActivity_MembersInjector.injectPictureController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providePictureControllerProvider.get());
    return instance;
    }
  }

  private final class ScanDocumentDetailActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeScanDocumentDetailActivity
          .ScanDocumentDetailActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeScanDocumentDetailActivity.ScanDocumentDetailActivitySubcomponent
    create(ScanDocumentDetailActivity activity){
      // A null activity is rejected here with a NullPointerException. No subcomponent is ever
      // created for null.
      Preconditions.checkNotNull(activity);
      return new ScanDocumentDetailActivitySubcomponentImpl(activity);}
  }



  /**
   * Injects RDDActivity. It receives the same base set as ScanDocumentDetailActivity plus the RDD
   * controller.
   */
  private final class RDDActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeRDDActivity.RDDActivitySubcomponent {
    private RDDActivitySubcomponentImpl(RDDActivity activity){

    }
    @Override
    public void inject(RDDActivity activity){
        injectRDDActivity(activity);
      }
    private RDDActivity injectRDDActivity(RDDActivity instance){ 
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, getDispatchingAndroidInjectorOfObject());
    BaseBaseActivity_MembersInjector.injectAuthenticationController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectActivityController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideActivityControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectAlarmUpdateController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriverController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideDriverControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectWhatHappensController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDocumentController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPermissionsController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, getBaseActivityPresenter());
    BaseBaseActivity_MembersInjector.injectInstructionsetController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectRegistrationController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriveStateController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
    BaseActivity_MembersInjector.injectRegistrationHistoryController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
    // The RDD controller is set last, after the BaseBaseActivity and BaseActivity members.
    RDDActivity_MembersInjector.injectRddController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideRDDControllerProvider.get());
    return instance;
    }
  }

  private final class RDDActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeRDDActivity.RDDActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeRDDActivity.RDDActivitySubcomponent create(RDDActivity activity){
      // A null activity is rejected here with a NullPointerException before any subcomponent is
      // built.
      Preconditions.checkNotNull(activity);
      return new RDDActivitySubcomponentImpl(activity);}
  }

  /**
   * Injects QuestionPathActivity. It uses its own fragment injector and a fragment-activity base
   * path instead of the DaggerAppCompatActivity path.
   */
  private final class QuestionPathActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeQuestionPathActivity.QuestionPathActivitySubcomponent {
    private QuestionPathActivitySubcomponentImpl(QuestionPathActivity activity){

    }
    /**
     * A new dispatching injector is built on every call. Only class-keyed factories are passed in,
     * and the string-keyed map is empty, so a fragment resolves only if its class appears in the
     * first map. Injecting any other fragment through this injector fails.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    @Override
    public void inject(QuestionPathActivity activity){
        injectQuestionPathActivity(activity);
      }
    /**
     * This activity takes a different base path from the others. It gets no
     * DaggerAppCompatActivity or BaseBaseActivity members; BaseFragmentBaseActivity and
     * FragmentBaseActivity members are set instead. The presenter and the fragment injector are
     * set first, before any controller.
     */
    private QuestionPathActivity injectQuestionPathActivity(QuestionPathActivity instance) {
  BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
  // This fragment injector is the one built locally above, so only fragment classes that appear in
  // that class-keyed map can be injected from this activity.
  BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
  // The activity controller, what-happens controller and drive-state controller are reached
  // through BaseFragmentBaseActivity on this path, not through BaseBaseActivity.
  BaseFragmentBaseActivity_MembersInjector.injectActivityController(
      instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideActivityControllerProvider.get());
  BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
  BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
  FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
  // The setter spells it InstructionSet while the provider field spells it Instructionset. Both
  // refer to the same IInstructionsetController binding.
  QuestionPathActivity_MembersInjector.injectInstructionSetController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
  QuestionPathActivity_MembersInjector.injectQuestionPathBufferController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideQuestionPathBufferControllerProvider.get());
  QuestionPathActivity_MembersInjector.injectFeedbackController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideFeedbackControllerProvider.get());
  QuestionPathActivity_MembersInjector.injectQuestionPathFeedbackController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
  // The feedback communication target is requested from the module again on each injection rather
  // than read from a provider field.
  QuestionPathActivity_MembersInjector.injectFeedbackCommunicationTarget(
      instance, ActivityProviderModule_ProvideFeedbackCommunicationFactory.provideFeedbackCommunication(com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.activityProviderModule));
  QuestionPathActivity_MembersInjector.injectDriverController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideDriverControllerProvider.get());
  QuestionPathActivity_MembersInjector.injectQuestionPathIncompleteAlarmController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideQuestionPathIncompleteAlarmControllerProvider.get());
  QuestionPathActivity_MembersInjector.injectRegistrationController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
  QuestionPathActivity_MembersInjector.injectNextQuestionPathController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideNextQuestionPathControllerProvider.get());
  QuestionPathActivity_MembersInjector.injectPlanningController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providePlanningControllerProvider.get());
  QuestionPathActivity_MembersInjector.injectCmrController(
      instance,
      com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideCmrControllerProvider.get());
   return instance;
}
  }

  private final class QuestionPathActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeQuestionPathActivity
          .QuestionPathActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeQuestionPathActivity.QuestionPathActivitySubcomponent create(QuestionPathActivity activity){
      // A null activity is rejected here with a NullPointerException.
      Preconditions.checkNotNull(activity);
      return new QuestionPathActivitySubcomponentImpl(activity);}
  }

  /**
   * Injects ProductScanning. It gets the common base set, then the ScanningActivity planning
   * controller, then the ProductScanningBase scan and planning-changed controllers.
   */
  private final class ProductScanningSubcomponentImpl
      implements ActivityModuleBase_ContributeProductScanning.ProductScanningSubcomponent {
    private ProductScanningSubcomponentImpl(ProductScanning scanning){

    }
    @Override
    public void inject(ProductScanning scanning){
        injectProductScanning(scanning);
      }
    private ProductScanning injectProductScanning(ProductScanning instance){ 
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, getDispatchingAndroidInjectorOfObject());
    BaseBaseActivity_MembersInjector.injectAuthenticationController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectActivityController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideActivityControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectAlarmUpdateController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriverController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideDriverControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectWhatHappensController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDocumentController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPermissionsController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, getBaseActivityPresenter());
    BaseBaseActivity_MembersInjector.injectInstructionsetController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectRegistrationController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriveStateController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
    BaseActivity_MembersInjector.injectRegistrationHistoryController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
    // The planning controller is set through ScanningActivity before the ProductScanningBase
    // members, keeping the same base-to-subtype order.
    ScanningActivity_MembersInjector.injectPlanningController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providePlanningControllerProvider.get());
    ProductScanningBaseActivity_MembersInjector.injectScanController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.provideScanControllerProvider.get());
    ProductScanningBaseActivity_MembersInjector.injectPlanningChangedEventController(
        instance, com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent.this.providePlanningChangedEventControllerProvider.get());
    return instance;
    }
  }

  private final class ProductScanningSubcomponentFactory
      implements ActivityModuleBase_ContributeProductScanning.ProductScanningSubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeProductScanning.ProductScanningSubcomponent create(ProductScanning scanning){
      // A null activity is rejected here with a NullPointerException.
      Preconditions.checkNotNull(scanning);
      return new ProductScanningSubcomponentImpl(scanning);}
  }

  /**
   * Injects ProductListScreen. inject only hands the screen on to injectProductListScreen.
   */
  private final class ProductListScreenSubcomponentImpl
      implements ActivityModuleBase_ContributeProductListScreen.ProductListScreenSubcomponent {
    private ProductListScreenSubcomponentImpl(ProductListScreen screen){

    }
    @Override
    public void inject(ProductListScreen screen){
        injectProductListScreen(screen);
      }
    
  }

}
