package com.galdavik.txflexapp.planning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.core.factories.SecureDocumentBuilderFactory;
import com.galdavik.txflexapp.parsers.XmlParser;
import com.galdavik.txflexapp.parsers.XmlParserFactory;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Map;

import app.events.MainThreadEventBus;
import app.pallet.PlaceItem;
import app.pallet.Trip;
import app.planning.list.PlaceLevelAdapter;
import app.planning.list.TripExpandableAdapter;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.RuntimeEnvironment;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A small planning as the on-board computer sends it: one trip with one place, one job on that place
 * and one product on that job, in a Planning_V6 message. store() hands the message to the parser
 * XmlParserFactory registers for it, as ObcCommunicationDataParser does; the parser stores it in the
 * app's planning database. The item ids are the message's PlanningIds (the database keys).
 * store() first reopens the app's databases on this test's files (see reopenDatabases).
 */
public final class PlanningFixture
{
    public static final long TRIP_ID = 7101;
    public static final long PLACE_ID = 7102;
    public static final long JOB_ID = 7103;
    public static final long PRODUCT_ID = 7104;

    public static final String TRIP_NAME = "Trip Antwerp";
    public static final String PLACE_NAME = "Depot North";
    public static final String JOB_NAME = "Delivery 42";
    public static final String PRODUCT_NAME = "Pallet of tiles";

    /** Action the OBC registers when the trip starts (its StartActionId). */
    public static final int TRIP_START_ACTION_ID = 21;

    /** Planned action of the place (an instruction-set action id). */
    public static final int PLANNED_ACTION_ID = 12;

    /**
     * Instruction set whose planned action 12 offers pallets at the place (flex path 800 -> STC 2000
     * -> path 810 -> pallets 2020: EURO and BLOCK, each asking loaded 2021 and unloaded 2022).
     */
    public static final String PALLETS_IS = "<InstructionSet>"
            + "<InstructionSetInfo><Version>5</Version><Company>Fleet</Company><Framework>1</Framework></InstructionSetInfo>"
            + "<Languages><Language code=\"en\"><Text ID=\"1\">Unload</Text><Text ID=\"2\">Pallets</Text><Text ID=\"3\">EURO</Text>"
            + "<Text ID=\"4\">BLOCK</Text><Text ID=\"5\">Loaded</Text><Text ID=\"6\">Unloaded</Text></Language></Languages>"
            + "<Menus><Menu><Instruction>1</Instruction><ID>800</ID><ActionID>" + PLANNED_ACTION_ID + "</ActionID><TextID>1</TextID></Menu></Menus>"
            + "<QuestionPaths><FlexQuestionPath ID=\"800\"><Ref><Instruction>20</Instruction><ID>2000</ID></Ref></FlexQuestionPath>"
            + "<QuestionPath ID=\"810\"><Ref><Instruction>7</Instruction><ID>2020</ID></Ref></QuestionPath>"
            + "<QuestionPath ID=\"820\"><Ref><Instruction>4</Instruction><ID>2021</ID></Ref><Ref><Instruction>4</Instruction><ID>2022</ID></Ref></QuestionPath>"
            + "</QuestionPaths><Entries>"
            + "<Entry ID=\"2000\"><Instruction>20</Instruction><OnSelectionQPRef><Instruction>1</Instruction><ID>810</ID></OnSelectionQPRef></Entry>"
            + "<Entry ID=\"2020\"><Instruction>7</Instruction><TextID>2</TextID><ReportType>2</ReportType>" + pallet(1, 3) + pallet(2, 4) + "</Entry>"
            + "<Entry ID=\"2021\"><Instruction>4</Instruction><TextID>5</TextID><CanBeZero>true</CanBeZero></Entry>"
            + "<Entry ID=\"2022\"><Instruction>4</Instruction><TextID>6</TextID><CanBeZero>true</CanBeZero></Entry>"
            + "</Entries></InstructionSet>";

    private static String pallet(int id, int textId)
    {
        return "<Choice><ChoiceDetailId>" + id + "</ChoiceDetailId><TextID>" + textId + "</TextID>"
                + "<ISRef><Instruction>1</Instruction><ID>820</ID></ISRef>"
                + "<ShowOnPlanning><ShowOnPlaceLevel>true</ShowOnPlaceLevel></ShowOnPlanning></Choice>";
    }

