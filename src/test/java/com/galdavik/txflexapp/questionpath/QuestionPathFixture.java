package com.galdavik.txflexapp.questionpath;

import android.content.Intent;
import android.os.Looper;

import app.entry.QuestionFragmentBase;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.questionpath.dataaccess.QuestionPathDatabaseHelper;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


/**
 * An instruction set as the on-board computer sends it (InstructionSet_V2, the IS document in
 * CDATA), the OBC stand-in paired through the app's own link, which keeps what the app sends, and the steps a driver takes
 * on a question screen.
 */
final class QuestionPathFixture
{
    /** Registration "Trailer check": a trailer number, a compare-and-jump on it, then the next activity. */
    static final int TRAILER_CHECK = 101;
    /** Activity "Coupling", started by the trailer check's SetNextQp at its end. */
    static final int COUPLING = 102;
    /** Registration "Driver login" (fixed action 20, a new driver), one question. */
    static final int DRIVER_LOGIN = 103;
    /** Planned activity "Unloading" (a place action: not a simple unplanned one), the trailer number only. */
    static final int UNLOADING = 104;

    /**
     * Path 500: 1001 trailer number (required, kept in string buffer 1), 1004 compare buffer 1 with
     * "NONE": equal jumps to path 510 (1002 "Tyres OK?"), else to path 520 (1003 "Damage found?"),
     * then 1005 SetNextQp to the coupling activity. Path 600: 1001 only. Path 700: 1006 driver
     * name (may be empty).
     */
    static final String IS_DOC = "<InstructionSet>"
            + "<InstructionSetInfo><Version>4711</Version><Company>Fleet</Company><Framework>1</Framework></InstructionSetInfo>"
            + "<Languages><Language code=\"en\"><Text ID=\"1\">Trailer check</Text><Text ID=\"2\">Trailer number</Text>"
            + "<Text ID=\"3\">Tyres OK?</Text><Text ID=\"4\">Yes</Text><Text ID=\"5\">No</Text><Text ID=\"6\">Damage found?</Text>"
            + "<Text ID=\"7\">Coupling</Text><Text ID=\"8\">Driver login</Text><Text ID=\"9\">Your name</Text>"
            + "<Text ID=\"10\">Unloading</Text></Language></Languages>"
            + "<Menus>"
            + "<Menu><Instruction>3</Instruction><ID>500</ID><ActionID>101</ActionID><TextID>1</TextID></Menu>"
            + "<Menu><Instruction>2</Instruction><ID>600</ID><ActionID>102</ActionID><TextID>7</TextID></Menu>"
            + "<Menu><Instruction>3</Instruction><ID>700</ID><ActionID>103</ActionID><TextID>8</TextID><FixedActionId>20</FixedActionId></Menu>"
            + "<Menu><Instruction>2</Instruction><ID>600</ID><ActionID>104</ActionID><TextID>10</TextID><FlexPlaceActionID>12</FlexPlaceActionID></Menu>"
            + "</Menus>"
            + "<QuestionPaths>"
            + "<TxFlexQuestionPath ID=\"500\">" + ref(5, 1001) + ref(18, 1004) + ref(32, 1005) + "</TxFlexQuestionPath>"
            + "<TxFlexQuestionPath ID=\"510\">" + ref(7, 1002) + "</TxFlexQuestionPath>"
            + "<TxFlexQuestionPath ID=\"520\">" + ref(7, 1003) + "</TxFlexQuestionPath>"
            + "<TxFlexQuestionPath ID=\"600\">" + ref(5, 1001) + "</TxFlexQuestionPath>"
            + "<TxFlexQuestionPath ID=\"700\">" + ref(5, 1006) + "</TxFlexQuestionPath>"
            + "</QuestionPaths>"
            + "<Entries>"
            + "<Entry ID=\"1001\"><Instruction>5</Instruction><TextID>2</TextID><Storage><Index>1</Index></Storage></Entry>"
            + "<Entry ID=\"1002\"><Instruction>7</Instruction><TextID>3</TextID>" + choice(1, 4) + choice(2, 5) + "</Entry>"
            + "<Entry ID=\"1003\"><Instruction>7</Instruction><TextID>6</TextID>" + choice(1, 4) + choice(2, 5) + "</Entry>"
            + "<Entry ID=\"1004\"><Instruction>18</Instruction><Source><Index>1</Index></Source><CompareMethod>5</CompareMethod>"
            + "<CompareValue>NONE</CompareValue><TrueQP><Instruction>1</Instruction><ID>510</ID></TrueQP>"
            + "<FalseQP><Instruction>1</Instruction><ID>520</ID></FalseQP></Entry>"
            + "<Entry ID=\"1005\"><Instruction>32</Instruction><NextQpActionId><ActionID>102</ActionID><ActionType>2</ActionType></NextQpActionId></Entry>"
            + "<Entry ID=\"1006\"><Instruction>5</Instruction><TextID>9</TextID><CanBeEmpty>true</CanBeEmpty></Entry>"
            + "</Entries></InstructionSet>";

