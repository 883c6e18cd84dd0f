package mail;

import javax.mail.Store;

/**
 * Empty subclass of Store; Pop3Protocol registers this class name for pop3.
 */
public abstract class BaseMailProtocol extends Store {
}
