/*
 * Carries out one text-message request (send, fetch, reply, delete or mark read) through the
 * shared controller flow. Each constructor fixes the final apiName and keeps only the fields its
 * call needs. callService, initiateRemoteAPICall and onErrorCallback branch on apiName to pick the
 * matching service method and callback. Delete and read share the list callback and the message-id
 * list, and their constructors differ only in parameter order. Recurring updates are refused: the
 * overrides for them throw RemoteException.
 */
package com.galdavik.txflexapp.tpi.controller;

import android.content.Context;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.IFlexService;
import com.galdavik.txflexapp.tpi.callbacks.IGetTextMessageCallback;
import com.galdavik.txflexapp.tpi.callbacks.ISendTextMessageCallback;
import com.galdavik.txflexapp.tpi.callbacks.ITextMessageListResponseCallback;
import com.galdavik.txflexapp.tpi.callbacks.ITextMessageResponseCallback;
import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.tpi.dto.RemoteError;

import java.util.List;

public class TextMessageController extends ControllerInterface{

    /**
     * Operation keys that pick the branch in each dispatch method; the same string is the name
     * given to the request-limit check.
     */
    private final String API_SEND_TEXT_MESSAGE = "sendTextMessage";
    private final String API_GET_TEXT_MESSAGE = "getTextMessage";
    private final String API_REPLY_TEXT_MESSAGE = "replyTextMessage";
    private final String API_DELETE_TEXT_MESSAGE = "deleteTextMessages";
    private final String API_READ_TEXT_MESSAGE = "readTextMessages";

    private ISendTextMessageCallback sendTextMessageCallback;
    /**
     * Message body, used by both send and reply.
     */
    private String msg;
    private Addressee addressee;
    private IGetTextMessageCallback getTextMessageCallback;
    private int msgType;
    private ITextMessageResponseCallback textMessageResponseCallback;
    private String replyMsgId;
    private ITextMessageListResponseCallback textMessageListResponseCallback;
    /**
     * Message ids for delete and read, passed unchanged to the service.
     */
    private List<String> msgIdList;


    /**
     * Final, so one instance only ever serves the operation chosen by its constructor.
     */
    private final String apiName;


    /**
     * Send variant: the body and addressee go unchanged to sendTextMessage.
     */
    public TextMessageController(Context context, IFlexService iFlexService,
                                 String msg, Addressee addressee,
                                 ISendTextMessageCallback sendTextMessageCallback) {
        super(context,iFlexService);
        this.sendTextMessageCallback = sendTextMessageCallback;
        this.msg=msg;
        this.addressee=addressee;
        apiName=API_SEND_TEXT_MESSAGE;

    }


    /**
     * msgType is handed unchanged to getTextMessage; the service decides which values it accepts.
     */
    public TextMessageController(Context context, int msgType, IFlexService iFlexService,
                                 IGetTextMessageCallback getTextMessageCallback) {
        super(context,iFlexService);
        this.getTextMessageCallback = getTextMessageCallback;
        apiName=API_GET_TEXT_MESSAGE;
        this.msgType=msgType;


    }

    /**
     * Reply variant: the reply body is sent together with the id of the message being answered.
     */
    public TextMessageController(Context context,String replyMsgId, String msg, IFlexService iFlexService,
                                 ITextMessageResponseCallback textMessageResponseCallback) {
        super(context,iFlexService);
        this.replyMsgId=replyMsgId;
        this.msg=msg;
        this.textMessageResponseCallback = textMessageResponseCallback;
        apiName=API_REPLY_TEXT_MESSAGE;

    }

    /*Delete message call*/
    public TextMessageController(Context context, List<String> msgIdList, IFlexService iFlexService,
                                 ITextMessageListResponseCallback textMessageListResponseCallback) {
        super(context,iFlexService);
        this.msgIdList=msgIdList;
        this.textMessageListResponseCallback = textMessageListResponseCallback;
        apiName=API_DELETE_TEXT_MESSAGE;
    }



