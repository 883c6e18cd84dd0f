/*
 * Registers BaseMailProtocol as the JavaMail store provider for the pop3 protocol.
 */
package mail;

import javax.mail.Provider;

public class Pop3Protocol extends Provider {
    public Pop3Protocol() {
        super(Type.STORE, "pop3", BaseMailProtocol.class.getName(), "Oracle", null);
    }
}
