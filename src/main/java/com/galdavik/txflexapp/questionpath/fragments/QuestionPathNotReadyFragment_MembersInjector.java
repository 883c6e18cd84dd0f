/*
 * Dagger members injector for QuestionPathNotReadyFragment. It keeps the provider of the
 * dispatching Android injector, and each injectMembers call takes a value from that provider and
 * passes it to the DaggerFragment injector helper for the fragment instance.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class QuestionPathNotReadyFragment_MembersInjector implements MembersInjector<QuestionPathNotReadyFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public QuestionPathNotReadyFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<QuestionPathNotReadyFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new QuestionPathNotReadyFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(QuestionPathNotReadyFragment instance) {
    // get is called on every injection, so the provider's own scoping decides whether fragments
    // share one injector.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
