package com.galdavik.txflexapp.background;

import app.events.SharedPreferencesWrapper;
import app.push.pubnub.PushCommunicationControl;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.database.TextMessageDAL;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standins.server.BackOfficeServer;

/**
 * The push link's tests pair the app with the back-office server stand-in. Each test stands in a class of its own,
 * so it is the first in its JVM (one per test class): the app's server link and request queues outlive a test, and
 * a request still in flight when one test stopped its server held back the next test's pairing (seen on CI runs).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PushLinkSetup
{
    protected BackOfficeServer server;

    @Before
    public void pairWithTheServer() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        server = new BackOfficeServer(0, new File("stubs/standins/server/data"));
        server.start();
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("TechnicalConfig", server.technicalConfig());
        ServerCommunicationControl.getInstance().requestCommunicationChange(true);
        ServerCommunicationControl.getInstance().setupCommunication(server.url(), 35);
    }

    @After
    public void stop()
    {
        PushCommunicationControl.getInstance().stopPush();
        ServerCommunicationControl.getInstance().stopCommunication(true, false, false);
        ServerCommunicationControl.getInstance().requestCommunicationChange(false);
        server.stop();
        // the message store outlives the test's app
        TextMessageDAL.getInstance().removeAllMessages();
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
