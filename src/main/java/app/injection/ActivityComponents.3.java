/*
 * Wires Dagger bindings for an Android app: two member injectors fill fields of two fragment
 * types, and a component implementation holds one provider field per binding or subcomponent. The
 * initialize method first wraps several factories in DoubleCheck.provider, so their values are
 * built at most once per component. It then assigns one anonymous provider per subcomponent, and
 * each get() on those builds a fresh subcomponent factory bound to this component. The injectors
 * keep a reference to the component and reach its providers through static accessors on
 * ActivityComponentImpl. The injectSession method pulls ten values from providers and component
 * methods into a ServerCommunicationProtocol, so the provider fields it reads must be set before
 * it runs.
 */
package app.injection;

import app.alarm.AlarmFactory;
import app.alarmclock.AlarmModule;
import app.bluetooth.BluetoothController;
import app.controller.MessageSink;
import app.controller.ProviderPairFactory;
import app.controller.VehicleEvents;
import app.dispatch.SenderFactory;
import app.entry.ChoiceVarFragment;
import app.events.EventModule;
import app.events.EventModule_ProvideEventDispatcherFactory;
import app.events.EventModule_ProvideEventQueueFactory;
import app.fragments.ExtraInfoListFragment;
import app.fragments.ExtraInfoListFragmentInjector;
import app.instructionset.InstructionSetService;
import app.injection.AppModule;
import app.obc.ServerCommunicationProtocol;
import app.obc.ServerProtocolInjector;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningActionService;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.planningdata.PlanningRepositoryImpl_Factory;
import app.presenter.provider.DeviceConnectionHandler;
import app.sync.SyncModule;
import app.trip.TripModule;
import app.upload.UploadManager_Factory;
import app.utility.UtilityModule;
import com.galdavik.txflexapp.parsers.XmlParserSensorData;
import form.feedback.FormElementProcessingControllerFactory;

/**
 * Acts only as a holder: it declares no fields or methods of its own, just the nested static
 * classes below, so it is never used as an instance.
 */
public abstract class ActivityComponents {

  /**
   * Subcomponent for ChoiceVarFragment that sets one field, the fragment's Android injector, from
   * the parent component. Callers go through x, injectActivity or injectFields, and all three end
   * in the same single setter call.
   */
  public static final class BaseActivityMembersInjector implements ChoiceVarFragmentSubcomponent {
    /**
     * Points back at this same object and is fixed at construction.
     */
    public final BaseActivityMembersInjector self = this;

    /**
     * Parent component whose providers supply every injected value. It is shared by all injections
     * made through this object, so it must be initialized before the first of them.
     */
    public final ActivityComponentImpl componentImpl;

    /**
     * Stores only the component. The fragment argument is not kept, so the instance to fill must
     * be passed again to x or injectActivity.
     */
    public BaseActivityMembersInjector(ActivityComponentImpl componentImpl,
        ChoiceVarFragment baseActivity) {
      this.componentImpl = componentImpl;
    }

    /**
     * Delegates to injectFields and drops the returned reference, because the fragment is changed
     * in place.
     */
    public void injectActivity(ChoiceVarFragment instance) {
      injectFields(instance);
    }

    /**
     * Fills the given fragment in place and returns that same object, so a caller can chain on it.
     * A fragment injected twice simply has its field overwritten with the current provider value.
     */
    public final ChoiceVarFragment injectFields(ChoiceVarFragment instance) {
      // Sets the androidInjector field that dagger.android's DaggerFragment later uses to inject
      // its own child screens. The value comes from the static getSessionProvider accessor applied
      // to the held component.
      dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.getSessionProvider(componentImpl));
      return instance;
    }

