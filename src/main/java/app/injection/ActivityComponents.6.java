/*
 * Wires Dagger Android injection for the app's activities, fragments, parsers and helpers.
 * ActivityComponentImpl holds one raw provider per binding: its inject overloads send each target
 * to a type-specific helper, and its map method pairs each Android class with the provider of its
 * subcomponent factory, so a dispatching injector can pick a subcomponent at runtime. The factory
 * and builder classes turn one activity into a fresh subcomponent after a null check. The
 * subcomponent classes fill one fragment's fields from providers reached through the parent
 * component. Every nested type keeps the ActivityComponentImpl it was built with, whose provider
 * fields must be assigned before any injection or map call reads them.
 */
package app.injection;

import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.BluetoothOffActivity;
import com.galdavik.txflexapp.activities.ColorSettingActivity;
import com.galdavik.txflexapp.activities.CustomCameraActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.DocumentMasterActivity;
import com.galdavik.txflexapp.activities.EcoAssistantActivity;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.FunctionSettingActivity;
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
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.parsers.JsonParserStatusSynchronization;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriver;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriverResult;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriverResult_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriver_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageStatus;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageStatus_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageSync;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageSync_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserSettingsV4;
import com.galdavik.txflexapp.parsers.XmlParserSettingsV4_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserTrailerList;
import com.galdavik.txflexapp.parsers.XmlParserTrailerList_MembersInjector;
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
import com.galdavik.txflexapp.planning.views.activities.SetPictureEditDocumentActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureCaptureActivity;
import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import com.galdavik.txflexapp.planning.views.activities.SpecialPalletActivity;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathProcessor;
import com.galdavik.txflexapp.settings.ShareLogsActivity;
import controller.DocumentController;
import app.controller.FilterEngine;
import controller.SettingsController;
import controller.TrailerController;
import core.CoreHelper;
import core.CoreWorker;
import dagger.android.AndroidInjector;
import app.entry.AnomalyFragment;
import app.entry.BarcodeEntryFragment;
import app.entry.ChoiceFragment;
import app.entry.ChoiceVarFragment;
import app.entry.DateTimeFragment;
import app.entry.DocumentEntryFragment;
import app.entry.ExtraInfoEntryFragment;
import app.entry.HyperlinkEntryFragment;
import app.entry.PalletEntryFragment;
import app.entry.PictureEditEntryFragment;
import app.entry.PictureEditEntryInjector;
import app.entry.PictureEntryFragment;
import app.entry.PlaceEntryFragment;
import app.entry.PlanningBaseInjector;
import app.entry.PlanningLinkFragment;
import app.entry.ProductSpinnerFragment;
import app.entry.ProductSummaryFragment;
import app.entry.QuantityEntryFragment;
import app.entry.QuestionPathNotReadyFragment;
import app.entry.QuestionPathOverviewFragment;
import app.entry.ScanNfcEntryFragment;
import app.entry.SetDocumentEntryFragment;
import app.entry.SetPictureEntryFragment;
import app.entry.SetScanEntryFragment;
import app.entry.SignatureEntryFragment;
import app.entry.SignatureEntryFragmentBinder;
import app.entry.SpinnerQuestionFragment;
import app.entry.SpinnerQuestionFragmentInjector;
import app.entry.TextInputQuestionFragmentBase;
import app.entry.TrailerQuestionFragment;
import app.entry.UnsupportedEntryFragment;
import app.flex.FlexApplication;
import form.feedback.FormElementProcessor;
import app.fragments.DocumentDetailsFragment;
import app.fragments.DocumentListFragment;
import app.fragments.ExtraInfoListFragment;
import app.fragments.MessageDetailInjector;
import app.fragments.TextMessageDetailFragment;
import app.fragments.TextMessagesFragmentHelper;
import app.fragments.TextMessagesOverviewFragment;
import holder.DependencyHolder;
import holder.DependencyHolder_Factory;
import app.messages.MessageRepository;
import options.OptionsSource;
import overview.OverviewFragment;
import app.picture.PictureService;
import app.planning2.ItemMatcher;
import app.planning2.PlanningActionService;
import app.planning2.PlanningNotifier;
import planning.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import scanner.ScannerActivity;
import start.StartActivity;
import support.SupportHelper;
import tasks.TaskHelper;

import java.util.Map;

public abstract class ActivityComponents {

    /**
     * Builds the subcomponent for a login/logout question path activity. Each createSubcomponent
     * call makes a new LoginLogoutQuestionPathSubcomponentImpl, so nothing is cached and no
     * subcomponent is shared between two activity instances, even two of the same class.
     */
    public static final class LoginLogoutQuestionPathSubcomponentFactory implements LoginLogoutQuestionPathSubcomponent.Factory {
        /**
         * Parent component handed to each subcomponent this factory makes. It is final, so one
         * factory always feeds the same component and its providers.
         */
        public final ActivityComponentImpl activityComponentImpl;

        public LoginLogoutQuestionPathSubcomponentFactory(ActivityComponentImpl activityComponentImpl) {
            this.activityComponentImpl = activityComponentImpl;
        }

