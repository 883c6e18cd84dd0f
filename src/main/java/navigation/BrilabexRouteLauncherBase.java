/*
 * Member setters that write eventReceiver and messageSender straight into a BrilabexRouteLauncher
 * instance, using the package access of those fields.
 */
package navigation;

import dagger.MembersInjector;
import app.messages.MessageRepository;
import app.route.RouteService;

public abstract class BrilabexRouteLauncherBase implements MembersInjector {
    public static void setEventReceiver(BrilabexRouteLauncher instance, RouteService eventReceiver) {
        instance.eventReceiver = eventReceiver;
    }

    public static void setMessageSender(BrilabexRouteLauncher instance, MessageRepository messageSender) {
        instance.messageSender = messageSender;
    }
}
