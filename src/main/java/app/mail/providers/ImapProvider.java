package app.mail.providers;

import mail.MailProvider;

/**
 * The IMAP protocol provider.
 */
public class ImapProvider extends MailProvider {

    /**
     * Registers ImapStoreBase as the store class for the "imap" protocol name.
     */
    public ImapProvider() {
        super(MailProvider.Type.STORE, "imap", ImapStoreBase.class.getName(),
                "Oracle", null);
    }
}
