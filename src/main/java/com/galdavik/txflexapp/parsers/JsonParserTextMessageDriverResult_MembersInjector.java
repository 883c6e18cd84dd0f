package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.messages.MessageRepository;

/**
 * members injector for JsonParserTextMessageDriverResult
 */
public final class JsonParserTextMessageDriverResult_MembersInjector implements b_2<JsonParserTextMessageDriverResult> {
	/**
	 *  message service
	 */
	private final a_2<MessageRepository> textMessageControllerProvider;

	/**
	 * construct with service
	 */
	public JsonParserTextMessageDriverResult_MembersInjector(final a_2<MessageRepository> textMessageControllerProvider) {
		// Keeps the provider; get() is called only when members are injected.
		this.textMessageControllerProvider = textMessageControllerProvider;
	}

	/**
	 * create injector
	 */
	public static b_2<JsonParserTextMessageDriverResult> create(final a_2<MessageRepository> textMessageControllerProvider) {
		// Same effect as calling the constructor.
		return new JsonParserTextMessageDriverResult_MembersInjector(textMessageControllerProvider);
	}

	/**
	 * inject
	 */
	public static void injectTextMessageController(final JsonParserTextMessageDriverResult instance, final MessageRepository textMessageController) {
		// Writes the package-private field directly, possible only because both classes share a
		// package.
		instance.textMessageController = textMessageController;
	}

	/**
	 * inject
	 */
	@Override
	public void injectMembers(final JsonParserTextMessageDriverResult instance) {
		// The message service is taken from the provider on every call.
		injectTextMessageController(instance, this.textMessageControllerProvider.get());
	}
}
