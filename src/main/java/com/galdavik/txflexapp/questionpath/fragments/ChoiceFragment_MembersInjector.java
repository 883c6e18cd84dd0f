/*
 * Injects the dispatching Android injector into a ChoiceFragment. create builds the injector
 * around a provider, and every injectMembers call fetches a value from that provider and passes it
 * to DaggerFragment_MembersInjector.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ChoiceFragment_MembersInjector implements MembersInjector<ChoiceFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ChoiceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ChoiceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ChoiceFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ChoiceFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
