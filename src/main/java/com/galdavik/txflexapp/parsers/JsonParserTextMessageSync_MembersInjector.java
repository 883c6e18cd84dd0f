/*
 * Supplies JsonParserTextMessageSync with the MessageRepository that processMessage uses to count,
 * save and replace messages. create wraps a Provider; injectMembers takes one repository per call
 * and hands it to the static injectTextMessageController, which assigns the field. Until that
 * runs, processMessage has no repository to call.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import app.messages.MessageRepository;

import dagger.MembersInjector;

public final class JsonParserTextMessageSync_MembersInjector implements MembersInjector<JsonParserTextMessageSync> {
    private final Provider<MessageRepository> textMessageControllerProvider;

    public JsonParserTextMessageSync_MembersInjector(Provider<MessageRepository> provider) {
        this.textMessageControllerProvider = provider;
    }

    public static MembersInjector<JsonParserTextMessageSync> create(Provider<MessageRepository> provider) {
        return new JsonParserTextMessageSync_MembersInjector(provider);
    }

    public void injectMembers(JsonParserTextMessageSync jsonParserTextMessageSync) {
        injectTextMessageController(jsonParserTextMessageSync, this.textMessageControllerProvider.get());
    }

    public static void injectTextMessageController(JsonParserTextMessageSync jsonParserTextMessageSync, MessageRepository textMessageController) {
        jsonParserTextMessageSync.textMessageController = textMessageController;
    }
}
