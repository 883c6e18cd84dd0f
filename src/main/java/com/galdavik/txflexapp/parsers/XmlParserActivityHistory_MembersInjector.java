/*
 * Dagger members injector for XmlParserActivityHistory. It holds one Provider of
 * FeedbackRepository and, in injectMembers, takes an instance from it and writes it into the
 * parser's package-visible activityController field.
 */
package com.galdavik.txflexapp.parsers;

import dagger.MembersInjector;

import feedback.FeedbackRepository;

import javax.inject.Provider;

public final class XmlParserActivityHistory_MembersInjector
implements MembersInjector<XmlParserActivityHistory> {
    private final Provider<FeedbackRepository> activityControllerProvider;

    public XmlParserActivityHistory_MembersInjector(Provider<FeedbackRepository> provider) {
        this.activityControllerProvider = provider;
    }

    public static MembersInjector<XmlParserActivityHistory> create(Provider<FeedbackRepository> provider) {
        return new XmlParserActivityHistory_MembersInjector(provider);
    }

    public static void injectActivityController(XmlParserActivityHistory xmlParserActivityHistory, FeedbackRepository feedbackRepository) {
        xmlParserActivityHistory.activityController = feedbackRepository;
    }

    public void injectMembers(XmlParserActivityHistory xmlParserActivityHistory) {
        // get() is called on every injection, so whether parsers share one repository depends on
        // how the provider is scoped.
        XmlParserActivityHistory_MembersInjector.injectActivityController(xmlParserActivityHistory, this.activityControllerProvider.get());
    }
}
