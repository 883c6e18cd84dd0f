/*
 * Creates member injectors for individual activities and fragments and fills their fields from
 * providers held by one shared ActivityComponentImpl. Each factory class takes an instance through
 * the untyped create(Object) and casts it to the one type it serves. It rejects null with
 * Preconditions.checkNotNull and returns a new injector bound to the same component. Each injector
 * class takes the instance again through inject(Object), casts it, and calls static setter helpers
 * in a fixed sequence, fetching each dependency from a provider only at that moment. The component
 * reference is the only state shared across all these classes, and nothing here changes it after
 * construction.
 */
package app.injection;

import app.base.BaseActivityMembersInjector;
import app.base.ComponentMembersInjector;
import app.base.FragmentBaseActivityMembersInjector;
import app.base.HomeBaseActivityMembersInjector;
import app.melvinix.DedicatedProductScanInjector;
import app.documentscan.AtWorkScanDocumentFieldSetter;
import app.documentscan.ScanActivityFieldSetters;
import app.entry.BarcodeEntryFragment;
import app.entry.ChoiceFragment;
import app.fragments.DocumentDetailsFragment;
import app.fragments.DocumentDetailsInjector;
import app.fragments.DocumentListFragment;
import app.injectors.ActivityInjection;
import app.injectors.FragmentInjection;
import app.language.LanguageInjection;
import com.galdavik.txflexapp.activities.BluetoothOffActivity;
import com.galdavik.txflexapp.activities.ColorSettingActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.DocumentMasterActivity;
import com.galdavik.txflexapp.activities.EcoAssistantActivity;
import com.galdavik.txflexapp.activities.PermissionsActivity;
import com.galdavik.txflexapp.activities.RDDActivity;
import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.views.activities.DedicatedJobScanning;
import com.galdavik.txflexapp.planning.views.activities.DedicatedProductScanning;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

// Nested injectors and subcomponent factories that hand activities and fragments their members,
// each wired to the providers of the activity component.
public abstract class ActivityComponents {

    /**
     * Turns a HomeActivity into a HomeActivityInjector bound to the shared component. The factory
     * keeps no per-activity state, so one factory can serve any number of activities, and each
     * call produces a separate injector.
     */
    public static final class HomeActivityInjectorFactory implements HomeActivitySubcomponent.Builder {
        /**
         * The source of every binding for the injectors this factory makes. It is passed through
         * unchanged, so all HomeActivity injectors read the same providers.
         */
        public final ActivityComponents.ActivityComponentImpl component;

