package com.galdavik.txflexapp.core.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import app.dispatch.DrivingHistory;
import app.entry.QuestionPathNotReadyFragment;
import app.entry.TextInputQuestionFragmentBase;
import app.events.SharedPreferencesWrapper;
import app.pallet.Trip;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standins.obc.ObcStandIn;

/**
 * The OBC stand-in with its shipped sample data (stubs/standins/obc/data), paired through the app's
 * own pass-through link: the data turns the at-work jobs on, and the stand-in answers what the app
 * sends from what it sent (the planning request, an activity's start, a trip's state).
 */
@RunWith(RobolectricTestRunner.class)
public class ObcSampleDataTest
{
    private PairedObc paired;

    @After
    public void unpaired()
    {
        PairedObc.release();
    }

    /** Opens the screen with the intent's extras, as its starter does, and runs what it posted. */
    private static <T extends Activity> T open(Class<T> type, Intent intent)
    {
        T screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return screen;
    }

    /** The driver taps the activity button (Start, or the running activity's play/stop dialog). */
    private static void tapStart(UnplannedActivitiesActivity unplanned)
    {
        unplanned.activityButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Picks the first activity of the list the screen opened; its path waits for the OBC, whose answer to its StartActivity releases it. */
    private QuestionPathActivity pickedActivityIsReleased(UnplannedActivitiesActivity unplanned) throws Exception
    {
        ShadowActivity shadow = shadowOf(unplanned);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("PopupValue", "0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent path = null;
        for (Intent next = shadow.getNextStartedActivity(); next != null; next = shadow.getNextStartedActivity()) {
            path = next.getComponent() != null && QuestionPathActivity.class.getName().equals(next.getComponent().getClassName()) ? next : path;
        }
        QuestionPathActivity screen = open(QuestionPathActivity.class, path);
        List<String> starts = paired.sent("StartActivity");
        long startTime = Long.parseLong(starts.get(starts.size() - 1).replaceFirst(".*<Timestamp>(\\d+)</Timestamp>.*", "$1"));
        PairedObc.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            return screen.actionTimestamp == startTime;
        });
        assertFalse(screen.getSupportFragmentManager().getFragments().get(0) instanceof QuestionPathNotReadyFragment);
        return screen;
    }

    @Test
    public void theSampleDataTurnsTheAtWorkJobsOnAndTheStandInAnswersTheApp() throws Exception
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        paired = PairedObc.pair(new ObcStandIn(0, new File("stubs/standins/obc/data"), "http://127.0.0.1:" + closedPort + "/flex"));

        // The app asks for the planning once the OBC's Connect is in; the stand-in's answer is stored.
        PlanningOverview overview = open(PlanningOverview.class, new Intent().putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK"));
        PairedObc.await(() -> paired.sent("PlanningRequest").size() == 1 && overview.planningRepository.findTrip(8101) != null);

        HomeActivity home = open(HomeActivity.class, new Intent().putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK"));
        for (String tile : Arrays.asList("homescreen_documents", "homescreen_rdd", "homescreen_message", "homescreen_ecoassistance",
                "homescreen_alarm", "homescreen_activities")) {
            assertTrue(tile + " in " + home.menuAdapter.tags, home.menuAdapter.tags.contains(tile));
        }

        // The OBC told the app its activity (standstill) when the link came up, so a tap on Start opens the list;
        // the activity picked waits for the OBC, whose answer to its StartActivity releases it.
        UnplannedActivitiesActivity unplanned = open(UnplannedActivitiesActivity.class, new Intent());
        tapStart(unplanned);
        QuestionPathActivity screen = pickedActivityIsReleased(unplanned);

        // Its path answered, the activity is stopped through the play/stop dialog; the OBC's answer
        // ends it, so the button offers the list again and a second activity starts (the OBC's history counts whole
        // seconds, and the button takes one tap in 500 ms: each step a second later, as a driver's are).
        TextInputQuestionFragmentBase trailer = (TextInputQuestionFragmentBase) screen.getQuestionFragment();
        trailer.inputField.setText("TR-1");
        trailer.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        screen.findViewById(R.id.nextButton).performClick();
        unplanned.applySettings();
        Thread.sleep(1000);
        tapStart(unplanned);
        unplanned.actionDialog.findViewById(R.id.action_stop).performClick();
        PairedObc.await(() -> {
            unplanned.applySettings();
            return !unplanned.isButtonGreyed(false) && DrivingHistory.isMovingState(unplanned.getSelectedActivity().getActionId());
        });
        Thread.sleep(1000);
        tapStart(unplanned);
        pickedActivityIsReleased(unplanned);

        // A trip started while a third-party app is connected is held as temporary until the OBC confirms its state.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isTpiAppCannected", true);
        overview.refreshRows(0, 0, overview.planningRepository.findTrip(8101), false);
        overview.actionDialog.findViewById(R.id.txtButtonStart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PairedObc.await(() -> {
            Trip trip = overview.planningRepository.findTrip(8101);
            return !paired.sent("PlanningState").isEmpty() && trip.getExternalStatus() == PlanningStatus.STARTED;
        });
        assertEquals(1, paired.sent("PlanningState").size());

        // A RegistrationHistory right behind a new instruction set is handled with that set's actions.
        String newSet = paired.obc.read(new File("stubs/standins/obc/data/05-InstructionSet_V2.xml"), "Driver")
                .replace(">4711<", ">4712<").replace("<ActionID>103</ActionID>", "<ActionID>104</ActionID>");
        paired.send(newSet + "<TxFlex><RegistrationHistory><RegistrationRecord><ActionId>104</ActionId><StartTime>800000000</StartTime>"
                + "</RegistrationRecord></RegistrationHistory></TxFlex>");
        assertTrue(SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).getString("START_NEW_DRIVER", "").contains(":104"));
    }
}
