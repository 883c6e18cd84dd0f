/*
 * Static setters that give ServerCommunicationControl its REST service, feedback handler and user
 * session, each writing one field directly, so each must run before the instance first reads that
 * field.
 */
package bluetooth.control;

import app.session.UserSession;
import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import feedback.FeedbackHandler;

/**
 * Sets the three injected fields of ServerCommunicationControl, which are visible only in this
 * package.
 */
public final class ServerCommunicationControl_MembersInjector {
  /**
   * No check is made: whatever is passed, null included, becomes the field's value.
   */
  public static void injectRestService(ServerCommunicationControl instance, RestService restService) {
    instance.restService = restService;
  }

  public static void injectPendingMessages(ServerCommunicationControl instance, FeedbackHandler pendingMessages) {
    instance.pendingMessages = pendingMessages;
  }

  public static void injectConnectionSettings(ServerCommunicationControl instance, UserSession connectionSettings) {
    instance.connectionSettings = connectionSettings;
  }
}
