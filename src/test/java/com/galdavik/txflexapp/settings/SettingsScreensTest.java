/*
 * Drives the settings screens through Robolectric the way a user would: opening Settings from the
 * home grid, tapping its rows, picking a language, a colour or a function, and then checking the
 * intent, preference or shared state that results. Each row is found by its localized title, so
 * the tests do not depend on row order. Setup and teardown snapshot and restore state that is
 * process-wide: the cached preferences wrapper, the default locale, the language index and the UI
 * event queue. Tests that change other singletons (export state, connection mode, colour) restore
 * them in a finally block.
 */
package com.galdavik.txflexapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;
import androidx.core.os.LocaleListCompat;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ColorSettingActivity;
import com.galdavik.txflexapp.activities.FunctionSettingActivity;
import com.galdavik.txflexapp.activities.LanguageSettingActivity;
import com.galdavik.txflexapp.activities.PictureResizeSettingActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.SettingActivity;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;

import app.controller.ColorController;
import app.controller.LanguageController;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.files.FilesUtility;
import app.messagequeue.SecurityLevel;
import bluetooth.control.ObcCommunicationControl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Change settings: the Settings tile, its rows and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest
{
    /**
     * Default locale captured before the test, put back in restoreLanguage.
     */
    private Locale locale;
    /**
     * Language index captured before the test, put back in restoreLanguage.
     */
    private int language;

    @Before
    public void freshProcess()
    {
        // Drops the preferences wrapper an earlier test left in the static field, so getInstance
        // in this test does not hand back that one.
        SharedPreferencesWrapper.instance = null;
        locale = Locale.getDefault();
        language = LanguageController.getInstance().getPrimaryIndex();
    }

    @After
    public void restoreLanguage()
    {
        // The language choice is process-wide (default locale, app locales, language controller).
        Locale.setDefault(locale);
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
        // Puts the saved index back on the controller singleton.
        LanguageController.getInstance().setLanguageIndex(language, 1);
        // Queued UI events from this test would otherwise reach the next one.
        UiEventQueue.getInstance().clear();
    }

    private static void general(String values)
    {
        // Builds the JSON by concatenation, so values must hold no quote or backslash; "1;0"
        // becomes {"globalSettings":{"general":"1;0"}}.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("FunctionalConfig",
                "{\"globalSettings\":{\"general\":\"" + values + "\"}}");
    }

    private static SettingActivity openSettings()
    {
        // setup() takes the activity through create, start and resume, so the list is filled when
        // this returns.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static List<String> rowTitles(SettingActivity settings)
    {
        List<String> titles = new ArrayList<>();
        ListView list = settings.settingsList;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh (convertView null) in adapter order, so a title's index
            // in the result is its list position.
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.list_item_title)).getText().toString());
        }
        return titles;
    }

    /** Taps the row with this title and returns the screen it starts. */
    private static Intent tap(SettingActivity settings, int title)
    {
        ListView list = settings.settingsList;
        // Looks the row up by its localized title, so the tap does not depend on which optional
        // rows are shown.
        int row = rowTitles(settings).indexOf(settings.getString(title));
        // Uses the title as the failure message, so a missing row is named.
        assertTrue(settings.getString(title), row >= 0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Runs work the click posted to the main thread before the started activity is read.
        ShadowLooper.idleMainLooper();
        // Returns null if the tap started no activity.
        return shadowOf(settings).getNextStartedActivity();
    }

    private static String target(Intent intent)
    {
        // Only explicit intents carry a component; an implicit one has none here.
        return intent.getComponent().getClassName();
    }

    @Test
    public void theSettingsTileOpensSettingsWhereAPickedLanguageIsStored()
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.gridView;
        int tile = home.menuAdapter.tags.indexOf("homescreen_settings");
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
        Intent started;
        // Skips intents without a component, which the tile may start ahead of the explicit one
        // for Settings.
        while ((started = shadowOf(home).getNextStartedActivity()) != null && started.getComponent() == null) { }
        assertEquals(SettingActivity.class.getName(), target(started));

        // Building with the started intent gives the settings screen the same extras it would get
        // from home.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        Intent languageIntent = tap(settings, R.string.str_Settings_Language);
        assertEquals(LanguageSettingActivity.class.getName(), target(languageIntent));

        LanguageSettingActivity languages = Robolectric.buildActivity(LanguageSettingActivity.class, languageIntent).setup().get();
        ListView list = languages.findViewById(R.id.list_language_settings);
        // Position 12 in the language list is the one the assertions below show is stored as "nl"
        // / "Nederlands".
        int dutch = 12;
        list.performItemClick(list.getAdapter().getView(dutch, null, list), dutch, dutch);

        // Picking a language ends the screen with RESULT_OK, and the choice is already in
        // preferences.
        assertTrue(languages.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(languages).getResultCode());
        assertEquals("nl", SharedPreferencesWrapper.getInstance(languages).getString("getLastPrimaryLanguageCode", ""));
        assertEquals("Nederlands", SharedPreferencesWrapper.getInstance(languages).getString("getLastPrimaryLanguageByName", ""));

        // Back on the settings screen the list is rebuilt by restarting it.
        shadowOf(settings).receiveResult(languageIntent, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
        assertEquals(SettingActivity.class.getName(), target(shadowOf(settings).getNextStartedActivity()));
    }

    @Test
    public void eachRowOpensItsScreen()
    {
        // With these flags and credentials stored the list shows six rows; with only the first
        // flag set (see the next test) it shows four.
        general("1;0;0;0;1;0;0;0;0;0;0;0;0;0;1");
        // This value comes back as the barcode extra on the rescue service intent.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("DeviceCredentials", "AB12CD34EF56");
        SettingActivity settings = openSettings();

        assertEquals(6, settings.settingsList.getAdapter().getCount());
        assertEquals(ColorSettingActivity.class.getName(), target(tap(settings, R.string.str_theme_color)));
        assertEquals(PictureResizeSettingActivity.class.getName(), target(tap(settings, R.string.str_Picture)));
        assertEquals(ShareLogsActivity.class.getName(), target(tap(settings, R.string.str_share_logs)));

        Intent clearData = tap(settings, R.string.str_Settings_App_Data_Clear);
        assertEquals(Popup.class.getName(), target(clearData));
        assertEquals(settings.getString(R.string.clear_data), clearData.getStringExtra("POPUP_TITLE"));
        // Robolectric keeps the for-result start record apart from the plain one tap already read;
        // the popup is started with request code 788.
        assertEquals(788, shadowOf(settings).getNextStartedActivityForResult().requestCode);

        tap(settings, R.string.str_Settings_Bluetooth_Rescue);
        Intent rescue;
        // Skips other service starts until the one whose action ends with bluetoothRescue.
        while (!(rescue = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getAction().endsWith("bluetoothRescue")) { }
        assertEquals(MainService.class.getName(), target(rescue));
        assertEquals("com.galdavik.txflexapp.mainservice.action.bluetoothRescue", rescue.getAction());
        assertEquals("AB12CD34EF56", rescue.getStringExtra("com.galdavik.txflexapp.mainservice.extra.barcode"));
    }

    @Test
    public void withoutTheOptionalSettingsOnlyTheFixedRowsShow()
    {
        general("1;0;0;0;0;0;0;0;0;0;0;0;0;0;0");
        SettingActivity settings = openSettings();

        List<String> titles = rowTitles(settings);
        assertEquals(4, titles.size());
        assertTrue(titles.contains(settings.getString(R.string.str_Settings_Language)));
        assertTrue(titles.contains(settings.getString(R.string.str_share_logs)));
        // The rescue row is one of the optional rows the flags leave out.
        assertTrue(!titles.contains(settings.getString(R.string.str_Settings_Bluetooth_Rescue)));
    }

    @Test
    public void aClearDataConfirmationWhileAnExportRunsIsIgnored()
    {
        SettingActivity settings = openSettings();
        Intent popup = tap(settings, R.string.str_Settings_App_Data_Clear);
        // Marks an export as running before the popup result arrives, so the result meets the
        // running-export case.
        SettingActivity.markExportStarted();
        try {
            shadowOf(settings).receiveResult(popup, Activity.RESULT_OK, null);
        } finally {
            // The export state is static, so it is reset even if the call throws, or later tests
            // would see a running export.
            SettingActivity.resetExportState();
        }
        // No progress dialog shows that the clear was not started.
        assertNull(settings.progressDialog);
    }

    /** The clear-data delete (FilesUtility.deleteRecursively) removes a plain file it reports deleted. */
    @Test
    public void theClearDataDeleteRemovesAPlainFile() throws Exception
    {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "backup.zip");
        assertTrue(file.createNewFile());
        // The method returns true here and the file is then gone.
        assertTrue(FilesUtility.deleteRecursively(file));
        assertFalse(file.exists());
    }

    @Test
    public void theHiddenFunctionScreenSetsTheBluetoothConnectionMode()
    {
        // The mode lives on a singleton, so it is saved now and restored in finally.
        SecurityLevel before = ObcCommunicationControl.getInstance().getConnectionMode();
        try {
            FunctionSettingActivity functions = Robolectric.buildActivity(FunctionSettingActivity.class).setup().get();
            ListView list = functions.functionList;
            // Row 1 of the function list switches the mode to INSECURE and closes the screen.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

            assertEquals(SecurityLevel.INSECURE, ObcCommunicationControl.getInstance().getConnectionMode());
            assertTrue(functions.isFinishing());
        } finally {
            ObcCommunicationControl.getInstance().setConnectionMode(before);
        }
    }

    /** Under the White theme the row titles and "Log status", drawn in the theme colour, read on the screen. */
    @Test
    public void underTheWhiteThemeTheRowTitlesAndLogStatusRead()
    {
        general("1;0;0;0;1;0;0;0;0;0;0;0;0;0;1");
        int before = ColorController.getInstance().getColor();
        // Colour index 1 is the theme the test names White; the earlier value is restored in
        // finally.
        ColorController.getInstance().setColor(1);
        try {
            SettingActivity settings = openSettings();
            settings.findViewById(R.id.setting_menu).performClick();
            TypedValue window = new TypedValue();
            // Resolves the theme's window background, following references to the final value.
            settings.getTheme().resolveAttribute(android.R.attr.windowBackground, window, true);
            // Only a colour-typed value holds an ARGB int in data, so the contrast below is
            // measured against a real colour.
            assertTrue(window.type >= TypedValue.TYPE_FIRST_COLOR_INT && window.type <= TypedValue.TYPE_LAST_COLOR_INT);

            List<TextView> texts = new ArrayList<>();
            texts.add(settings.statusText);
            ListView list = settings.settingsList;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts.add(list.getAdapter().getView(i, null, list).findViewById(R.id.list_item_title));
            }
            // One status text plus the six rows the flags enable.
            assertEquals(7, texts.size());
            for (TextView text : texts) {
                // ColorUtils.calculateContrast throws for a background that is not opaque.
                double contrast = ColorUtils.calculateContrast(text.getCurrentTextColor(), window.data);
                // The failure message names the text and its measured contrast.
                assertTrue(text.getText() + ": contrast " + contrast, contrast >= 3);
            }
        } finally {
            ColorController.getInstance().setColor(before);
        }
    }

    /** The language and colour the driver picks go to the OBC in its Settings message. */
    @Test
    public void thePickedLanguageAndColourReachTheObc() throws Exception
    {
        // The OBC connection needs an enabled Bluetooth adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PairedObc obc = PairedObc.connect();
        try {
            LanguageSettingActivity languages = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
            ListView list = languages.findViewById(R.id.list_language_settings);
            int dutch = 12;
            list.performItemClick(list.getAdapter().getView(dutch, null, list), dutch, dutch);
            ColorSettingActivity colours = Robolectric.buildActivity(ColorSettingActivity.class).setup().get();
            int green = 3;
            colours.colorListView.performItemClick(colours.colorListView.getAdapter().getView(green, null, colours.colorListView), green, green);
            // Blocks until two Settings_V3 messages have gone out; the check reads the second of
            // them.
            PairedObc.await(() -> obc.sent("Settings_V3").size() == 2);

            String settings = obc.sent("Settings_V3").get(1);
            // The message carries the language as "nld", while preferences hold "nl".
            assertTrue(settings, settings.contains("<Language>nld</Language>"));
            assertTrue(settings, settings.contains("<Color>3</Color>"));
        } finally {
            // Released in finally so the paired OBC does not outlive a failed test.
            PairedObc.release();
        }
    }
}