        /**
         * The activity goes through Preconditions.checkNotNull before the subcomponent is built, so that call runs
         * on every path into this factory.
         */
        public LoginLogoutQuestionPathSubcomponent createSubcomponent(LoginLogoutQuestionPathActivity activity) {
            dagger.internal.Preconditions.checkNotNull(activity);
            return new LoginLogoutQuestionPathSubcomponentImpl(activityComponentImpl, activity);
        }

        /**
         * Untyped entry point used through AndroidInjector.Factory. The cast runs before the null
         * check, so any object other than LoginLogoutQuestionPathActivity fails with
         * ClassCastException there. A null instance passes the cast and is then rejected inside
         * createSubcomponent.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((LoginLogoutQuestionPathActivity) instance);
        }
    }

    /**
     * Has the same shape as the login/logout factory but implements a Builder interface. It has no
     * setter steps: one createSubcomponent call, reached directly or through create, yields a new
     * PlanningItemDetailSubcomponentImpl bound to the stored parent component.
     */
    public static final class PlanningItemDetailSubcomponentBuilder implements PlanningItemDetailSubcomponent.Builder {
        /**
         * Parent component shared by every PlanningItemDetailSubcomponentImpl this builder
         * creates.
         */
        public final ActivityComponentImpl activityComponentImpl;

        public PlanningItemDetailSubcomponentBuilder(ActivityComponentImpl activityComponentImpl) {
            this.activityComponentImpl = activityComponentImpl;
        }

        /**
         * The activity is passed through Preconditions.checkNotNull before it reaches the subcomponent, the same as
         * in the login/logout factory.
         */
        public PlanningItemDetailSubcomponent createSubcomponent(PlanningItemDetailActivity activity) {
            dagger.internal.Preconditions.checkNotNull(activity);
            return new PlanningItemDetailSubcomponentImpl(activityComponentImpl, activity);
        }

