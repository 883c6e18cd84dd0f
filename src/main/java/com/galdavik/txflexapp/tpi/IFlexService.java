package com.galdavik.txflexapp.tpi;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.callbacks.IBTConnectionStateCallback;
import com.galdavik.txflexapp.tpi.callbacks.IConnectToDeviceCallback;
import com.galdavik.txflexapp.tpi.callbacks.IDisconnectFromDeviceCallback;
import com.galdavik.txflexapp.tpi.callbacks.IGetAddresseesCallback;
import com.galdavik.txflexapp.tpi.callbacks.IGetBTStatusUpdatesCallback;
import com.galdavik.txflexapp.tpi.callbacks.IGetPlanningStatusUpdatesCallback;
import com.galdavik.txflexapp.tpi.callbacks.IGetTextMessageCallback;
import com.galdavik.txflexapp.tpi.callbacks.ISendTextMessageCallback;
import com.galdavik.txflexapp.tpi.callbacks.ITextMessageListResponseCallback;
import com.galdavik.txflexapp.tpi.callbacks.ITextMessageResponseCallback;
import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;

import java.util.List;

/**
 * Binder interface of the app's TPI service, as called by the TPI controllers. Each call gets the
 * calling controller and the client's callback; results come back through the callback.
 */
public interface IFlexService extends IInterface {

    void connectToDevice(String btCode, int timeoutInSec, IControllerInterface controllerInterface, IConnectToDeviceCallback callback) throws RemoteException;

    void disconnectFromDevice(IControllerInterface controllerInterface, IDisconnectFromDeviceCallback callback) throws RemoteException;

    void getConnectionStateBT(IControllerInterface controllerInterface, IBTConnectionStateCallback callback) throws RemoteException;

    void registerForBTStatusUpdates(String clientPackageName, IGetBTStatusUpdatesCallback callback) throws RemoteException;

    void unRegisterForBTStatusUpdates() throws RemoteException;

    void registerForPlanningStatusUpdates(String clientPackageName, IGetPlanningStatusUpdatesCallback callback) throws RemoteException;

    void unRegisterForPlanningStatusUpdates() throws RemoteException;

    void sendTextMessage(IControllerInterface controllerInterface, String msg, Addressee addressee, ISendTextMessageCallback callback) throws RemoteException;

    void getTextMessage(int msgType, IControllerInterface controllerInterface, IGetTextMessageCallback callback) throws RemoteException;

    void replyTextMessage(String replyMsgId, String msg, IControllerInterface controllerInterface, ITextMessageResponseCallback callback) throws RemoteException;

    void deleteTextMessages(List<String> msgIdList, IControllerInterface controllerInterface, ITextMessageListResponseCallback callback) throws RemoteException;

    void readTextMessages(List<String> msgIdList, IControllerInterface controllerInterface, ITextMessageListResponseCallback callback) throws RemoteException;

    void getAddressees(IGetAddresseesCallback callback) throws RemoteException;
}
