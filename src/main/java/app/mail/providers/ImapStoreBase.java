package app.mail.providers;

import mail.MailStore;

/**
 * Abstract IMAP store base; the IMAP protocol provider registers the library's IMAPStore.
 */
public abstract class ImapStoreBase extends MailStore {
}
