package com.galdavik.txflexapp.core.instanceproviders;
import com.galdavik.txflexapp.activities.SettingActivity;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCheckOffController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityBase_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.SignatureCaptureActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureCaptureActivity_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity;
import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.SpecialPalletActivity;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component that fills the fields of the signature, pallet and setting activities. Each
 * nested pair is one activity's subcomponent: the factory checks the activity and builds the Impl,
 * and the Impl writes the controllers into that activity.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Every subcomponent below reads these providers through DaggerApplicationComponent.this, so all
   * activities draw from one shared set. Whether two activities get the same controller instance
   * depends on how each provider was built, not on the injection code.
   */
  private Provider<IFeatureController> provideFeatureControllerProvider;

  private Provider<IScanController> provideScanControllerProvider;

  private Provider<IDriverController> provideDriverControllerProvider;

  private Provider<IDocumentController> provideDocumentControllerProvider;

  private Provider<IRegistrationController> provideRegistrationControllerProvider;

  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;

  private Provider<IPlanningEntryController> providePlanningEntryControllerProvider;

  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;

  private Provider<FormElementProcessingController> provideFormElementProcessingControllerProvider;

  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;

  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;

  private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;

  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;

  private Provider<IActivityController> provideActivityControllerProvider;

  private Provider<IDriveStateController> provideDriveStateControllerProvider;

  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;

  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;

  private Provider<PermissionsController> providePermissionsControllerProvider;

  private Provider<IPlanningCheckOffController> providePlanningCheckOffControllerProvider;

  /**
   * Non-static inner class, so injection can reach the enclosing component. The activity passed to
   * the constructor is not kept; only the instance given to inject receives fields.
   */
  private final class SettingActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeSettingActivity.SettingActivitySubcomponent {
    private SettingActivitySubcomponentImpl(SettingActivity activity) {}

    @Override
    public void inject(SettingActivity settingActivity) {
      // Java resolves this name on the enclosing component, because the Impl declares no method of
      // that name.
      injectSettingActivity(settingActivity);
    }
  }

  /**
   * Injects SignatureCaptureActivity, which takes the largest set of controllers of the activities
   * here.
   */
  private final class SignatureCaptureActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeSignatureCaptureActivity.SignatureCaptureActivitySubcomponent {
    /**
     * The constructor argument is ignored. The factory has already rejected null, and inject
     * receives the instance again.
     */
    private SignatureCaptureActivitySubcomponentImpl(SignatureCaptureActivity activity) {}

    @Override
    public void inject(SignatureCaptureActivity signatureCaptureActivity) {
      injectSignatureCaptureActivity(signatureCaptureActivity);
    }

    /**
     * Sets fields in supertype-to-subtype order: the dagger.android base injector, then
     * BaseBaseActivity, then BaseActivity, then the activity's own fields. Dagger injects
     * supertype members before subtype members. A new field should join the group of the class
     * that declares it, so that order still holds.
     */
    private SignatureCaptureActivity injectSignatureCaptureActivity(
        SignatureCaptureActivity instance) {
      // Gives the activity the dispatching injector. DaggerAppCompatActivity uses it to inject the
      // fragments it hosts, so it is set first.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      // Each get() runs when the activity is injected, not when the subcomponent is created. A
      // provider that fails here aborts injection and leaves the later fields unset.
      BaseBaseActivity_MembersInjector.injectAuthenticationController(
          instance, DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(
          instance, DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(
          instance, DaggerApplicationComponent.this.provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(
          instance, DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(
          instance, DaggerApplicationComponent.this.provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(
          instance, DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(
          instance, DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(
          instance, DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
      // The presenter comes from a component method rather than a provider field. It is still
      // fetched once per injected activity.
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
          instance, DaggerApplicationComponent.this.getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(
          instance, DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(
          instance,
          DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(
          instance, DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(
          instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
      // BaseActivity adds only these two controllers on top of the BaseBaseActivity set.
      BaseActivity_MembersInjector.injectRegistrationHistoryController(
          instance,
          DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(
          instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
      // Activity-specific fields come last, after every inherited field is in place.
      SignatureCaptureActivity_MembersInjector.injectPlanningChangedEventController(
          instance,
          DaggerApplicationComponent.this.providePlanningChangedEventControllerProvider.get());
      SignatureCaptureActivity_MembersInjector.injectPlanningEntryController(
          instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      SignatureCaptureActivity_MembersInjector.injectPlanningCheckOffController(
          instance, DaggerApplicationComponent.this.providePlanningCheckOffControllerProvider.get());
      SignatureCaptureActivity_MembersInjector.injectPlanningController(
          instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      SignatureCaptureActivity_MembersInjector.injectScanController(
          instance, DaggerApplicationComponent.this.provideScanControllerProvider.get());
      SignatureCaptureActivity_MembersInjector.injectFormElementProcessingController(
          instance,
          DaggerApplicationComponent.this.provideFormElementProcessingControllerProvider.get());
      // The instance is returned for chaining. inject discards it, because the same object was
      // changed in place.
      return instance;
    }
  }

  /**
   * Creates the SignatureCaptureActivity subcomponent. It is an inner class for the same reason as
   * the Impl.
   */
  private final class SignatureCaptureActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeSignatureCaptureActivity.SignatureCaptureActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeSignatureCaptureActivity.SignatureCaptureActivitySubcomponent create(
        SignatureCaptureActivity activity) {
      // Throws NullPointerException on a null activity, before any subcomponent exists.
      Preconditions.checkNotNull(activity);
      // A new Impl is built for every call, so no state is carried between activity instances.
      return new SignatureCaptureActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Same base sequence as the other activities. Its only own field is the planning controller.
   */
  private final class SignaturePopUpActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeSignaturePopUpActivity.SignaturePopUpActivitySubcomponent {
    private SignaturePopUpActivitySubcomponentImpl(SignaturePopUpActivity activity) {}

    @Override
    public void inject(SignaturePopUpActivity signaturePopUpActivity) {
      injectSignaturePopUpActivity(signaturePopUpActivity);
    }

    /**
     * Keep this ordering: the dispatching injector first, then the base-class controllers, then
     * the activity's own field.
     */
    private SignaturePopUpActivity injectSignaturePopUpActivity(SignaturePopUpActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseBaseActivity_MembersInjector.injectAuthenticationController(
          instance, DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(
          instance, DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(
          instance, DaggerApplicationComponent.this.provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(
          instance, DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(
          instance, DaggerApplicationComponent.this.provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(
          instance, DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(
          instance, DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(
          instance, DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
          instance, DaggerApplicationComponent.this.getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(
          instance, DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(
          instance,
          DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(
          instance, DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(
          instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
      BaseActivity_MembersInjector.injectRegistrationHistoryController(
          instance,
          DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(
          instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
      // Only planning controller is set here. Signature capture, by contrast, also gets entry,
      // check-off, scan and form controllers.
      SignaturePopUpActivity_MembersInjector.injectPlanningController(
          instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      return instance;
    }
  }

  /**
   * Factory for the pop-up subcomponent. Null input fails before the Impl is built.
   */
  private final class SignaturePopUpActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeSignaturePopUpActivity.SignaturePopUpActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeSignaturePopUpActivity.SignaturePopUpActivitySubcomponent create(
        SignaturePopUpActivity activity) {
      // Throws NullPointerException when the activity is null.
      Preconditions.checkNotNull(activity);
      return new SignaturePopUpActivitySubcomponentImpl(activity);
    }
  }

  /**
   * The summary's constructor argument is unused, like the other Impl constructors. Only the
   * object passed to inject is written.
   */
  private final class SignatureSummarySubcomponentImpl
      implements ActivityModuleBase_ContributeSignatureSummary.SignatureSummarySubcomponent {
    private SignatureSummarySubcomponentImpl(SignatureSummary summary) {}

    @Override
    public void inject(SignatureSummary signatureSummary) {
      injectSignatureSummary(signatureSummary);
    }

    /**
     * Base fields first, then the three summary-specific controllers. The feature controller is
     * set only on this activity among those shown.
     */
    private SignatureSummary injectSignatureSummary(SignatureSummary instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseBaseActivity_MembersInjector.injectAuthenticationController(
          instance, DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(
          instance, DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(
          instance, DaggerApplicationComponent.this.provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(
          instance, DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(
          instance, DaggerApplicationComponent.this.provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(
          instance, DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(
          instance, DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(
          instance, DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
          instance, DaggerApplicationComponent.this.getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(
          instance, DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(
          instance,
          DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(
          instance, DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(
          instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
      BaseActivity_MembersInjector.injectRegistrationHistoryController(
          instance,
          DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(
          instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
      // The summary-specific block starts here. Every BaseBaseActivity and BaseActivity field is
      // already set at this point.
      SignatureSummary_MembersInjector.injectFeatureController(
          instance, DaggerApplicationComponent.this.provideFeatureControllerProvider.get());
      SignatureSummary_MembersInjector.injectScanController(
          instance, DaggerApplicationComponent.this.provideScanControllerProvider.get());
      SignatureSummary_MembersInjector.injectPlanningController(
          instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      return instance;
    }
  }

  /**
   * Factory for the summary subcomponent. A new Impl is made per call.
   */
  private final class SignatureSummarySubcomponentFactory
      implements ActivityModuleBase_ContributeSignatureSummary.SignatureSummarySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeSignatureSummary.SignatureSummarySubcomponent create(
        SignatureSummary summary) {
      // Throws NullPointerException for a null summary.
      Preconditions.checkNotNull(summary);
      return new SignatureSummarySubcomponentImpl(summary);
    }
  }

  /**
   * SpecialPalletActivity's own fields are set through PalletsActivityBase_MembersInjector.
   * PalletsActivityBase sits between BaseActivity and this activity in the injection order.
   */
  private final class SpecialPalletActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeSpecialPalletActivity.SpecialPalletActivitySubcomponent {
    private SpecialPalletActivitySubcomponentImpl(SpecialPalletActivity activity) {}

    @Override
    public void inject(SpecialPalletActivity specialPalletActivity) {
      injectSpecialPalletActivity(specialPalletActivity);
    }

    /**
     * Sets the shared base fields, then the four PalletsActivityBase controllers. A field added to
     * PalletsActivityBase belongs in this final block.
     */
    private SpecialPalletActivity injectSpecialPalletActivity(SpecialPalletActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseBaseActivity_MembersInjector.injectAuthenticationController(
          instance, DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(
          instance, DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(
          instance, DaggerApplicationComponent.this.provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(
          instance, DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(
          instance, DaggerApplicationComponent.this.provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(
          instance, DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(
          instance, DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(
          instance, DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
          instance, DaggerApplicationComponent.this.getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(
          instance, DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(
          instance,
          DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(
          instance, DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(
          instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
      BaseActivity_MembersInjector.injectRegistrationHistoryController(
          instance,
          DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(
          instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
      // The pallet block reuses the same entry, planning, changed-event and form-element providers
      // as signature capture. Both activities therefore draw from one provider per controller
      // type.
      PalletsActivityBase_MembersInjector.injectPlanningEntryController(
          instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      PalletsActivityBase_MembersInjector.injectPlanningController(
          instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      PalletsActivityBase_MembersInjector.injectPlanningChangedEventController(
          instance,
          DaggerApplicationComponent.this.providePlanningChangedEventControllerProvider.get());
      PalletsActivityBase_MembersInjector.injectFormElementProcessingController(
          instance,
          DaggerApplicationComponent.this.provideFormElementProcessingControllerProvider.get());
      return instance;
    }
  }

  /**
   * Factory for the special pallet subcomponent. A new Impl is made per call.
   */
  private final class SpecialPalletActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeSpecialPalletActivity.SpecialPalletActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeSpecialPalletActivity.SpecialPalletActivitySubcomponent create(
        SpecialPalletActivity activity) {
      // Throws NullPointerException when the activity is null.
      Preconditions.checkNotNull(activity);
      return new SpecialPalletActivitySubcomponentImpl(activity);
    }
  }
}
