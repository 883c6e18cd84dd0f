/*
 * Receives PubNub subscribe callbacks. Status events become connection reports for the push
 * client, plus reconnection and stop calls to the owner's PubnubStatusCallbackAction. Each message
 * payload is forwarded with its timetoken, and that timetoken is saved under "LastTimeToken" and
 * reloaded by the constructor. A single-threaded scheduler runs every 5 s once started by a
 * connect or a message; on each tick with no message since the last one, it calls
 * onMessageReceived(null, 0). The messageReceived flag is shared between the callback thread and
 * the scheduler, guarded by the object lock, and connection reports are delivered on new
 * short-lived threads.
 */
package com.galdavik.txflexapp.core.communication.push;

import com.google.gson.JsonElement;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.ServerPushClientInterface;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import app.events.SharedPreferencesWrapper;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * This Class handle all callbacks happening when working with Pubnub
 */
public final class PubnubSubscribeListener extends SubscribeCallback {

    /**
     * Used both as the scheduler's initial delay and as its period, in seconds.
     */
    private final static int SCHEDULER_SECONDS = 5;

    /**
     * Set in the constructor with a "[Persistent]" or "[Default]" prefix, so log lines from the
     * two kinds of client can be told apart.
     */
    private String TAG;

    /**
     * Null while no scheduler runs; subscribeSchedulerToTreatMessage creates it, and both stop
     * paths clear it under the object lock.
     */
    private ScheduledExecutorService checkerThread;
    /**
     * Set by message(), then read and cleared together by actionTreatMessage under the lock, so a
     * message cannot land between the read and the clear.
     */
    private volatile boolean messageReceived;
    private ServerPushClientInterface pushClientInterfaceUsed;
    private PubnubStatusCallbackAction pubnubStatusCallbackAction;
    /**
     * Loaded from preferences at construction and updated on each message; here it is only written
     * to logs.
     */
    private long lastMsgTimetoken;
    /**
     * Counts idle ticks; logging only when count % 12 == 0 with a 5 s period gives one line on
     * ticks 0, 12, 24…, about once a minute.
     */
    private int count = 0;

    /**
     * Set when a tick's body throws; the next subscribeSchedulerToTreatMessage then shuts down and
     * replaces the executor.
     */
    private boolean forceRecreateCheckerThread;
    /**
     * Consecutive timeout or unexpected-disconnect statuses since the last connect; reset to 0 on
     * connected or reconnected.
     */
    private int connectionFailCount;

    /**
     * The periodic task; stopMessageTreatScheduler also runs it once directly as a final tick.
     */
    private final Runnable mChecker = new Runnable() {
        @Override
        public void run() {
            actionTreatMessage();
        }
    };

    /**
     * Implemented by the owner to follow reconnection progress and to learn that push has given
     * up.
     */
    public interface PubnubStatusCallbackAction
    {
        /**
         * Receives the current failure count, which is 1 on the first failure after a connect.
         */
        void initiateReconnectionStatusEvent(int iReconnectionCount);

        void stopReconnectionStatusEvent();

        void stopPushStatusEvent();
    }

