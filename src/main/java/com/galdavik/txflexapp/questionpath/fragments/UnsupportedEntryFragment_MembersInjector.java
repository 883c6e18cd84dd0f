/*
 * Injects UnsupportedEntryFragment with only the Android injector inherited from DaggerFragment,
 * since neither it nor TextEntryFragment declares @Inject fields; injectMembers calls the
 * provider's get() once per injection.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class UnsupportedEntryFragment_MembersInjector implements MembersInjector<UnsupportedEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public UnsupportedEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * Factory equivalent to the constructor; it returns the injector typed as MembersInjector.
   */
  public static MembersInjector<UnsupportedEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new UnsupportedEntryFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(UnsupportedEntryFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
