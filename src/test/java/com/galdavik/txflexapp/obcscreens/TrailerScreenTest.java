/*
 * Robolectric tests drive trailer coupling from start to end. A trailer list received over the OBC
 * link is read back from the answer handler's trailer provider. The scanning activity accepts or
 * refuses a decoded plate against the field's pattern and returns an accepted plate as its result.
 * An answered trailer field then puts TrailerConnect or TrailerDisconnect messages on the link.
 * Each test starts with protocol version 17 and a new link from obcConnected, and release resets
 * the version and clears the process-wide UI event queue so later tests in the same JVM do not
 * inherit them.
 */
package com.galdavik.txflexapp.obcscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import app.controller.NoteStore;
import app.entry.TextInputQuestionFragmentBase;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.message2.TextMessage;
import app.model.KeyValueEntry;
import app.protocol.CouplingAction;
import app.questionpath.message.AlphaNumericField;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.TrailerScanningActivity;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.logic.AnswerHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standins.obc.ObcStandIn;

/**
 * The OBC's trailer list reaches the question path's trailer store, the driver scans the
 * trailer's plate, and the answered field couples that trailer on the OBC.
 */
@RunWith(RobolectricTestRunner.class)
public class TrailerScreenTest
{
    /**
     * The link whose sent messages the tests inspect; obcConnected replaces it before every test.
     */
    private ObcLink obc;

    @Before
    public void obcConnected()
    {
        // Drops the settings wrapper singleton left by an earlier test in this JVM.
        SharedPreferencesWrapper.instance = null;
        // 17 is at or above 13, the lowest version uncouplingNeedsProtocolThirteen shows sending
        // trailer messages; that test sets its own versions.
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(17);
        obc = ObcLink.connect();
    }

    @After
    public void release()
    {
        ObcLink.release();
        // -1 resets the process-wide version so a later test does not inherit 17 or a value a test
        // set itself.
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(-1);
        UiEventQueue.getInstance().clear();
    }

    /** The intent BarcodeEntryFragment.openScanner builds for a trailer plate field. */
    private static Intent scannerFor(AlphaNumericField field, String hint)
    {
        // The scanning activity reads the field from "entry" and the hint from "HINT_TEXT"; the
        // refusal toast in aScanNotMatchingTheFieldIsRefused ends with this hint.
        Bundle bundle = new Bundle();
        bundle.putParcelable("entry", field);
        bundle.putString("HINT_TEXT", hint);
        return new Intent(RuntimeEnvironment.getApplication(), TrailerScanningActivity.class).putExtras(bundle);
    }

    /** Trailer list from the OBC, plate scanned against the field, TrailerConnect to the OBC. */
    @Test
    public void aScannedTrailerFromTheObcListIsCoupled() throws Exception
    {
        // One message with two Trailer elements; the assertion below expects both names, in
        // message order.
        ObcLink.receive("<Trailers><Trailer><Name>TR-1</Name></Trailer><Trailer><Name>TR-2</Name></Trailer></Trailers>");
        // With every collaborator null, this test uses only the trailer provider, the current
        // response and the field update.
        AnswerHandler answers = new AnswerHandler(null, null, null, null);
        NoteStore trailers = (NoteStore) answers.trailerCouplingProvider.get();
        assertEquals(Arrays.asList("TR-1", "TR-2"), trailers.getNotes());

        AlphaNumericField plate = new AlphaNumericField(7);
        // The root entry and the hint both carry TR-[0-9]; the scan TR-2 fits it.
        plate.setRoot(new KeyValueEntry(0, "TR-[0-9]"));
        TrailerScanningActivity scanner = Robolectric.buildActivity(TrailerScanningActivity.class,
                scannerFor(plate, "TR-[0-9]")).setup().get();
        // Hands a decoder result straight to the activity, so no camera frame is needed.
        scanner.handleDecode(new Result("TR-2", null, null, BarcodeFormat.QR_CODE), null);

        ShadowActivity shadow = shadowOf(scanner);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // BarcodeValue is the result extra the caller reads the plate from; here it becomes the
        // driver's answer below.
        String scanned = shadow.getResultIntent().getStringExtra("BarcodeValue");
        assertEquals("TR-2", scanned);

        // COUPLE_MANUALLY makes the field's update send a coupling, while UNCOUPLE_MANUALLY sends
        // TrailerDisconnect.
        plate.setAlignment(CouplingAction.COUPLE_MANUALLY);
        answers.currentResponse = new TextMessage(scanned, false);
        plate.update(answers);

        // The whole TrailerConnect list is compared as text, so exactly one message with trailer
        // TR-2 and SessionId -1 must have been sent.
        assertEquals("[<TrailerConnect><Trailer>TR-2</Trailer><SessionId>-1</SessionId></TrailerConnect>]",
                obc.sent("TrailerConnect").toString());
    }

