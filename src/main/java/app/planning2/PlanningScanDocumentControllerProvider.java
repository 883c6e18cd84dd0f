/*
 * Dagger factory that builds a PlanningScanDocumentController on each get call from a
 * PictureService and a PlanningActionService taken from two providers.
 */
package app.planning2;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.picture.PictureService;

public final class PlanningScanDocumentControllerProvider implements Factory {
    /**
     * Raw providers, so get casts their results, and a provider of another type fails there with a
     * ClassCastException.
     */
    public final Provider documentServiceProvider;
    public final Provider formServiceProvider;

    public PlanningScanDocumentControllerProvider(Provider documentServiceProvider, Provider formServiceProvider) {
        this.documentServiceProvider = documentServiceProvider;
        this.formServiceProvider = formServiceProvider;
    }

    public static PlanningScanDocumentControllerProvider create(Provider documentServiceProvider, Provider formServiceProvider) {
        return new PlanningScanDocumentControllerProvider(documentServiceProvider, formServiceProvider);
    }

    /**
     * Builds the controller directly from instances, without going through providers.
     */
    public static PlanningScanDocumentController createController(PictureService documentService, PlanningActionService formService) {
        return new PlanningScanDocumentController(documentService, formService);
    }

    @Override
    public PlanningScanDocumentController get() {
        return createController((PictureService) this.documentServiceProvider.get(), (PlanningActionService) this.formServiceProvider.get());
    }
}
