package mail;

import J9.l_2;

public class Pop3sProtocol extends l_2 {
    /**
     * Registers "pop3s" against SecureMailProtocol's class name, not BaseMailProtocol.
     */
    public Pop3sProtocol() {
        super(a_2.b, "pop3s", SecureMailProtocol.class.getName(), "Oracle", null);
    }
}
