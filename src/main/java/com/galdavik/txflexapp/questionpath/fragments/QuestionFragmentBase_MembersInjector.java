/*
 * Supplies Dagger's member injection for QuestionFragmentBase. The only field it sets is the
 * Android injector, which it delegates to DaggerFragment_MembersInjector. The planning fields of
 * subclasses are handled by their own injectors.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class QuestionFragmentBase_MembersInjector implements MembersInjector<QuestionFragmentBase> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public QuestionFragmentBase_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<QuestionFragmentBase> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new QuestionFragmentBase_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(QuestionFragmentBase instance) {
    // Calls get() once for each injected instance, so the provider's scoping decides whether the
    // injector is shared.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
