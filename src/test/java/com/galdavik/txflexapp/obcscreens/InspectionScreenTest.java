/*
 * Follows a mandatory inspection from OBC configuration to its result. GenericSettings carries the
 * inspection configuration, and a Login message for a driver then sets the MANDATORY_BLOCK_SCREEN
 * preference to "true" or "false". The test opens MandatoryBlockActivity itself and clicks its
 * action button, and the inspection app's reply arrives as a FEEDBACK broadcast. Work after a
 * message may finish later, so await polls the main looper until a condition holds, and each test
 * asserts afterwards. Setup installs the inspection package on the package manager shadow; one
 * test removes it to take the not-installed branch.
 */
package com.galdavik.txflexapp.obcscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.MandatoryBlockActivity;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * With a mandatory new-driver inspection configured, a driver's login blocks the app until
 * the inspection app, started from the block screen, reports the inspection done.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionScreenTest
{
    /** The OblabexIA part of the technical configuration: credentials, one mandatory newDriver trigger, one truck template. */
    static final String OBLABEX_IA = "<oblabexIA><login>fleet-user</login><pw>secret</pw><caller>TXFLEX</caller>"
            + "<environment>test</environment><fleetId>7</fleetId>"
            + "<inspectionConfig><triggers><trigger><id>1</id><name>newDriver</name><isMandatory>1</isMandatory></trigger></triggers></inspectionConfig>"
            + "<templates><template><id>100</id><requiredParameters>1</requiredParameters><triggers><id>1</id></triggers></template></templates>"
            + "</oblabexIA>";

    static String genericSettings(String oblabexIa)
    {
        // Puts the XML in as a JSON string value inside CDATA; this stays valid JSON only while
        // the XML has no double quotes or backslashes, which holds for OBLABEX_IA and the variants
        // built from it.
        return "<GenericSettings><TechnicalConfig><![CDATA[{\"OblabexIA\":\"" + oblabexIa + "\"}]]></TechnicalConfig></GenericSettings>";
    }

    static String login(long timestamp, long driverId, String name)
    {
        // Timestamp, driver id and name go in unescaped, e.g. timestamp 1000 and driver 42 as the
        // tests send them.
        return "<Login><Type>Driver</Type><TimeStamp>" + timestamp + "</TimeStamp><DriverId>" + driverId
                + "</DriverId><DriverName>" + name + "</DriverName></Login>";
    }

    static void await(BooleanSupplier condition) throws InterruptedException
    {
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about five seconds,
        // stopping early once the condition holds; a timeout returns quietly, so callers assert
        // afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // One more idle, so tasks posted as the condition became true run before the asserts.
        ShadowLooper.idleMainLooper();
    }

    static String prefs(String key)
    {
        // Null when the key has never been written, which anOptionalInspectionDoesNotBlock waits
        // on.
        return SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).readString(key, null);
    }

    @Before
    public void inspectionAppInstalled()
    {
        SharedPreferencesWrapper.instance = null;
        // A PackageInfo holding only the package name is enough for the shadow to list the
        // inspection app as installed.
        PackageInfo inspectionApp = new PackageInfo();
        inspectionApp.packageName = "com.oblabex_auto.inspection";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(inspectionApp);
    }

    @After
    public void dropQueuedUiEvents()
    {
        // The queue is reached through getInstance, so events left here would remain for the next
        // test.
        UiEventQueue.getInstance().clear();
    }

    /** OBC configuration and login, block screen, inspection app started with its configuration, its result lifts the block. */
    @Test
    public void aNewDriverIsBlockedUntilTheInspectionIsDone() throws Exception
    {
        ObcLink.receive(genericSettings(OBLABEX_IA));
        ObcLink.receive(login(1000L, 42L, "Jan"));
        await(() -> "true".equals(prefs("MANDATORY_BLOCK_SCREEN")));
        // await does not fail on timeout, so the flag is asserted here.
        assertEquals("true", prefs("MANDATORY_BLOCK_SCREEN"));

        // As BaseActivity.checkMandatoryBlock opens it
        MandatoryBlockActivity block = Robolectric.buildActivity(MandatoryBlockActivity.class).setup().get();
        // Checked before the click, since the click finishes the screen.
        assertFalse("the link that leaves the block has a word", ((TextView) block.findViewById(R.id.txt_action)).getText().toString().isEmpty());
        block.actionButton.performClick();
        // A one-element array lets the lambda pass out the intent it finds.
        Intent[] started = new Intent[1];
        await(() -> {
            // Each round drains every activity the block screen started and keeps the one with the
            // start-inspection action.
            for (Intent next = shadowOf(block).getNextStartedActivity(); next != null; next = shadowOf(block).getNextStartedActivity()) {
                if ("com.oblabex-auto.inspection.action.START_INSPECTION".equals(next.getAction())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });

        assertNotNull("the inspection app was not started", started[0]);
        // The intent is bound to the inspection package.
        assertEquals("com.oblabex_auto.inspection", started[0].getPackage());
        // The calling-id extra holds the configuration as a JSON string combining the login and
        // the OBC settings.
        JSONObject config = new JSONObject(started[0].getStringExtra("com.oblabex-auto.inspection.extra.CALLING_ID"));
        assertEquals("Jan", config.getString("driverName"));
        assertEquals("42", config.getString("driverId"));
        assertEquals("fleet-user", config.getString("login"));
        // Template 100 is the only one in OBLABEX_IA, linked through trigger id 1 to the mandatory
        // newDriver trigger.
        assertEquals(100, config.getInt("truckTemplateId"));
        assertTrue(block.isFinishing());

        feedback("INSPECTION_FINISHED_AND_UPLOADED");

        // The uploaded result lifts the block and also stores a non-zero inspection timestamp.
        assertEquals("false", prefs("MANDATORY_BLOCK_SCREEN"));
        assertTrue(SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).readLong("KEY_INSPECTION_TIMESTAMP", 0L) != 0L);
    }

    /** An inCountry rule for Ireland holds for a truck on an Irish network (MCC 272, sensor 724). */
    @Test
    public void anInCountryRuleForIrelandHoldsOnAnIrishNetwork() throws Exception
    {
        assertInCountryRuleHolds("272", "IE");
    }

    /** An inCountry rule for Israel holds on an Israeli network (MCC 425). */
    @Test
    public void anInCountryRuleForIsraelHoldsOnAnIsraeliNetwork() throws Exception
    {
        assertInCountryRuleHolds("425", "IL");
    }

    /** An inCountry rule for Macau holds on a Macanese network (MCC 455). */
    @Test
    public void anInCountryRuleForMacauHoldsOnAMacaneseNetwork() throws Exception
    {
        assertInCountryRuleHolds("455", "MO");
    }

    /** With the truck on a network of the given MCC, an inCountry rule for the country lets the inspection start. */
    static void assertInCountryRuleHolds(String mcc, String country) throws Exception
    {
        // The mcc reading arrives before the settings and login, so it is already stored when the
        // login is handled.
        ObcLink.receive("<SensorsData><Sensor><ID>724</ID><Values><Data><Name>mcc</Name><Value>" + mcc + "</Value></Data></Values></Sensor></SensorsData>");
        // Inserts a rules block after the triggers, holding one inCountry rule on trigger 1 with
        // the given country code.
        ObcLink.receive(genericSettings(OBLABEX_IA.replace("</triggers></inspectionConfig>",
                "</triggers><rules><rule><type>inCountry</type><triggers><id>1</id></triggers><conditions><country>" + country + "</country></conditions></rule></rules></inspectionConfig>")));
        ObcLink.receive(login(1000L, 42L, "Jan"));
        await(() -> "true".equals(prefs("MANDATORY_BLOCK_SCREEN")));

        MandatoryBlockActivity block = Robolectric.buildActivity(MandatoryBlockActivity.class).setup().get();
        block.actionButton.performClick();
        Intent[] started = new Intent[1];
        await(() -> {
            for (Intent next = shadowOf(block).getNextStartedActivity(); next != null; next = shadowOf(block).getNextStartedActivity()) {
                if ("com.oblabex-auto.inspection.action.START_INSPECTION".equals(next.getAction())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });

        // Passing means only that the inspection was started; the configuration it carries is
        // checked in the first test.
        assertNotNull("the inspection app was not started", started[0]);
    }

    /** Without the inspection app the block is lifted with a notice, and nothing is started. */
    @Test
    public void withoutTheInspectionAppTheBlockIsLifted() throws Exception
    {
        // Removes the package installed in setup, so the block screen takes the not-installed
        // branch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.oblabex_auto.inspection");
        ObcLink.receive(genericSettings(OBLABEX_IA));
        ObcLink.receive(login(1000L, 42L, "Jan"));
        await(() -> "true".equals(prefs("MANDATORY_BLOCK_SCREEN")));

        MandatoryBlockActivity block = Robolectric.buildActivity(MandatoryBlockActivity.class).setup().get();
        assertFalse("the link that leaves the block has a word", ((TextView) block.findViewById(R.id.txt_action)).getText().toString().isEmpty());
        block.actionButton.performClick();
        // Waits for the screen to finish, which here happens without the inspection app being
        // started.
        await(block::isFinishing);

        assertTrue(block.isFinishing());
        assertEquals("false", prefs("MANDATORY_BLOCK_SCREEN"));
        // The notice is the latest toast, compared with the app's own string resource.
        assertEquals(block.getString(R.string.toast_iareleas_notinstalled), ShadowToast.getTextOfLatestToast());
    }

    /** A trigger that is not mandatory does not block the app. */
    @Test
    public void anOptionalInspectionDoesNotBlock() throws Exception
    {
        // The same configuration with the trigger made optional.
        ObcLink.receive(genericSettings(OBLABEX_IA.replace("<isMandatory>1</isMandatory>", "<isMandatory>0</isMandatory>")));
        ObcLink.receive(login(1000L, 42L, "Jan"));
        // Waits for the flag to be written at all, since here it never becomes "true".
        await(() -> prefs("MANDATORY_BLOCK_SCREEN") != null);

        assertEquals("false", prefs("MANDATORY_BLOCK_SCREEN"));
    }

    /** The same driver logging in again after the inspection is not asked again; a cancelled inspection keeps the block. */
    @Test
    public void onlyAFinishedInspectionCounts() throws Exception
    {
        ObcLink.receive(genericSettings(OBLABEX_IA));
        ObcLink.receive(login(1000L, 42L, "Jan"));
        await(() -> "true".equals(prefs("MANDATORY_BLOCK_SCREEN")));

        // A cancelled inspection leaves the flag at "true".
        feedback("INSPECTION_CANCELED");
        assertEquals("true", prefs("MANDATORY_BLOCK_SCREEN"));

        // A locally finished inspection lifts the block just as the uploaded one does in the first
        // test.
        feedback("INSPECTION_FINISHED_LOCALLY");
        assertEquals("false", prefs("MANDATORY_BLOCK_SCREEN"));

        // Clears the last-trigger key so the next login shows whether a new trigger is recorded.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).remove("KEY_LAST_INSPECTION_TRIGGER");
        ObcLink.receive(login(2000L, 42L, "Jan"));
        // The stored timestamp 2000 shows the second login was handled.
        assertEquals(2000L, SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).readLong("LoginTimestamp", 0L));
        // No trigger is recorded after that login, so the same driver is not asked for the
        // inspection again.
        assertNull(prefs("KEY_LAST_INSPECTION_TRIGGER"));
    }

    static void feedback(String event)
    {
        // The broadcast carries the event name in the extra; idling the main looper next lets
        // registered receivers handle it before the caller reads the preferences.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.oblabex-auto.inspection.action.FEEDBACK")
                .putExtra("com.oblabex-auto.inspection.extra.EVENT", event));
        ShadowLooper.idleMainLooper();
    }
}
