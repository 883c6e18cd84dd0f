package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.controller.MessageSink;
import registration.RegistrationHistory;

/**
 * Sets the two injected fields of an XmlParserRegistrationHistory from the providers given at
 * construction.
 */
public final class XmlParserRegistrationHistory_MembersInjector implements b_2<XmlParserRegistrationHistory> {
    private final a_2 historyControllerProvider;
    private final a_2 registrationControllerProvider;

    public XmlParserRegistrationHistory_MembersInjector(a_2 historyControllerProvider, a_2 registrationControllerProvider) {
        this.historyControllerProvider = historyControllerProvider;
        this.registrationControllerProvider = registrationControllerProvider;
    }

    public static b_2<XmlParserRegistrationHistory> create(a_2 historyControllerProvider, a_2 registrationControllerProvider) {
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
        // Each provider is asked again on every call and its result is cast to the field type. A
        // provider of another type fails here with ClassCastException.
        injectHistoryController(xmlParserRegistrationHistory, (RegistrationHistory) this.historyControllerProvider.get());
        injectRegistrationController(xmlParserRegistrationHistory, (MessageSink) this.registrationControllerProvider.get());
    }
}
