/*
 * Dagger members injector for JsonParserTextMessageDispatcher. It keeps a provider of the message
 * repository, and in injectMembers it takes one repository from that provider and writes it into
 * the parser's package-private field through the static setter.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.messages.MessageRepository;

/**
 * members injector for JsonParserTextMessageDispatcher
 */
public final class JsonParserTextMessageDispatcher_MembersInjector implements MembersInjector<JsonParserTextMessageDispatcher> {
	/**
	 * injection details
	 */
	private final Provider<MessageRepository> textMessageControllerProvider;

	/**
	 * construct injector with service provider
	 */
	public JsonParserTextMessageDispatcher_MembersInjector(final Provider<MessageRepository> textMessageControllerProvider) {
		// Only stored here; the provider is first queried in injectMembers.
		this.textMessageControllerProvider = textMessageControllerProvider;
	}

	/**
	 * create injector
	 */
	public static MembersInjector<JsonParserTextMessageDispatcher> create(final Provider<MessageRepository> textMessageControllerProvider) {
		// Factory that only wraps the provider in a new injector.
		return new JsonParserTextMessageDispatcher_MembersInjector(textMessageControllerProvider);
	}

	/**
	 * inject
	 */
	public static void injectTextMessageController(final JsonParserTextMessageDispatcher instance, final MessageRepository textMessageController) {
		// The dispatcher's processMessage calls saveMessage and replaceMessages on this field, so
		// it must be set before that method runs.
		instance.textMessageController = textMessageController;
	}

	/**
	 * inject
	 */
	@Override
	public void injectMembers(final JsonParserTextMessageDispatcher instance) {
		// Queries the provider once for each parser instance that is injected.
		injectTextMessageController(instance, this.textMessageControllerProvider.get());
	}
}
