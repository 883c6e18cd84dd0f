/*
 * Keeps one PubNub subscription for a PushClient and passes connection state on to it. subscribe,
 * under lock, takes a partial wake lock, builds the PubNub client from the credentials, subscribes
 * the channel from the saved LastTimeToken and then reports status 5. Persistent clients get a
 * one-off history read whose messages are forwarded and then deleted, while default clients get a
 * history fetch every ten minutes. The PushStatusListener methods handle connection events:
 * failures schedule a single delayed reconnect timer, onConnected cancels it, and onGiveUp tears
 * everything down. unsubscribe removes the listener, unsubscribes, cancels both timers, destroys
 * the client and releases the wake lock, and it leaves pubNub null, which a pending reconnect task
 * checks before acting.
 */
package app.push.pubnub;

import android.content.Context;
import android.os.PowerManager;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import bluetooth.control.PushClient;
import bluetooth.control.ServerCommunicationControl;

import com.google.gson.JsonElement;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.PubNubError;
import com.pubnub.api.PubNubException;
import com.pubnub.api.builder.SubscribeBuilder;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.enums.PNReconnectionPolicy;
import com.pubnub.api.models.consumer.PNErrorData;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.PNTimeResult;
import com.pubnub.api.models.consumer.history.PNDeleteMessagesResult;
import com.pubnub.api.models.consumer.history.PNFetchMessageItem;
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.RetryBackoff;
import com.galdavik.txflexapp.utility.ServiceNameResolver;
import com.galdavik.txflexapp.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Wrapper around the PubNub client. Provides subscribe and unsubscribe methods, and reports
 * the events sent by the server to the PushClient.
 */
public final class PubNubConnection implements PubnubSubscribeListener.PushStatusListener {

    /**
     * subscribe prefixes this once with "[Persistent] " or "[Default] "; the "[" check there stops
     * a second subscribe from prefixing it again.
     */
    public String logTag = "PubNubThread";

    /**
     * Non-null while a delayed reconnect is pending. initiateReconnectionStatusEvent schedules
     * nothing new while it is set, and onConnected, the task itself and unsubscribe cancel and
     * clear it.
     */
    public Timer reconnectTimer;

    /**
     * Non-null once the periodic history fetch is scheduled; only unsubscribe cancels and clears
     * it, so a repeated initFetchMessagesForChannel call is skipped until then.
     */
    public Timer fetchTimer;

    /**
     * Set by subscribeToChannel and cleared by unsubscribe; while it is non-null,
     * subscribeToChannel returns at once, so the client never gets a second listener.
     */
    public PubnubSubscribeListener listener;

    /**
     * Created together with fetchTimer and used only from that timer's task.
     */
    public PubnubHistoryFetcher fetchHelper;

    /**
     * Serializes subscribe, unsubscribe, onConnected and the reconnect task against each other.
     * Other timer tasks and PubNub callbacks run outside it.
     */
    public final Object lock = new Object();

    /**
     * Channel currently subscribed, used as the target when deleting processed history; reset to
     * "" by unsubscribe.
     */
    public String channel = "";

