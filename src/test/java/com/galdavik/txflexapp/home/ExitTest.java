/*
 * Robolectric tests of the home screen's Exit tile. tapExit stores a FunctionalConfig whose
 * general setting is the case under test, sets up HomeActivity, drains earlier service starts and
 * clicks the Exit tile. stopRequest then looks for the stop intent to MainService. With no
 * on-board computer connected, exit finishes the screen and stops the service at once. While
 * connected, the Popup carrying task_id 789 must be confirmed first: general "2" then stops at
 * once, "1" stops two minutes later unless a home screen is set up again in between. The
 * ObcCommunicationControl singleton is reset before and after each test so connection state does
 * not carry over.
 */
package com.galdavik.txflexapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import bluetooth.control.ObcCommunicationControl;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Exit: the Exit tile stops the main service (and with it the on-board computer and server links). */
@RunWith(RobolectricTestRunner.class)
public class ExitTest
{
    /**
     * The action stopRequest looks for among all service starts; other starts are skipped.
     */
    private static final String STOP = "com.galdavik.txflexapp.mainservice.action.stopforeground";

    @Before
    public void freshProcess()
    {
        SharedPreferencesWrapper.instance = null;
        // A new process: the on-board computer link registers its Bluetooth receiver with this test's application.
        ObcCommunicationControl.getInstance().bReceiverRegistered = false;
        ObcCommunicationControl.getInstance().initialized = false;
    }

    @After
    public void disconnected()
    {
        // Back to disconnected, because the first test relies on no on-board computer being
        // connected.
        ObcCommunicationControl.getInstance().setConnectionState(ConnectionState.NONE);
        ObcCommunicationControl.getInstance().setDeviceName("");
        UiEventQueue.getInstance().clear();
    }

    /** Starts the top-level home screen with this general configuration and taps Exit. */
    private static HomeActivity tapExit(String general)
    {
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("FunctionalConfig",
                "{\"globalSettings\":{\"general\":\"" + general + "\",\"atHome\":\"2;0\"}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Called only for its side effect: it consumes the service starts made during setup, so
        // later stopRequest calls see only starts caused by the tap.
        stopRequest();
        GridView grid = home.gridView;
        // The tile is located by its tag, so the test does not depend on its position in the grid.
        int tile = home.menuAdapter.tags.indexOf("homescreen_exit");
        // A real item view from the adapter is passed, so the click listener gets the same
        // arguments as a finger tap.
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The next request to the main service to stop, or null. */
    private static Intent stopRequest()
    {
        Intent next;
        // Each call consumes started services in order until it reaches a stop request, so a
        // second call only sees starts made after the first; when the queue runs dry it returns
        // null.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (STOP.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** The driver confirms the exit popup. */
    private static void confirm(HomeActivity home)
    {
        Intent popup;
        // Consumes started activities until it reaches the Popup with task_id 789; anything
        // started before it is skipped.
        while (!Popup.class.getName().equals((popup = shadowOf(home).getNextStartedActivity()).getComponent().getClassName())
                || popup.getIntExtra("task_id", 0) != 789) { }
        // Hands RESULT_OK back to the home screen as that popup's result, as if the driver pressed
        // OK.
        shadowOf(home).receiveResult(popup, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withoutAnOnBoardComputerExitStopsTheMainServiceAtOnce()
    {
        // A logged-in user is stored first, so the test can check that exit empties CURRENT_USER.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("CURRENT_USER", "{\"custName\":\"Jan\"}");
        HomeActivity home = tapExit("1");

        assertTrue(home.isFinishing());
        assertFalse(HomeActivity.isActive());
        assertEquals("", SharedPreferencesWrapper.getInstance(home).getString("CURRENT_USER", ""));
        Intent stop = stopRequest();
        assertEquals(MainService.class.getName(), stop.getComponent().getClassName());

        // The service is built with the stop intent it was sent; its onStartCommand must stop it
        // and take it out of the foreground.
        MainService service = Robolectric.buildService(MainService.class, stop).create().get();
        service.onStartCommand(stop, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void whileConnectedTheDriverConfirmsAndTheAppStopsNowOrTwoMinutesLater()
    {
        ObcCommunicationControl.getInstance().setConnectionState(ConnectionState.CONNECTED);
        ObcCommunicationControl.getInstance().setDeviceName("1-ABC-123");

        // General setting 2: stop at once.
        HomeActivity home = tapExit("2");
        // While connected, tapping Exit alone sends nothing; only the confirmation does.
        assertNull(stopRequest());
        confirm(home);
        assertTrue(home.isFinishing());
        assertTrue(stopRequest() != null);

        // Otherwise two minutes later, unless a home screen is shown again by then.
        confirm(tapExit("1"));
        // 119 s is just below the two-minute delay, so nothing has stopped yet; two more seconds
        // (121 s) pass it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertNull(stopRequest());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(stopRequest() != null);

        confirm(tapExit("1"));
        // Setting up another home screen before the delay runs out cancels the pending stop, so
        // even after three minutes no stop request appears.
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertNull(stopRequest());
    }
}
