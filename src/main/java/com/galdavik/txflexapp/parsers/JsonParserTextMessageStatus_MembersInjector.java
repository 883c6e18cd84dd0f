/*
 * Fills the MessageRepository field textMessageController of a JsonParserTextMessageStatus through
 * Dagger's MembersInjector contract. create wraps a Provider; injectMembers takes one repository
 * from it on each call and passes it to the static injectTextMessageController, which writes the
 * field directly.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import app.messages.MessageRepository;

import dagger.MembersInjector;

public final class JsonParserTextMessageStatus_MembersInjector implements MembersInjector<JsonParserTextMessageStatus> {
    private final Provider<MessageRepository> textMessageControllerProvider;

    public JsonParserTextMessageStatus_MembersInjector(Provider<MessageRepository> provider) {
        this.textMessageControllerProvider = provider;
    }

    public static MembersInjector<JsonParserTextMessageStatus> create(Provider<MessageRepository> provider) {
        return new JsonParserTextMessageStatus_MembersInjector(provider);
    }

    public void injectMembers(JsonParserTextMessageStatus jsonParserTextMessageStatus) {
        // Provider.get runs on every injection, so whether injected objects share one repository
        // depends on the provider's binding.
        injectTextMessageController(jsonParserTextMessageStatus, this.textMessageControllerProvider.get());
    }

    public static void injectTextMessageController(JsonParserTextMessageStatus jsonParserTextMessageStatus, MessageRepository textMessageController) {
        jsonParserTextMessageStatus.textMessageController = textMessageController;
    }
}
