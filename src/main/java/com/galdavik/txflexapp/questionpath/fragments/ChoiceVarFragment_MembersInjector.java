/*
 * Provides the dispatching Android injector to a ChoiceVarFragment under the MembersInjector
 * contract. Each injectMembers call asks the wrapped provider for its value and passes it to
 * DaggerFragment_MembersInjector; create is a static shortcut to the constructor.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ChoiceVarFragment_MembersInjector implements MembersInjector<ChoiceVarFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ChoiceVarFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ChoiceVarFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ChoiceVarFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ChoiceVarFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
