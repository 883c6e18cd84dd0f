package mail;

import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;

/**
 * Store subclass that only passes its constructor on; Pop3Protocol registers this class name for pop3.
 */
public abstract class BaseMailProtocol extends Store {
    public BaseMailProtocol(Session session, URLName url) {
        super(session, url);
    }
}
