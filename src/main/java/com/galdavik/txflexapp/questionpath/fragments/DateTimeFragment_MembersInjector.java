/*
 * Supplies a DateTimeFragment with its Android injector. Each injectMembers call takes a value
 * from the provider and passes the instance to DaggerFragment_MembersInjector, which sets the
 * injector field declared by the Dagger fragment base class.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class DateTimeFragment_MembersInjector implements MembersInjector<DateTimeFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DateTimeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DateTimeFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DateTimeFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DateTimeFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
