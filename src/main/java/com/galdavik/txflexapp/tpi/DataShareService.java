/*
 * Lets bound client apps use trip, place, activity, text message, planning and device connection
 * operations through the IFlexService binder. Each binder method builds a callable from its
 * arguments, the application context and the repositories injected in onCreate, then submits it to
 * one shared cached thread pool. The binder thread therefore returns at once, and results reach
 * the client through its callback; getAddressees alone answers directly on the binder thread. The
 * two status registrations also write shared preference flags and keep their callable in a field,
 * so the matching unregister call can reach it.
 */
package com.galdavik.txflexapp.tpi;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import app.controller.TrackingStore;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.instructionset.InstructionSetService;
import app.messages.MessageRepository;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.presenter.provider.DeviceConnectionHandler;

import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.tpi.callbacks.IBTConnectionStateCallback;
import com.galdavik.txflexapp.tpi.callbacks.IConnectToDeviceCallback;
import com.galdavik.txflexapp.tpi.callbacks.IDisconnectFromDeviceCallback;
import com.galdavik.txflexapp.tpi.callbacks.IEcoDataCallback;
import com.galdavik.txflexapp.tpi.callbacks.IGetAddresseesCallback;
import com.galdavik.txflexapp.tpi.callbacks.IGetBTStatusUpdatesCallback;
import com.galdavik.txflexapp.tpi.callbacks.IGetPlanningCallback;
import com.galdavik.txflexapp.tpi.callbacks.IGetPlanningStatusUpdatesCallback;
import com.galdavik.txflexapp.tpi.callbacks.IGetTextMessageCallback;
import com.galdavik.txflexapp.tpi.callbacks.ISendTextMessageCallback;
import com.galdavik.txflexapp.tpi.callbacks.IServiceTimeCallback;
import com.galdavik.txflexapp.tpi.callbacks.IStartActivityCallback;
import com.galdavik.txflexapp.tpi.callbacks.IStartPlaceCallback;
import com.galdavik.txflexapp.tpi.callbacks.IStartTripCallback;
import com.galdavik.txflexapp.tpi.callbacks.IStopActivityCallback;
import com.galdavik.txflexapp.tpi.callbacks.IStopPlaceCallback;
import com.galdavik.txflexapp.tpi.callbacks.IStopTripCallback;
import com.galdavik.txflexapp.tpi.callbacks.ITextMessageListResponseCallback;
import com.galdavik.txflexapp.tpi.callbacks.ITextMessageResponseCallback;
import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;

import feedback.FeedbackRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Service that other apps bind to (third-party interface). Each call of its IFlexService binder
 * runs the matching callable on a worker thread; results go back through the caller's callback.
 */
public class DataShareService extends Service {

    /**
     * These fields are filled by the application component's inject(this) in onCreate. The binder
     * methods read them on binder threads and hand them to callables that use them on pool
     * threads.
     */
    public MessageRepository textMessageController;
    public TrackingStore driverController;
    /**
     * Passed only to the start and stop activity callables.
     */
    public FeedbackRepository activityController;
    public PlanningRepository planningController;
    /**
     * Passed as an argument to the four trip and place callables, but not to the activity ones.
     */
    public PlanningRequestFactory planningStatusController;
    public ISensorDataEnricher sensorDataEnricher;
    /**
     * Passed to the getPlanning, startPlace, startActivity and stopActivity callables.
     */
    public InstructionSetService instructionsetController;
    /**
     * Used only by disconnectFromDevice.
     */
    public DeviceConnectionHandler deviceConnectionController;

