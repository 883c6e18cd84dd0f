/*
 * Wraps the module's provideMessageCommunication as a Dagger Factory. Both get() and the static
 * provideMessageCommunication call the module method on the given instance and pass the result
 * through Preconditions.checkNotNull, so a null return throws NullPointerException with the stated
 * message.
 */
package com.galdavik.txflexapp.textmessages.instanceProviders;

import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TextMessageProviderModule_ProvideMessageCommunicationFactory implements Factory<MessageCommunicationTarget> {
  private final TextMessageProviderModule module;

  public TextMessageProviderModule_ProvideMessageCommunicationFactory(
      TextMessageProviderModule module) {
    this.module = module;
  }

  @Override
  public MessageCommunicationTarget get() {
    return provideMessageCommunication(module);
  }

  /**
   * Has the same effect as the constructor. Nothing is cached, so every get() on the result asks
   * the module again.
   */
  public static TextMessageProviderModule_ProvideMessageCommunicationFactory create(
      TextMessageProviderModule module) {
    return new TextMessageProviderModule_ProvideMessageCommunicationFactory(module);
  }

  public static MessageCommunicationTarget provideMessageCommunication(TextMessageProviderModule instance) {
    return Preconditions.checkNotNull(instance.provideMessageCommunication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
