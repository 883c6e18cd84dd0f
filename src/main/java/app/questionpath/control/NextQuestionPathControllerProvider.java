/*
 * Dagger factory for the next question path controller. get() fetches an InstructionSetService
 * from the wrapped provider on each call and builds a new controller with it, while
 * createController builds one from a service the caller supplies.
 */
package app.questionpath.control;

import app.instructionset.InstructionSetService;

public final class NextQuestionPathControllerProvider implements dagger.internal.Factory {
    public final javax.inject.Provider provider;

    public NextQuestionPathControllerProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static NextQuestionPathControllerProvider create(javax.inject.Provider provider) {
        return new NextQuestionPathControllerProvider(provider);
    }

    public static NextQuestionPathController createController(InstructionSetService dataAccess) {
        return new NextQuestionPathController(dataAccess);
    }

    @Override
    public NextQuestionPathController get() {
        return createController((InstructionSetService) this.provider.get());
    }
}