        /**
         * The cast to PlanningItemDetailActivity throws ClassCastException for any other type. A
         * null instance passes the cast and is stopped by the null check in createSubcomponent.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((PlanningItemDetailActivity) instance);
        }
    }

    /**
     * Root component of this graph. Its provider fields are public and not final, so they are
     * assigned outside these methods. The inject helpers, the map method and dependencyHolder read
     * them only when called. A field that is still null at that point makes get() throw
     * NullPointerException, and makes the map's put throw too.
     */
    public static final class ActivityComponentImpl implements ActivityComponent {
        /**
         * Sixth argument of DependencyHolder. dependencyHolder passes it last, after the first to
         * fifth holder argument providers that are declared further down.
         */
        public dagger.internal.Provider sixthHolderArgumentProvider;
        /**
         * Each field ending in SubcomponentFactoryProvider is a value in
         * mapOfClassOfAndProviderOfAndroidInjectorFactoryOf, keyed by the Android class its name
         * starts with. The order of these declarations has no effect on the map's insertion order.
         */
        public dagger.internal.Provider mandatoryBlockActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider documentListFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider pairingActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider extraInfoListFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider palletsActivityNewSubcomponentFactoryProvider;
        public dagger.internal.Provider palletEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider palletScanningSubcomponentFactoryProvider;
        public dagger.internal.Provider overviewFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider pictureResizeSettingActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider planningLinkFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider picturesGalleryActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider productSpinnerFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider picturesGalleryPreviewSubcomponentFactoryProvider;
        public dagger.internal.Provider productSummaryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider placeLandingActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider quantityEntryFragmentSubcomponentFactoryProvider;
        /**
         * First DependencyHolder argument. Like the other holder argument providers, it is wrapped
         * lazily, so it is not resolved while the holder is being built.
         */
        public dagger.internal.Provider firstHolderArgumentProvider;
        public dagger.internal.Provider planningScanDocumentActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider questionPathNotReadyFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider planningItemDetailActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider questionPathOverviewFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider fourthHolderArgumentProvider;
        public dagger.internal.Provider planningOverviewSubcomponentFactoryProvider;
        public dagger.internal.Provider scanNfcEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider planningQuestionPathActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider setDocumentEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider popupSubcomponentFactoryProvider;
        public dagger.internal.Provider setPictureEntryFragmentSubcomponentFactoryProvider;
        /**
         * Read by injectXmlParserSettingsV4, and only after the document controller provider has
         * already been read.
         */
        public dagger.internal.Provider settingsControllerProvider;
        public dagger.internal.Provider productLandingActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider setScanEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider productListScreenSubcomponentFactoryProvider;
        public dagger.internal.Provider signatureEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider productScanningSubcomponentFactoryProvider;
        public dagger.internal.Provider textMessageDetailFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider questionPathActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider textMessagesOverviewFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider rddActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider spinnerQuestionFragmentSubcomponentFactoryProvider;
        /**
         * Source of the TrailerController that injectXmlParserTrailerList sets on the parser it
         * receives.
         */
        public dagger.internal.Provider trailerControllerProvider;
        public dagger.internal.Provider scanDocumentDetailActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider hyperlinkEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider scanDocumentOverviewActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider pictureEditEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider scannerActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider choiceVarFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider serviceTimesActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider settingActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider signatureCaptureActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider signaturePopUpActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider signatureSummarySubcomponentFactoryProvider;
        public dagger.internal.Provider specialPalletActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider textmessagesActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider textmessagesNewActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider unplannedActivitiesActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider trailerScanningActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider loginLogoutQuestionPathActivitySubcomponentFactoryProvider;
        /**
         * Shared by the four text message parser helpers (driver, driver result, status, sync).
         * Each helper calls get() once per injection. The cast to MessageRepository throws
         * ClassCastException at that moment if the provider yields another type.
         */
        public dagger.internal.Provider messageRepositoryProvider;
        public dagger.internal.Provider nfcOffActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider setPictureEditDocumentActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider customCameraActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider docScannerGalleryActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider mainServiceSubcomponentFactoryProvider;
        public dagger.internal.Provider pictureInfoActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider fifthHolderArgumentProvider;
        public dagger.internal.Provider alarmClockActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider shareLogsActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider atWorkScanDocumentActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider startActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider bluetoothOffActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider homeActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider permissionsActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider anomalyFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider colorSettingActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider barcodeEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider secondHolderArgumentProvider;
        public dagger.internal.Provider dedicatedJobScanningSubcomponentFactoryProvider;
        public dagger.internal.Provider choiceFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider dedicatedProductScanningSubcomponentFactoryProvider;
        public dagger.internal.Provider dateTimeFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider documentMasterActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider documentEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider ecoAssistantActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider extraInfoEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider extraInfoActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider pictureEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider thirdHolderArgumentProvider;
        public dagger.internal.Provider functionSettingActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider placeEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider firstAdditionalProvider;
        /**
         * Read first by injectXmlParserSettingsV4. If its get() throws, the settings controller is
         * never read or set.
         */
        public dagger.internal.Provider documentControllerProvider;
        public dagger.internal.Provider jobLandingActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider textInputQuestionFragmentBaseSubcomponentFactoryProvider;
        public dagger.internal.Provider secondAdditionalProvider;
        public dagger.internal.Provider thirdAdditionalProvider;
        public dagger.internal.Provider jobListScreenSubcomponentFactoryProvider;
        public dagger.internal.Provider trailerQuestionFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider fourthAdditionalProvider;
        public dagger.internal.Provider fifthAdditionalProvider;
        public dagger.internal.Provider jobScanningSubcomponentFactoryProvider;
        public dagger.internal.Provider unsupportedEntryFragmentSubcomponentFactoryProvider;
        public dagger.internal.Provider sixthAdditionalProvider;
        public dagger.internal.Provider seventhAdditionalProvider;
        public dagger.internal.Provider languageSettingActivitySubcomponentFactoryProvider;
        public dagger.internal.Provider documentDetailsFragmentSubcomponentFactoryProvider;

        /**
         * Overloads are chosen by the argument's static type. A CoreWorker held in an Object
         * variable reaches inject(Object) instead and fails that method's cast.
         */
        @Override
        public void inject(CoreWorker worker) {
            injectCoreWorker(worker);
        }

        @Override
        public void inject(QuestionPathProcessor processor) {
            injectQuestionPathProcessor(processor);
        }

        /**
         * Sets the repository and returns the same instance it received, so a caller can inject
         * and use it in one expression. The void inject overload below throws this return value
         * away.
         */
        public final JsonParserTextMessageDriver injectJsonParserTextMessageDriver(JsonParserTextMessageDriver driver) {
            JsonParserTextMessageDriver_MembersInjector.injectTextMessageController(driver, (MessageRepository) messageRepositoryProvider.get());
            return driver;
        }

        /**
         * Two lookups, in a fixed order: the document controller first, then the settings
         * controller. If the second get() throws, the parser is left with only the document
         * controller set.
         */
        public final XmlParserSettingsV4 injectXmlParserSettingsV4(XmlParserSettingsV4 parser) {
            XmlParserSettingsV4_MembersInjector.injectDocumentController(parser, (DocumentController) documentControllerProvider.get());
            XmlParserSettingsV4_MembersInjector.injectSettingsController(parser, (SettingsController) settingsControllerProvider.get());
            return parser;
        }

        /**
         * Only a FlexApplication is accepted. Any other object that falls to this overload,
         * including one of the other parameter types when its static type is Object, throws
         * ClassCastException.
         */
        @Override
        public void inject(Object instance) {
            injectFlexApplication((FlexApplication) instance);
        }

        @Override
        public void inject(CoreHelper helper) {
            injectCoreHelper(helper);
        }

