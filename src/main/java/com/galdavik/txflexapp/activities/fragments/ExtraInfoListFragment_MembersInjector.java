/*
 * Dagger MembersInjector for ExtraInfoListFragment. injectMembers reads both providers at call
 * time, setting the inherited android injector first and then the planning entry controller.
 */
package com.galdavik.txflexapp.activities.fragments;

import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ExtraInfoListFragment_MembersInjector implements MembersInjector<ExtraInfoListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  public ExtraInfoListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
  }

  public static MembersInjector<ExtraInfoListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider) {
    return new ExtraInfoListFragment_MembersInjector(androidInjectorProvider, planningEntryControllerProvider);
  }

  @Override
  public void injectMembers(ExtraInfoListFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPlanningEntryController(instance, planningEntryControllerProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is package-visible and both classes
   * share this package.
   */
  public static void injectPlanningEntryController(ExtraInfoListFragment instance,
      IPlanningEntryController planningEntryController) {
    instance.planningEntryController = planningEntryController;
  }
}
