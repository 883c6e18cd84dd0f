package com.galdavik.txflexapp.activities.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import app.codes.CheckType;
import app.documentscan.BaseDocumentScanActivity;
import app.events.SharedPreferencesWrapper;
import app.flex.helpers.PhotoCaptureIntents;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;
import com.galdavik.txflexapp.activities.pictures.FreshProcess;
import com.galdavik.txflexapp.activities.pictures.ObcOutbox;
import com.galdavik.txflexapp.database.InstructionsetDAL;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

/** A document scanned at work from the Doc scanner tile goes to the on-board computer with its type. */
@RunWith(RobolectricTestRunner.class)
public class AtWorkDocumentScanTest
{
    private ObcOutbox obc;

    /** The document types at work come with the OBC's instruction set; the parse runs in the background. */
    static void receiveDocumentTypes(int version) throws Exception
    {
        String instructionSet = "<InstructionSet><InstructionSetInfo><Version>" + version + "</Version><Company>Galdavik</Company>"
                + "<Framework>4.20.0.0</Framework></InstructionSetInfo>"
                + "<Languages><Language Code=\"eng\"><Text ID=\"1\">Delivery note</Text><Text ID=\"2\">CMR</Text></Language></Languages>"
                + "<DocTypesAtWork><DocType><DocTypeUniqueId>501</DocTypeUniqueId><TextID>1</TextID></DocType>"
                + "<DocType><DocTypeUniqueId>502</DocTypeUniqueId><TextID>2</TextID></DocType></DocTypesAtWork></InstructionSet>";
        ObcOutbox.receiveInstructionSet(instructionSet, () -> InstructionsetDAL.getInstance().getDocTypesAtWork(false).size() == 2);
    }

