/*
 * Fills six fields of a DocumentMasterActivity from providers, delegating every write to static
 * setters of two other injectors. Five values go through BaseFragmentBaseActivity_MembersInjector,
 * and the geofence planning controller goes through FragmentBaseActivity_MembersInjector. The
 * constructor or create only stores the providers, and each is read once when injectMembers runs,
 * in field order. The class has no setters of its own.
 */
package com.galdavik.txflexapp.activities;

import androidx.fragment.app.Fragment;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseFragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.FragmentBaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds only providers. The six values reach the activity solely through the delegated setters.
 */
public final class DocumentMasterActivity_MembersInjector implements MembersInjector<DocumentMasterActivity> {
  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  /**
   * Typed for androidx Fragment rather than Object, so it is a different binding key from a
   * DispatchingAndroidInjector<Object>.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * Stores the providers without calling them. A null provider surfaces as a NullPointerException
   * only inside injectMembers.
   */
  public DocumentMasterActivity_MembersInjector(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider) {
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.whatHappensControllerProvider = whatHappensControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
  }

  /**
   * Returns a new injector per call, with the arguments in constructor order. Every parameter type
   * differs, so a misplaced argument does not compile.
   */
  public static MembersInjector<DocumentMasterActivity> create(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider) {
    return new DocumentMasterActivity_MembersInjector(baseActivityPresenterProvider, fragmentInjectorProvider, activityControllerProvider, whatHappensControllerProvider, driveStateControllerProvider, geofencePlanningControllerProvider);
  }

  /**
   * Each get() runs once per call. If one throws, the setters above it have already run and those
   * below it do not.
   */
  @Override
  public void injectMembers(DocumentMasterActivity instance) {
    BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, baseActivityPresenterProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectActivityController(instance, activityControllerProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(instance, whatHappensControllerProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(instance, driveStateControllerProvider.get());
    // This last value goes through a different injector's setter than the five before it.
    FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
  }
}
