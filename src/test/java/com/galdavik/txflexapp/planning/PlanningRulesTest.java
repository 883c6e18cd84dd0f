package com.galdavik.txflexapp.planning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.bluetooth.CommChannel;
import app.entry.QuestionPathNotReadyFragment;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.model2.SourceType;
import app.pallet.PlaceItem;
import app.pallet.Trip;
import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import app.xml.messages.RegistrationFeedbackXml;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.pictures.ObcOutbox;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.jsonMessages.EntryFB;
import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.views.activities.JobLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.JobListScreen;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.PlanningItemDetailActivity;
import com.galdavik.txflexapp.planning.views.activities.ProductListScreen;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The rules and branches the planning tasks rest on: leave rules, finish rules, status changes, the planning message. */
@RunWith(RobolectricTestRunner.class)
public class PlanningRulesTest
{
    /** Leave rules, setting 201: slot 0 for a place, slot 1 for a job; 2 or 3 = only once signed or the customer is absent. */
    private static final String SIGN_BEFORE_LEAVING_PLACE = "{\"201\":\"2;1;0;0;0\"}";
    private static final String SIGN_BEFORE_LEAVING_JOB = "{\"201\":\"1;3;0;0;0\"}";

    @Before
    public void freshProcess() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        PlanningFixture.forgetEarlierScreens();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers()
    {
        RxJavaPlugins.reset();
        UiEventQueue.getInstance().clear();
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent)
    {
        T screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return screen;
    }

