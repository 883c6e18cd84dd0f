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
 * ActivityComponents holds no state of its own. It is abstract and is never instantiated in this
 * file; it only groups the component and the two members injectors nested inside it.
 */
public abstract class ActivityComponents {

  /**
   * This class injects a ChoiceVarFragment using the component it was created with. The component
   * is the only constructor argument kept in a field.
   */
  public static final class BaseActivityMembersInjector implements ChoiceVarFragmentSubcomponent {
    public final BaseActivityMembersInjector self = this;

    public final ActivityComponentImpl componentImpl;

    /**
     * Every injection reads the session provider from componentImpl when it runs, not when the
     * injector is constructed.
     */
    public BaseActivityMembersInjector(ActivityComponentImpl componentImpl,
        ChoiceVarFragment baseActivity) {
      this.componentImpl = componentImpl;
    }

    public void injectActivity(ChoiceVarFragment instance) {
      injectFields(instance);
    }

    /**
     * Only one member is set. The same instance it was given is returned so the call can be
     * chained.
     */
    public final ChoiceVarFragment injectFields(ChoiceVarFragment instance) {
      g9.e_2.a(instance, ActivityComponentImpl.getSessionProvider(componentImpl));
      return instance;
    }

    /**
     * This is the entry point through the Object-typed interface method. The cast throws
     * ClassCastException for anything that is not a ChoiceVarFragment, before any member is set.
     */
    @Override
    public void x(Object instance) {
      injectActivity((ChoiceVarFragment) instance);
    }
  }

  /**
   * This class injects an ExtraInfoListFragment. It sets the session member the same way as
   * BaseActivityMembersInjector, then sets the data source taken from the planning repository.
   */
  public static final class JobMembersInjector implements ExtraInfoListFragmentSubcomponent {
    public final JobMembersInjector self = this;

    public final ActivityComponentImpl component;

    /**
     * The component is the only constructor argument kept in a field. All lookups go through it at
     * injection time.
     */
    public JobMembersInjector(ActivityComponentImpl component,
        ExtraInfoListFragment preloadedJobService) {
      this.component = component;
    }

    public void inject(ExtraInfoListFragment instance) {
      injectInstance(instance);
    }

    /**
     * The session is applied before the data source. If fetching the repository throws, or returns
     * something that is not a PlanningRepository, the session member is already set and the data
     * source is not.
     */
    public final ExtraInfoListFragment injectInstance(ExtraInfoListFragment instance) {
      g9.e_2.a(instance, ActivityComponentImpl.getSessionProvider(component));
      // The repository is obtained from the component on every injection, at call time. An
      // injector built before the repository field was set still sees the field's current value
      // when it runs.
      ExtraInfoListFragmentInjector.setDataSource(instance, (PlanningRepository) ActivityComponentImpl.getPlanningRepository(component).get());
      return instance;
    }

    /**
     * The cast here throws ClassCastException for anything that is not an ExtraInfoListFragment,
     * and in that case neither member is set.
     */
    @Override
    public void x(Object instance) {
      inject((ExtraInfoListFragment) instance);
    }
  }

