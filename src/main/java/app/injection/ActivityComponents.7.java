/*
 * Wires dependencies into Android activities and fragments through Dagger subcomponents that all
 * hang off one ActivityComponentImpl. Each factory takes an activity, rejects null with
 * Preconditions.checkNotNull, and returns a new subcomponent that holds the shared parent. Each
 * fragment subcomponent exposes inject, which forwards to a typed inject method that fills the
 * fragment's fields and returns it. Every fragment first receives the parent's Android injector
 * through FragmentInjection. Question fragments then get the planning manager, settings manager
 * and logger, and after that any fields of their own type. Every object comes from a static
 * provider accessor on ActivityComponentImpl called with the parent, so the parent is the only
 * state these classes share.
 */
package app.injection;

import barcode.BarcodeReader;
import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.PairingActivity;
import com.galdavik.txflexapp.activities.PermissionsActivity;
import com.galdavik.txflexapp.planning.views.activities.DedicatedJobScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletScanning;
import dagger.internal.Preconditions;
import dashboard.DashboardFragment;
import dashboard.DashboardFragment_MembersInjector;
import devices.DeviceConnection;
import dialogs.LoginDialogFragment;
import dialogs.LoginDialogFragment_MembersInjector;
import dialogs.ProfileDialogFragment;
import dialogs.ProfileDialogFragment_MembersInjector;
import dialogs.SettingsDialogFragment;
import dialogs.SettingsDialogFragment_MembersInjector;
import fragments.BaseQuestionFragment_MembersInjector;
import fragments.CheckboxQuestionFragment;
import fragments.ChoiceQuestionFragment;
import fragments.CommentFragment;
import fragments.DateQuestionFragment;
import fragments.HelpFragment;
import fragments.InfoFragment;
import fragments.JobQuestionFragment;
import fragments.JobQuestionFragment_MembersInjector;
import fragments.ListQuestionFragment;
import fragments.ListQuestionFragment_MembersInjector;
import fragments.MultiListQuestionFragment;
import fragments.NumberQuestionFragment;
import fragments.PalletOverviewFragment;
import fragments.PalletOverviewFragment_MembersInjector;
import fragments.PhotoFragment;
import fragments.ResultFragment;
import fragments.ScanOverviewFragment;
import fragments.ScanOverviewFragment_MembersInjector;
import fragments.ScanQuestionFragment;
import fragments.ScanQuestionFragment_MembersInjector;
import fragments.SignatureFragment;
import fragments.SummaryFragment;
import fragments.TextQuestionFragment;
import fragments.TripScanQuestionFragment;
import fragments.TripScanQuestionFragment_MembersInjector;
import injectionsupport.FragmentInjection;
import logging.AppLogger;
import managers.JobManager;
import managers.MessageManager;
import managers.PlanningManager;
import managers.SettingsManager;
import managers.TripManager;
import navigation.Navigator;
import notifications.NotificationHelper;
import permissions.PermissionChecker;
import repositories.JobRepository;
import repositories.PalletRepository;
import repositories.ProfileRepository;
import sync.SyncScheduler;

// Generated dependency wiring: subcomponent factories for activities and
// subcomponents that inject fragments from the shared component's providers.
public abstract class ActivityComponents {

    /**
     * Subcomponent for InfoFragment. Like every fragment subcomponent here, it is built from the
     * parent component and the fragment, keeps only the parent, and sets fields only when inject
     * is called.
     */
    public static final class InfoFragmentSubcomponentImpl implements InfoFragmentSubcomponent {
        /**
         * Refers to this same object; it is assigned during construction and never changes
         * afterwards.
         */
        public final InfoFragmentSubcomponentImpl infoFragmentSubcomponentImpl = this;
        /**
         * Parent activity component. Every dependency handed to the fragment is fetched through a
         * static accessor on ActivityComponentImpl that takes this instance, so the subcomponent
         * itself caches nothing.
         */
        public final ActivityComponentImpl activityComponentImpl;

