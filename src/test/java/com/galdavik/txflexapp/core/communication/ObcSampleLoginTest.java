/*
 * Pairs the app with an ObcStandIn that forwards to a BackOfficeServer, then drives a real driver
 * login end to end: the home screen at work, the login question path, and the typed name reaching
 * the server. A new server is started before each test and torn down after it, together with the
 * process-wide OBC link and server communication control, so no test inherits another's link. The
 * main test waits on registrations, picks the login intent the home screen started, checks that an
 * empty name is refused, and waits for the answer among the server's messages. The second test
 * checks LoginController on its own with timestamps.
 */
package com.galdavik.txflexapp.core.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.driver.model.DriverAssignment;
import app.driver.model.DriverRole;
import app.entry.TextInputQuestionFragmentBase;
import app.events.SharedPreferencesWrapper;
import app.session.LoginController;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standins.obc.ObcStandIn;
import standins.server.BackOfficeServer;

/**
 * With the shipped sample data, the driver card's login, which the OBC stand-in sends after
 * its instruction set, opens the login path at work; an empty name is refused, and the typed one goes where the
 * OBC's settings send answers (communication allowed: the back-office server stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ObcSampleLoginTest
{
    private BackOfficeServer server;

    @Before
    public void started() throws Exception
    {
        // Port 0 lets the server take any free port; its url() is then given both to the OBC and
        // to the communication control.
        server = new BackOfficeServer(0, new File("stubs/standins/server/data"));
        server.start();
    }

    @After
    public void stopped()
    {
        // The OBC link and ServerCommunicationControl are singletons for the whole process, so
        // both are reset here; otherwise the next test would start already connected to a stopped
        // server.
        PairedObc.release();
        ServerCommunicationControl.getInstance().stopCommunication(true, false, false);
        server.stop();
    }

    @Test
    public void theDriverCardsLoginOpensTheLoginPath() throws Exception
    {
        // The Bluetooth permission and an enabled shadow adapter are set before pairing and before
        // HomeActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PairedObc.pair(new ObcStandIn(0, new File("stubs/standins/obc/data"), server.url()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK")).setup().get();
        // A registration-history entry is the sign that the card's login was handled; await idles
        // the main looper between checks and fails after 10 s.
        PairedObc.await(() -> !home.registrationHistory.getAll().isEmpty());
        Intent login = null;
        // Every started activity is drained, and the last one whose component is the login path is
        // kept; if none was started, login stays null.
        for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
            login = next.getComponent() != null && LoginLogoutQuestionPathActivity.class.getName().equals(next.getComponent().getClassName()) ? next : login;
        }
        // The server link as the main service sets it up once the OBC's settings allow it.
        ServerCommunicationControl.getInstance().setupCommunication(server.url(), 35);

        // The 200 ms idle lets the screen show its first question fragment before it is read.
        LoginLogoutQuestionPathActivity screen = Robolectric.buildActivity(LoginLogoutQuestionPathActivity.class, login).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextInputQuestionFragmentBase name = (TextInputQuestionFragmentBase) screen.getQuestionFragment();
        assertEquals("Your name", name.questionText.getText().toString());
        // The empty answer is clicked first, and the error text must become visible before a valid
        // name is tried.
        name.inputField.setText("");
        name.actionButton.performClick();
        assertEquals(View.VISIBLE, name.errorText.getVisibility());

        name.inputField.setText("Jan");
        name.actionButton.performClick();
        // The name is searched in quotes, as it appears as a value in the server's
        // QuestionPathFeedback messages.
        PairedObc.await(() -> server.messages("QuestionPathFeedback").toString().contains("\"Jan\""));
    }

    @Test
    public void aLoginDelayedPastTheLogoutIsRefused()
    {
        // Every collaborator except the preferences is null, because only setLogoutTimestamp and
        // isLoginAccepted are used here.
        LoginController logins = new LoginController(null, null, null, null, null, null, null, null, SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()));
        // With a logout at 200, a login stamped 150 comes before it and is refused.
        logins.setLogoutTimestamp(DriverRole.DRIVER, 200);
        assertFalse(logins.isLoginAccepted(new DriverAssignment(7, DriverRole.DRIVER, "Jan", 150)));
    }
}
