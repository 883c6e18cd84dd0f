/*
 * Robolectric tests that feed ServiceTimes_V2 XML to ServiceTimesActivity through ObcLink.receive.
 * serviceTime builds a single ServiceTime element, and times wraps such elements in a header
 * carrying the user type, the synced flag, the sync timestamp and Clean=true. Some tests open the
 * screen first and check that it updates live. Others receive the times first and then build the
 * screen, so it has to show times that arrived before it opened. Each test starts with a fresh
 * preferences wrapper and database, so times stored by an earlier test cannot show up.
 */
package com.galdavik.txflexapp.obcscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ServiceTimesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The driving and rest times the OBC sends for the logged-in driver show on the service times screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTimesScreenTest
{
    @Before
    public void driverLoggedIn()
    {
        SharedPreferencesWrapper.instance = null;
        // The times are kept in the database, and the helper is process-wide; without a fresh
        // database an earlier test's times would already be there.
        ObcLink.freshDatabase();
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putLong("LoginDriver", 42L);
        prefs.putString("LoginDriverName", "Jan");
    }

    @After
    public void dropQueuedUiEvents()
    {
        UiEventQueue.getInstance().clear();
    }

    /**
     * Both value and boundary are minutes: serviceTime("DrivingTime4h30", 60, 270) is 1:00 done
     * out of 4:30.
     */
    static String serviceTime(String id, int minutes, int boundary)
    {
        return "<ServiceTime><ID>" + id + "</ID><Value>" + minutes + "</Value><Boundary>" + boundary + "</Boundary></ServiceTime>";
    }

    /**
     * Cell ids repeat in every row, so the cell is looked up inside its row and not on the whole
     * screen.
     */
    private static String cell(ServiceTimesActivity screen, int rowId, int cellId)
    {
        return ((TextView) screen.findViewById(rowId).findViewById(cellId)).getText().toString();
    }

    /** The OBC's times for the logged-in driver fill the open screen's rows (done, total, left). */
    @Test
    public void theDriversTimesFromTheObcFillTheOpenScreen() throws Exception
    {
        ServiceTimesActivity screen = Robolectric.buildActivity(ServiceTimesActivity.class).setup().get();
        // Before any times arrive, the no-data view shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.service_times_no_data).getVisibility());

        // The XML is written out here in the same shape that times("Driver", "true", 0, ...)
        // builds.
        ObcLink.receive("<ServiceTimes_V2><UserType>Driver</UserType><Synced>true</Synced><SyncedTimestamp>0</SyncedTimestamp>"
                + "<Clean>true</Clean>" + serviceTime("DrivingTime4h30", 60, 270) + serviceTime("DailyWorkingTime", 300, 600)
                + "</ServiceTimes_V2>");

        assertEquals(View.GONE, screen.findViewById(R.id.service_times_no_data).getVisibility());
        assertEquals(View.VISIBLE, screen.serviceTimesLayout.getVisibility());
        // done 1:00 of 4:30, 3:30 left
        assertEquals("01:00", cell(screen, R.id.service_times_row_7min, R.id.service_times_rijtijd));
        assertEquals("04:30", cell(screen, R.id.service_times_row_7min, R.id.service_times_duur));
        assertEquals("03:30", cell(screen, R.id.service_times_row_7min, R.id.service_times_driventil));
        // The daily working time, 300 minutes, fills the row with the dutyweek_max60h id and shows
        // as 05:00.
        assertEquals("05:00", cell(screen, R.id.service_times_row_dutyweek_max60h, R.id.service_times_rijtijd));
        // The status line combines the name stored in LoginDriverName with the general status
        // text.
        assertEquals("Jan - " + screen.getString(R.string.general_status), screen.statusText.getText().toString());
    }

    /** On a 360x640 dp phone the 4h30 and daily working-time rows show on the first screen, each under its own title. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theTimesShowOnAPhonesFirstScreenUnderTheirTitles() throws Exception
    {
        // The times arrive before the screen exists, so the screen must read the stored ones when
        // it starts.
        ObcLink.receive(times("Driver", "true", 0, serviceTime("DrivingTime4h30", 60, 270) + serviceTime("DailyWorkingTime", 300, 600)));
        ServiceTimesActivity screen = Robolectric.buildActivity(ServiceTimesActivity.class).setup().get();
        // Runs the work still queued on the main looper so that layout is done before the
        // positions are read.
        ShadowLooper.idleMainLooper();

        for (int row : new int[] {R.id.service_times_row_7min, R.id.service_times_row_dutyweek_max60h}) {
            int[] at = new int[2];
            // getLocationInWindow fills at[0] with x and at[1] with y.
            screen.findViewById(row).findViewById(R.id.service_times_driventil).getLocationInWindow(at);
            // A y above 0 and below the decor view's height means the row starts inside the first
            // 360x640 dp screen, without scrolling.
            assertTrue("row below the fold at y=" + at[1], at[1] > 0 && at[1] < screen.getWindow().getDecorView().getHeight());
        }
        // The expected titles are literal English strings, so this depends on the default locale's
        // resources.
        assertEquals("Continuous driving (4h30)", cell(screen, R.id.service_times_row_7min, R.id.service_times_row_title));
        assertEquals("Daily working time", cell(screen, R.id.service_times_row_dutyweek_max60h, R.id.service_times_row_title));
    }

    /**
     * Clean is always true in what this builds, which aFinishedDownload-style tests rely on;
     * aDriversCleanDropsTheCoDriversTimes depends on this.
     */
    static String times(String user, String synced, long syncedSeconds, String body)
    {
        return "<ServiceTimes_V2><UserType>" + user + "</UserType><Synced>" + synced + "</Synced><SyncedTimestamp>"
                + syncedSeconds + "</SyncedTimestamp><Clean>true</Clean>" + body + "</ServiceTimes_V2>";
    }

    /** With a co-driver logged in, the switch shows the co-driver's own times. */
    @Test
    public void theSwitchShowsTheCoDriversTimes() throws Exception
    {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putLong("LoginCoDriver", 43L);
        prefs.putString("LoginCodriverName", "Piet");
        // Two ServiceTimes_V2 elements go in a single receive, so driver and co-driver times
        // arrive in one message.
        ObcLink.receive(times("Driver", "true", 0, serviceTime("DrivingTime4h30", 60, 270) + serviceTime("DailyWorkingTime", 300, 600))
                + times("Codriver", "true", 0, serviceTime("DrivingTime4h30", 10, 270) + serviceTime("DailyWorkingTime", 20, 600)));
        ServiceTimesActivity screen = Robolectric.buildActivity(ServiceTimesActivity.class).setup().get();
        // The driver's times are shown first: 60 minutes reads 01:00.
        assertEquals("01:00", cell(screen, R.id.service_times_row_7min, R.id.service_times_rijtijd));
        assertEquals(View.VISIBLE, screen.switchDriverButton.getVisibility());

        screen.switchDriverButton.performClick();

        // After the switch, the co-driver's 10 minutes reads 00:10.
        assertEquals("00:10", cell(screen, R.id.service_times_row_7min, R.id.service_times_rijtijd));
        assertEquals("Piet - " + screen.getString(R.string.general_status), screen.statusText.getText().toString());
    }

    /** Driving times alone show; a later total with the same time done redraws the row's total. */
    @Test
    public void drivingTimesAloneShowAndFollowTheirTotal() throws Exception
    {
        ServiceTimesActivity screen = Robolectric.buildActivity(ServiceTimesActivity.class).setup().get();
        // Only a driving time is sent, with no DailyWorkingTime, and the layout must still become
        // visible.
        ObcLink.receive(times("Driver", "true", 0, serviceTime("DrivingTime4h30", 60, 270)));
        assertEquals(View.VISIBLE, screen.serviceTimesLayout.getVisibility());

        // The same 60 minutes done, now against a boundary of 540: the total reads 09:00 and the
        // time left reads 540 - 60 = 480 minutes, 08:00.
        ObcLink.receive(times("Driver", "true", 0, serviceTime("DrivingTime4h30", 60, 540)));
        assertEquals("09:00", cell(screen, R.id.service_times_row_7min, R.id.service_times_duur));
        assertEquals("08:00", cell(screen, R.id.service_times_row_7min, R.id.service_times_driventil));
    }

    /** Times the OBC marks as not synced show when they were last synced (seconds since 2000, in the stored zone). */
    @Test
    public void outOfSyncTimesShowTheirSyncTime() throws Exception
    {
        // Fixing the stored zone to UTC makes the shown time independent of the zone of the
        // machine running the test.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("TimeZone", "UTC");
        // 31,536,000 + 28,800 + 300 = 31,565,100 s: whole days plus 8 h 5 min, so in UTC the time
        // of day is 08:05 whatever the date.
        ObcLink.receive(times("Driver", "false", 3600L * 24 * 365 + 8 * 3600 + 5 * 60,
                serviceTime("DrivingTime4h30", 60, 270) + serviceTime("DailyWorkingTime", 300, 600)));

        ServiceTimesActivity screen = Robolectric.buildActivity(ServiceTimesActivity.class).setup().get();

        TextView sync = screen.findViewById(R.id.service_times_sync_horizontal);
        assertEquals(View.VISIBLE, sync.getVisibility());
        assertEquals("08:05", sync.getText().toString());
    }

    /** The driver's clean message drops the co-driver's times too. */
    @Test
    public void aDriversCleanDropsTheCoDriversTimes() throws Exception
    {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putLong("LoginCoDriver", 43L);
        prefs.putString("LoginCodriverName", "Piet");
        // The co-driver's times are stored first; the driver's message that follows carries
        // Clean=true, as every message from times() does.
        ObcLink.receive(times("Codriver", "true", 0, serviceTime("DailyWorkingTime", 20, 600)));
        ObcLink.receive(times("Driver", "true", 0, serviceTime("DailyWorkingTime", 300, 600)));
        ServiceTimesActivity screen = Robolectric.buildActivity(ServiceTimesActivity.class).setup().get();
        // The driver's own times are on screen.
        assertEquals(View.GONE, screen.findViewById(R.id.service_times_no_data).getVisibility());

        screen.switchDriverButton.performClick();

        // After the switch, the co-driver has nothing left to show, so the no-data view is back.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.service_times_no_data).getVisibility());
    }
}
