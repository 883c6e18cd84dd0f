package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.messages.MessageRepository;

/**
 * members injector for JsonParserTextMessageDispatcher
 */
public final class JsonParserTextMessageDispatcher_MembersInjector implements b_2<JsonParserTextMessageDispatcher> {
	/**
	 * injection details
	 */
	private final a_2<MessageRepository> textMessageControllerProvider;

	/**
	 * construct injector with service provider
	 */
	public JsonParserTextMessageDispatcher_MembersInjector(final a_2<MessageRepository> textMessageControllerProvider) {
		// Keeps the provider; get() is called only when members are injected.
		this.textMessageControllerProvider = textMessageControllerProvider;
	}

	/**
	 * create injector
	 */
	public static b_2<JsonParserTextMessageDispatcher> create(final a_2<MessageRepository> textMessageControllerProvider) {
		// Same effect as calling the constructor.
		return new JsonParserTextMessageDispatcher_MembersInjector(textMessageControllerProvider);
	}

	/**
	 * inject
	 */
	public static void injectTextMessageController(final JsonParserTextMessageDispatcher instance, final MessageRepository textMessageController) {
		// Writes the package-private field directly, possible only because both classes share a
		// package; a private field would break it.
		instance.textMessageController = textMessageController;
	}

	/**
	 * inject
	 */
	@Override
	public void injectMembers(final JsonParserTextMessageDispatcher instance) {
		// The message service is taken from the provider on every call.
		injectTextMessageController(instance, this.textMessageControllerProvider.get());
	}
}
