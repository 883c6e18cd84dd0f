package navigation;

import app.messages.MessageRepository;
import app.route.RouteService;

/**
 * Sets the two injected fields of BrilabexRouteLauncher, which are visible only in this package.
 */
public final class BrilabexRouteLauncher_MembersInjector {
  public static void injectEventReceiver(BrilabexRouteLauncher instance, RouteService eventReceiver) {
    instance.eventReceiver = eventReceiver;
  }

  public static void injectMessageSender(BrilabexRouteLauncher instance, MessageRepository messageSender) {
    instance.messageSender = messageSender;
  }
}