    /*Read message call*/
    public TextMessageController(Context context, IFlexService iFlexService,
                                 ITextMessageListResponseCallback textMessageListResponseCallback, List<String> msgIdList) {
        super(context,iFlexService);
        this.msgIdList=msgIdList;
        this.textMessageListResponseCallback = textMessageListResponseCallback;
        apiName=API_READ_TEXT_MESSAGE;

    }


    @Override
    public void callService() throws RemoteException {

        // Each constructor sets one of these five keys, so exactly one branch runs.
        if(API_SEND_TEXT_MESSAGE.equals(apiName)){

           flexService.sendTextMessage(this,msg,addressee,sendTextMessageCallback);
        }

        else if(API_GET_TEXT_MESSAGE.equals(apiName)){
            flexService.getTextMessage(msgType,this,getTextMessageCallback);
        }else if(API_REPLY_TEXT_MESSAGE.equals(apiName)){

            flexService.replyTextMessage(this.replyMsgId,this.msg,this,textMessageResponseCallback);

        }else if(API_DELETE_TEXT_MESSAGE.equals(apiName)){

            flexService.deleteTextMessages(this.msgIdList,this,textMessageListResponseCallback);

        }

        else if(API_READ_TEXT_MESSAGE.equals(apiName)){

            flexService.readTextMessages(this.msgIdList,this,textMessageListResponseCallback);

        }


    }

    @Override
    public void getDataWithRecurringUpdates() throws RemoteException {
        // Text-message calls are one-off. Asking for recurring updates fails with RemoteException
        // instead of setting the base flag.
        throw new RemoteException("Invalid operation access");
    }

    @Override
    public boolean isRecurringUpdateCall() throws RemoteException {
        // Querying the recurring flag also throws, which leaves getData as the working entry point
        // for this controller.
        throw new RemoteException("Invalid operation access");
    }


    @Override
    public void onErrorCallback(RemoteError remoteError) throws RemoteException {
        if (API_SEND_TEXT_MESSAGE.equals(apiName)) {
            // Reached either from a refused request-limit check or from a RemoteException thrown
            // by callService, both via the base initiateRemoteApiCall.
            sendTextMessageCallback.onError(remoteError);

        }else if (API_GET_TEXT_MESSAGE.equals(apiName)) {
           getTextMessageCallback.onError(remoteError);

        }

        else if (API_REPLY_TEXT_MESSAGE.equals(apiName)) {
            textMessageResponseCallback.onError(remoteError);

        }

        else if (API_DELETE_TEXT_MESSAGE.equals(apiName)) {

            // Delete and read report errors to the same list callback field.
            textMessageListResponseCallback.onError(remoteError);


        }

        else if (API_READ_TEXT_MESSAGE.equals(apiName)) {

            textMessageListResponseCallback.onError(remoteError);


        }

    }

    @Override
    public void initiateRemoteAPICall() {
        if (API_SEND_TEXT_MESSAGE.equals(apiName)) {
           // The callback passed here is the one the base class checks for null, and apiName is
           // the key for the request-limit check.
           initiateRemoteApiCall(sendTextMessageCallback,apiName);
        }else if (API_GET_TEXT_MESSAGE.equals(apiName)) {
            initiateRemoteApiCall(getTextMessageCallback,apiName);
        }  else if (API_REPLY_TEXT_MESSAGE.equals(apiName)) {
            initiateRemoteApiCall(textMessageResponseCallback,apiName);

        }

        else if (API_DELETE_TEXT_MESSAGE.equals(apiName)) {
            initiateRemoteApiCall(textMessageListResponseCallback,apiName);

        }
        else if (API_READ_TEXT_MESSAGE.equals(apiName)) {
            // Read shares the list callback with delete; only apiName tells them apart.
            initiateRemoteApiCall(textMessageListResponseCallback,apiName);

        }

    }
}
