/*
 * Registers SecureMailProtocol as the JavaMail store provider for the pop3s protocol.
 */
package mail;

import javax.mail.Provider;

public class Pop3sProtocol extends Provider {
    public Pop3sProtocol() {
        super(Type.STORE, "pop3s", SecureMailProtocol.class.getName(), "Oracle", null);
    }
}
