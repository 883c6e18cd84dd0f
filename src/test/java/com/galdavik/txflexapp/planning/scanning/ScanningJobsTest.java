package com.galdavik.txflexapp.planning.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.database2.InstructionSetDal;
import app.events.SharedPreferencesWrapper;
import app.pallet.ProductScanInfo;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.domainModel.FormElement;
import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.DedicatedProductScanning;
import com.galdavik.txflexapp.planning.views.activities.JobListScreen;
import com.galdavik.txflexapp.planning.views.activities.JobScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.planning.views.activities.ProductScanning;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import standins.obc.ObcStandIn;
import standins.server.BackOfficeServer;

/**
 * Scanning the planning's products by camera and with a dedicated reader, and
 * scanning and counting pallets, on a started place whose planned action offers these features.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanningJobsTest
{
    /** Place Shop Centre of the OBC stand-in's sample planning (trip Antwerp; job Delivery 43 with Boxes of paint). */
    private static final long SHOP_CENTRE = 8112;

    @Before
    public void freshProcess() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        PlanningFixture.forgetEarlierScreens();
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The camera shows this barcode (CODE 128) to the scanner screen; returns once it was decoded. */
    static void showToCamera(app.melvinix.BarcodeScanningActivity screen, String code) throws Exception
    {
        Camera camera = screen.cameraManager.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, size.width - 40, size.height / 2);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    frame[(y + size.height / 4) * size.width + x + 20] = 0;
                }
            }
        }
        // the screen asks for the next frame once it has handled the last one (restart_preview)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.decodeTask = null;
        shadowOf(camera).invokePreviewCallback(frame);
        for (int i = 0; i < 200 && screen.decodeTask == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("nothing decoded", screen.decodeTask);
        idle();
    }

    /** The place was started with its planned action (PlanningOverview stores it as the current action). */
    static void placeStarted()
    {
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication())
                .putStringValue("ActionId", String.valueOf(PlanningFixture.PLANNED_ACTION_ID));
    }

    /** A Zebra device with a dedicated reader whose reads DataWedge hands over as intents (general setting 6 = 2). */
    static void dataWedgeDevice()
    {
        ShadowBuild.setModel("TC57");
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("FunctionalConfig",
                "{\"globalSettings\":{\"general\":\"1;0;0;0;0;0;2\"}}");
        PackageInfo dataWedge = new PackageInfo();
        dataWedge.packageName = "com.symbol.datawedge";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(dataWedge);
    }

    /** The driver presses the reader's trigger on this code; DataWedge broadcasts the read. */
    static void readWithDataWedge(String code)
    {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.galdavik.DWSCAN")
                .putExtra("com.symbol.datawedge.source", "scanner")
                .putExtra("com.symbol.datawedge.data_string", code)
                .putExtra("com.symbol.datawedge.label_type", "LABEL-TYPE-CODE128"));
        idle();
    }

    /** The phone's back camera, which the driver lets the app use. */
    static void backCameraGranted()
    {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Place extras as the place landing screen passes them (PlanningLandingActivity.addPlanningExtras)
     * and its job list hands them on to the scan screen (JobListScreen).
     */
    static Intent atThePlace(Class<?> screen)
    {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("placeId", PlanningFixture.PLACE_ID)
                .putExtra("PlaceName", PlanningFixture.PLACE_NAME)
                .putExtra("PLANNING_LEVEL", 1);
    }

    @SuppressWarnings("unchecked")
    private static ProductScanInfo product(List<?> found)
    {
        for (ProductScanInfo info : (List<ProductScanInfo>) found) {
            if (info.getProductInfo().getProductId() == PlanningFixture.PRODUCT_ID) {
                return info;
            }
        }
        throw new AssertionError("product not listed: " + found);
    }

    /** Pressing scan and holding the product's barcode to the camera marks the product scanned. */
    @Test
    public void aCameraScanOfAPlannedProductMarksItScanned() throws Exception
    {
        ScanInstructionSet.store();
        PlanningFixture.store();
        placeStarted();
        backCameraGranted();
        // the job list's scan button on a phone without a dedicated reader
        Intent intent = atThePlace(JobScanning.class);
        JobScanning screen = Robolectric.buildActivity(JobScanning.class, intent).setup().get();
        idle();
        assertEquals(0, product(screen.foundBarcodes).getScanCount());

        screen.manualScanButton.performClick();
        idle();
        showToCamera(screen, PlanningFixture.PRODUCT_NAME);

        assertEquals(1, product(screen.foundBarcodes).getScanCount());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith(PlanningFixture.PRODUCT_NAME));
        // the scan is stored with the planning: the job's scan screen shows it scanned again
        JobScanning again = Robolectric.buildActivity(JobScanning.class, intent).setup().get();
        assertEquals(1, product(again.foundBarcodes).getScanCount());
    }

    /** Back on the camera's product scan screen opens the dedicated product scan screen once and closes this one. */
    @Test
    public void backFromTheProductScanOpensTheNextScreenOnce() throws Exception
    {
        ScanInstructionSet.store();
        PlanningFixture.store();
        placeStarted();
        backCameraGranted();
        ProductScanning screen = Robolectric.buildActivity(ProductScanning.class, atThePlace(ProductScanning.class)).setup().get();
        idle();

        screen.onBackPressed();

        int opened = 0;
        for (Intent intent = shadowOf(screen).getNextStartedActivity(); intent != null; intent = shadowOf(screen).getNextStartedActivity()) {
            opened += intent.getComponent() != null && DedicatedProductScanning.class.getName().equals(intent.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, opened);
        assertTrue(screen.isFinishing());
    }

    /** A scanned pallet barcode picks its pallet row; the count typed there is kept for the place. */
    @Test
    public void aScannedPalletIsCountedOnThePlace() throws Exception
    {
        ScanInstructionSet.store();
        // pallet settings (203) of the place: pallets may be added by scanning, both amounts shown
        PlanningFixture.store("{\"203\":\"0;0;2;3\"}", "");
        placeStarted();
        backCameraGranted();
        PalletsActivityNew pallets = Robolectric.buildActivity(PalletsActivityNew.class, atThePlace(PalletsActivityNew.class)).setup().get();
        idle();

        pallets.findViewById(R.id.add_pallet_button).performClick();
        Intent scan = shadowOf(pallets).getNextStartedActivityForResult().intent;
        PalletScanning scanner = Robolectric.buildActivity(PalletScanning.class, scan).setup().get();
        idle();
        showToCamera(scanner, ScanInstructionSet.BLOCK);
        assertTrue(scanner.isFinishing());
        shadowOf(pallets).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        idle();

        // the BLOCK row's first amount (loaded) waits for the count
        EditText count = (EditText) pallets.recyclerView.findFocus();
        assertEquals("1||0", count.getTag());
        count.setText("3");
        pallets.findViewById(R.id.action_button).performClick();
        for (int i = 0; i < 200 && !pallets.isFinishing(); i++) {
            Thread.sleep(10);
        }
        assertTrue(pallets.isFinishing());

        PalletsActivityNew again = Robolectric.buildActivity(PalletsActivityNew.class, atThePlace(PalletsActivityNew.class)).setup().get();
        FormElement block = again.feedbackItems.get(1);
        assertEquals(ScanInstructionSet.BLOCK, block.getSearchText());
        assertEquals("3", ((FormElement) ((List<?>) block.getChildren().get(0)).get(0)).getValue());
    }

    /** A DataWedge scan broadcast reaches the dedicated product screen and counts the product. */
    @Test
    public void aDataWedgeScanCountsThePlannedProduct() throws Exception
    {
        ScanInstructionSet.store();
        PlanningFixture.store();
        placeStarted();
        dataWedgeDevice();

        // As ProductListScreen starts it on a device with a dedicated reader
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DedicatedProductScanning.class)
                .putExtra("placeId", PlanningFixture.PLACE_ID)
                .putExtra("JobId", PlanningFixture.JOB_ID)
                .putExtra("PlaceName", PlanningFixture.PLACE_NAME)
                .putExtra("PLANNING_LEVEL", 2);
        DedicatedProductScanning screen = Robolectric.buildActivity(DedicatedProductScanning.class, intent).setup().get();
        idle();
        TextView scanned = screen.findViewById(R.id.extra_counter);
        assertEquals("0", scanned.getText().toString());

        readWithDataWedge(PlanningFixture.PRODUCT_NAME);

        assertEquals(1, product(screen.scanPresenter.getFoundBarcodes()).getScanCount());
        assertEquals("1", scanned.getText().toString());
    }

    /**
     * With the stand-ins' sample data: trip Antwerp and its place Shop Centre started from their rows, the
     * landing's JOBS, Start scan; the camera reads the planned Boxes of paint and the unknown NEW-OK-2, which the
     * driver adds to the job. Both scans reach the OBC and the back office through the place's products-scan form
     * (the added product as a new planning item), and the job list counts them.
     */
    @Test
    public void theSamplePlacesScansReachTheObcAndTheBackOffice() throws Exception
    {
        BackOfficeServer server = new BackOfficeServer(0, new File("stubs/standins/server/data"));
        server.start();
        try {
            PairedObc paired = PairedObc.pair(new ObcStandIn(0, new File("stubs/standins/obc/data"), server.url()));
            ServerCommunicationControl.getInstance().setupCommunication(server.url(), 35);
            PlanningOverview overview = Robolectric.buildActivity(PlanningOverview.class,
                    new Intent().putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK")).setup().get();
            // the planning and the instruction set are in (the forms of its last place action, Damage check)
            PairedObc.await(() -> overview.planningRepository.getPlaceById(SHOP_CENTRE) != null
                    && InstructionSetDal.getInstance().loadInstructionSets(13, PlanningLevel.PLACE) != null);
            PlanningFixture.tapRowButton(overview, 8101);
            overview.actionDialog.findViewById(R.id.txtButtonStart).performClick();
            PlanningFixture.tapRowButton(overview, SHOP_CENTRE);
            overview.actionDialog.findViewById(R.id.txtButtonStart).performClick();
            idle();
            PlaceLandingActivity landing = Robolectric.buildActivity(PlaceLandingActivity.class, started(overview, PlaceLandingActivity.class)).setup().get();
            GridView grid = landing.featureGrid;
            View jobsTile = grid.getAdapter().getView(0, null, grid);
            assertEquals("JOBS", jobsTile.getTag().toString());
            grid.performItemClick(jobsTile, 0, 0);
            ActivityController<JobListScreen> jobList = Robolectric.buildActivity(JobListScreen.class, started(landing, JobListScreen.class)).setup();
            JobListScreen jobs = jobList.get();
            backCameraGranted();
            jobs.findViewById(R.id.b_scan).performClick();
            JobScanning scan = Robolectric.buildActivity(JobScanning.class, started(jobs, JobScanning.class)).setup().get();
            idle();
            scan.manualScanButton.performClick();
            idle();
            showToCamera(scan, "Boxes of paint");
            showToCamera(scan, "NEW-OK-2");
            Intent add = shadowOf(scan).getNextStartedActivityForResult().intent;
            shadowOf(scan).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("BarcodeValue", "NEW-OK-2"));
            idle();

            // each scan's feedback, and the added product's planning, to both sides
            PairedObc.await(() -> paired.sent("EntryFeedback_V2").size() == 2 && paired.sent("Planning_V3").size() == 1
                    && server.messages("PlanningEntryFeedback").size() == 2 && server.messages("CreateDriverPlanning").size() == 1);
            jobList.pause().resume(); // back on the job list
            // none left to scan; the added product counts apart (the app's own ids of added products), Boxes of paint scanned
            assertEquals("0 1 1", ((TextView) jobs.findViewById(R.id.to_be_scanned_count)).getText() + " "
                    + ((TextView) jobs.findViewById(R.id.sscc_count)).getText() + " " + ((TextView) jobs.findViewById(R.id.scanned_count)).getText());
        } finally {
            PairedObc.release();
            ServerCommunicationControl.getInstance().stopCommunication(true, false, false);
            server.stop();
        }
    }

    /** A new barcode the driver confirmed in its popup is added to the place when unplanned products are confirmed. */
    @Test
    public void aNewBarcodeConfirmedInItsPopupIsAdded() throws Exception
    {
        ScanInstructionSet.store();
        // scan settings (205): unplanned products are added after a confirmation
        PlanningFixture.store("{\"205\":\"1;1;0;1;2;0;1\"}", "{\"205\":\"1;1;0;1;2;0;1\"}");
        placeStarted();
        backCameraGranted();
        DedicatedProductScanning screen = Robolectric.buildActivity(DedicatedProductScanning.class,
                atThePlace(DedicatedProductScanning.class)).setup().get();
        idle();

        screen.onActivityResult(790, Activity.RESULT_OK, new Intent().putExtra("BarcodeValue", "NEW-7781"));
        idle();

        List<?> found = screen.scanPresenter.getFoundBarcodes();
        assertEquals("NEW-7781", ((ProductScanInfo) found.get(found.size() - 1)).getProductInfo().getCode());
    }

    /** The last screen of that class the screen started. */
    private static Intent started(Activity screen, Class<?> next)
    {
        Intent found = null;
        for (Intent intent = shadowOf(screen).getNextStartedActivity(); intent != null; intent = shadowOf(screen).getNextStartedActivity()) {
            found = intent.getComponent() != null && next.getName().equals(intent.getComponent().getClassName()) ? intent : found;
        }
        assertNotNull(next.getSimpleName() + " started", found);
        return found;
    }
}
