/*
 * Drives the app's document handling through ObcOutbox: each test feeds XML messages to the app as
 * the on-board computer would send them. It then checks what the app writes back, the files under
 * the vehicle's documents directory, the database records and the Documents screen. The helpers
 * build the Documents list, DocumentData parts and expected file paths, so a test states only
 * names, parts, sizes and contents. Setup resets process-wide state, stores the vehicle id that
 * the document directory is keyed on, then pairs the link. Teardown resets the protocol version
 * and unpairs, because both outlive a single test.
 */
package com.galdavik.txflexapp.activities.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.database2.DocumentDatabase;
import app.document.DocumentIdentification;
import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.DocumentMasterActivity;
import com.galdavik.txflexapp.activities.pictures.FreshProcess;
import com.galdavik.txflexapp.activities.pictures.ObcOutbox;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.utility.Utility;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standins.obc.ObcStandIn;

/** Documents the on-board computer sends reach the driver's Documents screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedDocumentsTest
{
    /**
     * Stored under the "ImeiTxsky" setting in setup and reused for the documents directory and
     * database ids, so the files and records the app writes for it are the ones the assertions
     * look up.
     */
    private static final String VEHICLE = "357000000000017";

    /**
     * Collects every message the app writes to the link, queried by root element name.
     */
    private ObcOutbox obc;

    @Before
    public void connectedToTheObc() throws Exception
    {
        // Must run first: it discards the settings store instance, databases and event registries,
        // so a value written before it could be lost.
        FreshProcess.start();
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("ImeiTxsky", VEHICLE);
        obc = ObcOutbox.connect();
    }

    @After
    public void disconnect()
    {
        // The protocol version is a process-wide singleton; one test raises it to 17, so it is
        // reset here to keep later tests on the default path.
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(-1);
        ObcOutbox.disconnect();
    }

    /**
     * Every listed document is a locked pdf with the same comment. The size is the byte count of
     * the joined file, for example 8 for "%PDF" plus "-1.4".
     */
    private static String documentInfo(String name, long fileTime, int parts, int size)
    {
        return "<DocumentInfo><Name>" + name + "</Name><Extension>pdf</Extension><Comment>Delivery note</Comment><FileTime>"
                + fileTime + "</FileTime><TotalParts>" + parts + "</TotalParts><Locked>1</Locked><Size>" + size + "</Size></DocumentInfo>";
    }

    /**
     * Joins any number of DocumentInfo elements in the order given; with none it yields an empty
     * Documents list.
     */
    private static String documents(String... infos)
    {
        return "<TxFlex><Documents>" + String.join("", infos) + "</Documents></TxFlex>";
    }

    private static String documents(String name, int parts, int size)
    {
        // Fixes the file time at 800000000, so single-document tests need only name, part count
        // and size.
        return documents(documentInfo(name, 800000000, parts, size));
    }

    private static String data(String name, int part, String status, String content)
    {
        // The content is sent base64 without line wraps, so the Data element holds one unbroken
        // token. For example, "%PDF" goes in as "JVBERg==", and an empty content gives an empty
        // Data element.
        return "<TxFlex><DocumentData><Name>" + name + "</Name><Extension>pdf</Extension><CurrentPart>" + part
                + "</CurrentPart><Status>" + status + "</Status><Data>"
                + Base64.encodeToString(content.getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP) + "</Data></DocumentData></TxFlex>";
    }

    private static File documentFile(String name)
    {
        // Resolves the path the app stores documents under for VEHICLE; the parent directory may
        // not exist until the app or the test creates it.
        return new File(DirectoryProvider.getVehicleSpecificDocumentsDir(RuntimeEnvironment.getApplication(), VEHICLE), name);
    }

    /** The app asks the OBC for a listed document, joins its parts into the file and lists it complete. */
    @Test
    public void aDocumentSentInTwoPartsIsRequestedStoredAndListedComplete() throws Exception
    {
        // One listed document of two parts and 8 bytes; the app answers at once with a
        // DocumentRequest.
        ObcOutbox.receive(documents("CMR-4711", 2, 8), 3);

        List<String> requests = obc.sent("DocumentRequest");
        assertEquals(1, requests.size());
        // The first request starts at part 1, since nothing of the document is stored yet.
        assertTrue(requests.get(0), requests.get(0).contains("<Name>CMR-4711</Name><Extension>pdf</Extension><CurrentPart>1</CurrentPart>"));

        ObcOutbox.receive(data("CMR-4711", 1, "OK", "%PDF"), 4);
        ObcOutbox.receive(data("CMR-4711", 2, "OK", "-1.4"), 5);
        // The two parts are joined in order: "%PDF" then "-1.4" gives the 8-byte "%PDF-1.4" that
        // the listing announced.
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(documentFile("CMR-4711.pdf").toPath()), StandardCharsets.US_ASCII));

        ActivityController<DocumentMasterActivity> screen = Robolectric.buildActivity(DocumentMasterActivity.class).setup();
        // Advances the main looper's clock so the screen's pending loads post their results before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = screen.get().findViewById(R.id.recycleViewDocuments);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("CMR-4711", ((TextView) row.itemView.findViewById(R.id.document_list_item_title_tv)).getText().toString());
        assertEquals("complete: no download progress", View.GONE, row.itemView.findViewById(R.id.document_list_item_progress_tv).getVisibility());
        assertNotNull("the list's home control shows its art", ((ImageView) screen.get().findViewById(R.id.pro_home_logo)).getDrawable());
        // Tears the activity down so it does not linger into the next test.
        screen.pause().stop().destroy();
    }

    /** A document whose first part was stored before is asked for from its second part and completed. */
    @Test
    public void aPartlyStoredDocumentIsResumedAtItsNextPart() throws Exception
    {
        // A stored part is a file named after the document file with the part number appended;
        // writing part 1 here makes the app resume at part 2.
        File firstPart = documentFile("CMR-4711.pdf1");
        firstPart.getParentFile().mkdirs();
        // The parent directory is created first, because this test writes before the app has made
        // it.
        Files.write(firstPart.toPath(), "%PDF".getBytes(StandardCharsets.US_ASCII));
        ObcOutbox.receive(documents("CMR-4711", 2, 8), 3);
        String request = obc.sent("DocumentRequest").get(0);
        assertTrue(request, request.contains("<Name>CMR-4711</Name><Extension>pdf</Extension><CurrentPart>2</CurrentPart>"));

        ObcOutbox.receive(data("CMR-4711", 2, "OK", "-1.4"), 4);
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(documentFile("CMR-4711.pdf").toPath()), StandardCharsets.US_ASCII));
    }

    /** On a phone the list fills the screen: each of three documents shows whole, its own date under its name. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneEachListedDocumentShowsWithItsOwnDate() throws Exception
    {
        // Three documents whose file times are one day (86400 s) apart, each one part of 4 bytes.
        ObcOutbox.receive(documents(documentInfo("CMR-1", 800000000, 1, 4), documentInfo("CMR-2", 800086400, 1, 4), documentInfo("CMR-3", 800172800, 1, 4)), 3);
        // Transfer ids 4, 5 and 6 follow the listing's 3.
        for (int n = 1; n <= 3; n++) ObcOutbox.receive(data("CMR-" + n, 1, "OK", "%PDF"), 3 + n);

        DocumentMasterActivity screen = Robolectric.buildActivity(DocumentMasterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = screen.findViewById(R.id.recycleViewDocuments);
        // Reused buffer for each row's window position; index 1 holds the top edge.
        int[] at = new int[2];
        for (int position = 0; position < 3; position++) {
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            String name = ((TextView) row.findViewById(R.id.document_list_item_title_tv)).getText().toString();
            // Recomputes the time from the name. For "CMR-3", substring(4) is "3", so 800000000 +
            // 86400 × 2 gives 800172800, the time listed for it.
            long fileTime = 800000000L + 86400L * (Integer.parseInt(name.substring(4)) - 1);
            assertEquals(name, Utility.formatTimestamp(fileTime, 0L), ((TextView) row.findViewById(R.id.document_list_item_date_tv)).getText().toString());
            row.getLocationInWindow(at);
            // The row's bottom edge must not pass the window's height, so every row is fully on
            // screen.
            assertTrue(name + " whole on the screen", at[1] + row.getHeight() <= screen.getWindow().getDecorView().getHeight());
            // The name reads on its row's card on the dark screen
            int card = ((GradientDrawable) ((ImageView) row.findViewById(R.id.document_list_item_border)).getDrawable()).getColor().getDefaultColor();
            // Requires a contrast ratio of at least 4.5 to 1 between the title colour and the card
            // fill.
            assertTrue(name + " readable", ColorUtils.calculateContrast(((TextView) row.findViewById(R.id.document_list_item_title_tv)).getCurrentTextColor(), card) >= 4.5);
        }
    }

    private static DocumentIdentification id(String name)
    {
        // Builds the database key for a document of VEHICLE with the pdf extension.
        return new DocumentIdentification(VEHICLE, name, "pdf");
    }

    /** The "new" badge of the list row at that position, as the list's adapter binds it now. */
    @SuppressWarnings("unchecked")
    private static View badge(RecyclerView list, int position)
    {
        // The cast is unchecked because getAdapter returns a wildcard type, and bindViewHolder
        // needs a concrete holder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A fresh holder is created and bound, so the badge reflects the adapter's data now rather
        // than an older binding of an on-screen row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row.itemView.findViewById(R.id.iv_document_list_item_new_badge);
    }

    /**
     * On a tablet the Documents screen opens the first document beside the list (a phone shows the list alone):
     * it is reported read (status 1, with its file time) to an OBC on protocol 11 or later and loses its "new" badge;
     * the other one keeps it.
     */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void openingADocumentReportsItReadToTheObc() throws Exception
    {
        // 17 is above the protocol 11 from which read status is reported.
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(17);
        // CMR-4711 has the earlier file time; the data of CMR-4712 arrives first, at 4, and
        // CMR-4711's at 5.
        ObcOutbox.receive(documents(documentInfo("CMR-4711", 800000000, 1, 4), documentInfo("CMR-4712", 800000050, 1, 4)), 3);
        ObcOutbox.receive(data("CMR-4712", 1, "OK", "%PDF"), 4);
        ObcOutbox.receive(data("CMR-4711", 1, "OK", "%PDF"), 5);

        ActivityController<DocumentMasterActivity> screen = Robolectric.buildActivity(DocumentMasterActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> statuses = obc.sent("DocumentStatus");
        // Exactly one status message means only the opened document was reported; the other one
        // got none.
        assertEquals(1, statuses.size());
        // Status 1 carries the document's own file time, 800000000, as its Timestamp.
        assertTrue(statuses.get(0), statuses.get(0).contains("<Name>CMR-4711</Name><Extension>pdf</Extension><Timestamp>800000000</Timestamp><Status>1</Status>"));
        RecyclerView list = screen.get().findViewById(R.id.recycleViewDocuments);
        assertEquals(View.GONE, badge(list, 0).getVisibility());
        assertEquals(View.VISIBLE, badge(list, 1).getVisibility());
        screen.pause().stop().destroy();
    }

    /** A part the OBC reports NOK drops that document, and the app asks for the next one; a DeleteDocuments message removes a stored one. */
    @Test
    public void aRejectedDocumentIsDroppedAndADeletedOneRemoved() throws Exception
    {
        // CMR-1 is listed first with the later file time, and the first request is for it.
        ObcOutbox.receive(documents(documentInfo("CMR-1", 800000100, 1, 4), documentInfo("CMR-2", 800000000, 1, 4)), 3);
        assertTrue(obc.sent("DocumentRequest").get(0).contains("<Name>CMR-1</Name>"));

        // A NOK part with empty content; the app keeps no record of CMR-1.
        ObcOutbox.receive(data("CMR-1", 1, "NOK", ""), 4);
        assertNull(DocumentDatabase.getInstance().getDocument(id("CMR-1")));
        // Index 1 is the second request, for the next listed document from part 1.
        assertTrue(obc.sent("DocumentRequest").get(1).contains("<Name>CMR-2</Name><Extension>pdf</Extension><CurrentPart>1</CurrentPart>"));

        ObcOutbox.receive(data("CMR-2", 1, "OK", "%PDF"), 5);
        assertTrue(documentFile("CMR-2.pdf").exists());
        // Names the document by name and extension; both the file and the record go.
        ObcOutbox.receive("<TxFlex><DeleteDocuments><DeleteDocument><Name>CMR-2</Name><Extension>pdf</Extension></DeleteDocument></DeleteDocuments></TxFlex>", 6);
        assertFalse(documentFile("CMR-2.pdf").exists());
        assertNull(DocumentDatabase.getInstance().getDocument(id("CMR-2")));
    }

    /** The OBC answers a listed document it lacks with NOK, and the documents listed after it still arrive. */
    @Test
    public void aListedDocumentTheObcLacksDoesNotStopTheOthers() throws Exception
    {
        // The sample data is copied to a temporary directory, so deleting a file from it leaves
        // the checked-in data as it was.
        File sample = Files.createTempDirectory("obc-data").toFile();
        FileUtils.copyDirectory(new File("stubs/standins/obc/data"), sample);
        assertTrue(new File(sample, "documents/CMR-1001.pdf").delete());
        // The pairing made in setup is released first, so the new pairing below is the one the app
        // talks to.
        ObcOutbox.disconnect();
        PairedObc.pair(new ObcStandIn(0, sample, null));

        // Files from this pairing land under the vehicle id "OBC-0001", not VEHICLE.
        File vehicle = DirectoryProvider.getVehicleSpecificDocumentsDir(RuntimeEnvironment.getApplication(), "OBC-0001");
        // Waits until both documents listed after the removed one exist, which shows the missing
        // one did not halt the queue.
        PairedObc.await(() -> new File(vehicle, "CMR-1002.pdf").exists() && new File(vehicle, "Trailer-sketch.jpg").exists());
        assertNull(DocumentDatabase.getInstance().getDocument(new DocumentIdentification("OBC-0001", "CMR-1001", "pdf")));
    }

    /** A long press on a document not yet downloaded says it is not available; with no viewer for it, says so. */
    @Test
    public void openingADocumentWithoutItsFileOrWithoutAViewerSaysWhichIsMissing() throws Exception
    {
        // Listed but no data sent, so the row exists without its file.
        ObcOutbox.receive(documents("CMR-4711", 1, 4), 3);
        ActivityController<DocumentMasterActivity> screen = Robolectric.buildActivity(DocumentMasterActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = screen.get().findViewById(R.id.recycleViewDocuments);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.document_container).performLongClick();
        // Lets the toast posted by the long press reach the shadow before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The document is not available.", ShadowToast.getTextOfLatestToast());

        ObcOutbox.receive(data("CMR-4711", 1, "OK", "%PDF"), 4);
        // With this on, Robolectric's startActivity throws ActivityNotFoundException when no
        // activity resolves the intent; none is registered for a PDF, so opening fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app on the phone opens a PDF
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.document_container).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No PDF viewer installed.", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();
    }
}