        /**
         * Same pattern as the driver parser: one repository get() per call, and the argument is
         * returned unchanged apart from that field.
         */
        public final JsonParserTextMessageDriverResult injectJsonParserTextMessageDriverResult(JsonParserTextMessageDriverResult result) {
            JsonParserTextMessageDriverResult_MembersInjector.injectTextMessageController(result, (MessageRepository) messageRepositoryProvider.get());
            return result;
        }

        /**
         * One trailer controller lookup per call. Injecting the same list twice calls get() twice
         * and sets the field again with whatever the provider returns the second time.
         */
        public final XmlParserTrailerList injectXmlParserTrailerList(XmlParserTrailerList list) {
            XmlParserTrailerList_MembersInjector.injectTrailerController(list, (TrailerController) trailerControllerProvider.get());
            return list;
        }

        @Override
        public void inject(SupportHelper helper) {
            injectSupportHelper(helper);
        }

        @Override
        public void inject(TaskHelper helper) {
            injectTaskHelper(helper);
        }

        /**
         * Gives status parsing the same MessageRepository provider as the driver, result and sync
         * parsers, so they all see the one binding.
         */
        public final JsonParserTextMessageStatus injectJsonParserTextMessageStatus(JsonParserTextMessageStatus status) {
            JsonParserTextMessageStatus_MembersInjector.injectTextMessageController(status, (MessageRepository) messageRepositoryProvider.get());
            return status;
        }

