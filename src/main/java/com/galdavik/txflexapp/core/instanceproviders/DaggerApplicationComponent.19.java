package com.galdavik.txflexapp.core.instanceproviders;

import androidx.fragment.app.Fragment;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview;
import com.galdavik.txflexapp.activities.documentscanning.BaseScanDocumentActivity_MembersInjector;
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
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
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
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.PlanningItemDetailActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningLandingActivity_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.PlanningScanDocumentActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningScanDocumentActivity_MembersInjector;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

/**
 * Holds one Provider per controller type, and every subcomponent below reads these fields through
 * DaggerApplicationComponent.this. Each field must be assigned before any subcomponent's inject
 * runs, because an unassigned field makes the matching get() call throw a NullPointerException
 * partway through injection.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    private Provider<IActivityController> provideActivityControllerProvider;
    private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;
    private Provider<IAuthenticationController> provideAuthenticationControllerProvider;
    private Provider<IDocumentController> provideDocumentControllerProvider;
    private Provider<IDriveStateController> provideDriveStateControllerProvider;
    private Provider<IDriverController> provideDriverControllerProvider;
    private Provider<IFeatureController> provideFeatureControllerProvider;
    private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;
    private Provider<IInstructionsetController> provideInstructionsetControllerProvider;
    private Provider<PermissionsController> providePermissionsControllerProvider;
    private Provider<PictureConfigurationController> providePictureConfigurationControllerProvider;
    private Provider<IPictureController> providePictureControllerProvider;
    private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;
    private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;
    private Provider<IPlanningController> providePlanningControllerProvider;
    private Provider<IPlanningEntryController> providePlanningEntryControllerProvider;
    private Provider<IPlanningScanDocumentController> providePlanningScanDocumentControllerProvider;
    private Provider<IPlanningStatusController> providePlanningStatusControllerProvider;
    private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;
    private Provider<IRegistrationController> provideRegistrationControllerProvider;
    private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;
    private Provider<IScanController> provideScanControllerProvider;
    private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

    private final class PlanningOverviewSubcomponentFactory
            implements ActivityModuleBase_ContributePlanningOverview.PlanningOverviewSubcomponent
                    .Factory {
        @Override
        public ActivityModuleBase_ContributePlanningOverview.PlanningOverviewSubcomponent create(
                PlanningOverview overview) {
            // Rejects a null activity with a NullPointerException before a subcomponent is built.
            // The activity is only checked here and is not kept.
            Preconditions.checkNotNull(overview);
            return new PlanningOverviewSubcomponentImpl(overview);
        }
    }

    /**
     * Keeps no state of its own. The constructor discards the activity it is given, and every
     * value injected later comes from the outer component's providers at the moment inject is
     * called.
     */
    private final class PlanningOverviewSubcomponentImpl
            implements ActivityModuleBase_ContributePlanningOverview.PlanningOverviewSubcomponent {
        private PlanningOverviewSubcomponentImpl(PlanningOverview overview) {}

        /**
         * Fills the activity in a fixed order: the Android injector, then the BaseBaseActivity
         * members, then BaseActivity, then PlanningOverview. QuestionPathFeedbackController,
         * InstructionsetController and GeofencePlanningController are each set twice through
         * different injectors. Each set uses its own get() call, so whether both fields hold the
         * same object depends on the provider's scope, not on this method.
         */
        private PlanningOverview injectPlanningOverview(PlanningOverview instance) {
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
            // The presenter comes from a method call on the outer component rather than from a
            // provider field. That call runs once for every activity injected.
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
                    instance,
                    DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
            BaseActivity_MembersInjector.injectGeofencePlanningController(
                    instance,
                    DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            PlanningOverview_MembersInjector.injectPlanningController(
                    instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
            PlanningOverview_MembersInjector.injectPlanningStatusController(
                    instance,
                    DaggerApplicationComponent.this.providePlanningStatusControllerProvider.get());
            PlanningOverview_MembersInjector.injectPictureController(
                    instance, DaggerApplicationComponent.this.providePictureControllerProvider.get());
            PlanningOverview_MembersInjector.injectQuestionPathFeedbackController(
                    instance, DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
            PlanningOverview_MembersInjector.injectInstructionsetController(
                    instance, DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
            // Like the base presenter above, this is fetched by a method call each time an
            // overview is injected.
            PlanningOverview_MembersInjector.injectPresenter(
                    instance, DaggerApplicationComponent.this.getBasePlanningOverviewPresenter());
            PlanningOverview_MembersInjector.injectGeofencePlanningController(
                    instance,
                    DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            // Returns the same object that was passed in, now with its fields filled.
            return instance;
        }

        /**
         * Works on the given object in place. Calling it again on the same activity overwrites
         * every field with the result of a new get() call.
         */
        @Override
        public void inject(PlanningOverview overview) {
            injectPlanningOverview(overview);
        }
    }

    private final class PlanningItemDetailActivitySubcomponentFactory
            implements ActivityModuleBase_ContributePlanningItemDetailActivity
                    .PlanningItemDetailActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributePlanningItemDetailActivity
                .PlanningItemDetailActivitySubcomponent
                create(PlanningItemDetailActivity activity) {
            // A null activity fails here with a NullPointerException, not later inside injection.
            Preconditions.checkNotNull(activity);
            return new PlanningItemDetailActivitySubcomponentImpl(activity);
        }
    }

    private final class PlanningItemDetailActivitySubcomponentImpl
            implements ActivityModuleBase_ContributePlanningItemDetailActivity
                    .PlanningItemDetailActivitySubcomponent {
        private PlanningItemDetailActivitySubcomponentImpl(PlanningItemDetailActivity activity) {}

        /**
         * Builds a new DispatchingAndroidInjector on every call, so each injected activity gets
         * its own instance. Fragment factories come only from the class-keyed map. The second,
         * string-keyed map is always empty, so no fragment is found by name.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newInstance(
                    getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
                    Collections.emptyMap());
        }

        /**
         * This activity takes a smaller set than the others. It gets no DaggerAppCompatActivity
         * Android injector and receives a fragment injector instead. Only five
         * BaseFragmentBaseActivity members and one FragmentBaseActivity member are set, so a
         * controller added to BaseBaseActivity is not delivered here.
         */
        private PlanningItemDetailActivity injectPlanningItemDetailActivity(
                PlanningItemDetailActivity instance) {
            BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(
                    instance, DaggerApplicationComponent.this.getBaseActivityPresenter());
            BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(
                    instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentBaseActivity_MembersInjector.injectActivityController(
                    instance, DaggerApplicationComponent.this.provideActivityControllerProvider.get());
            BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(
                    instance, DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
            BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(
                    instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
            FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(
                    instance,
                    DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            return instance;
        }

        /**
         * Injects in place and returns nothing. Injecting a second time replaces the fragment
         * injector with a new one.
         */
        @Override
        public void inject(PlanningItemDetailActivity activity) {
            injectPlanningItemDetailActivity(activity);
        }
    }

    private final class PlanningScanDocumentActivitySubcomponentFactory
            implements ActivityModuleBase_ContributePlanningDocScannerActivity
                    .PlanningScanDocumentActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributePlanningDocScannerActivity
                .PlanningScanDocumentActivitySubcomponent
                create(PlanningScanDocumentActivity activity) {
            // A null activity fails here with a NullPointerException, before any provider is
            // touched.
            Preconditions.checkNotNull(activity);
            return new PlanningScanDocumentActivitySubcomponentImpl(activity);
        }
    }

    private final class PlanningScanDocumentActivitySubcomponentImpl
            implements ActivityModuleBase_ContributePlanningDocScannerActivity
                    .PlanningScanDocumentActivitySubcomponent {
        private PlanningScanDocumentActivitySubcomponentImpl(PlanningScanDocumentActivity activity) {}

        /**
         * Order runs from the base members through BaseScanDocumentActivity's picture controllers
         * to this activity's own three. PictureConfigurationController is used only here and in no
         * other subcomponent shown.
         */
        private PlanningScanDocumentActivity injectPlanningScanDocumentActivity(
                PlanningScanDocumentActivity instance) {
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
                    instance,
                    DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
            BaseActivity_MembersInjector.injectGeofencePlanningController(
                    instance,
                    DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            BaseScanDocumentActivity_MembersInjector.injectPictureController(
                    instance, DaggerApplicationComponent.this.providePictureControllerProvider.get());
            BaseScanDocumentActivity_MembersInjector.injectPictureConfigurationController(
                    instance,
                    DaggerApplicationComponent.this.providePictureConfigurationControllerProvider.get());
            PlanningScanDocumentActivity_MembersInjector.injectPlanningEntryController(
                    instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
            PlanningScanDocumentActivity_MembersInjector.injectDocumentScanController(
                    instance,
                    DaggerApplicationComponent.this.providePlanningScanDocumentControllerProvider.get());
            PlanningScanDocumentActivity_MembersInjector.injectPlanningController(
                    instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
            return instance;
        }

        /**
         * Injects in place. Each call asks every provider again, so repeating it can replace
         * controllers that are not scoped.
         */
        @Override
        public void inject(PlanningScanDocumentActivity activity) {
            injectPlanningScanDocumentActivity(activity);
        }
    }

    private final class PlaceLandingActivitySubcomponentFactory
            implements ActivityModuleBase_ContributePlaceLandingActivity
                    .PlaceLandingActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributePlaceLandingActivity.PlaceLandingActivitySubcomponent
                create(PlaceLandingActivity activity) {
            // A null activity fails here with a NullPointerException. The subcomponent that is
            // built does not hold on to the activity.
            Preconditions.checkNotNull(activity);
            return new PlaceLandingActivitySubcomponentImpl(activity);
        }
    }

    private final class PlaceLandingActivitySubcomponentImpl
            implements ActivityModuleBase_ContributePlaceLandingActivity.PlaceLandingActivitySubcomponent {
        private PlaceLandingActivitySubcomponentImpl(PlaceLandingActivity activity) {}

        /**
         * Sets the PlanningLandingActivity members on this PlaceLandingActivity before its own
         * two. The WhatHappensController is set twice, once through BaseBaseActivity and once
         * through PlaceLandingActivity, and each set takes a separate get().
         */
        private PlaceLandingActivity injectPlaceLandingActivity(PlaceLandingActivity instance) {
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
                    instance,
                    DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
            BaseActivity_MembersInjector.injectGeofencePlanningController(
                    instance,
                    DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
            PlanningLandingActivity_MembersInjector.injectFeatureController(
                    instance, DaggerApplicationComponent.this.provideFeatureControllerProvider.get());
            PlanningLandingActivity_MembersInjector.injectPlanningScanDocumentController(
                    instance,
                    DaggerApplicationComponent.this.providePlanningScanDocumentControllerProvider.get());
            PlanningLandingActivity_MembersInjector.injectPlanningEntryController(
                    instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
            PlanningLandingActivity_MembersInjector.injectPictureController(
                    instance, DaggerApplicationComponent.this.providePictureControllerProvider.get());
            PlanningLandingActivity_MembersInjector.injectPlanningController(
                    instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
            PlanningLandingActivity_MembersInjector.injectPlanningChangedEventController(
                    instance,
                    DaggerApplicationComponent.this.providePlanningChangedEventControllerProvider.get());
            PlaceLandingActivity_MembersInjector.injectWhatHappensController(
                    instance, DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
            PlaceLandingActivity_MembersInjector.injectScanController(
                    instance, DaggerApplicationComponent.this.provideScanControllerProvider.get());
            return instance;
        }

        /**
         * Injects in place. A repeat call sets all the listed fields again from the providers.
         */
        @Override
        public void inject(PlaceLandingActivity activity) {
            injectPlaceLandingActivity(activity);
        }
    }

    /**
     * Stores nothing and ignores the preview passed to its constructor.
     */
    private final class PicturesGalleryPreviewSubcomponentImpl
            implements ActivityModuleBase_ContributePicturesGalleryPreview
                    .PicturesGalleryPreviewSubcomponent {
        private PicturesGalleryPreviewSubcomponentImpl(PicturesGalleryPreview preview) {}

        // The preview activity has no members to inject.
        @Override
        public void inject(PicturesGalleryPreview preview) {}
    }
}
