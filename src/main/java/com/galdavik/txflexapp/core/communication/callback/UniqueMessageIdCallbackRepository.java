package com.galdavik.txflexapp.core.communication.callback;

import com.galdavik.txflexapp.core.communication.bluetooth.ProtocolMessage;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.logging.Log;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;

/**
 * Id-to-callback registry. All state is static and getInstance returns one shared instance.
 */
public final class UniqueMessageIdCallbackRepository implements  IUniqueMessageIdCallbackRepository {

    private static String TAG = UniqueMessageIdCallbackRepository.class.getSimpleName();
    
    /**
     * Shared by every instance. Ids start at 1 because topId is incremented before it is returned.
     */
    private static BigInteger topId = BigInteger.ZERO;
    private static Map<BigInteger, ICommunicationCallback> uniqueMessageCallbackMappings = new HashMap<>();
    private final static Object callbackLock = new Object();

    private static IUniqueMessageIdCallbackRepository _callbackRepository = null;
    /**
     * Guards only the lazy creation of the singleton, not the callback map.
     */
    private static Object lock = new Object();

    public static IUniqueMessageIdCallbackRepository getInstance() {

        synchronized (lock) {
            if (_callbackRepository == null) {
                _callbackRepository = new UniqueMessageIdCallbackRepository();
            }
        }
        // Read outside the lock. Once set, the field is never reassigned.
        return _callbackRepository;
    }

    private UniqueMessageIdCallbackRepository() {}

    @Override
    public BigInteger registerCallback(ICommunicationCallback callback) {

        // Set a callback for this operation
        // Use a synchronized statement because  values are accessed from different Threads
        synchronized (callbackLock) {
            // Store the callback and get an id
            BigInteger uniqueMessageId = getUniqueMessageId();

            // Set the unique message id so we can call the callback when the scheduler is done with the message
            uniqueMessageCallbackMappings.put(uniqueMessageId, callback);

            return uniqueMessageId;
        }
    }

    @Override
    public BigInteger getUniqueMessageId(){

        // Pre-increment: starting from zero, the first id is 1 and the next 2. This method takes
        // callbackLock, which registerCallback already holds while calling it.
        synchronized (callbackLock) {
            return topId = topId.add(BigInteger.ONE);
        }
    }

    // Return: true if ok, false if object was already removed
    @Override
    public boolean onSuccess(Communication communication, BigInteger callbackId){
        // Lookup and delete each take the lock separately, so the callback itself runs outside
        // callbackLock.
        ICommunicationCallback iCommunicationCallback = getCallback(callbackId);

        if(iCommunicationCallback == null){
            return false;
        }

        iCommunicationCallback.onSuccess(communication, callbackId);
        // Deleted only after the callback returns, so the entry is still registered while
        // onSuccess runs.
        deleteCallback(callbackId);
        return true;
    }

    // Return: the callback's retry decision, true if the callback was already removed
    @Override
    public boolean onFailure(Communication communication, BigInteger callbackId){
        ICommunicationCallback iCommunicationCallback = getCallback(callbackId);

        if(iCommunicationCallback == null) {
            return true;
        }

        boolean retry = iCommunicationCallback.onFailure(communication, callbackId);

        // A callback asking to retry stays registered, so a later success or failure for the same
        // id still finds it.
        if (!retry)
            deleteCallback(callbackId);
        return retry;
    }

    private ICommunicationCallback getCallback(BigInteger callbackId){
        synchronized (callbackLock) {
            return uniqueMessageCallbackMappings.get(callbackId);
        }
    }

    private void deleteCallback(BigInteger callbackId){
        synchronized (callbackLock) {
            uniqueMessageCallbackMappings.remove(callbackId);
        }
    }

    // Return: true if ok, false if object was already removed
    @Override
    public boolean onRemove(BigInteger callbackId){

        ICommunicationCallback iCommunicationCallback = getCallback(callbackId);

        if(iCommunicationCallback == null){
            return false;
        }

        deleteCallback(callbackId);
        return true;
    }

    @Override
    public void removeOrphanCallbacks(Queue<ProtocolMessage> queue) {

        Log.d(TAG, "RemoveOrphanCallbacks: checking every callback to remove from memory if it no longer exists");

        // The lock is held for the whole sweep, which blocks register, lookup and delete until it
        // ends. Iteration over the queue is not guarded by this lock.
        synchronized (callbackLock) {
            Iterator<Map.Entry<BigInteger, ICommunicationCallback>> iter = uniqueMessageCallbackMappings.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<BigInteger, ICommunicationCallback> entry = iter.next();
                BigInteger uniqueId = entry.getKey();

                Log.d(TAG, "Unique id " + uniqueId);

                boolean found = false;

                for (ProtocolMessage protocolMessage : queue) {
                    // Try to find the message for every callback id we have in the queue

                    if (protocolMessage.getUniqueMessageId().equals(uniqueId)) {

                        Log.d(TAG, "The id still exists in the queue so not removing " + protocolMessage.getMessageSource());

                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // Could not find unique message id in queue so we should remove it from the repository
                    iter.remove();
                }
            }
        }
    }
}
