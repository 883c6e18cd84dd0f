/*
 * Robolectric tests that reach the debug screen through the home screen's grid and check what it
 * shows, its battery settings button and its log line generator. openFromHome sets up
 * HomeActivity, drops what it started during setup, fakes a tile tap and builds DebugActivity from
 * the intent that tap produced. Each test starts with a cleared preferences wrapper. After each
 * test the sticky drive state and the UI event queue are cleared, so a state posted in one test
 * cannot reach the next test's screen.
 */
package com.galdavik.txflexapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activitymanagement.DriveState;
import com.galdavik.txflexapp.activitymanagement.events.DriveStateEvent;
import com.galdavik.txflexapp.debug.views.DebugActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;

import android.content.Intent;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The debug screen the home debug tile opens: device and drive details, a log line generator, the battery settings. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest
{
    @Before
    public void freshProcess()
    {
        // Cleared before each test so no wrapper from an earlier test is left in the static field.
        SharedPreferencesWrapper.instance = null;
    }

    @After
    public void dropStickyEvents()
    {
        // EventBus hands a sticky event to every subscriber that registers later, so without this
        // the next test's screen would see ROLLING instead of UNKNOWN.
        EventBus.getDefault().removeStickyEvent(DriveStateEvent.class);
        UiEventQueue.getInstance().clear();
    }

    private static DebugActivity openFromHome()
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drains everything the home screen started during setup, so the next
        // getNextStartedActivity returns only what the tile click starts.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        View tile = new View(home);
        // A view with this tag makes onItemClick start DebugActivity, as the assertion below
        // checks.
        tile.setTag(2131165321);
        home.onItemClick(home.gridView, tile, 0, 0);
        Intent debug = shadowOf(home).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), debug.getComponent().getClassName());
        // Robolectric only records the start request, so the debug screen is built here from that
        // same intent.
        return Robolectric.buildActivity(DebugActivity.class, debug).setup().get();
    }

    private static String text(DebugActivity debug)
    {
        return ((TextView) debug.findViewById(R.id.debug_text_view)).getText().toString();
    }

    @Test
    public void theDebugTileShowsTheDeviceAndFollowsTheDriveState()
    {
        DebugActivity debug = openFromHome();

        assertTrue(text(debug), text(debug).contains("Package name: com.galdavik.txflexapp"));
        assertTrue(text(debug), text(debug).contains("Current drive state: UNKNOWN"));

        EventBus.getDefault().postSticky(new DriveStateEvent(DriveState.ROLLING));
        // Idling the main looper runs whatever the post queued there before the text is read
        // again.
        ShadowLooper.idleMainLooper();
        assertTrue(text(debug), text(debug).contains("Current drive state: ROLLING"));

        debug.findViewById(R.id.debug_battery_optimizer_button).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(debug).getNextStartedActivity().getAction());
    }

    @Test
    public void theLogGeneratorRefusesZeroLinesAndRunsForAGivenCount() throws Exception
    {
        DebugActivity debug = openFromHome();
        EditText lines = debug.findViewById(R.id.log_lines_edit_text);
        View generate = debug.findViewById(R.id.log_lines_button);

        // With the line count field still empty, the click is refused with a toast.
        generate.performClick();
        assertEquals("Invalid amount of loglines!", ShadowToast.getTextOfLatestToast());

        lines.setText("3");
        generate.performClick();
        // Generation finishes asynchronously: this polls up to 100 × 50 ms (about 5 s), idling the
        // main looper each round so a toast posted to it is shown, and stops as soon as the finish
        // toast appears.
        for (int i = 0; i < 100 && !"Finished generating 3 log lines.".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Finished generating 3 log lines.", ShadowToast.getTextOfLatestToast());
    }
}
