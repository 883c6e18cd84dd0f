/*
 * Tests what the three dedicated-reader inputs hand on to the scan screens: the EMDK callback
 * wrapper, the DataWedge broadcast receiver and a text watcher on a field the built-in reader
 * types into. Each test gives the component a callback that appends to a list, feeds it reads, and
 * compares the list with the codes expected in order.
 */
package com.galdavik.txflexapp.planning.scanning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galdavik.txflexapp.barcodeReader.DataWedgeBroadcastReceiver;
import com.galdavik.txflexapp.barcodeReader.EmdkCallbackWrapper;
import com.galdavik.txflexapp.core.ui.DedicatedBarcodeScannerTextWatcher;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.ScannerResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a dedicated reader's read hands on to the scan screens. */
@RunWith(RobolectricTestRunner.class)
public class ScannerInputTest
{
    /**
     * Builds a collection with the given result and one EAN13 entry per label, kept in argument
     * order.
     */
    private static ScanDataCollection read(ScannerResults result, String... labels)
    {
        ArrayList<ScanDataCollection.ScanData> data = new ArrayList<>();
        for (String label : labels) {
            data.add(new ScanDataCollection.ScanData(label, "EAN13"));
        }
        return new ScanDataCollection(result, data);
    }

    /** The read is handled off the main thread and delivered on it. */
    private static void settle(List<String> reads, int expected) throws InterruptedException
    {
        // Polls up to 100 times, sleeping 10 ms and idling the main looper, until the expected
        // number of reads arrives, which is about 1 s at most. The extra 50 ms and idle give a
        // late unexpected read the chance to show up before the assertions.
        for (int i = 0; i < 100 && reads.size() < expected; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Zebra EMDK: a successful read hands on its last label; a failed read hands on nothing. */
    @Test
    public void anEmdkReadHandsOnItsLastLabelAndAFailedReadNothing() throws Exception
    {
        List<String> reads = new ArrayList<>();
        EmdkCallbackWrapper reader = new EmdkCallbackWrapper(RuntimeEnvironment.getApplication(), reads::add);
        shadowOf(Looper.getMainLooper()).idle(); // the EMDK manager opens

        // Two labels in one successful read; only the second, the last, is expected.
        reader.onData(read(ScannerResults.SUCCESS, "4006381333931", "5901234123457"));
        settle(reads, 1);
        reader.onData(read(ScannerResults.UNDEFINED, "0000000000000"));
        // Asks for a second read that must never come. The loop runs all its rounds, and the
        // assertion then shows the failed read added nothing.
        settle(reads, 2);

        assertEquals(Arrays.asList("5901234123457"), reads);
    }

    /** DataWedge: a read under the legacy (Motorola) extras is handed on; other broadcasts are not. */
    @Test
    public void aDataWedgeReadUnderTheLegacyExtrasIsHandedOnAndOtherBroadcastsAreNot()
    {
        List<String> reads = new ArrayList<>();
        // The callback joins data and label type with "/", so the assertion checks both values.
        DataWedgeBroadcastReceiver receiver = new DataWedgeBroadcastReceiver((data, type) -> reads.add(data + "/" + type));

        // The custom action with the motorolasolutions extras is the read that gets handed on.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("com.galdavik.DWSCAN")
                .putExtra("com.motorolasolutions.emdk.datawedge.source", "scanner")
                .putExtra("com.motorolasolutions.emdk.datawedge.data_string", "4006381333931")
                .putExtra("com.motorolasolutions.emdk.datawedge.label_type", "LABEL-TYPE-EAN13"));
        // A different action carrying only the newer symbol data extra must be ignored.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("com.symbol.datawedge.api.RESULT_ACTION")
                .putExtra("com.symbol.datawedge.data_string", "5901234123457"));

        assertEquals(Arrays.asList("4006381333931/LABEL-TYPE-EAN13"), reads);
    }

    /** Built-in reader typing into a field: a read that follows an earlier one in the field hands on only itself. */
    @Test
    public void aTypedReadAfterAnEarlierOneInTheFieldHandsOnOnlyItself() throws Exception
    {
        // CopyOnWriteArrayList tolerates the callback adding from another thread while the test
        // thread reads the list.
        List<String> reads = new CopyOnWriteArrayList<>();
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new DedicatedBarcodeScannerTextWatcher(new DedicatedBarcodeScannerTextWatcher.Callback() {
            @Override public void builtInScannerWorking() { }
            @Override public void onScanResultFromTextWatcher(String result) { reads.add(result); }
        }));

        // The 400 ms pauses separate the two reads. The second arrives as 12 digits plus one, yet
        // only its full 13-digit code is expected, not the field's whole text.
        field.append("4006381333931");
        Thread.sleep(400);
        field.append("590123412345");
        field.append("7");
        Thread.sleep(400);

        assertEquals(Arrays.asList("4006381333931", "5901234123457"), reads);
    }
}
