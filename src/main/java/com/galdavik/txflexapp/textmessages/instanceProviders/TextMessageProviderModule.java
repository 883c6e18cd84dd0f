/*
 * Dagger module that binds MessageCommunicationTarget to a new MessageCommunicationAdapter, and
 * ITextMessageController to a TextMessageController built on that target. Neither method has a
 * scope annotation, so each request calls the method again and gets a new object.
 */
package com.galdavik.txflexapp.textmessages.instanceProviders;

import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationTarget;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import com.galdavik.txflexapp.textmessages.controllers.TextMessageController;

import dagger.Provides;

@dagger.Module
public final class TextMessageProviderModule {
    @Provides
    MessageCommunicationTarget provideMessageCommunication() {
        return new MessageCommunicationAdapter();
    }

    @Provides
    ITextMessageController provideTextMessageController(MessageCommunicationTarget messageCommunication) {
        return new TextMessageController(messageCommunication);
    }
}
