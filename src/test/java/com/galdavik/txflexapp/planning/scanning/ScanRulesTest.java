package com.galdavik.txflexapp.planning.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import app.events.SharedPreferencesWrapper;
import app.pallet.ProductScanInfo;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.planning.views.activities.JobScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules product and pallet scanning rest on: what a scan that matches nothing planned, or something already scanned, does. */
@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest
{
    @Before
    public void freshProcess() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        PlanningFixture.forgetEarlierScreens();
    }

    /**
     * In continuous scanning a product scanned twice is not counted twice (the second scan
     * gets the mismatch feedback: already scanned); a code that is on no job is not added when the
     * job takes no unplanned products.
     */
    @Test
    public void aRepeatedScanIsNotCountedTwiceAndAnUnknownCodeIsNotAdded() throws Exception
    {
        // A phone on silent: only the vibration of the scan feedback (the JVM cannot close the
        // beep tone's file descriptor the way Android does).
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);

        ScanInstructionSet.store();
        // scan settings (205): no manual-scan button, continuous scanning (beeps), unplanned products refused
        PlanningFixture.store("{\"205\":\"1;1;0;0;2;0;1\"}", "{\"205\":\"1;1;0;0;2;0;1\"}");
        ScanningJobsTest.placeStarted();
        ScanningJobsTest.backCameraGranted();
        JobScanning screen = Robolectric.buildActivity(JobScanning.class, ScanningJobsTest.atThePlace(JobScanning.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ScanningJobsTest.showToCamera(screen, PlanningFixture.PRODUCT_NAME);
        ScanningJobsTest.showToCamera(screen, PlanningFixture.PRODUCT_NAME);

        ProductScanInfo product = (ProductScanInfo) screen.foundBarcodes.get(0);
        assertEquals(1, product.getScanCount());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast()
                .endsWith(screen.getString(R.string.productExistsForOtherJob)));

        ScanningJobsTest.showToCamera(screen, "NOT-ON-ANY-JOB");
        assertEquals(1, screen.foundBarcodes.size());
        assertEquals(screen.getString(R.string.noJobAssociated), ShadowToast.getTextOfLatestToast());
    }

    /**
     * With a dedicated reader the pallet screen takes the reads itself: a pallet's code picks
     * its row, a code of no pallet is reported not found.
     */
    @Test
    public void aReaderScanOnThePalletScreenPicksThePalletOrIsNotFound() throws Exception
    {
        ScanInstructionSet.store();
        PlanningFixture.store("{\"203\":\"0;0;2;3\"}", "");
        ScanningJobsTest.placeStarted();
        ScanningJobsTest.dataWedgeDevice();
        PalletsActivityNew pallets = Robolectric.buildActivity(PalletsActivityNew.class,
                ScanningJobsTest.atThePlace(PalletsActivityNew.class)).setup().get();
        ScanningJobsTest.idle();

        ScanningJobsTest.readWithDataWedge(ScanInstructionSet.EURO);
        assertEquals("0||0", pallets.recyclerView.findFocus().getTag());

        ScanningJobsTest.readWithDataWedge("PALLET-X");
        assertEquals(pallets.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
    }
}
