/*
 * Robolectric tests of scanning a document for a started planning place: each test starts with the
 * shared-preferences singleton and earlier screens forgotten, every permission the app requests
 * granted, and a camera activity that answers image-capture intents. The helpers open the scan
 * screen through ActivityHelper from a plain activity, answer the camera intent with a JPEG
 * written where the app asked, and save with OK. The tests then check the stored session and its
 * pictures, the comment feedback sent to the OBC, the type popup and deleting documents on the
 * overview. Between steps, short real sleeps and main-looper idling let background work post its
 * results back.
 */
package com.galdavik.txflexapp.planning.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.codes.CheckType;
import app.events.SharedPreferencesWrapper;
import app.flex.helpers.PhotoCaptureIntents;
import app.flex.helpers.ScanDocumentIntents;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity;
import com.galdavik.txflexapp.activities.documents.AtWorkDocumentScanTest;
import com.galdavik.txflexapp.activities.pictures.ObcOutbox;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.galdavik.txflexapp.helpers.ActivityHelper;
import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.PlanningScanDocumentActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A document scanned for a place of the planning. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PlanningDocumentScanTest
{
    @Before
    public void freshProcess() throws Exception
    {
        // Nulling the static instance keeps a wrapper held from an earlier test out of this one.
        SharedPreferencesWrapper.instance = null;
        PlanningFixture.forgetEarlierScreens();
        // the driver has granted what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the phone has a camera app
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        // Implicit activity intents only resolve to filters that carry CATEGORY_DEFAULT, so both
        // the action and the category are needed for the capture intent to reach this activity.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        aStartedPlaceWithADocumentType();
    }

    /** The place of the planning is started; its planned action offers one document type (CMR). */
    private static void aStartedPlaceWithADocumentType() throws Exception
    {
        ScanInstructionSet.store();
        PlanningFixture.store();
        // Stores the planned action id as the current "ActionId" preference, which marks the place
        // as started.
        ScanningJobsTest.placeStarted();
        // the OBC's settings allow pictures of up to 50 x 10 kB
        PlanningFixture.dispatch("<TxFlex><Settings_V2><Pictures>50</Pictures></Settings_V2></TxFlex>");
    }

    /**
     * Each of the five rounds sleeps 100 ms of real time for other threads, then advances the
     * paused main looper by 200 ms and runs what falls due. That comes to about 0.5 s of wall time
     * and 1 s of looper time per call.
     */
    private static void idle() throws InterruptedException
    {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Opens the scan screen as ScanDocumentOverviewActivity's add button does for the place's one document type. */
    private static PlanningScanDocumentActivity scanScreen() throws Exception
    {
        return scanScreenController().get();
    }

    private static ActivityController<PlanningScanDocumentActivity> scanScreenController() throws Exception
    {
        // The caller is a plain activity, so its shadow records the activities it starts instead
        // of running them.
        Activity overview = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHelper.launchDocScanAndOverviewActivity(0, PlanningFixture.PLACE_ID, PlanningLevel.PLACE,
                "docTYpeSelectionIndexPlaceLevel", overview, PlanningFixture.PLACE_NAME);
        Intent intent = null;
        // Drains every recorded start and keeps the last one that names
        // PlanningScanDocumentActivity. If none matches, the intent stays null.
        for (Intent next = shadowOf(overview).getNextStartedActivity(); next != null; next = shadowOf(overview).getNextStartedActivity()) {
            if (next.getComponent() != null && PlanningScanDocumentActivity.class.getName().equals(next.getComponent().getClassName())) {
                intent = next;
            }
        }
        // setup() drives the activity through create, start and resume before the idle lets its
        // first loads finish.
        ActivityController<PlanningScanDocumentActivity> screen = Robolectric.buildActivity(PlanningScanDocumentActivity.class, intent).setup();
        idle();
        return screen;
    }

    /** A page taken on the scan screen and kept with OK: a document of the place. */
    private static PlanningScanDocumentActivity scannedDocument() throws Exception
    {
        // Each call builds its own scan screen, so each saved document comes from its own session
        // controller. No name is typed here.
        PlanningScanDocumentActivity screen = scanScreen();
        takePage(screen);
        screen.findViewById(R.id.btnOK).performClick();
        idle();
        return screen;
    }

    /** The first card of the page list opens the camera app, which writes the photo where the app asked. */
    private static void takePage(PlanningScanDocumentActivity screen) throws Exception
    {
        // Position 0 of the page list is the card that starts the capture.
        RecyclerView pages = screen.findViewById(R.id.rvListImDokumente);
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.info_Card).performClick();
        idle();
        // The shadow records the startActivityForResult call, so the test must answer it itself.
        ShadowActivity.IntentForResult cameraApp = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraApp.intent.getAction());
        // A 480 x 640 white bitmap is stored as a quality-90 JPEG at
        // PhotoCaptureIntents.photoPath. It is written after the click because the path is
        // whatever the app set when it built the capture intent.
        Bitmap page = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        page.eraseColor(0xffffffff);
        try (FileOutputStream out = new FileOutputStream(PhotoCaptureIntents.photoPath)) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries null data, so the page can only come from the file written above.
        shadowOf(screen).receiveResult(cameraApp.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** A page scanned for the place is kept as a document of the place's document type. */
    @Test
    public void aPageScannedForThePlaceIsKeptAsADocumentOfItsType() throws Exception
    {
        PlanningScanDocumentActivity screen = scanScreen();
        // The header ends with " - " and the type's name, here "CMR".
        assertTrue(screen.headerText.getText().toString().endsWith(" - " + ScanInstructionSet.CMR));
        // The first line item is the place's one document type. Its unique id is compared with the
        // saved session below.
        ScanDocTypeAtPlanning cmr = (ScanDocTypeAtPlanning) screen.sessionController.getLineItems().get(0);

        takePage(screen);
        RecyclerView pages = screen.findViewById(R.id.rvListImDokumente);
        // The adapter counts the header card plus one item per page, so 1 + 1 = 2 after one photo.
        assertEquals("the header card and one page", 2, pages.getAdapter().getItemCount());
        screen.nameInput.setText("Signed CMR");
        screen.findViewById(R.id.btnOK).performClick();
        idle();
        // OK both saves the document and finishes the screen.
        assertTrue(screen.isFinishing());

        // The saved session is looked up by the controller's id. It must carry the CMR type, the
        // typed comment and exactly one DOC_SCANNER picture for the place.
        long documentId = screen.sessionController.getDocumentId();
        PictureDocSession document = screen.documentStore.getSession(documentId);
        assertEquals(cmr.getDocTypeUniqueId(), document.getDocSessionTypeUniqueId());
        assertEquals("Signed CMR", document.getComment());
        assertEquals(1, screen.documentStore.getPicturesForSession(PlanningFixture.PLACE_ID, CheckType.DOC_SCANNER, documentId).size());
    }

    /** The comment typed before the page goes to the OBC (entry 2031) once; back from the camera app, OK sends it no second time. */
    @Test
    public void theCommentFeedbackGoesToTheObcOnce() throws Exception
    {
        ObcOutbox obc = ObcOutbox.connect();
        try {
            ActivityController<PlanningScanDocumentActivity> controller = scanScreenController();
            PlanningScanDocumentActivity screen = controller.get();
            // The name is typed before the camera round trip, so the comment already exists when
            // the screen comes back.
            screen.nameInput.setText("Signed CMR");
            takePage(screen);
            // Replays the pause and resume the camera app causes. If resuming sent the comment
            // too, the count below would be 2.
            controller.pause().resume(); // the screen comes back to the front from the camera app
            screen.findViewById(R.id.btnOK).performClick();
            idle();
            // Only EntryFeedback_V2 messages for entry 2031 are counted, and exactly one must be
            // there.
            assertEquals(1, obc.sent("EntryFeedback_V2").stream().filter(m -> m.contains("<EntryId>2031</EntryId>")).count());
        } finally {
            // In finally, so the outbox is disconnected even when an assertion fails.
            ObcOutbox.disconnect();
        }
    }

    /** The next document scanned for the place is a document of its own. */
    @Test
    public void aSecondDocumentIsKeptApartFromTheFirst() throws Exception
    {
        PlanningScanDocumentActivity first = scannedDocument();
        Thread.sleep(5);

        PlanningScanDocumentActivity second = scannedDocument();

        long firstId = first.sessionController.getDocumentId();
        long secondId = second.sessionController.getDocumentId();
        // Distinct ids with one picture under each show that the second save made a new session
        // rather than adding a page to the first.
        assertNotEquals(firstId, secondId);
        assertEquals(1, second.documentStore.getPicturesForSession(PlanningFixture.PLACE_ID, CheckType.DOC_SCANNER, firstId).size());
        assertEquals(1, second.documentStore.getPicturesForSession(PlanningFixture.PLACE_ID, CheckType.DOC_SCANNER, secondId).size());
    }

    /** With two document types the driver picks the second in the type popup; the type button shows it. */
    @Test
    public void theTypePickedInThePopupIsShownOnTheTypeButton() throws Exception
    {
        // Overwrites the one-type instruction set stored in @Before with the two-type version
        // before the screen opens.
        ScanInstructionSet.storeWithTwoDocumentTypes();
        PlanningScanDocumentActivity screen = scanScreen();
        // Before any pick, the type button shows the first type.
        assertEquals(ScanInstructionSet.CMR, screen.addButton.getText().toString());

        // Index 1 is the second choice of the entry, Photos.
        AtWorkDocumentScanTest.pickDocumentType(screen, 1);
        assertEquals(ScanInstructionSet.PHOTOS, screen.addButton.getText().toString());
    }

    /** On the place's document overview the driver taps one of two documents' Delete; the list lays out
     *  and keeps the other; Delete on the last one closes the overview. */
    @Test
    public void theDriverDeletesADocumentOnTheOverview() throws Exception
    {
        scannedDocument();
        Thread.sleep(5);
        PlanningScanDocumentActivity screen = scannedDocument();

        ScanDocumentOverviewActivity overview = Robolectric.buildActivity(ScanDocumentOverviewActivity.class,
                ScanDocumentIntents.buildScanDocumentIntent(PlanningFixture.PLACE_ID, PlanningLevel.PLACE, RuntimeEnvironment.getApplication(),
                        PlanningFixture.PLACE_NAME)).setup().get();
        RecyclerView documents = overview.findViewById(R.id.planning_document_list);
        // Waits up to 50 idle rounds (about 25 s of wall time) until a row exists at position 1,
        // that is, both documents are laid out.
        for (int i = 0; i < 50 && documents.findViewHolderForAdapterPosition(1) == null; i++) {
            idle();
        }
        assertEquals(2, documents.getAdapter().getItemCount());

        // the overview's background load runs while the list lays out its rows anew
        List<Runnable> io = new ArrayList<>();
        // Schedulers.from(io::add) turns the list into the io executor, so io tasks are queued
        // instead of run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io::add));
        // A recycled row runs every queued io task, including any added while draining. This makes
        // the overview's background load run in the middle of the relayout that the delete causes.
        documents.setRecyclerListener(row -> { while (!io.isEmpty()) io.remove(0).run(); });
        // The Delete view's tag is the row's PictureDocSessionInfo, which gives the id of the
        // document it deletes.
        View delete = documents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_upload);
        long deleted = ((PictureDocSessionInfo) delete.getTag()).getDocSession();
        try {
            delete.performClick();
            idle();
        } finally {
            // Restores the default schedulers even if the click throws, so later steps and tests
            // use real io threads.
            RxJavaPlugins.reset();
        }
        assertEquals(1, documents.getAdapter().getItemCount());
        delete = documents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_upload);
        long kept = ((PictureDocSessionInfo) delete.getTag()).getDocSession();
        assertNotEquals(deleted, kept);
        // The deleted document has no pictures left, while the kept one still has its single page.
        assertTrue(screen.documentStore.getPicturesForSession(PlanningFixture.PLACE_ID, CheckType.DOC_SCANNER, deleted).isEmpty());
        assertEquals(1, screen.documentStore.getPicturesForSession(PlanningFixture.PLACE_ID, CheckType.DOC_SCANNER, kept).size());

        delete.performClick();
        // The last delete is awaited for up to 50 rounds until the list is empty.
        for (int i = 0; i < 50 && documents.getAdapter().getItemCount() > 0; i++) {
            idle();
        }
        assertEquals(0, documents.getAdapter().getItemCount());
        // One more idle lets the overview react to the empty list before checking that it is
        // finishing.
        idle();
        assertTrue("the overview closes with no document left", overview.isFinishing());
    }
}