    /** Each planning message is a new transfer: the app takes an item only from a newer transfer than the stored one. */
    private static long lastTransferId = 0;

    public final long tripId = TRIP_ID;
    public final long placeId = PLACE_ID;
    public final long jobId = JOB_ID;
    public final long productId = PRODUCT_ID;

    private PlanningFixture() { }

    /** Stores the planning with no planning settings and no status (not started). */
    public static PlanningFixture store() throws Exception
    {
        return store("", "");
    }

    /**
     * Stores the planning; placeConfig and jobConfig are the items' PlanningConfig texts (JSON of
     * setting type to ';'-separated values, e.g. {"201":"2;2;0;0;0"} for the leave rules), "" for none.
     */
    public static PlanningFixture store(String placeConfig, String jobConfig) throws Exception
    {
        reopenDatabases();
        dispatch(planningXml(placeConfig, jobConfig, ++lastTransferId));
        return new PlanningFixture();
    }

    /** The Planning_V6 message, wrapped in TxFlex as it arrives from the OBC. */
    public static String planningXml(String placeConfig, String jobConfig, long transferId)
    {
        // The trip starts now (seconds since 2000, as stored): the app's cleanup drops trips that
        // started more than 30 days ago.
        long now = TimeUtility.getSecondsSince2000Synced();
        return "<TxFlex><TransferId>" + transferId + "</TransferId><Planning_V6>"
                + "<Trip><PlanningId>" + TRIP_ID + "</PlanningId><Name>" + TRIP_NAME + "</Name><Comment>Two drops</Comment>"
                + "<StartActionId>" + TRIP_START_ACTION_ID + "</StartActionId>"
                + "<StartExecutionDate>" + now + "</StartExecutionDate><EndExecutionDate>" + (now + 3600) + "</EndExecutionDate>"
                + "<PlanningTransferId>" + transferId + "</PlanningTransferId></Trip>"
                + "<Place><PlanningId>" + PLACE_ID + "</PlanningId><ParentId>" + TRIP_ID + "</ParentId><Name>" + PLACE_NAME + "</Name><Comment>Gate 3</Comment>"
                + "<PlannedActionID>" + PLANNED_ACTION_ID + "</PlannedActionID>"
                + "<PlanningConfig>" + placeConfig + "</PlanningConfig><PlanningTransferId>" + transferId + "</PlanningTransferId></Place>"
                + "<Job><PlanningId>" + JOB_ID + "</PlanningId><ParentId>" + PLACE_ID + "</ParentId><Name>" + JOB_NAME + "</Name><Comment>Unload at the back</Comment>"
                + "<PlanningConfig>" + jobConfig + "</PlanningConfig><PlanningTransferId>" + transferId + "</PlanningTransferId></Job>"
                + "<Product><PlanningId>" + PRODUCT_ID + "</PlanningId><ParentId>" + JOB_ID + "</ParentId><Name>" + PRODUCT_NAME + "</Name><Comment>Fragile</Comment>"
                + "<PlanningTransferId>" + transferId + "</PlanningTransferId></Product>"
                + "<CleanDB>true</CleanDB>"
                + "</Planning_V6></TxFlex>";
    }

    /**
     * The OBC reports a new status of the place (PlanningStatus code, e.g. 4 = Started) in a later
     * planning transfer, as after it confirmed the driver's start.
     */
    public static void placeStatus(int status) throws Exception
    {
        long transferId = ++lastTransferId;
        dispatch("<TxFlex><TransferId>" + transferId + "</TransferId><Planning_V6>"
                + "<Place><PlanningId>" + PLACE_ID + "</PlanningId><ParentId>" + TRIP_ID + "</ParentId><Name>" + PLACE_NAME + "</Name>"
                + "<Comment>Gate 3</Comment><PlannedActionID>" + PLANNED_ACTION_ID + "</PlannedActionID>"
                + "<Status>" + status + "</Status><PlanningTransferId>" + transferId + "</PlanningTransferId></Place>"
                + "</Planning_V6></TxFlex>");
    }

