/*
 * Dagger member-injection helpers for ServerCommunicationProtocol: each of the ten static methods
 * assigns one injected field on the given instance. Calling one after construction does not
 * rebuild messageDispatcher, which the constructor builds once from the field values present at
 * that time.
 */
package app.obc;

import dagger.MembersInjector;

import app.controller.VehicleEvents;
import app.controller.MessageSink;
import app.instructionset.InstructionSetService;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.presenter.PlanningOverviewPresenter;
import app.presenter.provider.DeviceConnectionHandler;
import app.session.UserSessionImpl;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;

public abstract class ServerProtocolInjector implements MembersInjector<ServerCommunicationProtocol> {

    /**
     * The value is stored as given, with no null check, so passing null leaves the field null.
     */
    public static void injectServerConnector(ServerCommunicationProtocol instance, UserSessionImpl serverConnector) {
        instance.serverConnector = serverConnector;
    }

    /**
     * connectionManager is the collaborator forceDisconnect uses to perform the device disconnect.
     */
    public static void injectConnectionManager(ServerCommunicationProtocol instance, DeviceConnectionHandler connectionManager) {
        instance.connectionManager = connectionManager;
    }

    public static void injectDataPlanner(ServerCommunicationProtocol instance, InstructionSetService dataPlanner) {
        instance.dataPlanner = dataPlanner;
    }

    public static void injectDeviceSettings(ServerCommunicationProtocol instance, VehicleEvents deviceSettings) {
        instance.deviceSettings = deviceSettings;
    }

    public static void injectMessageSender(ServerCommunicationProtocol instance, AtHomePlanningContract messageSender) {
        instance.messageSender = messageSender;
    }

    public static void injectSessionStore(ServerCommunicationProtocol instance, PlanningCommunicationTarget sessionStore) {
        instance.sessionStore = sessionStore;
    }

    public static void injectDataStore(ServerCommunicationProtocol instance, PlanningRepository dataStore) {
        instance.dataStore = dataStore;
    }

    public static void injectLogSyncManager(ServerCommunicationProtocol instance, PlanningOverviewPresenter logSyncManager) {
        instance.logSyncManager = logSyncManager;
    }

    public static void injectConfigStore(ServerCommunicationProtocol instance, PlanningRequestFactory configStore) {
        instance.configStore = configStore;
    }

    public static void injectBluetoothState(ServerCommunicationProtocol instance, MessageSink bluetoothState) {
        instance.bluetoothState = bluetoothState;
    }
}
