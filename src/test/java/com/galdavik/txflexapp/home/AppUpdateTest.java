/*
 * Sets the installed versionName to 4.20.2, then, for each case, writes a TechnicalConfig Update
 * entry into preferences, starts HomeActivity, and looks among the started activities for the
 * download popup. press opens that popup and clicks its secondary button, and the test then reads
 * what the popup started: a VIEW intent for the URL, a toast with nothing started when the URL is
 * invalid, or the settings screen for a forced update on mobile data. Popup.activePopups and
 * UiEventQueue are static, so they are cleared after every test.
 */
package com.galdavik.txflexapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import bluetooth.control.ObcCommunicationControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * Update the app: at start the home screen compares the installed version with the one the
 * technical configuration (Update{VersionRequired, DownloadURL, VersionFlag}) requires, offers the
 * download popup, and the popup hands the download URL to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest
{
    /**
     * The same value is written into the configuration and compared with the download intent's
     * data.
     */
    private static final String APK = "http://flexlink.example/downloads/txflex.apk";
    /**
     * Kept in a field so that both the tests and the teardown can destroy the home screen between
     * starts.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void installedVersion()
    {
        // The wrapper singleton is cleared so that preferences are read from this test's
        // application.
        SharedPreferencesWrapper.instance = null;
        // A new process: the on-board computer link registers its Bluetooth receiver with this test's application.
        ObcCommunicationControl.getInstance().bReceiverRegistered = false;
        ObcCommunicationControl.getInstance().initialized = false;
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The package info is edited in place, so the home screen reads 4.20.2 as the installed
        // version.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(packageName);
        info.versionName = "4.20.2";
    }

    @After
    public void closeScreens()
    {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Popup.activePopups.clear();
        UiEventQueue.getInstance().clear();
    }

    /** Starts the app (top-level home screen) with this update configuration; returns the update popup it opened, or null. */
    private Intent startWith(String required, String flag, String url)
    {
        // Activities left over from earlier starts are drained, so only what this start opens gets
        // scanned.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // The three values are put into the JSON as they are, so "not a url" reaches the app
        // unchanged.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("TechnicalConfig",
                "{\"Update\":{\"VersionRequired\":\"" + required + "\",\"DownloadURL\":\"" + url + "\",\"VersionFlag\":\"" + flag + "\"}}");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling runs the tasks posted during setup, and these may be what opens the popup.
        ShadowLooper.idleMainLooper();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Because of the -1 default, an intent without POPUP_TYPE can never match the download
            // type.
            if (next.getComponent() != null && Popup.class.getName().equals(next.getComponent().getClassName())
                    && next.getIntExtra("POPUP_TYPE", -1) == Popup.PopupType.POPUP_TYPE_DOWNLOAD_NEW_VERSION.getCode()) {
                return next;
            }
        }
        return null;
    }

    private static Popup press(Intent popupIntent)
    {
        Popup popup = Robolectric.buildActivity(Popup.class, popupIntent).setup().get();
        // What the popup started while being set up is drained, so the next started activity is
        // the one caused by the click.
        while (shadowOf(popup).getNextStartedActivity() != null) { }
        popup.secondaryButton.performClick();
        return popup;
    }

    @Test
    public void aRequiredNewerVersionIsOfferedAndItsDownloadOpened()
    {
        Intent offer = startWith("4.21.0", "1", APK);

        // The popup text carries the required version, and POPUP_CURRENT_VERSION carries the
        // installed one.
        assertEquals("4.21.0", offer.getStringExtra("POPUP_TEXT"));
        assertEquals("4.20.2", offer.getStringExtra("POPUP_CURRENT_VERSION"));
        Popup popup = press(offer);
        assertNull("no answer field on the update popup", popup.inputField);

        Intent download = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(APK), download.getData());
    }

    @Test
    public void theSameOrAnOlderRequiredVersionIsNotOfferedUnlessForced()
    {
        // Required equal to installed with flag 1, and older with flag 0, open no popup; an older
        // version with flag 3 does.
        assertNull(startWith("4.20.2", "1", APK));
        // The screen is destroyed before each new start, because startWith replaces the
        // controller.
        controller.pause().stop().destroy();
        assertNull(startWith("4.19.0", "0", APK));
        controller.pause().stop().destroy();
        assertTrue(startWith("4.19.0", "3", APK) != null);
    }

    @Test
    public void theDownloadNeedsAValidUrlAndForcedUpdatesWifi()
    {
        Popup popup = press(startWith("4.21.0", "1", "not a url"));
        assertEquals(popup.getString(R.string.str_invalid_url), ShadowToast.getTextOfLatestToast());
        // With an invalid URL the popup only shows the toast and starts no activity.
        assertNull(shadowOf(popup).getNextStartedActivity());
        controller.pause().stop().destroy();
        // Clearing the popups here does what the teardown would do, so the second start opens its
        // popup from a clean state.
        Popup.activePopups.clear();

        // On the mobile network only, a forced update (flag 2) first sends the driver to the Wi-Fi settings.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is given only a cellular transport, so the app sees mobile data and
        // no Wi-Fi.
        NetworkCapabilities mobile = ShadowNetworkCapabilities.newInstance();
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), mobile);
        Popup forced = Robolectric.buildActivity(Popup.class, startWith("4.21.0", "2", APK)).setup().get();
        while (shadowOf(forced).getNextStartedActivity() != null) { }
        // Here the forced popup is confirmed with okButton, not with the secondary button that
        // press clicks.
        forced.okButton.performClick();
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(forced).getNextStartedActivity().getAction());
    }
}
