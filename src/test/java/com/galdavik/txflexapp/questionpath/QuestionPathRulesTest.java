/*
 * Robolectric tests that open question-path screens through intents and the static helpers of
 * QuestionPathFixture, then check what each screen shows next, whether it finishes and with which
 * result code, the messages the fixture records as sent, and rows in the question-path and picture
 * databases. Before each test the fixture pairs its instruction set. After each test the protocol
 * version is set back to -1 and the fixture is reset. Several tests write an entry, message or
 * operation into a Parcel and read it back through the base type's CREATOR, as saved state is
 * kept. Others edit IS_DOC with string replacements and send it with obcSends before opening a
 * screen.
 */
package com.galdavik.txflexapp.questionpath;

import static com.galdavik.txflexapp.questionpath.QuestionPathFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import app.entry.PalletEntryFragment;
import app.entry.PictureEditEntryFragment;
import app.entry.PlaceEntryFragment;
import app.entry.ProductSpinnerFragment;
import app.entry.ProductSummaryFragment;
import app.entry.QuestionFragmentBase;
import app.entry.SignatureEntryFragment;
import app.message2.Element2;
import app.message2.NfcScanMessage;
import app.message2.SignatureMessage;
import app.codes.CheckType;
import app.questionpath.ResultRecord;
import app.model.Event;
import app.model.PopupOption;
import app.protocol.ActivityType;
import app.questionpath.message.ChoiceField;
import app.ui.event.StatusEvent;
import app.ui.event.UiEventDispatcher;
import app.visitor.StyleFlags;

import app.message2.EcmrMessage;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.dataAccess.instructionSet.EntryPropertyPersister;
import com.galdavik.txflexapp.dataAccess.instructionSet.EntryPropertyType;
import com.galdavik.txflexapp.domainModel.EcmrData;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DocumentEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.PictureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ECmrEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.BufferType;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.events.UpdateUIEvent;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.questionpath.dataaccess.EntryDataBuilder;
import com.galdavik.txflexapp.questionpath.dataaccess.EntryDataSerializer;
import com.galdavik.txflexapp.questionpath.dataaccess.QuestionPathDatabaseHelper;
import com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations.CopyBufferToPlanningOperation;
import com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations.OnQuestionPathCompleteOperation;
import com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations.SendDocumentsOperation;

import com.google.gson.Gson;

import entry.SignatureEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The rules a question path runs by: branches, required answers, cancel, resume, planning feedback. */
@RunWith(RobolectricTestRunner.class)
public class QuestionPathRulesTest
{
    @Before
    public void freshProcess() throws Exception
    {
        // Runs before every test, so each screen below can name actions of the same fixture, such
        // as TRAILER_CHECK and DRIVER_LOGIN.
        pairedWithInstructionSet();
    }

    @After
    public void cleanUp()
    {
        // -1 is written back through the ProtocolVersions singleton so that a version set during
        // one test does not carry into the next.
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(-1);
        reset();
    }

