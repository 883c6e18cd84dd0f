/*
 * Binds each communication target interface to a new adapter instance. Only the authentication
 * adapter has dependencies: it gets the service-times, eco-assistant and device-connection
 * controllers from the graph, while the other eight adapters are built with no arguments. No
 * provider method carries a scope, so each injection point receives its own adapter object, and
 * code that depends on a target interface is decoupled from the adapter class chosen here.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.controllers.IEcoAssistantController;
import com.galdavik.txflexapp.controllers.IServiceTimesController;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.core.communication.adapters.AuthenticationCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.AuthenticationCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.DiagnosticsCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.DiagnosticsCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.IdentificationCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.IdentificationCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.PairingCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.PairingCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.PictureCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.PictureCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.RDDCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.RDDCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.RouteCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.RouteCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.SensorConfigCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.SensorConfigCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.SettingsCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.SettingsCommunicationTarget;

import dagger.Provides;

/**
 * The module has no state and an implicit no-argument constructor, so the component can create it
 * by itself without it being passed in.
 */
@dagger.Module
public final class CommunicationAdapterModule {

    /**
     * All three controller types must be bound elsewhere in the component; if any is missing, the
     * component fails to build. The third parameter is named deviceControllerController and the
     * factory keeps that name for its provider field.
     */
    @Provides
    AuthenticationCommunicationTarget provideAuthenticationCommunication(IServiceTimesController serviceTimesController, IEcoAssistantController ecoAssistantController, DeviceConnectionController deviceControllerController) {
        return new AuthenticationCommunicationAdapter(serviceTimesController, ecoAssistantController, deviceControllerController);
    }

    /**
     * The method name says Diagnostic while the types say Diagnostics; the matching factory class
     * takes the method's name, so renaming the method renames that factory too.
     */
    @Provides
    DiagnosticsCommunicationTarget provideDiagnosticCommunication() {
        return new DiagnosticsCommunicationAdapter();
    }

    @Provides
    IdentificationCommunicationTarget provideIdentificationCommunication() {
        return new IdentificationCommunicationAdapter();
    }

    /**
     * This provider and those below take no arguments, so their adapters get nothing from the
     * graph and any state they need must come from inside the adapter.
     */
    @Provides
    PairingCommunicationTarget providePairingCommunication() {
        return new PairingCommunicationAdapter();
    }

    @Provides
    PictureCommunicationTarget providePictureCommunication() {
        return new PictureCommunicationAdapter();
    }

    @Provides
    RDDCommunicationTarget provideRDDCommunication() {
        return new RDDCommunicationAdapter();
    }

    @Provides
    RouteCommunicationTarget provideRouteCommunication() {
        return new RouteCommunicationAdapter();
    }

    @Provides
    SensorConfigCommunicationTarget provideSensorConfigCommunication() {
        return new SensorConfigCommunicationAdapter();
    }

    /**
     * To change which adapter backs a target, only its provider method here needs to change, as
     * long as the new class implements the same target interface.
     */
    @Provides
    SettingsCommunicationTarget provideSettingsCommunication() {
        return new SettingsCommunicationAdapter();
    }
}
