/*
 * Dagger members injector for JsonParserTextMessageDriverResult. It stores a provider of the
 * message repository, and injectMembers takes one instance from it and assigns it to the parser's
 * package-private field through the static setter.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.messages.MessageRepository;

/**
 * members injector for JsonParserTextMessageDriverResult
 */
public final class JsonParserTextMessageDriverResult_MembersInjector implements MembersInjector<JsonParserTextMessageDriverResult> {
	/**
	 *  message service
	 */
	private final Provider<MessageRepository> textMessageControllerProvider;

	/**
	 * construct with service
	 */
	public JsonParserTextMessageDriverResult_MembersInjector(final Provider<MessageRepository> textMessageControllerProvider) {
		// No repository is requested here; that happens in injectMembers.
		this.textMessageControllerProvider = textMessageControllerProvider;
	}

	/**
	 * create injector
	 */
	public static MembersInjector<JsonParserTextMessageDriverResult> create(final Provider<MessageRepository> textMessageControllerProvider) {
		// Factory that only wraps the provider in a new injector.
		return new JsonParserTextMessageDriverResult_MembersInjector(textMessageControllerProvider);
	}

	/**
	 * inject
	 */
	public static void injectTextMessageController(final JsonParserTextMessageDriverResult instance, final MessageRepository textMessageController) {
		// The parser passes each confirmation to updateMessage on this field, so it has to be set
		// before processMessage runs.
		instance.textMessageController = textMessageController;
	}

	/**
	 * inject
	 */
	@Override
	public void injectMembers(final JsonParserTextMessageDriverResult instance) {
		// One provider call per parser instance, made when the parser's constructor triggers
		// injection.
		injectTextMessageController(instance, this.textMessageControllerProvider.get());
	}
}
