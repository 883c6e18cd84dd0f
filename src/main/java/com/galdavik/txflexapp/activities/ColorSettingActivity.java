package com.galdavik.txflexapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import com.galdavik.txflexapp.adapters.ColorSettingScreenAdapter;
import app.controller.ColorController;
import app.controller.LanguageStorage;

import com.galdavik.txflexapp.constants.ProtocolVersions;

/**
 * Lists the selectable colors and closes after one is picked.
 */
public final class ColorSettingActivity extends BaseActivity {
    /* Views */
    public View contentBackgroundView = null;
    public ListView colorListView;


    /* Resources */
    public LanguageStorage colorPreferenceStore;


    /**
     * Define the behaviour of the ColorSettingActivity in the onCreate state
     * @param savedInstanceState if the activity is being re-initialized after previously being
     * shut down then this Bundle contains the data it most recently supplied in
     * onSaveInstanceState(Bundle).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //add layout for the color settings
        setContentView(R.layout.activity_color_settings);

        contentBackgroundView = findViewById(R.id.main_content_background);

        colorListView = (ListView) findViewById(R.id.color_setting_listview);

        // Resource ids and indices come from the same controller, so list positions follow its
        // order.
        ColorSettingScreenAdapter colorAdapter = new ColorSettingScreenAdapter(this,
                ColorController.getInstance().getColorResourceIds(),
                ColorController.getInstance().getColorIndices());
        colorListView.setAdapter(colorAdapter);
        // Keeps the scrollbar visible, so the user can see the list scrolls.
        colorListView.setScrollbarFadingEnabled(false);

        setupItemClickListener();
    }


    public final void setupItemClickListener() {
        colorListView.setOnItemClickListener(new ColorItemClickListener());
    }

    /**
     * Define the behaviour of the ColorSettingActivity in the onResume state
     */
    @Override
    public void onResume() {
        super.onResume();

        applySettings();
    }

    @Override
    public void applySettings() {
        super.applySettings();
        onSettingsApplied();
    }

    /**
     * Defines how the activity is updated in order to reflect the saved settings.
     */
    @Override
    public void onSettingsApplied() {

        clearBackgrounds();
        styleView(contentBackgroundView);

        // Redraws every row so the list reflects the current settings.
        colorListView.invalidateViews();
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 3);
    }

    /**
     * clear the background of the content view
     */
    public void clearBackgrounds() {

        if (contentBackgroundView != null) {
            contentBackgroundView.setBackground(null);
        }

    }


    /**
     * Defines the behaviour when clicking on an items of the color menu
     */
    public class ColorItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d("ColorSettingActivity", "clicked on color position = " + position);

            // The clicked position is passed straight to the controller as the color index.
            boolean isNewColor = ColorController.getInstance().setColor(position);

            // The timestamp is saved only when the color actually changed; the activity finishes
            // on every click, even on the current color.
            if (isNewColor) {
                // Under protocol 1, Unix seconds are stored, for example 12,345,678 ms becomes
                // 12,345 s. Otherwise the synced seconds since 2000 are stored.
                if (ProtocolVersions.is(1)) {
                    colorPreferenceStore.saveTimestamp((System.currentTimeMillis()) / 1000);
                } else {
                    colorPreferenceStore.saveTimestamp(TimeUtility.getSecondsSince2000Synced());
                }
            }
            ColorSettingActivity.this.finish();
        }
    }


}