    /**
     * Wake lock to keep the CPU running when PubNub is operating.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * acquire the Partial WakeLock.
     */
    public final void acquireWakeLock() {
        LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Setting up Partial Wake Lock");

        // Acquire the Partial Wake Lock if possible.
        try {
            // The wake lock tag comes from ServiceNameResolver applied to the log tag; any failure
            // here, such as a missing power service, is only logged, and subscribe carries on
            // without the lock.
            PowerManager powerManager = (PowerManager) FlexApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ServiceNameResolver.resolveServiceName(logTag));

            if (wakeLock != null) {
                // Acquired without a timeout, so the CPU stays awake until releaseWakeLock runs at
                // the end of unsubscribe.
                wakeLock.acquire();
                LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Partial Wake Lock: " + wakeLock.isHeld());
            }
        } catch (Exception e) {
            LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Exception while setting up Partial Wake Lock: " + e.getMessage());
        }
    }

    /**
     * Used for persistent clients once the history read in subscribeToChannel succeeds: it
     * forwards every fetched message to the client and then asks PubNub to delete them. When the
     * history is empty, nothing is forwarded or deleted.
     */
    public final void deleteProcessedHistory(PNHistoryResult result) {

        List<PNHistoryItemResult> messages = result.getMessages();
        if (!messages.isEmpty()) {
            // Reverse list of messages
            Collections.reverse(messages);

            // The list was reversed in place, so messages reach the client in the opposite order
            // to the one history returned. Each entry must be a JSON primitive for getAsString,
            // and every message is forwarded with timetoken 0 rather than its own.
            for (PNHistoryItemResult message : messages) {
                JsonElement entry = message.getEntry();
                String msg = entry.getAsString();
                connectionCallback.onMessage(msg, 0L);
            }

            // Delete data from PubNub that has been fetched and processed
            LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, String.format("Deleting persistent messages - timeTokens: %d - %d", result.getStartTimetoken(), result.getEndTimetoken()));
            // The delete range starts at timetoken 1 and ends one above the last fetched timetoken
            // (an end of 5000 becomes 5001), so it covers this channel from the start up past the
            // fetched end.
            List<String> list = new ArrayList<>();
            list.add(channel);
            pubNub.deleteMessages()
                    .channels(list)
                    .start(1L)
                    .end(result.getEndTimetoken() + 1)
                    .async(new PNCallback<PNDeleteMessagesResult>() {
                        @Override
                        public void onResponse(PNDeleteMessagesResult result, PNStatus status) {
                            onDeleteMessagesResult(result, status);
                        }
                    });
        }
    }

    // PubNub object
    public PubNub pubNub;

    // PushClient callback
    public PushClient connectionCallback;

    // Connection/subscription stati
    public boolean subscribed;

    public PubNubConnection() {
    }

    /**
     * Returns 0 in every case. Exceptions from any step are logged and not rethrown, and
     * notifySubscribed is reached only when all earlier steps succeeded.
     */
    public int subscribe(PushCredentials credentials, PushClient callback) {
        if (!logTag.contains("[")) {
            logTag = String.format("[%s] %s", callback.isPersistent() ? "Persistent" : "Default", logTag);
        }
        Log.d(logTag, "subscribe");
        // Held across the whole setup so that onConnected, unsubscribe and the reconnect task
        // cannot run between creating pubNub and registering the listener.
        synchronized (lock) {
            // Store external object interfaces, for later use
            connectionCallback = callback;

            // Preventing device from going into deep sleep
            acquireWakeLock();

            // The order matters: configurePubNub creates pubNub, and subscribeToChannel, the fetch
            // helper and getConfiguration below all use it.
            try {
                // Configure PubNub and subscribe to channel
                configurePubNub(credentials);
                subscribeToChannel(credentials.getChannel());
                // Periodic call to PubNub API for fetching PubNub message history
                initFetchMessagesForChannel(credentials);
                // Print PubNub configuration values
                PNConfiguration config = pubNub.getConfiguration();
                // Logs the heartbeat interval, the non-subscribe and subscribe timeouts and the
                // maximum reconnection retries, as read back from the client.
                LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " - HBI: " + config.getHeartbeatInterval() + "s, " + "NST: " + config.getNonSubscribeRequestTimeout() + "s, " + "SST: " + config.getSubscribeTimeout() + "s, " + "MR: " + config.getMaximumReconnectionRetries());
                notifySubscribed();
            } catch (Exception ex) {
                LogUtility.log(logTag, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "instantiation of PubNub apparently failed");
                CrashlyticsLogger.logException(logTag, LogType.SERVER, "instantiation of PubNub apparently failed", ex);
                Log.e(logTag, "Exception in subscribe: " + ex.getMessage(), ex);
            }
        }
        return 0;
    }

    /**
     * Cancels any pending delayed reconnect and clears reconnectTimer, so a later failure can
     * schedule a fresh one.
     */
    @Override
    public void onConnected() {
        LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "stopReconnectionStatusEvent()");
        // If connected again successfully, take the task of reconnection away from Timer class
        synchronized (lock) {
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
                reconnectTimer = null;
            }
        }
    }

    /**
     * A nonzero DNS failure count makes the delayed reconnect clear the DNS cache first.
     */
    @Override
    public void onDnsFailure(int reconnectionCount, int dnsFailuresCount) {
        initiateReconnectionStatusEvent(reconnectionCount, dnsFailuresCount);
    }

    /**
     * Passes 0 DNS failures, so the reconnect task does not clear the DNS cache.
     */
    @Override
    public void onFailure(int reconnectionCount) {
        initiateReconnectionStatusEvent(reconnectionCount, 0);
    }

    /**
     * Full teardown through unsubscribe, which also reports status 3 to the client and releases
     * the wake lock.
     */
    @Override
    public void onGiveUp() {
        LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "stopPushStatusEvent()");
        unsubscribe();
    }

    /**
     * Builds a comma-prefixed detail string for logs. For a PubNubException that carries a
     * PubNubError, the builder is replaced, so only the PubNubError fields appear: statusCode 403
     * plus errorCode 112 yields just ",errorCode: 112". Any other throwable gives "error: "
     * followed by its toString, with no leading comma.
     */
    public final StringBuilder describeError(PNErrorData errData) {
        StringBuilder stringBuilder = new StringBuilder();
        if (errData.getThrowable() instanceof PubNubException) {
            PubNubException pubNubException = (PubNubException) errData.getThrowable();
            if (pubNubException.getErrormsg() != null) {
                stringBuilder.append(String.format(",msg: %s", pubNubException.getErrormsg()));
            }
            if (pubNubException.getResponse() != null) {
                stringBuilder.append(String.format(",response: %s", pubNubException.getResponse()));
            }
            // A status code of 0 counts as absent and is left out.
            if (pubNubException.getStatusCode() != 0) {
                stringBuilder.append(String.format(",statusCode: %d", pubNubException.getStatusCode()));
            }
            if (pubNubException.getPubnubError() != null) {
                stringBuilder = describePubNubError(pubNubException);
            }
        } else {
            stringBuilder.append(String.format("error: %s", errData.getThrowable().toString()));
        }
        return stringBuilder;
    }

    /**
     * Appends only the fields that are set (nonzero codes and non-null strings), each with a
     * leading comma; an error with none set yields an empty builder.
     */
    public final StringBuilder describePubNubError(PubNubException pubNubException) {
        StringBuilder stringBuilder = new StringBuilder();
        PubNubError pnError = pubNubException.getPubnubError();
        if (pnError.getErrorCode() != 0) {
            stringBuilder.append(String.format(",errorCode: %d", pnError.getErrorCode()));
        }
        if (pnError.getErrorCodeExtended() != 0) {
            stringBuilder.append(String.format(",errorCodeExt: %d", pnError.getErrorCodeExtended()));
        }
        if (pnError.getErrorString() != null) {
            stringBuilder.append(String.format(",errorString: %s", pnError.getErrorString()));
        }
        if (pnError.getMessage() != null) {
            stringBuilder.append(String.format(",message: %s", pnError.getMessage()));
        }
        return stringBuilder;
    }

    /**
     * Returns "" when the status has no error data. As in describeError, a throwable replaces the
     * builder, so the info part survives only when there is no throwable.
     */
    public final String describeStatus(PNStatus status) {
        PNErrorData errData = status.getErrorData();
        if (errData != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (errData.getInformation() != null) {
                stringBuilder.append(String.format(",info: %s", errData.getInformation()));
            }
            if (errData.getThrowable() != null) {
                stringBuilder = describeError(errData);
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Does nothing when a listener already exists, so a repeat call neither adds a listener nor
     * subscribes again.
     */
    public final void subscribeToChannel(String channelName) {
        // Set listeners so we process connect, disconnect, and status change events
        if (listener != null)
            return;

        listener = new PubnubSubscribeListener(connectionCallback, this);
        pubNub.addListener(listener);
        channel = channelName;

        // Persistent clients read up to 100 stored messages once, handled in onHistoryFetched;
        // default clients rely on the periodic fetch instead.
        if (connectionCallback.isPersistent()) {
            pubNub.history()
                    .channel(channelName)
                    .reverse(true)
                    .count(100)
                    .async(new PNCallback<PNHistoryResult>() {
                        @Override
                        public void onResponse(PNHistoryResult result, PNStatus status) {
                            onHistoryFetched(result, status);
                        }
                    });
        }

        // Combine multiple subscribe calls into one API call, further optimising our usage of the API
        SubscribeBuilder subscribeBuilder = pubNub.subscribe().withPresence();
        subscribeBuilder.channels(Collections.singletonList(channelName));

        // Resumes from the timetoken saved under LastTimeToken, and the default "0" means no
        // timetoken is passed. A stored value that is not a base-10 long throws
        // NumberFormatException, which subscribe catches.
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String timetokenString = preferences.readString("LastTimeToken", "0");
        long timetoken = Long.parseLong(timetokenString, 10);
        if (timetoken != 0)
            subscribeBuilder.withTimetoken(timetoken);

        subscribeBuilder.execute();
    }

    /**
     * Schedules a fetch every 600000 ms (10 minutes), with the first run after one full period.
     * Only default clients get it; persistent clients, and calls made while a timer is already
     * scheduled, return early.
     */
    public void initFetchMessagesForChannel(PushCredentials credentials) {
        if (fetchTimer != null) {
            LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "initFetchMessagesForChannel() ==> fetchMessageTimer already schedule, so skipping initialization");
            return;
        }

        // If persistent push, skip
        if (connectionCallback.isPersistent())
            return;

        LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "initFetchMessagesForChannel() ==> called. for Channel: " + credentials.getChannel());
        fetchTimer = new Timer();
        fetchHelper = new PubnubHistoryFetcher(pubNub, credentials.getChannel());
        fetchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // If no network, then skip
                if (!CommunicationUtility.isNetworkAvailable(FlexApplication.getAppContext())) {
                    LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " No Network available. Skipping Periodic PubNub API call (fetchMessages(), hereNow())");
                    return;
                }

                // Each run reads LastTimeToken again, so every fetch starts from the latest
                // timetoken saved since the previous run.
                SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
                String timetokenString = preferences.readString("LastTimeToken", "0");
                long timetoken = Long.parseLong(timetokenString, 10);

                fetchHelper.fetchHistory(credentials.getChannel(), timetoken, new FetchMessagesCallback() {
                    @Override
                    public void onMessagesFetched(PNFetchMessagesResult result) {
                        // Each item for the subscribed channel goes to the subscribe listener's
                        // parseFetchedMessage together with that item's own timetoken.
                        List<PNFetchMessageItem> messages = result.getChannels().get(credentials.getChannel());
                        for (PNFetchMessageItem item : messages) {
                            listener.parseFetchedMessage(item.getMessage(), item.getTimetoken());
                        }
                    }

                    @Override
                    public void onFinished() {
                        LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "fetchMessage(): finished(), for channel: " + credentials.getChannel());
                    }
                });
            }
        }, 600000L, 600000L);
    }

    /**
     * Assigns a new pubNub each time it runs. Credential keys are passed in unchanged, so a
     * publish or secret key that PushCredentials left null is set as null.
     */
    public final void configurePubNub(PushCredentials credentials) {
        // Instantiate PubNub object
        PNConfiguration pnConfiguration = new PNConfiguration();
        pnConfiguration.setPublishKey(credentials.getPublishKey());
        pnConfiguration.setSubscribeKey(credentials.getSubscribeKey());
        pnConfiguration.setSecretKey(credentials.getSecretKey());
        pnConfiguration.setAuthKey(credentials.getAuthKey());
        pnConfiguration.setSecure(pnConfiguration.isSecure());
        String origin = pushOrigin();
        // A nonempty PushOrigin replaces the SDK host and turns TLS off; otherwise the SDK
        // defaults stay.
        if (!origin.isEmpty()) {
            pnConfiguration.setOrigin(origin);
            pnConfiguration.setSecure(false);
        }
        // Non-subscribe requests, such as history, time and delete, time out after 10 seconds.
        pnConfiguration.setNonSubscribeRequestTimeout(10);
        pnConfiguration.setUuid(Utility.getOrCreateUuid());
        pnConfiguration.setReconnectionPolicy(PNReconnectionPolicy.LINEAR);
        pubNub = new PubNub(pnConfiguration);
        // A time request to test reachability of the origin; onTimeResult only logs its result.
        pubNub.time().async(new PNCallback<PNTimeResult>() {
            @Override
            public void onResponse(PNTimeResult result, PNStatus status) {
                onTimeResult(result, status);
            }
        });

        LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "PubNub instantiation: " + credentials.getSubscribeKey());
    }

    /**
     * The push host ("host:port", reached over plain http) that TechnicalConfig names as PushOrigin,
     * beside its WebserviceURL; "" when none is set, and the SDK's own origin stays.
     */
    public static String pushOrigin() {
        // TechnicalConfig is stored as a JSON string. optString gives "" when PushOrigin is
        // absent, and malformed JSON also yields "".
        String technicalConfig = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("TechnicalConfig", "");
        try {
            return technicalConfig.isEmpty() ? "" : new JSONObject(technicalConfig).optString("PushOrigin");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Method to delay reconnection in case first attempt fails to connect to PubNub server
     */
    public final void initiateReconnectionStatusEvent(int reconnectionCount, final int dnsFailuresCount) {
        // Only one delayed reconnect may be pending; further failure callbacks are ignored until
        // the task runs or the timer is cancelled.
        if (reconnectTimer != null) {
            Log.d(logTag, "initiateReconnectionStatusEvent() ==> Reconnect timer already schedule, skipping re-connect status event");
            return;
        }

        reconnectTimer = new Timer();

        // Delay in milliseconds from RetryBackoff for this reconnection count; it is logged in
        // whole seconds, so 2500 ms logs as 2.
        long delay = RetryBackoff.delayMillis(reconnectionCount);
        LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "initiateReconnectionStatusEvent() PubNub re-connect delay in seconds ==> " + delay / 1000L);
        reconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
              // Runs under lock, so it cannot interleave with subscribe, unsubscribe or
              // onConnected.
              synchronized (lock) {
                // Cancel timer so further onFailure() callbacks can pass and start a new timer
                if (reconnectTimer != null) {
                    // Cancelling a Timer from inside its own task is allowed: this run completes
                    // and no further run happens.
                    reconnectTimer.cancel();
                    reconnectTimer = null;
                }

                // pubNub is null after unsubscribe, so a task that fires after teardown stops
                // here.
                if (pubNub == null) {
                    LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "initiateReconnectionStatusEvent() inside timer scheduler PubNub object is null, so stopping pubnub connection process");
                    return;
                }

				// Only DNS failures clear the DNS cache before reconnecting; plain failures pass
				// 0.
				if (dnsFailuresCount != 0) {
					ServerCommunicationControl.clearDnsCache();
				}

				pubNub.reconnect();
			  }
			}
        }, delay);
    }

    /**
     * On error only the status information is logged, and nothing is forwarded or deleted.
     */
    public final void onHistoryFetched(PNHistoryResult result, PNStatus status) {
        if (!status.isError()) {
            deleteProcessedHistory(result);
        } else {
            LogUtility.log(logTag, LogLevel.LOGLEVEL_CRITICAL, LogType.SERVER, String.format("Failed to retrieve persistent messages - reason: %s", status.getErrorData().getInformation()));
        }
    }

    public final void onTimeResult(PNTimeResult result, PNStatus status) {
        LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "Verify client connectivity with origin = " + result + ", " + status);
    }

    /**
     * A successful delete is silent; only failures are logged, with details from describeStatus.
     */
    public final void onDeleteMessagesResult(PNDeleteMessagesResult result, PNStatus status) {
        if (status.isError()) {
            LogUtility.log(logTag, LogLevel.LOGLEVEL_CRITICAL, LogType.SERVER, String.format("Failed to delete persistent message - reason: %s", describeStatus(status)));
        }
    }

    /**
     * Reports status 5; any exception the client throws is logged and not passed back to
     * subscribe.
     */
    public final void notifySubscribed() {
        try {
            if (connectionCallback != null)
                connectionCallback.onStatus(5);
        } catch (Exception e) {
            LogUtility.log(logTag, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "PubNub.subscribe gives exception " + e.toString());
        }
    }

    public void reconnect() {
        Log.d(logTag, "reconnect");
        LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "reconnect on channels: " + ((pubNub == null) ? "null" : pubNub.getSubscribedChannels()));

        // Only when both a PubNub instance and a client exist: the subscribe loop starts again (the SDK
        // ends it for good when a long poll breaks, as when the back office went down), then status 4.
        if ((pubNub != null) && (connectionCallback != null)) {
            pubNub.reconnect();
            connectionCallback.onStatus(4);
        }
    }

    /**
     * Release the Partial WakeLock if possible.
     */
    public final void releaseWakeLock() {
        LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Releasing Partial Wake Lock");

        // Release the Partial Wake Lock.
        try {
            // Releasing a lock that is no longer held throws; that exception is caught and logged
            // here.
            if (wakeLock != null) {
                wakeLock.release();
                LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Partial Wake Lock: " + wakeLock.isHeld());
                wakeLock = null;
            }
        } catch (Exception e) {
            LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Exception while releasing Partial Wake Lock: " + e.getMessage());
        }
    }

    /**
     * Returns 0 in every case. Every step checks for null first, so a second call, or one made
     * before subscribe, does no teardown work, and status 3 reaches the client only while pubNub
     * exists.
     */
    public int unsubscribe() {
        Log.d(logTag, "unsubscribe");
        synchronized (lock) {
            LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "unsubscribe on channels: " + ((pubNub == null) ? "null" : pubNub.getSubscribedChannels()));

            if (pubNub != null) {
                // The listener is removed and stopped before unsubscribeAll and destroy, so events
                // produced during the teardown are not handed to it.
                if (listener != null) {
                    pubNub.removeListener(listener);
                    listener.stop();
                    listener = null;
                }
                pubNub.unsubscribeAll();
                subscribed = false;

                if (connectionCallback != null) {
                    connectionCallback.onStatus(3);
                }

                channel = "";
            }

            try {
                if (fetchTimer != null) {
                    android.util.Log.e(logTag, "unsubscribe: fetchMessageTimer is cancelled.");
                    fetchTimer.cancel();
                    fetchTimer = null;
                }
            } catch (Exception e) {
                Log.e(logTag, "Exception while cancelling fetchMessageTimer", e);
            }

            // Destroyed only after unsubscribeAll; setting pubNub to null is what stops a
            // reconnect task that is already scheduled.
            if (pubNub != null) {
                pubNub.destroy();
                pubNub = null;
            }

            try {
                if (reconnectTimer != null) {
                    reconnectTimer.cancel();
                    reconnectTimer = null;
                }
            } catch (Exception e) {
                Log.e(logTag, "Exception while cancelling timer", e);
            }

            // Runs last, so the CPU is kept awake until the whole teardown under lock has
            // finished.
            releaseWakeLock();
        }
        return 0;
    }
}