    @Before
    public void connectedToTheObcWithACameraApp() throws Exception
    {
        FreshProcess.start();
        // Paired with an on-board computer, whose settings allow pictures of up to 50 x 10 kB
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("DeviceCredentials", "00:11:22:33:44:55");
        ObcOutbox.receive("<TxFlex><Settings_V2><Pictures>50</Pictures></Settings_V2></TxFlex>", 1);
        receiveDocumentTypes(2101);
        obc = ObcOutbox.connect();

        // The driver has granted what the app asks for, exact alarms too, and the phone has a camera app
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    @After
    public void disconnect()
    {
        ObcOutbox.disconnect();
    }

    /** Lets the screen's background loads finish and their results reach the main thread. */
    private static void idle() throws InterruptedException
    {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static String field(String xml, String name)
    {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /** What the camera app does: it writes a photo where the app asked it to. */
    private static void takePhoto() throws Exception
    {
        Bitmap page = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        page.eraseColor(0xffffffff);
        try (FileOutputStream out = new FileOutputStream(PhotoCaptureIntents.photoPath)) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Opens the scan screen as the Doc scanner tile's gallery starts it, and takes one page with the first card of its page list. */
    private static ActivityController<AtWorkScanDocumentActivity> scanScreenWithAPage() throws Exception
    {
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), DocScannerGalleryActivity.class)
                .putExtra("PLANNING_LEVEL", PlanningLevel.NONE.getCode()).putExtra("PICTURE_GALLERY_SOURCE", "");
        DocScannerGalleryActivity gallery = Robolectric.buildActivity(DocScannerGalleryActivity.class, tile).setup().get();
        gallery.findViewById(R.id.doc_gallery_scan_button).performClick();
        Intent scan = shadowOf(gallery).getNextStartedActivity();
        assertEquals(AtWorkScanDocumentActivity.class.getName(), scan.getComponent().getClassName());

        ActivityController<AtWorkScanDocumentActivity> controller = Robolectric.buildActivity(AtWorkScanDocumentActivity.class, scan).setup();
        AtWorkScanDocumentActivity screen = controller.get();
        idle();
        assertEquals("Delivery note", screen.addButton.getText().toString());

        takePage(screen);
        assertEquals("the header card and one page", 2, pages(screen).getAdapter().getItemCount());
        return controller;
    }

    /** The first card of the page list opens the camera app, which takes a page. */
    private static void takePage(AtWorkScanDocumentActivity screen) throws Exception
    {
        pages(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.info_Card).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        takePhoto();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** The type button opens the type popup (request 1253); the driver picks the type at this position and its result goes back to the screen. */
    public static void pickDocumentType(BaseDocumentScanActivity screen, int position) throws Exception
    {
        screen.addButton.performClick();
        ShadowActivity.IntentForResult types = shadowOf(screen).getNextStartedActivityForResult();
        Popup popup = Robolectric.buildActivity(Popup.class, types.intent).setup().get();
        popup.listView.performItemClick(popup.listAdapter.getView(position, null, popup.listView), position, position);
        popup.okButton.performClick();
        shadowOf(screen).receiveResult(types.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        idle();
    }

    private static RecyclerView pages(AtWorkScanDocumentActivity screen)
    {
        return screen.findViewById(R.id.rvListImDokumente);
    }

    /** A page scanned at work goes to the OBC as a DocumentSession of the chosen type, with the comment. */
    @Test
    public void aScannedPageIsSentAsADocumentSessionOfTheChosenType() throws Exception
    {
        ActivityController<AtWorkScanDocumentActivity> controller = scanScreenWithAPage();
        AtWorkScanDocumentActivity screen = controller.get();

        ((EditText) screen.findViewById(R.id.docName)).setText("Pallet receipt");
        screen.findViewById(R.id.btnOK).performClick();
        idle();

        List<String> sessions = obc.sent("DocumentSession");
        assertEquals(1, sessions.size());
        assertEquals("501", field(sessions.get(0), "DocTypeUniqueId"));
        assertEquals("Pallet receipt", field(sessions.get(0), "Comment"));
        assertNotNull(field(sessions.get(0), "ImageId"));
        assertTrue("the screen closes after OK", screen.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Leaving with a page not sent asks first (nothing is sent); a page the driver removes in its detail view leaves the scan. */
    @Test
    public void cancellingAsksFirstAndARemovedPageLeavesTheScan() throws Exception
    {
        ActivityController<AtWorkScanDocumentActivity> controller = scanScreenWithAPage();
        AtWorkScanDocumentActivity screen = controller.get();

        screen.findViewById(R.id.btnCancel).performClick();
        ShadowActivity.IntentForResult warning = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Popup.class.getName(), warning.intent.getComponent().getClassName());
        assertFalse(screen.isFinishing());

        pages(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.info_Card).performClick();
        idle();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScanDocumentDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        ScanDocumentDetailActivity detail = Robolectric.buildActivity(ScanDocumentDetailActivity.class, opened.intent).setup().get();
        detail.findViewById(R.id.btn_pending).performClick();
        idle();
        assertTrue(detail.isFinishing());
        shadowOf(screen).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();

        assertEquals("only the header card", 1, pages(screen).getAdapter().getItemCount());
        assertFalse("nothing to send", screen.okButton.isEnabled());
        assertTrue(obc.sent("DocumentSession").isEmpty());
        controller.pause().stop().destroy();
    }

    /** The driver picks another document type and takes a second page; the scan, once the OBC has fetched it, is in the gallery, which drops it when the upload is confirmed. */
    @Test
    public void anotherTypeAndASecondPageAreSentAndTheGalleryShowsTheScanUntilItsUploadIsConfirmed() throws Exception
    {
        ActivityController<AtWorkScanDocumentActivity> controller = scanScreenWithAPage();
        AtWorkScanDocumentActivity screen = controller.get();

        pickDocumentType(screen, 1);
        assertEquals("CMR", screen.addButton.getText().toString());

        Thread.sleep(2000); // the card takes one tap in 2 s (RxClickUtility); a driver's second page comes later
        takePage(screen);
        screen.findViewById(R.id.btnOK).performClick();
        idle();
        String session = obc.sent("DocumentSession").get(0);
        assertEquals("502", field(session, "DocTypeUniqueId"));
        controller.pause().stop().destroy();

        ObcOutbox.receive("<TxFlex><Image><ImageId>" + field(session, "ImageId") + "</ImageId></Image></TxFlex>", 41);
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), DocScannerGalleryActivity.class)
                .putExtra("PLANNING_LEVEL", PlanningLevel.NONE.getCode()).putExtra("PICTURE_GALLERY_SOURCE", "");
        DocScannerGalleryActivity gallery = Robolectric.buildActivity(DocScannerGalleryActivity.class, tile).setup().get();
        idle();
        GridView grid = gallery.findViewById(R.id.doc_gallery_grid);
        assertEquals("both pages", 2, grid.getAdapter().getCount());

        ObcOutbox.receive("<TxFlex><DocumentSessionUploadStatusRecord><SessionId>" + field(session, "SessionId")
                + "</SessionId><UploadStatus>SUCCESS</UploadStatus></DocumentSessionUploadStatusRecord></TxFlex>", 42);
        idle();
        assertEquals("the open gallery drops the sent pages", 0, grid.getAdapter().getCount());
    }
    /** A document scanned for a place of the planning (pending until the place is done) is not an at-work scan: the gallery lists the at-work page. */
    @Test
    public void aDocumentOfThePlanningLeavesTheAtWorkScanInTheGallery() throws Exception
    {
        ActivityController<AtWorkScanDocumentActivity> controller = scanScreenWithAPage();
        AtWorkScanDocumentActivity screen = controller.get();
        screen.findViewById(R.id.btnOK).performClick();
        idle();
        controller.pause().stop().destroy();

        // As PlanningDocumentHelper.createDocument keeps a page scanned for a place, with the place's document type (choice 1)
        takePhoto();
        PictureInfo placePage = new PictureInfo();
        placePage.setPlanningId(PlanningFixture.PLACE_ID);
        placePage.setPath(PhotoCaptureIntents.photoPath);
        placePage.setDocSessionType(3);
        placePage.setDocSessionId(screen.documentStore.createSessionWithId(Collections.singletonList(placePage), "", false, CheckType.DOC_SCANNER, 1).getSessionId());
        screen.documentStore.updatePicture(placePage);

        Intent tile = new Intent(RuntimeEnvironment.getApplication(), DocScannerGalleryActivity.class)
                .putExtra("PLANNING_LEVEL", PlanningLevel.NONE.getCode()).putExtra("PICTURE_GALLERY_SOURCE", "");
        DocScannerGalleryActivity gallery = Robolectric.buildActivity(DocScannerGalleryActivity.class, tile).setup().get();
        idle();
        assertEquals("the at-work page", 1, ((GridView) gallery.findViewById(R.id.doc_gallery_grid)).getAdapter().getCount());
    }
}