    /**
     * PubNub calls this for every status; only the categories below change state, and every other
     * category is just logged.
     */
    @Override
    public void status(PubNub pubnub, PNStatus status) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "status: " + status);
        switch (status.getCategory()) {
            case PNConnectedCategory:
            case PNReconnectedCategory:
                connectionFailCount = 0;
                pubnubStatusCallbackAction.stopReconnectionStatusEvent();
                onConnectedToPubNub(status.getAffectedChannels());
                break;
            case PNTimeoutCategory:
            case PNUnexpectedDisconnectCategory:
                // For example, two timeouts with no connect between them report a count of 2 to
                // the owner.
                connectionFailCount += 1;
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "status: PubNub connection failed count = " + connectionFailCount);
                pubnubStatusCallbackAction.initiateReconnectionStatusEvent(connectionFailCount);
                onTimeoutOrUnexpectedDisconnectedFromPubNub(status.getAffectedChannels());
                break;
            case PNDisconnectedCategory:
                onSuccessfullyDisconnectedFromPubNub(status.getAffectedChannels());
                break;
            case PNReconnectionAttemptsExhaustedCategory:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "PubNub reconnection attempts exhausted. Stopping push.");
                // Shuts down the periodic check (its final tick runs on a separate thread) before
                // the owner is told that push has stopped.
                stop();
                pubnubStatusCallbackAction.stopPushStatusEvent();
                break;
            case PNBadRequestCategory:
                // Bad-request statuses change no counter and trigger no callback.
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "ignoring PNBadRequestCategory status for operation: " + status.getOperation());
                break;
            default:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "unhandled status: " + status.getCategory() + " (operation: " + status.getOperation() + ")");
         }
    }


    @Override
    public void message(PubNub pubnub, final PNMessageResult message) {
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " message() ==> " + message);
        // The flag is set before the client check, so even without a client the next tick sees
        // activity and skips its idle call.
        synchronized (this) {
            messageReceived = true;
        }
        if (isValidCallback("message(1)") == false) {
            return;
        }
        // A message without a channel is neither stored nor forwarded, though the flag above is
        // already set.
        if (message.getChannel() != null) {
            // Stored as a decimal string so the constructor can parse it back after a restart.
            SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("LastTimeToken", String.valueOf(message.getTimetoken()));
            lastMsgTimetoken = message.getTimetoken();
            if (isValidCallback("message(2)")) {
                // The gson payload is unwrapped by getConcreteObject before it reaches the client.
                pushClientInterfaceUsed.onMessageReceived(getConcreteObject(message.getMessage()), message.getTimetoken());
            }
            // Starts the scheduler only if none runs; a running one is kept, so messages do not
            // reset its timing.
            subscribeSchedulerToTreatMessage();
        }
    }

    /**
     * Signal, UUID, channel, membership, message-action and file events are ignored, and presence
     * is only logged.
     */
    @Override
    public void signal(PubNub pubnub, final PNSignalResult pnSignalResult) {

    }

    @Override
    public void presence(PubNub pubnub, final PNPresenceEventResult pnPresenceEventResult) {
        Log.d(TAG, "presence()");
    }

    @Override
    public void uuid(PubNub pubnub, PNUUIDMetadataResult pnuuidMetadataResult) {

    }

    @Override
    public void channel(PubNub pubnub, PNChannelMetadataResult pnChannelMetadataResult) {

    }

    @Override
    public void membership(PubNub pubnub, PNMembershipResult pnMembershipResult) {

    }

    @Override
    public void messageAction(PubNub pubnub, PNMessageActionResult pnMessageActionResult) {

    }

    @Override
    public void file(PubNub pubnub, PNFileEventResult pnFileEventResult) {

    }

    /**
     * Reads "LastTimeToken" with default "0" in base 10; a stored value that is not a decimal long
     * makes Long.parseLong throw here.
     */
    PubnubSubscribeListener(ServerPushClientInterface client, PubnubStatusCallbackAction pubnubStatusCallbackAction) {
        TAG = PubnubSubscribeListener.class.getSimpleName();
        // For example, a persistent client gives "[Persistent] PubnubSubscribeListener".
        TAG = String.format("[%s] %s", client.isPersistent() ? "Persistent" : "Default", TAG);
        forceRecreateCheckerThread = false;
        pushClientInterfaceUsed = client;
        this.pubnubStatusCallbackAction = pubnubStatusCallbackAction;
        lastMsgTimetoken = Long.parseLong(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("LastTimeToken", "0"), 10);
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " in onCreate with time token = " + lastMsgTimetoken);
    }

    /**
     * Called when the connection has been established to pubnub. connected & reconnected
     */
    private void onConnectedToPubNub(final List<String> channels){
        Log.d(TAG, "onConnectedToPubNub()");

        if(!isValidCallback("onConnectedToPubNub(1)")) {
            return;
        }

        // The report runs on a new thread, so status() returns without waiting for the client's
        // handler.
        Thread thread = new Thread() {
            @Override
            public void run() {
                String name = Thread.currentThread().getName();
                Thread.currentThread().setName("onConnectedToPubNub_" + name);
                // type 1: connected
                final PushConnectionInfo info = new PushConnectionInfo(1, channels.get(0), "");
                if(isValidCallback("onConnectedToPubNub(2)")){
                    pushClientInterfaceUsed.onConnectionInfoReceived(info);
                }
            }
        };
        thread.start();

        // On connect the scheduler starts, so the first idle tick comes 5 s later.
        subscribeSchedulerToTreatMessage();
    }

    /**
     * Checks only that the client reference is non-null, logging the caller's tag when it is null.
     */
    private boolean isValidCallback(String tag) {
        if( pushClientInterfaceUsed == null)
        {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, String.format("isValidCallback(caller: %s) :: pushClientInterface null", tag) );
            return false;
        }
        return true;
    }

    /**
     * PUBNUB callback that is received by subscribing to the channel when
     * timeout occurs, when connection is lost.
     */
    private void onTimeoutOrUnexpectedDisconnectedFromPubNub(final List<String> channels){
        Log.d(TAG, "onTimeoutOrUnexpectedDisconnectedFromPubNub()");
        try {
            if (!isValidCallback("onTimeoutOrUnexpectedDisconnectedFromPubNub()")) {
                return;
            }
            Thread thread = new Thread() {
                @Override
                public void run() {
                    String name = Thread.currentThread().getName();
                    Thread.currentThread().setName("onTimeoutOrUnexpectedDisconnectedFromPubNub_" + name);
                    // type 4: reconnecting
                    final PushConnectionInfo info = new PushConnectionInfo(4, channels.get(0), "");
                    if (isValidCallback("onTimeoutOrUnexpectedDisconnectedFromPubNub() - thread")) {
                        pushClientInterfaceUsed.onConnectionInfoReceived(info);
                    }
                }
            };
            thread.start();
        }
        catch (Exception exception)
        {
            // Only failures while creating or starting the thread are caught here; exceptions
            // inside run() are not.
            Log.e(TAG, "Exception in onTimeoutOrUnexpectedDisconnectedFromPubNub: " + exception.getMessage(), exception);
        }

     }

    /**
     * This callback is received when Push gracefully disconnects.
     */
    private void onSuccessfullyDisconnectedFromPubNub(final List<String> channels){
        Log.d(TAG, "onSuccessfullyDisconnectedFromPubNub()");

        if(!isValidCallback("onSuccessfullyDisconnectedFromPubNub(1)")) {
            return;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                String name = Thread.currentThread().getName();
                Thread.currentThread().setName("onSuccessfullyDisconnectedFromPubNub_" + name);
                // type 3: disconnected
                final PushConnectionInfo info = new PushConnectionInfo(3, channels.get(0), "");
                if (isValidCallback("onSuccessfullyDisconnectedFromPubNub(2)")) {
                    pushClientInterfaceUsed.onConnectionInfoReceived(info);
                }
                // The scheduler stops only after the report, on the same thread.
                stopMessageTreatScheduler();
            }
        };
        thread.start();
    }

    public void stop() {
        stopMessageTreatScheduler();
    }

    /**
     * Objects and arrays stay gson JsonObject and JsonArray; primitives become strings through
     * getAsString (the number 42 gives "42"); JsonNull matches no branch and yields null.
     */
    private Object getConcreteObject(JsonElement messageReceived) {
        Object result = null;
        if (messageReceived.isJsonObject()) {
            result = messageReceived.getAsJsonObject();
        } else if (messageReceived.isJsonArray()) {
            result = messageReceived.getAsJsonArray();
        } else if (messageReceived.isJsonPrimitive()) {
            result = messageReceived.getAsString();
        }
        return result;
    }

    /**
     * Synchronized so two callers cannot each create an executor while checkerThread is null.
     */
    private synchronized void subscribeSchedulerToTreatMessage() {
        if (forceRecreateCheckerThread) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + " in subscribe, stopping scheduler due to crash in runnable");
            stopCheckerThread();
            forceRecreateCheckerThread = false;
        }
        if (checkerThread == null) {
            checkerThread = Executors.newSingleThreadScheduledExecutor();
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " in subscribe setting scheduler to " + String.valueOf(SCHEDULER_SECONDS) + " seconds");
            // Fixed rate: the first run comes 5 s after creation, then one every 5 s.
            checkerThread.scheduleAtFixedRate(mChecker, SCHEDULER_SECONDS, SCHEDULER_SECONDS, TimeUnit.SECONDS);
        }
    }

    /**
     * Takes and clears the message flag; when nothing arrived since the previous tick, it sends
     * onMessageReceived(null, 0) to the client, which PushCommunicationControl passes to the
     * parser as parseDataReceived(null, 0, false).
     */
    private void actionTreatMessage() {
        try {
            final boolean received;
            synchronized (this) {
                received = messageReceived;
                messageReceived = false;
            }
            if (received == false) {
                final boolean isAlreadyActive = isValidCallback("actionTreatMessage()");
                if (isAlreadyActive) {
                    pushClientInterfaceUsed.onMessageReceived(null, 0);
                    if (count % 12 == 0) {
                        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " in scheduled run treated messages for timetoken = " + lastMsgTimetoken);
                    }
                    count++;
                } else {
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " in scheduled run but clientInterface is null");
                }
            }
            else {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " in scheduled run but messages received");
            }
        }
        catch (Exception ex)
        {
            // This flag makes the next subscribe replace the executor rather than reuse it.
            forceRecreateCheckerThread = true;
            Log.e(TAG, "Exception during actionTreatMessage: " + ex.getMessage(), ex);
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + "Exception during actionTreatMessage: " +  Log.getStackTraceString(ex));
        }

    }

    public void stopMessageTreatScheduler(){
        // The executor is taken under the lock, so a subscribe that runs meanwhile creates a new
        // one instead of keeping this one.
        final ScheduledExecutorService stopping;
        synchronized (this) {
            stopping = checkerThread;
            checkerThread = null;
        }
        // On a new thread it clears the flag, runs one final tick, then shuts the executor down;
        // by default no more periodic runs occur after shutdown.
        if(stopping != null) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    String name = Thread.currentThread().getName();
                    Thread.currentThread().setName("stopMessageTreatScheduler_" + name);
                    try {
                        // Clearing the flag sends the final tick down the idle path.
                        messageReceived = false;
                        mChecker.run();
                        stopping.shutdown();
                    } catch (Exception ex) {
                        Log.e(TAG, "Exception during stopMessageTreatScheduler: " + ex.getMessage(), ex);
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Shuts down without a final tick; only subscribeSchedulerToTreatMessage calls it, when
     * replacing the executor after a failed tick.
     */
    private synchronized void stopCheckerThread() {
        if (checkerThread != null) {
            checkerThread.shutdown();
            checkerThread = null;
        }
    }

}
