/*
 * Fills the dependency fields of Android activities and fragments, using Dagger factories paired
 * with injectors. Each factory holds one parent ActivityComponentImpl, rejects a null target
 * through Preconditions.checkNotNull, and returns a new injector bound to that same parent.
 * Calling inject on an injector forwards to its injectMembers or injectAndReturn method. That
 * method reads each dependency from a static accessor on ActivityComponentImpl and passes it to a
 * static inject method such as ComponentMembersInjector.injectMessage. The injectors store no
 * resolved values, so every inject call asks the parent's providers again.
 */
package app.injection;

import app.base.BaseActivityMembersInjector;
import app.base.ComponentMembersInjector;
import app.entry.BarcodeEntryFragment;
import app.entry.ChoiceFragment;
import app.entry.ChoiceVarFragment;
import app.entry.DateTimeFragment;
import app.entry.DependencyInjector;
import app.entry.DocumentEntryFragment;
import app.home.HomeActivityMembersInjector;
import app.activity.BaseOverviewActivity;
import app.pictures.DocScannerGalleryActivityMembersInjector;
import app.pictures.PictureInfoActivityMembersInjector;
import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.CustomCameraActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.PictureInfoActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.SetPictureEditDocumentActivity;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.settings.ShareLogsActivity;

/**
 * Subcomponent factories and member injectors for activities and fragments.
 */
public abstract class ActivityComponents {

  /**
   * Despite its name, this factory serves ChoiceVarFragment: it implements
   * ChoiceVarFragmentSubcomponent.Factory and returns a ChoiceVarFragmentInjector. The
   * ChoiceFragment type is handled separately by ListenerMembersInjector2 below.
   */
  public static final class ChoiceFragmentSubcomponentFactory
      implements ChoiceVarFragmentSubcomponent.Factory {

    /**
     * The parent component, fixed at construction and handed unchanged to every injector this
     * factory creates. All those injectors therefore resolve dependencies through the same
     * ActivityComponentImpl accessors.
     */
    public final ActivityComponentImpl component;

    public ChoiceFragmentSubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public ChoiceVarFragmentSubcomponent create(ChoiceVarFragment fragment) {
      // Dagger's checkNotNull throws NullPointerException on a null fragment, so a null target
      // fails here at creation time rather than later inside an injector.
      dagger.internal.Preconditions.checkNotNull(fragment);
      // A new injector is built on every create call; nothing is cached or reused across calls,
      // even for the same fragment.
      return new ChoiceVarFragmentInjector(component, fragment);
    }
  }

  /**
   * Pairs BarcodeEntryFragment with AndroidInjectorImpl, which is returned under the
   * ReceiverInjectorBinding interface declared by the factory type.
   */
  public static final class BarcodeEntryFragmentSubcomponentFactory
      implements ReceiverInjectorBinding.Factory {

    public final ActivityComponentImpl component;

    public BarcodeEntryFragmentSubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public ReceiverInjectorBinding create(BarcodeEntryFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      // AndroidInjectorImpl gets the parent component plus the fragment, matching its constructor
      // below; only the component is kept there.
      return new AndroidInjectorImpl(component, fragment);
    }
  }

  /**
   * Serves PictureInfoActivity, returning PictureInfoActivityInjector, the injector that adds
   * three picture-related calls after the common activity block.
   */
  public static final class PictureInfoSubcomponentFactory
      implements PictureInfoActivitySubcomponent.Factory {

    public final ActivityComponentImpl component;

    public PictureInfoSubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public PictureInfoActivitySubcomponent create(PictureInfoActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new PictureInfoActivityInjector(component, activity);
    }
  }

  /**
   * Serves QuestionPathActivity and returns the result as a ProductLandingArguments, which is the
   * interface whose Factory this class implements.
   */
  public static final class QuestionPathSubcomponentFactory
      implements ProductLandingArguments.Factory {

    public final ActivityComponentImpl component;

    public QuestionPathSubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public ProductLandingArguments create(QuestionPathActivity activity) {
      // Same null guard as the other factories: a null activity throws before
      // QuestionPathActivitySubcomponent is constructed.
      dagger.internal.Preconditions.checkNotNull(activity);
      return new QuestionPathActivitySubcomponent(component, activity);
    }
  }

  /**
   * Serves PlanningQuestionPathActivity, returning a PlanningQuestionPathSubcomponent typed as
   * HolderTag, the interface whose Factory this class implements.
   */
  public static final class PlanningQuestionPathSubcomponentFactory
      implements HolderTag.Factory {

    public final ActivityComponentImpl component;

    public PlanningQuestionPathSubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public HolderTag create(PlanningQuestionPathActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new PlanningQuestionPathSubcomponent(component, activity);
    }
  }

