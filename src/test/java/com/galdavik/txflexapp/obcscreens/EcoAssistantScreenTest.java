/*
 * Checks the eco-driving screen against OBC data: each message built here goes through
 * ObcLink.receive into storage, and EcoAssistantActivity reads it on setup and on later updates.
 * Setup clears the preferences instance and database and logs a driver in through the LoginDriver
 * and LoginDriverName preferences. The last two tests change those values to show that day values
 * and the screen depend on a logged-in driver. Rows are found by their id tag inside
 * dayListContainer.
 */
package com.galdavik.txflexapp.obcscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.events.SharedPreferencesWrapper;
import app.controller.EcoDataService;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.EcoAssistantActivity;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantDayValue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The eco-driving assistant shows the day, threshold and week values the OBC sends. */
@RunWith(RobolectricTestRunner.class)
public class EcoAssistantScreenTest
{
    /**
     * Warning and alert levels for the four ids, e.g. S warns at 3 and alerts at 6.
     */
    private static final String THRESHOLDS = "<EcoAssistantDayThreshold>"
            + threshold("S", "3", "6") + threshold("R", "2", "4") + threshold("A", "1", "2") + threshold("I", "1", "3")
            + "</EcoAssistantDayThreshold>";

    private static String threshold(String id, String warning, String alert)
    {
        return "<EcoAssistantThresholdValue><ID>" + id + "</ID><WarningLevel>" + warning + "</WarningLevel><AlertLevel>"
                + alert + "</AlertLevel></EcoAssistantThresholdValue>";
    }

    private static String dayValue(String id, int value, int state)
    {
        return "<EcoAssistantValue><ID>" + id + "</ID><Value>" + value + "</Value><State>" + state + "</State></EcoAssistantValue>";
    }

    private static String week()
    {
        // Seven days whose value equals the day number, 1 to 7, each with mileage 100 and bar
        // height 20, followed by the week summaries S=9 and R=4.
        StringBuilder xml = new StringBuilder("<EcoAssistantWeek_V2><Clean>true</Clean>");
        for (int day = 1; day <= 7; day++) {
            xml.append("<EcoAssistantValue><Day>").append(day).append("</Day><Value>").append(day)
                    .append("</Value><Mileage>100</Mileage><BarHeight>20</BarHeight></EcoAssistantValue>");
        }
        return xml.append("<EcoAssistantSummary><ID>S</ID><Value>9</Value></EcoAssistantSummary>")
                .append("<EcoAssistantSummary><ID>R</ID><Value>4</Value></EcoAssistantSummary></EcoAssistantWeek_V2>").toString();
    }

    @Before
    public void driverLoggedIn()
    {
        // Drops the wrapper instance from an earlier test and starts from an empty database before
        // the driver is logged in.
        SharedPreferencesWrapper.instance = null;
        ObcLink.freshDatabase();
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putLong("LoginDriver", 42L);
        prefs.putString("LoginDriverName", "Jan");
    }

    @After
    public void dropQueuedUiEvents()
    {
        // The queue is reached through getInstance, so events left here would remain for the next
        // test.
        UiEventQueue.getInstance().clear();
    }

    private static View dayRow(EcoAssistantActivity screen, String id)
    {
        // Each day row carries its id as view tag; the lookup gives null until a day message has
        // created rows.
        return screen.dayListContainer.findViewWithTag(id);
    }

