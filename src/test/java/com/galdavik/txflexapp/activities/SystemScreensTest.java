/*
 * Drives the app's system-state screens and its popup under Robolectric. Each test sets the
 * shadowed permissions, Bluetooth or NFC state, builds an activity and checks which screen it
 * starts, whether it finishes and, for NFC, the result it returns. Helpers read started intents
 * from the shadow activity, walk the view tree for text that reads as a string resource name, and
 * compare on-screen tops to check layout order. The preferences singleton, the UI event queue and
 * the RxJava hooks are static, so they are reset around each test to keep one test's state out of
 * the next.
 */
package com.galdavik.txflexapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.TxFlexApplication;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/** The permissions, Bluetooth-off and NFC-off screens; the app's popups. */
@RunWith(RobolectricTestRunner.class)
public class SystemScreensTest
{
    /**
     * Robolectric builds a new application for each test, so each test gets its own.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess()
    {
        // Dropping the static singleton makes its next use build it again for this test's
        // application.
        SharedPreferencesWrapper.instance = null;
    }

    @After
    public void tearDown()
    {
        // The NFC test installs a computation-scheduler handler; without the reset that handler
        // would stay for later tests.
        UiEventQueue.getInstance().clear();
        RxJavaPlugins.reset();
    }

    /** The first intent the screen started for the given activity class. */
    private static Intent started(Activity from, Class<?> screen)
    {
        Intent next;
        // Each call pops one recorded start. Intents for other screens ahead of the match are
        // consumed, so a later call no longer sees them.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** No text or hint the screen shows reads as the name of a string resource of two or more words. */
    private static void assertShowsNoResourceName(Activity screen)
    {
        Set<String> names = new HashSet<>();
        for (Field field : R.string.class.getFields()) {
            // Keeps names that have an underscore or a lower-to-upper case change, meaning two or
            // more words. Each name is then reduced to lowercase letters and digits, so a name
            // such as bluetooth_off becomes bluetoothoff.
            if (field.getName().matches(".*(_|[a-z][A-Z]).*")) {
                names.add(field.getName().replaceAll("[^A-Za-z0-9]", "").toLowerCase());
            }
        }
        assertShowsNoResourceName(screen.getWindow().getDecorView(), names);
    }

    private static void assertShowsNoResourceName(View view, Set<String> names)
    {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            for (CharSequence shown : new CharSequence[] {text.getText(), text.getHint()}) {
                // Normalised the same way as the names, so shown text "Bluetooth off" would match
                // bluetooth_off. A null text or hint becomes the word null, which no two-word name
                // can reduce to.
                String words = String.valueOf(shown).replaceAll("[^A-Za-z0-9]", "").toLowerCase();
                assertFalse("shows a resource name: " + shown, names.contains(words));
            }
        }
        // Recurses through every descendant, depth first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertShowsNoResourceName(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    /** The top of the view on the screen. */
    private static int top(View view)
    {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Index 1 holds the y coordinate.
        return at[1];
    }

    /**
     * A popup reads title, message, its input (only a typed-answer popup has one) or its list, then its
     * buttons; an info popup and a list popup show no answer field.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void popupsReadInOrderWithAnInputOnlyWhereTheyTakeATypedAnswer()
    {
        // An info popup, a list popup and a popup that takes a typed comment.
        Popup.PopupType[] types = {Popup.PopupType.POPUP_TYPE_EMPTY, Popup.PopupType.POPUP_TYPE_LIST, Popup.PopupType.POPUP_TYPE_COMMENT_ONE};
        for (Popup.PopupType type : types) {
            // The list extra goes with every type, so the test also checks that a popup given a
            // list it does not use shows no answer field for it.
            Intent intent = new Intent(app, Popup.class).putExtra("POPUP_TITLE", "Title").putExtra("POPUP_TEXT", "Text")
                    .putExtra("POPUP_TYPE", type.getCode()).putStringArrayListExtra("POPUP_LIST", new ArrayList<>(Arrays.asList("BE", "NL")));
            Popup popup = Robolectric.buildActivity(Popup.class, intent).setup().get();
            // Runs posted main-thread work so the dialog is shown and laid out before any position
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            View shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            View input = shown.findViewById(R.id.EditText01);
            // For the list popup the answer area is its list view. For the others it is the input,
            // which is null when the popup has none.
            View answer = type == Popup.PopupType.POPUP_TYPE_LIST ? popup.listView : input;
            assertEquals(type.name(), type == Popup.PopupType.POPUP_TYPE_COMMENT_ONE, input != null);
            assertTrue(type.name(), top(shown.findViewById(R.id.textview_popup_title)) < top(shown.findViewById(R.id.text_view_message)));
            // With no answer area, the message has to sit above the OK button.
            assertTrue(type.name(), top(shown.findViewById(R.id.text_view_message)) < top(answer != null ? answer : popup.okButton));
            assertTrue(type.name(), answer == null || top(answer) < top(popup.okButton));
        }
    }

    /** A refused startup permission opens PermissionsActivity, which holds until granted. */
    @Test
    public void refusedPermissionsOpenThePermissionsScreenWhichClosesOnceGranted()
    {
        // setup() runs create through resume. During it, home asks for its startup permissions
        // with request code 1000.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(1000, asked.requestCode);

        // The user refuses in the system dialog.
        int[] refused = new int[asked.requestedPermissions.length];
        // Every requested permission is refused.
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(1000, asked.requestedPermissions, refused);

        // Built from the intent home started, so the screen gets the same extras.
        ActivityController<PermissionsActivity> controller =
                Robolectric.buildActivity(PermissionsActivity.class, started(home, PermissionsActivity.class)).setup();
        PermissionsActivity screen = controller.get();
        // The screen explains each permission it asks for.
        for (int id : new int[] {R.id.txt_permissions_title, R.id.txt_permission_connecttobluetooth,
                R.id.txt_permission_connecttobluetooth_hint, R.id.txt_permission_directconnection,
                R.id.txt_permission_directconnection_hint, R.id.txt_permission_scan, R.id.txt_permission_scan_hint,
                R.id.txt_permission_closecable, R.id.txt_permission_notifications}) {
            TextView text = screen.findViewById(id);
            // The resource's entry name labels the failure.
            assertFalse(screen.getResources().getResourceEntryName(id), text.getText().toString().trim().isEmpty());
        }
        assertShowsNoResourceName(screen);
        // Back must not close the screen while permissions are still missing.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        screen.grantButton.performClick();
        PermissionsRequest again = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1000, again.requestCode);
        // After the grant, the app's permission checks report these permissions as granted.
        shadowOf(app).grantPermissions(again.requestedPermissions);
        // Pausing and resuming makes the screen check again, as when it returns to the foreground
        // after the system dialog.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    /** With Bluetooth off, home opens BluetoothOffActivity, which closes once Bluetooth is on. */
    @Test
    public void bluetoothOffOpensItsScreenWhichClosesOnceBluetoothIsOn() throws Exception
    {
        // Grants every permission the manifest requests, so Bluetooth being off is the only thing
        // missing when home starts.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(false);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActivityController<BluetoothOffActivity> controller =
                Robolectric.buildActivity(BluetoothOffActivity.class, started(home, BluetoothOffActivity.class)).setup();
        BluetoothOffActivity screen = controller.get();
        assertFalse(screen.isFinishing());
        assertShowsNoResourceName(screen);

        screen.settingsButton.performClick();
        // The settings button opens the system Bluetooth settings.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        shadowOf(bluetooth).setEnabled(true);
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    /** The app on a device with NFC: the feature is there before the app takes its adapter at start. */
    public static class OnNfcDevice extends TxFlexApplication
    {
        @Override
        public void onCreate()
        {
            // Doing this after super.onCreate would come too late for the adapter that the NFC
            // test compares with the app's.
            shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
            super.onCreate();
        }
    }

    /** With NFC off, NfcOffActivity sends the user to the NFC settings and returns OK once NFC is on. */
    @Test
    @Config(application = OnNfcDevice.class)
    public void nfcOffSendsToTheNfcSettingsAndReturnsOkOnceNfcIsOn()
    {
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(app);
        // The app holds this same adapter instance, so turning it off below changes what the app
        // sees.
        assertSame(nfc, ((FlexApplication) app).nfcAdapter);
        shadowOf(nfc).setEnabled(false);
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler lookup now returns the test clock, so timed Rx work only
        // runs when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);

        ActivityController<NfcOffActivity> controller = Robolectric.buildActivity(NfcOffActivity.class).setup();
        NfcOffActivity screen = controller.get();
        assertFalse(screen.isFinishing());
        assertShowsNoResourceName(screen);

        screen.primaryButton.performClick();
        // One virtual second lets any timed step after the click run. Idling the main looper then
        // runs what that step posted.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_NFC_SETTINGS, settings.getAction());

        shadowOf(nfc).setEnabled(true);
        // On resume with NFC on, the screen finishes and returns RESULT_OK.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
