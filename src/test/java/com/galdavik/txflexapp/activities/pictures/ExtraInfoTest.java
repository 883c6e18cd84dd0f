/*
 * Covers the extra-info screen of a started place from setup to the message sent. Setup loads an
 * instruction set over the link and waits until its extra-info item can be loaded for the planned
 * action at place level. Each test then stores the planning, marks the planned action as running
 * and opens ExtraInfoActivity with the extras a place's tile passes. The driver's edits reach the
 * OBC as an EntryFeedback_V2 message when the home button is pressed.
 */
package com.galdavik.txflexapp.activities.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.codes.CheckType;
import app.database2.InstructionSetDal;
import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Extra info for a place. */
@RunWith(RobolectricTestRunner.class)
public class ExtraInfoTest
{
    /**
     * An instruction set whose menu action (the place's planned action) has a flex question path: its table
     * (STC) opens a question path with an extra-info choice, whose one detail, shown on places, asks for a
     * seal number.
     */
    static String extraInfoInstructionSet(int version)
    {
        // Trace of the path: menu 900 ties PLANNED_ACTION_ID to flex path 900, which refs entry
        // 1001. Its OnSelection ref opens path 910, which refs entry 1002 with choice detail 1,
        // text 2 and ShowOnPlaceLevel true. The choice's ISRef leads to path 920, which refs entry
        // 1003 with Instruction 5. That is the EntryId and Instruction the feedback carries the
        // value under.
        return "<InstructionSet><InstructionSetInfo><Version>" + version + "</Version><Company>Galdavik</Company>"
                + "<Framework>4.20.0.0</Framework></InstructionSetInfo>"
                + "<Languages><Language Code=\"eng\"><Text ID=\"1\">Extra info</Text><Text ID=\"2\">Seal number</Text>"
                + "<Text ID=\"3\">Unload</Text></Language></Languages>"
                + "<Menus><Menu><ID>900</ID><ActionID>" + PlanningFixture.PLANNED_ACTION_ID + "</ActionID><TextID>3</TextID></Menu></Menus>"
                + "<QuestionPaths>"
                + "<FlexQuestionPath ID=\"900\"><Ref><Instruction>20</Instruction><ID>1001</ID></Ref></FlexQuestionPath>"
                + "<QuestionPath ID=\"910\"><Ref><Instruction>7</Instruction><ID>1002</ID></Ref></QuestionPath>"
                + "<QuestionPath ID=\"920\"><Ref><Instruction>5</Instruction><ID>1003</ID></Ref></QuestionPath>"
                + "</QuestionPaths>"
                + "<Entries>"
                + "<Entry ID=\"1001\"><Instruction>20</Instruction><OnSelectionQPRef><Instruction>1</Instruction><ID>910</ID></OnSelectionQPRef></Entry>"
                + "<Entry ID=\"1002\"><Instruction>7</Instruction><TextID>1</TextID><ReportType>5</ReportType>"
                + "<Choice><ChoiceDetailId>1</ChoiceDetailId><TextID>2</TextID><ISRef><Instruction>1</Instruction><ID>920</ID></ISRef>"
                + "<ShowOnPlanning><ShowOnPlaceLevel>true</ShowOnPlaceLevel></ShowOnPlanning></Choice></Entry>"
                + "<Entry ID=\"1003\"><Instruction>5</Instruction><TextID>2</TextID></Entry>"
                + "</Entries></InstructionSet>";
    }

    /**
     * Collects every message the app writes to the link, queried by root element name.
     */
    private ObcOutbox obc;

    @Before
    public void theOnBoardComputersExtraInfo() throws Exception
    {
        FreshProcess.start();
        // The DeviceCredentials setting is stored before the instruction set arrives, because the
        // app reads settings while handling it.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("DeviceCredentials", "00:11:22:33:44:55");
        // The instruction set is parsed off the main thread, so setup polls until the extra-info
        // item for the planned action at place level loads, instead of racing the parser.
        ObcOutbox.receiveInstructionSet(extraInfoInstructionSet(1701),
                () -> InstructionSetDal.getInstance().loadInstructionSetItem(PlanningFixture.PLANNED_ACTION_ID, PlanningLevel.PLACE, CheckType.EXTRA_INFO) != null);
        // Connected after the instruction set is in; the receive above already paired the link if
        // it had to.
        obc = ObcOutbox.connect();
    }