    /** The trailer check as the unplanned activities screen starts it (a registration with its start time). */
    private static QuestionPathActivity trailerCheck()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionPathActivity.class);
        // TRAILER_CHECK is opened here as a REGISTRATION. anActionOfAnotherTypeLeavesNoBusyPath
        // opens the same action as an ACTIVITY, and that screen finishes at once.
        intent.putExtra("actionId", TRAILER_CHECK);
        intent.putExtra("actionType", ActivityType.REGISTRATION.getValue());
        // 800000000L is also the start time atPlace passes, and the planning feedback test expects
        // exactly this number in SelectionTime.
        intent.putExtra("actionTimestamp", 800000000L);
        // Each call opens a new activity instance. compareAndJumpFollowsTheBranchOfTheAnswer
        // relies on this to answer the first question twice, once for each branch.
        return open(QuestionPathActivity.class, intent);
    }

    /** Compare-and-jump takes the path of its equal branch or of its other branch. */
    @Test
    public void compareAndJumpFollowsTheBranchOfTheAnswer()
    {
        QuestionPathActivity none = trailerCheck();
        // NONE takes the equal branch and leads to Tyres OK?. Any other answer, such as TR-123
        // below, takes the other branch and leads to Damage found?.
        type(none, "NONE");
        assertEquals("Tyres OK?", question(none));

        QuestionPathActivity other = trailerCheck();
        type(other, "TR-123");
        assertEquals("Damage found?", question(other));
    }

    /** A required answer cannot be left empty; an optional one can. */
    @Test
    public void anEmptyAnswerIsRefusedUnlessTheQuestionMayBeEmpty()
    {
        QuestionPathActivity screen = trailerCheck();
        // An empty answer to the required first question must leave the screen on Trailer number.
        // The fragment's error text must be visible and hold the required-field message from the
        // app's resources.
        type(screen, "");
        QuestionFragmentBase required = shown(screen);
        assertEquals("Trailer number", question(screen));
        assertEquals(View.VISIBLE, required.errorText.getVisibility());
        assertEquals(screen.getString(R.string.message_this_field_is_required), required.errorText.getText().toString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionPathActivity.class);
        intent.putExtra("actionId", DRIVER_LOGIN);
        intent.putExtra("actionType", ActivityType.REGISTRATION.getValue());
        intent.putExtra("actionTimestamp", 800000000L);
        QuestionPathActivity optional = open(QuestionPathActivity.class, intent);
        // DRIVER_LOGIN's question may be left empty. After the empty answer the screen shows no
        // question fragment, and isAnswerValid still returns true.
        type(optional, "");
        assertNull(optional.getQuestionFragment());
        assertTrue(optional.isAnswerValid());
    }

    /** A planning event that reaches the login path is kept as it came, to be posted again when the path closes. */
    @Test
    public void aPlanningEventDuringTheLoginPathIsKeptAsItCame()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginLogoutQuestionPathActivity.class);
        intent.putExtra("actionId", DRIVER_LOGIN);
        intent.putExtra("actionTimestamp", 800000000L);
        LoginLogoutQuestionPathActivity path = open(LoginLogoutQuestionPathActivity.class, intent);
        // All four planning-related event ids are tried in turn. After each dispatch,
        // pendingNotificationId must hold that same id, so the field keeps only the latest event
        // to arrive.
        for (int event : new int[] {UpdateUIEvent.Event.UPDATE_PLANNING, UpdateUIEvent.Event.DELETE_PLANNING,
                UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW, UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH}) {
            UiEventDispatcher.dispatch(new StatusEvent(event), path);
            assertEquals(event, path.pendingNotificationId);
        }
    }

    /** Skipping the path cancels it: reported as canceled by the driver, and the busy path is dropped. */
    @Test
    public void skippingThePathReportsItCanceled()
    {
        QuestionPathActivity screen = trailerCheck();
        type(screen, "NONE");
        // Picks option 0 of the question reached through NONE, so the path holds answers by the
        // time it is skipped.
        choose(screen, 0);
        ((Button) screen.findViewById(R.id.skipButton)).performClick();
        // Lets the work queued by the click run before the finishing state, result code and sent
        // feedback are checked.
        idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
        assertTrue(sent("ActivityFeedbackCompleted").get(0).contains("<Reason>2</Reason>"));
        // No REGISTRATION path may remain busy in the database, so nothing is left to resume after
        // a skip.
        assertNull(QuestionPathDatabaseHelper.getInstance(screen).getLatestBusyQuestionPathByAction(ActivityType.REGISTRATION));
    }

    /** A busy path left open resumes after its answers, as the starters' busyQuestionPathId extra asks. */
    @Test
    public void aBusyPathResumesAfterItsAnswers()
    {
        QuestionPathActivity first = trailerCheck();
        type(first, "TR-123");
        // The busy path's id is read before the screen finishes, because the second screen is
        // opened from this id alone.
        long busyId = first.busyQuestionPath.getId();
        first.finish();

        Intent resume = new Intent(RuntimeEnvironment.getApplication(), QuestionPathActivity.class);
        // Only busyQuestionPathId is passed, with no action id, type or timestamp. The resumed
        // screen must stay open and continue after the stored TR-123 answer, at Damage found?.
        resume.putExtra("busyQuestionPathId", busyId);
        QuestionPathActivity resumed = open(QuestionPathActivity.class, resume);
        assertFalse(resumed.isFinishing());
        assertEquals("Damage found?", question(resumed));
    }

    /** An action of another type than the screen was asked for ends the screen and leaves no busy path to resume. */
    @Test
    public void anActionOfAnotherTypeLeavesNoBusyPath()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionPathActivity.class);
        intent.putExtra("actionId", TRAILER_CHECK);
        // The action's type does not match the REGISTRATION type it has in trailerCheck. The
        // screen must finish and store no busy ACTIVITY path.
        intent.putExtra("actionType", ActivityType.ACTIVITY.getValue());
        QuestionPathActivity screen = open(QuestionPathActivity.class, intent);

        assertTrue(screen.isFinishing());
        assertNull(QuestionPathDatabaseHelper.getInstance(screen).getLatestBusyQuestionPathByAction(ActivityType.ACTIVITY));
    }

    /** An NFC scan answer, kept in the screen's saved state, is read back as that answer. */
    @Test
    public void anNfcScanAnswerIsReadBackFromSavedState()
    {
        Parcel parcel = Parcel.obtain();
        // The message is written with tag id and sequence number 1, then read through
        // Element2.CREATOR. The base creator must therefore hand back an NfcScanMessage, or the
        // cast fails.
        new NfcScanMessage("04A1B2C3", 1).writeToParcel(parcel, 0);
        // Rewinds to position 0 so that reading starts at the first written value. Without this,
        // createFromParcel would start reading at the end of the data.
        parcel.setDataPosition(0);
        NfcScanMessage restored = (NfcScanMessage) Element2.CREATOR.createFromParcel(parcel);
        // The parcel goes back to Android's pool once both values have been read from the restored
        // object's source.
        parcel.recycle();
        assertEquals("04A1B2C3", restored.getTagId());
        assertEquals(Integer.valueOf(1), restored.getSequenceNumber());
    }

    /** The operations a completed path still has to run, kept in saved state, are read back in order with their values. */
    @Test
    public void completeOperationsAreReadBackFromSavedState()
    {
        Parcel parcel = Parcel.obtain();
        new CopyBufferToPlanningOperation(4711L, 2).writeToParcel(parcel, 0);
        // Both operations go one after the other into the same parcel. Each write must take
        // exactly the space its read consumes, or the second read starts in the wrong place.
        new SendDocumentsOperation(7, 99L, "Damaged pallet").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // OnQuestionPathCompleteOperation.CREATOR reads the operations back in the order they were
        // written, each as its own subclass.
        CopyBufferToPlanningOperation copy = (CopyBufferToPlanningOperation) OnQuestionPathCompleteOperation.CREATOR.createFromParcel(parcel);
        SendDocumentsOperation send = (SendDocumentsOperation) OnQuestionPathCompleteOperation.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(4711L, copy.getPlaceId());
        assertEquals(2, copy.getSourceValue());
        assertEquals(7, send.getFeedbackId());
        assertEquals(99L, send.getDocumentSessionId());
        assertEquals("Damaged pallet", send.getComment());
    }

    /** The planning flags (on trip and on job) of a choice, its option and a signature are read back from saved state. */
    @Test
    public void entryPlanningFlagsAreReadBackFromSavedState()
    {
        ChoiceField choice = new ChoiceField(7);
        choice.addChoice(new PopupOption(1, false));
        SignatureEntry signature = new SignatureEntry(8);
        // Hidden and underline are set on the choice field, its option 1 and a signature entry.
        // Strike and italic are left unset, so a flag that moved to another position would show.
        for (StyleFlags flags : new StyleFlags[] {choice, choice.getChoice(1), signature}) {
            flags.setHidden(true);
            flags.setUnderline(true);
        }
        // The restored choice brings its option back with it. getChoice(1) is therefore read from
        // the restored field and is never parceled on its own.
        ChoiceField restoredChoice = (ChoiceField) Event.CREATOR.createFromParcel(parceled(choice));
        for (StyleFlags flags : new StyleFlags[] {restoredChoice, restoredChoice.getChoice(1),
                (StyleFlags) Event.CREATOR.createFromParcel(parceled(signature))}) {
            // Every restored object must have exactly hidden and underline set, and neither strike
            // nor italic.
            assertTrue(flags.isHidden() && flags.isUnderline() && !flags.isStrike() && !flags.isItalic());
        }
    }

    /** A document or picture entry keeps its single item, storage buffer and auto-select through saved state. */
    @Test
    public void documentAndPictureEntriesKeepTheirSettingsInSavedState()
    {
        // Only the document entry sets a single item. Each entry gets a STRING buffer with its own
        // index, 2 or 3, so a swapped index would fail.
        DocumentEntry document = new DocumentEntry(9);
        document.setSingleItemId(5);
        document.setDisplayFromStorage(new BufferReference(2, BufferType.STRING));
        document.setAutoSelect(true);
        PictureEntry picture = new PictureEntry(10);
        picture.setDisplayFromStorage(new BufferReference(3, BufferType.STRING));
        picture.setAutoSelect(true);
        // BaseEntry.CREATOR reads each parcel back as the subclass that was written, which the two
        // casts depend on.
        DocumentEntry restored = (DocumentEntry) BaseEntry.CREATOR.createFromParcel(parceled(document));
        PictureEntry restoredPicture = (PictureEntry) BaseEntry.CREATOR.createFromParcel(parceled(picture));
        assertEquals(5, restored.getSingleItemId());
        assertEquals(2, restored.getDisplayFromStorage().getIndex());
        assertTrue(restored.isAutoSelect());
        assertEquals(3, restoredPicture.getDisplayFromStorage().getIndex());
        assertTrue(restoredPicture.isAutoSelect());
    }

    /** A stored eCMR answer is read back with its note. */
    @Test
    public void aStoredEcmrAnswerIsReadBackWithItsNote()
    {
        EcmrMessage answer = new EcmrMessage();
        answer.setNote("Handed over");
        EcmrMessage restored = new EcmrMessage();
        // The answer is serialized by EntryDataSerializer and then loaded by EntryDataBuilder into
        // a fresh EcmrMessage, as a stored answer is written and read back. Only the note is
        // checked.
        new EntryDataBuilder().deserialize(restored, new EntryDataSerializer().serialize(answer));
        assertEquals("Handed over", restored.getNote());
    }

    /** Each eCMR item's rows reach a persister's callback under the item's key. */
    @Test
    public void eachEcmrItemReachesThePersistersCallbackUnderItsKey()
    {
        ECmrEntry ecmr = new ECmrEntry(11);
        ecmr.addEcmrDataEntry(new EcmrData("trailer", new BufferReference(1, BufferType.STRING)));
        ecmr.addEcmrDataEntry(new EcmrData("seal", new BufferReference(2, BufferType.STRING)));
        List<String> keys = new ArrayList<>();
        // The persister gets null as its first argument and a Gson. The callback records the key
        // of each keyed insert and null for each unkeyed insert, so any unkeyed row would put a
        // null into the list.
        new EntryPropertyPersister(null, new Gson(), new EntryPropertyPersister.InsertPropertyCallback() {
            @Override public void insert(BaseEntry entry, EntryPropertyType type, String value) { keys.add(null); }
            @Override public void insert(BaseEntry entry, String key, EntryPropertyType type, String value) { keys.add(key); }
        }).visit(ecmr);
        // Two rows per eCMR item, each under its own item's key and in the order the items were
        // added: trailer twice, then seal twice.
        assertEquals(Arrays.asList("trailer", "trailer", "seal", "seal"), keys);
    }

    /** An eCMR hand-over ends a path that asked no date. */
    @Test
    public void anEcmrHandOverEndsAPathThatAskedNoDate() throws Exception
    {
        // The planning is stored before the edited instruction set is sent and the screen is
        // opened.
        PlanningFixture.store();
        // IS_DOC is resent with its Version text changed from 4711 to 4712. Path 600 gets a second
        // reference after entry 1001, to entry 1007 with instruction 58, whose one parameter has
        // key trailer and storage index 1.
        obcSends("<InstructionSet_V2><IS><![CDATA[" + IS_DOC.replace("<Version>4711", "<Version>4712")
                .replace("<TxFlexQuestionPath ID=\"600\"><Ref><Instruction>5</Instruction><ID>1001</ID></Ref>",
                        "<TxFlexQuestionPath ID=\"600\"><Ref><Instruction>5</Instruction><ID>1001</ID></Ref><Ref><Instruction>58</Instruction><ID>1007</ID></Ref>")
                .replace("</Entries>", "<Entry ID=\"1007\"><Instruction>58</Instruction><TextID>7</TextID>"
                        + "<Parameter><Key>trailer</Key><Storage><Index>1</Index></Storage></Parameter></Entry></Entries>")
                + "]]></IS></InstructionSet_V2>");
        PlanningQuestionPathActivity screen = atPlace(UNLOADING);
        // TR-9 answers Trailer number. The next click must then end the path with RESULT_OK,
        // although no date question was asked.
        type(screen, "TR-9");
        ((Button) screen.findViewById(R.id.nextButton)).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    /**
     * Writes the object into a freshly obtained parcel and rewinds it to position 0, so the
     * caller's CREATOR reads from the first value.
     */
    private static Parcel parceled(Parcelable saved)
    {
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    /** A planning question path, started as the planning overview starts it, reports each answer with its place. */
    @Test
    public void aPlanningQuestionPathReportsEachAnswerForItsPlace() throws Exception
    {
        PlanningFixture.store();
        // At this place the first question of the UNLOADING action is Trailer number.
        PlanningQuestionPathActivity screen = atPlace(UNLOADING);

        assertEquals("Trailer number", question(screen));
        type(screen, "TR-9");
        // Exactly one QuestionPathFeedback message is recorded after the first answer.
        assertEquals(1, sent("QuestionPathFeedback").size());
        String feedback = sent("QuestionPathFeedback").get(0);
        // The one message must carry atPlace's timestamp as SelectionTime, the fixture's place id
        // as PlanningId and the typed answer as Value.
        assertTrue(feedback, feedback.contains("<SelectionTime>800000000</SelectionTime>")
                && feedback.contains("<PlanningId>" + PlanningFixture.PLACE_ID + "</PlanningId>") && feedback.contains("<Value>TR-9</Value>"));
    }

    /** A time-only date question converted to UTC reports the time on today's date, not in 1970. */
    @Test
    public void aTimeOnlyAnswerConvertedToUtcCarriesTodaysDate() throws Exception
    {
        PlanningFixture.store();
        // Path 600 now starts with entry 1007, instruction 6, in place of entry 1001's instruction
        // 5. The entry's mask takes two digits, a dot and two digits, and ConverttoUTC is set.
        obcSends("<InstructionSet_V2><IS><![CDATA[" + IS_DOC.replace("<Version>4711", "<Version>4712")
                .replace("<TxFlexQuestionPath ID=\"600\"><Ref><Instruction>5</Instruction><ID>1001</ID>",
                        "<TxFlexQuestionPath ID=\"600\"><Ref><Instruction>6</Instruction><ID>1007</ID>")
                .replace("</Entries>", "<Entry ID=\"1007\"><Instruction>6</Instruction><TextID>2</TextID>"
                        + "<Mask><RegEx>\\d\\d\\.\\d\\d</RegEx></Mask><ConverttoUTC>true</ConverttoUTC></Entry></Entries>")
                + "]]></IS></InstructionSet_V2>");
        // Today is read before typing and compared again afterwards, so a run that crosses
        // midnight still passes. The answered date must fall between the two readings.
        LocalDate before = LocalDate.now();
        type(atPlace(UNLOADING), "14.30");
        String feedback = sent("QuestionPathFeedback").get(0);
        // 7 is the length of the opening Value tag, so the substring is the text between the first
        // pair of Value tags.
        String value = feedback.substring(feedback.indexOf("<Value>") + 7, feedback.indexOf("</Value>"));
        // The value is parsed as an ISO-8601 instant and turned back into local time in the
        // default zone. 14.30 typed locally must therefore come back as 14:30, and a date in 1970
        // would fail the next check.
        LocalDateTime answered = Instant.parse(value).atZone(ZoneId.systemDefault()).toLocalDateTime();
        assertEquals(value, LocalTime.of(14, 30), answered.toLocalTime());
        assertTrue(value, !answered.toLocalDate().isBefore(before) && !answered.toLocalDate().isAfter(LocalDate.now()));
    }

    /** A hyperlink entry for a single link (its code a text) that the place's links lack is skipped: the path asks its next question. */
    @Test
    public void aSingleItemHyperlinkThePlaceLacksIsSkipped() throws Exception
    {
        // Setting 202 carries the place's hyperlinks: shown text (the code); target; type
        PlanningFixture.store("{\"202\":[\"CMR;https://docs.example/cmr;0\"]}", "");
        // Entry 1007, instruction 50 with single item 10 and planning 0, is put in front of path
        // 600. The stored setting holds only a link shown as CMR, so the screen must stay open and
        // ask Trailer number first.
        obcSends("<InstructionSet_V2><IS><![CDATA[" + IS_DOC.replace("<Version>4711", "<Version>4712")
                .replace("<TxFlexQuestionPath ID=\"600\">", "<TxFlexQuestionPath ID=\"600\"><Ref><Instruction>50</Instruction><ID>1007</ID></Ref>")
                .replace("</Entries>", "<Entry ID=\"1007\"><Instruction>50</Instruction><TextID>7</TextID><Planning>0</Planning>"
                        + "<SingleItem>10</SingleItem></Entry></Entries>")
                + "]]></IS></InstructionSet_V2>");
        PlanningQuestionPathActivity screen = atPlace(UNLOADING);
        assertFalse(screen.isFinishing());
        assertEquals("Trailer number", question(screen));
    }

    /** The planned activity as the planning overview starts it at the fixture's place. */
    private static PlanningQuestionPathActivity atPlace(int actionId)
    {
        // Unlike trailerCheck, this opens PlanningQuestionPathActivity as an ACTIVITY and adds the
        // fixture's place id at PLACE level. That id is the PlanningId the feedback test expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanningQuestionPathActivity.class);
        intent.putExtra("actionId", actionId);
        intent.putExtra("actionType", ActivityType.ACTIVITY.getValue());
        intent.putExtra("actionTimestamp", 800000000L);
        intent.putExtra("PLANNING_ID", PlanningFixture.PLACE_ID);
        intent.putExtra("PLANNING_LEVEL", PlanningLevel.PLACE.getValue());
        return open(PlanningQuestionPathActivity.class, intent);
    }

    /** The entries of a path are asked in the path's order, not in the order of their ids. */
    @Test
    public void entriesAreAskedInThePathsOrder() throws Exception
    {
        PlanningFixture.store();
        // The instruction set from EntryTypesInstructionSet is sent after the planning is stored,
        // and the screens opened below read their entries from it.
        EntryTypesInstructionSet.sent();
        PlanningQuestionPathActivity screen = atPlace(UNLOADING);
        // Your name is asked first and Trailer number second, following the path's order rather
        // than the order of the entry ids.
        assertEquals("Your name", question(screen));
        type(screen, "Jan");
        assertEquals("Trailer number", question(screen));
    }

    /** Each entry type of a well-formed instruction set shows its question and takes the driver's OK. */
    @Test
    public void eachEntryTypeShowsItsQuestionAndTakesTheDriversOk() throws Exception
    {
        PlanningFixture.store();
        EntryTypesInstructionSet.sent();
        // Each row holds the action to open, the fragment class its first entry must show and the
        // question text that fragment must carry.
        Object[][] entries = {{EntryTypesInstructionSet.INFO, ProductSummaryFragment.class, "Read this"},
                {EntryTypesInstructionSet.SIGNATURE, SignatureEntryFragment.class, "Customer signature"},
                {EntryTypesInstructionSet.PALLETS, PalletEntryFragment.class, "Count the pallets"},
                {EntryTypesInstructionSet.PICK_PRODUCT, ProductSpinnerFragment.class, "Pick a product"},
                {EntryTypesInstructionSet.PICK_JOB, PlaceEntryFragment.class, "Pick a job"}};
        for (Object[] entry : entries) {
            PlanningQuestionPathActivity screen = atPlace((Integer) entry[0]);
            assertEquals(entry[1], shown(screen).getClass());
            assertEquals(entry[2], question(screen));
            // The shown fragment's own action button is clicked and the queued work is run before
            // the next row opens its own screen.
            shown(screen).actionButton.performClick();
            idle();
        }
    }

    /** A picture-edit entry shows the picture its path names, from the app's documents folder. */
    @Test
    public void aPictureEditEntryShowsThePictureFromTheDocumentsFolder() throws Exception
    {
        PlanningFixture.store();
        EntryTypesInstructionSet.sent();
        // A 40 by 30 JPEG named door.jpg is written to the documents folder first, so the entry
        // has a real file to load. The try-with-resources block closes the stream before the
        // screen opens.
        try (FileOutputStream out = new FileOutputStream(new File(DirectoryProvider.getDocumentsDir(RuntimeEnvironment.getApplication()), "door.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PlanningQuestionPathActivity screen = atPlace(EntryTypesInstructionSet.PICTURE_EDIT);
        // The answer names the picture after the [EditPic] prefix. The picture-edit fragment must
        // then show the file of that name as its original image.
        type(screen, "[EditPic]door.jpg");

        PictureEditEntryFragment edit = (PictureEditEntryFragment) shown(screen);
        assertEquals("Mark the damage", question(screen));
        assertEquals("door.jpg", edit.originalImage.getName());
    }

    /** A path that asked a date it keeps nowhere ends with its eCMR hand-over. */
    @Test
    public void anEcmrHandOverEndsAPathWithADateKeptNowhere() throws Exception
    {
        PlanningFixture.store();
        EntryTypesInstructionSet.sent();
        PlanningQuestionPathActivity screen = atPlace(EntryTypesInstructionSet.ECMR);
        assertEquals("Delivery date", question(screen));
        // The date and time match the question's pattern. The path keeps the date nowhere, and the
        // click after it must still finish the path with RESULT_OK.
        type(screen, "17-12-2026 10.00");
        ((Button) screen.findViewById(R.id.nextButton)).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    /** The instruction set's last text (10, the place action Unloading) has its words in every lookup, as the first has. */
    @Test
    public void theLastTextIsReadLikeTheOthers()
    {
        // Text 10 is looked up through two different singletons: the instruction-set cache's
        // English text, and the label provider at PLACE level. Both must give Unloading.
        assertEquals("Unloading", com.galdavik.txflexapp.helpers.InstructionSetCache.getInstance().getEnglishText(10));
        assertEquals("Unloading", app.helper.CodeLabelProvider.getInstance().getLabel(10, PlanningLevel.PLACE));
    }

    /** A changed answer deletes the session of its signature picture, not the session whose id equals the picture's id. */
    @Test
    public void aChangedSignatureAnswerDeletesTheSignaturesSession()
    {
        app.database2.DatabaseHelper db = app.database2.DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The session is created with -1 as its id, and getSessionId is read only after
        // insertDocSession has run.
        PictureDocSession signed = new PictureDocSession(-1L, "", FeatureType.SIGNATURE, PictureSyncStatus.NOT_SENT, 0);
        db.insertDocSession(signed, CheckType.SIGNATURE);
        PictureInfo signature = new PictureInfo("/pictures/sign.png", PictureSyncStatus.NOT_SENT);
        signature.setDocSessionId(signed.getSessionId());
        db.insertPicture(signature);
        PictureInfo other = new PictureInfo("/pictures/door.jpg", PictureSyncStatus.NOT_SENT);
        // This picture's session id is set to the signature picture's own id. Deleting by the
        // picture id would then remove this picture, and the last assertion would fail.
        other.setDocSessionId(signature.getId());
        db.insertPicture(other);

        // The SignatureMessage carries the same file path as the inserted signature picture. The
        // feedback remover of a freshly opened trailer check visits this record directly.
        trailerCheck().questionPathController.feedbackRemover.visitNode(new ResultRecord(1, 0, null, 0, 0,
                new SignatureMessage("Jan", 0, true, "/pictures/sign.png", "", 0, ""), -1, null));

        // The signature's session and all its pictures must be gone. The one picture filed under
        // the signature picture's id must remain.
        assertNull(db.getDocSessionById(signed.getSessionId()));
        assertTrue(db.getPicturesBySession(signed.getSessionId()).isEmpty());
        assertEquals(1, db.getPicturesBySession(signature.getId()).size());
    }
}
