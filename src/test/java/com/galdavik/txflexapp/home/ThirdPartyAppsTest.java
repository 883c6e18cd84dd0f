package com.galdavik.txflexapp.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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

/**
 * Job 33, open/share to third-party apps: the share action offers the apps the configuration names
 * (planningDefault.thirdParty) and starts the one picked, by its launch intent or by the intent the
 * configuration describes; the payment app's answer (request 1013) is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAppsTest
{
    private static final String SCANNER = "{\"name\":\"Scanner\",\"package\":\"com.example.scanner\"}";
    private static final String PAYMENT = "{\"name\":\"Pay\",\"action\":\"com.example.pay.PAY\",\"uri\":\"pay://amount/12\","
            + "\"extras\":[{\"type\":\"int\",\"name\":\"amount\",\"value\":\"12\"}]}";

    @Before
    public void installedApps()
    {
        SharedPreferencesWrapper.instance = null;
        ComponentName scanner = new ComponentName("com.example.scanner", "com.example.scanner.Main");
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
        UiEventQueue.getInstance().clear();
        RxJavaPlugins.reset();
    }

    /** The home screen with these third-party apps configured, after its share action. */
    private static HomeActivity share(String... apps)
    {
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("FunctionalConfig",
                "{\"planningDefault\":{\"thirdParty\":[" + String.join(",", apps) + "]}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        View tile = new View(home);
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
        shadowOf(home).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("PopupValue", "1"));

        Intent pay = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.example.pay.PAY", pay.getAction());
        assertEquals(Uri.parse("pay://amount/12"), pay.getData());
        assertEquals(12, pay.getIntExtra("amount", 0));

        shadowOf(home).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("state", "APPROVED"));
        assertEquals(home.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
    }

    /** The place's planning config names the apps: its landing's SHARE tile offers them, and the payment app's answer is reported. */
    @Test
    public void thePlacesShareTileOffersItsAppsAndThePaymentAnswerIsReported() throws Exception
    {
        PlanningFixture.store("{\"thirdParty\":[" + SCANNER + "," + PAYMENT + "]}", "");
        // The OBC's instruction set gives the place's planned action a feature (pallets); the
        // instruction set is stored on the io scheduler, here the calling thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        SharedPreferencesUtility.storeLastDeviceInfo(RuntimeEnvironment.getApplication(), "00:11:22:33:44:55", "OBC 1-ABC-123");
        PlanningFixture.dispatch("<TxFlex><InstructionSet_V2><IS><![CDATA[" + PlanningFixture.PALLETS_IS + "]]></IS></InstructionSet_V2></TxFlex>");
        ShadowLooper.idleMainLooper();
        UiEventQueue.getInstance().clear();
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("ActionId", String.valueOf(PlanningFixture.PLANNED_ACTION_ID));
        // The place's landing, as the planning overview starts it when the place is selected
        PlaceLandingActivity place = Robolectric.buildActivity(PlaceLandingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlaceLandingActivity.class)
                        .putExtra("placeId", PlanningFixture.PLACE_ID).putExtra("PlaceName", PlanningFixture.PLACE_NAME)).setup().get();
        GridView grid = place.featureGrid;
        int last = grid.getAdapter().getCount() - 1;
        View tile = grid.getAdapter().getView(last, null, grid);
        assertEquals("SHARE", tile.getTag().toString());
        while (nextStarted() != null) { }
        place.onItemClick(grid, tile, last, last);

        Intent list = nextStarted();
        assertEquals(Arrays.asList("Scanner", "Pay"), list.getStringArrayListExtra("POPUP_LIST"));
        shadowOf(place).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("PopupValue", "1"));
        Intent pay = shadowOf(place).getNextStartedActivityForResult().intent;
        assertEquals("com.example.pay.PAY", pay.getAction());
        shadowOf(place).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("state", "APPROVED"));
        assertEquals(place.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppThatIsNotInstalledIsReported()
    {
        HomeActivity home = share("{\"name\":\"Gone\",\"package\":\"com.example.gone\"}");

        assertEquals(home.getString(R.string.single_messageCannotBeFound), ShadowToast.getTextOfLatestToast());
    }
}
