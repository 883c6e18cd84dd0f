/*
 * Static helpers that assign the work-item repository and message repository to a
 * DocumentListFragment's public fields; both must be set before loadDocuments or a long press uses
 * them.
 */
package app.fragments;

import app.controller.WorkItemView;
import dagger.MembersInjector;
import app.messages.MessageRepository;

public abstract class DocumentListInjector implements MembersInjector {
    public static void injectRepository(DocumentListFragment fragment, WorkItemView repository) {
        fragment.repository = repository;
    }

    public static void injectMessageRepository(DocumentListFragment fragment, MessageRepository messageRepository) {
        fragment.messageRepository = messageRepository;
    }
}
