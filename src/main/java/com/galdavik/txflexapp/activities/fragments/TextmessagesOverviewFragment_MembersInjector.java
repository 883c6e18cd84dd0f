/*
 * Dagger members injector that fills the injected fields of a TextmessagesOverviewFragment. The
 * two providers are stored at construction, and each injectMembers call asks each of them for one
 * value. It first sets the DaggerFragment base field through that class's own injector, then sets
 * the text message controller.
 */
package com.galdavik.txflexapp.activities.fragments;

import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class TextmessagesOverviewFragment_MembersInjector implements MembersInjector<TextmessagesOverviewFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ITextMessageController> textMessageControllerProvider;

  public TextmessagesOverviewFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ITextMessageController> textMessageControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.textMessageControllerProvider = textMessageControllerProvider;
  }

  public static MembersInjector<TextmessagesOverviewFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ITextMessageController> textMessageControllerProvider) {
    return new TextmessagesOverviewFragment_MembersInjector(androidInjectorProvider, textMessageControllerProvider);
  }

  @Override
  public void injectMembers(TextmessagesOverviewFragment instance) {
    // The inherited Android injector is set before the fragment's own field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTextMessageController(instance, textMessageControllerProvider.get());
  }

  /**
   * Static so generated component code can assign the field directly. It writes the fragment's
   * non-private field without any null check.
   */
  public static void injectTextMessageController(TextmessagesOverviewFragment instance,
      ITextMessageController textMessageController) {
    instance.textMessageController = textMessageController;
  }
}