    private static String ref(int instruction, int id)
    {
        return "<Ref><Instruction>" + instruction + "</Instruction><ID>" + id + "</ID></Ref>";
    }

    private static String choice(int id, int textId)
    {
        return "<Choice><ChoiceDetailId>" + id + "</ChoiceDetailId><TextID>" + textId + "</TextID></Choice>";
    }

    /** How many messages the app had sent to the OBC when the test's steps began. */
    private static int obcSentBefore;

    private QuestionPathFixture() { }

    /**
     * The app paired with the OBC stand-in through its pass-through link, and the OBC has sent its
     * instruction set. The instruction set is parsed on the io scheduler, here on the link's thread.
     */
    static void pairedWithInstructionSet() throws Exception
    {
        // A new process: the settings and the busy paths' store open on this test's empty files.
        SharedPreferencesWrapper.instance = null;
        if (QuestionPathDatabaseHelper.instance != null) {
            QuestionPathDatabaseHelper.instance.close();
            QuestionPathDatabaseHelper.instance = null;
        }
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        PairedObc obc = PairedObc.get();
        SharedPreferencesUtility.storeLastDeviceInfo(RuntimeEnvironment.getApplication(), obc.key(), "OBC 1-ABC-123");
        // No screen is up yet (a screen of an earlier test may have left the flag set), so the UI
        // events of the parse are queued, not handed to screens; on the JVM EventBus cannot call
        // the screens' anonymous bus listeners (ART can), so the queued ones are dropped.
        AppConstants.setIsActivityVisible(false);
        obcSends("<InstructionSet_V2><IS><![CDATA[" + IS_DOC + "]]></IS></InstructionSet_V2>");
        UiEventQueue.getInstance().clear();
        obcSentBefore = obc.written().size();
    }

    /** The OBC sends the message over the link; returns when the app has handled it. */
    static void obcSends(String xml) throws Exception
    {
        PairedObc.get().send(xml);
        idle();
    }

    /** The messages sent to the OBC (since the instruction set arrived) whose root element has this name. */
    static List<String> sent(String root)
    {
        List<String> all = PairedObc.get().written();
        return PairedObc.sent(all.subList(Math.min(obcSentBefore, all.size()), all.size()), root);
    }

    /** Detaches the OBC stand-in, which ObcCommunicationControl (a process-wide singleton) would keep. */
    static void reset()
    {
        PairedObc.release();
        obcSentBefore = 0;
        RxJavaPlugins.reset();
        UiEventQueue.getInstance().clear();
    }

    static <T extends QuestionPathActivity> T open(Class<T> screen, Intent intent)
    {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle()
    {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The text the question screen shows as its question. */
    static String question(QuestionPathActivity screen)
    {
        return screen.getQuestionFragment().questionText.getText().toString();
    }

    /** Types the text into the question's input field and presses the question's button. */
    static void type(QuestionPathActivity screen, String text)
    {
        app.entry.TextInputQuestionFragmentBase question = (app.entry.TextInputQuestionFragmentBase) screen.getQuestionFragment();
        question.inputField.setText(text);
        question.actionButton.performClick();
        idle();
    }

    /** Picks the choice at this position of the list (0 = first choice). */
    static void choose(QuestionPathActivity screen, int position)
    {
        app.entry.ChoiceFragment question = (app.entry.ChoiceFragment) screen.getQuestionFragment();
        // Position 0 of the spinner is its prompt.
        question.spinner.setSelection(position + 1);
        idle();
    }

    static QuestionFragmentBase shown(QuestionPathActivity screen)
    {
        return screen.getQuestionFragment();
    }
}
