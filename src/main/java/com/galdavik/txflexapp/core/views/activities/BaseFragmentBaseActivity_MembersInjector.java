/*
 * Assigns five dependencies to a BaseFragmentBaseActivity. The object holds one Provider per
 * dependency, and injectMembers asks each provider for a value and hands it to a static setter
 * that writes the matching field. The static setters are public so that a subclass injector can
 * fill the same fields without repeating the assignments, as FragmentBaseActivity_MembersInjector
 * does. No value is checked for null, so whatever a provider returns is stored as is.
 */
package com.galdavik.txflexapp.core.views.activities;

import androidx.fragment.app.Fragment;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseFragmentBaseActivity_MembersInjector
    implements MembersInjector<BaseFragmentBaseActivity> {
  /**
   * Providers are kept rather than values, so every call to injectMembers pulls from them again.
   * Whether that yields a new object or a shared one depends on how each provider is bound.
   */
  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  public BaseFragmentBaseActivity_MembersInjector(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider) {
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.whatHappensControllerProvider = whatHappensControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
  }

  /**
   * Static factory equivalent to the constructor. It returns the interface type, so callers depend
   * only on MembersInjector.
   */
  public static MembersInjector<BaseFragmentBaseActivity> create(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider) {
    return new BaseFragmentBaseActivity_MembersInjector(
        baseActivityPresenterProvider,
        fragmentInjectorProvider,
        activityControllerProvider,
        whatHappensControllerProvider,
        driveStateControllerProvider);
  }

  @Override
  public void injectMembers(BaseFragmentBaseActivity instance) {
    injectBaseActivityPresenter(instance, baseActivityPresenterProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectActivityController(instance, activityControllerProvider.get());
    injectWhatHappensController(instance, whatHappensControllerProvider.get());
    injectDriveStateController(instance, driveStateControllerProvider.get());
  }

  public static void injectBaseActivityPresenter(
      BaseFragmentBaseActivity instance, IBaseActivityPresenter baseActivityPresenter) {
    // Writes the field directly, so the field must be visible from this package and cannot be
    // private.
    instance.baseActivityPresenter = baseActivityPresenter;
  }

  public static void injectFragmentInjector(
      BaseFragmentBaseActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectActivityController(
      BaseFragmentBaseActivity instance, IActivityController activityController) {
    instance.activityController = activityController;
  }

  public static void injectWhatHappensController(
      BaseFragmentBaseActivity instance, IWhatHappensController whatHappensController) {
    instance.whatHappensController = whatHappensController;
  }

  public static void injectDriveStateController(
      BaseFragmentBaseActivity instance, IDriveStateController driveStateController) {
    instance.driveStateController = driveStateController;
  }
}
