package app.push.pubnub;

import com.pubnub.api.models.consumer.history.PNFetchMessagesResult;

/**
 * Callback for messages fetched from PubNub
 */
public abstract class FetchMessagesCallback {

    /**
     * Implemented anonymously by PubNubConnection to consume fetched channel history.
     */
    public abstract void onMessagesFetched(PNFetchMessagesResult result);
    public abstract void onFinished();
}
