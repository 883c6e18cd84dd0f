package com.galdavik.txflexapp.obcscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.controller.ColorController;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.RDDActivity;
import com.galdavik.txflexapp.activities.ServiceTimesActivity;
import com.galdavik.txflexapp.constants.ProtocolVersions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tacho card remote download: the driver starts it on the screen, the OBC reports its progress. */
@RunWith(RobolectricTestRunner.class)
public class RddScreenTest
{
    private ObcLink obc;

    @Before
    public void driverLoggedInAndObcConnected() throws Exception
    {
        // Clearing the singleton makes getInstance build a wrapper on this test's application
        // instead of reusing the one an earlier test created.
        SharedPreferencesWrapper.instance = null;
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putLong("LoginDriver", 42L);
        prefs.putString("LoginDriverName", "Jan");
        // 17 is a version the co-driver test shows does get a start, unlike 8; release sets it
        // back to -1.
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(17);
        // The handle is kept so the tests can read what the app sent; connect also switches the
        // shadow Bluetooth adapter on.
        obc = ObcLink.connect();
        // The download state is process-wide (RDDCache): each test starts from the OBC reporting no download.
        ObcLink.receive("<RDD><Type>Driver</Type><SessionProgress>0</SessionProgress><CardDownLoadProgress>0</CardDownLoadProgress>"
                + "<Type>Codriver</Type><SessionProgress>0</SessionProgress><CardDownLoadProgress>0</CardDownLoadProgress></RDD>");
    }

    @After
    public void release()
    {
        // Later tests then start unpaired, with the protocol version unset and no UI events left
        // from this test's screens.
        ObcLink.release();
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(-1);
        UiEventQueue.getInstance().clear();
    }

    /** The driver's start goes to the OBC as StartRDD; the OBC's progress shows on the driver's card. */
    @Test
    public void theDriverStartsTheDownloadAndTheScreenFollowsTheObcProgress() throws Exception
    {
        // setup() runs create, start and resume, so the cards are already filled from the login
        // preferences written in @Before.
        RDDActivity screen = Robolectric.buildActivity(RDDActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.cardOne.root.getVisibility());
        assertEquals("Jan", screen.cardOne.driverName.getText().toString());
        // The cast assumes the card's background is a ColorDrawable; any other background fails
        // the test with a ClassCastException instead of an assertion.
        assertNotEquals("the card's titles stand out from the card", ((ColorDrawable) screen.cardOne.root.getBackground()).getColor(),
                screen.cardOne.titleOne.getCurrentTextColor());

        screen.cardOne.actionButton.performClick();

        // The list holds only messages whose root is StartRDD, and its toString brackets them, so
        // this also proves that exactly one start was sent, for the driver.
        assertEquals("[<StartRDD><Type>Driver</Type></StartRDD>]", obc.sent("StartRDD").toString());
        // Under Robolectric the popup is only recorded as a started activity;
        // getNextStartedActivity takes it from the shadow's queue.
        Intent popup = shadowOf(screen).getNextStartedActivity();
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());

        // SessionProgress 4 with CardDownLoadProgress 42 is expected to read as busy, with the
        // card percentage appended.
        ObcLink.receive("<RDD><Type>Driver</Type><SessionProgress>4</SessionProgress>"
                + "<CardDownLoadProgress>42</CardDownLoadProgress></RDD>");

        assertEquals(screen.getString(R.string.rdd_download_busy) + ", 42%", screen.cardOne.subtitleOne.getText().toString());
        // The button's tag serves as its enabled flag: FALSE while a download runs and TRUE once
        // it is done (see the finished-download test).
        assertEquals("start is off while downloading", Boolean.FALSE, screen.cardOne.actionButton.getTag());
        // No co-driver is logged in here, so the second card must not be visible.
        assertTrue(screen.cardTwo.root.getVisibility() != View.VISIBLE);
    }

    /** The co-driver's card starts the co-driver's download; an OBC below protocol 9 gets no start. */
    @Test
    public void theCoDriversCardStartsTheCoDriversDownloadOnRecentObcsOnly() throws Exception
    {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putLong("LoginCoDriver", 43L);
        prefs.putString("LoginCodriverName", "Piet");
        RDDActivity screen = Robolectric.buildActivity(RDDActivity.class).setup().get();
        assertEquals("Piet", screen.cardTwo.driverName.getText().toString());

        // The sent list is cumulative, so checking that it is empty right after this click proves
        // the click at version 8 sent nothing.
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(8);
        screen.cardTwo.actionButton.performClick();
        assertTrue(obc.sent("StartRDD").isEmpty());

        ProtocolVersions.getInstance().setSkyAppProtocolVersion(17);
        screen.cardTwo.actionButton.performClick();
        assertEquals("[<StartRDD><Type>Codriver</Type></StartRDD>]", obc.sent("StartRDD").toString());
    }

    /** A finished download shows as done with its date; a logged-out driver sees no cards. */
    @Test
    public void aFinishedDownloadShowsItsDateAndLoggingOutHidesTheCards() throws Exception
    {
        RDDActivity screen = Robolectric.buildActivity(RDDActivity.class).setup().get();

        // SessionProgress 9 without a CardDownLoadProgress is expected to show as done at 100%.
        ObcLink.receive("<RDD><Type>Driver</Type><SessionProgress>9</SessionProgress></RDD>");

        assertEquals(screen.getString(R.string.rdd_download_done) + ", 100%", screen.cardOne.subtitleOne.getText().toString());
        // Only checks that valueOne holds something other than the "not available" text, not the
        // exact date.
        assertTrue(!screen.getString(R.string.rdd_not_available).equals(screen.cardOne.valueOne.getText().toString()));
        assertEquals(Boolean.TRUE, screen.cardOne.actionButton.getTag());

        // A LoginDriver of 0 counts as logged out, and onLoginReceived is called directly to rerun
        // the screen's login handling.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putLong("LoginDriver", 0L);
        screen.onLoginReceived();

        assertEquals(View.GONE, screen.cardOne.root.getVisibility());
        assertEquals(screen.getString(R.string.currentRddLoggedOut), screen.statusText.getText().toString());
    }

    /** Under the White theme the titles on the white header bands of the tacho download and the service times read. */
    @Test
    public void underTheWhiteThemeTheBandTitlesRead() throws Exception
    {
        // ColorController is process-wide, so the current colour is saved and put back in the
        // finally block, even when an assertion fails.
        int before = ColorController.getInstance().getColor();
        ColorController.getInstance().setColor(1);
        try {
            RDDActivity rdd = Robolectric.buildActivity(RDDActivity.class).setup().get();
            ServiceTimesActivity times = Robolectric.buildActivity(ServiceTimesActivity.class).setup().get();
            // The header of the tacho screen and the status text of the service times screen are
            // checked the same way.
            for (TextView title : new TextView[] {rdd.findViewById(R.id.header_text), times.statusText}) {
                // Both titles are measured against rdd's theme colour; calculateContrast returns a
                // ratio from 1 (same colour) to 21 (black on white).
                double contrast = ColorUtils.calculateContrast(title.getCurrentTextColor(), rdd.getThemeColor());
                assertTrue(title.getText() + ": contrast " + contrast, contrast >= 3);
            }
        } finally {
            ColorController.getInstance().setColor(before);
        }
    }
}
