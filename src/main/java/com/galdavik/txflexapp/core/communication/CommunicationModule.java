/*
 * Dagger module that supplies ICommunicationController by building a new CommunicationController
 * each time the binding is requested.
 */
package com.galdavik.txflexapp.core.communication;

import com.galdavik.txflexapp.controllers.ICommunicationController;

import dagger.Module;
import dagger.Provides;

@Module
public class CommunicationModule {

    @Provides
    public ICommunicationController providesCommunicationController() {
        return new CommunicationController();
    }
}