  /**
   * Serves PlaceLandingActivity by building a PlaceLandingInjector around the shared parent
   * component.
   */
  public static final class PlaceLandingSubcomponentFactory
      implements PlaceLandingActivitySubcomponent.Factory {

    public final ActivityComponentImpl component;

    public PlaceLandingSubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public PlaceLandingActivitySubcomponent create(PlaceLandingActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new PlaceLandingInjector(component, activity);
    }
  }

  /**
   * Serves AlarmClockActivity, returning an AlarmClockActivityInjector typed as BaseController.
   */
  public static final class AlarmClockActivitySubcomponentFactory
      implements BaseController.Factory {

    public final ActivityComponentImpl component;

    public AlarmClockActivitySubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public BaseController create(AlarmClockActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new AlarmClockActivityInjector(component, activity);
    }
  }

  /**
   * Despite its name, this injector implements DocumentEntryFragmentSubcomponent and fills a
   * DocumentEntryFragment. It sets the Android injector plus five DependencyInjector fields:
   * presenter, document storage, preferences, auth and permissions.
   */
  public static final class HomeFragmentInjector implements DocumentEntryFragmentSubcomponent {

    public final HomeFragmentInjector self = this;
    public final ActivityComponentImpl component;

    /**
     * Only the component is stored. The fragment that actually gets filled is whichever one is
     * later passed to inject, not this constructor argument.
     */
    public HomeFragmentInjector(
        ActivityComponentImpl component, DocumentEntryFragment instance) {
      this.component = component;
    }

    @Override
    public void inject(DocumentEntryFragment fragment) {
      // The subcomponent interface returns void, so the filled instance is dropped here. Callers
      // that want the same object back can call injectMembers directly.
      injectMembers(fragment);
    }

    public final DocumentEntryFragment injectMembers(DocumentEntryFragment instance) {
      // Every dependency is reached through a static ActivityComponentImpl method that takes the
      // component as an argument. The injector keeps no provider fields of its own, so changing a
      // binding means changing that accessor.
      dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
      // get() runs on each injection, so each fragment receives whatever the provider yields at
      // that moment. Whether two fragments share one presenter depends on that provider's scope.
      DependencyInjector.injectQuestionPathPresenter(
          instance, ActivityComponentImpl.questionPathPresenterProvider(component).get());
      DependencyInjector.injectDocumentStorage(
          instance, ActivityComponentImpl.documentStorageProvider(component).get());
      DependencyInjector.injectPreferences(
          instance, ActivityComponentImpl.preferencesProvider(component).get());
      DependencyInjector.injectAuth(
          instance, ActivityComponentImpl.authProvider(component).get());
      DependencyInjector.injectPermissions(
          instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      // Returns the argument itself, so injectMembers can be chained or used to inject and use a
      // fragment in one expression.
      return instance;
    }
  }

  /**
   * Fills DateTimeFragment, but only with the Android injector. Unlike DocumentEntryFragment it
   * receives no DependencyInjector fields, so any extra dependency would need a new call in
   * injectAndReturn.
   */
  public static final class HandlerMembersInjector implements DateTimeFragmentSubcomponent {

    public final HandlerMembersInjector self = this;
    public final ActivityComponentImpl component;

    public HandlerMembersInjector(
        ActivityComponentImpl component, DateTimeFragment instance) {
      this.component = component;
    }

    @Override
    public void inject(DateTimeFragment fragment) {
      // Delegates to injectAndReturn, which plays the same role that injectMembers plays in the
      // other injectors; only the name differs.
      injectAndReturn(fragment);
    }

    public final DateTimeFragment injectAndReturn(DateTimeFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
      return instance;
    }
  }

  /**
   * Fills ChoiceFragment, which gets only the Android injector. The factory named
   * ChoiceFragmentSubcomponentFactory above does not build this class.
   */
  public static final class ListenerMembersInjector2 implements ChoiceFragmentSubcomponent {

    public final ListenerMembersInjector2 self = this;
    public final ActivityComponentImpl component;

    public ListenerMembersInjector2(
        ActivityComponentImpl component, ChoiceFragment instance) {
      this.component = component;
    }

    @Override
    public void inject(ChoiceFragment fragment) {
      injectAndReturn(fragment);
    }

    public final ChoiceFragment injectAndReturn(ChoiceFragment instance) {
      // This is the only step in this injector, so a ChoiceFragment relies on the parent component
      // solely for its Android injector.
      dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
      return instance;
    }
  }

  /**
   * The injector built by BarcodeEntryFragmentSubcomponentFactory. Like the DateTimeFragment and
   * ChoiceFragment injectors, it sets nothing beyond the Android injector.
   */
  public static final class AndroidInjectorImpl implements ReceiverInjectorBinding {

