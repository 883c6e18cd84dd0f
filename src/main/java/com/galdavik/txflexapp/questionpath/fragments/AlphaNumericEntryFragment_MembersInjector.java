/*
 * Supplies the dispatching Android injector to an AlphaNumericEntryFragment through the
 * MembersInjector contract. create wraps a provider, and each injectMembers call takes the
 * provider's current value and passes it to DaggerFragment_MembersInjector. No other fields of the
 * fragment are set here.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AlphaNumericEntryFragment_MembersInjector implements MembersInjector<AlphaNumericEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public AlphaNumericEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<AlphaNumericEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new AlphaNumericEntryFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(AlphaNumericEntryFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
