/*
 * Dagger members injector for XmlParserCurrentActivity, with one provider for MessageSink and one
 * for PlanningNotifier. injectMembers takes one instance from each provider and writes
 * registrationController first, then planningScanDocumentController. The static setters let each
 * field be set on its own.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.MessageSink;
import app.planning2.PlanningNotifier;

public final class XmlParserCurrentActivity_MembersInjector
implements MembersInjector<XmlParserCurrentActivity> {
    private final Provider<PlanningNotifier> planningScanDocumentControllerProvider;
    private final Provider<MessageSink> registrationControllerProvider;

    /**
     * Takes the MessageSink provider first and the PlanningNotifier provider second, the reverse
     * of the field order. Their different generic types mean a swapped call fails to compile.
     */
    public XmlParserCurrentActivity_MembersInjector(Provider<MessageSink> registrationControllerProvider, Provider<PlanningNotifier> planningScanDocumentControllerProvider) {
        this.registrationControllerProvider = registrationControllerProvider;
        this.planningScanDocumentControllerProvider = planningScanDocumentControllerProvider;
    }

    public static MembersInjector<XmlParserCurrentActivity> create(Provider<MessageSink> registrationControllerProvider, Provider<PlanningNotifier> planningScanDocumentControllerProvider) {
        return new XmlParserCurrentActivity_MembersInjector(registrationControllerProvider, planningScanDocumentControllerProvider);
    }

    public static void injectPlanningScanDocumentController(XmlParserCurrentActivity xmlParserCurrentActivity, PlanningNotifier planningNotifier) {
        xmlParserCurrentActivity.planningScanDocumentController = planningNotifier;
    }

    public static void injectRegistrationController(XmlParserCurrentActivity xmlParserCurrentActivity, MessageSink messageSink) {
        xmlParserCurrentActivity.registrationController = messageSink;
    }

    /**
     * Each provider's get() runs once per call, in this order.
     */
    public void injectMembers(XmlParserCurrentActivity xmlParserCurrentActivity) {
        XmlParserCurrentActivity_MembersInjector.injectRegistrationController(xmlParserCurrentActivity, this.registrationControllerProvider.get());
        XmlParserCurrentActivity_MembersInjector.injectPlanningScanDocumentController(xmlParserCurrentActivity, this.planningScanDocumentControllerProvider.get());
    }
}
