/*
 * Members injector for BaseBaseFragment: injectMembers pulls a DispatchingAndroidInjector from the
 * provider on each call and sets it through DaggerFragment's injector, which is all this type
 * injects; create is a static factory over the constructor.
 */
package com.galdavik.txflexapp.core.views.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseBaseFragment_MembersInjector implements MembersInjector<BaseBaseFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public BaseBaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<BaseBaseFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new BaseBaseFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(BaseBaseFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
