/*
 * Injects an InfoMessageFragment using only the Android injector from its Dagger fragment base.
 * injectMembers takes a new value from the provider on each call and passes it to the base class
 * helper, so no field of InfoMessageFragment's own class is set here.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class InfoMessageFragment_MembersInjector implements MembersInjector<InfoMessageFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public InfoMessageFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<InfoMessageFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new InfoMessageFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(InfoMessageFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
