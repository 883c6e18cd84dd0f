/*
 * Lets injection code assign the message repository field of the overview fragment from outside
 * the fragment.
 */
package app.fragments;

import app.messages.MessageRepository;

public abstract class TextMessagesFragmentHelper implements dagger.MembersInjector {
    public static void setMessageManager(TextMessagesOverviewFragment instance, MessageRepository messageManager) {
        instance.messageManager = messageManager;
    }
}
