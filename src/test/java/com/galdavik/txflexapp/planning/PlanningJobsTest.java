package com.galdavik.txflexapp.planning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.database2.PictureDal;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.pallet.PlaceItem;
import app.planning.PlanningItemDetailFragment;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.JobLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.JobListScreen;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningItemDetailActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.planning.views.activities.ProductLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.ProductListScreen;
import com.galdavik.txflexapp.planning.views.activities.SignatureCaptureActivity;
import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.zip.InflaterInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** One test per planning task (overview, a place's job and products, details and links, signature), each from the OBC's planning message. */
@RunWith(RobolectricTestRunner.class)
public class PlanningJobsTest
{
    @Before
    public void freshProcess() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        PlanningFixture.forgetEarlierScreens();
        // The overview loads the planning on the io scheduler; run that work where it is subscribed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers()
    {
        RxJavaPlugins.reset();
        UiEventQueue.getInstance().clear();
    }

    /**
     * Instruction set for the place's planned action 12: its landing offers a customer signature at
     * place and job level (flex path 300 -> STC 2001 -> sky path 310 -> signature 2002), whose form
     * asks the customer's name and second name, presence and rating, and holds the signature image
     * as a document session (path 320 -> entries 2003-2007, the image at position 4).
     */
    static final String SIGNATURE_IS = "<InstructionSet>"
            + "<InstructionSetInfo><Version>3</Version><Company>Fleet</Company><Framework>1</Framework></InstructionSetInfo>"
            + "<Languages><Language code=\"en\"><Text ID=\"1\">Delivery</Text><Text ID=\"2\">Customer signature</Text>"
            + "<Text ID=\"3\">Name</Text><Text ID=\"4\">Presence</Text><Text ID=\"5\">Rating</Text></Language></Languages>"
            + "<Menus><Menu><Instruction>2</Instruction><ID>300</ID><ActionID>" + PlanningFixture.PLANNED_ACTION_ID + "</ActionID>"
            + "<TextID>1</TextID></Menu></Menus>"
            + "<QuestionPaths>"
            + "<FlexQuestionPath ID=\"300\"><Ref><Instruction>20</Instruction><ID>2001</ID></Ref></FlexQuestionPath>"
            + "<QuestionPath ID=\"310\"><Ref><Instruction>30</Instruction><ID>2002</ID></Ref></QuestionPath>"
            + "<QuestionPath ID=\"320\"><Ref><Instruction>5</Instruction><ID>2003</ID></Ref><Ref><Instruction>5</Instruction><ID>2004</ID></Ref>"
            + "<Ref><Instruction>7</Instruction><ID>2005</ID></Ref><Ref><Instruction>7</Instruction><ID>2006</ID></Ref>"
            + "<Ref><Instruction>25</Instruction><ID>2007</ID></Ref></QuestionPath>"
            + "</QuestionPaths>"
            + "<Entries>"
            + "<Entry ID=\"2001\"><Instruction>20</Instruction><OnSelectionQPRef><Instruction>1</Instruction><ID>310</ID></OnSelectionQPRef></Entry>"
            + "<Entry ID=\"2002\"><Instruction>30</Instruction><TextID>2</TextID>"
            + "<ShowOnPlanning><ShowOnPlaceLevel>true</ShowOnPlaceLevel><ShowOnJobLevel>true</ShowOnJobLevel></ShowOnPlanning>"
            + "<ISRef><Instruction>1</Instruction><ID>320</ID></ISRef></Entry>"
            + "<Entry ID=\"2003\"><Instruction>5</Instruction><TextID>3</TextID></Entry>"
            + "<Entry ID=\"2004\"><Instruction>5</Instruction><TextID>3</TextID></Entry>"
            + "<Entry ID=\"2005\"><Instruction>7</Instruction><TextID>4</TextID></Entry>"
            + "<Entry ID=\"2006\"><Instruction>7</Instruction><TextID>5</TextID></Entry>"
            + "<Entry ID=\"2007\"><Instruction>25</Instruction><TextID>2</TextID></Entry>"
            + "</Entries></InstructionSet>";

    /** The app is paired with an OBC, which sends the instruction set (stored on the io scheduler, here the calling thread). */
    static void pairedWith(String instructionSet) throws Exception
    {
        SharedPreferencesUtility.storeLastDeviceInfo(RuntimeEnvironment.getApplication(), "00:11:22:33:44:55", "OBC 1-ABC-123");
        PlanningFixture.dispatch("<TxFlex><InstructionSet_V2><IS><![CDATA[" + instructionSet + "]]></IS></InstructionSet_V2></TxFlex>");
        idle();
        // The parse queues UI events for open screens; the JVM's EventBus cannot call their anonymous listeners.
        UiEventQueue.getInstance().clear();
    }

    /** The overview as HomeActivity.openPlanning starts it at work. */
    static PlanningOverview openOverviewAtWork()
    {
        return open(PlanningOverview.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanningOverview.class).putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK"));
    }

    /** Opens the overview at work and selects the place, as a tap on its row does; returns the place landing screen. */
    static PlaceLandingActivity selectPlace(PlanningFixture planning)
    {
        PlanningOverview overview = openOverviewAtWork();
        overview.onPlaceSelected(overview.planningRepository.getPlaceById(planning.placeId));
        return open(PlaceLandingActivity.class, started(overview, PlaceLandingActivity.class));
    }

    /** Runs the main looper's due work, and lays out and draws the screens (a frame is due 200 ms on). */
    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The last screen of the given type the activity started (the base screens also ask for permissions). */
    private static Intent started(Activity from, Class<? extends Activity> type)
    {
        Intent found = null;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        assertNotNull(type.getSimpleName() + " not started", found);
        return found;
    }

    /** Opens the screen the intent names, as the system does for startActivity. */
    private static <T extends Activity> T open(Class<T> type, Intent intent)
    {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** Taps the tile of the given module on a landing screen's grid; returns the screen of that type it starts. */
    private static Intent tapTile(Activity landing, GridView grid, String module, Class<? extends Activity> type)
    {
        ListAdapter tiles = grid.getAdapter();
        for (int i = 0; i < tiles.getCount(); i++) {
            View tile = tiles.getView(i, null, grid);
            if (module.equals(tile.getTag())) {
                grid.performItemClick(tile, i, i);
                return started(landing, type);
            }
        }
        throw new AssertionError("no " + module + " tile");
    }

    /** A finger's stroke across the signature pad at height y. */
    private static void stroke(View pad, int y)
    {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 20 + i * 60, y, 0));
    }

    /** The planning is listed in the overview; Start on its place sends the place's STARTED status. */
    @Test
    public void thePlanningIsListedAndStartingItsPlaceSendsTheStatus() throws Exception
    {
        PlanningFixture planning = PlanningFixture.store();

        PlanningOverview overview = openOverviewAtWork();
        assertEquals(1, overview.planningListAdapter.getGroupCount());

        PlaceItem place = overview.planningRepository.getPlaceById(planning.placeId);
        try (ServerCapture server = ServerCapture.install()) {
            // A tap on the place's row opens the action dialog; Start starts the place.
            overview.refreshRows(0, 0, place, false);
            // Each action shows only the label the code sets, no fixed word over it.
            assertEquals("", ((TextView) overview.actionDialog.findViewById(R.id.txtButtonResume)).getText().toString());
            overview.actionDialog.findViewById(R.id.txtButtonStart).performClick();
            idle();

            JsonObject feedback = server.message("ProcessPlanningStatusFeedback");
            assertNotNull("no status feedback sent", feedback);
            JsonObject status = feedback.getAsJsonArray("statusFromDevice").get(0).getAsJsonObject();
            assertEquals(planning.placeId, status.get("planningId").getAsLong());
            assertEquals(4, status.get("status").getAsInt()); // Started
        }

        started(overview, PlaceLandingActivity.class);
    }

    /** At work, the overview's home logo returns to the home screen at work and closes the overview. */
    @Test
    public void theHomeLogoLeadsBackHome() throws Exception
    {
        PlanningFixture.store();
        PlanningOverview overview = openOverviewAtWork();
        overview.findViewById(R.id.home_logo).performClick();
        idle();
        assertEquals("CALL_FOR_AT_WORK", started(overview, HomeActivity.class).getStringExtra("KEY_HOME_SCREEN"));
        assertTrue(overview.isFinishing());
    }

    /** From the place the overview opens, the tiles and rows lead to its job, the job's products and the product. */
    @Test
    public void theTilesLeadFromThePlaceToItsJobAndProduct() throws Exception
    {
        PlanningFixture planning = PlanningFixture.store();

        // As PlanningOverview.onPlaceSelected starts it
        PlaceLandingActivity place = open(PlaceLandingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlaceLandingActivity.class)
                        .putExtra("placeId", planning.placeId).putExtra("PlaceName", PlanningFixture.PLACE_NAME));

        JobListScreen jobs = open(JobListScreen.class, tapTile(place, place.featureGrid, "JOBS", JobListScreen.class));
        assertEquals(1, jobs.jobAdapter.getGroupCount());
        jobs.jobAdapter.getGroupView(0, false, null, jobs.jobList).findViewById(R.id.job_button).performClick();

        JobLandingActivity job = open(JobLandingActivity.class, started(jobs, JobLandingActivity.class));
        assertEquals(planning.jobId, job.jobId);

        ProductListScreen products = open(ProductListScreen.class,
                tapTile(job, (GridView) job.findViewById(R.id.job_gridview), "PRODUCTS", ProductListScreen.class));
        assertEquals(1, products.productAdapter.getCount());
        products.productAdapter.getView(0, null, products.productList).findViewById(R.id.productListSettingsBtn).performClick();

        Intent toProduct = started(products, ProductLandingActivity.class);
        assertEquals(planning.productId, toProduct.getLongExtra("prodId", 0));
        ProductLandingActivity product = open(ProductLandingActivity.class, toProduct);
        assertEquals(planning.jobId, product.itemId);
    }

    /** The shown text view in the tree that reads the text, or null. */
    private static TextView shownText(View view, String text)
    {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** On a 360x640 dp phone the overview's place row and the job list show the names whole, on one line. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPhoneShowsThePlaceAndJobNamesWhole() throws Exception
    {
        PlanningFixture planning = PlanningFixture.store();
        PlanningOverview overview = openOverviewAtWork();
        overview.planningListView.expandGroup(0);
        idle();
        assertEquals(1, shownText(overview.planningListView, PlanningFixture.PLACE_NAME).getLineCount());

        JobListScreen jobs = open(JobListScreen.class, new Intent(RuntimeEnvironment.getApplication(), JobListScreen.class)
                .putExtra("placeId", planning.placeId).putExtra("PlaceName", PlanningFixture.PLACE_NAME));
        TextView job = shownText(jobs.jobList, PlanningFixture.JOB_NAME);
        int[] list = new int[2], at = new int[2];
        jobs.jobList.getLocationInWindow(list);
        job.getLocationInWindow(at);
        assertTrue("the job's name is scrolled out of its list", at[1] >= list[1]);
        assertEquals(1, job.getLineCount());
    }

    /** A long press on the overview's place opens its details with the planning's links; a phone link dials. */
    @Test
    public void aLongPressShowsThePlaceDetailsAndItsLinksWork() throws Exception
    {
        // Setting 202 carries the item's hyperlinks: shown text; target; type (0 web, 1 download, 2 phone)
        PlanningFixture planning = PlanningFixture.store(
                "{\"202\":[\"CMR;https://docs.example/cmr;0\",\"Office;+3212345678;2\"]}", "");
        PlanningOverview overview = openOverviewAtWork();

        // The trip's row holds the list of its places; a long press on the place row
        ExpandableListView places = (ExpandableListView) overview.planningListAdapter.getChildView(0, 0, true, null, overview.planningListView);
        View placeRow = places.getExpandableListAdapter().getGroupView(0, false, null, places);
        overview.onItemLongClick(places, placeRow, 0, 0);

        PlanningItemDetailActivity details = open(PlanningItemDetailActivity.class, started(overview, PlanningItemDetailActivity.class));
        PlanningItemDetailFragment fragment = (PlanningItemDetailFragment) details.fragmentRef.get();
        assertEquals(PlanningFixture.PLACE_NAME, fragment.nameView.getText().toString());
        assertEquals("Gate 3", fragment.detailView.getText().toString());

        LinearLayout links = fragment.getView().findViewById(R.id.project_planning_link_container);
        assertEquals(2, links.getChildCount());
        TextView office = links.getChildAt(1).findViewById(R.id.planning_link);
        assertEquals("Office", office.getText().toString());
        // on a device with telephony
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        office.performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) dial = shadowOf(details).getNextStartedActivity();
        assertNotNull("no dial", dial);
        assertEquals("tel:+3212345678", dial.getDataString());
    }

    /** The place's signature tile opens the form; the customer's drawn signature is kept and lets the driver leave the place. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved signature's pixels are drawn
    public void theCustomerSignsAndTheDriverMayLeaveThePlace() throws Exception
    {
        // Leave rule (setting 201, slot 0 = 2): the place may only be left once signed or the customer is marked absent
        PlanningFixture planning = PlanningFixture.store("{\"201\":\"2;1;0;0;0\"}", "");
        pairedWith(SIGNATURE_IS);
        PlaceLandingActivity place = selectPlace(planning);
        PlanningFixture.placeStatus(4); // the OBC confirms the start
        assertFalse(place.canNavigateBack(false));

        SignatureCaptureActivity form = open(SignatureCaptureActivity.class,
                tapTile(place, place.featureGrid, "SIGNATURE", SignatureCaptureActivity.class));
        assertEquals("Customer signature", form.screenTitle);
        ((EditText) form.findViewById(R.id.edit_name_customer_first)).setText("J. Peeters");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the pad saves the signature there
        form.findViewById(R.id.view_signature_selector).performClick();
        idle();
        Intent toPad = started(form, SignaturePopUpActivity.class);
        SignaturePopUpActivity pad = open(SignaturePopUpActivity.class, toPad);
        // A stroke, Clear, then two strokes a while apart, then Close: the two strokes are in the saved signature
        stroke(pad.signatureView, 40);
        pad.findViewById(R.id.trash_can).performClick();
        stroke(pad.signatureView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        stroke(pad.signatureView, 160);
        pad.findViewById(R.id.back_bg).performClick();
        assertTrue(pad.isFinishing());
        Bitmap png = BitmapFactory.decodeFile(pad.imagePath);
        assertEquals(0, png.getPixel(60, 40));
        assertTrue(png.getPixel(60, 100) != 0 && png.getPixel(60, 160) != 0);
        shadowOf(form).receiveResult(toPad, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        idle();

        assertTrue(PlanningEntryDAL.getInstance().checkSignatureOrCustPresent(PlanningLevel.PLACE, planning.placeId));
        ImageView box = (ImageView) form.findViewById(R.id.img_customer_signature);
        TextView hint = (TextView) form.findViewById(R.id.image_hint);
        assertNotNull(box.getDrawable());

        // The pad again (it shows the signature), Clear, Close: the form's box is empty, with only the hint
        Thread.sleep(2000); // the box takes one tap per 2 s
        form.findViewById(R.id.view_signature_selector).performClick();
        idle();
        toPad = started(form, SignaturePopUpActivity.class);
        pad = open(SignaturePopUpActivity.class, toPad);
        pad.findViewById(R.id.trash_can).performClick();
        pad.findViewById(R.id.back_bg).performClick();
        shadowOf(form).receiveResult(toPad, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        idle();
        assertNull(((BitmapDrawable) box.getDrawable()).getBitmap()); // setImageBitmap(null) leaves an empty BitmapDrawable
        assertEquals("Customer signature", hint.getHint().toString());
        // and signing again shows the new stroke, not the old ones
        Thread.sleep(2000);
        form.findViewById(R.id.view_signature_selector).performClick();
        idle();
        toPad = started(form, SignaturePopUpActivity.class);
        pad = open(SignaturePopUpActivity.class, toPad);
        stroke(pad.signatureView, 40);
        pad.findViewById(R.id.back_bg).performClick();
        shadowOf(form).receiveResult(toPad, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        idle();
        Bitmap shown = ((BitmapDrawable) box.getDrawable()).getBitmap();
        float scale = (float) shown.getWidth() / png.getWidth();
        assertTrue(shown.getPixel((int) (60 * scale), (int) (40 * scale)) != 0);
        assertEquals(0, shown.getPixel((int) (60 * scale), (int) (100 * scale)));
        assertEquals("", hint.getHint().toString());

        // The summary of what the customer signs for
        form.findViewById(R.id.view_signature_selector_other).performClick();
        idle();
        SignatureSummary summary = open(SignatureSummary.class, started(form, SignatureSummary.class));
        assertEquals("Customer signature", ((TextView) summary.findViewById(R.id.signature_summary_title)).getText().toString());
        assertEquals(1, summary.listAdapter.getGroupCount());
        try (ServerCapture server = ServerCapture.install()) {
            // Online (the main service sets the back-office link up), Save sends the signature as its session's document
            bluetooth.control.ServerCommunicationControl link = bluetooth.control.ServerCommunicationControl.getInstance();
            link.setupCommunication(server.server.url(), 35);
            PairedObc.await(() -> link.getProtocolInstance() != null);
            form.findViewById(R.id.signature_signature_done_button).performClick();
            assertTrue(form.isFinishing());
            PairedObc.await(() -> !server.server.messages("ProcessPlanningDocScan").isEmpty());
            JsonObject document = server.server.messages("ProcessPlanningDocScan").get(0);
            String sent = document.getAsJsonArray("files").get(0).getAsJsonObject().get("imageFile").getAsString();
            assertArrayEquals(Files.readAllBytes(Paths.get(pad.imagePath)), new InflaterInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(sent))).readAllBytes());
            // the picture stored under that session is marked sent once the back office takes it
            long session = document.get("UID").getAsLong();
            assertEquals(pad.imagePath, ((PictureInfo) PictureDal.getInstance().getDocumentsForVehicle(session).get(0)).getPath());
            PairedObc.await(() -> ((PictureInfo) PictureDal.getInstance().getDocumentsForVehicle(session).get(0)).getStatus() == PictureSyncStatus.SENT);
        }
        assertTrue(place.canNavigateBack(false));
    }
}
