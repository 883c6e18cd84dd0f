/*
 * Sets the two injected fields of an XmlParserRegistrationHistory from Dagger providers. The
 * constructor or create stores the providers. injectMembers then gets one object from each
 * provider and passes it to the static inject methods, which assign the fields directly. Those
 * static methods can also be called on their own with ready objects.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.MessageSink;
import registration.RegistrationHistory;

public final class XmlParserRegistrationHistory_MembersInjector implements MembersInjector<XmlParserRegistrationHistory> {
    /**
     * The provider is raw, so each get result is cast to the field's type in injectMembers.
     */
    private final Provider historyControllerProvider;
    private final Provider registrationControllerProvider;

    public XmlParserRegistrationHistory_MembersInjector(Provider historyControllerProvider, Provider registrationControllerProvider) {
        this.historyControllerProvider = historyControllerProvider;
        this.registrationControllerProvider = registrationControllerProvider;
    }

    public static MembersInjector<XmlParserRegistrationHistory> create(Provider historyControllerProvider, Provider registrationControllerProvider) {
        return new XmlParserRegistrationHistory_MembersInjector(historyControllerProvider, registrationControllerProvider);
    }

    public static void injectHistoryController(XmlParserRegistrationHistory xmlParserRegistrationHistory, RegistrationHistory registrationHistory) {
        xmlParserRegistrationHistory.historyController = registrationHistory;
    }

    public static void injectRegistrationController(XmlParserRegistrationHistory xmlParserRegistrationHistory, MessageSink messageSink) {
        xmlParserRegistrationHistory.registrationController = messageSink;
    }

    @Override
    public void injectMembers(XmlParserRegistrationHistory xmlParserRegistrationHistory) {
        // Each injectMembers call asks each provider again. The history field is filled before the
        // registration field.
        injectHistoryController(xmlParserRegistrationHistory, (RegistrationHistory) this.historyControllerProvider.get());
        injectRegistrationController(xmlParserRegistrationHistory, (MessageSink) this.registrationControllerProvider.get());
    }
}