        /**
         * The fragment argument is not stored. The fragment to fill is passed again to inject, so
         * this object fills whichever InfoFragment it is given there.
         */
        public InfoFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, InfoFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        /**
         * Delegates to the typed injector and drops its return value, so the only effect of inject
         * is on the fragment's fields.
         */
        @Override
        public void inject(InfoFragment instance) {
            injectInfoFragment(instance);
        }

        /**
         * Returns the same fragment it received, after its fields are set.
         */
        public final InfoFragment injectInfoFragment(InfoFragment instance) {
            // Sets only the Android injector taken from the parent. The parent's accessor is
            // called afresh on each injection, not read from a value held here.
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            return instance;
        }
    }

    /**
     * Builds a PalletScanning subcomponent for a given activity. Every subcomponent this factory
     * makes shares the one parent passed to its constructor.
     */
    public static final class PalletScanningSubcomponentFactory implements PalletScanningSubcomponent.Factory {
        /**
         * Parent handed on unchanged to each subcomponent this factory creates.
         */
        public final ActivityComponentImpl activityComponentImpl;

        public PalletScanningSubcomponentFactory(ActivityComponentImpl activityComponentImpl) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public PalletScanningSubcomponent create(PalletScanning scanning) {
            // Dagger's check throws NullPointerException for a null activity, so no subcomponent
            // is ever built around null.
            Preconditions.checkNotNull(scanning);
            // A new subcomponent is made on every call. Creating twice for the same activity
            // yields two distinct objects with the same parent.
            return new PalletScanningSubcomponentImpl(activityComponentImpl, scanning);
        }
    }

    /**
     * Factory for the PairingActivity subcomponent, with the same null check and one-parent
     * sharing as the other activity factories.
     */
    public static final class PairingActivitySubcomponentFactory implements PairingActivitySubcomponent.Factory {
        public final ActivityComponentImpl activityComponentImpl;

        public PairingActivitySubcomponentFactory(ActivityComponentImpl activityComponentImpl) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public PairingActivitySubcomponent create(PairingActivity activity) {
            // Rejects a null activity, so the failure shows up at create time rather than later
            // when the subcomponent is used.
            Preconditions.checkNotNull(activity);
            // The activity goes to the subcomponent constructor together with the shared parent.
            return new PairingActivitySubcomponentImpl(activityComponentImpl, activity);
        }
    }

    /**
     * Factory for the DedicatedJobScanning activity's subcomponent.
     */
    public static final class DedicatedJobScanningSubcomponentFactory implements DedicatedJobScanningSubcomponent.Factory {
        public final ActivityComponentImpl activityComponentImpl;

        public DedicatedJobScanningSubcomponentFactory(ActivityComponentImpl activityComponentImpl) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public DedicatedJobScanningSubcomponent create(DedicatedJobScanning scanning) {
            // The null check runs before construction, so the constructor below never receives a
            // null activity.
            Preconditions.checkNotNull(scanning);
            // The result is typed as the subcomponent interface, so callers depend only on
            // DedicatedJobScanningSubcomponent.
            return new DedicatedJobScanningSubcomponentImpl(activityComponentImpl, scanning);
        }
    }

    /**
     * Factory for the PermissionsActivity subcomponent; it holds no state beyond the parent.
     */
    public static final class PermissionsActivitySubcomponentFactory implements PermissionsActivitySubcomponent.Factory {
        public final ActivityComponentImpl activityComponentImpl;

        public PermissionsActivitySubcomponentFactory(ActivityComponentImpl activityComponentImpl) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public PermissionsActivitySubcomponent create(PermissionsActivity activity) {
            // A null activity raises NullPointerException here, before anything is built.
            Preconditions.checkNotNull(activity);
            return new PermissionsActivitySubcomponentImpl(activityComponentImpl, activity);
        }
    }

    /**
     * Factory for the AlarmClockActivity subcomponent, following the same create pattern.
     */
    public static final class AlarmClockActivitySubcomponentFactory implements AlarmClockActivitySubcomponent.Factory {
        public final ActivityComponentImpl activityComponentImpl;

        public AlarmClockActivitySubcomponentFactory(ActivityComponentImpl activityComponentImpl) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public AlarmClockActivitySubcomponent create(AlarmClockActivity activity) {
            // Same guard as the other factories: a null activity never reaches the subcomponent
            // constructor.
            Preconditions.checkNotNull(activity);
            return new AlarmClockActivitySubcomponentImpl(activityComponentImpl, activity);
        }
    }

