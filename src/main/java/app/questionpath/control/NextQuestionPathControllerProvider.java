package app.questionpath.control;

import app.instructionset.InstructionSetService;

/**
 * Factory. get() builds a new controller on every call from whatever the wrapped provider returns,
 * cast to InstructionSetService.
 */
public final class NextQuestionPathControllerProvider implements h9.e_2 {
    public final I9.a_2 provider;

    public NextQuestionPathControllerProvider(I9.a_2 provider) {
        this.provider = provider;
    }

    public static NextQuestionPathControllerProvider create(I9.a_2 provider) {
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
