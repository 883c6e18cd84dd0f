/*
 * Wraps the module's provideTextMessageController as a Dagger Factory. get() first takes a
 * MessageCommunicationTarget from the injected Provider, then hands it to the module method, and
 * passes the result through Preconditions.checkNotNull so that a null controller throws instead of
 * being returned.
 */
package com.galdavik.txflexapp.textmessages.instanceProviders;

import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationTarget;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TextMessageProviderModule_ProvideTextMessageControllerFactory implements Factory<ITextMessageController> {
  private final TextMessageProviderModule module;

  /**
   * Kept as a Provider rather than as a value, so the target is fetched at each get() and not when
   * this factory is built.
   */
  private final Provider<MessageCommunicationTarget> messageCommunicationProvider;

  public TextMessageProviderModule_ProvideTextMessageControllerFactory(
      TextMessageProviderModule module,
      Provider<MessageCommunicationTarget> messageCommunicationProvider) {
    this.module = module;
    this.messageCommunicationProvider = messageCommunicationProvider;
  }

  @Override
  public ITextMessageController get() {
    // Every call pulls messageCommunicationProvider.get() again, so each controller gets its own
    // target unless that provider caches one.
    return provideTextMessageController(module, messageCommunicationProvider.get());
  }

  public static TextMessageProviderModule_ProvideTextMessageControllerFactory create(
      TextMessageProviderModule module,
      Provider<MessageCommunicationTarget> messageCommunicationProvider) {
    return new TextMessageProviderModule_ProvideTextMessageControllerFactory(module, messageCommunicationProvider);
  }

  public static ITextMessageController provideTextMessageController(TextMessageProviderModule instance,
      MessageCommunicationTarget messageCommunication) {
    return Preconditions.checkNotNull(instance.provideTextMessageController(messageCommunication), "Cannot return null from a non-@Nullable @Provides method");
  }
}
