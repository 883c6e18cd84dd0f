/*
 * Injects TrailerSelectFragment: injectMembers sets the Android injector inherited from
 * DaggerFragment, then the trailer controller, calling each provider's get() once per injection.
 * injectTrailerController writes the field directly, so trailerController must stay a non-private
 * field in this package.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.controllers.ITrailerController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class TrailerSelectFragment_MembersInjector implements MembersInjector<TrailerSelectFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ITrailerController> trailerControllerProvider;

  public TrailerSelectFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ITrailerController> trailerControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.trailerControllerProvider = trailerControllerProvider;
  }

  /**
   * Factory equivalent to the constructor; it returns the injector typed as MembersInjector.
   */
  public static MembersInjector<TrailerSelectFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ITrailerController> trailerControllerProvider) {
    return new TrailerSelectFragment_MembersInjector(androidInjectorProvider, trailerControllerProvider);
  }

  @Override
  public void injectMembers(TrailerSelectFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTrailerController(instance, trailerControllerProvider.get());
  }

  /**
   * Can be used on its own to set only the trailer controller.
   */
  public static void injectTrailerController(TrailerSelectFragment instance,
      ITrailerController trailerController) {
    instance.trailerController = trailerController;
  }
}
