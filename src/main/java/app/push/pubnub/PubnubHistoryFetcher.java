/*
 * Pages through one channel's stored message history with PubNub's fetchMessages API, at most 25
 * messages per request, and checks the subscription with whereNow on each request. Each async
 * fetch response goes to onFetchResponse. It hands the batch to the caller's
 * FetchMessagesCallback, moves the start timetoken to the highest timetoken seen, and calls
 * fetchHistory again. The loop ends with onFinished once a request errors or returns no channels.
 * A whereNow response that does not list the channel makes the PushCommunicationControl singleton
 * resubscribe.
 */
package app.push.pubnub;

import com.pubnub.api.PubNub;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNFetchMessageItem;
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult;
import com.pubnub.api.models.consumer.presence.PNWhereNowResult;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Arrays;
import java.util.List;

public class PubnubHistoryFetcher {
    public String name;
    /**
     * Client used for both the history fetch and the whereNow check issued by fetchHistory.
     */
    public PubNub pubnub;

    public PubnubHistoryFetcher(final PubNub pubnub, String logFileName){
        this.pubnub = pubnub;
        name = logFileName;
    }

    /**
     * Static, so it can be run from the async whereNow callback with no instance state. A null
     * result is only logged, with the status text appended when present. Otherwise the subscribed
     * list decides the outcome. For example, with subscriptions ["a", "b"] and channelName "c",
     * reSubscribe is called; with "a" nothing is done.
     */
    public static void handleWhereNowResponse(String channelName, PNWhereNowResult wnr, PNStatus s) {
        if(null == wnr) {
            String error = " whereNow API. Null PNWhereNowResult received. ";
            if(null != s)
                error += s.toString();
            LogUtility.log("PubnubRecursiveHistory", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, error);
            return;
        }
        Log.e("PubnubRecursiveHistory", "whereNow onResponse: " + s.toString());

        List<String> channelNameList = wnr.getChannels();
        LogUtility.log("PubnubRecursiveHistory", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " whereNow API.Subscribed ChannelName: " + channelNameList.toString());

        // An empty list also fails contains, so both conditions lead to the same resubscribe.
        if (channelNameList.isEmpty() || !channelNameList.contains(channelName)) {
            LogUtility.log("PubnubRecursiveHistory", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " whereNow API. ReSubscription is called.");
            PushCommunicationControl.getInstance().reSubscribe();
        } else {
            LogUtility.log("PubnubRecursiveHistory", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " whereNow API.No need of ReSubscription.");
        }
    }

    /**
     * A null startTime is read as 0, so the first request uses end = 1.
     */
    public void fetchHistory(final String channelName, Long startTime, final FetchMessagesCallback fetchMessagesCallback){
        if (startTime == null)
            startTime = 0L;

        LogUtility.log("PubnubRecursiveHistory", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "PubNub fetchMessage() API called. For Channel: " + channelName + ", startTime: " + startTime);

        // The lambda below needs an effectively final copy, because startTime was reassigned
        // above.
        final Long finalStartTime = startTime;
        pubnub.fetchMessages()
                .channels(Arrays.asList(channelName))
                .maximumPerChannel(25)
                .end(startTime + 1) // Works in an inclusive fashion; just add 1 to prevent fetching the last
                //message multiple times.
                .includeMeta(true)
                .includeMessageType(true)
                .includeUUID(true)
                .async((PNFetchMessagesResult result, PNStatus status) -> {
                    // Runs on the PubNub callback thread once the request completes, carrying the
                    // start timetoken this request was built from.
                    onFetchResponse(channelName, fetchMessagesCallback, finalStartTime, result, status);
                });

        if(null == pubnub)
            return;
        // Check WhereNow API.
        LogUtility.log("PubnubRecursiveHistory", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " whereNow API called.For Channel: " + channelName);
        // Sent on every call, including each recursive page. It does not wait for or depend on the
        // fetch outcome.
        pubnub.whereNow()
                .async((PNWhereNowResult result, PNStatus status) -> {
                    handleWhereNowResponse(channelName, result, status);
                });
    }

    /**
     * Ends the paging loop when the status is an error or the result has no channels. Any other
     * response delivers the batch and requests the next page.
     */
    public void onFetchResponse(String channelName, FetchMessagesCallback fetchMessagesCallback, Long startTime, PNFetchMessagesResult result, PNStatus status) {
        if (status.isError() || result.getChannels().size() == 0) {
            fetchMessagesCallback.onFinished();
            return;
        }

        // The callback gets the whole result before the next page is requested.
        fetchMessagesCallback.onMessagesFetched(result);

        // Update startTime to the latest timestamp received from the server.
        for (List<PNFetchMessageItem> lst : result.getChannels().values()) {
            for (PNFetchMessageItem msg : lst) {
                // Keeps the maximum timetoken across all channels. For example, with startTime 100
                // and items 150, 180 and 120, startTime becomes 180 and the next request uses end
                // = 181.
                if (msg.getTimetoken() > startTime) {
                    startTime = msg.getTimetoken();
                }
            }
        }
        // Starts a new async request and returns. The recursion goes through PubNub callbacks, so
        // the call stack does not grow per page.
        fetchHistory(channelName, startTime, fetchMessagesCallback);
    }
}
