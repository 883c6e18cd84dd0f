/*
 * Dagger factory that creates a new EventSender on each get(), casting the held provider's value
 * to MessageSink; the static create and createSender methods let callers build the factory or
 * sender without going through get().
 */
package inspection;

import app.controller.MessageSink;

public final class EventSenderFactory implements dagger.internal.Factory<EventSender> {
   public final javax.inject.Provider provider;

   public EventSenderFactory(javax.inject.Provider provider) {
      this.provider = provider;
   }

   public static EventSenderFactory create(javax.inject.Provider provider) {
      return new EventSenderFactory(provider);
   }

   public static EventSender createSender(MessageSink messageSink) {
      return new EventSender(messageSink);
   }

   @Override
   public EventSender get() {
      return createSender((MessageSink)this.provider.get());
   }
}