    public final AndroidInjectorImpl self = this;
    public final ActivityComponentImpl component;

    public AndroidInjectorImpl(
        ActivityComponentImpl component, BarcodeEntryFragment instance) {
      this.component = component;
    }

    @Override
    public void inject(BarcodeEntryFragment fragment) {
      injectMembers(fragment);
    }

    public final BarcodeEntryFragment injectMembers(BarcodeEntryFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
      return instance;
    }
  }

  /**
   * Fills HomeActivity and has the longest chain here. It runs the Android injector, the
   * thirteen-call ComponentMembersInjector block, the two-call BaseActivityMembersInjector block,
   * and then eleven HomeActivityMembersInjector calls.
   */
  public static final class HomeActivityInjector implements HomeActivitySubcomponent {

    public final HomeActivityInjector self = this;
    public final ActivityComponentImpl component;

    public HomeActivityInjector(
        ActivityComponentImpl component, HomeActivity instance) {
      this.component = component;
    }

    @Override
    public void inject(HomeActivity activity) {
      injectMembers(activity);
    }

    /**
     * The calls run strictly in sequence, one dependency at a time. If any accessor or get()
     * throws, the activity is left partly filled: fields set by earlier calls stay set, and later
     * ones are never reached.
     */
    public final HomeActivity injectMembers(HomeActivity instance) {
      // Activity injectors start with DaggerAppCompatActivity_MembersInjector.injectAndroidInjector, where fragment injectors start with DaggerFragment_MembersInjector.injectAndroidInjector. Both
      // receive the gallery provider unresolved.
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
      // This thirteen-call ComponentMembersInjector block, from injectMessage through injectToken,
      // appears unchanged in all seven activity injectors in this file. A dependency added to it
      // has to be added to each one.
      ComponentMembersInjector.injectMessage(
          instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(
          instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(
          instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(
          instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(
          instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(
          instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      // loggingController has no Provider suffix, but it is used the same way: it is resolved with
      // get() at injection time.
      ComponentMembersInjector.injectLoggingController(
          instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(
          instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      // The only call in the block whose argument gets no get(). The provider object itself is
      // stored, so the pallets dependency is resolved whenever the activity chooses, not during
      // injection.
      ComponentMembersInjector.injectPallets(
          instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectPreferences(
          instance, ActivityComponentImpl.preferencesProvider(component).get());
      ComponentMembersInjector.injectPermissions(
          instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(
          instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(
          instance, ActivityComponentImpl.tokenProvider(component).get());
      // The BaseActivityMembersInjector pair (document master, then loader) follows the common
      // block in every activity injector here. Type-specific calls, where present, always come
      // after it.
      BaseActivityMembersInjector.injectDocumentMaster(
          instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(
          instance, ActivityComponentImpl.loaderProvider(component).get());
      // From here on, only HomeActivity receives these HomeActivityMembersInjector fields: alarm
      // controller, language and function settings, data enricher, file synchronizer, job scanning
      // and navigation, among others.
      HomeActivityMembersInjector.injectAlarmController(
          instance, ActivityComponentImpl.alarmController(component).get());
      HomeActivityMembersInjector.injectLanguageSetting(
          instance, ActivityComponentImpl.languageSettingActivityProvider(component).get());
      HomeActivityMembersInjector.injectDataEnricher(
          instance, ActivityComponentImpl.dataEnricherProvider(component).get());
      // Preferences are fetched a second time with a separate get() call, for the
      // HomeActivityMembersInjector field. Whether both fields hold the same object depends on the
      // provider's scope.
      HomeActivityMembersInjector.injectPreferences(
          instance, ActivityComponentImpl.preferencesProvider(component).get());
      HomeActivityMembersInjector.injectQuestionPathPresenter(
          instance, ActivityComponentImpl.questionPathPresenterProvider(component).get());
      HomeActivityMembersInjector.injectFileSynchronizer(
          instance, ActivityComponentImpl.fileSynchronizer(component).get());
      HomeActivityMembersInjector.injectFunctionSetting(
          instance, ActivityComponentImpl.functionSettingActivityProvider(component).get());
      HomeActivityMembersInjector.injectAuth(
          instance, ActivityComponentImpl.authProvider(component).get());
      HomeActivityMembersInjector.injectJobScanning(
          instance, ActivityComponentImpl.jobScanningProvider(component).get());
      HomeActivityMembersInjector.injectNavigation(
          instance, ActivityComponentImpl.navigationProvider(component).get());
      // The token is also resolved twice, once here and once in the common block, with the same
      // dependence on provider scope as preferences above.
      HomeActivityMembersInjector.injectToken(
          instance, ActivityComponentImpl.tokenProvider(component).get());
      return instance;
    }
  }

  /**
   * Fills BaseOverviewActivity with exactly the common activity dependencies: the Android
   * injector, the ComponentMembersInjector block and the BaseActivityMembersInjector pair, with
   * nothing type-specific.
   */
  public static final class ApplicationServiceInjector implements BaseOverviewActivitySubcomponent {

    public final ApplicationServiceInjector self = this;
    public final ActivityComponentImpl component;

    public ApplicationServiceInjector(
        ActivityComponentImpl component, BaseOverviewActivity instance) {
      this.component = component;
    }

    @Override
    public void inject(BaseOverviewActivity activity) {
      injectMembers(activity);
    }

    /**
     * The body is the shared sequence with no additions; comparing it with HomeActivityInjector
     * shows which steps all activities get.
     */
    public final BaseOverviewActivity injectMembers(BaseOverviewActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessage(
          instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(
          instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(
          instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(
          instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(
          instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(
          instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(
          instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(
          instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(
          instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectPreferences(
          instance, ActivityComponentImpl.preferencesProvider(component).get());
      ComponentMembersInjector.injectPermissions(
          instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(
          instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(
          instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(
          instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(
          instance, ActivityComponentImpl.loaderProvider(component).get());
      return instance;
    }
  }

  /**
   * Fills ShareLogsActivity with only the common activity dependencies; its body matches
   * BaseOverviewActivity's sequence call for call.
   */
  public static final class ShareLogsActivityInjector implements ShareLogsActivitySubcomponent {

    public final ShareLogsActivityInjector self = this;
    public final ActivityComponentImpl component;

    public ShareLogsActivityInjector(
        ActivityComponentImpl component, ShareLogsActivity instance) {
      this.component = component;
    }

    @Override
    public void inject(ShareLogsActivity activity) {
      injectMembers(activity);
    }

    /**
     * Any log-sharing dependency beyond the common set would be appended after the
     * BaseActivityMembersInjector pair, following the pattern in PictureInfoActivityInjector.
     */
    public final ShareLogsActivity injectMembers(ShareLogsActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessage(
          instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(
          instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(
          instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(
          instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(
          instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(
          instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(
          instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(
          instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(
          instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectPreferences(
          instance, ActivityComponentImpl.preferencesProvider(component).get());
      ComponentMembersInjector.injectPermissions(
          instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(
          instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(
          instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(
          instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(
          instance, ActivityComponentImpl.loaderProvider(component).get());
      return instance;
    }
  }

  /**
   * Fills PictureInfoActivity: it runs the common activity sequence, then three
   * PictureInfoActivityMembersInjector calls for presenter, auth and picture storage.
   */
  public static final class PictureInfoActivityInjector implements PictureInfoActivitySubcomponent {

    public final PictureInfoActivityInjector self = this;
    public final ActivityComponentImpl component;

    public PictureInfoActivityInjector(
        ActivityComponentImpl component, PictureInfoActivity instance) {
      this.component = component;
    }

    @Override
    public void inject(PictureInfoActivity activity) {
      injectMembers(activity);
    }

    public final PictureInfoActivity injectMembers(PictureInfoActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessage(
          instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(
          instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(
          instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(
          instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(
          instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(
          instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(
          instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(
          instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(
          instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectPreferences(
          instance, ActivityComponentImpl.preferencesProvider(component).get());
      ComponentMembersInjector.injectPermissions(
          instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(
          instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(
          instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(
          instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(
          instance, ActivityComponentImpl.loaderProvider(component).get());
      // Type-specific fields start here, after the shared block, matching the order used in
      // HomeActivityInjector and DocScannerGalleryActivityInjector.
      PictureInfoActivityMembersInjector.injectQuestionPathPresenter(
          instance, ActivityComponentImpl.questionPathPresenterProvider(component).get());
      PictureInfoActivityMembersInjector.injectAuth(
          instance, ActivityComponentImpl.authProvider(component).get());
      // The picture storage comes from pictureStorageProvider, the same accessor
      // DocScannerGalleryActivityInjector uses, so both activities draw from one binding on the
      // parent.
      PictureInfoActivityMembersInjector.injectPictureStorage(
          instance, ActivityComponentImpl.pictureStorageProvider(component).get());
      return instance;
    }
  }

  /**
   * Fills DocScannerGalleryActivity: it runs the common activity sequence, then six
   * DocScannerGalleryActivityMembersInjector calls covering picture storage, scanned documents,
   * presenter, main service, auth and document storage.
   */
  public static final class DocScannerGalleryActivityInjector
      implements DocScannerGalleryActivitySubcomponent {

    public final DocScannerGalleryActivityInjector self = this;
    public final ActivityComponentImpl component;

    public DocScannerGalleryActivityInjector(
        ActivityComponentImpl component, DocScannerGalleryActivity instance) {
      this.component = component;
    }

    @Override
    public void inject(DocScannerGalleryActivity activity) {
      injectMembers(activity);
    }

    public final DocScannerGalleryActivity injectMembers(DocScannerGalleryActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessage(
          instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(
          instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(
          instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(
          instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(
          instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(
          instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(
          instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(
          instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(
          instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectPreferences(
          instance, ActivityComponentImpl.preferencesProvider(component).get());
      ComponentMembersInjector.injectPermissions(
          instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(
          instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(
          instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(
          instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(
          instance, ActivityComponentImpl.loaderProvider(component).get());
      // Type-specific block for the gallery: each call does its own get(), so six provider lookups
      // happen on top of the common ones.
      DocScannerGalleryActivityMembersInjector.injectPictureStorage(
          instance, ActivityComponentImpl.pictureStorageProvider(component).get());
      DocScannerGalleryActivityMembersInjector.injectScannedDocuments(
          instance, ActivityComponentImpl.scannedDocumentProvider(component).get());
      DocScannerGalleryActivityMembersInjector.injectQuestionPathPresenter(
          instance, ActivityComponentImpl.questionPathPresenterProvider(component).get());
      DocScannerGalleryActivityMembersInjector.injectMainService(
          instance, ActivityComponentImpl.mainServiceProvider(component).get());
      DocScannerGalleryActivityMembersInjector.injectAuth(
          instance, ActivityComponentImpl.authProvider(component).get());
      // Document storage comes from documentStorageProvider, the accessor also used for
      // DocumentEntryFragment in HomeFragmentInjector.
      DocScannerGalleryActivityMembersInjector.injectDocumentStorage(
          instance, ActivityComponentImpl.documentStorageProvider(component).get());
      return instance;
    }
  }

  /**
   * Fills CustomCameraActivity with only the common activity dependencies; its camera-related
   * fields, if any, are not set by this injector.
   */
  public static final class CustomCameraActivityInjector implements CustomCameraActivitySubcomponent {

    public final CustomCameraActivityInjector self = this;
    public final ActivityComponentImpl component;

    public CustomCameraActivityInjector(
        ActivityComponentImpl component, CustomCameraActivity instance) {
      this.component = component;
    }

    @Override
    public void inject(CustomCameraActivity activity) {
      injectMembers(activity);
    }

    /**
     * Same shared sequence as BaseOverviewActivity and ShareLogsActivity, returning the instance
     * once every field is set.
     */
    public final CustomCameraActivity injectMembers(CustomCameraActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessage(
          instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(
          instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(
          instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(
          instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(
          instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(
          instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(
          instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(
          instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(
          instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectPreferences(
          instance, ActivityComponentImpl.preferencesProvider(component).get());
      ComponentMembersInjector.injectPermissions(
          instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(
          instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(
          instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(
          instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(
          instance, ActivityComponentImpl.loaderProvider(component).get());
      return instance;
    }
  }

  public static final class SetPictureEditDocumentActivityInjector implements NumberParser {

    public final SetPictureEditDocumentActivityInjector self = this;
    public final ActivityComponentImpl component;

    public SetPictureEditDocumentActivityInjector(
        ActivityComponentImpl component, SetPictureEditDocumentActivity instance) {
      this.component = component;
    }

    @Override
    public void inject(SetPictureEditDocumentActivity activity) {
      injectMembers(activity);
    }

    /**
     * Only the common activity sequence runs. A dependency specific to this activity would go
     * after the BaseActivityMembersInjector pair, as in PictureInfoActivityInjector.
     */
    public final SetPictureEditDocumentActivity injectMembers(SetPictureEditDocumentActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessage(
          instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(
          instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(
          instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(
          instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(
          instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(
          instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(
          instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(
          instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(
          instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectPreferences(
          instance, ActivityComponentImpl.preferencesProvider(component).get());
      ComponentMembersInjector.injectPermissions(
          instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(
          instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(
          instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(
          instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(
          instance, ActivityComponentImpl.loaderProvider(component).get());
      // Callers receive the same activity they passed in, now fully populated, since every step
      // above has completed.
      return instance;
    }
  }
}