    private static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Day values arriving while the screen is open fill its rows, beside the thresholds and the week stored before. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theDayValuesTheObcSendsAppearOnTheOpenScreen() throws Exception
    {
        // Thresholds and week are stored before the screen opens, while the day values come after.
        ObcLink.receive(THRESHOLDS + week());
        EcoAssistantActivity screen = Robolectric.buildActivity(EcoAssistantActivity.class).setup().get();
        assertNull("no day values yet", dayRow(screen, "S"));

        ObcLink.receive("<EcoAssistantDay_V2><Clean>true</Clean>" + dayValue("S", 4, 2) + dayValue("R", 1, 0)
                + dayValue("A", 0, 0) + dayValue("I", 2, 1) + "</EcoAssistantDay_V2>");

        View drive = dayRow(screen, "S");
        assertNotNull("no row for driving", drive);
        // Row S shows its value 4 beside its warning level 3 and alert level 6 from THRESHOLDS.
        assertEquals("4", text(drive, R.id.state_value));
        assertEquals("3", text(drive, R.id.event_number_value));
        assertEquals("6", text(drive, R.id.event_number));
        assertEquals(View.VISIBLE, drive.findViewById(R.id.item_day_warning).getVisibility());
        assertFalse("levels shown twice: the day rows and the portrait mirror block", screen.secondaryContainer.isShown());
        // Day total 4 + 1 + 0 + 2 = 7 from the four day values.
        assertEquals("7", screen.summaryTotalView.getText().toString());
        // Week total 9 + 4 = 13 from the two summaries, not from the seven daily values.
        assertEquals("13", screen.weekTotalView.getText().toString());
        View total = screen.summaryTotalView;
        // Climbs from the total view to its ancestor that is a direct child of dayListContainer,
        // so its index there can be checked.
        while (total.getParent() != screen.dayListContainer) {
            total = (View) total.getParent();
        }
        assertEquals("the total row below the day rows", screen.dayListContainer.getChildCount() - 1, screen.dayListContainer.indexOfChild(total));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ecoassistent_main_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_ecoassistant).getVisibility());
        // Runs pending layout so row positions and heights are real before they are read.
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        for (String id : new String[] {"S", "R", "A", "I"}) {
            dayRow(screen, id).getLocationInWindow(at);
            // A row fits when its top in the window plus its height is no more than the decor view
            // height.
            assertTrue(id + " on a phone's first screen", at[1] + dayRow(screen, id).getHeight() <= screen.getWindow().getDecorView().getHeight());
        }
    }

    /** The stored day values, as the screen reads them, by id. */
    private static String storedDay()
    {
        StringBuilder values = new StringBuilder();
        // Reads stored values through the same service the screen uses; a null list, null entries
        // and zero values all add nothing, so nothing stored gives "".
        List<EcoAssistantDayValue> day = new EcoDataService().getCompleted();
        if (day != null) {
            for (EcoAssistantDayValue value : day) {
                if (value != null && value.getValue() != 0) {
                    values.append(value.getId()).append('=').append(value.getValue()).append(' ');
                }
            }
        }
        return values.toString().trim();
    }

    /** The first-version day message counts only with a driver logged in; ids other than S, R, A, I are dropped. */
    @Test
    public void dayValuesNeedADriverAndAKnownId() throws Exception
    {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication());
        // Driver id 0 with an empty name counts as no driver here.
        prefs.putLong("LoginDriver", 0L);
        prefs.putString("LoginDriverName", "");
        // The first-version EcoAssistantDay message, unlike the EcoAssistantDay_V2 used elsewhere.
        ObcLink.receive("<EcoAssistantDay>" + dayValue("S", 5, 1) + "</EcoAssistantDay>");
        assertEquals("", storedDay());

        prefs.putLong("LoginDriver", 42L);
        prefs.putString("LoginDriverName", "Jan");
        // X is not one of the four known ids, so only S=5 is left.
        ObcLink.receive("<EcoAssistantDay>" + dayValue("S", 5, 1) + dayValue("X", 9, 1) + "</EcoAssistantDay>");
        assertEquals("S=5", storedDay());
    }

    /** Once the driver has logged out the screen shows no eco data, even with data stored. */
    @Test
    public void withoutADriverTheScreenIsEmpty() throws Exception
    {
        ObcLink.receive(THRESHOLDS + week() + "<EcoAssistantDay_V2>" + dayValue("S", 4, 2) + "</EcoAssistantDay_V2>");
        // Only the driver id is cleared; the name from setup and the stored data stay.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putLong("LoginDriver", 0L);

        EcoAssistantActivity screen = Robolectric.buildActivity(EcoAssistantActivity.class).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_ecoassistant).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ecoassistent_main_layout).getVisibility());
    }
}
