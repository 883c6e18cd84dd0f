/*
 * Builds PlanningEntryController instances for Dagger from four providers. Each get() resolves the
 * first three providers right away and wraps the fourth in DoubleCheck.lazy, so that dependency is
 * created only when the controller's feedbackSaver is first used and is then reused. Every get()
 * call returns a new controller.
 */
package app.planning2;

import app.instructionset.InstructionSetService;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import feedback.FeedbackHandler;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class PlanningEntryControllerFactory implements Factory<PlanningEntryController> {

    public final Provider instructionSetProvider;
    public final Provider feedbackHandlerProvider;
    public final Provider planningRepositoryProvider;
    /**
     * Despite its name, this provider supplies the controller's feedbackSaver, which
     * applyScanFeedback casts to PlanningCommunicationTarget.
     */
    public final Provider eventBusProvider;

    public PlanningEntryControllerFactory(Provider instructionSetProvider, Provider feedbackHandlerProvider, Provider planningRepositoryProvider, Provider eventBusProvider) {
        this.instructionSetProvider = instructionSetProvider;
        this.feedbackHandlerProvider = feedbackHandlerProvider;
        this.planningRepositoryProvider = planningRepositoryProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static PlanningEntryControllerFactory create(
            Provider instructionSetProvider,
            Provider feedbackHandlerProvider,
            Provider planningRepositoryProvider,
            Provider eventBusProvider) {
        return new PlanningEntryControllerFactory(instructionSetProvider, feedbackHandlerProvider, planningRepositoryProvider, eventBusProvider);
    }

    public static PlanningEntryController createController(InstructionSetService instructionSetService, FeedbackHandler feedbackHandler, PlanningRepository planningRepository, Lazy feedbackSaver) {
        return new PlanningEntryController(instructionSetService, feedbackHandler, planningRepository, feedbackSaver);
    }

    @Override
    public PlanningEntryController get() {
        // The raw providers are cast to the constructor's types here, so a provider that yields a
        // different type fails at this point.
        return createController((InstructionSetService) instructionSetProvider.get(), (FeedbackHandler) feedbackHandlerProvider.get(), (PlanningRepository) planningRepositoryProvider.get(), DoubleCheck.lazy(eventBusProvider));
    }
}
