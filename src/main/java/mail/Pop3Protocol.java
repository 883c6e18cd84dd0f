package mail;

import J9.l_2;

public class Pop3Protocol extends l_2 {
    /**
     * Registers the "pop3" name against BaseMailProtocol's class name.
     */
    public Pop3Protocol() {
        super(a_2.b, "pop3", BaseMailProtocol.class.getName(), "Oracle", null);
    }
}
