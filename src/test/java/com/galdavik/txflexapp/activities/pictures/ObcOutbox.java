package com.galdavik.txflexapp.activities.pictures;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.galdavik.txflexapp.core.communication.PairedObc;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standins.obc.ObcStandIn;

/**
 * The on-board computer's side of the link in the tests: the OBC stand-in (stubs/standins/obc)
 * paired through the app's own pass-through link (PairedObc); it keeps every message the app's link
 * writes, and the messages the OBC sends are read and handled by the app's link.
 */
public final class ObcOutbox
{
    private final PairedObc paired;

    private ObcOutbox(PairedObc paired)
    {
        this.paired = paired;
    }

    /** Pairs the app with the OBC stand-in (if this test has not yet), which reports itself connected. */
    public static ObcOutbox connect()
    {
        return new ObcOutbox(PairedObc.connect());
    }

    public static void disconnect()
    {
        PairedObc.release();
    }

    /** The payloads (as sent, with their TxFlex wrapper) of the messages whose root element has that name, oldest first. */
    public List<String> sent(String name)
    {
        List<String> payloads = new ArrayList<>();
        for (String message : paired.written()) {
            if (name.equals(ObcStandIn.name(message))) {
                payloads.add(message);
            }
        }
        return payloads;
    }

    /**
     * The OBC's instruction set (an IS element, base64 in an InstructionSet message); the app parses it in the
     * background, so this waits until parsed says it is stored.
     */
    public static void receiveInstructionSet(String instructionSet, BooleanSupplier parsed) throws Exception
    {
        receive("<TxFlex><InstructionSet><IS>" + Base64.encodeToString(instructionSet.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)
                + "</IS></InstructionSet></TxFlex>", 2);
        for (int waited = 0; !parsed.getAsBoolean() && waited < 100; waited++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("instruction set stored", parsed.getAsBoolean());
    }

    /**
     * The OBC sends the message (one element in TxFlex) over the link, paired first if the test has not yet;
     * returns true once the app's link has handled it. The pass-through hands every message to the parsers
     * with transfer id 1, whatever transferId says.
     */
    public static boolean receive(String xml, int transferId) throws Exception
    {
        PairedObc.get().send(xml);
        return true;
    }
}
