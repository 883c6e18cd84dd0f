package com.galdavik.txflexapp.core.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.obc.ObcConnection;

import bluetooth.control.ObcCommunicationControl;

import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standins.obc.ObcStandIn;

/**
 * The app paired with the on-board computer's stand-in (stubs/standins/obc) through its own
 * pass-through link: the pair key "127.0.0.1:PORT" goes to ObcCommunicationControl.initiateConnection
 * as MainService hands it a scanned or typed key. What the stand-in sends is read and handled by the
 * app's link thread; {@link #send} waits until the app has handled it.
 */
public final class PairedObc
{
    /** The pairing of the running test (tests of a class share the process-wide OBC control). */
    private static PairedObc current;

    public final ObcStandIn obc;
    private final Application app;

    private PairedObc(ObcStandIn obc)
    {
        this.obc = obc;
        this.app = RuntimeEnvironment.getApplication();
    }

    /** The stand-in's pair key, as the Pairing screen's manual QR entry takes it. */
    public String key()
    {
        return "127.0.0.1:" + obc.getPort();
    }

    /** The running test's pairing with a stand-in that sends nothing of its own; paired now if there is none yet. */
    public static PairedObc get()
    {
        if (current == null || current.app != RuntimeEnvironment.getApplication()) {
            if (current != null) {
                current.unpair();
            }
            try {
                current = pair(new ObcStandIn(0, Files.createTempDirectory("obc").toFile(), null));
            } catch (Exception e) {
                throw new AssertionError("pairing with the OBC stand-in", e);
            }
        }
        return current;
    }

    /** Starts the stand-in and pairs the app with it; the stand-in's folder messages follow on their own. */
    public static PairedObc pair(ObcStandIn obc) throws Exception
    {
        obc.start();
        PairedObc paired = new PairedObc(obc);
        assertEquals("pairing result", 0, ObcCommunicationControl.getInstance().initiateConnection(paired.key()));
        await(() -> obc.isConnected() && linkIdle());
        current = paired;
        return paired;
    }

    /** The running test's pairing ({@link #get}), reported connected ({@link #connected}). */
    public static PairedObc connect()
    {
        try {
            return get().connected();
        } catch (Exception e) {
            throw new AssertionError("the OBC stand-in's Connect", e);
        }
    }

    /** The OBC reports the link connected (its Connect message), as after its own start. */
    public PairedObc connected() throws Exception
    {
        send("<Connect><Timestamp>0</Timestamp></Connect>");
        return this;
    }

    /** The stand-in sends the message (elements, or a whole TxFlex message); returns when the app has handled it. */
    public void send(String message) throws Exception
    {
        obc.send(message);
        await(PairedObc::linkIdle);
    }

    /** The messages the app sent (with their TxFlex wrapper, as written), oldest first. */
    public List<String> written()
    {
        return obc.received();
    }

    /** The messages the app sent whose first element (after the TransferId) is root, without the wrapper. */
    public List<String> sent(String root)
    {
        return sent(written(), root);
    }

    /** Those of the messages whose first element is root (all for null), without the wrapper. */
    public static List<String> sent(List<String> written, String root)
    {
        List<String> found = new ArrayList<>();
        for (String message : written) {
            if (root == null || ObcStandIn.name(message).equals(root)) {
                found.add(message.replaceFirst("^<TxFlex>(<TransferId>[^<]*</TransferId>)?", "").replaceFirst("</TxFlex>$", ""));
            }
        }
        return found;
    }

    /** The link is stopped and the stand-in with it; the control is process-wide, so later tests start unpaired. */
    public void unpair()
    {
        ObcCommunicationControl control = ObcCommunicationControl.getInstance();
        if (control.mConnection != null) {
            control.mConnection.getConnection().stop();
        }
        control.mConnection = null;
        control.mConnectionState = ConnectionState.NONE;
        obc.stop();
        if (current == this) {
            current = null;
        }
    }

    /** Unpairs the running test's pairing, if any. */
    public static void release()
    {
        if (current != null) {
            current.unpair();
        }
    }

    /** Waits (running the main thread's tasks meanwhile) until the condition holds, at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException
    {
        for (int waited = 0; waited < 1000 && !condition.getAsBoolean(); waited++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("waited 10 s", condition.getAsBoolean());
    }

    /**
     * The app's link thread waits in its socket's read with nothing left to read, three times in a
     * row 10 ms apart: all that arrived is handled.
     */
    private static boolean linkIdle()
    {
        for (int quiet = 0; quiet < 3; quiet++) {
            if (!readingWithNothingLeft()) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    private static boolean readingWithNothingLeft()
    {
        ObcConnection connection = ObcCommunicationControl.getInstance().mConnection;
        if (connection == null) {
            return false;
        }
        try {
            Object link = connection.getConnection();
            Thread reader = (Thread) field(link, "readThread");
            Socket socket = (Socket) field(link, "socket");
            if (reader == null || socket == null || socket.isClosed() || socket.getInputStream().available() > 0) {
                return false;
            }
            boolean inRead = false;
            for (StackTraceElement frame : reader.getStackTrace()) {
                if (frame.getMethodName().equals("sendBytes")) {
                    return false;
                }
                inRead |= frame.getMethodName().equals("read") && frame.getClassName().contains("Socket");
            }
            return inRead;
        } catch (Exception e) {
            return false;
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException
    {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
