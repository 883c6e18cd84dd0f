package app.mail.providers;

import mail.MailStore;

/**
 * Abstract IMAP store registered by the IMAP protocol provider.
 */
public abstract class ImapStoreBase extends MailStore {
}
