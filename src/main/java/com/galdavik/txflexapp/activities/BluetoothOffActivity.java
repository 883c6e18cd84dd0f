/*
 * Prompt screen shown while Bluetooth is off, offering the system Bluetooth settings or closing.
 * Every resume asks the communication control whether Bluetooth is on; if it is, the screen
 * finishes, so returning from settings with Bluetooth on dismisses it. Otherwise the settings are
 * applied and the hook below restyles backgrounds, texts, the themed icon and both buttons.
 */
package com.galdavik.txflexapp.activities;

import bluetooth.control.ObcCommunicationControl;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.utility.Utility;

public class BluetoothOffActivity extends BaseActivity implements View.OnClickListener {
    /* Views */
    public View contentBackgroundView = null;
    public TextView titleText = null;
    public Button settingsButton = null;
    public Button closeButton = null;
    public View iconView = null;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.button_settings:
                // Opens the system Bluetooth settings; the onResume check decides on return
                // whether this screen stays.
                Intent settingsIntent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(settingsIntent);
                break;

            case R.id.button_cancel:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_off);

        contentBackgroundView = findViewById(R.id.main_content_background);
        titleText = (TextView) findViewById(R.id.bluetooth_off_heading);
        iconView = findViewById(R.id.bluetooth_off_icon);
        settingsButton = (Button) findViewById(R.id.button_settings);
        settingsButton.setOnClickListener(this);
        closeButton = (Button) findViewById(R.id.button_cancel);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, including after the user comes back from the system settings.
        if(ObcCommunicationControl.getInstance().isBluetoothOn()) {
            finish();
        } else {
            applySettings();
        }
    }

    @Override
    public void onSettingsApplied() {
        clearBackgrounds();

        // set titleText color and text
        titleText.setTextColor(getThemeColor());
        // Looks up the same view ID as titleText, so both references point to one view.
        TextView titleLabel = (TextView) findViewById(R.id.bluetooth_off_heading);
        titleLabel.setText(getText(R.string.bluetooth_off_heading));

        // message text
        TextView messageLabel = (TextView) findViewById(R.id.bluetooth_off_subtitle);
        messageLabel.setText(getText(R.string.bluetooth_off_message));

        // Runs after clearBackgrounds, so the themed styling is applied to views with no leftover
        // background.
        styleView(contentBackgroundView);

        updateIcon();

        styleButton(settingsButton);
        settingsButton.setText(getText(R.string.base_go_to_settings));

        styleButton(closeButton);
        closeButton.setText(getText(R.string.base_close));

        // redraw views
        contentBackgroundView.invalidate();
        iconView.invalidate();
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 1);
    }

    /**
     * Each view is null-checked so this is harmless before onCreate has found them.
     */
    private void clearBackgrounds() {

        if( contentBackgroundView != null ) {
            contentBackgroundView.setBackground(null);
        }

        if( settingsButton != null ) {
            settingsButton.setBackground(null);
        }

        if( closeButton != null ) {
            closeButton.setBackground(null);
        }
        if( iconView != null ) {
            iconView.setBackground(null);
        }
    }

    public void updateIcon(){
        // Draws the Bluetooth-off drawable with the current theme onto the icon view.
        styleViewWithTheme(iconView, R.drawable.bluetooth_off_icon);
    }
}
