/*
 * Lists a fixed set of picture size presets, lets the user pick one, stores it and closes.
 * onCreate builds the option strings, shows them through a StringArrayAdapter2 and attaches the
 * click listener. The listener turns the tapped string back into a PictureResizeSetting and saves
 * it through PictureSettings. Each resume restyles the screen through applySettings, which hands
 * off to onSettingsApplied.
 */
package com.galdavik.txflexapp.activities;

import app.settings.PictureSettings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.pictures.PictureResizeSetting;
import app.adapters.StringArrayAdapter2;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.DeviceUtils;

/**
 Resize Settings on Picture Gallery screen
 */
public final class PictureResizeSettingActivity extends BaseActivity {
    /**
     * Holds the toolbar view; onSettingsApplied clears its background and restyles it.
     */
    public View selectedView = null;
    public ListView listView;
    /**
     * Option strings in display order. The click listener indexes this array with the list
     * position, so it must stay in step with the adapter's data.
     */
    public String[] sizeOptions;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_gallery_resize_setting);
        selectedView = findViewById(R.id.toolbar);

        listView = findViewById(R.id.list);
        // Built before the adapter so the same array backs both the rows and the click lookups.
        sizeOptions = buildSizeOptions();
        StringArrayAdapter2 adapter = new StringArrayAdapter2(this, sizeOptions);
        listView.setAdapter(adapter);
        listView.setScrollbarFadingEnabled(false);
        listView.setOnItemClickListener(new ResizeSettingClickListener());
    }

    /**
     * Produces twelve entries: three width-height pairs (800x600, 1280x960, 1600x1200), each with
     * a third argument of 70, 80, 90 and then 100. Entries are grouped by size first and then by
     * that third value, so position 5 is 1280x960 with 80.
     */
    public final String[] buildSizeOptions() {
        PictureResizeSetting sizeLow60 = new PictureResizeSetting(800, 600, 70);
        PictureResizeSetting sizeMedium70 = new PictureResizeSetting(800, 600, 80);
        PictureResizeSetting sizeHigh80 = new PictureResizeSetting(800, 600, 90);
        PictureResizeSetting sizeUltra90 = new PictureResizeSetting(800, 600, 100);

        PictureResizeSetting sizeLow60HD = new PictureResizeSetting(1280, 960, 70);
        PictureResizeSetting sizeMedium70HD = new PictureResizeSetting(1280, 960, 80);
        PictureResizeSetting sizeHigh80HD = new PictureResizeSetting(1280, 960, 90);
        PictureResizeSetting sizeUltra90HD = new PictureResizeSetting(1280, 960, 100);

        PictureResizeSetting sizeLow60FHD = new PictureResizeSetting(1600, 1200, 70);
        PictureResizeSetting sizeMedium70FHD = new PictureResizeSetting(1600, 1200, 80);
        PictureResizeSetting sizeHigh80FHD = new PictureResizeSetting(1600, 1200, 90);
        PictureResizeSetting sizeUltra90FHD = new PictureResizeSetting(1600, 1200, 100);

        // The click handler rebuilds a PictureResizeSetting from this text. Each toString result must
        // therefore be a string that the PictureResizeSetting(String) constructor accepts.
        return new String[] {
                sizeLow60.toString(),
                sizeMedium70.toString(),
                sizeHigh80.toString(),
                sizeUltra90.toString(),
                sizeLow60HD.toString(),
                sizeMedium70HD.toString(),
                sizeHigh80HD.toString(),
                sizeUltra90HD.toString(),
                sizeLow60FHD.toString(),
                sizeMedium70FHD.toString(),
                sizeHigh80FHD.toString(),
                sizeUltra90FHD.toString()
        };
    }

    @Override
    public void applySettings() {
        super.applySettings();
        onSettingsApplied();
    }

    @Override
    public void onSettingsApplied() {
        // Clears the toolbar background first and then lets styleView apply the current style;
        // invalidateViews then redraws every row so the list shows the change.
        clearSelection();
        styleView(selectedView);
        listView.invalidateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restyles on every return to the screen, not only at creation.
        applySettings();
    }

    public void clearSelection() {
        if (selectedView != null) {
            selectedView.setBackground(null);
        }
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        DeviceUtils.parseTechnicalConfig(this, 3);
    }

    /**
     * A row tap rebuilds the setting from that row's text, saves it and finishes, so the choice
     * takes effect with no separate confirm step.
     */
    public class ResizeSettingClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            Log.d("PictureResizeSettingActivity", "clicked on resize setting = " + sizeOptions[position]);

            PictureResizeSetting selectedSize = new PictureResizeSetting(sizeOptions[position]);

            PictureSettings pictureSettings = new PictureSettings();
            // Saved with the application context rather than this activity, which finishes right
            // after.
            pictureSettings.savePictureSettings(FlexApplication.getAppContext(), selectedSize);

            finish();
        }
    }
}
