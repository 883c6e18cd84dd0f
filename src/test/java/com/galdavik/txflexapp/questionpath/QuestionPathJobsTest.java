package com.galdavik.txflexapp.questionpath;

import static com.galdavik.txflexapp.questionpath.QuestionPathFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.Button;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.protocol.ActivityType;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The question path jobs as a driver does them: the OBC's instruction set is loaded through the
 * app's parser, each question screen is opened with the intent its starter builds and answered
 * through the app's own question fragments, and what the app reports goes to the OBC.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionPathJobsTest
{
    @Before
    public void freshProcess() throws Exception
    {
        pairedWithInstructionSet();
    }

    @After
    public void cleanUp()
    {
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(-1);
        reset();
    }

    /** Takes every screen started so far off the list and returns the last one. */
    private static Intent lastStarted(ShadowActivity shadow)
    {
        Intent last = null;
        for (Intent next = shadow.getNextStartedActivity(); next != null; next = shadow.getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    /** The OBC's registration history names a driver login while the home screen is up; returns the screen home starts. */
    private static Intent driverLoginFromTheObc() throws Exception
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(home);
        lastStarted(shadow);
        obcSends("<RegistrationHistory><RegistrationRecord><ActionId>" + DRIVER_LOGIN
                + "</ActionId><StartTime>800000000</StartTime></RegistrationRecord></RegistrationHistory>");
        UiEventQueue.getInstance().clear();
        // What the registration history refresh UI event (11150) makes the home screen do.
        home.refreshRegistrationHistory();
        return lastStarted(shadow);
    }

    /** A driver login from the OBC opens the registration question path; at protocol 17 its answer and end are reported and release the login. */
    @Test
    public void aDriverLoginAtWorkRunsTheRegistrationQuestionPath() throws Exception
    {
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(17);
        Intent started = driverLoginFromTheObc();
        assertEquals(LoginLogoutQuestionPathActivity.class.getName(), started.getComponent().getClassName());
        LoginLogoutQuestionPathActivity login = open(LoginLogoutQuestionPathActivity.class, started);
        assertEquals("Your name", question(login));
        assertEquals(20, SharedPrefsUtility.getLoginLogoutQpActive(login));

        type(login, "Jan");
        assertEquals(1, sent("QuestionPathFeedback").size());
        assertTrue(sent("QuestionPathFeedback").get(0).contains("<Value>Jan</Value>"));
        ((Button) login.findViewById(R.id.nextButton)).performClick();
        idle();

        assertTrue(login.isFinishing());
        assertEquals(-1, SharedPrefsUtility.getLoginLogoutQpActive(login));
        assertEquals(1, sent("ActivityFeedbackCompleted").size());
        assertTrue(sent("ActivityFeedbackCompleted").get(0).contains("<ActionId>" + DRIVER_LOGIN + "</ActionId>"));
    }

    /**
     * With the at-work inspection check on (at-work setting 11), the check reads the name of a
     * registration that is the last text of the instruction set's one language, and the login opens.
     */
    @Test
    public void theInspectionCheckAtWorkNamesARegistrationByItsLastText() throws Exception
    {
        obcSends("<InstructionSet_V2><IS><![CDATA[" + IS_DOC.replace("<Version>4711", "<Version>4713")
                .replace("<ActionID>101</ActionID><TextID>1</TextID>", "<ActionID>101</ActionID><TextID>11</TextID>")
                .replace("</Language>", "<Text ID=\"11\">Trailer check</Text></Language>") + "]]></IS></InstructionSet_V2>");
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("FunctionalConfig",
                "{\"globalSettings\":{\"atWork\":\"0;0;0;0;0;0;0;0;0;0;0;1;0\"}}");
        assertEquals("Your name", question(open(LoginLogoutQuestionPathActivity.class, driverLoginFromTheObc())));
    }

    /**
     * A question path is answered screen by screen to its end; the end is reported to the
     * OBC as closed by the driver and its end operation starts the next activity.
     */
    @Test
    public void aQuestionPathIsAnsweredToItsEndAndReported() throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionPathActivity.class);
        intent.putExtra("actionId", TRAILER_CHECK);
        intent.putExtra("actionType", ActivityType.REGISTRATION.getValue());
        intent.putExtra("actionTimestamp", 800000000L);
        QuestionPathActivity screen = open(QuestionPathActivity.class, intent);

        // The header names the activity.
        assertEquals("Trailer check", shown(screen).titleText.getText().toString());
        assertEquals("Trailer number", question(screen));
        type(screen, "TR-123");
        assertEquals("Damage found?", question(screen));
        // The question comes first, its choices below it.
        int[] questionAt = new int[2], choicesAt = new int[2];
        shown(screen).questionText.getLocationInWindow(questionAt);
        ((app.entry.ChoiceFragment) shown(screen)).spinner.getLocationInWindow(choicesAt);
        assertTrue("the question above its choices", questionAt[1] < choicesAt[1]);
        choose(screen, 1);
        // On a phone the question has the whole screen (one pane), so its OK button shows whole.
        Button ok = screen.findViewById(R.id.nextButton);
        Rect shownPart = new Rect();
        assertTrue(ok.getGlobalVisibleRect(shownPart) && shownPart.height() == ok.getHeight());
        ok.performClick();
        idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(1, sent("ActivityFeedbackCompleted").size());
        String completed = sent("ActivityFeedbackCompleted").get(0);
        assertTrue(completed, completed.contains("<ActionId>" + TRAILER_CHECK + "</ActionId>") && completed.contains("<Reason>1</Reason>"));
        assertEquals(String.valueOf(COUPLING),
                SharedPreferencesWrapper.getInstance(screen).getValue("UnplannedActionId", ""));
    }

    /** A registration picked on the unplanned activities screen opens its question path. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anUnplannedRegistrationOpensItsQuestionPath() throws Exception
    {
        // Registrations are offered when at-work setting 5 is 2.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("FunctionalConfig",
                "{\"globalSettings\":{\"atWork\":\"0;0;0;0;0;2;0;0;0;0;0;0;0\"}}");
        UnplannedActivitiesActivity unplanned = Robolectric.buildActivity(UnplannedActivitiesActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(unplanned);
        lastStarted(shadow);
        assertNotNull("the registration button shows", unplanned.registrationButton.getDrawable());

        unplanned.handleRegistrationButtonClick();
        idle();
        Intent list = lastStarted(shadow);
        shadow.receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("PopupValue", "0"));
        idle();

        Intent started = lastStarted(shadow);
        assertEquals(QuestionPathActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TRAILER_CHECK, started.getIntExtra("actionId", -1));
        QuestionPathActivity screen = open(QuestionPathActivity.class, started);
        assertFalse(screen.isFinishing());
        assertEquals("Trailer number", question(screen));
        idle();
        int[] questionAt = new int[2], inputAt = new int[2];
        screen.getQuestionFragment().questionText.getLocationInWindow(questionAt);
        ((app.entry.TextInputQuestionFragmentBase) screen.getQuestionFragment()).inputField.getLocationInWindow(inputAt);
        assertTrue("the question above its answer field", questionAt[1] < inputAt[1]);
    }
}
