/*
 * Dagger factory that builds the activity controller from four dependencies. It holds one Provider
 * per dependency. On each get it pulls a value from every provider and passes them, with the
 * module, to the static provideActivityController, which calls the module method and rejects a
 * null result. The static create builds a factory and the static provide method calls the module
 * directly, so component code can use either without going through get.
 */
package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.core.communication.adapters.ActivityCommunicationTarget;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathActivityHistoryUpdateController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityProviderModule_ProvideActivityControllerFactory implements Factory<IActivityController> {
    /**
     * The providers are queried only when get runs, not at construction, so dependencies are
     * resolved at each request according to their own bindings.
     */
    private final Provider<ActivityCommunicationTarget> communicationTargetProvider;
    private final Provider<IDriveStateController> driveStateControllerProvider;
    private final Provider<IInstructionsetController> instructionsetControllerProvider;
    private final ActivityProviderModule module;
    private final Provider<IQuestionPathActivityHistoryUpdateController> questionPathActivityHistoryUpdateControllerProvider;

    public ActivityProviderModule_ProvideActivityControllerFactory(ActivityProviderModule module, Provider<IQuestionPathActivityHistoryUpdateController> questionPathActivityHistoryUpdateControllerProvider, Provider<IInstructionsetController> instructionsetControllerProvider, Provider<IDriveStateController> driveStateControllerProvider, Provider<ActivityCommunicationTarget> communicationTargetProvider) {
        this.module = module;
        this.questionPathActivityHistoryUpdateControllerProvider = questionPathActivityHistoryUpdateControllerProvider;
        this.instructionsetControllerProvider = instructionsetControllerProvider;
        this.driveStateControllerProvider = driveStateControllerProvider;
        this.communicationTargetProvider = communicationTargetProvider;
    }

    public IActivityController get() {
        // The providers are called in parameter order: question path history, instruction set,
        // drive state, communication target. Nothing is stored, so every get builds a new
        // controller.
        return provideActivityController(this.module, this.questionPathActivityHistoryUpdateControllerProvider.get(), this.instructionsetControllerProvider.get(), this.driveStateControllerProvider.get(), this.communicationTargetProvider.get());
    }

    public static ActivityProviderModule_ProvideActivityControllerFactory create(ActivityProviderModule module, Provider<IQuestionPathActivityHistoryUpdateController> questionPathActivityHistoryUpdateControllerProvider, Provider<IInstructionsetController> instructionsetControllerProvider, Provider<IDriveStateController> driveStateControllerProvider, Provider<ActivityCommunicationTarget> communicationTargetProvider) {
        // Only wraps the arguments in a new factory; no provider is queried yet.
        return new ActivityProviderModule_ProvideActivityControllerFactory(module, questionPathActivityHistoryUpdateControllerProvider, instructionsetControllerProvider, driveStateControllerProvider, communicationTargetProvider);
    }

    public static IActivityController provideActivityController(ActivityProviderModule instance, IQuestionPathActivityHistoryUpdateController questionPathActivityHistoryUpdateController, IInstructionsetController instructionsetController, IDriveStateController driveStateController, ActivityCommunicationTarget communicationTarget) {
        // checkNotNull throws with the given message when the module returns null, because the
        // provider method is not marked nullable.
        return Preconditions.checkNotNull(instance.provideActivityController(questionPathActivityHistoryUpdateController, instructionsetController, driveStateController, communicationTarget), "Cannot return null from a non-@Nullable @Provides method");
    }
}
