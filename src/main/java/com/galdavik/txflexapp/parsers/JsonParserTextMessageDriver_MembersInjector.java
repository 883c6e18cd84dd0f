package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.messages.MessageRepository;

/**
 * members injector for JsonParserTextMessageDriver
 */
public final class JsonParserTextMessageDriver_MembersInjector implements b_2<JsonParserTextMessageDriver> {
	/**
	 * message service
	 */
	private final a_2<MessageRepository> textMessageControllerProvider;

	/**
	 * construct
	 */
	public JsonParserTextMessageDriver_MembersInjector(final a_2<MessageRepository> textMessageControllerProvider) {
		// Keeps the provider; get() is called only when members are injected.
		this.textMessageControllerProvider = textMessageControllerProvider;
	}

	/**
	 * create the injector
	 * @param textMessageControllerProvider provider for the message service
	 * @return create a new instance
	 */
	public static b_2<JsonParserTextMessageDriver> create(final a_2<MessageRepository> textMessageControllerProvider) {
		return new JsonParserTextMessageDriver_MembersInjector(textMessageControllerProvider);
	}

	/**
	 * Writes the package-private field directly, possible only because both classes share a
	 * package; a private field would break it.
	 */
	public static void injectTextMessageController(final JsonParserTextMessageDriver instance, final MessageRepository textMessageController) {
		instance.textMessageController = textMessageController;
	}

	@Override
	public void injectMembers(final JsonParserTextMessageDriver instance) {
		// The message service is taken from the provider on every call.
		injectTextMessageController(instance, this.textMessageControllerProvider.get());
	}
}
