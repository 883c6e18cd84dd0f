package com.galdavik.txflexapp.obcscreens;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.galdavik.txflexapp.core.communication.PairedObc;

import java.util.AbstractList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * The on-board computer's side of the link in the screen tests: the OBC stand-in
 * (stubs/standins/obc) paired through the app's own pass-through link (PairedObc). Incoming
 * messages are written to the app's link and handled by its ObcCommunicationDataParser; outgoing
 * messages are what the app's link wrote to the stand-in.
 */
final class ObcLink
{
    private final PairedObc paired;

    /** The XML of every message the app sent, in order. */
    final List<String> sent = new AbstractList<String>()
    {
        @Override public String get(int index) { return paired.sent(null).get(index); }
        @Override public int size() { return paired.sent(null).size(); }
    };

    private ObcLink(PairedObc paired)
    {
        this.paired = paired;
    }

    /**
     * The OBC sends {@code <TxFlex>xml</TxFlex>} over the link (paired first if the test has not
     * connected); returns when the app's link has handled it and the main thread has run what the
     * parsers posted to it.
     */
    static void receive(String xml) throws Exception
    {
        PairedObc.get().send(xml);
    }

    /**
     * The data store's helper and the eco store (which keeps the first database it is given) are
     * process-wide and would keep the first test's database: a fresh one opens on this test's
     * application, and the stores are wired to it again.
     */
    static void freshDatabase()
    {
        app.database2.DatabaseHelper.instance = null;
        app.database2.EcoAssistantStore.instance = null;
        app.database2.DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Connects the app to the OBC: Bluetooth on, paired with the stand-in, which reports itself connected. */
    static ObcLink connect()
    {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return new ObcLink(PairedObc.connect());
    }

    /** The control is process-wide: later tests start unpaired. */
    static void release()
    {
        PairedObc.release();
    }

    /** The messages sent whose XML starts with the given element. */
    List<String> sent(String root)
    {
        return paired.sent(root);
    }

    /** The pass-through reports each message sent as it writes it: what that reported has run. */
    void acknowledge(String root)
    {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
