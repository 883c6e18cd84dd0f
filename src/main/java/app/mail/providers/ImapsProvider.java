/*
 * Registers ImapsStore as the store class for the "imaps" protocol name.
 */
package app.mail.providers;

import mail.MailProvider;

/**
 * The IMAPS protocol provider.
 */
public class ImapsProvider extends MailProvider {

    public ImapsProvider() {
        super(MailProvider.Type.STORE, "imaps", ImapsStore.class.getName(),
                "Oracle", null);
    }
}