    /**
     * Untyped entry point required by the subcomponent interface. The cast on the next line throws
     * ClassCastException for anything other than a ChoiceVarFragment, and it does so before any
     * field is touched.
     */
    @Override
    public void x(Object instance) {
      injectActivity((ChoiceVarFragment) instance);
    }
  }

  /**
   * Subcomponent for ExtraInfoListFragment. It follows the same path as
   * BaseActivityMembersInjector, then also gives the fragment a planning repository as its data
   * source.
   */
  public static final class JobMembersInjector implements ExtraInfoListFragmentSubcomponent {
    public final JobMembersInjector self = this;

    /**
     * Parent component; its planning repository provider and session provider are read on every
     * injection, not cached here.
     */
    public final ActivityComponentImpl component;

    /**
     * Like the other injector, this keeps only the component; the fragment argument is not stored,
     * and the target arrives later through x or inject.
     */
    public JobMembersInjector(ActivityComponentImpl component,
        ExtraInfoListFragment preloadedJobService) {
      this.component = component;
    }

    /**
     * Public typed entry; it returns nothing because injectInstance changes the fragment in place.
     */
    public void inject(ExtraInfoListFragment instance) {
      injectInstance(instance);
    }

    /**
     * Runs two setters in turn on the same fragment and returns it. If the second one throws, the
     * Android injector from the first stays set, leaving the fragment half injected.
     */
    public final ExtraInfoListFragment injectInstance(ExtraInfoListFragment instance) {
      // Same Android-injector step as in BaseActivityMembersInjector, taken from the same
      // getSessionProvider accessor.
      dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.getSessionProvider(component));
      // Calls get() at injection time, so the fragment receives whatever the repository provider
      // yields right now. The raw result is cast to PlanningRepository, and a binding of any other
      // type fails here with ClassCastException.
      ExtraInfoListFragmentInjector.setDataSource(instance, (PlanningRepository) ActivityComponentImpl.getPlanningRepository(component).get());
      return instance;
    }

    /**
     * Interface entry taking Object; the cast below rejects non-ExtraInfoListFragment arguments
     * with ClassCastException before anything is injected.
     */
    @Override
    public void x(Object instance) {
      inject((ExtraInfoListFragment) instance);
    }
  }

  /**
   * Component implementation that owns every provider field and serves them to injectors and to
   * injectSession. The fields are public and not final, so initialize fills them by plain
   * assignment, and the order of those assignments decides what each factory captures.
   */
  public static final class ActivityComponentImpl implements AppComponent {
    /**
     * Each provider field is a raw dagger.internal.Provider, so get() returns Object and every use
     * must cast, as injectSession does. A mismatched binding surfaces only as a ClassCastException
     * at that cast.
     */
    public dagger.internal.Provider mandatoryBlockActivityProvider;
    public dagger.internal.Provider entryFragmentProvider;
    public dagger.internal.Provider pairingActivityProvider;
    public dagger.internal.Provider extraInfoListFragmentProvider;
    public dagger.internal.Provider databaseProvider;
    public dagger.internal.Provider clockProvider;
    public dagger.internal.Provider palletsActivityNewProvider;
    public dagger.internal.Provider infoFragmentProvider;
    public dagger.internal.Provider palletScanningProvider;
    public dagger.internal.Provider jobListFragmentProvider;
    public dagger.internal.Provider planningAtHomeController;
    public dagger.internal.Provider pictureResizeSettingActivityProvider;
    public dagger.internal.Provider palletFragmentProvider;
    public dagger.internal.Provider picturesGalleryActivityProvider;
    public dagger.internal.Provider pictureFragmentProvider;
    public dagger.internal.Provider registrationController;
    public dagger.internal.Provider picturesGalleryPreviewProvider;
    public dagger.internal.Provider planningFragmentProvider;
    public dagger.internal.Provider authenticationCommunicationProvider;
    public dagger.internal.Provider productListFragmentProvider;
    public dagger.internal.Provider planningApiProvider;
    public dagger.internal.Provider locationProvider;
    public dagger.internal.Provider logProvider;
    public dagger.internal.Provider questionFragmentProvider;
    public dagger.internal.Provider planningItemDetailActivityProvider;
    public dagger.internal.Provider remarkFragmentProvider;
    public dagger.internal.Provider keyStoreProvider;
    public dagger.internal.Provider planningOverviewProvider;
    public dagger.internal.Provider scanFragmentProvider;
    /**
     * Holds the provider of the HttpClient2 subcomponent factory set in initialize. It is distinct
     * from httpProvider, whose value injectSession casts to PlanningActionService.
     */
    public dagger.internal.Provider httpClient2Provider;
    public dagger.internal.Provider selectionFragmentProvider;
    public dagger.internal.Provider injectorProvider;
    public dagger.internal.Provider settingsFragmentProvider;
    public dagger.internal.Provider productLandingActivityProvider;
    public dagger.internal.Provider signatureFragmentProvider;
    public dagger.internal.Provider productListScreenProvider;
    public dagger.internal.Provider stopListFragmentProvider;
    public dagger.internal.Provider productScanningProvider;
    public dagger.internal.Provider trailerFragmentProvider;
    public dagger.internal.Provider loginScreenProvider;
    public dagger.internal.Provider tripFragmentProvider;
    public dagger.internal.Provider networkStateProvider;
    public dagger.internal.Provider alarmProvider;
    public dagger.internal.Provider textFragmentProvider;
    public dagger.internal.Provider scanDocumentDetailActivityProvider;
    public dagger.internal.Provider numericFragmentProvider;
    public dagger.internal.Provider alarmReceiverProvider;
    public dagger.internal.Provider yesNoFragmentProvider;
    public dagger.internal.Provider loggerProvider;
    public dagger.internal.Provider activityHistoryProvider;
    public dagger.internal.Provider panelProvider;
    public dagger.internal.Provider serviceTimesActivityProvider;
    public dagger.internal.Provider alarmSourceProvider;
    public dagger.internal.Provider settingActivityProvider;
    /**
     * Keeps the unwrapped ProviderPairFactory; calling get() on this field skips the DoubleCheck
     * cache held in providerPairProvider.
     */
    public dagger.internal.Provider providerPairFactory;
    public dagger.internal.Provider signatureCaptureActivityProvider;
    /**
     * Cached form of providerPairFactory: the first get() computes the value and later calls
     * return that same value.
     */
    public dagger.internal.Provider providerPairProvider;
    public dagger.internal.Provider signaturePopUpActivityProvider;
    /**
     * Unwrapped factory built from registrationController; reading it directly skips the cache
     * kept in formElementProcessingControllerProvider.
     */
    public dagger.internal.Provider formElementProcessingControllerFactory;
    public dagger.internal.Provider specialPalletActivityProvider;
    /**
     * DoubleCheck-wrapped form of formElementProcessingControllerFactory, holding one value per
     * component after the first get().
     */
    public dagger.internal.Provider formElementProcessingControllerProvider;
    public dagger.internal.Provider geofenceReceiverProvider;
    public dagger.internal.Provider applicationProvider;
    public dagger.internal.Provider inspectionResultProvider;
    public dagger.internal.Provider eventDispatcherProvider;
    public dagger.internal.Provider trailerScanningActivityProvider;
    public dagger.internal.Provider eventQueueProvider;
    public dagger.internal.Provider fileSyncProvider;
    /**
     * Raw upload manager factory over the http, context and network-state providers;
     * uploadManagerProvider wraps it with a cache.
     */
    public dagger.internal.Provider uploadManagerFactory;
    public dagger.internal.Provider addressBookProvider;
    /**
     * Cached upload manager: after the first get(), every caller on this component receives the
     * same object.
     */
    public dagger.internal.Provider uploadManagerProvider;
    public dagger.internal.Provider createPlanningProvider;
    /**
     * Raw planning repository factory over planningApiProvider and databaseProvider; it is the
     * input to the cached planningRepositoryProvider.
     */
    public dagger.internal.Provider planningRepositoryFactory;
    public dagger.internal.Provider customCameraActivityProvider;
    public dagger.internal.Provider contextProvider;
    /**
     * DoubleCheck-wrapped repository, so repeated get() calls on this field return one shared
     * instance for the component.
     */
    public dagger.internal.Provider planningRepositoryProvider;
    public dagger.internal.Provider docScannerGalleryActivityProvider;
    public dagger.internal.Provider mainServiceProvider;
    public dagger.internal.Provider loginAtHomeResultProvider;
    public dagger.internal.Provider alarmClockActivityProvider;
    public dagger.internal.Provider remoteOperationsProvider;
    public dagger.internal.Provider atWorkScanDocumentActivityProvider;
    public dagger.internal.Provider weatherProvider;
    public dagger.internal.Provider bluetoothOffActivityProvider;
    public dagger.internal.Provider welcomeActivityProvider;
    public dagger.internal.Provider permissionsActivityProvider;
    public dagger.internal.Provider addressFragmentProvider;
    public dagger.internal.Provider colorSettingActivityProvider;
    public dagger.internal.Provider checkListFragmentProvider;
    public dagger.internal.Provider baseUrlProvider;
    public dagger.internal.Provider dedicatedJobScanningProvider;
    public dagger.internal.Provider commentFragmentProvider;
    public dagger.internal.Provider dedicatedProductScanningProvider;
    public dagger.internal.Provider documentListFragmentProvider;
    public dagger.internal.Provider documentMasterActivityProvider;
    public dagger.internal.Provider formFragmentProvider;
    public dagger.internal.Provider ecoAssistantActivityProvider;
    public dagger.internal.Provider galleryFragmentProvider;
    public dagger.internal.Provider extraInfoActivityProvider;
    public dagger.internal.Provider locationFragmentProvider;
    /**
     * Passed as a dependency to the event dispatcher, event queue and upload manager factories,
     * and read directly by injectSession, where its value is cast to PlanningActionService.
     */
    public dagger.internal.Provider httpProvider;
    public dagger.internal.Provider functionSettingActivityProvider;
    public dagger.internal.Provider messageFragmentProvider;
    public dagger.internal.Provider jobLandingActivityProvider;
    public dagger.internal.Provider timeFragmentProvider;
    public dagger.internal.Provider jobListScreenProvider;
    public dagger.internal.Provider vehicleFragmentProvider;
    public dagger.internal.Provider jobScanningProvider;
    public dagger.internal.Provider weightFragmentProvider;
    public dagger.internal.Provider languageSettingActivityProvider;
    public dagger.internal.Provider dateTimeFragmentProvider;
    /**
     * Read by injectSession, which casts its value to DeviceConnectionHandler for the connection
     * manager setter.
     */
    public dagger.internal.Provider decoderProvider;
    public dagger.internal.Provider mapperProvider;
    /**
     * Final module instance, set once when the component is created and unchanged by initialize.
     */
    public final SyncModule syncModule;
    public final UtilityModule utilityModule;

    // Wires the scoped providers and the factories of all activity, service and fragment subcomponents.
    public final void initialize(ApplicationModule applicationModuleParam, AppModule appModuleParam,
        DeviceSettings deviceSettingsParam, ActivityModule activityModuleParam,
        SenderModule senderModuleParam, NetworkHelper networkHelperParam,
        EventModule eventModuleParam, UtilityModule utilityModuleParam,
        AlarmModule alarmModuleParam, SyncModule syncModuleParam, TripModule tripModuleParam,
        BluetoothController bluetoothControllerParam) {
      // Wrapping in DoubleCheck.provider makes the first get() create the AlarmFactory product and
      // every later get() return it. This must be assigned before the next line, which captures
      // the field's value.
      this.alarmSourceProvider = dagger.internal.DoubleCheck.provider(AlarmFactory.create());
      // The factory receives providers, not values, so nothing is built until someone calls get().
      // contextProvider is not assigned in initialize, so the value captured is whatever that
      // field holds on entry.
      this.providerPairFactory = ProviderPairFactory.create(alarmSourceProvider, contextProvider);
      // providerPairFactory keeps the factory as created, and providerPairProvider keeps the
      // result of passing it to DoubleCheck.provider. The factory must be assigned on the line above, or this
      // line would pass the field's previous value.
      this.providerPairProvider = dagger.internal.DoubleCheck.provider(providerPairFactory);
      // Captures registrationController as it stands at this point; initialize never assigns that
      // field, so the factory depends on it being set beforehand.
      this.formElementProcessingControllerFactory = FormElementProcessingControllerFactory.create(registrationController);
      // Assigned after the factory line so that DoubleCheck wraps the new factory rather than the
      // field's previous value.
      this.formElementProcessingControllerProvider = dagger.internal.DoubleCheck.provider(formElementProcessingControllerFactory);
      // The application factory takes the module object itself, not a provider, so it stays bound
      // to applicationModuleParam. DoubleCheck then keeps the first value it returns for the
      // component's life.
      this.applicationProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam));
      // The dispatcher and the queue are built from the same three inputs but kept in two separate
      // fields, each passed through DoubleCheck.provider on its own. This method never assigns
      // databaseProvider or httpProvider, so both receive the values those fields hold on entry.
      this.eventDispatcherProvider = dagger.internal.DoubleCheck.provider(EventModule_ProvideEventDispatcherFactory.create(eventModuleParam, databaseProvider, httpProvider));
      // The queue gets its own DoubleCheck wrapper, so its cached value is held apart from the
      // dispatcher's; the two caches are separate objects even though their inputs are shared.
      this.eventQueueProvider = dagger.internal.DoubleCheck.provider(EventModule_ProvideEventQueueFactory.create(eventModuleParam, databaseProvider, httpProvider));
      // All three inputs are read from fields at this moment; networkStateProvider, like
      // contextProvider, is not assigned here.
      this.uploadManagerFactory = UploadManager_Factory.create(httpProvider, contextProvider, networkStateProvider);
      // Must follow the factory line; wrapping before it would cache a factory left from an
      // earlier state of the field.
      this.uploadManagerProvider = dagger.internal.DoubleCheck.provider(uploadManagerFactory);
      // Takes planningApiProvider and databaseProvider as captured now; neither is written by
      // initialize.
      this.planningRepositoryFactory = PlanningRepositoryImpl_Factory.create(planningApiProvider, databaseProvider);
      // The cached repository provider, assigned last of the scoped bindings so the factory above
      // is already in place.
      this.planningRepositoryProvider = dagger.internal.DoubleCheck.provider(planningRepositoryFactory);
      // Not wrapped in DoubleCheck, so each get() builds a new MainServiceSubcomponentFactory.
      // Every subcomponent provider below follows this same uncached pattern.
      this.mainServiceProvider = new dagger.internal.Provider() {
        @Override
        public MainServiceSubcomponent.Factory get() {
          // ActivityComponentImpl.this names the enclosing component, because a bare this here
          // would mean the anonymous provider. Its getActivityComponentImpl result is what the new
          // factory receives.
          return new MainServiceSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      // Like every subcomponent provider here, the body runs only when get() is called, so
      // building the AlarmClockActivity factory costs nothing until an injection asks for it.
      this.alarmClockActivityProvider = new dagger.internal.Provider() {
        @Override
        public AlarmClockActivitySubcomponent.Factory get() {
          return new AlarmClockActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.atWorkScanDocumentActivityProvider = new dagger.internal.Provider() {
        @Override
        public AtWorkScanDocumentActivitySubcomponent.Factory get() {
          return new AtWorkScanDocumentActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.bluetoothOffActivityProvider = new dagger.internal.Provider() {
        @Override
        public BluetoothOffActivitySubcomponent.Factory get() {
          return new BluetoothOffActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.permissionsActivityProvider = new dagger.internal.Provider() {
        @Override
        public PermissionsActivitySubcomponent.Factory get() {
          return new PermissionsActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.colorSettingActivityProvider = new dagger.internal.Provider() {
        @Override
        public ColorSettingActivitySubcomponent.Factory get() {
          return new ColorSettingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.dedicatedJobScanningProvider = new dagger.internal.Provider() {
        @Override
        public DedicatedJobScanningSubcomponent.Factory get() {
          return new DedicatedJobScanningSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.dedicatedProductScanningProvider = new dagger.internal.Provider() {
        @Override
        public DedicatedProductScanningSubcomponent.Factory get() {
          return new DedicatedProductScanningSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.documentMasterActivityProvider = new dagger.internal.Provider() {
        @Override
        public DocumentMasterActivitySubcomponent.Factory get() {
          return new DocumentMasterActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.ecoAssistantActivityProvider = new dagger.internal.Provider() {
        @Override
        public EcoAssistantActivitySubcomponent.Factory get() {
          return new EcoAssistantActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.extraInfoActivityProvider = new dagger.internal.Provider() {
        @Override
        public ExtraInfoActivitySubcomponent.Factory get() {
          return new ExtraInfoActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.functionSettingActivityProvider = new dagger.internal.Provider() {
        @Override
        public FunctionSettingActivitySubcomponent.Factory get() {
          return new FunctionSettingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.jobLandingActivityProvider = new dagger.internal.Provider() {
        @Override
        public JobLandingActivitySubcomponent.Factory get() {
          return new JobLandingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.jobListScreenProvider = new dagger.internal.Provider() {
        @Override
        public JobListScreenSubcomponent.Factory get() {
          return new JobListScreenSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.jobScanningProvider = new dagger.internal.Provider() {
        @Override
        public JobScanningSubcomponent.Factory get() {
          return new JobScanningSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.languageSettingActivityProvider = new dagger.internal.Provider() {
        @Override
        public LanguageSettingActivitySubcomponent.Factory get() {
          return new LanguageSettingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.mandatoryBlockActivityProvider = new dagger.internal.Provider() {
        @Override
        public MandatoryBlockActivitySubcomponent.Factory get() {
          return new MandatoryBlockActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.pairingActivityProvider = new dagger.internal.Provider() {
        @Override
        public PairingActivitySubcomponent.Factory get() {
          return new PairingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.palletsActivityNewProvider = new dagger.internal.Provider() {
        @Override
        public PalletsActivityNewSubcomponent.Factory get() {
          return new PalletsActivityNewSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      // Separate field and factory from palletsActivityNewProvider above. Swapping the two
      // assignments would hand the wrong subcomponent factory to whoever reads each field.
      this.palletScanningProvider = new dagger.internal.Provider() {
        @Override
        public PalletScanningSubcomponent.Factory get() {
          return new PalletScanningSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.pictureResizeSettingActivityProvider = new dagger.internal.Provider() {
        @Override
        public PictureResizeSettingActivitySubcomponent.Factory get() {
          return new PictureResizeSettingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.picturesGalleryActivityProvider = new dagger.internal.Provider() {
        @Override
        public PicturesGalleryActivitySubcomponent.Factory get() {
          return new PicturesGalleryActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.picturesGalleryPreviewProvider = new dagger.internal.Provider() {
        @Override
        public PicturesGalleryPreviewSubcomponent.Factory get() {
          return new PicturesGalleryPreviewSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.authenticationCommunicationProvider = new dagger.internal.Provider() {
        @Override
        public AuthenticationCommunicationSubcomponent.Factory get() {
          return new AuthenticationCommunicationSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      // logProvider and loggerProvider are two separate fields holding factories for two different
      // subcomponent types, LogSubcomponent and LoggerSubcomponent.
      this.logProvider = new dagger.internal.Provider() {
        @Override
        public LogSubcomponent.Factory get() {
          return new LogSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.planningItemDetailActivityProvider = new dagger.internal.Provider() {
        @Override
        public PlanningItemDetailActivitySubcomponent.Factory get() {
          return new PlanningItemDetailActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.planningOverviewProvider = new dagger.internal.Provider() {
        @Override
        public PlanningOverviewSubcomponent.Factory get() {
          return new PlanningOverviewSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.httpClient2Provider = new dagger.internal.Provider() {
        @Override
        public HttpClient2Subcomponent.Factory get() {
          return new HttpClient2SubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      // Stored in injectorProvider, although the factory built is for
      // AssetStorageInjectorSubcomponent; lookups must use this field name.
      this.injectorProvider = new dagger.internal.Provider() {
        @Override
        public AssetStorageInjectorSubcomponent.Factory get() {
          return new AssetStorageInjectorSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.productLandingActivityProvider = new dagger.internal.Provider() {
        @Override
        public ProductLandingActivitySubcomponent.Factory get() {
          return new ProductLandingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.productListScreenProvider = new dagger.internal.Provider() {
        @Override
        public ProductListScreenSubcomponent.Factory get() {
          return new ProductListScreenSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.productScanningProvider = new dagger.internal.Provider() {
        @Override
        public ProductScanningSubcomponent.Factory get() {
          return new ProductScanningSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.loginScreenProvider = new dagger.internal.Provider() {
        @Override
        public LoginScreenSubcomponent.Factory get() {
          return new LoginScreenSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.alarmProvider = new dagger.internal.Provider() {
        @Override
        public AlarmSubcomponent.Factory get() {
          return new AlarmSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.scanDocumentDetailActivityProvider = new dagger.internal.Provider() {
        @Override
        public ScanDocumentDetailActivitySubcomponent.Factory get() {
          return new ScanDocumentDetailActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.alarmReceiverProvider = new dagger.internal.Provider() {
        @Override
        public AlarmReceiverSubcomponent.Factory get() {
          return new AlarmReceiverSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      // Builds a LoggerSubcomponentFactory on each get(); it is not the same as the factory held
      // by logProvider.
      this.loggerProvider = new dagger.internal.Provider() {
        @Override
        public LoggerSubcomponent.Factory get() {
          return new LoggerSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.activityHistoryProvider = new dagger.internal.Provider() {
        @Override
        public ActivityHistorySubcomponent.Factory get() {
          return new ActivityHistorySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.panelProvider = new dagger.internal.Provider() {
        @Override
        public PanelSubcomponent.Factory get() {
          return new PanelSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.serviceTimesActivityProvider = new dagger.internal.Provider() {
        @Override
        public ServiceTimesActivitySubcomponent.Factory get() {
          return new ServiceTimesActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.settingActivityProvider = new dagger.internal.Provider() {
        @Override
        public SettingActivitySubcomponent.Factory get() {
          return new SettingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.signatureCaptureActivityProvider = new dagger.internal.Provider() {
        @Override
        public SignatureCaptureActivitySubcomponent.Factory get() {
          return new SignatureCaptureActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.signaturePopUpActivityProvider = new dagger.internal.Provider() {
        @Override
        public SignaturePopUpActivitySubcomponent.Factory get() {
          return new SignaturePopUpActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.specialPalletActivityProvider = new dagger.internal.Provider() {
        @Override
        public SpecialPalletActivitySubcomponent.Factory get() {
          return new SpecialPalletActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      // Receiver subcomponents such as this one and alarmReceiverProvider are wired the same way
      // as the activity ones: a fresh factory per get(), bound to the enclosing component.
      this.geofenceReceiverProvider = new dagger.internal.Provider() {
        @Override
        public GeofenceReceiverSubcomponent.Factory get() {
          return new GeofenceReceiverSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.inspectionResultProvider = new dagger.internal.Provider() {
        @Override
        public InspectionResultSubcomponent.Factory get() {
          return new InspectionResultSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.trailerScanningActivityProvider = new dagger.internal.Provider() {
        @Override
        public TrailerScanningActivitySubcomponent.Factory get() {
          return new TrailerScanningActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      // FileSync subcomponent factory, created anew on each get() and never cached.
      this.fileSyncProvider = new dagger.internal.Provider() {
        @Override
        public FileSyncSubcomponent.Factory get() {
          return new FileSyncSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.addressBookProvider = new dagger.internal.Provider() {
        @Override
        public AddressBookSubcomponent.Factory get() {
          return new AddressBookSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.createPlanningProvider = new dagger.internal.Provider() {
        @Override
        public CreatePlanningSubcomponent.Factory get() {
          return new CreatePlanningSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.customCameraActivityProvider = new dagger.internal.Provider() {
        @Override
        public CustomCameraActivitySubcomponent.Factory get() {
          return new CustomCameraActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.docScannerGalleryActivityProvider = new dagger.internal.Provider() {
        @Override
        public DocScannerGalleryActivitySubcomponent.Factory get() {
          return new DocScannerGalleryActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.loginAtHomeResultProvider = new dagger.internal.Provider() {
        @Override
        public LoginAtHomeResultSubcomponent.Factory get() {
          return new LoginAtHomeResultSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.remoteOperationsProvider = new dagger.internal.Provider() {
        @Override
        public RemoteOperationsSubcomponent.Factory get() {
          return new RemoteOperationsSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      // Same uncached pattern: every get() yields a new WeatherSubcomponentFactory holding the
      // component reference.
      this.weatherProvider = new dagger.internal.Provider() {
        @Override
        public WeatherSubcomponent.Factory get() {
          return new WeatherSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.welcomeActivityProvider = new dagger.internal.Provider() {
        @Override
        public WelcomeActivitySubcomponent.Factory get() {
          return new WelcomeActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.addressFragmentProvider = new dagger.internal.Provider() {
        @Override
        public AddressFragmentSubcomponent.Factory get() {
          return new AddressFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.checkListFragmentProvider = new dagger.internal.Provider() {
        @Override
        public CheckListFragmentSubcomponent.Factory get() {
          return new CheckListFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.commentFragmentProvider = new dagger.internal.Provider() {
        @Override
        public CommentFragmentSubcomponent.Factory get() {
          return new CommentFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.documentListFragmentProvider = new dagger.internal.Provider() {
        @Override
        public DocumentListFragmentSubcomponent.Factory get() {
          return new DocumentListFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.formFragmentProvider = new dagger.internal.Provider() {
        @Override
        public FormFragmentSubcomponent.Factory get() {
          return new FormFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.galleryFragmentProvider = new dagger.internal.Provider() {
        @Override
        public GalleryFragmentSubcomponent.Factory get() {
          return new GalleryFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.locationFragmentProvider = new dagger.internal.Provider() {
        @Override
        public LocationFragmentSubcomponent.Factory get() {
          return new LocationFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.messageFragmentProvider = new dagger.internal.Provider() {
        @Override
        public MessageFragmentSubcomponent.Factory get() {
          return new MessageFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.timeFragmentProvider = new dagger.internal.Provider() {
        @Override
        public TimeFragmentSubcomponent.Factory get() {
          return new TimeFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.vehicleFragmentProvider = new dagger.internal.Provider() {
        @Override
        public VehicleFragmentSubcomponent.Factory get() {
          return new VehicleFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.weightFragmentProvider = new dagger.internal.Provider() {
        @Override
        public WeightFragmentSubcomponent.Factory get() {
          return new WeightFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.dateTimeFragmentProvider = new dagger.internal.Provider() {
        @Override
        public DateTimeFragmentSubcomponent.Factory get() {
          return new DateTimeFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      // The fragment subcomponent providers begin around here; each returns a factory that
      // captures the same parent component, so all fragments share its scoped bindings.
      this.entryFragmentProvider = new dagger.internal.Provider() {
        @Override
        public EntryFragmentSubcomponent.Factory get() {
          return new EntryFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      // Assigned an anonymous dagger.internal.Factory rather than a Provider; get() still returns
      // a new factory for ExtraInfoListFragmentSubcomponent, the interface that JobMembersInjector
      // implements.
      this.extraInfoListFragmentProvider = new dagger.internal.Factory() {
        @Override
        public ExtraInfoListFragmentSubcomponent.Factory get() {
          // Each call yields a separate factory object, yet all of them refer to the same parent
          // component.
          return new ExtraInfoListFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.infoFragmentProvider = new dagger.internal.Provider() {
        @Override
        public InfoFragmentSubcomponent.Factory get() {
          return new InfoFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.jobListFragmentProvider = new dagger.internal.Provider() {
        @Override
        public JobListFragmentSubcomponent.Factory get() {
          return new JobListFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.palletFragmentProvider = new dagger.internal.Provider() {
        @Override
        public PalletFragmentSubcomponent.Factory get() {
          return new PalletFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.pictureFragmentProvider = new dagger.internal.Provider() {
        @Override
        public PictureFragmentSubcomponent.Factory get() {
          return new PictureFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.planningFragmentProvider = new dagger.internal.Provider() {
        @Override
        public PlanningFragmentSubcomponent.Factory get() {
          return new PlanningFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.productListFragmentProvider = new dagger.internal.Provider() {
        @Override
        public ProductListFragmentSubcomponent.Factory get() {
          return new ProductListFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.questionFragmentProvider = new dagger.internal.Provider() {
        @Override
        public QuestionFragmentSubcomponent.Factory get() {
          return new QuestionFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.remarkFragmentProvider = new dagger.internal.Provider() {
        @Override
        public RemarkFragmentSubcomponent.Factory get() {
          return new RemarkFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.scanFragmentProvider = new dagger.internal.Provider() {
        @Override
        public ScanFragmentSubcomponent.Factory get() {
          return new ScanFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.selectionFragmentProvider = new dagger.internal.Provider() {
        @Override
        public SelectionFragmentSubcomponent.Factory get() {
          return new SelectionFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.settingsFragmentProvider = new dagger.internal.Provider() {
        @Override
        public SettingsFragmentSubcomponent.Factory get() {
          return new SettingsFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.signatureFragmentProvider = new dagger.internal.Provider() {
        @Override
        public SignatureFragmentSubcomponent.Factory get() {
          return new SignatureFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.stopListFragmentProvider = new dagger.internal.Provider() {
        @Override
        public StopListFragmentSubcomponent.Factory get() {
          return new StopListFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.trailerFragmentProvider = new dagger.internal.Provider() {
        @Override
        public TrailerFragmentSubcomponent.Factory get() {
          return new TrailerFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.tripFragmentProvider = new dagger.internal.Provider() {
        @Override
        public TripFragmentSubcomponent.Factory get() {
          return new TripFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.textFragmentProvider = new dagger.internal.Provider() {
        @Override
        public TextFragmentSubcomponent.Factory get() {
          return new TextFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.numericFragmentProvider = new dagger.internal.Provider() {
        @Override
        public NumericFragmentSubcomponent.Factory get() {
          return new NumericFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      // Last assignment in initialize. None of the subcomponent providers depend on one another,
      // so their relative order does not matter; only the scoped bindings above need their
      // factory-then-wrap order.
      this.yesNoFragmentProvider = new dagger.internal.Provider() {
        @Override
        public YesNoFragmentSubcomponent.Factory get() {
          return new YesNoFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
    }

    /**
     * Fills a ServerCommunicationProtocol through ten static setters and returns the same
     * instance. Each value is fetched when the call runs, and the raw provider results are cast. A
     * failing cast stops midway with the earlier setters already applied, so the object is left
     * partly injected.
     */
    public final ServerCommunicationProtocol injectSession(ServerCommunicationProtocol instance) {
      // decoderProvider must be non-null here; this method reads the field without checking it.
      ServerProtocolInjector.injectConnectionManager(instance, (DeviceConnectionHandler) decoderProvider.get());
      ServerProtocolInjector.injectSessionStore(instance, (InstructionSetService) mapperProvider.get());
      ServerProtocolInjector.injectConfigStore(instance, (PlanningRequestFactory) keyStoreProvider.get());
      ServerProtocolInjector.injectDeviceSettings(instance, (MessageSink) clockProvider.get());
      ServerProtocolInjector.injectMessageSender(instance, (AtHomePlanningContract) planningAtHomeController.get());
      // buildHelperComponent is a method call, not a provider lookup, so it runs again on every
      // injectSession call, and its result is passed straight to the setter.
      ServerProtocolInjector.injectLogSyncManager(instance, buildHelperComponent());
      // Reuses httpProvider, the same field that fed the event and upload factories in initialize,
      // cast here to PlanningActionService.
      ServerProtocolInjector.injectDataStore(instance, (PlanningActionService) httpProvider.get());
      ServerProtocolInjector.injectBluetoothState(instance, (VehicleEvents) registrationController.get());
      ServerProtocolInjector.injectDataPlanner(instance, (SenderFactory) baseUrlProvider.get());
      // Another direct method call rather than a provider field; getUserSession runs each time
      // injectSession is called.
      ServerProtocolInjector.injectServerConnector(instance, getUserSession());
      // Returns the argument itself so a caller can use the filled object inline.
      return instance;
    }

    /**
     * Interface callback that forwards the parsed sensor data unchanged to injectSensorData and
     * returns nothing.
     */
    @Override
    public void onSensorData(XmlParserSensorData data) {
      injectSensorData(data);
    }
  }
}