        // Maps each injectable Android class to the provider of its subcomponent factory.
        public final Map mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
            // Guava's builderWithExpectedSize only presizes, so a count other than 89 still
            // builds. build() throws IllegalArgumentException if a class appears twice, and put
            // throws NullPointerException on a null provider. A new map is built on every call. It
            // holds providers, so no subcomponent factory exists until some caller invokes get()
            // on one of them.
            return com.google.common.collect.ImmutableMap.builderWithExpectedSize(89).put(MainService.class, mainServiceSubcomponentFactoryProvider).put(AlarmClockActivity.class, alarmClockActivitySubcomponentFactoryProvider)
                    .put(AtWorkScanDocumentActivity.class, atWorkScanDocumentActivitySubcomponentFactoryProvider).put(BluetoothOffActivity.class, bluetoothOffActivitySubcomponentFactoryProvider)
                    .put(PermissionsActivity.class, permissionsActivitySubcomponentFactoryProvider).put(ColorSettingActivity.class, colorSettingActivitySubcomponentFactoryProvider)
                    .put(DedicatedJobScanning.class, dedicatedJobScanningSubcomponentFactoryProvider).put(DedicatedProductScanning.class, dedicatedProductScanningSubcomponentFactoryProvider)
                    .put(DocumentMasterActivity.class, documentMasterActivitySubcomponentFactoryProvider).put(EcoAssistantActivity.class, ecoAssistantActivitySubcomponentFactoryProvider)
                    .put(ExtraInfoActivity.class, extraInfoActivitySubcomponentFactoryProvider).put(FunctionSettingActivity.class, functionSettingActivitySubcomponentFactoryProvider).put(JobLandingActivity.class, jobLandingActivitySubcomponentFactoryProvider)
                    .put(JobListScreen.class, jobListScreenSubcomponentFactoryProvider).put(JobScanning.class, jobScanningSubcomponentFactoryProvider).put(LanguageSettingActivity.class, languageSettingActivitySubcomponentFactoryProvider)
                    .put(MandatoryBlockActivity.class, mandatoryBlockActivitySubcomponentFactoryProvider).put(PairingActivity.class, pairingActivitySubcomponentFactoryProvider).put(PalletsActivityNew.class, palletsActivityNewSubcomponentFactoryProvider)
                    .put(PalletScanning.class, palletScanningSubcomponentFactoryProvider).put(PictureResizeSettingActivity.class, pictureResizeSettingActivitySubcomponentFactoryProvider)
                    .put(PicturesGalleryActivity.class, picturesGalleryActivitySubcomponentFactoryProvider).put(PicturesGalleryPreview.class, picturesGalleryPreviewSubcomponentFactoryProvider)
                    .put(PlaceLandingActivity.class, placeLandingActivitySubcomponentFactoryProvider).put(PlanningScanDocumentActivity.class, planningScanDocumentActivitySubcomponentFactoryProvider)
                    .put(PlanningItemDetailActivity.class, planningItemDetailActivitySubcomponentFactoryProvider).put(PlanningOverview.class, planningOverviewSubcomponentFactoryProvider)
                    .put(PlanningQuestionPathActivity.class, planningQuestionPathActivitySubcomponentFactoryProvider).put(Popup.class, popupSubcomponentFactoryProvider).put(ProductLandingActivity.class, productLandingActivitySubcomponentFactoryProvider)
                    .put(ProductListScreen.class, productListScreenSubcomponentFactoryProvider).put(ProductScanning.class, productScanningSubcomponentFactoryProvider).put(QuestionPathActivity.class, questionPathActivitySubcomponentFactoryProvider)
                    .put(RDDActivity.class, rddActivitySubcomponentFactoryProvider).put(ScanDocumentDetailActivity.class, scanDocumentDetailActivitySubcomponentFactoryProvider)
                    .put(ScanDocumentOverviewActivity.class, scanDocumentOverviewActivitySubcomponentFactoryProvider).put(ScannerActivity.class, scannerActivitySubcomponentFactoryProvider).put(ServiceTimesActivity.class, serviceTimesActivitySubcomponentFactoryProvider)
                    .put(SettingActivity.class, settingActivitySubcomponentFactoryProvider).put(SignatureCaptureActivity.class, signatureCaptureActivitySubcomponentFactoryProvider)
                    .put(SignaturePopUpActivity.class, signaturePopUpActivitySubcomponentFactoryProvider).put(SignatureSummary.class, signatureSummarySubcomponentFactoryProvider)
                    .put(SpecialPalletActivity.class, specialPalletActivitySubcomponentFactoryProvider).put(TextmessagesActivity.class, textmessagesActivitySubcomponentFactoryProvider)
                    .put(TextmessagesNewActivity.class, textmessagesNewActivitySubcomponentFactoryProvider).put(UnplannedActivitiesActivity.class, unplannedActivitiesActivitySubcomponentFactoryProvider)
                    .put(TrailerScanningActivity.class, trailerScanningActivitySubcomponentFactoryProvider).put(LoginLogoutQuestionPathActivity.class, loginLogoutQuestionPathActivitySubcomponentFactoryProvider)
                    .put(NfcOffActivity.class, nfcOffActivitySubcomponentFactoryProvider).put(SetPictureEditDocumentActivity.class, setPictureEditDocumentActivitySubcomponentFactoryProvider)
                    .put(CustomCameraActivity.class, customCameraActivitySubcomponentFactoryProvider).put(DocScannerGalleryActivity.class, docScannerGalleryActivitySubcomponentFactoryProvider)
                    .put(PictureInfoActivity.class, pictureInfoActivitySubcomponentFactoryProvider).put(ShareLogsActivity.class, shareLogsActivitySubcomponentFactoryProvider).put(StartActivity.class, startActivitySubcomponentFactoryProvider)
                    .put(HomeActivity.class, homeActivitySubcomponentFactoryProvider).put(AnomalyFragment.class, anomalyFragmentSubcomponentFactoryProvider).put(BarcodeEntryFragment.class, barcodeEntryFragmentSubcomponentFactoryProvider).put(ChoiceFragment.class, choiceFragmentSubcomponentFactoryProvider)
                    .put(DateTimeFragment.class, dateTimeFragmentSubcomponentFactoryProvider).put(DocumentEntryFragment.class, documentEntryFragmentSubcomponentFactoryProvider).put(ExtraInfoEntryFragment.class, extraInfoEntryFragmentSubcomponentFactoryProvider).put(PictureEntryFragment.class, pictureEntryFragmentSubcomponentFactoryProvider).put(PlaceEntryFragment.class, placeEntryFragmentSubcomponentFactoryProvider)
                    .put(TextInputQuestionFragmentBase.class, textInputQuestionFragmentBaseSubcomponentFactoryProvider).put(TrailerQuestionFragment.class, trailerQuestionFragmentSubcomponentFactoryProvider).put(UnsupportedEntryFragment.class, unsupportedEntryFragmentSubcomponentFactoryProvider).put(DocumentDetailsFragment.class, documentDetailsFragmentSubcomponentFactoryProvider)
                    .put(DocumentListFragment.class, documentListFragmentSubcomponentFactoryProvider).put(ExtraInfoListFragment.class, extraInfoListFragmentSubcomponentFactoryProvider).put(PalletEntryFragment.class, palletEntryFragmentSubcomponentFactoryProvider).put(OverviewFragment.class, overviewFragmentSubcomponentFactoryProvider).put(PlanningLinkFragment.class, planningLinkFragmentSubcomponentFactoryProvider)
                    .put(ProductSpinnerFragment.class, productSpinnerFragmentSubcomponentFactoryProvider).put(ProductSummaryFragment.class, productSummaryFragmentSubcomponentFactoryProvider).put(QuantityEntryFragment.class, quantityEntryFragmentSubcomponentFactoryProvider).put(QuestionPathNotReadyFragment.class, questionPathNotReadyFragmentSubcomponentFactoryProvider)
                    .put(QuestionPathOverviewFragment.class, questionPathOverviewFragmentSubcomponentFactoryProvider).put(ScanNfcEntryFragment.class, scanNfcEntryFragmentSubcomponentFactoryProvider).put(SetDocumentEntryFragment.class, setDocumentEntryFragmentSubcomponentFactoryProvider).put(SetPictureEntryFragment.class, setPictureEntryFragmentSubcomponentFactoryProvider)
                    .put(SetScanEntryFragment.class, setScanEntryFragmentSubcomponentFactoryProvider).put(SignatureEntryFragment.class, signatureEntryFragmentSubcomponentFactoryProvider).put(TextMessageDetailFragment.class, textMessageDetailFragmentSubcomponentFactoryProvider).put(TextMessagesOverviewFragment.class, textMessagesOverviewFragmentSubcomponentFactoryProvider)
                    .put(SpinnerQuestionFragment.class, spinnerQuestionFragmentSubcomponentFactoryProvider).put(HyperlinkEntryFragment.class, hyperlinkEntryFragmentSubcomponentFactoryProvider).put(PictureEditEntryFragment.class, pictureEditEntryFragmentSubcomponentFactoryProvider).put(ChoiceVarFragment.class, choiceVarFragmentSubcomponentFactoryProvider).build();
        }

