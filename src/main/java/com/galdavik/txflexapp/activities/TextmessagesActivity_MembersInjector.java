/*
 * Fills the fields of an existing TextmessagesActivity from seven Providers held since
 * construction. injectMembers calls each Provider's get once per call and passes the value to a
 * static helper. Five fields go through BaseFragmentBaseActivity_MembersInjector, one through
 * FragmentBaseActivity_MembersInjector, and the activity's own textMessageController is set last.
 * The object keeps nothing but the Providers and can be reused across activities.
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
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TextmessagesActivity_MembersInjector implements MembersInjector<TextmessagesActivity> {
  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  /**
   * Unlike the Object-typed android injector in the other two activity injectors, this one is a
   * DispatchingAndroidInjector for androidx Fragment, and it goes to the BaseFragmentBaseActivity
   * helper.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  private final Provider<ITextMessageController> textMessageControllerProvider;

  /**
   * Stores the Providers only, so no controller is created until injectMembers asks for one.
   */
  public TextmessagesActivity_MembersInjector(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<ITextMessageController> textMessageControllerProvider) {
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.whatHappensControllerProvider = whatHappensControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
    this.textMessageControllerProvider = textMessageControllerProvider;
  }

  /**
   * Same as the constructor. Each Provider has a distinct type, so a misordered argument is a
   * compile error rather than a wrong assignment.
   */
  public static MembersInjector<TextmessagesActivity> create(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<ITextMessageController> textMessageControllerProvider) {
    return new TextmessagesActivity_MembersInjector(baseActivityPresenterProvider, fragmentInjectorProvider, activityControllerProvider, whatHappensControllerProvider, driveStateControllerProvider, geofencePlanningControllerProvider, textMessageControllerProvider);
  }

  @Override
  public void injectMembers(TextmessagesActivity instance) {
    // Parent-level fields are set before the subclass field, each from a new get call made on
    // every injection.
    BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, baseActivityPresenterProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectActivityController(instance, activityControllerProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(instance, whatHappensControllerProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(instance, driveStateControllerProvider.get());
    FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // If any get or helper call above throws, this assignment never runs and the activity is left
    // partly injected.
    injectTextMessageController(instance, textMessageControllerProvider.get());
  }

  /**
   * Public static so other code can set just this field. It assigns directly with no null check,
   * which requires the field on TextmessagesActivity to be reachable from this package.
   */
  public static void injectTextMessageController(TextmessagesActivity instance,
      ITextMessageController textMessageController) {
    instance.textMessageController = textMessageController;
  }
}
