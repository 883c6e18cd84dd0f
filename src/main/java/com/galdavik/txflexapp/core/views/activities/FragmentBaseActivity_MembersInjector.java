/*
 * Assigns six dependencies to a FragmentBaseActivity: the five it shares with
 * BaseFragmentBaseActivity plus a geofence planning controller. injectMembers pulls one value from
 * each provider. It writes the five base fields through the static setters of
 * BaseFragmentBaseActivity_MembersInjector, then sets the geofence field through its own setter.
 * Nothing is null-checked, and each call to injectMembers asks every provider again.
 */
package com.galdavik.txflexapp.core.views.activities;

import androidx.fragment.app.Fragment;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FragmentBaseActivity_MembersInjector
    implements MembersInjector<FragmentBaseActivity> {
  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  /**
   * This is the only provider beyond those the base injector holds. Its value backs
   * geofencePlanningController, which updateConnectionState uses to stop the geofence alarm.
   */
  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  public FragmentBaseActivity_MembersInjector(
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
   * Static factory matching the constructor, returned as the MembersInjector interface so callers
   * need not know the concrete class.
   */
  public static MembersInjector<FragmentBaseActivity> create(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider) {
    return new FragmentBaseActivity_MembersInjector(
        baseActivityPresenterProvider,
        fragmentInjectorProvider,
        activityControllerProvider,
        whatHappensControllerProvider,
        driveStateControllerProvider,
        geofencePlanningControllerProvider);
  }

  @Override
  public void injectMembers(FragmentBaseActivity instance) {
    BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, baseActivityPresenterProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(
        instance, fragmentInjectorProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectActivityController(
        instance, activityControllerProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(
        instance, whatHappensControllerProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(
        instance, driveStateControllerProvider.get());
    injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
  }

  public static void injectGeofencePlanningController(
      FragmentBaseActivity instance, IGeofencePlanningController geofencePlanningController) {
    // A direct field write, which requires geofencePlanningController to be visible in this
    // package. FragmentBaseActivity declares the field as protected, which meets that requirement
    // within the same package.
    instance.geofencePlanningController = geofencePlanningController;
  }
}
