/*
 * Dagger factory that builds a FeatureController from four providers, calling each provider once
 * per get(). Constructor position fixes the role: planning repository, planning data source,
 * picture repository, then document repository. The fields are declared in a different order, so
 * wiring must follow the constructor parameters.
 */
package app.controller;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.instructionset.InstructionSetService;
import app.planning2.PlanningActionService;
import app.picture.PictureService;

public final class FeatureControllerFactory implements Factory {
    public final Provider documentRepositoryProvider;
    public final Provider planningDataSourceProvider;
    public final Provider planningRepositoryProvider;
    public final Provider pictureRepositoryProvider;

    public FeatureControllerFactory(
            Provider provider,
            Provider provider2,
            Provider provider3,
            Provider provider4) {
        this.planningRepositoryProvider = provider;
        this.planningDataSourceProvider = provider2;
        this.pictureRepositoryProvider = provider3;
        this.documentRepositoryProvider = provider4;
    }

    public static FeatureControllerFactory create(
            Provider provider,
            Provider provider2,
            Provider provider3,
            Provider provider4) {
        return new FeatureControllerFactory(provider, provider2, provider3, provider4);
    }

    public static FeatureController newInstance(InstructionSetService instructionSetService, PlanningActionService planningActionService, PictureService pictureService, AtWorkDocumentRepository atWorkDocumentRepository) {
        return new FeatureController(instructionSetService, planningActionService, pictureService, atWorkDocumentRepository);
    }

    @Override
    public FeatureController get() {
        // Each raw provider is cast to the type newInstance expects, so a provider passed in the
        // wrong position fails here with ClassCastException rather than in the constructor.
        return newInstance((InstructionSetService) planningRepositoryProvider.get(), (PlanningActionService) planningDataSourceProvider.get(), (PictureService) pictureRepositoryProvider.get(), (AtWorkDocumentRepository) documentRepositoryProvider.get());
    }
}
