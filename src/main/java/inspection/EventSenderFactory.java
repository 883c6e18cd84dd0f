package inspection;

import app.controller.MessageSink;

/**
 * Creates a new EventSender on every get(), each using the sink the provider currently returns.
 */
public final class EventSenderFactory implements h9.e_2<EventSender> {
   public final I9.a_2 provider;

   public EventSenderFactory(I9.a_2 provider) {
      this.provider = provider;
   }

   public static EventSenderFactory create(I9.a_2 provider) {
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
