/*
 * Manages one PubNub client for a single push channel and the reconnect timing around it.
 * subscribe, under lockPubNub, takes a partial wake lock, builds a fresh PubNub instance from the
 * credentials, attaches a new PubnubSubscribeListener, replays and deletes stored history for
 * persistent clients, and subscribes from a saved time token. The listener calls back through the
 * status callback interface to schedule, cancel or end a delayed reconnect on one shared Timer.
 * unsubscribe, under the same lock, takes down the listener, the subscription, the instance, any
 * pending timer and the wake lock, and reports a state code to the push client.
 */
package com.galdavik.txflexapp.core.communication.push;

import android.content.Context;
import android.os.PowerManager;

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
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.ServerPushClientInterface;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ExponentialDelayUtility;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.utility.WakelockUtility;
import app.events.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is used from the <code>PubNubPush</code> to manage the communication with pubnub.
 */
public final class PubNubThread implements PubnubSubscribeListener.PubnubStatusCallbackAction {

    /**
     * Gets a "[Persistent]" or "[Default]" prefix once, on the first subscribe; that prefixed
     * value is also used to build the wake lock tag.
     */
    private String TAG;

    /**
     * Null before the first subscribe and after unsubscribe; each subscribe replaces it with a new
     * instance, which is why the timer task and reconnect check it for null.
     */
    private PubNub pubnub;

    /**
     * Set true only after both initPubNub and initChannel return without throwing; cleared by
     * unsubscribe.
     */
    private boolean connected;

    /**
     * Single monitor shared by subscribe and unsubscribe, so building up and tearing down pubnub,
     * the listener and the wake lock cannot interleave.
     */
    private final Object lockPubNub;

    private PubnubSubscribeListener pubnubSubscribeListener;

    /**
     * Empty while not subscribed; set only once a subscribe succeeds.
     */
    private String channelName;

    /**
     * Held from subscribe until unsubscribe; null when no lock is held, which lets releaseWakeLock
     * be called any number of times.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Client from the latest subscribe; it receives replayed history entries and the numeric
     * connection codes sent from this class.
     */
    private ServerPushClientInterface pushClientInterfaceUsed;

    /**
     * Passed to the configuration as the non-subscribe request timeout, which covers calls such as
     * time, history and delete, not the subscribe itself.
     */
    private static final int NON_SUSCRIBE_REQUEST_TIMEOUT = 10; // Call conn waits x sec for response

    /**
     * At most one reconnect is pending at a time; null means none is scheduled.
     */
    private Timer timer;

    /**
     * Creates no PubNub instance; reconnect and the timer task do nothing useful until subscribe
     * has run.
     */
    public PubNubThread() {
        TAG = PubNubThread.class.getSimpleName();

        lockPubNub = new Object();

        channelName = "";
    }