    private static PlanningOverview overview()
    {
        return open(PlanningOverview.class, new Intent().putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK"));
    }

    /** The Popup screens the activity started since the last call. */
    private static int popupsStarted(Activity from)
    {
        int popups = 0;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && Popup.class.getName().equals(next.getComponent().getClassName())) popups++;
        }
        return popups;
    }

    /** From the place's lists, a long press on a job row or a product row opens that item's details. */
    @Test
    public void theJobAndProductListsOpenTheDetailsOfTheirItems() throws Exception
    {
        PlanningFixture planning = PlanningFixture.store();
        // As the place's JOBS tile and the job's PRODUCTS tile start them
        JobListScreen jobs = open(JobListScreen.class, new Intent().putExtra("placeId", planning.placeId)
                .putExtra("PlaceName", PlanningFixture.PLACE_NAME).putExtra("PLANNING_LEVEL", 1));
        jobs.onItemLongClick(jobs.jobList, jobs.jobAdapter.getGroupView(0, false, null, jobs.jobList), 0, 0);
        assertEquals(planning.jobId, detailsStartedBy(jobs).getLongExtra("JobId", 0));

        ProductListScreen products = open(ProductListScreen.class, new Intent().putExtra("placeId", planning.placeId)
                .putExtra("PlaceName", PlanningFixture.JOB_NAME).putExtra("PLANNING_LEVEL", 2).putExtra("JobId", planning.jobId));
        products.onItemLongClick(products.productList, products.productAdapter.getView(0, null, products.productList), 0, 0);
        assertEquals(planning.productId, detailsStartedBy(products).getLongExtra("prodId", 0));
    }

    private static Intent detailsStartedBy(Activity list)
    {
        for (Intent next = shadowOf(list).getNextStartedActivity(); next != null; next = shadowOf(list).getNextStartedActivity()) {
            if (next.getComponent() != null && PlanningItemDetailActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError("no details screen started");
    }

    /** Leave rules: a place or job whose setting asks a signature can't be left before it (a popup says so); by default it can. */
    @Test
    public void placesAndJobsAreLeftOnlyAsTheirLeaveRuleAllows() throws Exception
    {
        PlanningFixture planning = PlanningFixture.store(SIGN_BEFORE_LEAVING_PLACE, SIGN_BEFORE_LEAVING_JOB);
        PlaceLandingActivity place = open(PlaceLandingActivity.class,
                new Intent().putExtra("placeId", planning.placeId).putExtra("PlaceName", PlanningFixture.PLACE_NAME));
        JobLandingActivity job = open(JobLandingActivity.class,
                new Intent().putExtra("JobId", planning.jobId).putExtra("jobName", PlanningFixture.JOB_NAME).putExtra("placeId", planning.placeId));
        popupsStarted(place);
        popupsStarted(job);

        assertFalse(place.canNavigateBack(false));
        assertEquals(1, popupsStarted(place));
        assertFalse(job.canNavigateBack(false));
        assertEquals(1, popupsStarted(job));

        PlanningFixture planningWithoutRules = PlanningFixture.store();
        PlaceLandingActivity free = open(PlaceLandingActivity.class,
                new Intent().putExtra("placeId", planningWithoutRules.placeId).putExtra("PlaceName", PlanningFixture.PLACE_NAME));
        popupsStarted(free);
        assertTrue(free.canNavigateBack(false));
        assertEquals(0, popupsStarted(free));
    }

    /** Finish rules in the overview: a started place whose place or job still needs a signature can't be finished; the reason names the job. */
    @Test
    public void aStartedPlaceIsNotFinishedWhileASignatureIsMissing() throws Exception
    {
        PlanningFixture planning = PlanningFixture.store("", SIGN_BEFORE_LEAVING_JOB);
        PlanningFixture.placeStatus(4); // the OBC reports the place started
        PlanningOverview overview = overview();
        // The place as its trip's row lists it (with its jobs)
        PlaceItem place = (PlaceItem) overview.planningRepository.getChildItems(planning.tripId).get(0);

        overview.refreshRows(0, 0, place, false);
        assertFalse(overview.showFinishButton);
        assertEquals(overview.getString(R.string.autofill_only_one_job_at_time).replace("[[JOB]]", PlanningFixture.JOB_NAME),
                overview.busyErrorMessage);

        try (ServerCapture server = ServerCapture.install()) {
            overview.actionDialog.findViewById(R.id.txtButtonStop).performClick();
            assertNull(server.message("ProcessPlanningStatusFeedback"));
        }
    }

    /** Status changes: without a leave rule a started place is finished and the app reports FINISHED; a finished place is not changed again. */
    @Test
    public void aFinishedPlaceIsReportedOnceAndThenKeepsItsStatus() throws Exception
    {
        PlanningFixture planning = PlanningFixture.store();
        PlanningFixture.placeStatus(4);
        PlanningOverview overview = overview();

        try (ServerCapture server = ServerCapture.install()) {
            overview.refreshRows(0, 0, overview.planningRepository.getPlaceById(planning.placeId), false);
            assertTrue(overview.showFinishButton);
            overview.actionDialog.findViewById(R.id.txtButtonStop).performClick();

            JsonObject status = server.message("ProcessPlanningStatusFeedback").getAsJsonArray("statusFromDevice").get(0).getAsJsonObject();
            assertEquals(planning.placeId, status.get("planningId").getAsLong());
            assertEquals(PlanningStatus.FINISHED.getValue(), status.get("status").getAsInt());
        }

        PlanningFixture.placeStatus(PlanningStatus.FINISHED.getValue()); // the OBC confirms it
        try (ServerCapture server = ServerCapture.install()) {
            assertNull(overview.planningActionService.createUpdateRequest(com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel.PLACE,
                    planning.placeId, PlanningStatus.STARTED, null, true, com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin.User));
            assertTrue(server.sent.isEmpty());
        }
    }

    /** Status changes: a place start is held as temporary until the OBC confirms it; a refused start goes back to not started. */
    @Test
    public void aStartIsTemporaryUntilTheObcConfirmsIt() throws Exception
    {
        PlanningFixture planning = PlanningFixture.store();
        ActivityController<PlanningOverview> screen = Robolectric.buildActivity(PlanningOverview.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanningOverview.class).putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK")).setup();
        PlanningOverview overview = screen.get();
        overview.onPlaceSelected(overview.planningRepository.getPlaceById(planning.placeId));
        // The driver is on the place screen; the overview no longer listens to the app's events.
        screen.pause().stop();
        assertEquals(PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED, overview.planningRepository.getPlaceById(planning.placeId).getExternalStatus());
        assertEquals(String.valueOf(PlanningFixture.PLANNED_ACTION_ID),
                SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).getString("ActionId", null));

        overview.planningActionService.createStatusCallback(planning.placeId, PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED)
                .onFailure(CommChannel.BLUETOOTH, BigInteger.ONE);
        assertEquals(PlanningStatus.NOT_STARTED, overview.planningRepository.getPlaceById(planning.placeId).getExternalStatus());

        overview.planningActionService.createStatusCallback(planning.placeId, PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED)
                .onSuccess(CommChannel.BLUETOOTH, BigInteger.ONE);
        assertEquals(PlanningStatus.STARTED, overview.planningRepository.getPlaceById(planning.placeId).getExternalStatus());
    }

    /** A tap on a trip's Start sends its start action and opens that action's question path, once. */
    @Test
    public void aTripStartOpensItsStartActionOnce() throws Exception
    {
        PlanningFixture planning = PlanningFixture.store();
        PlanningOverview overview = overview();
        overview.refreshRows(0, 0, overview.planningRepository.findTrip(planning.tripId), false);
        try (ServerCapture server = ServerCapture.install()) {
            overview.actionDialog.findViewById(R.id.txtButtonStart).performClick();
            idle();
        }
        int paths = 0;
        for (Intent next = shadowOf(overview).getNextStartedActivity(); next != null; next = shadowOf(overview).getNextStartedActivity()) {
            if (next.getComponent() != null && PlanningQuestionPathActivity.class.getName().equals(next.getComponent().getClassName())) {
                assertEquals(PlanningFixture.TRIP_START_ACTION_ID, next.getIntExtra("actionId", 0));
                paths++;
            }
        }
        assertEquals(1, paths);
    }

    /** A trip the planning gives no start action (StartActionId stays -1): its Start sends no start registration and opens no question path. */
    @Test
    public void aTripWithoutAStartActionSendsNoStartRegistration() throws Exception
    {
        PlanningFixture.reopenDatabases();
        PlanningFixture.dispatch(PlanningFixture.planningXml("", "", 900)
                .replace("<StartActionId>" + PlanningFixture.TRIP_START_ACTION_ID + "</StartActionId>", ""));
        PlanningOverview overview = overview();
        overview.refreshRows(0, 0, overview.planningRepository.findTrip(PlanningFixture.TRIP_ID), false);
        try (ServerCapture server = ServerCapture.install()) {
            overview.actionDialog.findViewById(R.id.txtButtonStart).performClick();
            idle();
            assertNull(server.message("StartRegistration"));
        }
        for (Intent next = shadowOf(overview).getNextStartedActivity(); next != null; next = shadowOf(overview).getNextStartedActivity()) {
            assertFalse(next.getComponent() != null && PlanningQuestionPathActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** A leave rule a product gives in full is range checked: slot 1 above its maximum (2) takes its default (1). */
    @Test
    public void aProductsLeaveRuleOutOfRangeTakesTheDefault() throws Exception
    {
        PlanningFixture.reopenDatabases();
        PlanningFixture.dispatch(PlanningFixture.planningXml("", "", 901)
                .replace("<Comment>Fragile</Comment>", "<Comment>Fragile</Comment><PlanningConfig>{\"201\":\"1;9;0;0\"}</PlanningConfig>"));
        assertArrayEquals(new String[] {"1", "1", "0", "0"},
                PlanningConfigDAL.getInstance().getConfiguration("201", PlanningFixture.PRODUCT_ID, PlanningLevel.PRODUCT));
    }

    /**
     * The planning message (Planning_V6): a place's dates arrive in Unix seconds and are kept from
     * 2000, a trip's are kept as sent, Status 0 leaves the status unset, DriverId 4294967295 means no
     * driver, CleanDB replaces the stored planning, and a place without Comment is updated and listed.
     */
    @Test
    public void thePlanningMessageIsStoredAsTheOverviewReadsIt() throws Exception
    {
        PlanningFixture.store();
        long unixStart = 1_767_225_600L; // 2026-01-01 00:00 UTC
        long tripStart = TimeUtility.getSecondsSince2000Synced();
        String message = "<TxFlex><Planning_V6>"
                + "<Trip><PlanningId>8101</PlanningId><Name>Trip Ghent</Name><StartExecutionDate>" + tripStart + "</StartExecutionDate>"
                + "<EndExecutionDate>" + (tripStart + 60) + "</EndExecutionDate><Status>0</Status><DriverId>4294967295</DriverId></Trip>"
                + "<Place><PlanningId>8102</PlanningId><ParentId>8101</ParentId><Name>Port</Name>"
                + "<StartExecutionDate>" + unixStart + "</StartExecutionDate><Status>5</Status></Place>"
                + "<CleanDB>true</CleanDB></Planning_V6></TxFlex>";
        PlanningFixture.dispatch(message);
        PlanningFixture.dispatch(message); // the same place again: compared with the stored one

        PlanningOverview overview = overview();
        assertEquals(1, overview.planningListAdapter.getGroupCount());
        Trip trip = overview.planningRepository.findTrip(8101);
        assertEquals(tripStart, trip.getStartTime());
        assertEquals(PlanningStatus.NOT_STARTED, trip.getExternalStatus());
        assertEquals(-1, trip.getDriverId());
        PlaceItem place = overview.planningRepository.getPlaceById(8102);
        assertEquals(TimeUtility.toMillisSince2000(new Date(unixStart * 1000)) / 1000, place.getStartExDate());
        assertEquals(PlanningStatus.PAUSED, place.getExternalStatus());
        assertNull(overview.planningRepository.getPlaceById(PlanningFixture.PLACE_ID));
        // The trip's row lists the place, with no description
        ExpandableListView places = (ExpandableListView) overview.planningListAdapter.getChildView(0, 0, true, null, overview.planningListView);
        View row = places.getExpandableListAdapter().getGroupView(0, false, null, places);
        assertEquals("", ((TextView) row.findViewById(R.id.text_view_planning_description)).getText().toString());
    }

    /** Pallets: the keyboard's Next on a row's loaded amount moves to its unloaded amount; on the last row's unloaded amount it leaves the list. */
    @Test
    public void nextMovesThroughThePalletAmounts() throws Exception
    {
        PlanningFixture.store("{\"203\":\"0;0;2;3\"}", ""); // both amounts shown
        PlanningJobsTest.pairedWith(PlanningFixture.PALLETS_IS);
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("ActionId", String.valueOf(PlanningFixture.PLANNED_ACTION_ID));
        PalletsActivityNew pallets = open(PalletsActivityNew.class, new Intent().putExtra("placeId", PlanningFixture.PLACE_ID)
                .putExtra("PlaceName", PlanningFixture.PLACE_NAME).putExtra("PLANNING_LEVEL", 1));
        View euro = pallets.recyclerView.getChildAt(0);

        ((EditText) euro.findViewById(R.id.loaded_text)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        idle();
        assertSame(euro.findViewById(R.id.unloaded_text), pallets.recyclerView.findFocus());
        ((EditText) euro.findViewById(R.id.unloaded_text)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        idle();
        assertNull(pallets.recyclerView.findFocus());
    }

    /** Pallets: a row's amount field is wide enough to read and takes only digits; the count typed there goes to the OBC. */
    @Test
    public void aTypedPalletCountIsSentFromADigitsField() throws Exception
    {
        PlanningFixture.store("{\"203\":\"0;0;2;3\"}", "");
        PlanningJobsTest.pairedWith(PlanningFixture.PALLETS_IS);
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("ActionId", String.valueOf(PlanningFixture.PLANNED_ACTION_ID));
        ObcOutbox obc = ObcOutbox.connect();
        try {
            PalletsActivityNew pallets = open(PalletsActivityNew.class, new Intent().putExtra("placeId", PlanningFixture.PLACE_ID)
                    .putExtra("PlaceName", PlanningFixture.PLACE_NAME).putExtra("PLANNING_LEVEL", 1));
            EditText loaded = pallets.recyclerView.getChildAt(0).findViewById(R.id.loaded_text);
            assertEquals(InputType.TYPE_CLASS_NUMBER, loaded.getInputType() & InputType.TYPE_MASK_CLASS);
            assertTrue("width " + loaded.getLayoutParams().width, loaded.getLayoutParams().width >= 48 * pallets.getResources().getDisplayMetrics().density);
            // A label beside the field says what it counts, also once a number is typed.
            assertEquals(pallets.getString(R.string.loaded_text), ((TextView) ((android.view.ViewGroup) loaded.getParent()).getChildAt(0)).getText().toString());

            loaded.requestFocus();
            loaded.setText("4");
            pallets.findViewById(R.id.action_button).performClick();
            PairedObc.await(() -> obc.sent("EntryFeedback_V2").stream()
                    .anyMatch(m -> m.contains("<EntryId>2021</EntryId><Instruction>4</Instruction><Value>4</Value>")));
        } finally {
            ObcOutbox.disconnect();
        }
    }

    /** An activity started without its start time waits for the OBC; the OBC's ActivityHistory releases its question path. */
    @Test
    public void anActivityWaitsForItsStartTimeFromTheObc() throws Exception
    {
        PlanningJobsTest.pairedWith(PlanningJobsTest.SIGNATURE_IS);
        // As the unplanned activities screen starts an activity
        QuestionPathActivity screen = open(QuestionPathActivity.class, new Intent()
                .putExtra("actionId", PlanningFixture.PLANNED_ACTION_ID).putExtra("actionType", ActivityType.ACTIVITY.getValue()));
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof QuestionPathNotReadyFragment);

        PlanningFixture.dispatch("<TxFlex><ActivityHistory><ActivityRecord><StartTime>850000000</StartTime>"
                + "<ActionId>" + PlanningFixture.PLANNED_ACTION_ID + "</ActionId></ActivityRecord></ActivityHistory></TxFlex>");
        // The parser hands the history on from a timer 200 ms later; the screen refreshes a second after the news.
        for (int i = 0; i < 100 && screen.actionTimestamp < 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        assertEquals(850000000L, screen.actionTimestamp);
        assertFalse(screen.getSupportFragmentManager().getFragments().get(0) instanceof QuestionPathNotReadyFragment);
    }

    /** Below protocol 13 an entry's feedback goes to the OBC as registration feedback, the planning id's origin as its number. */
    @Test
    public void registrationFeedbackSendsThePlanningIdOriginAsItsNumber()
    {
        PlanningEntryFeedback feedback = new PlanningEntryFeedback(PlanningFixture.PLANNED_ACTION_ID, 850000000L);
        feedback.addEntry(new EntryFB(1, 2021, 3, 850000000L, 0, "4", 8102, SourceType.VEHICLE, QuestionPathType.FLEX_LP));
        String xml = RegistrationFeedbackXml.generateRegistrationFeedback(feedback);
        assertTrue(xml, xml.contains("<PlanningIdOrigin>2</PlanningIdOrigin>"));
    }
}
