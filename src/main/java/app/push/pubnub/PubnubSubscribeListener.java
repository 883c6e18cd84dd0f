/*
 * Receives PubNub subscribe events, forwards payloads to a PushClient, and reports connection
 * failures to a PushStatusListener. Live messages (message) and history items
 * (parseFetchedMessage) both store the latest timetoken under "LastTimeToken" in shared
 * preferences and make sure a 5-second single-thread scheduler is running. Each tick runs
 * treatMessages. That method does nothing if a message arrived since the previous tick; otherwise
 * it calls pushClient.onMessage(null, 0) so the client can poll. Status events become connection
 * info codes 1 (connected), 3 (disconnected) and 4 (timeout or unexpected disconnect), each
 * delivered on a new thread. The scheduler field is read and replaced only under this object's
 * monitor.
 */
package app.push.pubnub;

import bluetooth.control.PushClient;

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
import com.galdavik.txflexapp.core.communication.push.PushConnectionInfo;
import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class PubnubSubscribeListener extends SubscribeCallback {
    public PushClient pushClient;
    /**
     * Restored from preferences in the constructor and overwritten by every delivered message, so
     * it survives restarts.
     */
    public long timeToken;
    /**
     * Set when a message is delivered and cleared by the next scheduler tick. This lets one tick
     * skip the poll after live traffic.
     */
    public boolean messagesReceived;
    public ScheduledExecutorService scheduler;
    public String name;
    /**
     * With a 5-second period, a count divisible by 12 produces a log line roughly once a minute of
     * quiet ticks.
     */
    public int treatedCount; // need int for %12
    /**
     * Counts all failures since the last successful connect or reconnect, DNS ones included.
     */
    public int failureCount = 0;
    /**
     * Reset by any non-DNS failure, so it counts only consecutive DNS failures.
     */
    public int dnsFailureCount = 0; // failed DNS resolves ("No address associated with hostname")
    public PushStatusListener listener;
    /**
     * Set when treatMessages catches an exception. The next startScheduler then replaces the
     * executor before scheduling again.
     */
    public boolean crashed;

    /**
     * Called from the status callback, on whatever thread PubNub uses to deliver statuses.
     */
    public interface PushStatusListener {
        public void onConnected();
        public void onFailure(int failureCount);
        public void onGiveUp();
        public void onDnsFailure(int failureCount, int dnsFailureCount);
    }

    /**
     * Use this listener to receive messages and connection info.
     * @param pushClient The client in your core layer.
     */
    public PubnubSubscribeListener(PushClient pushClient, PushStatusListener listener) {
        name = "PubnubSubscribeListener";
        treatedCount = 0;
        // The result is, for example, "[Persistent] PubnubSubscribeListener" for a persistent
        // client, and it prefixes every log line.
        name = String.format("[%s] %s", pushClient.isPersistent() ? "Persistent" : "Default", name);
        crashed = false;
        this.pushClient = pushClient;
        this.listener = listener;

        // Parsed as base 10, with "0" when nothing is stored yet. A stored value that is not a
        // decimal long makes Long.parseLong throw NumberFormatException out of the constructor.
        timeToken = Long.parseLong(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("LastTimeToken", "0"), 10);
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, name + " in onCreate with time token = " + timeToken);
    }

        /**
         * Routes each status category. Connect and reconnect clear both counters. Timeouts and
         * unexpected disconnects are counted. Exhausted reconnection stops the scheduler. A clean
         * disconnect reports code 3. Bad requests and other categories are only logged.
         */
        @Override
        public void status(PubNub pubnub, PNStatus status) {
            LogUtility.log(name, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "status: " + status);

            switch (status.getCategory()) {
                case PNConnectedCategory:
                case PNReconnectedCategory:
                    failureCount = 0; // reset at every successful connection
                    dnsFailureCount = 0;
                    listener.onConnected();
                    onConnectedToPubNub(status.getAffectedChannels());
                    break;

                case PNTimeoutCategory:
                case PNUnexpectedDisconnectCategory:
                    LogUtility.log(name, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "PNUnexpectedDisconnectCategory: " + status.getErrorData().toString());
                    // distinguish DNS resolve failures from other failures
                    failureCount++;
                    // DNS failures are recognised only by this substring in the error data text.
                    // For example, a generic failure followed by a DNS failure gives failureCount
                    // 2 and dnsFailureCount 1.
                    if( status.getErrorData().toString().contains("No address associated with hostname"))
                    {
                        dnsFailureCount++;
                        listener.onDnsFailure(failureCount, dnsFailureCount);
                        LogUtility.log(name, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "status: PubNub connection [DNS resolve] failed count = " + failureCount);
                    }
                    else {
                        dnsFailureCount = 0;
                        listener.onFailure(failureCount);
                        LogUtility.log(name, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "status: PubNub connection failed count = " + failureCount);
                    }

                    // Code 4 is reported for both DNS and other failures.
                    onTimeoutOrUnexpectedDisconnect(status.getAffectedChannels());
                    break;

                case PNReconnectionAttemptsExhaustedCategory:
                    LogUtility.log(name, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "PubNub reconnection attempts exhausted. Stopping push.");
                    // The scheduler is stopped before the listener hears that the client gave up.
                    stop();
                    listener.onGiveUp();
                    break;

                case PNDisconnectedCategory:
                    onSuccessfullyDisconnected(status.getAffectedChannels());
                    break;

                case PNBadRequestCategory:
                    LogUtility.log(name, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "ignoring PNBadRequestCategory status for operation: " + status.getOperation());
                    break;

                default:
                    LogUtility.log(name, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "unhandled status: " + status.getCategory()+" (operation: " + status.getOperation() + ")");
                    break;
            }
        }

        @Override
        public void channel(PubNub pubnub, PNChannelMetadataResult pnChannelMetadataResult) {
        }

        @Override
        public void presence(PubNub pubnub, PNPresenceEventResult presence) {
            Log.d(name, "presence()");
        }

        @Override
        public void file(PubNub pubnub, PNFileEventResult pnFileEventResult) {
        }

        @Override
        public void membership(PubNub pubnub, PNMembershipResult pubNubMembershipResult) {
        }

        /**
         * Delivers a live message. If the fetch-messages preference flag is set, the message is
         * dropped before any state changes, including messagesReceived.
         */
        @Override
        public void message(PubNub pubnub, PNMessageResult messageResult) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, name + "message() Timetoken: " + messageResult.getTimetoken() + ", message() ==> " + messageResult);

            if(SharedPrefsUtility.getShouldFetchMessages(FlexApplication.getAppContext())) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, name + " parseMessageFromFetchMessageCall() ignoring incoming message as its Debug build and Ignore msg flag is true.");
                return;
            }

            // Set before the client check, so the next tick skips its poll even when no client is
            // attached.
            messagesReceived = true;
            if (!isValidCallback("message(1)")) return;

            // Messages without a channel leave the timetoken untouched and do not start the
            // scheduler.
            if (messageResult.getChannel() != null) {

                // The timetoken is persisted before delivery, so a restart resumes from this
                // message even if onMessage throws.
                SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("LastTimeToken", String.valueOf(messageResult.getTimetoken()));
                timeToken = messageResult.getTimetoken();
                if (isValidCallback("message(2)")) {
                    pushClient.onMessage(toJavaObject(messageResult.getMessage()), messageResult.getTimetoken());
                }

                // make sure the timer that calls actionTreatMessage is running
                startScheduler();
            }
        }

        @Override
        public void uuid(PubNub pubnub, PNUUIDMetadataResult pubNubUuidMetadataResult) {
        }

        @Override
        public void signal(PubNub pubnub, PNSignalResult pnSignalResult) {
        }

    @Override
        public void messageAction(PubNub pubnub, PNMessageActionResult pnMessageActionResult) {
        }

        /**
         * One shared instance, used both by the scheduled task and by the final run in
         * stopTreatScheduler.
         */
        public final Runnable treatRunnable = () -> treatMessages();

        /**
         * Runs every 5 seconds on the scheduler thread. Whether it polls depends on
         * messagesReceived, which it clears.
         */
        public void treatMessages() {
            try {
                if (messagesReceived) {
                    // message received, so no need to fetch
                    messagesReceived = false;
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, name + " in scheduled run but messages received");
                } else {
                    if (isValidCallback("actionTreatMessage()")) {
                        // fetch because no messages got received
                        pushClient.onMessage(null, 0);

                        // Checked before the increment, so the very first poll (count 0) is
                        // logged.
                        if (treatedCount % 12 == 0) {
                            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, name + " in scheduled run treated messages for timetoken = " + timeToken);
                        }
                        treatedCount++;
                    } else {
                        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, name + " in scheduled run but clientInterface is null");
                    }
                }
            } catch (Exception e) {
                crashed = true;
                Log.e(name, "Exception during actionTreatMessage: " + e.getMessage(), e);
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, name + "Exception during actionTreatMessage: " + Log.getStackTraceString(e));
                CrashlyticsLogger.logException(name, LogType.SERVER, "Exception during actionTreatMessage: ", e);
            }
        }

        /**
         * JSON objects and arrays are returned as Gson types, and primitives as their string text
         * (a JSON string "abc" becomes abc). JsonNull, or any other element, becomes null.
         */
        public Object toJavaObject(JsonElement element) {
            return element.isJsonObject() ? element.getAsJsonObject() : element.isJsonArray() ? element.getAsJsonArray() : element.isJsonPrimitive() ? element.getAsString() : null;
        }

        /**
         * Only checks that a PushClient is attached, and logs the caller tag when it is missing.
         */
        public boolean isValidCallback(String caller) {
            if (pushClient == null) {
                LogUtility.log(name, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, String.format("isValidCallback(caller: %s) :: pushClientInterface null", caller));
                return false;
            }

            return true;
        }

        /**
         * Reports code 1 for the first affected channel on a new thread, so the status callback is
         * not held up. pushClient is checked again inside that thread because it may have changed
         * meanwhile. The scheduler is started on the calling thread.
         */
        public void onConnectedToPubNub(List<String> channels) {
            Log.d(name, "onConnectedToPubNub()");

            if (!isValidCallback("onConnectedToPubNub(1)")) {
                return;
            }
            new Thread() {
                public void run() {
                    String threadName = Thread.currentThread().getName();
                    Thread.currentThread().setName("onConnectedToPubNub_" + threadName);
                    PushConnectionInfo info = new PushConnectionInfo(1, channels.get(0), "");
                    if (!isValidCallback("onConnectedToPubNub(2)")) {
                        return;
                    }
                    pushClient.onConnectionInfo(info);
                }
            }.start();

            startScheduler();
        }

        /**
         * Reports code 3 on a worker thread, which then stops the scheduler. Nothing is stopped
         * when no client is attached, because of the early return.
         */
        public void onSuccessfullyDisconnected(List<String> channels) {
            Log.d(name, "onSuccessfullyDisconnectedFromPubNub()");
            if (!isValidCallback("onSuccessfullyDisconnectedFromPubNub(1)")) {
                return;
            }
            new Thread() {
                public void run() {
                    String threadName = Thread.currentThread().getName();
                    Thread.currentThread().setName("onSuccessfullyDisconnectedFromPubNub_" + threadName);
                    PushConnectionInfo info = new PushConnectionInfo(3, channels.get(0), "");
                    if (isValidCallback("onSuccessfullyDisconnectedFromPubNub(2)")) {
                        pushClient.onConnectionInfo(info);
                    }

                    // Runs even when the client is missing inside the thread, so the scheduler
                    // still stops.
                    stopTreatScheduler();
                }
            }.start();
        }

        /**
         * Reports code 4 on a new thread. The catch covers only creating and starting the thread;
         * exceptions inside run are not caught here.
         */
        public void onTimeoutOrUnexpectedDisconnect(List<String> channels) {
            Log.d(name, "onTimeoutOrUnexpectedDisconnectedFromPubNub()");
            try {
                if (!isValidCallback("onTimeoutOrUnexpectedDisconnectedFromPubNub()")) {
                    return;
                }
                new Thread() {
                    public void run() {
                        String threadName = Thread.currentThread().getName();
                        Thread.currentThread().setName("onTimeoutOrUnexpectedDisconnectedFromPubNub_" + threadName);
                        PushConnectionInfo info = new PushConnectionInfo(4, channels.get(0), "");
                        if (!isValidCallback("onTimeoutOrUnexpectedDisconnectedFromPubNub() - thread")) {
                            return;
                        }
                        pushClient.onConnectionInfo(info);
                    }
                }.start();
            } catch (Exception e) {
                Log.e(name, "Exception in onTimeoutOrUnexpectedDisconnectedFromPubNub: " + e.getMessage(), e);
                CrashlyticsLogger.logException(name, LogType.SERVER, "Exception in onTimeoutOrUnexpectedDisconnectedFromPubNub: ", e);
            }
        }

        /**
         * Mirrors message() for items that come from a history fetch. It does not check the
         * fetch-messages flag and has no channel check, so every item updates the timetoken.
         */
        public void parseFetchedMessage(JsonElement fetchedMessage, Long timetoken) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, name + " parseMessageFromFetchMessageAPICall() TimeToken: " + timetoken + ", message ==> " + fetchedMessage);

            messagesReceived = true;
            if (!isValidCallback("message(1)")) return;
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("LastTimeToken", String.valueOf(timetoken));
            timeToken = timetoken;
            if (isValidCallback("message(2)")) {
                pushClient.onMessage(toJavaObject(fetchedMessage), timetoken);
            }

            // make sure the timer that calls actionTreatMessage is running
            startScheduler();
        }

    /**
     * Only stops the scheduler; the PubNub subscription itself is left untouched.
     */
    public void stop() {
        stopTreatScheduler();
    }

    /** Shuts down the scheduler and clears it.
     */
    public synchronized void shutdownExecutor() {
        if (scheduler != null) {
            // shutdown lets a tick that is already running finish and does not wait for it. Later
            // ticks are not run.
            scheduler.shutdown();
            scheduler = null;
        }
    }

    /**
     * The executor is detached under the lock, so a concurrent startScheduler builds a fresh one
     * instead of reusing the one being stopped.
     */
    public void stopTreatScheduler() {
        final ScheduledExecutorService stopping;
        synchronized (this) {
            stopping = scheduler;
            scheduler = null;
        }
        if (stopping != null) {
            new Thread() {
                public void run() {
                    String threadName = Thread.currentThread().getName();
                    Thread.currentThread().setName("stopMessageTreatScheduler_" + threadName);
                    try {
                        // Clearing the flag forces the final run to poll the client once before
                        // the executor is shut down.
                        messagesReceived = false;
                        getTreatRunnable().run();
                        stopping.shutdown();
                    } catch (Exception e) {
                        Log.e(PubnubSubscribeListener.this.getName(), "Exception during stopMessageTreatScheduler: " + e.getMessage(), e);
                        CrashlyticsLogger.logException(PubnubSubscribeListener.this.getName(), LogType.SERVER, "Exception during stopMessageTreatScheduler: ", e);
                    }
                }
            }.start();
        }
    }

    /**
     * Idempotent while a healthy scheduler exists, so repeated calls from message handling are
     * cheap.
     */
    public synchronized void startScheduler() {
        // restart the scheduler if the runnable crashed
        if (crashed) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, name + " in subscribe, stopping scheduler due to crash in runnable");
            shutdownExecutor();
            crashed = false;
        }
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, name + " in subscribe setting scheduler to 5 seconds");
            // The first tick comes 5 seconds after start, then one every 5 seconds.
            scheduler.scheduleAtFixedRate(getTreatRunnable(), 5, 5, TimeUnit.SECONDS);
        }
    }

    private String getName() {
        return name;
    }

    private Runnable getTreatRunnable() {
        return treatRunnable;
    }
}
