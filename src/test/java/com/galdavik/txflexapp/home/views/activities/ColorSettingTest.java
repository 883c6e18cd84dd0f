/*
 * Checks that a colour picked on ColorSettingActivity is stored under "Color" and read back by
 * ColorController, and that a home screen built afterwards draws its header in that colour. The
 * row position clicked is the colour number stored; for example, row 3 is stored as "3". Resetting
 * the settings wrapper before each test keeps each test's stored colour in its own preferences.
 */
package com.galdavik.txflexapp.home.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ColorSettingActivity;

import app.controller.ColorController;
import app.events.SharedPreferencesWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Change settings: the theme colour picked on the colour screen is stored, read back and drawn. */
@RunWith(RobolectricTestRunner.class)
public class ColorSettingTest
{
    @Before
    public void freshProcess()
    {
        // A new process: the app's settings store opens on this test's (empty) application settings.
        SharedPreferencesWrapper.instance = null;
    }

    @Test
    public void aPickedColourIsStoredAndReadBack()
    {
        ColorSettingActivity screen = Robolectric.buildActivity(ColorSettingActivity.class).setup().get();
        // Picks a colour other than the current one so the test proves a change: current 2 gives
        // 3, and anything else gives 2.
        int chosen = ColorController.getInstance().getColor() == 2 ? 3 : 2;

        ListView list = screen.colorListView;
        list.performItemClick(list.getAdapter().getView(chosen, null, list), chosen, chosen);

        // Picking a row closes the colour screen.
        assertTrue(screen.isFinishing());
        assertEquals(String.valueOf(chosen),
                SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).readString("Color", null));
        // New ColorController instances, not only the singleton, must report the stored colour.
        assertEquals(chosen, new ColorController().getColor());
        assertTrue(new ColorController().hasStoredColor());
    }

    @Test
    public void theLauncherHeaderTakesThePickedColour()
    {
        ColorSettingActivity screen = Robolectric.buildActivity(ColorSettingActivity.class).setup().get();
        ListView list = screen.colorListView;
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);

        // The home screen is built after the pick, so it reads the stored colour when it opens.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Green's header (ViewUtils.getBackgroundResourceForColor), not the default blue one.
        assertEquals(R.drawable.header_background_green, Shadows.shadowOf(home.headerView.getBackground()).getCreatedFromResId());
    }
}
