/*
 * Injects TextEntryFragment with only the Android injector inherited from DaggerFragment, since
 * TextEntryFragment declares no @Inject fields of its own; injectMembers calls the provider's
 * get() once per injection.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class TextEntryFragment_MembersInjector implements MembersInjector<TextEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public TextEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * Factory that builds the same injector as the constructor, typed as MembersInjector.
   */
  public static MembersInjector<TextEntryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new TextEntryFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(TextEntryFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
