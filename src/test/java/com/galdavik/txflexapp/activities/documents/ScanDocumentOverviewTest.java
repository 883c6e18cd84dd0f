/*
 * Opens the scanned-documents overview with the intent that ScanDocumentIntents builds for a job.
 * It checks the title and customer number shown, then checks that the screen closes on its own
 * when the job has no scanned documents.
 */
package com.galdavik.txflexapp.activities.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.flex.helpers.ScanDocumentIntents;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity;
import com.galdavik.txflexapp.activities.pictures.FreshProcess;
import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The overview of a job's scanned documents, opened as the job's landing screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScanDocumentOverviewTest
{
    @Before
    public void freshProcess() throws Exception
    {
        // Resets the process-wide settings, databases and event registries left by earlier tests
        // in the same JVM.
        FreshProcess.start();
    }

    /** It shows the job and closes by itself while the job has no scanned documents. */
    @Test
    public void theOverviewOfAJobWithoutDocumentsCloses() throws Exception
    {
        // The title is the job name followed by ", 4711"; the screen is expected to show "4711" as
        // the customer number as well.
        String placeName = PlanningFixture.JOB_NAME + ", 4711";
        ScanDocumentOverviewActivity overview = Robolectric.buildActivity(ScanDocumentOverviewActivity.class,
                ScanDocumentIntents.buildScanDocumentIntent(PlanningFixture.JOB_ID, PlanningLevel.JOB, RuntimeEnvironment.getApplication(), placeName))
                .setup().get();
        assertEquals(placeName, ((TextView) overview.findViewById(R.id.planning_doc_title)).getText().toString());
        // Trimmed because the shown number may carry surrounding whitespace.
        assertEquals("4711", ((TextView) overview.findViewById(R.id.planning_item_customer_number)).getText().toString().trim());

        // Real time passes first, so work on other threads can finish; then the main looper's
        // clock is advanced to run what they posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // isFinishing rather than isDestroyed, since the controller does not drive the activity
        // through destroy.
        assertTrue(overview.isFinishing());
    }
}
