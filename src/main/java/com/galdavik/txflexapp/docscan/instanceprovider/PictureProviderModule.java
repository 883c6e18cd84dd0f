/*
 * Binds the picture controller and the document communication target for Dagger injection:
 * IPictureController resolves to a new PictureController and DocumentCommunicationTarget to a new
 * DocumentCommunicationAdapter. The controller receives the target wrapped in Lazy, so no adapter
 * is built until the controller first asks for it.
 */
package com.galdavik.txflexapp.docscan.instanceprovider;

import com.galdavik.txflexapp.core.communication.adapters.DocumentCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.DocumentCommunicationTarget;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.docscan.controllers.PictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

@Module
public class PictureProviderModule {

    @Provides
    IPictureController providePictureController(IPlanningController planningController, Lazy<DocumentCommunicationTarget> documentCommunicationTarget) {
        return new PictureController(planningController, documentCommunicationTarget);
    }

    @Provides
    DocumentCommunicationTarget provideDocumentCommunication() {
        return new DocumentCommunicationAdapter();
    }
}
