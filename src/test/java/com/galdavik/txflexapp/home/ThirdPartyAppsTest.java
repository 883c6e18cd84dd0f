/*
 * Checks that the share action starts the third-party apps the configuration lists in
 * planningDefault.thirdParty. Setup registers two activities with the package manager: one reached
 * through a MAIN/LAUNCHER filter and one through a custom action with the "pay" scheme. share()
 * stores a configuration naming the given apps, builds the home screen, drains what its startup
 * launched and clicks the share tile. With one app, that app starts at once. With several, a Popup
 * list starts first, and the test answers it with the picked index as PopupValue. The sample-data
 * test reaches the same flow from a place landing screen after pairing ObcStandIn and starting a
 * trip and place.
 */
package com.galdavik.txflexapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;

import app.database2.InstructionSetDal;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standins.obc.ObcStandIn;

/**
 * Open/share to third-party apps: the share action offers the apps the configuration names
 * (planningDefault.thirdParty) and starts the one picked, by its launch intent or by the intent the
 * configuration describes; the payment app's answer (request 1013) is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAppsTest
{
    /**
     * An app named only by its package, so it is started through the package's launcher intent.
     */
    private static final String SCANNER = "{\"name\":\"Scanner\",\"package\":\"com.example.scanner\"}";
    /**
     * An app described by action, data URI and typed extras: type "int" makes the value "12"
     * arrive as the int 12, as the test below asserts.
     */
    private static final String PAYMENT = "{\"name\":\"Pay\",\"action\":\"com.example.pay.PAY\",\"uri\":\"pay://amount/12\","
            + "\"extras\":[{\"type\":\"int\",\"name\":\"amount\",\"value\":\"12\"}]}";

    @Before
    public void installedApps()
    {
        SharedPreferencesWrapper.instance = null;
        ComponentName scanner = new ComponentName("com.example.scanner", "com.example.scanner.Main");
        // Registers the Main activity under the package and gives it a MAIN/LAUNCHER filter, so a
        // launcher query for the package resolves to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(scanner, main);
        ComponentName pay = new ComponentName("com.example.pay", "com.example.pay.Terminal");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(pay);
        IntentFilter payFilter = new IntentFilter("com.example.pay.PAY");
        payFilter.addCategory(Intent.CATEGORY_DEFAULT);
        payFilter.addDataScheme("pay");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(pay, payFilter);
    }

    @After
    public void clearEvents()
    {
        // Unpairs after the sample-data test, empties the shared UI event queue and resets any
        // RxJava hooks, because these states outlive a single test.
        PairedObc.release();
        UiEventQueue.getInstance().clear();
        RxJavaPlugins.reset();
    }

    /** The home screen with these third-party apps configured, after its share action. */
    private static HomeActivity share(String... apps)
    {
        // The app objects are comma-joined into a JSON array; for example, share(SCANNER) stores
        // {"planningDefault":{"thirdParty":[{"name":"Scanner","package":"com.example.scanner"}]}}.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("FunctionalConfig",
                "{\"planningDefault\":{\"thirdParty\":[" + String.join(",", apps) + "]}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Drains what the home screen started while opening, so nextStarted() then returns only
        // what the share click starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        View tile = new View(home);
        // The bare view carries the tag the home screen's click handler is given; position and id
        // are both passed as 0.
        tile.setTag(2131165483);
        home.onItemClick(home.gridView, tile, 0, 0);
        return home;
    }

    private static Intent nextStarted()
    {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void oneConfiguredAppIsStartedByItsLaunchIntent()
    {
        share(SCANNER);

        // With a single app, no Popup comes first: the app's MAIN intent is the first intent
        // started.
        Intent started = nextStarted();
        assertEquals("com.example.scanner", started.getComponent().getPackageName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }

    @Test
    public void withSeveralAppsThePickedOneIsStartedWithTheConfiguredIntentAndItsAnswerReported()
    {
        HomeActivity home = share(SCANNER, PAYMENT);

        Intent list = nextStarted();
        assertEquals(Popup.class.getName(), list.getComponent().getClassName());
        assertEquals(Arrays.asList("Scanner", "Pay"), list.getStringArrayListExtra("POPUP_LIST"));
        // PopupValue is the index into POPUP_LIST, so "1" picks "Pay", the second entry.
        shadowOf(home).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("PopupValue", "1"));

        // The payment app is started for a result, because its answer is reported.
        Intent pay = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.example.pay.PAY", pay.getAction());
        assertEquals(Uri.parse("pay://amount/12"), pay.getData());
        assertEquals(12, pay.getIntExtra("amount", 0));

        // An answer with state APPROVED makes the home screen toast payment_success.
        shadowOf(home).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("state", "APPROVED"));
        assertEquals(home.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The OBC stand-in's sample: place Harbour's planned action has a landing page (pallets) and its
     * planning config names two apps, Scanner (installed) and Fuel card (not). Start on the place
     * (the Start button on its row) opens its landing, whose SHARE tile offers both: Fuel card is refused, Scanner is started.
     */
    @Test
    public void theSamplePlacesShareTileRefusesTheMissingAppAndStartsTheInstalledOne() throws Exception
    {
        // Pairs ObcStandIn over the sample data directory; the release in teardown undoes this.
        PairedObc.pair(new ObcStandIn(0, new File("stubs/standins/obc/data"), null));
        PlanningOverview overview = Robolectric.buildActivity(PlanningOverview.class,
                new Intent().putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK")).setup().get();
        // Blocks until the repository has place 8211 and instruction sets for 14 at place level
        // are stored, so the rows can be tapped.
        PairedObc.await(() -> overview.planningRepository.getPlaceById(8211) != null
                && InstructionSetDal.getInstance().loadInstructionSets(14, PlanningLevel.PLACE) != null);
        PlanningFixture.tapRowButton(overview, 8201); // its trip Ghent first: a place starts in a started trip
        // Starts the trip from its row's action dialog before the place's own row is tapped.
        overview.actionDialog.findViewById(R.id.txtButtonStart).performClick();
        PlanningFixture.tapRowButton(overview, 8211);
        overview.actionDialog.findViewById(R.id.txtButtonStart).performClick();
        // Runs the main looper's work due within 200 ms before the started queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent landing = null;
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            // Keeps the last started intent aimed at PlaceLandingActivity; intents with no
            // component or another class leave landing as it was.
            landing = next.getComponent() != null && PlaceLandingActivity.class.getName().equals(next.getComponent().getClassName()) ? next : landing;
        }
        PlaceLandingActivity place = Robolectric.buildActivity(PlaceLandingActivity.class, landing).setup().get();

        assertEquals("Harbour", place.placeName);
        shareTapped(place);
        Intent list = nextStarted();
        assertEquals(Arrays.asList("Scanner", "Fuel card"), list.getStringArrayListExtra("POPUP_LIST"));
        shadowOf(place).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("PopupValue", "1"));
        // Index 1 is Fuel card, whose app is not installed, so the not-found toast shows and
        // nothing is started.
        assertEquals(place.getString(R.string.single_messageCannotBeFound), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Advances the main looper by 2 s before the share tile is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        shareTapped(place);
        // Index 0 picks Scanner, which is installed and started by its launcher intent.
        shadowOf(place).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("PopupValue", "0"));
        Intent scanner = nextStarted();
        assertEquals("com.example.scanner", scanner.getComponent().getPackageName());
        assertEquals(Intent.ACTION_MAIN, scanner.getAction());
    }

    /** Taps the landing's SHARE tile (the last one). */
    private static void shareTapped(PlaceLandingActivity place)
    {
        GridView grid = place.featureGrid;
        // The share tile is expected last, and its tag is asserted to be "SHARE" before the click.
        int last = grid.getAdapter().getCount() - 1;
        View tile = grid.getAdapter().getView(last, null, grid);
        assertEquals("SHARE", tile.getTag().toString());
        // Drains earlier starts so the caller's next nextStarted() returns the Popup this click
        // opens.
        while (nextStarted() != null) { }
        // performItemClick goes through the grid's item click listener, as a tap on the tile
        // would.
        grid.performItemClick(tile, last, last);
    }

    @Test
    public void anAppThatIsNotInstalledIsReported()
    {
        HomeActivity home = share("{\"name\":\"Gone\",\"package\":\"com.example.gone\"}");

        // A package missing from the package manager gives the same not-found toast as the Fuel
        // card entry.
        assertEquals(home.getString(R.string.single_messageCannotBeFound), ShadowToast.getTextOfLatestToast());
    }
}
