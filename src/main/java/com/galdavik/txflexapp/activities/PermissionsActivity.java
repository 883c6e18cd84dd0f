/*
 * Explains which runtime permissions the app needs and lets the user request them. The screen
 * stays open until permissionChecker reports that the startup permissions are granted. Each resume
 * either finishes the screen, when the permissions are present, or restyles it. The grant button
 * hands the request to permissionChecker, and back is blocked while permissions are still missing.
 */
package com.galdavik.txflexapp.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.utility.Utility;

public final class PermissionsActivity extends BaseActivity implements View.OnClickListener {
    public View rootView = null;
    public TextView titleText = null;
    public Button grantButton;

    /**
     * Clears the root and button backgrounds so the themed styling applied afterwards starts from
     * none. The null checks let this run before onCreate has looked the views up.
     */
    private void clearBackgrounds() {
        if (rootView != null) {
            rootView.setBackground(null);
        }
        if (grantButton != null) {
            grantButton.setBackground(null);
        }
    }

    @Override
    public void onSettingsApplied() {
        clearBackgrounds();
        titleText.setTextColor(getThemeColor());

        styleView(rootView);

        // The three rows that are always shown get the default text colour on their texts and the
        // theme colour as a tint on their icons.
        setDefaultTextColor((TextView) findViewById(R.id.txt_permission_connecttobluetooth));
        setDefaultTextColor((TextView) findViewById(R.id.txt_permission_directconnection));
        setDefaultTextColor((TextView) findViewById(R.id.txt_permission_scan));
        ImageView bluetoothConnectImageView =  (ImageView) findViewById(R.id.iv_permission_connecttobluetooth);
        ImageView directConnectionImageView =  (ImageView) findViewById(R.id.iv_permission_directconnection);
        ImageView scanImageView =  (ImageView) findViewById(R.id.iv_permission_scan);
        bluetoothConnectImageView.setColorFilter(getThemeColor());
        directConnectionImageView.setColorFilter(getThemeColor());
        scanImageView.setColorFilter(getThemeColor());
        setDefaultTextColor((TextView) findViewById(R.id.txt_permission_connecttobluetooth_hint));
        setDefaultTextColor((TextView) findViewById(R.id.txt_permission_directconnection_hint));
        setDefaultTextColor((TextView) findViewById(R.id.txt_permission_scan_hint));

        // The Bluetooth connect row, with its close-cable icon and text, is made visible here only
        // on API 31 (S) and later. On older versions this code leaves the row's layout visibility
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ((LinearLayout) findViewById(R.id.linear_permission_connecttobluetooth)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv_permission_closecable)).setColorFilter(getThemeColor());
            setDefaultTextColor((TextView) findViewById(R.id.txt_permission_closecable));
        }
        // The notifications row is shown only from API 33 (TIRAMISU), the level at which Android
        // requires a runtime permission to post notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ((LinearLayout) findViewById(R.id.linear_permission_notifications)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv_permission_notifications)).setColorFilter(getThemeColor());
            setDefaultTextColor((TextView) findViewById(R.id.txt_permission_notifications));
        }

        styleButton(grantButton);
        grantButton.setText(getText(R.string.button_grant_permission));

        rootView.invalidate();
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 39);
    }

    @Override
     public void onClick(View v) {
        // Only the grant button is handled, and any other id passes through the switch with no
        // action.
        switch (v.getId())
        {
            case R.id.button_grant_permission:
                permissionChecker.requestStartupPermissions(this);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        rootView = findViewById(R.id.layoutRoot);
        titleText = (TextView) findViewById(R.id.txt_permissions_title);
        grantButton = (Button) findViewById(R.id.button_grant_permission);
        grantButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-checks the permissions, so the screen closes once they are granted and is
        // restyled otherwise.
        if (permissionChecker.hasStartupPermissions()) {
            finish();
        } else {
            applySettings();
        }
    }

    @Override
    public void applySettings() {
        super.applySettings();
        onSettingsApplied();
    }

    @Override
    public void onBackPressed() {
        // Back works only once the startup permissions are granted; until then it is ignored.
        if (permissionChecker.hasStartupPermissions()) {
            super.onBackPressed();
        }
    }

}
