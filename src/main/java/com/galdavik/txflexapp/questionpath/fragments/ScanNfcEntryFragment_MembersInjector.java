/*
 * Injects ScanNfcEntryFragment for Dagger by handing the DispatchingAndroidInjector to
 * DaggerFragment's injection routine. The fragment's own fields receive nothing here, and create
 * only wraps the provider.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ScanNfcEntryFragment_MembersInjector implements MembersInjector<ScanNfcEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ScanNfcEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ScanNfcEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ScanNfcEntryFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ScanNfcEntryFragment instance) {
    // The provider is asked for the injector on each injectMembers call, not once when the
    // injector is built.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
