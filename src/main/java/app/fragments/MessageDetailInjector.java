/*
 * Static member injector that puts a MessageRepository into a TextMessageDetailFragment's
 * messageRepository field.
 */
package app.fragments;

import app.messages.MessageRepository;

public abstract class MessageDetailInjector implements dagger.MembersInjector {

	public static void setMessageRepository(final TextMessageDetailFragment fragment,
	                                        final MessageRepository messageRepository) {
		fragment.messageRepository = messageRepository;
	}
}
