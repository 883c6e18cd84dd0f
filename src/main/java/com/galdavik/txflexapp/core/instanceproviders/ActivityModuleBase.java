/*
 * Declares, for Dagger's Android support, one injector for each screen activity the app injects,
 * so each listed activity can receive its dependencies. Every abstract method takes no arguments
 * and is never called. The @ContributesAndroidInjector annotation makes Dagger build a
 * subcomponent for the returned activity type and add that subcomponent's factory to a map keyed
 * by the activity class. When an activity is injected, its class is looked up in that map, a
 * subcomponent is created for the instance and its members are injected. The class holds no state,
 * and the order of the methods has no effect.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.BluetoothOffActivity;
import com.galdavik.txflexapp.activities.ColorSettingActivity;
import com.galdavik.txflexapp.activities.CustomCameraActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.DocumentMasterActivity;
import com.galdavik.txflexapp.activities.EcoAssistantActivity;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.FunctionSettingActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.activities.LanguageSettingActivity;
import com.galdavik.txflexapp.activities.MandatoryBlockActivity;
import com.galdavik.txflexapp.activities.NfcOffActivity;
import com.galdavik.txflexapp.activities.PairingActivity;
import com.galdavik.txflexapp.activities.PermissionsActivity;
import com.galdavik.txflexapp.activities.PictureInfoActivity;
import com.galdavik.txflexapp.activities.PictureResizeSettingActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.RDDActivity;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity;
import com.galdavik.txflexapp.activities.ServiceTimesActivity;
import com.galdavik.txflexapp.activities.SettingActivity;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.activities.TextmessagesNewActivity;
import com.galdavik.txflexapp.activities.TrailerScanningActivity;
import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;
import com.galdavik.txflexapp.planning.views.activities.DedicatedJobScanning;
import com.galdavik.txflexapp.planning.views.activities.DedicatedProductScanning;
import com.galdavik.txflexapp.planning.views.activities.JobLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.JobListScreen;
import com.galdavik.txflexapp.planning.views.activities.JobScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningItemDetailActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.planning.views.activities.PlanningScanDocumentActivity;
import com.galdavik.txflexapp.planning.views.activities.ProductLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.ProductListScreen;
import com.galdavik.txflexapp.planning.views.activities.ProductScanning;
import app.melvinix.BarcodeScanningActivity;
import com.galdavik.txflexapp.planning.views.activities.SetPictureEditDocumentActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureCaptureActivity;
import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import com.galdavik.txflexapp.planning.views.activities.SpecialPalletActivity;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;

import dagger.android.ContributesAndroidInjector;

/**
 * Abstract with no fields, so Dagger only reads its annotated methods. ActivityModule extends it
 * and adds DebugActivity, so bindings added here also reach that module.
 */
@dagger.Module
public abstract class ActivityModuleBase {

    /**
     * Each such method must be abstract and take no parameters. Dagger builds a subcomponent for
     * the return type and a companion module, here
     * ActivityModuleBase_ContributeAlarmClockActivity, that binds its factory under
     * AlarmClockActivity.class.
     */
    @ContributesAndroidInjector
    abstract AlarmClockActivity contributeAlarmClockActivity();
    /**
     * Only the return type picks the activity. This one is imported from the documentscanning
     * subpackage, so a same-named class elsewhere would not be bound.
     */
    @ContributesAndroidInjector
    abstract AtWorkScanDocumentActivity contributeAtWorkScanDocumentActivity();
    @ContributesAndroidInjector
    abstract BluetoothOffActivity contributeBluetoothOffActivity();
    @ContributesAndroidInjector
    abstract ColorSettingActivity contributeColorSettingActivity();
    @ContributesAndroidInjector
    abstract CustomCameraActivity contributeCustomCameraActivity();
    /**
     * The method name starts with con instead of contribute, so its companion module is
     * ActivityModuleBase_ConDocScannerGalleryActivity. Renaming the method renames that module.
     */
    @ContributesAndroidInjector
    abstract DocScannerGalleryActivity conDocScannerGalleryActivity();
    @ContributesAndroidInjector
    abstract DocumentMasterActivity             contributeDocumentMasterActivity();
    @ContributesAndroidInjector
    abstract EcoAssistantActivity contributeEcoAssistantActivity();
    @ContributesAndroidInjector
    abstract ExtraInfoActivity contributeExtraInfoActivity();
    @ContributesAndroidInjector
    abstract FunctionSettingActivity contributeFunctionSettingActivity();
    /**
     * HomeActivity is imported from home.views.activities, not from the activities package that
     * most of the other ordinary screens come from.
     */
    @ContributesAndroidInjector
    abstract HomeActivity contributeHomeActivity();
    @ContributesAndroidInjector
    abstract LanguageSettingActivity contributeLanguageSettingActivity();
    @ContributesAndroidInjector
    abstract MandatoryBlockActivity contributeMandatoryBlockActivity();
    @ContributesAndroidInjector
    abstract NfcOffActivity contributeNfcOffActivity();
    @ContributesAndroidInjector
    abstract PairingActivity contributePairingActivity();
    @ContributesAndroidInjector
    abstract PermissionsActivity contributePermissionsActivity();
    /**
     * Like the gallery method above, this uses the con prefix, which gives the companion module
     * ActivityModuleBase_ConPictureInfoActivity.
     */
    @ContributesAndroidInjector
    abstract PictureInfoActivity conPictureInfoActivity();
    @ContributesAndroidInjector
    abstract PictureResizeSettingActivity contributePictureResizeSettingActivity();
    @ContributesAndroidInjector
    abstract PicturesGalleryActivity             contributePicturesGalleryActivity();
    @ContributesAndroidInjector
    abstract PicturesGalleryPreview             contributePicturesGalleryPreview();
    /**
     * The return type must be a type Dagger's Android support can inject, such as an activity.
     * Dagger checks this when it processes the module.
     */
    @ContributesAndroidInjector
    abstract Popup contributePopup();
    @ContributesAndroidInjector
    abstract RDDActivity contributeRDDActivity();
    @ContributesAndroidInjector
    abstract ScanDocumentDetailActivity contributeScanDocumentDetailActivity();
    @ContributesAndroidInjector
    abstract ScanDocumentOverviewActivity contributeScanDocumentOverviewActivity();
    @ContributesAndroidInjector
    abstract ServiceTimesActivity contributeServiceTimesActivity();
    @ContributesAndroidInjector
    abstract SettingActivity contributeSettingActivity();
    @ContributesAndroidInjector
    abstract TextmessagesActivity contributeTextmessagesActivity();
    /**
     * TextmessagesActivity and TextmessagesNewActivity are separate classes, so each needs its own
     * method; one binding cannot cover the other.
     */
    @ContributesAndroidInjector
    abstract TextmessagesNewActivity            contributeTextmessagesNewActivity();
    @ContributesAndroidInjector
    abstract TrailerScanningActivity contributeTrailerScanningActivity();
    /**
     * Comes from the activitymanagement package and is the last of the ordinary screens before the
     * question path section.
     */
    @ContributesAndroidInjector
    abstract UnplannedActivitiesActivity contributeUnplannedActivitiesActivity();

