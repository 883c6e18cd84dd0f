/*
 * Static helpers that assign the work-item repository and message repository to a
 * DocumentDetailsFragment's public fields; repository must be set before onCreate uses it.
 */
package app.fragments;

import app.controller.WorkItemView;
import dagger.MembersInjector;
import app.messages.MessageRepository;

public abstract class DocumentDetailsInjector implements MembersInjector {
    public static void injectRepository(DocumentDetailsFragment fragment, WorkItemView repository) {
        fragment.repository = repository;
    }

    public static void injectMessageRepository(DocumentDetailsFragment fragment, MessageRepository messageRepository) {
        fragment.messageRepository = messageRepository;
    }
}
