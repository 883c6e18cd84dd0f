package app.push.pubnub;

import bluetooth.control.PushClient;

import com.galdavik.txflexapp.core.communication.push.PushCredential;

import android.content.Context;

/**
 * Push backend contract: setup binds a credential to the client receiving messages, and stop ends
 * listening. Both return an int result.
 */
public interface PushService {
    /** Sets up the push service
     *
     * @param credential    The credential to use
     * @param client        The client that will receive the messages
     * @param context       Application context
     */
    public int setup(PushCredential credential, PushClient client, Context context);

    /** Stop listening to push messages
     */
    public int stop();

    public void release();
}
