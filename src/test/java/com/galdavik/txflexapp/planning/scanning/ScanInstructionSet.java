package com.galdavik.txflexapp.planning.scanning;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;

/**
 * An instruction set as the on-board computer sends it (InstructionSet_V2), whose planned action 12
 * (the fixture place's) offers the planning features the scan screens work with: product scan states,
 * pallets (EURO, BLOCK; loaded and unloaded amounts) and scanned documents (CMR).
 */
final class ScanInstructionSet
{
    static final String EURO = "EURO";
    static final String BLOCK = "BLOCK";
    static final String CMR = "CMR";
    static final String PHOTOS = "Photos";

    private static final String IS_DOC = "<InstructionSet>"
            + "<InstructionSetInfo><Version>9</Version><Company>Fleet</Company><Framework>1</Framework></InstructionSetInfo>"
            + "<Languages><Language code=\"en\">"
            + "<Text ID=\"1\">Unload</Text><Text ID=\"2\">Pallets</Text><Text ID=\"3\">" + EURO + "</Text>"
            + "<Text ID=\"4\">" + BLOCK + "</Text><Text ID=\"5\">Loaded</Text><Text ID=\"6\">Unloaded</Text>"
            + "<Text ID=\"7\">Scan</Text><Text ID=\"8\">Scanned</Text><Text ID=\"9\">Reason</Text>"
            + "<Text ID=\"10\">Documents</Text><Text ID=\"11\">" + CMR + "</Text><Text ID=\"12\">Comment</Text>"
            + "<Text ID=\"13\">" + PHOTOS + "</Text>"
            + "</Language></Languages>"
            + "<Menus><Menu><Instruction>1</Instruction><ID>800</ID><ActionID>" + PlanningFixture.PLANNED_ACTION_ID
            + "</ActionID><TextID>1</TextID></Menu></Menus>"
            + "<QuestionPaths>"
            + "<FlexQuestionPath ID=\"800\">" + ref(20, 2000) + "</FlexQuestionPath>"
            + "<QuestionPath ID=\"810\">" + ref(31, 2010) + ref(7, 2020) + ref(25, 2030) + "</QuestionPath>"
            + "<QuestionPath ID=\"811\">" + ref(5, 2011) + "</QuestionPath>"
            + "<QuestionPath ID=\"820\">" + ref(4, 2021) + ref(4, 2022) + "</QuestionPath>"
            + "<QuestionPath ID=\"830\">" + ref(5, 2031) + ref(7, 2032) + "</QuestionPath>"
            + "</QuestionPaths>"
            + "<Entries>"
            + "<Entry ID=\"2000\"><Instruction>20</Instruction><OnSelectionQPRef><Instruction>1</Instruction><ID>810</ID></OnSelectionQPRef></Entry>"
            // one scan state per ScanState code (scanned, new scanned, manual, new manual, check off, removed), each with a reason
            + "<Entry ID=\"2010\"><Instruction>31</Instruction><TextID>7</TextID>"
            + detail(1, 8, 811, "") + detail(2, 8, 811, "") + detail(3, 8, 811, "") + detail(4, 8, 811, "")
            + detail(5, 8, 811, "") + detail(6, 8, 811, "") + "</Entry>"
            + "<Entry ID=\"2011\"><Instruction>5</Instruction><TextID>9</TextID><CanBeEmpty>true</CanBeEmpty></Entry>"
            + "<Entry ID=\"2020\"><Instruction>7</Instruction><TextID>2</TextID><ReportType>2</ReportType>"
            + detail(1, 3, 820, onPlace()) + detail(2, 4, 820, onPlace()) + "</Entry>"
            + "<Entry ID=\"2021\"><Instruction>4</Instruction><TextID>5</TextID><CanBeZero>true</CanBeZero></Entry>"
            + "<Entry ID=\"2022\"><Instruction>4</Instruction><TextID>6</TextID><CanBeZero>true</CanBeZero></Entry>"
            + "<Entry ID=\"2030\"><Instruction>25</Instruction><ReportType>6</ReportType>"
            + "<ISRef><Instruction>1</Instruction><ID>830</ID></ISRef></Entry>"
            + "<Entry ID=\"2031\"><Instruction>5</Instruction><TextID>12</TextID><CanBeEmpty>true</CanBeEmpty></Entry>"
            + "<Entry ID=\"2032\"><Instruction>7</Instruction><TextID>10</TextID>"
            + "<Choice><ChoiceDetailId>1</ChoiceDetailId><TextID>11</TextID>" + onPlace() + "</Choice></Entry>"
            + "</Entries></InstructionSet>";

    private static String ref(int instruction, int id)
    {
        return "<Ref><Instruction>" + instruction + "</Instruction><ID>" + id + "</ID></Ref>";
    }

    private static String detail(int id, int textId, int questionPath, String more)
    {
        return "<Choice><ChoiceDetailId>" + id + "</ChoiceDetailId><TextID>" + textId + "</TextID>"
                + "<ISRef><Instruction>1</Instruction><ID>" + questionPath + "</ID></ISRef>" + more + "</Choice>";
    }

    private static String onPlace()
    {
        return "<ShowOnPlanning><ShowOnPlaceLevel>true</ShowOnPlaceLevel></ShowOnPlanning>";
    }

    private ScanInstructionSet() { }

    /**
     * The app is paired with an on-board computer (an instruction set is stored only then), which
     * sends the instruction set; the app parses it on its io scheduler, here on this thread.
     */
    static void store() throws Exception
    {
        store(IS_DOC);
    }

    /** The same instruction set in a later version, whose documents may also be of a second type (Photos). */
    static void storeWithTwoDocumentTypes() throws Exception
    {
        store(IS_DOC.replace("<Version>9</Version>", "<Version>10</Version>").replace("</Choice></Entry></Entries>",
                "</Choice><Choice><ChoiceDetailId>2</ChoiceDetailId><TextID>13</TextID>" + onPlace() + "</Choice></Entry></Entries>"));
    }

    private static void store(String instructionSet) throws Exception
    {
        SharedPreferencesUtility.storeLastDeviceInfo(RuntimeEnvironment.getApplication(), "00:11:22:33:44:55", "OBC 1-ABC-123");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            PlanningFixture.dispatch("<TxFlex><InstructionSet_V2><IS><![CDATA[" + instructionSet + "]]></IS></InstructionSet_V2></TxFlex>");
        } finally {
            RxJavaPlugins.reset();
            // The parse queues UI events for the open screens; on the JVM EventBus cannot call the
            // screens' anonymous bus listeners (ART can), so they are dropped here.
            UiEventQueue.getInstance().clear();
        }
    }
}