    @After
    public void disconnect()
    {
        // Releases the pairing so the next test pairs anew.
        ObcOutbox.disconnect();
    }

    /** Opens the screen as the place's landing screen opens its Extra info tile, with the place started. */
    private static ActivityController<ExtraInfoActivity> extraInfoOfTheStartedPlace() throws Exception
    {
        // Stores the planning the intent's place id refers to; without it the screen has no place
        // to show.
        PlanningFixture.store();
        // The place's planned action runs, as starting the place stores it
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("ActionId", String.valueOf(PlanningFixture.PLANNED_ACTION_ID));
        // PLANNING_LEVEL takes the enum's numeric value, and FeatureType selects the extra-info
        // check.
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), ExtraInfoActivity.class)
                .putExtra("placeId", PlanningFixture.PLACE_ID).putExtra("PlaceName", PlanningFixture.PLACE_NAME)
                .putExtra("PLANNING_LEVEL", PlanningLevel.PLACE.getValue()).putExtra("FeatureType", CheckType.EXTRA_INFO);
        ActivityController<ExtraInfoActivity> screen = Robolectric.buildActivity(ExtraInfoActivity.class, tile).setup();
        // Lets the entries load and bind before the caller reads the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** The extra info the driver fills in for the started place goes to the OBC as its feedback. */
    @Test
    public void theExtraInfoOfAPlaceIsFilledIn() throws Exception
    {
        ActivityController<ExtraInfoActivity> screen = extraInfoOfTheStartedPlace();
        RecyclerView fields = screen.get().findViewById(R.id.fragment_entries_recyclerview);
        // One row: the single choice detail marked for places.
        assertEquals(1, fields.getAdapter().getItemCount());

        // The driver taps the seal number, types it and goes home, which saves it
        View row = fields.findViewHolderForAdapterPosition(0).itemView;
        // The click opens the row for input; the idle lets the edit field appear before it is
        // filled.
        row.findViewById(R.id.parentRLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText input = row.findViewById(R.id.editText);
        input.setText("SEAL-7781");
        // Pressing home saves the typed value and sends it; the screen then finishes.
        screen.get().findViewById(R.id.frag_btn_land_home).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("home opens", screen.get().isFinishing());
        List<String> feedback = obc.sent("EntryFeedback_V2");
        // Exactly one feedback message, so the save sends once.
        assertEquals(1, feedback.size());
        assertTrue(feedback.get(0), feedback.get(0).contains("<ActionId>12</ActionId>"));
        assertTrue(feedback.get(0), feedback.get(0).contains("<PlanningId>7102</PlanningId><PlanningLevel>1</PlanningLevel>"));
        // Entry 1003 with Instruction 5 is the end of the path the instruction set defines, and
        // its value is the typed text.
        assertTrue(feedback.get(0), feedback.get(0).contains("<Entry><EntryId>1003</EntryId><Instruction>5</Instruction><Value>SEAL-7781</Value></Entry>"));
    }

    /** A long press marks a field to be cleared; going home sends it with an empty value. */
    @Test
    public void aLongPressedFieldIsSentCleared() throws Exception
    {
        ActivityController<ExtraInfoActivity> screen = extraInfoOfTheStartedPlace();
        RecyclerView fields = screen.get().findViewById(R.id.fragment_entries_recyclerview);
        // No idle is needed between the long press and the home click; the long press only marks
        // the row.
        fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentRLayout).performLongClick();
        screen.get().findViewById(R.id.frag_btn_land_home).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> feedback = obc.sent("EntryFeedback_V2");
        assertEquals(1, feedback.size());
        // The clear is sent as DeleteValue true, with the entry's value empty in the message
        // below.
        assertTrue(feedback.get(0), feedback.get(0).contains("<DeleteValue>true</DeleteValue>"));
        assertTrue(feedback.get(0), feedback.get(0).contains("<Entry><EntryId>1003</EntryId><Instruction>5</Instruction><Value/></Entry>"));
    }
}
