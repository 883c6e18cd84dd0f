/*
 * Robolectric tests feed Popup XML from the on-board computer to the parser that XmlParserFactory
 * picks by element name, with the home screen up. They then check which Popup screen intent
 * follows and its POPUP_TEXT. Whether a popup shows depends on the atWork values in the
 * FunctionalConfig setting, which a test writes into the shared settings before it runs.
 * resetSettingsAndQueue empties that setting and clears the popup and UI queues after every test.
 * Further tests replay each Popup_V2 from a sample data file and close a planning popup with its
 * OK button.
 */
package com.galdavik.txflexapp.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import app.events.PopupEventQueue;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.factories.SecureDocumentBuilderFactory;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** A Popup message from the on-board computer opens the app's Popup screen over the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ObcPopupXmlTest
{
    /**
     * Popup ID 1306 with no parameters; the tests expect it to show the club-day text.
     */
    private static final String CLUB_DAY_POPUP = "<TxFlex><Popup><ID>1306</ID></Popup></TxFlex>";

    /** Hands the message's element to the parser registered for its name, as ObcCommunicationDataParser does. */
    private static boolean dispatch(String xml) throws Exception
    {
        Document doc = SecureDocumentBuilderFactory.newDocumentBuilderFactory().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        // getFirstChild takes the very first node under TxFlex and skips no whitespace, so each
        // message here is written with nothing between its elements.
        Node node = doc.getDocumentElement().getFirstChild();
        XmlParser parser = XmlParserFactory.createXmlParser(node.getNodeName());
        // Fails with the element name when the factory has no parser for it.
        assertNotNull("no parser for " + node.getNodeName(), parser);
        // The parser's boolean result goes back for the caller to assert.
        return parser.parseXml(node, 0);
    }

    /** Runs the popup message with the home screen up; returns the Popup screen started, or null. */
    private static Intent popupStartedFor(String xml) throws Exception
    {
        // A new home screen for each call; setting it up may start other activities.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(home);
        // Drains the activities started during setup, so the loop below sees only what the popup
        // message started.
        while (shadow.getNextStartedActivity() != null) { }

        assertTrue(dispatch(xml));
        // Runs work posted to the main thread before the started activities are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Other activities may be started too; the first one aimed at the Popup class is returned,
        // and null if there is none.
        for (Intent started = shadow.getNextStartedActivity(); started != null; started = shadow.getNextStartedActivity()) {
            if (Popup.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** Settings and the popup queue are process-wide; later tests in this JVM must not see them. */
    @After
    public void resetSettingsAndQueue()
    {
        // An empty FunctionalConfig is also the no-special-mode case in
        // withoutSpecialModeNoPopupIsShown.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("FunctionalConfig", "");
        PopupEventQueue.getInstance().clear();
        UiEventQueue.getInstance().clear();
    }

    @Test
    public void aPopupMessageOpensThePopupScreenInSpecialMode() throws Exception
    {
        // atWork setting 3 = 1 switches special mode on
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("FunctionalConfig",
                "{\"globalSettings\":{\"atWork\":\"0;1;1;1;0;0;2;1;0;0;0;0;0\"}}");

        Intent popup = popupStartedFor(CLUB_DAY_POPUP);
        assertNotNull("Popup screen not started", popup);
        // The expected text is read from the app's string resource, so the check follows the
        // resource and not a fixed literal.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.popupMessageClubDay),
                popup.getStringExtra("POPUP_TEXT"));
    }

    @Test
    public void withoutSpecialModeNoPopupIsShown() throws Exception
    {
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("FunctionalConfig", "");

        // dispatch still asserts that parsing succeeded; only the Popup screen is missing.
        assertNull(popupStartedFor(CLUB_DAY_POPUP));
    }

    /** Popup 1311 with its single parameter (Position 1) shows that parameter. */
    @Test
    public void anUnknownPopupWithOneParameterShowsIt() throws Exception
    {
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("FunctionalConfig",
                "{\"globalSettings\":{\"atWork\":\"0;1;1;1;0;0;2;1;0;0;0;0;0\"}}");

        Intent popup = popupStartedFor("<TxFlex><Popup><ID>1311</ID><Parameters><Parameter><Position>1</Position>"
                + "<Value>42</Value></Parameter></Parameters></Popup></TxFlex>");
        assertNotNull("Popup screen not started", popup);
        // The format gets position 1 as a long and value 42 as an int, in that order.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.popupMessageUnknownPopupWithParam, 1L, 42),
                popup.getStringExtra("POPUP_TEXT"));
    }

    /** Each Popup_V2 of the OBC stand-in's sample data opens the Popup screen with its text. */
    @Test
    public void theSamplePopupsShow() throws Exception
    {
        // Read relative to the working directory, from the same sample folder the trailer test
        // pairs against.
        String sample = new String(Files.readAllBytes(Paths.get("stubs/standins/obc/data/12-Popups.xml")), "UTF-8");
        // Non-greedy groups keep each match to one Popup_V2 and group 1 to its Text; without
        // DOTALL, a popup that spans lines does not match.
        Matcher popup = Pattern.compile("<Popup_V2>.*?<Text>(.*?)</Text>.*?</Popup_V2>").matcher(sample);
        int shown = 0;
        // Each match runs on a new home screen and is counted only after its asserts pass.
        for (; popup.find(); shown++) {
            Intent started = popupStartedFor("<TxFlex>" + popup.group() + "</TxFlex>");
            assertNotNull(popup.group(), started);
            assertEquals(popup.group(1), started.getStringExtra("POPUP_TEXT"));
        }
        // Exactly two popups are expected, so the test also fails if the pattern stops matching.
        assertEquals(2, shown);
    }

    /** OK on the planning-updated popup (For_Planning) closes it and the main thread goes on. */
    @Test
    public void okOnThePlanningPopupReturns()
    {
        // atWork settings 2 and 7 = 1 switch the planning module on
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("FunctionalConfig",
                "{\"globalSettings\":{\"atWork\":\"0;0;1;0;0;0;0;1;0;0;0;0;0\"}}");
        // The controller is kept so the home screen can be paused later.
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        ShadowActivity shadow = Shadows.shadowOf(home);
        while (shadow.getNextStartedActivity() != null) { }
        // Forcing the planning popup should start the Popup screen with For_Planning set to true.
        PlanningNotificationUtility.planningPopupForced(home);
        Intent started = shadow.getNextStartedActivity();
        assertTrue(started.getBooleanExtra("For_Planning", false));

        // The popup opens over the home screen, which pauses
        homeScreen.pause();
        // Robolectric only records the started intent, so the test builds the Popup activity from
        // it.
        Popup popup = Robolectric.buildActivity(Popup.class, started).setup().get();
        popup.okButton.performClick();
        // Runs what the OK click posted before the test checks whether the popup is finishing.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(popup.isFinishing());
    }
}
