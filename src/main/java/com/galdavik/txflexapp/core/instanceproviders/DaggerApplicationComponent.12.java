package com.galdavik.txflexapp.core.instanceproviders;
import com.galdavik.txflexapp.activities.CustomCameraActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity_MembersInjector;
import com.galdavik.txflexapp.activities.PictureInfoActivity;
import com.galdavik.txflexapp.activities.PictureInfoActivity_MembersInjector;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.PlanningPictureController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.debug.views.DebugActivity;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.fragments.AlphaNumericEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.ChoiceFragment;
import com.galdavik.txflexapp.questionpath.fragments.DateTimeFragment;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application-wide component. Each nested factory builds a per-screen subcomponent that fills that
 * screen's fields from the shared providers held here.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * These providers are non-final and are read only when an inject method runs, so each must be
     * assigned before the first injection; an unassigned field is null and its get() throws
     * NullPointerException.
     */
    private Provider<IActivityController> provideActivityControllerProvider;
    private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;
    private Provider<IAtWorkScanDocumentController> provideAtWorkScanDocumentControllerProvider;
    private Provider<IAuthenticationController> provideAuthenticationControllerProvider;
    private Provider<IDocumentController> provideDocumentControllerProvider;
    private Provider<IDriveStateController> provideDriveStateControllerProvider;
    private Provider<IDriverController> provideDriverControllerProvider;
    private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;
    private Provider<IInstructionsetController> provideInstructionsetControllerProvider;
    private Provider<PermissionsController> providePermissionsControllerProvider;
    private Provider<PictureConfigurationController> providePictureConfigurationControllerProvider;
    private Provider<IPictureController> providePictureControllerProvider;
    private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;
    private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;
    private Provider<IPlanningController> providePlanningControllerProvider;
    private Provider<PlanningPictureController> providePlanningPictureControllerProvider;
    private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;
    private Provider<IRegistrationController> provideRegistrationControllerProvider;
    private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;
    private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

    /**
     * Subcomponent for DateTimeFragment. It sets only the fragment's Android injector and no
     * controllers.
     */
    private final class DateTimeFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent {
        /**
         * The activity or fragment passed here is not kept. The subcomponent holds no per-instance
         * state, and only inject() receives the object to fill.
         */
        private DateTimeFragmentSubcomponentImpl(DateTimeFragment fragment) {
        }

        @Override
        public void inject(DateTimeFragment fragment) {
            injectDateTimeFragment(fragment);
        }

        /**
         * Returns the same instance it was given. inject() discards this return value.
         */
        private DateTimeFragment injectDateTimeFragment(DateTimeFragment fragment) {
            // The fragment receives the component-wide dispatching injector, which it uses to
            // inject anything it hosts.
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment,
                    DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            return fragment;
        }
    }

    /**
     * Factory that the dispatching injector uses to create the DateTimeFragment subcomponent.
     */
    private final class DateTimeFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent create(DateTimeFragment fragment) {
            // A null fragment is rejected here, so a subcomponent is never built without a target.
            Preconditions.checkNotNull(fragment);
            return new DateTimeFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for ChoiceFragment. Like the other question-path fragments, it sets only the
     * Android injector.
     */
    private final class ChoiceFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent {
        private ChoiceFragmentSubcomponentImpl(ChoiceFragment fragment) {
        }

        @Override
        public void inject(ChoiceFragment fragment) {
            injectChoiceFragment(fragment);
        }

        private ChoiceFragment injectChoiceFragment(ChoiceFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment,
                    DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            return fragment;
        }
    }

    /**
     * Factory for the ChoiceFragment subcomponent. It rejects a null fragment.
     */
    private final class ChoiceFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent create(ChoiceFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChoiceFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for AlphaNumericEntryFragment. It sets only the Android injector.
     */
    private final class AlphaNumericEntryFragmentSubcomponentImpl
            implements
                    FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent {
        private AlphaNumericEntryFragmentSubcomponentImpl(AlphaNumericEntryFragment fragment) {
        }

        @Override
        public void inject(AlphaNumericEntryFragment fragment) {
            injectAlphaNumericEntryFragment(fragment);
        }

        private AlphaNumericEntryFragment injectAlphaNumericEntryFragment(
                AlphaNumericEntryFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment,
                    DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            return fragment;
        }
    }

    /**
     * Factory for the AlphaNumericEntryFragment subcomponent. It rejects a null fragment.
     */
    private final class AlphaNumericEntryFragmentSubcomponentFactory
            implements
                    FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent create(
                AlphaNumericEntryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AlphaNumericEntryFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for DebugActivity. It fills only the members declared by the shared base
     * activities, with no screen-specific controllers.
     */
    private final class DebugActivitySubcomponentImpl
            implements ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent {
        private DebugActivitySubcomponentImpl(DebugActivity activity) {
        }

        @Override
        public void inject(DebugActivity activity) {
            injectDebugActivity(activity);
        }

        /**
         * Members are set from the outermost base upward: the dispatching injector first, then
         * BaseBaseActivity fields, then BaseActivity fields. Every field is filled before inject
         * returns, so the activity can rely on all of them as soon as injection completes.
         */
        private DebugActivity injectDebugActivity(DebugActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity,
                    DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            // Each get() is called once per injected activity. Whether two activities receive the
            // same controller depends on how the provider was built, not on this method.
            BaseBaseActivity_MembersInjector.injectAuthenticationController(activity,
                    DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(activity,
                    DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectActivityController(activity,
                    DaggerApplicationComponent.this.provideActivityControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectAlarmUpdateController(activity,
                    DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDriverController(activity,
                    DaggerApplicationComponent.this.provideDriverControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectWhatHappensController(activity,
                    DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDocumentController(activity,
                    DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectPermissionsController(activity,
                    DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
            // The presenter comes from a method of this component rather than from one of the
            // provider fields above.
            BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(activity,
                    DaggerApplicationComponent.this.getBaseActivityPresenter());
            BaseBaseActivity_MembersInjector.injectInstructionsetController(activity,
                    DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(activity,
                    DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider
                            .get());
            BaseBaseActivity_MembersInjector.injectRegistrationController(activity,
                    DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDriveStateController(activity,
                    DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
            // BaseActivity adds these two controllers on top of the BaseBaseActivity set.
            BaseActivity_MembersInjector.injectRegistrationHistoryController(activity,
                    DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider
                            .get());
            BaseActivity_MembersInjector.injectGeofencePlanningController(activity,
                    DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            return activity;
        }
    }

    /**
     * Factory for the DebugActivity subcomponent.
     */
    private final class DebugActivitySubcomponentFactory
            implements ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent.Factory {
        @Override
        public ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent create(
                DebugActivity activity) {
            // A null activity is rejected here, before any subcomponent exists.
            Preconditions.checkNotNull(activity);
            return new DebugActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Subcomponent for PictureInfoActivity. It fills the shared base-activity members plus three
     * screen-specific controllers.
     */
    private final class PictureInfoActivitySubcomponentImpl
            implements ActivityModuleBase_ConPictureInfoActivity.PictureInfoActivitySubcomponent {
        private PictureInfoActivitySubcomponentImpl(PictureInfoActivity activity) {
        }

        @Override
        public void inject(PictureInfoActivity activity) {
            injectPictureInfoActivity(activity);
        }

        /**
         * The base-activity steps match those in the other activity subcomponents. A controller
         * added to a base class must be added to every one of these methods, or that activity is
         * left with an unset field.
         */
        private PictureInfoActivity injectPictureInfoActivity(PictureInfoActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity,
                    DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            BaseBaseActivity_MembersInjector.injectAuthenticationController(activity,
                    DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(activity,
                    DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectActivityController(activity,
                    DaggerApplicationComponent.this.provideActivityControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectAlarmUpdateController(activity,
                    DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDriverController(activity,
                    DaggerApplicationComponent.this.provideDriverControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectWhatHappensController(activity,
                    DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDocumentController(activity,
                    DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectPermissionsController(activity,
                    DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(activity,
                    DaggerApplicationComponent.this.getBaseActivityPresenter());
            BaseBaseActivity_MembersInjector.injectInstructionsetController(activity,
                    DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(activity,
                    DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider
                            .get());
            BaseBaseActivity_MembersInjector.injectRegistrationController(activity,
                    DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDriveStateController(activity,
                    DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
            BaseActivity_MembersInjector.injectRegistrationHistoryController(activity,
                    DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider
                            .get());
            BaseActivity_MembersInjector.injectGeofencePlanningController(activity,
                    DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            // Screen-specific members are set last, once all inherited fields are already in
            // place.
            PictureInfoActivity_MembersInjector.injectPictureController(activity,
                    DaggerApplicationComponent.this.providePictureControllerProvider.get());
            PictureInfoActivity_MembersInjector.injectAtWorkScanDocumentController(activity,
                    DaggerApplicationComponent.this.provideAtWorkScanDocumentControllerProvider
                            .get());
            PictureInfoActivity_MembersInjector.injectPlanningontroller(activity,
                    DaggerApplicationComponent.this.providePlanningControllerProvider.get());
            return activity;
        }
    }

    /**
     * Factory for the PictureInfoActivity subcomponent. It rejects a null activity.
     */
    private final class PictureInfoActivitySubcomponentFactory
            implements ActivityModuleBase_ConPictureInfoActivity.PictureInfoActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ConPictureInfoActivity.PictureInfoActivitySubcomponent create(
                PictureInfoActivity activity) {
            Preconditions.checkNotNull(activity);
            return new PictureInfoActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Subcomponent for DocScannerGalleryActivity. It fills the shared base-activity members plus
     * six gallery-specific controllers.
     */
    private final class DocScannerGalleryActivitySubcomponentImpl
            implements
                    ActivityModuleBase_ConDocScannerGalleryActivity.DocScannerGalleryActivitySubcomponent {
        private DocScannerGalleryActivitySubcomponentImpl(DocScannerGalleryActivity activity) {
        }

        @Override
        public void inject(DocScannerGalleryActivity activity) {
            injectDocScannerGalleryActivity(activity);
        }

        /**
         * Uses the same base-activity sequence as PictureInfoActivity and DebugActivity. Keep all
         * three in step when base members change.
         */
        private DocScannerGalleryActivity injectDocScannerGalleryActivity(
                DocScannerGalleryActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity,
                    DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            BaseBaseActivity_MembersInjector.injectAuthenticationController(activity,
                    DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(activity,
                    DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectActivityController(activity,
                    DaggerApplicationComponent.this.provideActivityControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectAlarmUpdateController(activity,
                    DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDriverController(activity,
                    DaggerApplicationComponent.this.provideDriverControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectWhatHappensController(activity,
                    DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDocumentController(activity,
                    DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectPermissionsController(activity,
                    DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(activity,
                    DaggerApplicationComponent.this.getBaseActivityPresenter());
            BaseBaseActivity_MembersInjector.injectInstructionsetController(activity,
                    DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(activity,
                    DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider
                            .get());
            BaseBaseActivity_MembersInjector.injectRegistrationController(activity,
                    DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
            BaseBaseActivity_MembersInjector.injectDriveStateController(activity,
                    DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
            BaseActivity_MembersInjector.injectRegistrationHistoryController(activity,
                    DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider
                            .get());
            BaseActivity_MembersInjector.injectGeofencePlanningController(activity,
                    DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            // The planning and picture controllers here come from the same providers
            // PictureInfoActivity uses.
            DocScannerGalleryActivity_MembersInjector.injectPlanningController(activity,
                    DaggerApplicationComponent.this.providePlanningControllerProvider.get());
            DocScannerGalleryActivity_MembersInjector.injectPlanningChangedEventController(activity,
                    DaggerApplicationComponent.this.providePlanningChangedEventControllerProvider
                            .get());
            DocScannerGalleryActivity_MembersInjector.injectPictureController(activity,
                    DaggerApplicationComponent.this.providePictureControllerProvider.get());
            DocScannerGalleryActivity_MembersInjector.injectPlanningPictureController(activity,
                    DaggerApplicationComponent.this.providePlanningPictureControllerProvider.get());
            DocScannerGalleryActivity_MembersInjector.injectAtWorkScanDocumentController(activity,
                    DaggerApplicationComponent.this.provideAtWorkScanDocumentControllerProvider
                            .get());
            // The picture configuration controller is injected only into this activity among those
            // shown.
            DocScannerGalleryActivity_MembersInjector.injectPictureConfigurationController(
                    activity,
                    DaggerApplicationComponent.this.providePictureConfigurationControllerProvider
                            .get());
            return activity;
        }
    }

    /**
     * Factory for the DocScannerGalleryActivity subcomponent. It rejects a null activity.
     */
    private final class DocScannerGalleryActivitySubcomponentFactory
            implements
                    ActivityModuleBase_ConDocScannerGalleryActivity.DocScannerGalleryActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ConDocScannerGalleryActivity.DocScannerGalleryActivitySubcomponent create(
                DocScannerGalleryActivity activity) {
            Preconditions.checkNotNull(activity);
            return new DocScannerGalleryActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Subcomponent for CustomCameraActivity. Its inject() forwards to a member-injection method of
     * the same name, as the others do.
     */
    private final class CustomCameraActivitySubcomponentImpl
            implements ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent {
        private CustomCameraActivitySubcomponentImpl(CustomCameraActivity activity) {
        }

        @Override
        public void inject(CustomCameraActivity activity) {
            injectCustomCameraActivity(activity);
        }
    }

}