    /** Hands the message's element to the parser registered for its name. */
    public static void dispatch(String xml) throws Exception
    {
        Document doc = SecureDocumentBuilderFactory.newDocumentBuilderFactory().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        Node node = doc.getDocumentElement().getFirstChild();
        while (node.getNodeType() != Node.ELEMENT_NODE || "TransferId".equals(node.getNodeName())) {
            node = node.getNextSibling();
        }
        XmlParser parser = XmlParserFactory.createXmlParser(node.getNodeName());
        assertNotNull("no parser for " + node.getNodeName(), parser);
        assertTrue(parser.parseXml(node, 0));
    }

    /**
     * The app's two database helpers (the old data layer's and app.database2's) are process-wide
     * singletons, and each of their stores keeps the first connection it is given. Robolectric gives
     * every test new files, so a later test would read and write the closed connection of an earlier
     * one: this forgets both helpers and their stores' connections, and opens them again on this
     * test's application, as the application's start does on a fresh process.
     */
    public static void reopenDatabases() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        forget(com.galdavik.txflexapp.database.DatabaseHelper.class, "dataBaseHelper");
        forget(app.database2.DatabaseHelper.class, "instance");
        // In the application's order (FlexApplication.initDataLayer): both share one file, and the first
        // to open it creates the tables, the request cache as app.database2 reads it.
        app.database2.DatabaseHelper.getInstance(context);
        com.galdavik.txflexapp.database.DatabaseHelper.getDBInstance(context);
    }

    /**
     * Screens of earlier tests that were never paused stay subscribed to the app's process-wide
     * event buses (a screen unsubscribes in onPause); on the JVM a post to their anonymous listeners
     * fails. This unsubscribes every listener left from before this test, as a new process has none.
     */
    @SuppressWarnings("unchecked")
    public static void forgetEarlierScreens() throws Exception
    {
        for (EventBus bus : new EventBus[] {MainThreadEventBus.getInstance(), EventBus.getDefault()}) {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<Object, ?>) subscribers.get(bus)).keySet())) {
                bus.unregister(subscriber);
            }
        }
    }

    private static void forget(Class<?> helperType, String instanceField) throws Exception
    {
        Field instance = helperType.getDeclaredField(instanceField);
        instance.setAccessible(true);
        Object helper = instance.get(null);
        if (helper != null) {
            for (Field store : helperType.getDeclaredFields()) {
                if (Modifier.isStatic(store.getModifiers()) || store.getType().isPrimitive()) continue;
                store.setAccessible(true);
                Object value = store.get(helper);
                if (value != null && value != helper) forgetConnections(value);
            }
        }
        instance.set(null, null);
    }

    private static void forgetConnections(Object store) throws Exception
    {
        for (Class<?> type = store.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == SQLiteDatabase.class && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(store, null);
                }
            }
        }
    }

    /**
     * Taps the Start button of a row of the overview as the driver does: the trip's own, or the place's in its
     * expanded trip. The button must be shown and the tap must open the row's action dialog.
     */
    public static void tapRowButton(PlanningOverview overview, long planningId) throws InterruptedException
    {
        PairedObc.await(() -> overview.planningListAdapter instanceof TripExpandableAdapter);
        // Bluetooth on, as on the driver's phone (Robolectric starts with it off)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        TripExpandableAdapter trips = (TripExpandableAdapter) overview.planningListAdapter;
        overview.dismissActionDialog();
        for (int group = 0; group < trips.getGroupCount(); group++) {
            View row = null;
            if (((Trip) trips.trips.get(group)).getId() == planningId) {
                row = trips.getGroupView(group, true, null, overview.planningListView).findViewById(R.id.iv_Action);
            }
            ViewGroup list = (ViewGroup) trips.getChildView(group, 0, true, null, overview.planningListView);
            PlaceLevelAdapter places = trips.getChildAdapter();
            for (int place = 0; row == null && place < places.getGroupCount(); place++) {
                if (((PlaceItem) places.places.get(place)).getPlanningId() == planningId) {
                    row = places.getGroupView(place, false, null, list).findViewById(R.id.custom_button_status);
                }
            }
            if (row != null) {
                assertEquals("row " + planningId + " shows its Start button", View.VISIBLE, row.getVisibility());
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertNotNull("row " + planningId + " opens its action dialog (" + ShadowToast.getTextOfLatestToast() + ")", overview.actionDialog);
                return;
            }
        }
        throw new AssertionError("no row " + planningId);
    }
}
