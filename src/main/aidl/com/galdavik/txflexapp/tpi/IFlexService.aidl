package com.galdavik.txflexapp.tpi;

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
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;

/**
 * Binder interface of the app's TPI service, as called by the TPI controllers. Each call gets the
 * calling controller and the client's callback; results come back through the callback.
 */
interface IFlexService {

    void connectToDevice(String btCode, int timeoutInSec, IControllerInterface controllerInterface, IConnectToDeviceCallback callback);

    void disconnectFromDevice(IControllerInterface controllerInterface, IDisconnectFromDeviceCallback callback);

    void getConnectionStateBT(IControllerInterface controllerInterface, IBTConnectionStateCallback callback);

    void registerForBTStatusUpdates(String clientPackageName, IGetBTStatusUpdatesCallback callback);

    void unRegisterForBTStatusUpdates();

    void registerForPlanningStatusUpdates(String clientPackageName, IGetPlanningStatusUpdatesCallback callback);

    void unRegisterForPlanningStatusUpdates();

    void sendTextMessage(IControllerInterface controllerInterface, String msg, in Addressee addressee, ISendTextMessageCallback callback);

    void getTextMessage(int msgType, IControllerInterface controllerInterface, IGetTextMessageCallback callback);

    void replyTextMessage(String replyMsgId, String msg, IControllerInterface controllerInterface, ITextMessageResponseCallback callback);

    void deleteTextMessages(in List<String> msgIdList, IControllerInterface controllerInterface, ITextMessageListResponseCallback callback);

    void readTextMessages(in List<String> msgIdList, IControllerInterface controllerInterface, ITextMessageListResponseCallback callback);

    void getAddressees(IGetAddresseesCallback callback);

    void getPlanning(IControllerInterface controllerInterface, IGetPlanningCallback callback);

    void startTrip(String tripId, IControllerInterface controllerInterface, IStartTripCallback callback);

    void stopTrip(String tripId, IControllerInterface controllerInterface, IStopTripCallback callback);

    void startPlace(String placeId, String activityName, IControllerInterface controllerInterface, IStartPlaceCallback callback);

    void stopPlace(String placeId, IControllerInterface controllerInterface, IStopPlaceCallback callback);

    void startActivity(String activityName, IControllerInterface controllerInterface, IStartActivityCallback callback);

    void stopActivity(String activityName, IControllerInterface controllerInterface, IStopActivityCallback callback);

    void getEcoData(IControllerInterface controllerInterface, IEcoDataCallback callback);

    void getServiceTimes(IControllerInterface controllerInterface, IServiceTimeCallback callback);
}
