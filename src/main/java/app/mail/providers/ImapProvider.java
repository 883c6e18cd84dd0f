package app.mail.providers;

import mail.MailProvider;

/**
 * The IMAP protocol provider.
 */
public class ImapProvider extends MailProvider {

    /**
     * Registers the library's IMAPStore as the store class for the "imap" protocol name.
     */
    public ImapProvider() {
        super(MailProvider.Type.STORE, "imap", com.sun.mail.imap.IMAPStore.class.getName(),
                "Oracle", null);
    }
}
