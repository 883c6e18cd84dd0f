package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.BluetoothOffActivity;
import com.galdavik.txflexapp.activities.ColorSettingActivity;
import com.galdavik.txflexapp.activities.ColorSettingActivity_MembersInjector;
import com.galdavik.txflexapp.activities.DocumentMasterActivity;
import com.galdavik.txflexapp.activities.PermissionsActivity;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.ISettingsController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseFragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.FragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.views.activities.DedicatedJobScanning;
import com.galdavik.txflexapp.planning.views.activities.DedicatedProductScanning;
import com.galdavik.txflexapp.planning.views.activities.DedicatedProductScanningBaseActivity_MembersInjector;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that fills the fields of the listed activities. Each activity type gets a factory and
 * a subcomponent that are inner classes, so they read their providers from the enclosing component
 * through DaggerApplicationComponent.this. Every subcomponent is therefore bound to the component
 * instance that created it.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * One provider per controller binding. The inject methods call get() on these fields when
     * injection runs, so every field must be assigned before the first inject call, or injection
     * fails with a NullPointerException.
     */
    private Provider<IActivityController> provideActivityControllerProvider;
    private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;
    private Provider<IAuthenticationController> provideAuthenticationControllerProvider;
    private Provider<IDocumentController> provideDocumentControllerProvider;
    private Provider<IDriveStateController> provideDriveStateControllerProvider;
    private Provider<IDriverController> provideDriverControllerProvider;
    private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;
    private Provider<IInstructionsetController> provideInstructionsetControllerProvider;
    private Provider<PermissionsController> providePermissionsControllerProvider;
    private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;
    private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;
    private Provider<IPlanningController> providePlanningControllerProvider;
    private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;
    private Provider<IRegistrationController> provideRegistrationControllerProvider;
    private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;
    private Provider<IScanController> provideScanControllerProvider;
    private Provider<ISettingsController> provideSettingsControllerProvider;
    /**
     * The field name begins with "provider", not "provide". Every inject method that sets the
     * what-happens controller reads it under this exact name.
     */
    private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

    /**
     * Builds the subcomponent for one DocumentMasterActivity. The activity is checked for null
     * here, before any subcomponent exists.
     */
    private final class DocumentMasterActivitySubcomponentFactory
            implements ActivityModuleBase_ContributeDocumentMasterActivity.DocumentMasterActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributeDocumentMasterActivity.DocumentMasterActivitySubcomponent create(
                DocumentMasterActivity instance) {
            // A null activity throws a NullPointerException at this point, so a subcomponent is
            // never built for a missing instance. The same check guards each factory below.
            Preconditions.checkNotNull(instance);
            return new DocumentMasterActivitySubcomponentImpl(instance);
        }
    }

    private final class DedicatedProductScanningSubcomponentFactory
            implements ActivityModuleBase_ContributeDedicatedProductScanning.DedicatedProductScanningSubcomponent
                    .Factory {
        @Override
        public ActivityModuleBase_ContributeDedicatedProductScanning.DedicatedProductScanningSubcomponent create(
                DedicatedProductScanning instance) {
            Preconditions.checkNotNull(instance);
            return new DedicatedProductScanningSubcomponentImpl(instance);
        }
    }

    private final class DedicatedJobScanningSubcomponentFactory
            implements ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent create(
                DedicatedJobScanning instance) {
            Preconditions.checkNotNull(instance);
            return new DedicatedJobScanningSubcomponentImpl(instance);
        }
    }

    private final class ColorSettingActivitySubcomponentFactory
            implements ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent create(
                ColorSettingActivity instance) {
            Preconditions.checkNotNull(instance);
            return new ColorSettingActivitySubcomponentImpl(instance);
        }
    }

    private final class PermissionsActivitySubcomponentFactory
            implements ActivityModuleBase_ContributePermissionsActivity.PermissionsActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributePermissionsActivity.PermissionsActivitySubcomponent create(
                PermissionsActivity instance) {
            Preconditions.checkNotNull(instance);
            return new PermissionsActivitySubcomponentImpl(instance);
        }
    }

    private final class DocumentMasterActivitySubcomponentImpl
            implements ActivityModuleBase_ContributeDocumentMasterActivity.DocumentMasterActivitySubcomponent {
        /**
         * The activity passed in is not kept. Only the instance handed to inject() receives
         * values, so one subcomponent could fill a different instance of the same type.
         */
        private DocumentMasterActivitySubcomponentImpl(DocumentMasterActivity instance) {}

        /**
         * Returns nothing. The helper returns the instance, but that value is dropped here.
         */
        @Override
        public void inject(DocumentMasterActivity instance) {
            injectDocumentMasterActivity(instance);
        }

        /**
         * DocumentMasterActivity sits on the fragment-based hierarchy. It receives the fragment
         * dispatching injector and not the DaggerAppCompatActivity injector the other activities
         * get. It also receives only six values, far fewer than the scanning activities.
         */
        private DocumentMasterActivity injectDocumentMasterActivity(DocumentMasterActivity instance) {
            // Superclass fields are set before subclass fields. The BaseFragmentBaseActivity
            // injector runs first, then FragmentBaseActivity's. Keep new base-class fields ahead
            // of subclass ones so the base fields are filled before the subclass injector runs.
            BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(
                    instance, DaggerApplicationComponent.this.getBaseActivityPresenter());
            BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            // Each get() runs once for every activity being injected. Whether two activities share
            // one controller object depends on how the provider is bound, not on this method.
            BaseFragmentBaseActivity_MembersInjector.injectActivityController(
                    instance, DaggerApplicationComponent.this.provideActivityControllerProvider.get());
            BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(
                    instance, DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
            BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(
                    instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
            // The geofence planning controller is the only field this activity takes from
            // FragmentBaseActivity's own injector.
            FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(
                    instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            return instance;
        }
    }

    private final class DedicatedProductScanningSubcomponentImpl
            implements ActivityModuleBase_ContributeDedicatedProductScanning.DedicatedProductScanningSubcomponent {
        private DedicatedProductScanningSubcomponentImpl(DedicatedProductScanning instance) {}

        @Override
        public void inject(DedicatedProductScanning instance) {
            injectDedicatedProductScanning(instance);
        }

        /**
         * Fills DedicatedProductScanning across its whole hierarchy, from the top base class down.
         * The order is DaggerAppCompatActivity, then BaseBaseActivity, then BaseActivity, then
         * DedicatedProductScanningBaseActivity.
         */
        private DedicatedProductScanning injectDedicatedProductScanning(DedicatedProductScanning instance) {
            // The general-purpose dispatching injector is set first because it belongs to the
            // topmost class in the chain.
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
            // The base activity presenter comes from a component method, not a provider field. It
            // is the one BaseBaseActivity value fetched that way.
            BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
                    instance, DaggerApplicationComponent.this.getBaseActivityPresenter());
            BaseBaseActivity_MembersInjector.injectInstructionsetController(
                    instance, DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(
                    instance, DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectRegistrationController(
                    instance, DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDriveStateController(
                    instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
            // From here on, the fields belong to BaseActivity. They come after every
            // BaseBaseActivity field because BaseActivity is the lower class.
            BaseActivity_MembersInjector.injectRegistrationHistoryController(
                    instance, DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
            BaseActivity_MembersInjector.injectGeofencePlanningController(
                    instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            // These three fields belong to DedicatedProductScanningBaseActivity. They are set last
            // because they sit on the class nearest the concrete activity.
            DedicatedProductScanningBaseActivity_MembersInjector.injectScanController(
                    instance, DaggerApplicationComponent.this.provideScanControllerProvider.get());
            DedicatedProductScanningBaseActivity_MembersInjector.injectPlanningChangedEventController(
                    instance, DaggerApplicationComponent.this.providePlanningChangedEventControllerProvider.get());
            DedicatedProductScanningBaseActivity_MembersInjector.injectPlanningController(
                    instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
            return instance;
        }
    }

    /**
     * Builds the subcomponent for DedicatedJobScanning. Its injection sequence matches
     * DedicatedProductScanning field for field, so a change to one list usually has to be made to
     * the other as well.
     */
    private final class DedicatedJobScanningSubcomponentImpl
            implements ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent {
        private DedicatedJobScanningSubcomponentImpl(DedicatedJobScanning instance) {}

        @Override
        public void inject(DedicatedJobScanning instance) {
            injectDedicatedJobScanning(instance);
        }

        /**
         * DedicatedJobScanning uses the DedicatedProductScanningBaseActivity injector. It takes
         * the scan and planning controllers from that shared base class rather than from an
         * injector of its own.
         */
        private DedicatedJobScanning injectDedicatedJobScanning(DedicatedJobScanning instance) {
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
                    instance, DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectRegistrationController(
                    instance, DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDriveStateController(
                    instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
            BaseActivity_MembersInjector.injectRegistrationHistoryController(
                    instance, DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
            BaseActivity_MembersInjector.injectGeofencePlanningController(
                    instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            // The scan controller, planning-changed controller and planning controller are set in
            // the same order as for DedicatedProductScanning.
            DedicatedProductScanningBaseActivity_MembersInjector.injectScanController(
                    instance, DaggerApplicationComponent.this.provideScanControllerProvider.get());
            DedicatedProductScanningBaseActivity_MembersInjector.injectPlanningChangedEventController(
                    instance, DaggerApplicationComponent.this.providePlanningChangedEventControllerProvider.get());
            DedicatedProductScanningBaseActivity_MembersInjector.injectPlanningController(
                    instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
            return instance;
        }
    }

    private final class ColorSettingActivitySubcomponentImpl
            implements ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent {
        private ColorSettingActivitySubcomponentImpl(ColorSettingActivity instance) {}

        @Override
        public void inject(ColorSettingActivity instance) {
            injectColorSettingActivity(instance);
        }

        /**
         * Runs the full BaseBaseActivity and BaseActivity sequence, then adds the one field
         * ColorSettingActivity declares itself.
         */
        private ColorSettingActivity injectColorSettingActivity(ColorSettingActivity instance) {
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
                    instance, DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectRegistrationController(
                    instance, DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDriveStateController(
                    instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
            BaseActivity_MembersInjector.injectRegistrationHistoryController(
                    instance, DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
            BaseActivity_MembersInjector.injectGeofencePlanningController(
                    instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            // The settings controller is injected only into ColorSettingActivity. No other
            // activity in this component receives provideSettingsControllerProvider.
            ColorSettingActivity_MembersInjector.injectSettingsController(
                    instance, DaggerApplicationComponent.this.provideSettingsControllerProvider.get());
            return instance;
        }
    }

    private final class PermissionsActivitySubcomponentImpl
            implements ActivityModuleBase_ContributePermissionsActivity.PermissionsActivitySubcomponent {
        private PermissionsActivitySubcomponentImpl(PermissionsActivity instance) {}

        @Override
        public void inject(PermissionsActivity instance) {
            injectPermissionsActivity(instance);
        }

        /**
         * PermissionsActivity receives only the shared base-class fields. It declares no fields of
         * its own, so nothing comes after the BaseActivity values.
         */
        private PermissionsActivity injectPermissionsActivity(PermissionsActivity instance) {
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
                    instance, DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectRegistrationController(
                    instance, DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDriveStateController(
                    instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
            BaseActivity_MembersInjector.injectRegistrationHistoryController(
                    instance, DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
            BaseActivity_MembersInjector.injectGeofencePlanningController(
                    instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for BluetoothOffActivity. Like the others, its constructor drops the activity
     * passed in, and only the instance given to inject() is filled.
     */
    private final class BluetoothOffActivitySubcomponentImpl
            implements ActivityModuleBase_ContributeBluetoothOffActivity.BluetoothOffActivitySubcomponent {
        private BluetoothOffActivitySubcomponentImpl(BluetoothOffActivity instance) {}

        @Override
        public void inject(BluetoothOffActivity instance) {
            injectBluetoothOffActivity(instance);
        }
    }
}