    /**
     * Subcomponent for TextQuestionFragment, one of the question fragments that receive the three
     * BaseQuestionFragment fields and nothing of their own.
     */
    public static final class TextQuestionFragmentSubcomponentImpl implements TextQuestionFragmentSubcomponent {
        public final TextQuestionFragmentSubcomponentImpl textQuestionFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public TextQuestionFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, TextQuestionFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(TextQuestionFragment instance) {
            injectTextQuestionFragment(instance);
        }

        /**
         * Fills the fragment in four steps: the Android injector first, then the planning manager,
         * settings manager and logger through BaseQuestionFragment_MembersInjector. Base-class
         * fields go in before any subtype field, as Dagger orders member injection; this type has
         * no subtype field.
         */
        public final TextQuestionFragment injectTextQuestionFragment(TextQuestionFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            // Each provider get runs on every injection. Whether two fragments share a
            // PlanningManager depends on how ActivityComponentImpl scopes that provider. The cast
            // converts the provider's value to the field's type and throws ClassCastException if
            // the binding does not match.
            BaseQuestionFragment_MembersInjector.injectPlanningManager(instance, (PlanningManager) ActivityComponentImpl.planningManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectAppLogger(instance, (AppLogger) ActivityComponentImpl.appLoggerProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for JobQuestionFragment, which adds job data access to the base question
     * fields.
     */
    public static final class JobQuestionFragmentSubcomponentImpl implements JobQuestionFragmentSubcomponent {
        public final JobQuestionFragmentSubcomponentImpl jobQuestionFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public JobQuestionFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, JobQuestionFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(JobQuestionFragment instance) {
            injectJobQuestionFragment(instance);
        }

        /**
         * Runs the base question steps, then sets the two JobQuestionFragment fields. One call
         * makes six field assignments: one androidInjector lookup and five provider get calls.
         */
        public final JobQuestionFragment injectJobQuestionFragment(JobQuestionFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            BaseQuestionFragment_MembersInjector.injectPlanningManager(instance, (PlanningManager) ActivityComponentImpl.planningManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectAppLogger(instance, (AppLogger) ActivityComponentImpl.appLoggerProvider(activityComponentImpl).get());
            // Subtype fields are set only after the base fields, so by the time the job repository
            // is assigned, the planning and settings managers are already in place.
            JobQuestionFragment_MembersInjector.injectJobRepository(instance, (JobRepository) ActivityComponentImpl.jobRepositoryProvider(activityComponentImpl).get());
            // The job manager is injected last; no later step in this method depends on it.
            JobQuestionFragment_MembersInjector.injectJobManager(instance, (JobManager) ActivityComponentImpl.jobManagerProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for NumberQuestionFragment; its injection matches the text question
     * subcomponent step for step.
     */
    public static final class NumberQuestionFragmentSubcomponentImpl implements NumberQuestionFragmentSubcomponent {
        public final NumberQuestionFragmentSubcomponentImpl numberQuestionFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        /**
         * As in every fragment subcomponent here, only the parent is kept from the constructor
         * arguments.
         */
        public NumberQuestionFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, NumberQuestionFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(NumberQuestionFragment instance) {
            injectNumberQuestionFragment(instance);
        }

        /**
         * Sets the Android injector, then the three base question fields. No field specific to
         * this type is injected.
         */
        public final NumberQuestionFragment injectNumberQuestionFragment(NumberQuestionFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            BaseQuestionFragment_MembersInjector.injectPlanningManager(instance, (PlanningManager) ActivityComponentImpl.planningManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectAppLogger(instance, (AppLogger) ActivityComponentImpl.appLoggerProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for MultiListQuestionFragment. It gets the base question fields plus the
     * settings manager that ListQuestionFragment_MembersInjector sets.
     */
    public static final class MultiListQuestionFragmentSubcomponentImpl implements MultiListQuestionFragmentSubcomponent {
        public final MultiListQuestionFragmentSubcomponentImpl multiListQuestionFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public MultiListQuestionFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, MultiListQuestionFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(MultiListQuestionFragment instance) {
            injectMultiListQuestionFragment(instance);
        }

        /**
         * Follows the same sequence as ListQuestionFragment: the base fields first, then the
         * list-level settings manager last.
         */
        public final MultiListQuestionFragment injectMultiListQuestionFragment(MultiListQuestionFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            BaseQuestionFragment_MembersInjector.injectPlanningManager(instance, (PlanningManager) ActivityComponentImpl.planningManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectAppLogger(instance, (AppLogger) ActivityComponentImpl.appLoggerProvider(activityComponentImpl).get());
            // Makes a second get on the settings provider. Whether this field and the base-class
            // field hold the same SettingsManager depends on how ActivityComponentImpl scopes that
            // provider.
            ListQuestionFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for ScanQuestionFragment, which adds scanner input to the base question fields.
     */
    public static final class ScanQuestionFragmentSubcomponentImpl implements ScanQuestionFragmentSubcomponent {
        public final ScanQuestionFragmentSubcomponentImpl scanQuestionFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public ScanQuestionFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, ScanQuestionFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(ScanQuestionFragment instance) {
            injectScanQuestionFragment(instance);
        }

        /**
         * After the base fields, sets the barcode reader and then the device connection. Both come
         * from the same providers used by the trip scan and scan overview subcomponents.
         */
        public final ScanQuestionFragment injectScanQuestionFragment(ScanQuestionFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            BaseQuestionFragment_MembersInjector.injectPlanningManager(instance, (PlanningManager) ActivityComponentImpl.planningManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectAppLogger(instance, (AppLogger) ActivityComponentImpl.appLoggerProvider(activityComponentImpl).get());
            // Reader and connection are fetched by separate provider calls; nothing in this method
            // ties one to the other.
            ScanQuestionFragment_MembersInjector.injectBarcodeReader(instance, (BarcodeReader) ActivityComponentImpl.barcodeReaderProvider(activityComponentImpl).get());
            ScanQuestionFragment_MembersInjector.injectDeviceConnection(instance, (DeviceConnection) ActivityComponentImpl.deviceConnectionProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for DateQuestionFragment, which gets only the Android injector and the base
     * question fields.
     */
    public static final class DateQuestionFragmentSubcomponentImpl implements DateQuestionFragmentSubcomponent {
        public final DateQuestionFragmentSubcomponentImpl dateQuestionFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public DateQuestionFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, DateQuestionFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(DateQuestionFragment instance) {
            injectDateQuestionFragment(instance);
        }

        /**
         * Returns the fragment after four assignments; no field beyond those of
         * BaseQuestionFragment is touched.
         */
        public final DateQuestionFragment injectDateQuestionFragment(DateQuestionFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            BaseQuestionFragment_MembersInjector.injectPlanningManager(instance, (PlanningManager) ActivityComponentImpl.planningManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectAppLogger(instance, (AppLogger) ActivityComponentImpl.appLoggerProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for ChoiceQuestionFragment, wired exactly like the date and number question
     * subcomponents.
     */
    public static final class ChoiceQuestionFragmentSubcomponentImpl implements ChoiceQuestionFragmentSubcomponent {
        public final ChoiceQuestionFragmentSubcomponentImpl choiceQuestionFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public ChoiceQuestionFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, ChoiceQuestionFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(ChoiceQuestionFragment instance) {
            injectChoiceQuestionFragment(instance);
        }

        /**
         * Runs four steps: the Android injector, then the planning manager, settings manager and
         * logger, in that order.
         */
        public final ChoiceQuestionFragment injectChoiceQuestionFragment(ChoiceQuestionFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            BaseQuestionFragment_MembersInjector.injectPlanningManager(instance, (PlanningManager) ActivityComponentImpl.planningManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectAppLogger(instance, (AppLogger) ActivityComponentImpl.appLoggerProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for CheckboxQuestionFragment, with the same base-only wiring.
     */
    public static final class CheckboxQuestionFragmentSubcomponentImpl implements CheckboxQuestionFragmentSubcomponent {
        public final CheckboxQuestionFragmentSubcomponentImpl checkboxQuestionFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public CheckboxQuestionFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, CheckboxQuestionFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(CheckboxQuestionFragment instance) {
            injectCheckboxQuestionFragment(instance);
        }

        /**
         * Sets no checkbox-specific field; only the Android injector and the three base question
         * dependencies are assigned.
         */
        public final CheckboxQuestionFragment injectCheckboxQuestionFragment(CheckboxQuestionFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            BaseQuestionFragment_MembersInjector.injectPlanningManager(instance, (PlanningManager) ActivityComponentImpl.planningManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectAppLogger(instance, (AppLogger) ActivityComponentImpl.appLoggerProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for ListQuestionFragment. Its members injector supplies the extra settings
     * manager that the multi-list subcomponent also sets.
     */
    public static final class ListQuestionFragmentSubcomponentImpl implements ListQuestionFragmentSubcomponent {
        public final ListQuestionFragmentSubcomponentImpl listQuestionFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public ListQuestionFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, ListQuestionFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(ListQuestionFragment instance) {
            injectListQuestionFragment(instance);
        }

        /**
         * Makes five assignments: the Android injector, the three base fields, then
         * ListQuestionFragment's own settings manager.
         */
        public final ListQuestionFragment injectListQuestionFragment(ListQuestionFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            BaseQuestionFragment_MembersInjector.injectPlanningManager(instance, (PlanningManager) ActivityComponentImpl.planningManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectAppLogger(instance, (AppLogger) ActivityComponentImpl.appLoggerProvider(activityComponentImpl).get());
            // This settings manager is fetched after the base one, through a separate get call on
            // the same provider.
            ListQuestionFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for TripScanQuestionFragment, the question fragment with the most dependencies
     * here: the three base fields plus a reader, a trip manager and a device connection.
     */
    public static final class TripScanQuestionFragmentSubcomponentImpl implements TripScanQuestionFragmentSubcomponent {
        public final TripScanQuestionFragmentSubcomponentImpl tripScanQuestionFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public TripScanQuestionFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, TripScanQuestionFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(TripScanQuestionFragment instance) {
            injectTripScanQuestionFragment(instance);
        }

        /**
         * Sets the base fields first, then the three trip scan fields in reader, trip manager,
         * connection order. One call makes seven field assignments and six provider get calls.
         */
        public final TripScanQuestionFragment injectTripScanQuestionFragment(TripScanQuestionFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            BaseQuestionFragment_MembersInjector.injectPlanningManager(instance, (PlanningManager) ActivityComponentImpl.planningManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            BaseQuestionFragment_MembersInjector.injectAppLogger(instance, (AppLogger) ActivityComponentImpl.appLoggerProvider(activityComponentImpl).get());
            TripScanQuestionFragment_MembersInjector.injectBarcodeReader(instance, (BarcodeReader) ActivityComponentImpl.barcodeReaderProvider(activityComponentImpl).get());
            // The trip manager provider is requested here and in no other subcomponent in this
            // class.
            TripScanQuestionFragment_MembersInjector.injectTripManager(instance, (TripManager) ActivityComponentImpl.tripManagerProvider(activityComponentImpl).get());
            TripScanQuestionFragment_MembersInjector.injectDeviceConnection(instance, (DeviceConnection) ActivityComponentImpl.deviceConnectionProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for DashboardFragment. It does not go through
     * BaseQuestionFragment_MembersInjector and has four fields of its own.
     */
    public static final class DashboardFragmentSubcomponentImpl implements DashboardFragmentSubcomponent {
        public final DashboardFragmentSubcomponentImpl dashboardFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public DashboardFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, DashboardFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(DashboardFragment instance) {
            injectDashboardFragment(instance);
        }

        /**
         * Sets the Android injector, then the planning manager, message manager, sync scheduler
         * and notification helper through DashboardFragment_MembersInjector. The planning manager
         * comes from the same provider the question fragments use.
         */
        public final DashboardFragment injectDashboardFragment(DashboardFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            DashboardFragment_MembersInjector.injectPlanningManager(instance, (PlanningManager) ActivityComponentImpl.planningManagerProvider(activityComponentImpl).get());
            DashboardFragment_MembersInjector.injectMessageManager(instance, (MessageManager) ActivityComponentImpl.messageManagerProvider(activityComponentImpl).get());
            DashboardFragment_MembersInjector.injectSyncScheduler(instance, (SyncScheduler) ActivityComponentImpl.syncSchedulerProvider(activityComponentImpl).get());
            DashboardFragment_MembersInjector.injectNotificationHelper(instance, (NotificationHelper) ActivityComponentImpl.notificationHelperProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for ScanOverviewFragment, which gets scanning and navigation objects but no
     * planning or settings objects.
     */
    public static final class ScanOverviewFragmentSubcomponentImpl implements ScanOverviewFragmentSubcomponent {
        public final ScanOverviewFragmentSubcomponentImpl scanOverviewFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public ScanOverviewFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, ScanOverviewFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(ScanOverviewFragment instance) {
            injectScanOverviewFragment(instance);
        }

        /**
         * Sets the Android injector, then the reader, the connection and the navigator, in that
         * order. The navigator provider is requested only in this method.
         */
        public final ScanOverviewFragment injectScanOverviewFragment(ScanOverviewFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            ScanOverviewFragment_MembersInjector.injectBarcodeReader(instance, (BarcodeReader) ActivityComponentImpl.barcodeReaderProvider(activityComponentImpl).get());
            ScanOverviewFragment_MembersInjector.injectDeviceConnection(instance, (DeviceConnection) ActivityComponentImpl.deviceConnectionProvider(activityComponentImpl).get());
            ScanOverviewFragment_MembersInjector.injectNavigator(instance, (Navigator) ActivityComponentImpl.navigatorProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for SettingsDialogFragment. Besides the Android injector, the settings manager
     * is its only field.
     */
    public static final class SettingsDialogFragmentSubcomponentImpl implements SettingsDialogFragmentSubcomponent {
        public final SettingsDialogFragmentSubcomponentImpl settingsDialogFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public SettingsDialogFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, SettingsDialogFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(SettingsDialogFragment instance) {
            injectSettingsDialogFragment(instance);
        }

        /**
         * Makes two assignments per call. The settings manager comes from the same provider the
         * question fragments use.
         */
        public final SettingsDialogFragment injectSettingsDialogFragment(SettingsDialogFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            SettingsDialogFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.settingsManagerProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for ProfileDialogFragment, wired with the same two dependencies as the login
     * dialog.
     */
    public static final class ProfileDialogFragmentSubcomponentImpl implements ProfileDialogFragmentSubcomponent {
        public final ProfileDialogFragmentSubcomponentImpl profileDialogFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public ProfileDialogFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, ProfileDialogFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(ProfileDialogFragment instance) {
            injectProfileDialogFragment(instance);
        }

        /**
         * Sets the Android injector, then the profile repository, then the permission checker.
         */
        public final ProfileDialogFragment injectProfileDialogFragment(ProfileDialogFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            ProfileDialogFragment_MembersInjector.injectProfileRepository(instance, (ProfileRepository) ActivityComponentImpl.profileRepositoryProvider(activityComponentImpl).get());
            ProfileDialogFragment_MembersInjector.injectPermissionChecker(instance, (PermissionChecker) ActivityComponentImpl.permissionCheckerProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for LoginDialogFragment; its set of fields and their order match the profile
     * dialog's.
     */
    public static final class LoginDialogFragmentSubcomponentImpl implements LoginDialogFragmentSubcomponent {
        public final LoginDialogFragmentSubcomponentImpl loginDialogFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public LoginDialogFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, LoginDialogFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(LoginDialogFragment instance) {
            injectLoginDialogFragment(instance);
        }

        /**
         * The repository is injected before the permission checker, and each comes from its own
         * provider get.
         */
        public final LoginDialogFragment injectLoginDialogFragment(LoginDialogFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            LoginDialogFragment_MembersInjector.injectProfileRepository(instance, (ProfileRepository) ActivityComponentImpl.profileRepositoryProvider(activityComponentImpl).get());
            LoginDialogFragment_MembersInjector.injectPermissionChecker(instance, (PermissionChecker) ActivityComponentImpl.permissionCheckerProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for SignatureFragment, which receives the Android injector and nothing else.
     */
    public static final class SignatureFragmentSubcomponentImpl implements SignatureFragmentSubcomponent {
        public final SignatureFragmentSubcomponentImpl signatureFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public SignatureFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, SignatureFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(SignatureFragment instance) {
            injectSignatureFragment(instance);
        }

        /**
         * Makes one assignment per call; apart from the Android injector, the fragment is returned
         * as it came in.
         */
        public final SignatureFragment injectSignatureFragment(SignatureFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            return instance;
        }
    }

    /**
     * Subcomponent for PalletOverviewFragment, which adds pallet data access.
     */
    public static final class PalletOverviewFragmentSubcomponentImpl implements PalletOverviewFragmentSubcomponent {
        public final PalletOverviewFragmentSubcomponentImpl palletOverviewFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public PalletOverviewFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, PalletOverviewFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(PalletOverviewFragment instance) {
            injectPalletOverviewFragment(instance);
        }

        /**
         * Sets the Android injector, then the pallet repository. The pallet repository provider is
         * used by no other subcomponent in this class.
         */
        public final PalletOverviewFragment injectPalletOverviewFragment(PalletOverviewFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            PalletOverviewFragment_MembersInjector.injectPalletRepository(instance, (PalletRepository) ActivityComponentImpl.palletRepositoryProvider(activityComponentImpl).get());
            return instance;
        }
    }

    /**
     * Subcomponent for PhotoFragment, which gets only the Android injector.
     */
    public static final class PhotoFragmentSubcomponentImpl implements PhotoFragmentSubcomponent {
        public final PhotoFragmentSubcomponentImpl photoFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public PhotoFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, PhotoFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(PhotoFragment instance) {
            injectPhotoFragment(instance);
        }

        /**
         * Performs the same single step as the signature and summary subcomponents.
         */
        public final PhotoFragment injectPhotoFragment(PhotoFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            return instance;
        }
    }

    /**
     * Subcomponent for SummaryFragment, which gets only the Android injector.
     */
    public static final class SummaryFragmentSubcomponentImpl implements SummaryFragmentSubcomponent {
        public final SummaryFragmentSubcomponentImpl summaryFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public SummaryFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, SummaryFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(SummaryFragment instance) {
            injectSummaryFragment(instance);
        }

        public final SummaryFragment injectSummaryFragment(SummaryFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            return instance;
        }
    }

    /**
     * Subcomponent for CommentFragment, which gets only the Android injector.
     */
    public static final class CommentFragmentSubcomponentImpl implements CommentFragmentSubcomponent {
        public final CommentFragmentSubcomponentImpl commentFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public CommentFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, CommentFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(CommentFragment instance) {
            injectCommentFragment(instance);
        }

        public final CommentFragment injectCommentFragment(CommentFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            return instance;
        }
    }

    /**
     * Subcomponent for HelpFragment, wired like the one for InfoFragment.
     */
    public static final class HelpFragmentSubcomponentImpl implements HelpFragmentSubcomponent {
        public final HelpFragmentSubcomponentImpl helpFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public HelpFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, HelpFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(HelpFragment instance) {
            injectHelpFragment(instance);
        }

        public final HelpFragment injectHelpFragment(HelpFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            return instance;
        }
    }

    /**
     * Subcomponent for ResultFragment, the last of the subcomponents that set only the Android
     * injector.
     */
    public static final class ResultFragmentSubcomponentImpl implements ResultFragmentSubcomponent {
        public final ResultFragmentSubcomponentImpl resultFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public ResultFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, ResultFragment instance) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(ResultFragment instance) {
            injectResultFragment(instance);
        }

        /**
         * Only the Android injector is set; any other field of ResultFragment keeps whatever value
         * the fragment already had.
         */
        public final ResultFragment injectResultFragment(ResultFragment instance) {
            FragmentInjection.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(activityComponentImpl));
            return instance;
        }
    }
}