        /**
         * Typed overload for driver parsers. It delegates to the helper and ignores the returned
         * instance, because the caller already holds it.
         */
        @Override
        public void inject(JsonParserTextMessageDriver driver) {
            injectJsonParserTextMessageDriver(driver);
        }

        /**
         * Typed overload for the status synchronization parser. It delegates to
         * injectJsonParserStatusSynchronization, unlike the four text message parsers whose
         * helpers appear in this class.
         */
        @Override
        public void inject(JsonParserStatusSynchronization synchronization) {
            injectJsonParserStatusSynchronization(synchronization);
        }

        /**
         * Sync parser injection. As in the other text message helpers, a failing get() leaves the
         * repository field unset and propagates out of this call.
         */
        public final JsonParserTextMessageSync injectJsonParserTextMessageSync(JsonParserTextMessageSync sync) {
            JsonParserTextMessageSync_MembersInjector.injectTextMessageController(sync, (MessageRepository) messageRepositoryProvider.get());
            return sync;
        }

        /**
         * Each call creates a new DependencyHolder and then runs it through
         * injectDependencyHolder. DoubleCheck.lazy defers each provider's get() until the holder
         * first asks for that value, then caches it. Example: if the holder reads only its second
         * argument, twice, secondHolderArgumentProvider.get() runs once and the other five never
         * run.
         */
        public final DependencyHolder dependencyHolder() {
            return injectDependencyHolder(DependencyHolder_Factory.newInstance(dagger.internal.DoubleCheck.lazy(firstHolderArgumentProvider), dagger.internal.DoubleCheck.lazy(secondHolderArgumentProvider), dagger.internal.DoubleCheck.lazy(thirdHolderArgumentProvider), dagger.internal.DoubleCheck.lazy(fourthHolderArgumentProvider), dagger.internal.DoubleCheck.lazy(fifthHolderArgumentProvider), dagger.internal.DoubleCheck.lazy(sixthHolderArgumentProvider)));
        }
    }

    /**
     * Subcomponent for a single ChoiceVarFragment. It reads the parent's dispatching injector on
     * each injection instead of storing one.
     */
    public static final class BaseActivitySubcomponentImpl implements BaseActivitySubcomponent {
        /**
         * Self-reference that always equals this. It is final and set when the object is created.
         */
        public final BaseActivitySubcomponentImpl baseActivitySubcomponentImpl = this;
        /**
         * Parent component through which this subcomponent reaches the dispatching injector.
         */
        public final ActivityComponentImpl activityComponentImpl;

        public BaseActivitySubcomponentImpl(ActivityComponentImpl activityComponentImpl, ChoiceVarFragment fragment) {
            this.activityComponentImpl = activityComponentImpl;
        }

        /**
         * Typed entry point. The returned fragment is dropped, since it is the object passed in.
         */
        public void injectInstance(ChoiceVarFragment fragment) {
            injectChoiceVarFragment(fragment);
        }

        /**
         * Only the step through DaggerFragment_MembersInjector.injectAndroidInjector with the dispatching injector runs here, so
         * ChoiceVarFragment receives no other dependencies from this component.
         */
        public final ChoiceVarFragment injectChoiceVarFragment(ChoiceVarFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, ActivityComponentImpl.getDispatchingAndroidInjector(activityComponentImpl));
            return fragment;
        }

        /**
         * Untyped AndroidInjector entry. Any object other than ChoiceVarFragment throws
         * ClassCastException.
         */
        @Override
        public void inject(Object instance) {
            injectInstance((ChoiceVarFragment) instance);
        }
    }

    /**
     * Subcomponent for a single PictureEditEntryFragment. It fills both the planning base fields
     * and the picture editing fields.
     */
    public static final class DataActivitySubcomponentImpl implements DataActivitySubcomponent {
        /**
         * Self-reference that always equals this.
         */
        public final DataActivitySubcomponentImpl dataActivitySubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public DataActivitySubcomponentImpl(ActivityComponentImpl activityComponentImpl, PictureEditEntryFragment fragment) {
            this.activityComponentImpl = activityComponentImpl;
        }

        public void injectInstance(PictureEditEntryFragment fragment) {
            injectPictureEditEntryFragment(fragment);
        }

