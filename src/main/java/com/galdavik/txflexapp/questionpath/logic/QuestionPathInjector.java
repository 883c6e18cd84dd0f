/*
 * Static setters that each write one injected collaborator into a public field of a
 * QuestionPathTraverser: the group and node visitors, the planning repository, and two lazily
 * resolved providers. Each setter only stores the given value, null included. The traverser reads
 * these fields later, when it cancels, removes or records answers.
 */
package com.galdavik.txflexapp.questionpath.logic;

import app.planning2.PlanningRepository;

public abstract class QuestionPathInjector implements dagger.MembersInjector {
    public static void injectFeedbackQueue(QuestionPathTraverser object, GroupVisitor value) {
        object.feedbackQueue = value;
    }

    public static void injectFeedbackRemover(QuestionPathTraverser object, NodeVisitor value) {
        object.feedbackRemover = value;
    }

    public static void injectPlaceRepository(QuestionPathTraverser object, PlanningRepository value) {
        object.planningRepository = value;
    }

    public static void injectSettingsProvider(QuestionPathTraverser object, dagger.Lazy value) {
        object.settingsProvider = value;
    }

    public static void injectUserProvider(QuestionPathTraverser object, dagger.Lazy value) {
        object.userProvider = value;
    }
}
