/*
 * Robolectric tests of BrilabexRouteLauncher, which turns a Track into an itinerary and hands it
 * to a navigation app reached as a bound service. Setup registers a launcher activity for the
 * navigation app's package and binds its service component to NavigationApp, an in-test stub that
 * records every startNavigation URI. Most tests build a Track, call launch, which idles three
 * seconds of main looper time, and read the recorded itinerary JSON through waypoints as "type
 * lat,lon" strings. One test drives the whole path: an on-board computer sends a route and a
 * planning that refers to it, and the route row on the place's details is tapped. The launcher's
 * static instance and connection flag, the remote connection and the paired device are reset
 * before and after each test.
 */
package com.galdavik.txflexapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.aidl.RemoteCallback;
import app.aidl.RemoteService;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.planning.PlanningItemDetailFragment;
import app.remote.RemoteConnection;
import app.route2.Track;
import app.route2.TrackPoint;
import navigation.BrilabexRouteLauncher;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.planning.views.activities.PlanningItemDetailActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Navigate a route: a route (as the planning item's route link hands it over) is sent to the
 * installed navigation app as an itinerary; a waypoint the app cannot route is dropped and the rest
 * sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigationTest
{
    /** The navigation app's service: starts on the first setActive (event 1010) and keeps the itineraries it is given. */
    static final class NavigationApp extends RemoteService.Stub
    {
        /**
         * Every startNavigation URI in call order; waypoints() parses these.
         */
        final List<String> itineraries = new ArrayList<>();
        /**
         * One-shot: the next setRouteOption reply carries an exception naming waypoint [1], then
         * the flag clears itself.
         */
        boolean refuseSecondWaypointOnce;
        /**
         * Set by registerCallback; setActive reports through it, so registerCallback has to come
         * first.
         */
        RemoteCallback callback;
        boolean active;

        NavigationApp()
        {
            // With this descriptor attached, asInterface on the binder returns this object
            // directly instead of a proxy.
            attachInterface(this, "app.aidl.RemoteService");
        }

        @Override public void registerCallback(RemoteCallback callback) { this.callback = callback; }
        @Override public void unregisterCallback(RemoteCallback callback) { }
        @Override public boolean isActive() { return active; }
        /**
         * Every feature and option is reported enabled only once setActive has run.
         */
        @Override public Bundle isFeatureEnabled(int featureId) { return value(active); }
        @Override public Bundle isOptionEnabled(int optionId) { return value(active); }
        @Override public Bundle setPreference(String preferenceId, int value) { return new Bundle(); }
        @Override public Bundle setNavigationMode(int navigationMode) { return new Bundle(); }

        @Override
        public void setActive(boolean background) throws android.os.RemoteException
        {
            if (!active) {
                active = true;
                // Only the first setActive reports 1010; later calls find active already set and
                // do nothing.
                callback.onError(1010, null);
            }
        }

        @Override
        public Bundle startNavigation(String uri, String navigationType, int routeType)
        {
            itineraries.add(uri);
            return new Bundle();
        }

        @Override
        public Bundle setRouteOption(String optionId, int value, int routeType)
        {
            Bundle reply = new Bundle();
            if (refuseSecondWaypointOnce) {
                refuseSecondWaypointOnce = false;
                reply.putString("exception", "navigation not started; waypoint [1]");
            }
            return reply;
        }

        private static Bundle value(boolean value)
        {
            Bundle reply = new Bundle();
            reply.putBoolean("value", value);
            return reply;
        }
    }

    /**
     * JUnit makes a new test instance per test, so each test starts with an empty itinerary list.
     */
    private final NavigationApp navigationApp = new NavigationApp();

    @Before
    public void installedNavigationApp() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        // Also run first, so state left by an earlier test class is dropped as well.
        forgetConnection();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName("com.brilabex.fleet", "com.brilabex.fleet.MainActivity");
        // A launcher activity with MAIN, LAUNCHER and DEFAULT, so an intent query for the
        // navigation app's launcher resolves to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        main.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        // Binding to the navigation app's service component hands back navigationApp as its
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.brilabex.fleet", "com.brilabex.fleet.BrilabexService"), navigationApp);
    }

    @After
    public void forgetConnection() throws Exception
    {
        // The launcher and the service binding are process-wide singletons.
        Field instance = BrilabexRouteLauncher.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Both static fields are cleared through reflection, so the next getInstance starts
        // unconnected.
        instance.set(null, null);
        Field connected = BrilabexRouteLauncher.class.getDeclaredField("connected");
        connected.setAccessible(true);
        connected.set(null, false);
        RemoteConnection.instance = null;
        UiEventQueue.getInstance().clear();
        PairedObc.release();
    }

    private static Track route(double[]... points)
    {
        Track track = new Track();
        track.setTitle("Antwerp - Ghent");
        // A non-zero end time is needed; aRouteWithoutEndTimeIsNotSent shows a route with 0 is not
        // sent.
        track.setEndTime(850000000L);
        for (double[] point : points) {
            TrackPoint p = new TrackPoint();
            p.setLatitude(point[0]);
            p.setLongitude(point[1]);
            p.setAltitude((long) track.getPoints().size());
            track.getPoints().add(p);
        }
        return track;
    }

    private static void launch(Track track)
    {
        BrilabexRouteLauncher.getInstance().launchRoute(track, false);
        // Three seconds of main looper time let posted and delayed launcher steps (binding,
        // activation, sending, a resend) run before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * For each route part, its waypointFrom and waypointTo (when present) become "type lat,lon"
     * with the coordinates read as ints; 51.2194° arrives as 5121940, so degrees × 100000.
     */
    private static List<String> waypoints(String itinerary)
    {
        List<String> found = new ArrayList<>();
        JsonArray parts = JsonParser.parseString(itinerary).getAsJsonObject().getAsJsonArray("routeParts");
        for (int i = 0; i < parts.size(); i++) {
            JsonObject part = parts.get(i).getAsJsonObject();
            for (String end : new String[] {"waypointFrom", "waypointTo"}) {
                if (part.has(end)) {
                    JsonObject w = part.getAsJsonObject(end);
                    found.add(w.get("type").getAsString() + " " + w.get("lat").getAsInt() + "," + w.get("lon").getAsInt());
                }
            }
        }
        return found;
    }

    /**
     * Id and Sequence both take id, and the radius is fixed at 200.
     */
    private static String viapoint(int id, double latitude, double longitude)
    {
        return "<Viapoint><Id>" + id + "</Id><Sequence>" + id + "</Sequence><LatitudeHP>" + latitude + "</LatitudeHP><LongitudeHP>"
                + longitude + "</LongitudeHP><Radius>200</Radius></Viapoint>";
    }

    /**
     * The whole job on a TxGo device (DeviceType 7 in the OBC's Identification): the OBC sends its
     * route and a planning whose place has that RouteId; the place's details show the route's row,
     * and a tap sends the route, its points as stored, to the navigation app.
     */
    @Test
    public void theObcsRouteShowsOnItsPlaceAndATapNavigatesIt() throws Exception
    {
        // Fresh databases, so the planning and the route are stored from scratch for this test.
        PlanningFixture.reopenDatabases();
        PairedObc obc = PairedObc.connect();
        obc.send("<Identification><Name>1-ABC-123</Name><DeviceType>7</DeviceType><Version>17</Version></Identification>");
        obc.send("<Routes><RouteTransferId>-1</RouteTransferId><Route><RouteId>9001</RouteId><Name>Antwerp to Ghent</Name><Clean>false</Clean>"
                + "<Viapoints><Clean>true</Clean>" + viapoint(1, 51.2194, 4.4025) + viapoint(2, 51.0543, 3.7174) + "</Viapoints></Route></Routes>");
        // A RouteId element is put in front of PlannedActionID, so the fixture's planning item
        // refers to route 9001.
        obc.send(PlanningFixture.planningXml("", "", 1).replace("<PlannedActionID>", "<RouteId>9001</RouteId><PlannedActionID>"));

        // The place's details, as a long press on its row in the planning overview starts them
        PlanningItemDetailActivity details = Robolectric.buildActivity(PlanningItemDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanningItemDetailActivity.class)
                        .putExtra("KEY_HOME_SCREEN", false).putExtra("placeId", PlanningFixture.PLACE_ID)).setup().get();
        // The route row is the first child of the place's link container.
        LinearLayout links = ((PlanningItemDetailFragment) details.fragmentRef.get()).getView().findViewById(R.id.project_planning_link_container);
        TextView routeRow = links.getChildAt(0).findViewById(R.id.planning_link);
        assertEquals("Antwerp to Ghent", routeRow.getText().toString());

        routeRow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, navigationApp.itineraries.size());
        assertEquals("Antwerp to Ghent", JsonParser.parseString(navigationApp.itineraries.get(0)).getAsJsonObject().get("name").getAsString());
        // Viapoints stored in degrees give the same waypoints as the Track tests: 51.0543° →
        // 5105430.
        assertEquals(List.of("start 5121940,440250", "finish 5105430,371740"), waypoints(navigationApp.itineraries.get(0)));
    }

    @Test
    public void aRouteStartsTheNavigationAppAndIsSentAsItsItinerary()
    {
        Track track = route(new double[] {51.2194, 4.4025});
        // The place at the end, appended as the route link does (coordinates in 1/10000 degree).
        track.addPoint(510543L, 37174L);
        launch(track);

        // The launch called setActive, which activated the stub.
        assertTrue(navigationApp.active);
        assertEquals(1, navigationApp.itineraries.size());
        JsonObject itinerary = JsonParser.parseString(navigationApp.itineraries.get(0)).getAsJsonObject();
        assertEquals("Antwerp - Ghent", itinerary.get("name").getAsString());
        // The appended point 510543 is in 1/10000 degree and arrives as 5105430, so × 10 to match
        // the × 100000 scale.
        assertEquals(List.of("start 5121940,440250", "finish 5105430,371740"), waypoints(navigationApp.itineraries.get(0)));
    }

    /** A waypoint's hit radius is ten times its heading, and at least 200. */
    @Test
    public void aWaypointsHitRadiusIsTenTimesItsHeadingAndAtLeast200()
    {
        Track track = route(new double[] {51.2194, 4.4025}, new double[] {51.0543, 3.7174});
        ((TrackPoint) track.getPoints().get(0)).setHeading(15L);
        ((TrackPoint) track.getPoints().get(1)).setHeading(50L);
        launch(track);

        JsonObject part = JsonParser.parseString(navigationApp.itineraries.get(0)).getAsJsonObject().getAsJsonArray("routeParts").get(0).getAsJsonObject();
        assertEquals(200, part.getAsJsonObject("waypointFrom").get("hitRadius").getAsInt());
        assertEquals(500, part.getAsJsonObject("waypointTo").get("hitRadius").getAsInt());
    }

    @Test
    public void aWaypointTheAppCannotRouteIsDroppedAndTheRestSentAgain()
    {
        // Three points: the first send is refused on the middle one, so a second itinerary follows
        // with only the first and last points.
        navigationApp.refuseSecondWaypointOnce = true;
        launch(route(new double[] {51.2194, 4.4025}, new double[] {50.8503, 4.3517}, new double[] {51.0543, 3.7174}));

        assertEquals(2, navigationApp.itineraries.size());
        assertEquals(List.of("start 5121940,440250", "finish 5105430,371740"), waypoints(navigationApp.itineraries.get(1)));
    }

    /** A track built as the route link builds it keeps its coordinates (1/10000 degree) in speed and tripOffset. */
    @Test
    public void aTrackBuiltByTheRouteLinkHasValidPoints()
    {
        Track track = new Track();
        // 512194 is 51.2194° in 1/10000 degree.
        track.addPoint(512194L, 44025L);
        track.addPoint(510543L, 37174L);

        assertTrue(track.hasValidPoints());
    }

    @Test
    public void aRouteWithoutEndTimeIsNotSent()
    {
        Track noEnd = route(new double[] {51.2194, 4.4025}, new double[] {51.0543, 3.7174});
        noEnd.setEndTime(0L);
        // launch still idles three seconds, so a delayed send would also have been recorded.
        launch(noEnd);

        assertEquals(0, navigationApp.itineraries.size());
    }
}