    /** With the OBC stand-in's sample data: trip Antwerp's start asks for its trailer, refuses none, couples a listed one. */
    @Test
    public void theSampleTripStartAsksForTheTrailerAndCouplesIt() throws Exception
    {
        // The link from obcConnected is released before the paired OBC takes its place.
        ObcLink.release();
        PairedObc paired = PairedObc.pair(new ObcStandIn(0, new File("stubs/standins/obc/data"), null));
        PlanningOverview overview = Robolectric.buildActivity(PlanningOverview.class,
                new Intent().putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK")).setup().get();
        // The sample planning arrives asynchronously, so the test polls until trip 8101 is stored
        // before building its rows.
        PairedObc.await(() -> overview.planningRepository.findTrip(8101) != null);
        overview.refreshRows(0, 0, overview.planningRepository.findTrip(8101), false);
        overview.actionDialog.findViewById(R.id.txtButtonStart).performClick();
        // 200 ms of main-looper time lets the work posted by the Start tap run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent start = shadowOf(overview).getNextStartedActivity();
        // Robolectric records the started intent and does not launch it, so the test builds the
        // question path from that intent.
        PlanningQuestionPathActivity path = Robolectric.buildActivity(PlanningQuestionPathActivity.class, start).setup().get();

        TextInputQuestionFragmentBase question = (TextInputQuestionFragmentBase) path.getQuestionFragment();
        assertEquals("Trailer number", question.questionText.getText().toString());
        // An empty answer is refused: the same fragment stays current and shows the required-field
        // error.
        question.inputField.setText("");
        question.actionButton.performClick();
        assertEquals(question, path.getQuestionFragment());
        assertEquals(View.VISIBLE, question.errorText.getVisibility());
        assertEquals(path.getString(R.string.message_this_field_is_required), question.errorText.getText().toString());

        question.inputField.setText("TR-1");
        question.actionButton.performClick();
        // Sending to the paired OBC does not happen on the test thread, so the test polls until
        // one TrailerConnect is there.
        PairedObc.await(() -> paired.sent("TrailerConnect").size() == 1);
        assertTrue(paired.sent("TrailerConnect").get(0).contains("<Trailer>TR-1</Trailer>"));
    }

    /** The QP answer handler with a trailer field answered by the driver, coupling or uncoupling. */
    private static void answer(CouplingAction action, String text)
    {
        // Each call builds a new handler and field, so calls share only the link and the protocol
        // version.
        AnswerHandler answers = new AnswerHandler(null, null, null, null);
        AlphaNumericField field = new AlphaNumericField(7);
        field.setAlignment(action);
        answers.currentResponse = new TextMessage(text, false);
        field.update(answers);
    }

    /** With a trailer coupled (sensor 713), the new one is coupled only after the OBC confirms the old one's uncoupling. */
    @Test
    public void aCoupledTrailerIsUncoupledFirst() throws Exception
    {
        // Sensor 713 with data named trailer and value TR-1 tells the app that TR-1 is coupled
        // now.
        ObcLink.receive("<SensorsData><Sensor><ID>713</ID><Values><Data><Name>trailer</Name><Value>TR-1</Value></Data></Values></Sensor></SensorsData>");

        answer(CouplingAction.COUPLE_MANUALLY, "TR-2");
        // The pass-through link confirms each message as it writes it: the uncoupling goes first
        assertEquals(1, obc.sent("TrailerDisconnect").size());
        // Answers the disconnect as the OBC would; only after this is the TrailerConnect checked.
        obc.acknowledge("TrailerDisconnect");
        assertEquals(1, obc.sent("TrailerConnect").size());
        // Comparing positions in the full sent list checks the order: the disconnect must come
        // before the connect.
        assertTrue(obc.sent.indexOf(obc.sent("TrailerDisconnect").get(0)) < obc.sent.indexOf(obc.sent("TrailerConnect").get(0)));
        assertTrue(obc.sent("TrailerConnect").get(0).contains("<Trailer>TR-2</Trailer>"));
    }

    /** Uncoupling sends TrailerDisconnect; an OBC below protocol 13 gets no trailer messages. */
    @Test
    public void uncouplingNeedsProtocolThirteen() throws Exception
    {
        // At 12 the same answer sends nothing.
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(12);
        answer(CouplingAction.UNCOUPLE_MANUALLY, "TR-1");
        // (the link asked for the planning when the OBC's Connect came in)
        assertTrue(obc.sent("TrailerDisconnect").isEmpty());

        // At 13 one TrailerDisconnect goes out, so 13 itself is enough.
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(13);
        answer(CouplingAction.UNCOUPLE_MANUALLY, "TR-1");
        assertEquals(1, obc.sent("TrailerDisconnect").size());
    }

    /** A scan that does not fit the field is refused and the scanner stays open. */
    @Test
    public void aScanNotMatchingTheFieldIsRefused()
    {
        AlphaNumericField plate = new AlphaNumericField(7);
        plate.setRoot(new KeyValueEntry(0, "TR-[0-9]"));
        TrailerScanningActivity scanner = Robolectric.buildActivity(TrailerScanningActivity.class,
                scannerFor(plate, "TR-[0-9]")).setup().get();

        // XX-42 does not fit TR-[0-9].
        scanner.handleDecode(new Result("XX-42", null, null, BarcodeFormat.QR_CODE), null);

        assertFalse(scanner.isFinishing());
        // The toast is the localized must-be text, then ": ", then the hint.
        assertEquals(scanner.getString(R.string.barcode_field_must_be) + ": TR-[0-9]", ShadowToast.getTextOfLatestToast());
    }
}