        /**
         * Six steps in a fixed order: the Android injector, three PlanningBaseInjector fields,
         * then the picture service and the planning notifier. Each get() runs at injection time.
         * If one throws, the fields set before it keep their values and the later ones are left
         * untouched.
         */
        public final PictureEditEntryFragment injectPictureEditEntryFragment(PictureEditEntryFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, ActivityComponentImpl.getDispatchingAndroidInjector(activityComponentImpl));
            PlanningBaseInjector.injectPlanningRepository(fragment, (PlanningRepository) ActivityComponentImpl.getPlanningRepositoryProvider(activityComponentImpl).get());
            PlanningBaseInjector.injectPlanningActionService(fragment, (PlanningActionService) ActivityComponentImpl.getPlanningActionServiceProvider(activityComponentImpl).get());
            PlanningBaseInjector.injectFormElementProcessor(fragment, (FormElementProcessor) ActivityComponentImpl.getFormElementProcessorProvider(activityComponentImpl).get());
            // The picture-specific fields come after the planning base fields, so both are filled
            // by the time the two picture setters run.
            PictureEditEntryInjector.injectPictureService(fragment, (PictureService) ActivityComponentImpl.getPictureServiceProvider(activityComponentImpl).get());
            PictureEditEntryInjector.injectPlanningNotifier(fragment, (PlanningNotifier) ActivityComponentImpl.getPlanningNotifierProvider(activityComponentImpl).get());
            return fragment;
        }

