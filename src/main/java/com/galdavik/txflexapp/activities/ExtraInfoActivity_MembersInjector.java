/*
 * Fills the dependency fields of an ExtraInfoActivity from eight providers stored at construction.
 * injectMembers asks each provider for one value and passes it to the static setters of two other
 * injectors first, then to this class's own two setters. The inherited fields are therefore
 * assigned before the activity's own. The two static setters can also be called on their own with
 * any value, without going through providers.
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
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ExtraInfoActivity_MembersInjector implements MembersInjector<ExtraInfoActivity> {
  /**
   * Providers are kept rather than resolved values, so nothing is fetched until injectMembers
   * runs. Each call to injectMembers asks every provider again.
   */
  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningChangedEventController> planningChangedEventControllerProvider;

  /**
   * Stores all eight providers as given, with no null check. A null provider only fails later,
   * with NullPointerException, when injectMembers calls get on it.
   */
  public ExtraInfoActivity_MembersInjector(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider) {
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.whatHappensControllerProvider = whatHappensControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningChangedEventControllerProvider = planningChangedEventControllerProvider;
  }

  /**
   * Does the same as the constructor, but as a static factory that returns the interface type.
   * Each parameter has a different Provider type argument, so passing two providers in swapped
   * order does not compile.
   */
  public static MembersInjector<ExtraInfoActivity> create(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider) {
    return new ExtraInfoActivity_MembersInjector(baseActivityPresenterProvider, fragmentInjectorProvider, activityControllerProvider, whatHappensControllerProvider, driveStateControllerProvider, geofencePlanningControllerProvider, planningControllerProvider, planningChangedEventControllerProvider);
  }

  @Override
  public void injectMembers(ExtraInfoActivity instance) {
    // Five fields go through BaseFragmentBaseActivity's injector, then one through
    // FragmentBaseActivity's, then two through this class's setters. If any get call throws, the
    // assignments made before it stay in place and the ones after it are skipped.
    BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, baseActivityPresenterProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectActivityController(instance, activityControllerProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(instance, whatHappensControllerProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(instance, driveStateControllerProvider.get());
    FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    injectPlanningController(instance, planningControllerProvider.get());
    injectPlanningChangedEventController(instance, planningChangedEventControllerProvider.get());
  }

  /**
   * Assigns the field directly, so planningController must be visible from this package. A null
   * value is stored as is, and a null instance throws NullPointerException here.
   */
  public static void injectPlanningController(ExtraInfoActivity instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }

  /**
   * Follows the same pattern as injectPlanningController, for the planning-changed event
   * controller, and is the last assignment injectMembers makes.
   */
  public static void injectPlanningChangedEventController(ExtraInfoActivity instance,
      IPlanningChangedEventController planningChangedEventController) {
    instance.planningChangedEventController = planningChangedEventController;
  }
}