  /**
   * This is the component that every injector and subcomponent factory in this file reaches. Its
   * provider fields have no initializer and are not final, so they are null until initialize
   * assigns them. Any code that reads one before initialize has run sees null.
   */
  public static final class ActivityComponentImpl implements AppComponent {
    public h9.e_2 mandatoryBlockActivityProvider;
    public h9.e_2 entryFragmentProvider;
    public h9.e_2 pairingActivityProvider;
    public h9.e_2 extraInfoListFragmentProvider;
    public h9.e_2 databaseProvider;
    public h9.e_2 clockProvider;
    public h9.e_2 palletsActivityNewProvider;
    public h9.e_2 infoFragmentProvider;
    public h9.e_2 palletScanningProvider;
    public h9.e_2 jobListFragmentProvider;
    public h9.e_2 planningAtHomeController;
    public h9.e_2 pictureResizeSettingActivityProvider;
    public h9.e_2 palletFragmentProvider;
    public h9.e_2 picturesGalleryActivityProvider;
    public h9.e_2 pictureFragmentProvider;
    public h9.e_2 registrationController;
    public h9.e_2 picturesGalleryPreviewProvider;
    public h9.e_2 planningFragmentProvider;
    public h9.e_2 authenticationCommunicationProvider;
    public h9.e_2 productListFragmentProvider;
    public h9.e_2 planningApiProvider;
    public h9.e_2 locationProvider;
    public h9.e_2 logProvider;
    public h9.e_2 questionFragmentProvider;
    public h9.e_2 planningItemDetailActivityProvider;
    public h9.e_2 remarkFragmentProvider;
    public h9.e_2 keyStoreProvider;
    public h9.e_2 planningOverviewProvider;
    public h9.e_2 scanFragmentProvider;
    public h9.e_2 httpClient2Provider;
    public h9.e_2 selectionFragmentProvider;
    public h9.e_2 injectorProvider;
    public h9.e_2 settingsFragmentProvider;
    public h9.e_2 productLandingActivityProvider;
    public h9.e_2 signatureFragmentProvider;
    public h9.e_2 productListScreenProvider;
    public h9.e_2 stopListFragmentProvider;
    public h9.e_2 productScanningProvider;
    public h9.e_2 trailerFragmentProvider;
    public h9.e_2 loginScreenProvider;
    public h9.e_2 tripFragmentProvider;
    public h9.e_2 networkStateProvider;
    public h9.e_2 alarmProvider;
    public h9.e_2 textFragmentProvider;
    public h9.e_2 scanDocumentDetailActivityProvider;
    public h9.e_2 numericFragmentProvider;
    public h9.e_2 alarmReceiverProvider;
    public h9.e_2 yesNoFragmentProvider;
    public h9.e_2 loggerProvider;
    public h9.e_2 activityHistoryProvider;
    public h9.e_2 panelProvider;
    public h9.e_2 serviceTimesActivityProvider;
    public h9.e_2 alarmSourceProvider;
    public h9.e_2 settingActivityProvider;
    public h9.e_2 providerPairFactory;
    public h9.e_2 signatureCaptureActivityProvider;
    public h9.e_2 providerPairProvider;
    public h9.e_2 signaturePopUpActivityProvider;
    public h9.e_2 formElementProcessingControllerFactory;
    public h9.e_2 specialPalletActivityProvider;
    public h9.e_2 formElementProcessingControllerProvider;
    public h9.e_2 geofenceReceiverProvider;
    public h9.e_2 applicationProvider;
    public h9.e_2 inspectionResultProvider;
    public h9.e_2 eventDispatcherProvider;
    public h9.e_2 trailerScanningActivityProvider;
    public h9.e_2 eventQueueProvider;
    public h9.e_2 fileSyncProvider;
    public h9.e_2 uploadManagerFactory;
    public h9.e_2 addressBookProvider;
    public h9.e_2 uploadManagerProvider;
    public h9.e_2 createPlanningProvider;
    public h9.e_2 planningRepositoryFactory;
    public h9.e_2 customCameraActivityProvider;
    public h9.e_2 contextProvider;
    public h9.e_2 planningRepositoryProvider;
    public h9.e_2 docScannerGalleryActivityProvider;
    public h9.e_2 mainServiceProvider;
    public h9.e_2 loginAtHomeResultProvider;
    public h9.e_2 alarmClockActivityProvider;
    public h9.e_2 remoteOperationsProvider;
    public h9.e_2 atWorkScanDocumentActivityProvider;
    public h9.e_2 weatherProvider;
    public h9.e_2 bluetoothOffActivityProvider;
    public h9.e_2 welcomeActivityProvider;
    public h9.e_2 permissionsActivityProvider;
    public h9.e_2 addressFragmentProvider;
    public h9.e_2 colorSettingActivityProvider;
    public h9.e_2 checkListFragmentProvider;
    public h9.e_2 baseUrlProvider;
    public h9.e_2 dedicatedJobScanningProvider;
    public h9.e_2 commentFragmentProvider;
    public h9.e_2 dedicatedProductScanningProvider;
    public h9.e_2 documentListFragmentProvider;
    public h9.e_2 documentMasterActivityProvider;
    public h9.e_2 formFragmentProvider;
    public h9.e_2 ecoAssistantActivityProvider;
    public h9.e_2 galleryFragmentProvider;
    public h9.e_2 extraInfoActivityProvider;
    public h9.e_2 locationFragmentProvider;
    public h9.e_2 httpProvider;
    public h9.e_2 functionSettingActivityProvider;
    public h9.e_2 messageFragmentProvider;
    public h9.e_2 jobLandingActivityProvider;
    public h9.e_2 timeFragmentProvider;
    public h9.e_2 jobListScreenProvider;
    public h9.e_2 vehicleFragmentProvider;
    public h9.e_2 jobScanningProvider;
    public h9.e_2 weightFragmentProvider;
    public h9.e_2 languageSettingActivityProvider;
    public h9.e_2 dateTimeFragmentProvider;
    /**
     * syncModule and utilityModule are final, so they are fixed when the component is constructed;
     * initialize cannot change them.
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
      // These steps run in dependency order. Each create call receives the values its argument
      // fields hold at that moment, so a field must be assigned on an earlier line than any call
      // that reads it. For example, moving alarmSourceProvider below providerPairFactory would
      // hand the pair factory whatever alarmSourceProvider held before this method ran.
      this.alarmSourceProvider = h9.c_2.d(AlarmFactory.create());
      // This method never assigns contextProvider. The value it holds on entry is what the pair
      // factory receives, and a later assignment to the field does not reach the factory built
      // here.
      this.providerPairFactory = ProviderPairFactory.create(alarmSourceProvider, contextProvider);
      // providerPairFactory keeps the factory as created, and providerPairProvider keeps the
      // result of passing it to h9.c_2.d. The factory must be assigned on the line above, or this
      // line would pass the field's previous value.
      this.providerPairProvider = h9.c_2.d(providerPairFactory);
      // This method never assigns registrationController. The form element factory gets whatever
      // that field holds on entry, and keeps it even if the field changes later.
      this.formElementProcessingControllerFactory = FormElementProcessingControllerFactory.create(registrationController);
      // This line has the same ordering rule as the pair above: it depends on
      // formElementProcessingControllerFactory having been set on the previous line.
      this.formElementProcessingControllerProvider = h9.c_2.d(formElementProcessingControllerFactory);
      this.applicationProvider = h9.c_2.d(ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam));
      // The dispatcher and the queue are built from the same three inputs but kept in two separate
      // fields, each passed through h9.c_2.d on its own. This method never assigns
      // databaseProvider or httpProvider, so both receive the values those fields hold on entry.
      this.eventDispatcherProvider = h9.c_2.d(EventModule_ProvideEventDispatcherFactory.create(eventModuleParam, databaseProvider, httpProvider));
      this.eventQueueProvider = h9.c_2.d(EventModule_ProvideEventQueueFactory.create(eventModuleParam, databaseProvider, httpProvider));
      // This method never assigns httpProvider, contextProvider or networkStateProvider. The
      // upload factory captures their current values.
      this.uploadManagerFactory = UploadManager_Factory.create(httpProvider, contextProvider, networkStateProvider);
      // This line depends on uploadManagerFactory being assigned on the line above.
      this.uploadManagerProvider = h9.c_2.d(uploadManagerFactory);
      // planningApiProvider and databaseProvider are read here as they stand on entry, because
      // this method does not assign either of them.
      this.planningRepositoryFactory = PlanningRepositoryImpl_Factory.create(planningApiProvider, databaseProvider);
      // planningRepositoryProvider is the field that getPlanningRepository is used next to in
      // JobMembersInjector. It must follow the factory line, since it is built from
      // planningRepositoryFactory.
      this.planningRepositoryProvider = h9.c_2.d(planningRepositoryFactory);
      // From here on, each field receives an anonymous object whose get method builds a new
      // subcomponent factory on every call. Nothing of a subcomponent is constructed during
      // initialize. These assignments read no other provider field, so their order among
      // themselves does not matter; only the enclosing component, ActivityComponentImpl.this, is
      // captured.
      this.mainServiceProvider = new h9.e_2() {
        @Override
        public MainServiceSubcomponent.Factory get() {
          // Two calls to get return two distinct factory objects. A caller that needs to keep one
          // factory must hold on to the returned value.
          return new MainServiceSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.alarmClockActivityProvider = new h9.e_2() {
        @Override
        public AlarmClockActivitySubcomponent.Factory get() {
          return new AlarmClockActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.atWorkScanDocumentActivityProvider = new h9.e_2() {
        @Override
        public AtWorkScanDocumentActivitySubcomponent.Factory get() {
          return new AtWorkScanDocumentActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.bluetoothOffActivityProvider = new h9.e_2() {
        @Override
        public BluetoothOffActivitySubcomponent.Factory get() {
          return new BluetoothOffActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.permissionsActivityProvider = new h9.e_2() {
        @Override
        public PermissionsActivitySubcomponent.Factory get() {
          return new PermissionsActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.colorSettingActivityProvider = new h9.e_2() {
        @Override
        public ColorSettingActivitySubcomponent.Factory get() {
          return new ColorSettingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.dedicatedJobScanningProvider = new h9.e_2() {
        @Override
        public DedicatedJobScanningSubcomponent.Factory get() {
          return new DedicatedJobScanningSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.dedicatedProductScanningProvider = new h9.e_2() {
        @Override
        public DedicatedProductScanningSubcomponent.Factory get() {
          return new DedicatedProductScanningSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.documentMasterActivityProvider = new h9.e_2() {
        @Override
        public DocumentMasterActivitySubcomponent.Factory get() {
          return new DocumentMasterActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.ecoAssistantActivityProvider = new h9.e_2() {
        @Override
        public EcoAssistantActivitySubcomponent.Factory get() {
          return new EcoAssistantActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.extraInfoActivityProvider = new h9.e_2() {
        @Override
        public ExtraInfoActivitySubcomponent.Factory get() {
          return new ExtraInfoActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.functionSettingActivityProvider = new h9.e_2() {
        @Override
        public FunctionSettingActivitySubcomponent.Factory get() {
          return new FunctionSettingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.jobLandingActivityProvider = new h9.e_2() {
        @Override
        public JobLandingActivitySubcomponent.Factory get() {
          return new JobLandingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.jobListScreenProvider = new h9.e_2() {
        @Override
        public JobListScreenSubcomponent.Factory get() {
          return new JobListScreenSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.jobScanningProvider = new h9.e_2() {
        @Override
        public JobScanningSubcomponent.Factory get() {
          return new JobScanningSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.languageSettingActivityProvider = new h9.e_2() {
        @Override
        public LanguageSettingActivitySubcomponent.Factory get() {
          return new LanguageSettingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.mandatoryBlockActivityProvider = new h9.e_2() {
        @Override
        public MandatoryBlockActivitySubcomponent.Factory get() {
          return new MandatoryBlockActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.pairingActivityProvider = new h9.e_2() {
        @Override
        public PairingActivitySubcomponent.Factory get() {
          return new PairingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.palletsActivityNewProvider = new h9.e_2() {
        @Override
        public PalletsActivityNewSubcomponent.Factory get() {
          return new PalletsActivityNewSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.palletScanningProvider = new h9.e_2() {
        @Override
        public PalletScanningSubcomponent.Factory get() {
          return new PalletScanningSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.pictureResizeSettingActivityProvider = new h9.e_2() {
        @Override
        public PictureResizeSettingActivitySubcomponent.Factory get() {
          return new PictureResizeSettingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.picturesGalleryActivityProvider = new h9.e_2() {
        @Override
        public PicturesGalleryActivitySubcomponent.Factory get() {
          return new PicturesGalleryActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.picturesGalleryPreviewProvider = new h9.e_2() {
        @Override
        public PicturesGalleryPreviewSubcomponent.Factory get() {
          return new PicturesGalleryPreviewSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.authenticationCommunicationProvider = new h9.e_2() {
        @Override
        public AuthenticationCommunicationSubcomponent.Factory get() {
          return new AuthenticationCommunicationSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.logProvider = new h9.e_2() {
        @Override
        public LogSubcomponent.Factory get() {
          return new LogSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.planningItemDetailActivityProvider = new h9.e_2() {
        @Override
        public PlanningItemDetailActivitySubcomponent.Factory get() {
          return new PlanningItemDetailActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.planningOverviewProvider = new h9.e_2() {
        @Override
        public PlanningOverviewSubcomponent.Factory get() {
          return new PlanningOverviewSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.httpClient2Provider = new h9.e_2() {
        @Override
        public HttpClient2Subcomponent.Factory get() {
          return new HttpClient2SubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.injectorProvider = new h9.e_2() {
        @Override
        public AssetStorageInjectorSubcomponent.Factory get() {
          return new AssetStorageInjectorSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.productLandingActivityProvider = new h9.e_2() {
        @Override
        public ProductLandingActivitySubcomponent.Factory get() {
          return new ProductLandingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.productListScreenProvider = new h9.e_2() {
        @Override
        public ProductListScreenSubcomponent.Factory get() {
          return new ProductListScreenSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.productScanningProvider = new h9.e_2() {
        @Override
        public ProductScanningSubcomponent.Factory get() {
          return new ProductScanningSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.loginScreenProvider = new h9.e_2() {
        @Override
        public LoginScreenSubcomponent.Factory get() {
          return new LoginScreenSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.alarmProvider = new h9.e_2() {
        @Override
        public AlarmSubcomponent.Factory get() {
          return new AlarmSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.scanDocumentDetailActivityProvider = new h9.e_2() {
        @Override
        public ScanDocumentDetailActivitySubcomponent.Factory get() {
          return new ScanDocumentDetailActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.alarmReceiverProvider = new h9.e_2() {
        @Override
        public AlarmReceiverSubcomponent.Factory get() {
          return new AlarmReceiverSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.loggerProvider = new h9.e_2() {
        @Override
        public LoggerSubcomponent.Factory get() {
          return new LoggerSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.activityHistoryProvider = new h9.e_2() {
        @Override
        public ActivityHistorySubcomponent.Factory get() {
          return new ActivityHistorySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.panelProvider = new h9.e_2() {
        @Override
        public PanelSubcomponent.Factory get() {
          return new PanelSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.serviceTimesActivityProvider = new h9.e_2() {
        @Override
        public ServiceTimesActivitySubcomponent.Factory get() {
          return new ServiceTimesActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.settingActivityProvider = new h9.e_2() {
        @Override
        public SettingActivitySubcomponent.Factory get() {
          return new SettingActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.signatureCaptureActivityProvider = new h9.e_2() {
        @Override
        public SignatureCaptureActivitySubcomponent.Factory get() {
          return new SignatureCaptureActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.signaturePopUpActivityProvider = new h9.e_2() {
        @Override
        public SignaturePopUpActivitySubcomponent.Factory get() {
          return new SignaturePopUpActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.specialPalletActivityProvider = new h9.e_2() {
        @Override
        public SpecialPalletActivitySubcomponent.Factory get() {
          return new SpecialPalletActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.geofenceReceiverProvider = new h9.e_2() {
        @Override
        public GeofenceReceiverSubcomponent.Factory get() {
          return new GeofenceReceiverSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.inspectionResultProvider = new h9.e_2() {
        @Override
        public InspectionResultSubcomponent.Factory get() {
          return new InspectionResultSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.trailerScanningActivityProvider = new h9.e_2() {
        @Override
        public TrailerScanningActivitySubcomponent.Factory get() {
          return new TrailerScanningActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.fileSyncProvider = new h9.e_2() {
        @Override
        public FileSyncSubcomponent.Factory get() {
          return new FileSyncSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.addressBookProvider = new h9.e_2() {
        @Override
        public AddressBookSubcomponent.Factory get() {
          return new AddressBookSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.createPlanningProvider = new h9.e_2() {
        @Override
        public CreatePlanningSubcomponent.Factory get() {
          return new CreatePlanningSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.customCameraActivityProvider = new h9.e_2() {
        @Override
        public CustomCameraActivitySubcomponent.Factory get() {
          return new CustomCameraActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.docScannerGalleryActivityProvider = new h9.e_2() {
        @Override
        public DocScannerGalleryActivitySubcomponent.Factory get() {
          return new DocScannerGalleryActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.loginAtHomeResultProvider = new h9.e_2() {
        @Override
        public LoginAtHomeResultSubcomponent.Factory get() {
          return new LoginAtHomeResultSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.remoteOperationsProvider = new h9.e_2() {
        @Override
        public RemoteOperationsSubcomponent.Factory get() {
          return new RemoteOperationsSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.weatherProvider = new h9.e_2() {
        @Override
        public WeatherSubcomponent.Factory get() {
          return new WeatherSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.welcomeActivityProvider = new h9.e_2() {
        @Override
        public WelcomeActivitySubcomponent.Factory get() {
          return new WelcomeActivitySubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.addressFragmentProvider = new h9.e_2() {
        @Override
        public AddressFragmentSubcomponent.Factory get() {
          return new AddressFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.checkListFragmentProvider = new h9.e_2() {
        @Override
        public CheckListFragmentSubcomponent.Factory get() {
          return new CheckListFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.commentFragmentProvider = new h9.e_2() {
        @Override
        public CommentFragmentSubcomponent.Factory get() {
          return new CommentFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.documentListFragmentProvider = new h9.e_2() {
        @Override
        public DocumentListFragmentSubcomponent.Factory get() {
          return new DocumentListFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.formFragmentProvider = new h9.e_2() {
        @Override
        public FormFragmentSubcomponent.Factory get() {
          return new FormFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.galleryFragmentProvider = new h9.e_2() {
        @Override
        public GalleryFragmentSubcomponent.Factory get() {
          return new GalleryFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.locationFragmentProvider = new h9.e_2() {
        @Override
        public LocationFragmentSubcomponent.Factory get() {
          return new LocationFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.messageFragmentProvider = new h9.e_2() {
        @Override
        public MessageFragmentSubcomponent.Factory get() {
          return new MessageFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.timeFragmentProvider = new h9.e_2() {
        @Override
        public TimeFragmentSubcomponent.Factory get() {
          return new TimeFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.vehicleFragmentProvider = new h9.e_2() {
        @Override
        public VehicleFragmentSubcomponent.Factory get() {
          return new VehicleFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.weightFragmentProvider = new h9.e_2() {
        @Override
        public WeightFragmentSubcomponent.Factory get() {
          return new WeightFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.dateTimeFragmentProvider = new h9.e_2() {
        @Override
        public DateTimeFragmentSubcomponent.Factory get() {
          return new DateTimeFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.entryFragmentProvider = new h9.e_2() {
        @Override
        public EntryFragmentSubcomponent.Factory get() {
          return new EntryFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      // JobMembersInjector in this file implements ExtraInfoListFragmentSubcomponent, the type
      // this factory's get method is declared to produce.
      this.extraInfoListFragmentProvider = new h9.e_2() {
        @Override
        public ExtraInfoListFragmentSubcomponent.Factory get() {
          return new ExtraInfoListFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.infoFragmentProvider = new h9.e_2() {
        @Override
        public InfoFragmentSubcomponent.Factory get() {
          return new InfoFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.jobListFragmentProvider = new h9.e_2() {
        @Override
        public JobListFragmentSubcomponent.Factory get() {
          return new JobListFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.palletFragmentProvider = new h9.e_2() {
        @Override
        public PalletFragmentSubcomponent.Factory get() {
          return new PalletFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.pictureFragmentProvider = new h9.e_2() {
        @Override
        public PictureFragmentSubcomponent.Factory get() {
          return new PictureFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.planningFragmentProvider = new h9.e_2() {
        @Override
        public PlanningFragmentSubcomponent.Factory get() {
          return new PlanningFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.productListFragmentProvider = new h9.e_2() {
        @Override
        public ProductListFragmentSubcomponent.Factory get() {
          return new ProductListFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.questionFragmentProvider = new h9.e_2() {
        @Override
        public QuestionFragmentSubcomponent.Factory get() {
          return new QuestionFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.remarkFragmentProvider = new h9.e_2() {
        @Override
        public RemarkFragmentSubcomponent.Factory get() {
          return new RemarkFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.scanFragmentProvider = new h9.e_2() {
        @Override
        public ScanFragmentSubcomponent.Factory get() {
          return new ScanFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.selectionFragmentProvider = new h9.e_2() {
        @Override
        public SelectionFragmentSubcomponent.Factory get() {
          return new SelectionFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.settingsFragmentProvider = new h9.e_2() {
        @Override
        public SettingsFragmentSubcomponent.Factory get() {
          return new SettingsFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.signatureFragmentProvider = new h9.e_2() {
        @Override
        public SignatureFragmentSubcomponent.Factory get() {
          return new SignatureFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.stopListFragmentProvider = new h9.e_2() {
        @Override
        public StopListFragmentSubcomponent.Factory get() {
          return new StopListFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.trailerFragmentProvider = new h9.e_2() {
        @Override
        public TrailerFragmentSubcomponent.Factory get() {
          return new TrailerFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.tripFragmentProvider = new h9.e_2() {
        @Override
        public TripFragmentSubcomponent.Factory get() {
          return new TripFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.textFragmentProvider = new h9.e_2() {
        @Override
        public TextFragmentSubcomponent.Factory get() {
          return new TextFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.numericFragmentProvider = new h9.e_2() {
        @Override
        public NumericFragmentSubcomponent.Factory get() {
          return new NumericFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
      this.yesNoFragmentProvider = new h9.e_2() {
        @Override
        public YesNoFragmentSubcomponent.Factory get() {
          return new YesNoFragmentSubcomponentFactory(ActivityComponentImpl.getActivityComponentImpl(ActivityComponentImpl.this));
        }
      };
    }

    /**
     * This sets ten members on the given instance in a fixed sequence and returns that same
     * instance. Each provider result is cast to the type its setter takes. A result of any other
     * type throws ClassCastException on that line, and members set on earlier lines stay set.
     */
    public final ServerCommunicationProtocol injectSession(ServerCommunicationProtocol instance) {
      ServerProtocolInjector.injectConnectionManager(instance, (DeviceConnectionHandler) decoderProvider.get());
      ServerProtocolInjector.injectSessionStore(instance, (InstructionSetService) mapperProvider.get());
      ServerProtocolInjector.injectConfigStore(instance, (PlanningRequestFactory) keyStoreProvider.get());
      ServerProtocolInjector.injectDeviceSettings(instance, (MessageSink) clockProvider.get());
      ServerProtocolInjector.injectMessageSender(instance, (AtHomePlanningContract) planningAtHomeController.get());
      // buildHelperComponent is called afresh on every injection. Its result is not kept in a
      // field of this component.
      ServerProtocolInjector.injectLogSyncManager(instance, buildHelperComponent());
      ServerProtocolInjector.injectDataStore(instance, (PlanningActionService) httpProvider.get());
      ServerProtocolInjector.injectBluetoothState(instance, (VehicleEvents) registrationController.get());
      ServerProtocolInjector.injectDataPlanner(instance, (SenderFactory) baseUrlProvider.get());
      // getUserSession is evaluated only when this line runs, after the nine members above have
      // already been set on the instance.
      ServerProtocolInjector.injectServerConnector(instance, getUserSession());
      return instance;
    }

    /**
     * Sensor data parsed from XML is passed on unchanged to injectSensorData. This method adds no
     * handling of its own for a null argument.
     */
    @Override
    public void onSensorData(XmlParserSensorData data) {
      injectSensorData(data);
    }
  }
}
