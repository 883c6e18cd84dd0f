package com.galdavik.txflexapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.google.gson.JsonObject;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.pallet.Trip;
import app.planning2.PlanningAtHomeController;
import bluetooth.control.ServerCommunicationControl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standins.server.BackOfficeServer;

/**
 * Log in at home: the at-home screen opens the login popup, the entered id goes to the server as
 * LoginAtHome (the back-office server stand-in at the TechnicalConfig WebserviceURL, which checks it against
 * the drivers of its data file), and its LoginAtHomeResult reply decides: success, login failed, or a country to
 * pick first. After a success the
 * PlanningAtHomeRequest goes to the same server and its answer becomes the at-home planning.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAtHomeRoundTripTest
{
    /** The back-office server stand-in; its data file holds the drivers and their plannings. */
    private BackOfficeServer server;
    private ActivityController<HomeActivity> controller;

    @Before
    public void startServerAndLink() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        server = new BackOfficeServer(0, new File("stubs/standins/server/data"));
        server.start();
        String url = server.url();

        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putStringValue("CustomerID", "4711");
        prefs.putStringValue("TechnicalConfig", server.technicalConfig());
        // The server link as the on-board computer's settings and the main service set it up.
        ServerCommunicationControl.getInstance().requestCommunicationChange(true);
        ServerCommunicationControl.getInstance().setupCommunication(url, 35);
        await(() -> ServerCommunicationControl.getInstance().getProtocolInstance() != null);
    }

    @After
    public void stopServerAndLink()
    {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ServerCommunicationControl.getInstance().stopCommunication(true, false, false);
        ServerCommunicationControl.getInstance().requestCommunicationChange(false);
        PlanningAtHomeController.setUpdatingState(false);
        server.stop();
        UiEventQueue.getInstance().clear();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The at-home screen with the given login kind (1 = tacho card, 2 = any user id), no user logged in yet. */
    private HomeActivity openAtHome(int atHome)
    {
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("FunctionalConfig",
                "{\"globalSettings\":{\"atHome\":\"" + atHome + "\"}}");
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_HOME"));
        HomeActivity home = controller.setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The popups the home screen opened since the last call. */
    private static List<Intent> popups(Activity activity)
    {
        List<Intent> popups = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(Popup.class.getName())) {
                popups.add(next);
            }
        }
        return popups;
    }

    private static Intent popupWithTitle(Activity activity, int title)
    {
        for (Intent popup : popups(activity)) {
            if (activity.getString(title).equals(popup.getStringExtra("POPUP_TITLE"))) {
                return popup;
            }
        }
        throw new AssertionError("no popup titled " + activity.getString(title));
    }

    /** The user answers a popup the home screen opened; its result goes back to the home screen. */
    private static void answer(HomeActivity home, Intent popupIntent, String typed, Integer listRow)
    {
        Popup popup = Robolectric.buildActivity(Popup.class, popupIntent).setup().get();
        if (typed != null) {
            popup.inputField.setText(typed);
        }
        if (listRow != null) {
            popup.listView.performItemClick(popup.listView.getAdapter().getView(listRow, null, popup.listView), listRow, listRow);
        }
        popup.okButton.performClick();
        shadowOf(home).receiveResult(popupIntent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
    }

    @Test
    public void aUserIdLoginIsAcceptedStoredAndAsksForThePlanning() throws Exception
    {
        HomeActivity home = openAtHome(2);

        answer(home, popupWithTitle(home, R.string.user_id), "D-4242", null);
        await(() -> !server.messages("PlanningAtHomeRequest").isEmpty() && !PlanningAtHomeController.isUpdating());

        JsonObject login = server.messages("LoginAtHome").get(0);
        assertEquals(4711L, login.get("customerId").getAsLong());
        assertEquals("D-4242", login.get("driver").getAsString());
        assertEquals("anycode", login.get("type").getAsString());
        assertEquals("", login.get("country").getAsString());

        String user = SharedPreferencesWrapper.getInstance(home).readString("CURRENT_USER", "");
        assertTrue(user, user.contains("\"custName\":\"Jan\"") && user.contains("\"driver\":\"D-4242\""));
        // The saved driver stays logged in: the login cards now say a driver is already logged in.
        assertTrue(home.transactionService.isLoggedIn());
        assertEquals(home.getString(R.string.success_authentication), ShadowToast.getTextOfLatestToast());
        // The planning request reaches the server for the same driver, and its answer is the at-home planning.
        JsonObject planning = server.messages("PlanningAtHomeRequest").get(0);
        assertEquals(4711L, planning.get("customerId").getAsLong());
        assertEquals("D-4242", planning.get("driver").getAsString());
        assertEquals("anycode", planning.get("type").getAsString());
        List<Trip> trips = new PlanningAtHomeController(null, null).getAllTrips();
        assertEquals(1, trips.size());
        assertEquals("Tour 5", trips.get(0).getDisplayText());
    }

    @Test
    public void aRefusedLoginTellsTheDriver() throws Exception
    {
        HomeActivity home = openAtHome(2);

        answer(home, popupWithTitle(home, R.string.user_id), "D-0000", null);
        await(() -> !server.messages("LoginAtHome").isEmpty());
        List<Intent> shown = new ArrayList<>();
        await(() -> { shown.addAll(popups(home)); return !shown.isEmpty(); });

        assertEquals(home.getString(R.string.authentication_failed_popup_message), shown.get(0).getStringExtra("POPUP_TEXT"));
        assertEquals("", SharedPreferencesWrapper.getInstance(home).readString("CURRENT_USER", ""));
    }

    @Test
    public void aCardLoginThatNeedsACountryAsksForItAndLogsInAgainWithIt() throws Exception
    {
        HomeActivity home = openAtHome(1);

        // A tacho card number has at least 14 characters.
        answer(home, popupWithTitle(home, R.string.card_id), "NL000012345678", null);
        List<Intent> shown = new ArrayList<>();
        await(() -> { shown.addAll(popups(home)); return !shown.isEmpty(); });
        Intent countries = shown.get(0);
        assertEquals(Arrays.asList("BE", "NL", "DE"), countries.getStringArrayListExtra("POPUP_LIST"));

        answer(home, countries, null, 1);
        await(() -> !SharedPreferencesWrapper.getInstance(home).readString("CURRENT_USER", "").isEmpty());
        List<JsonObject> logins = server.messages("LoginAtHome");

        assertEquals("tacho", logins.get(1).get("type").getAsString());
        assertEquals("NL000012345678", logins.get(1).get("driver").getAsString());
        assertEquals("NL", logins.get(1).get("country").getAsString());
        String user = SharedPreferencesWrapper.getInstance(home).readString("CURRENT_USER", "");
        assertTrue(user, user.contains("\"custName\":\"Piet\""));
    }
}
