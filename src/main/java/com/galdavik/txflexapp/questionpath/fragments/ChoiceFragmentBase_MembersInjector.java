/*
 * Supplies the dispatching Android injector to any ChoiceFragmentBase instance by following the
 * MembersInjector contract. The provider is read again on each injectMembers call, and its value
 * is handed to DaggerFragment_MembersInjector, the single member this class sets.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ChoiceFragmentBase_MembersInjector implements MembersInjector<ChoiceFragmentBase> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ChoiceFragmentBase_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ChoiceFragmentBase> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ChoiceFragmentBase_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ChoiceFragmentBase instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
