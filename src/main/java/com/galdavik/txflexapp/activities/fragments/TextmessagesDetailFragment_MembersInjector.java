/*
 * Dagger members injector that fills a TextmessagesDetailFragment. injectMembers first sets the
 * Android injector through DaggerFragment_MembersInjector, then takes a controller from its
 * provider and assigns it to the fragment's package-private field. Each injection calls get on
 * both providers, so the provider's scope decides whether instances are shared.
 */
package com.galdavik.txflexapp.activities.fragments;

import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class TextmessagesDetailFragment_MembersInjector
        implements MembersInjector<TextmessagesDetailFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ITextMessageController> textMessageControllerProvider;

    public TextmessagesDetailFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ITextMessageController> textMessageControllerProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.textMessageControllerProvider = textMessageControllerProvider;
    }

    public static MembersInjector<TextmessagesDetailFragment> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ITextMessageController> textMessageControllerProvider) {
        return new TextmessagesDetailFragment_MembersInjector(androidInjectorProvider, textMessageControllerProvider);
    }

    @Override
    public void injectMembers(TextmessagesDetailFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectTextMessageController(instance, textMessageControllerProvider.get());
    }

    /**
     * Static so that callers can inject only the controller, without building this injector.
     */
    public static void injectTextMessageController(
            TextmessagesDetailFragment instance, ITextMessageController textMessageController) {
        instance.textMessageController = textMessageController;
    }
}