        /**
         * Casts to PictureEditEntryFragment, so any other type throws ClassCastException before
         * any field is set.
         */
        @Override
        public void inject(Object instance) {
            injectInstance((PictureEditEntryFragment) instance);
        }
    }

    /**
     * Serves only HyperlinkEntryFragment, which receives nothing beyond the call through DaggerFragment_MembersInjector.injectAndroidInjector.
     */
    public static final class HyperlinkEntrySubcomponentImpl implements HyperlinkEntrySubcomponent {
        /**
         * Self-reference that always equals this.
         */
        public final HyperlinkEntrySubcomponentImpl hyperlinkEntrySubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public HyperlinkEntrySubcomponentImpl(ActivityComponentImpl activityComponentImpl, HyperlinkEntryFragment fragment) {
            this.activityComponentImpl = activityComponentImpl;
        }

        /**
         * Typed entry that delegates to the helper and discards the returned fragment.
         */
        public void injectInstance(HyperlinkEntryFragment fragment) {
            injectHyperlinkEntryFragment(fragment);
        }

        public final HyperlinkEntryFragment injectHyperlinkEntryFragment(HyperlinkEntryFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, ActivityComponentImpl.getDispatchingAndroidInjector(activityComponentImpl));
            return fragment;
        }

        /**
         * Any object other than HyperlinkEntryFragment fails this cast with ClassCastException.
         */
        @Override
        public void inject(Object instance) {
            injectInstance((HyperlinkEntryFragment) instance);
        }
    }

    /**
     * Subcomponent for a single SpinnerQuestionFragment. It supplies the options source, the
     * planning repository and a request factory.
     */
    public static final class ExtendedActivitySubcomponentImpl implements ExtendedActivitySubcomponent {
        /**
         * Self-reference that always equals this.
         */
        public final ExtendedActivitySubcomponentImpl extendedActivitySubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public ExtendedActivitySubcomponentImpl(ActivityComponentImpl activityComponentImpl, SpinnerQuestionFragment fragment) {
            this.activityComponentImpl = activityComponentImpl;
        }

        public void injectInstance(SpinnerQuestionFragment fragment) {
            injectSpinnerQuestionFragment(fragment);
        }

        /**
         * Four steps per injection, and the planning repository is read only after the options
         * source has been set. A failure in any get() stops the sequence there.
         */
        public final SpinnerQuestionFragment injectSpinnerQuestionFragment(SpinnerQuestionFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, ActivityComponentImpl.getDispatchingAndroidInjector(activityComponentImpl));
            // The options source is the first value set after the common DaggerFragment_MembersInjector.injectAndroidInjector step.
            SpinnerQuestionFragmentInjector.injectOptionsSource(fragment, (OptionsSource) ActivityComponentImpl.getOptionsSourceProvider(activityComponentImpl).get());
            // The planning repository comes from the same parent provider that the planning base
            // fields of other fragments use.
            SpinnerQuestionFragmentInjector.injectRepository(fragment, (PlanningRepository) ActivityComponentImpl.getPlanningRepositoryProvider(activityComponentImpl).get());
            // The setter is named injectDataStore but receives a PlanningRequestFactory. The cast
            // fails with ClassCastException if the provider yields another type.
            SpinnerQuestionFragmentInjector.injectDataStore(fragment, (PlanningRequestFactory) ActivityComponentImpl.getPlanningRequestFactoryProvider(activityComponentImpl).get());
            return fragment;
        }

        /**
         * Casts to SpinnerQuestionFragment, and any other type throws ClassCastException.
         */
        @Override
        public void inject(Object instance) {
            injectInstance((SpinnerQuestionFragment) instance);
        }
    }

    /**
     * Subcomponent for a single TextMessagesOverviewFragment. It sets one message repository field
     * after the Android injector.
     */
    public static final class TextMessagesOverviewSubcomponentImpl implements TextMessagesOverviewSubcomponent {
        /**
         * Self-reference that always equals this.
         */
        public final TextMessagesOverviewSubcomponentImpl textMessagesOverviewSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public TextMessagesOverviewSubcomponentImpl(ActivityComponentImpl activityComponentImpl, TextMessagesOverviewFragment fragment) {
            this.activityComponentImpl = activityComponentImpl;
        }

        public void injectInstance(TextMessagesOverviewFragment fragment) {
            injectTextMessagesOverviewFragment(fragment);
        }

        /**
         * Two steps. The repository is set through TextMessagesFragmentHelper with the provider
         * that the text message parsers in ActivityComponentImpl also read.
         */
        public final TextMessagesOverviewFragment injectTextMessagesOverviewFragment(TextMessagesOverviewFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, ActivityComponentImpl.getDispatchingAndroidInjector(activityComponentImpl));
            TextMessagesFragmentHelper.setMessageRepository(fragment, (MessageRepository) ActivityComponentImpl.getMessageRepositoryProvider(activityComponentImpl).get());
            return fragment;
        }

        /**
         * Any object other than TextMessagesOverviewFragment throws ClassCastException here.
         */
        @Override
        public void inject(Object instance) {
            injectInstance((TextMessagesOverviewFragment) instance);
        }
    }

    /**
     * Subcomponent for a single TextMessageDetailFragment. Its only dependency besides the Android
     * injector is the message repository.
     */
    public static final class ImageSubcomponentImpl implements ImageSubcomponent {
        /**
         * Self-reference that always equals this.
         */
        public final ImageSubcomponentImpl imageSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public ImageSubcomponentImpl(ActivityComponentImpl activityComponentImpl, TextMessageDetailFragment fragment) {
            this.activityComponentImpl = activityComponentImpl;
        }

        public void injectInstance(TextMessageDetailFragment fragment) {
            injectTextMessageDetailFragment(fragment);
        }

        /**
         * Mirrors the overview fragment helper, but the repository is set through
         * MessageDetailInjector instead of TextMessagesFragmentHelper.
         */
        public final TextMessageDetailFragment injectTextMessageDetailFragment(TextMessageDetailFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, ActivityComponentImpl.getDispatchingAndroidInjector(activityComponentImpl));
            MessageDetailInjector.setMessageRepository(fragment, (MessageRepository) ActivityComponentImpl.getMessageRepositoryProvider(activityComponentImpl).get());
            return fragment;
        }

        /**
         * Casts to TextMessageDetailFragment, so any other type throws ClassCastException.
         */
        @Override
        public void inject(Object instance) {
            injectInstance((TextMessageDetailFragment) instance);
        }
    }

    /**
     * Subcomponent for a single SignatureEntryFragment. It combines the planning base fields with
     * two signature fields.
     */
    public static final class ResultActivitySubcomponentImpl implements ResultActivitySubcomponent {
        /**
         * Self-reference that always equals this.
         */
        public final ResultActivitySubcomponentImpl resultActivitySubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public ResultActivitySubcomponentImpl(ActivityComponentImpl activityComponentImpl, SignatureEntryFragment fragment) {
            this.activityComponentImpl = activityComponentImpl;
        }

        /**
         * Typed entry that runs the helper and ignores the returned fragment.
         */
        public void injectInstance(SignatureEntryFragment fragment) {
            injectSignatureEntryFragment(fragment);
        }

        /**
         * Sets the three planning base fields and then two signature fields, all after the common
         * DaggerFragment_MembersInjector.injectAndroidInjector step.
         */
        public final SignatureEntryFragment injectSignatureEntryFragment(SignatureEntryFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, ActivityComponentImpl.getDispatchingAndroidInjector(activityComponentImpl));
            PlanningBaseInjector.injectPlanningRepository(fragment, (PlanningRepository) ActivityComponentImpl.getPlanningRepositoryProvider(activityComponentImpl).get());
            PlanningBaseInjector.injectPlanningActionService(fragment, (PlanningActionService) ActivityComponentImpl.getPlanningActionServiceProvider(activityComponentImpl).get());
            PlanningBaseInjector.injectFormElementProcessor(fragment, (FormElementProcessor) ActivityComponentImpl.getFormElementProcessorProvider(activityComponentImpl).get());
            // setSignatureRepository receives a FilterEngine and setSummaryHolder receives an
            // ItemMatcher. The casts, not the setter names, decide which provider types are
            // accepted, and a mismatch throws ClassCastException.
            SignatureEntryFragmentBinder.setSignatureRepository(fragment, (FilterEngine) ActivityComponentImpl.getFilterEngineProvider(activityComponentImpl).get());
            SignatureEntryFragmentBinder.setSummaryHolder(fragment, (ItemMatcher) ActivityComponentImpl.getItemMatcherProvider(activityComponentImpl).get());
            return fragment;
        }

        /**
         * Casts to SignatureEntryFragment before any step runs, so a wrong type sets no fields at
         * all.
         */
        @Override
        public void inject(Object instance) {
            injectInstance((SignatureEntryFragment) instance);
        }
    }
}