        public HomeActivityInjectorFactory(ActivityComponents.ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * checkNotNull throws NullPointerException for a null activity, so no injector is ever
         * built around null. Each call returns a new HomeActivityInjector rather than reusing one.
         */
        public HomeActivitySubcomponent newSubcomponent(HomeActivity instance) {
            dagger.internal.Preconditions.checkNotNull(instance);
            return new HomeActivityInjector(component, instance);
        }

        /**
         * This is the untyped entry point a dispatching injector calls. An object of any other
         * class fails the cast with ClassCastException before the null check runs, while null
         * passes the cast and is rejected in newSubcomponent.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return newSubcomponent((HomeActivity) instance);
        }
    }

    /**
     * Same pattern as the HomeActivity factory, for DocScannerGalleryActivity. The instance is
     * checked and wrapped in a DocScannerGalleryActivityInjector that shares this factory's
     * component.
     */
    public static final class DocScannerGallerySubcomponentFactory implements DocScannerGallerySubcomponent.Builder {
        public final ActivityComponents.ActivityComponentImpl component;

        public DocScannerGallerySubcomponentFactory(ActivityComponents.ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Null is rejected with NullPointerException before the injector exists. Non-null input
         * always yields a fresh injector tied to the stored component.
         */
        public DocScannerGallerySubcomponent newSubcomponent(DocScannerGalleryActivity instance) {
            dagger.internal.Preconditions.checkNotNull(instance);
            return new DocScannerGalleryActivityInjector(component, instance);
        }

        /**
         * Casts before delegating, so a wrong runtime type surfaces here as ClassCastException,
         * not inside the injector.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return newSubcomponent((DocScannerGalleryActivity) instance);
        }
    }

    /**
     * Factory for RDDActivity. It follows the same check-then-wrap flow, but its typed method is
     * named createInjector rather than newSubcomponent.
     */
    public static final class RDDSubcomponentFactory implements RDDSubcomponent.Builder {
        public final ActivityComponents.ActivityComponentImpl component;

        public RDDSubcomponentFactory(ActivityComponents.ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Rejects null, then builds an RDDInjector that shares the factory's component. No caching
         * happens, so two calls with the same activity give two injectors.
         */
        public RDDSubcomponent createInjector(RDDActivity instance) {
            dagger.internal.Preconditions.checkNotNull(instance);
            return new RDDInjector(component, instance);
        }

        /**
         * An object of the wrong class throws ClassCastException at this cast. Null goes on to
         * createInjector, where checkNotNull throws.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return createInjector((RDDActivity) instance);
        }
    }

    /**
     * Factory for DedicatedJobScanning. It hands out DedicatedJobScanningInjector objects, which
     * are defined further down in this class.
     */
    public static final class DedicatedJobScanningSubcomponentFactory implements DedicatedJobScanningSubcomponent.Builder {
        public final ActivityComponents.ActivityComponentImpl component;

        public DedicatedJobScanningSubcomponentFactory(ActivityComponents.ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Each call builds a new injector around the stored component. A null argument is stopped
         * by checkNotNull with NullPointerException.
         */
        public DedicatedJobScanningSubcomponent createInjector(DedicatedJobScanning instance) {
            dagger.internal.Preconditions.checkNotNull(instance);
            return new DedicatedJobScanningInjector(component, instance);
        }

        /**
         * The cast ties this factory to DedicatedJobScanning only. Routing any other class here
         * throws ClassCastException.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return createInjector((DedicatedJobScanning) instance);
        }
    }

    /**
     * Fills a ColorSettingActivity. The object to fill always arrives through inject, never
     * through the constructor.
     */
    public static final class ColorSettingActivityInjector implements ColorSettingActivitySubcomponent {
        /**
         * The component whose providers, helper() and androidInjector() supply every value written
         * into the activity.
         */
        public final ActivityComponents.ActivityComponentImpl component;

        public final ColorSettingActivityInjector self = this;

        public ColorSettingActivityInjector(ActivityComponents.ActivityComponentImpl component, ColorSettingActivity activity) {
            this.component = component;
        }

        /**
         * Narrows the argument to ColorSettingActivity, so any other type throws
         * ClassCastException. Null is not rejected at this point.
         */
        @Override
        public void inject(Object instance) {
            injectMembers((ColorSettingActivity) instance);
        }

        public void injectMembers(ColorSettingActivity instance) {
            injectColorSettingActivity(instance);
        }

        /**
         * Sets the dispatching injector first, then 13 members through ComponentMembersInjector, 2
         * through BaseActivityMembersInjector, and finally the language storage. It returns the
         * same instance it was given. Each provider's get() runs once per call, so injecting the
         * same activity twice reassigns every field. Whether those fields then share objects with
         * other screens depends on the binding behind each provider.
         */
        public final ColorSettingActivity injectColorSettingActivity(ColorSettingActivity instance) {
            // component.androidInjector() is evaluated on every injection, and its result is
            // handed to the activity before any other member is set.
            ActivityInjection.inject(instance, component.androidInjector());
            ComponentMembersInjector.injectUserSession(instance, component.userSessionProvider.get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, component.atHomePlanningContractProvider.get());
            ComponentMembersInjector.injectFeedbackRepository(instance, component.feedbackRepositoryProvider.get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(instance, component.alarmUpdateReceiverProvider.get());
            ComponentMembersInjector.injectTrackingStore(instance, component.trackingStoreProvider.get());
            ComponentMembersInjector.injectPermissionHelper(instance, component.permissionHelperProvider.get());
            ComponentMembersInjector.injectWorkItemView(instance, component.workItemViewProvider.get());
            ComponentMembersInjector.injectLocationPermissions(instance, component.locationPermissionsProvider.get());
            // helper() is a component method rather than a provider field, so this value comes
            // from whatever that method returns at the moment of the call.
            ComponentMembersInjector.injectHelper(instance, component.helper());
            ComponentMembersInjector.injectInstructionSetService(instance, component.instructionSetServiceProvider.get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, component.busyQuestionPathRepositoryProvider.get());
            ComponentMembersInjector.injectMessageSink(instance, component.messageSinkProvider.get());
            ComponentMembersInjector.injectSyncListener(instance, component.syncListenerProvider.get());
            // From here on, the setters come from BaseActivityMembersInjector rather than
            // ComponentMembersInjector. These two members follow after all thirteen
            // component-level ones.
            BaseActivityMembersInjector.injectRegistrationHistory(instance, component.registrationHistoryProvider.get());
            BaseActivityMembersInjector.injectBackgroundService(instance, component.backgroundServiceProvider.get());
            // Among the activity injectors in this class, only this one also sets language
            // storage. The others stop after the background service.
            LanguageInjection.inject(instance, component.languageStorageProvider.get());
            return instance;
        }
    }

    /**
     * Fills a PermissionsActivity using the same sequence as the color setting injector, but
     * without the final language-storage step.
     */
    public static final class PermissionsActivityInjector implements PermissionsActivitySubcomponent {
        public final ActivityComponents.ActivityComponentImpl component;

        public final PermissionsActivityInjector self = this;

        public PermissionsActivityInjector(ActivityComponents.ActivityComponentImpl component, PermissionsActivity activity) {
            this.component = component;
        }

        @Override
        public void inject(Object instance) {
            injectMembers((PermissionsActivity) instance);
        }

        public void injectMembers(PermissionsActivity instance) {
            injectPermissionsActivity(instance);
        }

        /**
         * Sixteen setter calls in total: the dispatching injector, 13 component members, then
         * registration history and background service. It returns the argument itself, so callers
         * can chain on the result.
         */
        public final PermissionsActivity injectPermissionsActivity(PermissionsActivity instance) {
            ActivityInjection.inject(instance, component.androidInjector());
            // Each get() here is resolved while injection runs, not when the injector is built. A
            // provider that fails therefore fails during inject, not during creation.
            ComponentMembersInjector.injectUserSession(instance, component.userSessionProvider.get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, component.atHomePlanningContractProvider.get());
            ComponentMembersInjector.injectFeedbackRepository(instance, component.feedbackRepositoryProvider.get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(instance, component.alarmUpdateReceiverProvider.get());
            ComponentMembersInjector.injectTrackingStore(instance, component.trackingStoreProvider.get());
            ComponentMembersInjector.injectPermissionHelper(instance, component.permissionHelperProvider.get());
            ComponentMembersInjector.injectWorkItemView(instance, component.workItemViewProvider.get());
            ComponentMembersInjector.injectLocationPermissions(instance, component.locationPermissionsProvider.get());
            ComponentMembersInjector.injectHelper(instance, component.helper());
            ComponentMembersInjector.injectInstructionSetService(instance, component.instructionSetServiceProvider.get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, component.busyQuestionPathRepositoryProvider.get());
            ComponentMembersInjector.injectMessageSink(instance, component.messageSinkProvider.get());
            ComponentMembersInjector.injectSyncListener(instance, component.syncListenerProvider.get());
            BaseActivityMembersInjector.injectRegistrationHistory(instance, component.registrationHistoryProvider.get());
            BaseActivityMembersInjector.injectBackgroundService(instance, component.backgroundServiceProvider.get());
            return instance;
        }
    }

    /**
     * Injects a DocumentMasterActivity through a different, shorter set of helpers,
     * FragmentBaseActivityMembersInjector and HomeBaseActivityMembersInjector. It also supplies
     * its own dispatching injector instead of component.androidInjector().
     */
    public static final class DocumentMasterActivityInjector implements DocumentMasterActivitySubcomponent {
        public final ActivityComponents.ActivityComponentImpl component;

        public final DocumentMasterActivityInjector self = this;

        public DocumentMasterActivityInjector(ActivityComponents.ActivityComponentImpl component, DocumentMasterActivity activity) {
            this.component = component;
        }

        @Override
        public void inject(Object instance) {
            injectMembers((DocumentMasterActivity) instance);
        }

        public void injectMembers(DocumentMasterActivity instance) {
            injectDocumentMasterActivity(instance);
        }

        /**
         * Six setter calls. The helper comes first and the dispatching injector second, and none
         * of the user session, tracking or location members that the other activity injectors set
         * are written here.
         */
        public final DocumentMasterActivity injectDocumentMasterActivity(DocumentMasterActivity instance) {
            FragmentBaseActivityMembersInjector.injectHelper(instance, component.helper());
            // Calls this class's own androidInjector(), so every injection builds a new
            // DispatchingAndroidInjector rather than taking one from the component.
            FragmentBaseActivityMembersInjector.injectAndroidInjector(instance, androidInjector());
            FragmentBaseActivityMembersInjector.injectFeedbackRepository(instance, component.feedbackRepositoryProvider.get());
            FragmentBaseActivityMembersInjector.injectPermissionHelper(instance, component.permissionHelperProvider.get());
            FragmentBaseActivityMembersInjector.injectSyncListener(instance, component.syncListenerProvider.get());
            // The background service is set through HomeBaseActivityMembersInjector, not
            // BaseActivityMembersInjector as in the other activity injectors. Its provider is
            // still the component's backgroundServiceProvider.
            HomeBaseActivityMembersInjector.injectBackgroundService(instance, component.backgroundServiceProvider.get());
            return instance;
        }

        /**
         * Pairs the component's class-keyed injectorMap() with an empty string-keyed map. If a
         * child's class has no entry in injectorMap(), DispatchingAndroidInjector cannot find a
         * factory for it and fails that injection.
         */
        public final DispatchingAndroidInjector androidInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(component.injectorMap(), com.google.common.collect.ImmutableMap.of());
        }
    }

    /**
     * Fills a DocumentDetailsFragment with three values: the fragment's dispatching injector and
     * two repositories.
     */
    public static final class BaseActivityInjector implements DocumentDetailsSubcomponent {
        public final ActivityComponents.ActivityComponentImpl component;

        public final BaseActivityInjector self = this;

        public BaseActivityInjector(ActivityComponents.ActivityComponentImpl component, DocumentDetailsFragment fragment) {
            this.component = component;
        }

        @Override
        public void inject(Object instance) {
            // The cast rejects any non-DocumentDetailsFragment with ClassCastException before a
            // single field is written.
            injectMembers((DocumentDetailsFragment) instance);
        }

        public void injectMembers(DocumentDetailsFragment instance) {
            injectDocumentDetailsFragment(instance);
        }

        /**
         * The dispatching injector is set first, then the repository fields. The method returns
         * the same fragment it received.
         */
        public final DocumentDetailsFragment injectDocumentDetailsFragment(DocumentDetailsFragment instance) {
            FragmentInjection.inject(instance, component.androidInjector());
            // The repository field receives the value from workItemViewProvider, which is the same
            // binding that activities get through injectWorkItemView.
            DocumentDetailsInjector.injectRepository(instance, component.workItemViewProvider.get());
            DocumentDetailsInjector.injectMessageRepository(instance, component.messageRepositoryProvider.get());
            return instance;
        }
    }

    /**
     * Injector for BarcodeEntryFragment, created by ReceiverInjectorFactory below. The only thing
     * it sets is the fragment's dispatching injector.
     */
    public static final class AndroidInjectorImpl implements ObjectInjector {
        public final ActivityComponents.ActivityComponentImpl component;

        public final AndroidInjectorImpl self = this;

        public AndroidInjectorImpl(ActivityComponents.ActivityComponentImpl component, BarcodeEntryFragment fragment) {
            this.component = component;
        }

        /**
         * The cast selects the typed inject overload below. Without it, this call would resolve to
         * inject(Object) again and recurse until the stack overflows.
         */
        @Override
        public void inject(Object instance) {
            inject((BarcodeEntryFragment) instance);
        }

        public void inject(BarcodeEntryFragment instance) {
            injectBarcodeEntryFragment(instance);
        }

        /**
         * Makes a single FragmentInjection call, so BarcodeEntryFragment receives nothing from the
         * component except the dispatching injector.
         */
        public final BarcodeEntryFragment injectBarcodeEntryFragment(BarcodeEntryFragment instance) {
            FragmentInjection.inject(instance, component.androidInjector());
            return instance;
        }
    }

    /**
     * Builds a ListenerInjectorImpl for a ChoiceFragment. It accepts no other type, because create
     * casts to ChoiceFragment.
     */
    public static final class ListenerInjectorFactory implements ReceiverInjector.Builder {
        public final ActivityComponents.ActivityComponentImpl component;

        public ListenerInjectorFactory(ActivityComponents.ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * checkNotNull stops null with NullPointerException. Otherwise a new ListenerInjectorImpl
         * is returned on every call, bound to the stored component.
         */
        public ReceiverInjector createInjector(ChoiceFragment instance) {
            dagger.internal.Preconditions.checkNotNull(instance);
            return new ListenerInjectorImpl(component, instance);
        }

        /**
         * A wrong class throws ClassCastException here. Null passes the cast and is caught in
         * createInjector.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return createInjector((ChoiceFragment) instance);
        }
    }

    /**
     * Maps a DocumentListFragment to a new ServiceInjectorImpl that shares this factory's
     * component.
     */
    public static final class FragmentSubcomponentFactory implements ServiceInjector.Builder {
        public final ActivityComponents.ActivityComponentImpl component;

        public FragmentSubcomponentFactory(ActivityComponents.ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Rejects null before constructing anything. Each call returns a separate
         * ServiceInjectorImpl.
         */
        public ServiceInjector newSubcomponent(DocumentListFragment instance) {
            dagger.internal.Preconditions.checkNotNull(instance);
            return new ServiceInjectorImpl(component, instance);
        }

        /**
         * Only DocumentListFragment instances get past this cast. Any other class throws
         * ClassCastException.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return newSubcomponent((DocumentListFragment) instance);
        }
    }

    /**
     * Factory that pairs each BarcodeEntryFragment with a new AndroidInjectorImpl, the injector
     * defined above in this class.
     */
    public static final class ReceiverInjectorFactory implements ObjectInjector.Builder {
        public final ActivityComponents.ActivityComponentImpl component;

        public ReceiverInjectorFactory(ActivityComponents.ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * A null fragment throws NullPointerException. Otherwise the returned injector holds the
         * same component reference as this factory.
         */
        public ObjectInjector createInjector(BarcodeEntryFragment instance) {
            dagger.internal.Preconditions.checkNotNull(instance);
            return new AndroidInjectorImpl(component, instance);
        }

        /**
         * Casting first means a wrong type fails before any injector is built.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return createInjector((BarcodeEntryFragment) instance);
        }
    }

    /**
     * Fills an EcoAssistantActivity with exactly the same sixteen-step sequence the permissions
     * injector uses.
     */
    public static final class EcoAssistantActivityInjector implements EcoAssistantActivitySubcomponent {
        public final ActivityComponents.ActivityComponentImpl component;

        public final EcoAssistantActivityInjector self = this;

        public EcoAssistantActivityInjector(ActivityComponents.ActivityComponentImpl component, EcoAssistantActivity activity) {
            this.component = component;
        }

        @Override
        public void inject(Object instance) {
            injectMembers((EcoAssistantActivity) instance);
        }

        public void injectMembers(EcoAssistantActivity instance) {
            injectEcoAssistantActivity(instance);
        }

        /**
         * The dispatching injector comes first, then 13 component members and 2 base-activity
         * members. There is no language or screen-specific step.
         */
        public final EcoAssistantActivity injectEcoAssistantActivity(EcoAssistantActivity instance) {
            ActivityInjection.inject(instance, component.androidInjector());
            ComponentMembersInjector.injectUserSession(instance, component.userSessionProvider.get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, component.atHomePlanningContractProvider.get());
            ComponentMembersInjector.injectFeedbackRepository(instance, component.feedbackRepositoryProvider.get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(instance, component.alarmUpdateReceiverProvider.get());
            ComponentMembersInjector.injectTrackingStore(instance, component.trackingStoreProvider.get());
            ComponentMembersInjector.injectPermissionHelper(instance, component.permissionHelperProvider.get());
            // A fresh get() on workItemViewProvider for each injection. Whether this returns a
            // shared instance is decided by that provider's binding.
            ComponentMembersInjector.injectWorkItemView(instance, component.workItemViewProvider.get());
            ComponentMembersInjector.injectLocationPermissions(instance, component.locationPermissionsProvider.get());
            ComponentMembersInjector.injectHelper(instance, component.helper());
            ComponentMembersInjector.injectInstructionSetService(instance, component.instructionSetServiceProvider.get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, component.busyQuestionPathRepositoryProvider.get());
            ComponentMembersInjector.injectMessageSink(instance, component.messageSinkProvider.get());
            ComponentMembersInjector.injectSyncListener(instance, component.syncListenerProvider.get());
            BaseActivityMembersInjector.injectRegistrationHistory(instance, component.registrationHistoryProvider.get());
            BaseActivityMembersInjector.injectBackgroundService(instance, component.backgroundServiceProvider.get());
            return instance;
        }
    }

    /**
     * Injects a DedicatedProductScanning screen with the sixteen base members, followed by three
     * planning members.
     */
    public static final class DedicatedProductScanningInjector implements DedicatedProductScanningSubcomponent {
        public final ActivityComponents.ActivityComponentImpl component;

        public final DedicatedProductScanningInjector self = this;

        public DedicatedProductScanningInjector(ActivityComponents.ActivityComponentImpl component, DedicatedProductScanning scanning) {
            this.component = component;
        }

        @Override
        public void inject(Object instance) {
            injectMembers((DedicatedProductScanning) instance);
        }

        public void injectMembers(DedicatedProductScanning instance) {
            injectDedicatedProductScanning(instance);
        }

        /**
         * Nineteen setter calls. The planning members come last, after the background service, and
         * the method returns the same instance.
         */
        public final DedicatedProductScanning injectDedicatedProductScanning(DedicatedProductScanning instance) {
            ActivityInjection.inject(instance, component.androidInjector());
            ComponentMembersInjector.injectUserSession(instance, component.userSessionProvider.get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, component.atHomePlanningContractProvider.get());
            ComponentMembersInjector.injectFeedbackRepository(instance, component.feedbackRepositoryProvider.get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(instance, component.alarmUpdateReceiverProvider.get());
            ComponentMembersInjector.injectTrackingStore(instance, component.trackingStoreProvider.get());
            ComponentMembersInjector.injectPermissionHelper(instance, component.permissionHelperProvider.get());
            ComponentMembersInjector.injectWorkItemView(instance, component.workItemViewProvider.get());
            ComponentMembersInjector.injectLocationPermissions(instance, component.locationPermissionsProvider.get());
            ComponentMembersInjector.injectHelper(instance, component.helper());
            ComponentMembersInjector.injectInstructionSetService(instance, component.instructionSetServiceProvider.get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, component.busyQuestionPathRepositoryProvider.get());
            ComponentMembersInjector.injectMessageSink(instance, component.messageSinkProvider.get());
            ComponentMembersInjector.injectSyncListener(instance, component.syncListenerProvider.get());
            BaseActivityMembersInjector.injectRegistrationHistory(instance, component.registrationHistoryProvider.get());
            BaseActivityMembersInjector.injectBackgroundService(instance, component.backgroundServiceProvider.get());
            // These three setters come from DedicatedProductScanInjector and need the component's
            // filter engine, planning change handler and planning repository providers. If any of
            // those providers is absent, this method cannot be built.
            DedicatedProductScanInjector.injectFilterEngine(instance, component.filterEngineProvider.get());
            DedicatedProductScanInjector.injectPlanningChangeHandler(instance, component.planningChangeHandlerProvider.get());
            DedicatedProductScanInjector.injectPlanningRepository(instance, component.planningRepositoryProvider.get());
            return instance;
        }
    }

    /**
     * Fills a BluetoothOffActivity with the same sixteen base members as the eco assistant and
     * permissions injectors, and nothing more.
     */
    public static final class BluetoothOffActivityInjector implements BluetoothOffActivitySubcomponent {
        public final ActivityComponents.ActivityComponentImpl component;

        public final BluetoothOffActivityInjector self = this;

        public BluetoothOffActivityInjector(ActivityComponents.ActivityComponentImpl component, BluetoothOffActivity activity) {
            this.component = component;
        }

        @Override
        public void inject(Object instance) {
            injectMembers((BluetoothOffActivity) instance);
        }

        public void injectMembers(BluetoothOffActivity instance) {
            injectBluetoothOffActivity(instance);
        }

        /**
         * The dispatching injector is set first, followed by the 15 member setters. There is no
         * screen-specific step for this activity.
         */
        public final BluetoothOffActivity injectBluetoothOffActivity(BluetoothOffActivity instance) {
            ActivityInjection.inject(instance, component.androidInjector());
            ComponentMembersInjector.injectUserSession(instance, component.userSessionProvider.get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, component.atHomePlanningContractProvider.get());
            ComponentMembersInjector.injectFeedbackRepository(instance, component.feedbackRepositoryProvider.get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(instance, component.alarmUpdateReceiverProvider.get());
            ComponentMembersInjector.injectTrackingStore(instance, component.trackingStoreProvider.get());
            ComponentMembersInjector.injectPermissionHelper(instance, component.permissionHelperProvider.get());
            ComponentMembersInjector.injectWorkItemView(instance, component.workItemViewProvider.get());
            ComponentMembersInjector.injectLocationPermissions(instance, component.locationPermissionsProvider.get());
            ComponentMembersInjector.injectHelper(instance, component.helper());
            ComponentMembersInjector.injectInstructionSetService(instance, component.instructionSetServiceProvider.get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, component.busyQuestionPathRepositoryProvider.get());
            ComponentMembersInjector.injectMessageSink(instance, component.messageSinkProvider.get());
            ComponentMembersInjector.injectSyncListener(instance, component.syncListenerProvider.get());
            BaseActivityMembersInjector.injectRegistrationHistory(instance, component.registrationHistoryProvider.get());
            BaseActivityMembersInjector.injectBackgroundService(instance, component.backgroundServiceProvider.get());
            return instance;
        }
    }

    /**
     * Injects DedicatedJobScanning. It ends with the same three DedicatedProductScanInjector
     * setters as the product scanning injector.
     */
    public static final class DedicatedJobScanningInjector implements DedicatedJobScanningSubcomponent {
        public final ActivityComponents.ActivityComponentImpl component;

        public final DedicatedJobScanningInjector self = this;

        public DedicatedJobScanningInjector(ActivityComponents.ActivityComponentImpl component, DedicatedJobScanning scanning) {
            this.component = component;
        }

        @Override
        public void inject(Object instance) {
            injectMembers((DedicatedJobScanning) instance);
        }

        public void injectMembers(DedicatedJobScanning instance) {
            injectDedicatedJobScanning(instance);
        }

        /**
         * Nineteen calls, the same in order as injectDedicatedProductScanning apart from the
         * instance type. Both screens therefore draw their planning members from identical
         * providers.
         */
        public final DedicatedJobScanning injectDedicatedJobScanning(DedicatedJobScanning instance) {
            ActivityInjection.inject(instance, component.androidInjector());
            ComponentMembersInjector.injectUserSession(instance, component.userSessionProvider.get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, component.atHomePlanningContractProvider.get());
            ComponentMembersInjector.injectFeedbackRepository(instance, component.feedbackRepositoryProvider.get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(instance, component.alarmUpdateReceiverProvider.get());
            ComponentMembersInjector.injectTrackingStore(instance, component.trackingStoreProvider.get());
            ComponentMembersInjector.injectPermissionHelper(instance, component.permissionHelperProvider.get());
            ComponentMembersInjector.injectWorkItemView(instance, component.workItemViewProvider.get());
            ComponentMembersInjector.injectLocationPermissions(instance, component.locationPermissionsProvider.get());
            ComponentMembersInjector.injectHelper(instance, component.helper());
            ComponentMembersInjector.injectInstructionSetService(instance, component.instructionSetServiceProvider.get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, component.busyQuestionPathRepositoryProvider.get());
            ComponentMembersInjector.injectMessageSink(instance, component.messageSinkProvider.get());
            ComponentMembersInjector.injectSyncListener(instance, component.syncListenerProvider.get());
            BaseActivityMembersInjector.injectRegistrationHistory(instance, component.registrationHistoryProvider.get());
            BaseActivityMembersInjector.injectBackgroundService(instance, component.backgroundServiceProvider.get());
            // The product-scan setter helper is applied to a DedicatedJobScanning here. If this
            // helper's parameter type changes, this call has to keep accepting the job screen too.
            DedicatedProductScanInjector.injectFilterEngine(instance, component.filterEngineProvider.get());
            DedicatedProductScanInjector.injectPlanningChangeHandler(instance, component.planningChangeHandlerProvider.get());
            DedicatedProductScanInjector.injectPlanningRepository(instance, component.planningRepositoryProvider.get());
            return instance;
        }
    }

    /**
     * Injects an AtWorkScanDocumentActivity with the sixteen base members, plus three scanning
     * members set through two other setter helpers.
     */
    public static final class AtWorkScanDocumentActivityInjector implements AtWorkScanDocumentActivitySubcomponent {
        public final ActivityComponents.ActivityComponentImpl component;

        public final AtWorkScanDocumentActivityInjector self = this;

        public AtWorkScanDocumentActivityInjector(ActivityComponents.ActivityComponentImpl component, AtWorkScanDocumentActivity activity) {
            this.component = component;
        }

        @Override
        public void inject(Object instance) {
            injectMembers((AtWorkScanDocumentActivity) instance);
        }

        public void injectMembers(AtWorkScanDocumentActivity instance) {
            injectAtWorkScanDocumentActivity(instance);
        }

        /**
         * Nineteen setter calls. The image processor and picture service go through
         * ScanActivityFieldSetters, then the at-work document repository goes through
         * AtWorkScanDocumentFieldSetter, and the same instance is returned.
         */
        public final AtWorkScanDocumentActivity injectAtWorkScanDocumentActivity(AtWorkScanDocumentActivity instance) {
            ActivityInjection.inject(instance, component.androidInjector());
            ComponentMembersInjector.injectUserSession(instance, component.userSessionProvider.get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, component.atHomePlanningContractProvider.get());
            ComponentMembersInjector.injectFeedbackRepository(instance, component.feedbackRepositoryProvider.get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(instance, component.alarmUpdateReceiverProvider.get());
            ComponentMembersInjector.injectTrackingStore(instance, component.trackingStoreProvider.get());
            ComponentMembersInjector.injectPermissionHelper(instance, component.permissionHelperProvider.get());
            ComponentMembersInjector.injectWorkItemView(instance, component.workItemViewProvider.get());
            ComponentMembersInjector.injectLocationPermissions(instance, component.locationPermissionsProvider.get());
            ComponentMembersInjector.injectHelper(instance, component.helper());
            ComponentMembersInjector.injectInstructionSetService(instance, component.instructionSetServiceProvider.get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, component.busyQuestionPathRepositoryProvider.get());
            ComponentMembersInjector.injectMessageSink(instance, component.messageSinkProvider.get());
            ComponentMembersInjector.injectSyncListener(instance, component.syncListenerProvider.get());
            BaseActivityMembersInjector.injectRegistrationHistory(instance, component.registrationHistoryProvider.get());
            BaseActivityMembersInjector.injectBackgroundService(instance, component.backgroundServiceProvider.get());
            // setImageProcessor receives the value of pictureSettingsApplierProvider. Because the
            // setter and provider names differ, searching by one name alone will not reveal this
            // link.
            ScanActivityFieldSetters.setImageProcessor(instance, component.pictureSettingsApplierProvider.get());
            ScanActivityFieldSetters.setPictureService(instance, component.pictureServiceProvider.get());
            // This is the last member set. It is the only one that comes from
            // AtWorkScanDocumentFieldSetter, and it reads atWorkDocumentRepositoryProvider.
            AtWorkScanDocumentFieldSetter.setAtWorkDocumentRepository(instance, component.atWorkDocumentRepositoryProvider.get());
            return instance;
        }
    }
}
