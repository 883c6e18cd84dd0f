/*
 * Dagger members injector for JsonParserTextMessageDriver. It holds a provider of the message
 * repository, and injectMembers takes one instance from it and assigns it to the parser's
 * package-private field through the static setter.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.messages.MessageRepository;

/**
 * members injector for JsonParserTextMessageDriver
 */
public final class JsonParserTextMessageDriver_MembersInjector implements MembersInjector<JsonParserTextMessageDriver> {
	/**
	 * message service
	 */
	private final Provider<MessageRepository> textMessageControllerProvider;

	/**
	 * construct
	 */
	public JsonParserTextMessageDriver_MembersInjector(final Provider<MessageRepository> textMessageControllerProvider) {
		// Stored only; the provider is first used in injectMembers.
		this.textMessageControllerProvider = textMessageControllerProvider;
	}

	/**
	 * create the injector
	 * @param textMessageControllerProvider provider for the message service
	 * @return create a new instance
	 */
	public static MembersInjector<JsonParserTextMessageDriver> create(final Provider<MessageRepository> textMessageControllerProvider) {
		// Factory that only wraps the provider in a new injector.
		return new JsonParserTextMessageDriver_MembersInjector(textMessageControllerProvider);
	}

	public static void injectTextMessageController(final JsonParserTextMessageDriver instance, final MessageRepository textMessageController) {
		// Direct assignment with no null check; the parser's processMessage calls replaceMessages
		// on this field.
		instance.textMessageController = textMessageController;
	}

	@Override
	public void injectMembers(final JsonParserTextMessageDriver instance) {
		// Runs when the parser's constructor asks the app component to inject it, so the field is
		// set before Gson fills the message fields.
		injectTextMessageController(instance, this.textMessageControllerProvider.get());
	}
}