    /**
     * Initialize an instance of the Pubnub service with the user credentials properties.<p>
     * It's the pubnub services who performs the user authentication.
     *
     * @param pubNubCredentials pubnub configuration properties
     */
    private void initPubNub(PubNubCredentials pubNubCredentials) {
        // A new configuration is built on every call; publish and secret key may be null, since
        // the credentials leave them unset when their part of the connection details is empty or
        // absent.
        PNConfiguration pnConfiguration = new PNConfiguration();
        pnConfiguration.setPublishKey(pubNubCredentials.getPublishKey());
        pnConfiguration.setSubscribeKey(pubNubCredentials.getSubscribeKey());
        pnConfiguration.setSecretKey(pubNubCredentials.getSecretKey());
        pnConfiguration.setAuthKey(pubNubCredentials.getSecurityToken()); // the authentication key for the grant request
        pnConfiguration.setSecure(true);
        pnConfiguration.setNonSubscribeRequestTimeout(NON_SUSCRIBE_REQUEST_TIMEOUT);
        pnConfiguration.setUuid(Utility.getOrCreateUuid());
        // The SDK's own linear retry runs in addition to the timer-based reconnect scheduled
        // further down.
        pnConfiguration.setReconnectionPolicy(PNReconnectionPolicy.LINEAR);

        // The old listener is removed before destroy so the discarded instance can deliver no more
        // events to it.
        if (this.pubnub != null) {
            if (pubnubSubscribeListener != null) {
                this.pubnub.removeListener(pubnubSubscribeListener);
            }
            this.pubnub.destroy();
        }
        this.pubnub = new PubNub(pnConfiguration);
        // The time call only logs its result; subscribe goes on whether or not it succeeds.
        this.pubnub.time().async(new PNCallback<PNTimeResult>() {
            @Override
            public void onResponse(PNTimeResult result, PNStatus status) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER,
                        "Verify client connectivity with origin = " + result + ", " + status);
            }
        });

        String msg = "PubNub instantiation: " + pubNubCredentials.getSubscribeKey();
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, msg);
    }

    /**
     * Connects to pubnub channel with the specified channel name.<p>
     * The channel of pubnub is the cornerstone of receiving messages.
     *
     * @param userChannel the pubnub channel
     */
    private void initChannel(final String userChannel) {
        // A non-null listener belongs to an earlier set-up. It is stopped and replaced so the new
        // instance gets its own listener and subscription.
        if (pubnubSubscribeListener != null) {
            pubnubSubscribeListener.stop();
        }

        // Passing this as the callback action routes the listener's reconnection and stop events
        // back to the methods at the end of this class.
        pubnubSubscribeListener = new PubnubSubscribeListener(pushClientInterfaceUsed, this);
        pubnub.addListener(pubnubSubscribeListener);

        // Only persistent clients replay stored history; the history request is asynchronous, so
        // the subscribe below is issued without waiting for it.
        if (pushClientInterfaceUsed.isPersistent()) {
            // Asks for at most 100 stored entries per call; entries beyond that are neither
            // replayed nor deleted here.
            pubnub.history()
                    .channel(userChannel)
                    .reverse(true)
                    .count(100)
                    .async(new PNCallback<PNHistoryResult>() {
                        @Override
                        public void onResponse(PNHistoryResult result, PNStatus status) {
                            if (!status.isError()) {
                                List<PNHistoryItemResult> historyItems = result.getMessages();
                                if (!historyItems.isEmpty()) {
                                    // The returned list is reversed before delivery, so the client
                                    // gets the entries in the opposite order to the one the
                                    // library returned.
                                    Collections.reverse(historyItems);
                                    for (PNHistoryItemResult item : historyItems) {
                                        // Every replayed entry is passed with 0 as the second
                                        // argument.
                                        pushClientInterfaceUsed.onMessageReceived(item.getEntry().getAsString(), 0);
                                    }

                                    LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, String.format("Deleting persistent messages - timeTokens: %d - %d", result.getStartTimetoken(), result.getEndTimetoken()));
                                    List<String> channelList = new ArrayList<>();
                                    channelList.add(userChannel);
                                    // Deletion is attempted only after a non-empty replay; the
                                    // range runs from 1 up to the last returned end token plus
                                    // one, e.g. an end token of 17000 gives an end of 17001.
                                    pubnub.deleteMessages().channels(channelList).start(1L).end(result.getEndTimetoken() + 1L).async(new PNCallback<PNDeleteMessagesResult>() {
                                        @Override
                                        public void onResponse(PNDeleteMessagesResult result, PNStatus status) {
                                            if (status.isError()) {
                                                LogUtility.log(TAG, LogLevel.LOGLEVEL_CRITICAL, LogType.SERVER, String.format("Failed to delete persistent message - reason: %s", getPushError(status)));
                                            }
                                        }
                                    });
                                }
                            } else {
                                LogUtility.log(TAG, LogLevel.LOGLEVEL_CRITICAL, LogType.SERVER, String.format("Failed to retrieve persistent messages - reason: %s", status.getErrorData().getInformation()));
                            }
                        }
                    });
        }


        // Subscribes from the saved LastTimeToken preference when it is not "0"; a missing value
        // falls back to "0", and a non-numeric value throws NumberFormatException into subscribe's
        // outer catch, so connected and channelName are not set.
        SubscribeBuilder subscribeBuilder = pubnub.subscribe();
        subscribeBuilder.channels(Collections.singletonList(userChannel));
        SharedPreferencesWrapper prefsWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        long timetoken = Long.parseLong(prefsWrapper.getValue("LastTimeToken", "0"), 10);
        if (timetoken != 0) {
            subscribeBuilder.withTimetoken(timetoken);
        }
        subscribeBuilder.execute();
    }

    /**
     * Returns an empty string when there is no error data; otherwise joins each non-null or
     * non-zero field, each with a leading comma, e.g. info "timeout" with status code 0 gives
     * ",info: timeout".
     */
    private String getPushError(PNStatus status) {
        PNErrorData errorData = status.getErrorData();
        String info = "";
        if (errorData != null) {
            StringBuilder sb = new StringBuilder();

            if (errorData.getInformation() != null) {
                sb.append(String.format(",info: %s", errorData.getInformation()));
            }
            if (errorData.getThrowable() != null) {
                if (errorData.getThrowable() instanceof PubNubException) {
                    PubNubException ex = (PubNubException) errorData.getThrowable();
                    if (ex.getErrormsg() != null) {
                        sb.append(String.format(",msg: %s", ex.getErrormsg()));
                    }
                    if (ex.getResponse() != null) {
                        sb.append(String.format(",response: %s", ex.getResponse()));
                    }
                    if (ex.getStatusCode() != 0) {
                        sb.append(String.format(",statusCode: %d", ex.getStatusCode()));
                    }
                    if (ex.getPubnubError() != null) {
                        PubNubError pe = ex.getPubnubError();
                        if (pe.getErrorCode() != 0) {
                            sb.append(String.format(",errorCode: %d", pe.getErrorCode()));
                        }
                        if (pe.getErrorCodeExtended() != 0) {
                            sb.append(String.format(",errorCodeExt: %d", pe.getErrorCodeExtended()));
                        }
                        if (pe.getErrorString() != null) {
                            sb.append(String.format(",errorString: %s", pe.getErrorString()));
                        }
                        if (pe.getMessage() != null) {
                            sb.append(String.format(",message: %s", pe.getMessage()));
                        }
                    }
                } else {
                    // A throwable that is not a PubNubException is reported only by its toString,
                    // without the leading comma.
                    sb.append(String.format("error: %s", errorData.getThrowable().toString()));
                }
            }
            info = sb.toString();
        }

        return info;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Subscribes to pubnub and sets up a pubnubSubscribeListener to wait for incoming
     * messages.
     *
     * @param pubNubCredentials the credentials used to connect to pubnub channel
     * @param pushClient        the notify handler used to handle received push messages
     * @return an error code indicating whether the subscription was successful
     */
    public int subscribe(PubNubCredentials pubNubCredentials, ServerPushClientInterface pushClient) {
        // The "[" check keeps repeated subscribes from stacking the prefix.
        if (!TAG.contains("[")) {
            String persistentTag = pushClient.isPersistent() ? "Persistent" : "Default";
            TAG = String.format("[%s] %s", persistentTag, TAG);
        }

        Log.d(TAG, "subscribe");
        synchronized (lockPubNub) {
            this.pushClientInterfaceUsed = pushClient;
            // Release before acquire so a repeated subscribe leaves one wake lock held, not two.
            releaseWakeLock();
            setupWakeLock();

            // Any exception from setting up is logged and swallowed, so the method returns 0
            // whether or not instantiation worked.
            try {
                //Init the pubnub object
                initPubNub(pubNubCredentials);
                //Init the pubnub channel
                initChannel(pubNubCredentials.getChannelName());
                channelName = pubNubCredentials.getChannelName();
                connected = true;
                // Logs heartbeat, timeouts and retry limit from the live configuration, including
                // library defaults not set in initPubNub.
                PNConfiguration configuration = pubnub.getConfiguration();
                String msg = " - HBI: " + configuration.getHeartbeatInterval() + "s, " +
                        "NST: " + configuration.getNonSubscribeRequestTimeout() + "s, " +
                        "SST: " + configuration.getSubscribeTimeout() + "s, " +
                        "MR: " + configuration.getMaximumReconnectionRetries();

                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, msg);

                try {
                    if (pushClientInterfaceUsed != null) {
                        // Sends code 5 to the client; a failure inside the client's handler is
                        // logged separately from a failure to set up.
                        pushClientInterfaceUsed.onConnectionInfoReceived(5);
                    }
                } catch (Exception ex) {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "PubNub.subscribe gives exception " + ex.toString());
                }
            } catch (Exception ex) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "instantiation of PubNub apparently failed");
                Log.e(TAG, "Exception in subscribe: " + ex.getMessage(), ex);
            }
            return 0;
        }
    }

    /**
     * Unsubscribes from pubnub.
     *
     * @return an error code indicating whether the unsubscribed was successful
     */
    public int unsubscribe() {
        Log.d(TAG, "unsubscribe");
        synchronized (lockPubNub) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "unsubscribe on channels: " + (pubnub == null ? "null" : pubnub.getSubscribedChannels()));
            if (pubnub != null) {
                // The listener is detached and stopped before unsubscribeAll, so the old listener
                // receives no events from the teardown, and a later subscribe starts with no
                // listener.
                if (pubnubSubscribeListener != null) {
                    pubnub.removeListener(pubnubSubscribeListener);
                    pubnubSubscribeListener.stop();
                    // allow a later subscribe to attach a listener to the new PubNub instance
                    pubnubSubscribeListener = null;
                }

                pubnub.unsubscribeAll();
                connected = false;

                // Sends code 3 to the client, and only when an instance existed to unsubscribe
                // from.
                if (pushClientInterfaceUsed != null) {
                    pushClientInterfaceUsed.onConnectionInfoReceived(3);
                }

                channelName = "";
            }

            // After this the field is null, so a pending timer task or a reconnect call sees no
            // instance and does nothing to the network.
            if (pubnub != null) {
                pubnub.destroy();
                pubnub = null;

            }

            try {
                // Cancelling here drops any reconnect scheduled by
                // initiateReconnectionStatusEvent.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            } catch (Exception ex) {
                Log.e(TAG, "Exception while cancelling timer", ex);
            }

            // Runs even when pubnub was already null, so a second unsubscribe only logs and
            // releases nothing.
            releaseWakeLock();
        }

        return 0;
    }

    /**
     * Notifies the push client that pubnub is reconnecting.
     */
    public void reconnect() {
        Log.d(TAG, "reconnect");

        // Does not reconnect the network itself; it only sends code 4 when both an instance and a
        // client exist. The actual PubNub reconnect happens in the timer task.
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "reconnect on channels: " + (pubnub == null ? "null" : pubnub.getSubscribedChannels()));
        if (pubnub != null && pushClientInterfaceUsed != null) {
            pushClientInterfaceUsed.onConnectionInfoReceived(4);
        }
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Acquire a partial <code>WakeLock</code> which keeps the CPU running.
     */
    private void setupWakeLock() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Setting up Partial Wake Lock");
        try {
            // Failures here are logged and leave wakeLock null; subscribe carries on without it.
            PowerManager powerManager = (PowerManager) FlexApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
            this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WakelockUtility.getWakelockTag(TAG));
            if (this.wakeLock != null) {
                // Acquired with no timeout, so it stays held until releaseWakeLock runs.
                this.wakeLock.acquire();
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Partial Wake Lock: " + this.wakeLock.isHeld());
            }
        } catch (Exception e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Exception while setting up Partial Wake Lock: " + e.getMessage());
        }
    }

    /**
     * Release the partial <code>WakeLock</code> so the CPU may sleep again.
     */
    private void releaseWakeLock() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Releasing Partial Wake Lock");
        try {
            if (this.wakeLock != null) {
                this.wakeLock.release();
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Partial Wake Lock: " + this.wakeLock.isHeld());
                // Cleared so a later release does not release the same lock twice.
                this.wakeLock = null;
            }
        } catch (Exception e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Exception while releasing Partial Wake Lock: " + e.getMessage());
        }
    }

    /**
     * Initiate PubNub re-connection timer event and schedule PubNub re-connect with 'x' seconds delay.
     */
    @Override
    public void initiateReconnectionStatusEvent(int consecutiveNotConnectedEventsCount) {
        // Make sure that only one timer event is running
        if (timer != null) {
            // While a timer is pending, later events are ignored, so the delay comes from the
            // count passed with the first event.
            Log.d(TAG, "initiateReconnectionStatusEvent() ==> Reconnect timer already schedule, skipping re-connect status event");
            return;
        }

        // Initiate PubNub reconnection timer
        timer = new Timer();

        // The delay grows with the count of consecutive not-connected events; it is in
        // milliseconds and logged as whole seconds, e.g. 2500 ms logs as 2.
        long delay = ExponentialDelayUtility.calculateExponentialDelayInMilliSeconds(consecutiveNotConnectedEventsCount);

        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "initiateReconnectionStatusEvent() PubNub re-connect delay in seconds ==> " + (delay / 1000));

        // Runs once, after the delay, on the timer's own background thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Timer event is over, make sure that next event can be scheduled
                Timer currentTimer = timer;
                // Cancelling ends the timer's thread, and clearing the field lets the next
                // not-connected event schedule a new reconnect.
                if (currentTimer != null) {
                    currentTimer.cancel();
                }
                timer = null;

                // The field is read once, so the null check and the reconnect call use the same
                // instance even if unsubscribe clears the field meanwhile.
                PubNub currentPubnub = pubnub;
                if (currentPubnub == null) {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "initiateReconnectionStatusEvent() inside timer scheduler PubNub object is null, so stopping pubnub connection process");
                } else {
                    currentPubnub.reconnect();
                }
            }
        }, delay);

    }

    /**
     * If PubNub connection get returned in connected state(or an ACK is received from PubNub),
     * then cancel timer event request or stop re-initiating the PubNub re-connection timer event.
     */
    @Override
    public void stopReconnectionStatusEvent() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "stopReconnectionStatusEvent()");
        // Stops a pending reconnect; safe to call when none is scheduled.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops the push by unsubscribing from PubNub.
     */
    @Override
    public void stopPushStatusEvent() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "stopPushStatusEvent()");
        // Goes through unsubscribe, so it takes the lock and does the full teardown, including the
        // code 3 report.
        unsubscribe();
    }
}
