/*
 * Injects a NumericEntryFragment, which receives only the Android injector belonging to its Dagger
 * fragment base. Each injectMembers call takes a value from the single provider and hands it to
 * that base class helper, so no field of NumericEntryFragment itself is set here.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class NumericEntryFragment_MembersInjector implements MembersInjector<NumericEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public NumericEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<NumericEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new NumericEntryFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(NumericEntryFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
