package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.database.TextMessageDAL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The server link's reconnect, once the network is back, starts the push long poll again. */
public class PushRestartTest extends PushLinkSetup
{
    private long subscribes()
    {
        return server.received.stream().filter(request -> request.path.startsWith("/v2/subscribe/")).count();
    }

    @Test
    public void afterThePushServiceWasDownAndUpAgainAPushedMessageReachesTheApp() throws Exception
    {
        await(() -> subscribes() >= 2);
        ServerCommunicationControl.getInstance().ensureInitialized();
        // counted before the restart: the SDK may poll again as soon as the push service is back
        long before = subscribes();
        server.stop();
        server.start();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // the SDK may see its long poll broken only after a first callback: the network comes back until push polls
        for (int i = 0; i < 20 && subscribes() <= before; i++) {
            shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(connectivity.getActiveNetwork()));
            for (int wait = 0; wait < 50 && subscribes() <= before; wait++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        }
        assertTrue("push does not poll again", subscribes() > before);

        long serverMsgId = server.sendTextMessage("Unload at gate 2");
        await(() -> TextMessageDAL.getInstance().getTextMessage(serverMsgId, 0L) != null);
        assertNotNull("the message pushed afterwards did not arrive", TextMessageDAL.getInstance().getTextMessage(serverMsgId, 0L));
    }
}