    /****************************************************************************************/
    /**************  End normal screens section                               ****************/
    /****************************************************************************************/


    /********************************************************************************************/
    /************   Start Questionpath Section                           ******************/
    /********************************************************************************************/
    @ContributesAndroidInjector
    abstract LoginLogoutQuestionPathActivity    contributeLoginLogoutQuestionPathActivity();
    @ContributesAndroidInjector
    abstract QuestionPathActivity               contributeQuestionPathActivity();
    /**
     * None of these methods carries a scope annotation, so the subcomponents are unscoped and a
     * new one is built for every activity instance that is injected.
     */
    @ContributesAndroidInjector
    abstract PlanningQuestionPathActivity       contributePlanningQuestionPathActivity();
    /********************************************************************************************/
    /************   End Questionpath Section                           ******************/
/*********************************************************************************************/


    /********************************************************************************************/
    /************   Start Planning Section                           ******************/
    /********************************************************************************************/
    @ContributesAndroidInjector
    abstract DedicatedJobScanning               contributeDedicatedJobScanning();
    /**
     * Each planning screen needs its own method, because the injector map is keyed by the exact
     * class returned and a subclass would not be found under its parent's key.
     */
    @ContributesAndroidInjector
    abstract DedicatedProductScanning           contributeDedicatedProductScanning();
    @ContributesAndroidInjector
    abstract JobListScreen                      contributeJobListScreen();
    @ContributesAndroidInjector
    abstract ProductListScreen                  contributeProductListScreen();
    /**
     * The method name does not match PlanningScanDocumentActivity. Dagger uses the name only for
     * the companion module, ActivityModuleBase_ContributePlanningDocScannerActivity.
     */
    @ContributesAndroidInjector
    abstract PlanningScanDocumentActivity       contributePlanningDocScannerActivity();
    @ContributesAndroidInjector
    abstract PlanningItemDetailActivity         contributePlanningItemDetailActivity();
    @ContributesAndroidInjector
    abstract PalletsActivityNew                 contributePalletsActivityNew();
    @ContributesAndroidInjector
    abstract PlanningOverview                   contributePlanningOverview();
    @ContributesAndroidInjector
    abstract SetPictureEditDocumentActivity     contributeSetPictureEditDocumentActivity();
    @ContributesAndroidInjector
    abstract SignatureCaptureActivity           contributeSignatureCaptureActivity();
    @ContributesAndroidInjector
    abstract SignaturePopUpActivity             contributeSignaturePopUpActivity();
    @ContributesAndroidInjector
    abstract SignatureSummary                   contributeSignatureSummary();
    @ContributesAndroidInjector
    abstract PalletScanning                     contributePalletScanning();
    @ContributesAndroidInjector
    abstract ProductScanning                    contributeProductScanning();
    /**
     * BarcodeScanningActivity is imported from app.melvinix, outside the app's own packages, yet
     * it is bound here like the rest; its method is named contributeScanningActivity.
     */
    @ContributesAndroidInjector
    abstract BarcodeScanningActivity            contributeScanningActivity();
    @ContributesAndroidInjector
    abstract JobScanning                        contributeJobScanning();
    @ContributesAndroidInjector
    abstract JobLandingActivity                 contributeJobLandingActivity();
    @ContributesAndroidInjector
    abstract PlaceLandingActivity               contributePlaceLandingActivity();
    @ContributesAndroidInjector
    abstract ProductLandingActivity             contributeProductLandingActivity();
    /**
     * Adding a screen means adding one more method like these. Returning the same activity from
     * two methods would put two factories under one ClassKey, which Dagger rejects at build time.
     */
    @ContributesAndroidInjector
    abstract SpecialPalletActivity              contributeSpecialPalletActivity();
    /********************************************************************************************/
    /************   End Planning Section                           ******************/
/*********************************************************************************************/



}
