/*
 * Dagger members injector for FlexApplication. It holds a provider for the dispatching injector,
 * and on injectMembers it fetches one from that provider and passes it to DaggerApplication's own
 * field injection, so only the inherited injector field is set.
 */
package com.galdavik.txflexapp;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FlexApplication_MembersInjector implements MembersInjector<FlexApplication> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public FlexApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<FlexApplication> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new FlexApplication_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(FlexApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