    /**
     * Callables with recurring updates keep their thread until the client stops them.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * onBind returns this single object for every bind, so all clients share the two status
     * callable fields below.
     */
    private final IBinder binder = new FlexServiceBinder();
    /**
     * Holds only the latest registration. A second registerForBTStatusUpdates overwrites the
     * reference, and unRegisterForBTStatusUpdates then reaches only the newest callable.
     */
    private BlutoothStatusBroadcastCallable btStatusCallable;
    /**
     * Like the field above, but for planning updates; it is overwritten by each
     * registerForPlanningStatusUpdates call.
     */
    private PlanningStatusBroadcastCallable planningStatusCallable;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must finish before any binder method runs, because those methods read the injected
        // fields. Android calls onCreate before onBind, so injection is complete by the time a
        // client holds the binder.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts running callables, including long-lived status broadcasts, and
        // drops queued ones. Any later submit on the pool throws RejectedExecutionException.
        executor.shutdownNow();
        super.onDestroy();
    }

    public final class FlexServiceBinder extends IFlexService.Stub {

        /**
         * Callables receive the application context, not the Service instance.
         */
        private Context context() {
            return getApplicationContext();
        }

        @Override
        public void connectToDevice(String btCode, int timeoutInSec, IControllerInterface controllerInterface, IConnectToDeviceCallback callback) {
            // Builder values are set first and build takes driverController. The callable then
            // runs on a pool thread and reports to the callback, so this method returns before the
            // device work is done.
            executor.submit(new ConnectToDeviceCallable.Builder(context(), controllerInterface).setBtCode(btCode)
                    .setTimeoutInSec(timeoutInSec).setConnectToDeviceCallback(callback).build(driverController));
        }

        @Override
        public void disconnectFromDevice(IControllerInterface controllerInterface, IDisconnectFromDeviceCallback callback) {
            executor.submit(new DisconnectFromDeviceCallable.Builder().setAppContext(context()).setControllerInterface(controllerInterface)
                    .setDisconnectFromDeviceCallback(callback).build(driverController, deviceConnectionController));
        }

        @Override
        public void getConnectionStateBT(IControllerInterface controllerInterface, IBTConnectionStateCallback callback) {
            executor.submit(new BTConnectionStateCallable.Builder(context(), controllerInterface).setConnectionStateCallback(callback)
                    .build(driverController));
        }

        /**
         * The stored flag is what the broadcast callable checks before each publish.
         */
        @Override
        public void registerForBTStatusUpdates(String clientPackageName, IGetBTStatusUpdatesCallback callback) {
            // The flag is written before the callable is submitted, so the callable's first check
            // already finds it set.
            SharedPreferencesWrapper.getInstance(context()).putBoolean("registerforbtupdate", true);
            // Any earlier callable reference is overwritten here.
            btStatusCallable = new BlutoothStatusBroadcastCallable(context(), clientPackageName, callback);
            executor.submit(btStatusCallable);
        }

        @Override
        public void unRegisterForBTStatusUpdates() {
            // The flag must be cleared before the call below, because that call reads the flag to
            // decide to stop.
            SharedPreferencesWrapper.getInstance(context()).putBoolean("registerforbtupdate", false);
            // This is null if no registration has happened in this service instance; in that case
            // only the flag is cleared.
            if (btStatusCallable != null) {
                // With the flag cleared this stops listening to the Bluetooth states.
                btStatusCallable.broadcastBluetoothStatusUpdate();
            }
        }

        @Override
        public void registerForPlanningStatusUpdates(String clientPackageName, IGetPlanningStatusUpdatesCallback callback) {
            SharedPreferencesWrapper.getInstance(context()).putBoolean("registerForPlanningUpdates", true);
            // The planning code publishes status changes only while a TPI app is connected
            SharedPreferencesWrapper.getInstance(context()).putBoolean(AppConstants.TPI_APP_CONNNECTED, true);
            planningStatusCallable = new PlanningStatusBroadcastCallable(context(), clientPackageName, callback);
            executor.submit(planningStatusCallable);
        }

        @Override
        public void unRegisterForPlanningStatusUpdates() {
            // Both flags are cleared before the callable is told to unregister, and they are
            // cleared even when no callable exists.
            SharedPreferencesWrapper.getInstance(context()).putBoolean("registerForPlanningUpdates", false);
            SharedPreferencesWrapper.getInstance(context()).putBoolean(AppConstants.TPI_APP_CONNNECTED, false);
            if (planningStatusCallable != null) {
                planningStatusCallable.unRegisterForPlanningUpdates();
            }
        }

        @Override
        public void sendTextMessage(IControllerInterface controllerInterface, String msg, Addressee addressee, ISendTextMessageCallback callback) {
            // Built with a constructor instead of a builder; msg and addressee are passed straight
            // to it.
            executor.submit(new SendTextMessageCallable(context(), controllerInterface, callback, msg, addressee, driverController, textMessageController));
        }

        @Override
        public void getTextMessage(int msgType, IControllerInterface controllerInterface, IGetTextMessageCallback callback) {
            executor.submit(new GetTextMessageCallable.Builder().setAppContext(context()).setControllerInterface(controllerInterface)
                    .setGetTextMessageCallback(callback).setMessageType(msgType).build(driverController, textMessageController));
        }

        @Override
        public void replyTextMessage(String replyMsgId, String msg, IControllerInterface controllerInterface, ITextMessageResponseCallback callback) {
            // A replyMsgId that is not a decimal long makes Long.parseLong throw
            // NumberFormatException here, on the binder thread, before anything is submitted.
            executor.submit(new ReplyTextMessageCallable.Builder().setAppContext(context()).setControllerInterface(controllerInterface)
                    .setReplyId(Long.parseLong(replyMsgId)).setMsg(msg).setTextMessageResponseCallback(callback)
                    .build(driverController, textMessageController));
        }

        @Override
        public void deleteTextMessages(List<String> msgIdList, IControllerInterface controllerInterface, ITextMessageListResponseCallback callback) {
            // The id list is handed over as strings and not parsed here, unlike the reply id
            // above.
            executor.submit(new DeleteTextMessageCallable.Builder().setAppContext(context()).setControllerInterface(controllerInterface)
                    .setMsgIds(msgIdList).setTextMessageListResponseCallback(callback).build(driverController, textMessageController));
        }

        @Override
        public void readTextMessages(List<String> msgIdList, IControllerInterface controllerInterface, ITextMessageListResponseCallback callback) {
            executor.submit(new ReadTextMessageCallable.Builder().setAppContext(context()).setControllerInterface(controllerInterface)
                    .setMsgIds(msgIdList).setTextMessageListResponseCallback(callback).build(driverController, textMessageController));
        }

        @Override
        public void getAddressees(IGetAddresseesCallback callback) throws RemoteException {
            // Runs on the binder thread, not the pool. The addressees are copied into a new
            // ArrayList and passed to onSuccess, and a RemoteException from the callback
            // propagates out of this method.
            callback.onSuccess(new ArrayList<>(textMessageController.getAddressees()));
        }

        @Override
        public void getPlanning(IControllerInterface controllerInterface, IGetPlanningCallback callback) {
            executor.submit(new GetPlanningCallable(context(), controllerInterface, driverController, planningController, instructionsetController, callback));
        }

        @Override
        public void startTrip(String tripId, IControllerInterface controllerInterface, IStartTripCallback callback) {
            // Each trip, place and activity call wraps its id or name, the context and
            // controllerInterface in a PlanningItemDataCallable, which the outer callable takes as
            // its first argument.
            executor.submit(new StartTripCallable(new PlanningItemDataCallable(context(), tripId, controllerInterface), callback,
                    driverController, sensorDataEnricher, planningStatusController, planningController));
        }

        @Override
        public void stopTrip(String tripId, IControllerInterface controllerInterface, IStopTripCallback callback) {
            executor.submit(new StopTripCallable(new PlanningItemDataCallable(context(), tripId, controllerInterface), callback,
                    driverController, sensorDataEnricher, planningStatusController, planningController));
        }

        @Override
        public void startPlace(String placeId, String activityName, IControllerInterface controllerInterface, IStartPlaceCallback callback) {
            // This is the only PlanningItemDataCallable built with both an id and an activity
            // name.
            executor.submit(new StartPlaceCallable(new PlanningItemDataCallable(context(), placeId, activityName, controllerInterface), callback,
                    driverController, sensorDataEnricher, planningStatusController, planningController, instructionsetController));
        }

        @Override
        public void stopPlace(String placeId, IControllerInterface controllerInterface, IStopPlaceCallback callback) {
            executor.submit(new StopPlaceCallable(new PlanningItemDataCallable(context(), placeId, controllerInterface), callback,
                    driverController, sensorDataEnricher, planningStatusController, planningController));
        }

        @Override
        public void startActivity(String activityName, IControllerInterface controllerInterface, IStartActivityCallback callback) {
            // Start and stop activity receive the same repositories, but in a different argument
            // order, so each must match its own constructor.
            executor.submit(new StartActivityCallable(new PlanningItemDataCallable(context(), activityName, controllerInterface), callback,
                    driverController, activityController, sensorDataEnricher, instructionsetController, planningController));
        }

        @Override
        public void stopActivity(String activityName, IControllerInterface controllerInterface, IStopActivityCallback callback) {
            executor.submit(new StopActivityCallable(new PlanningItemDataCallable(context(), activityName, controllerInterface), callback,
                    driverController, sensorDataEnricher, activityController, instructionsetController, planningController));
        }

        @Override
        public void getEcoData(IControllerInterface controllerInterface, IEcoDataCallback callback) {
            // Eco data and service times need only the context, controllerInterface, callback and
            // driverController.
            executor.submit(new EcoDataCallable(context(), controllerInterface, callback, driverController));
        }

        @Override
        public void getServiceTimes(IControllerInterface controllerInterface, IServiceTimeCallback callback) {
            executor.submit(new ServiceTimeCallable(context(), controllerInterface, callback, driverController));
        }
    }
}
