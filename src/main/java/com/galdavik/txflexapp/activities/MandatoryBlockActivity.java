/*
 * Shows a blocking screen with a message, an icon and two actions, and ignores the back button.
 * The user can leave only through those actions or when the block is lifted. Block state is kept
 * in shared preferences under MANDATORY_BLOCK_SCREEN, together with the last sync time from
 * mandatoryBlockTimer. Each resume restyles the screen and then finishes it if either of those
 * says the block no longer applies. Inspection runs go through popupHandler with popupConfig. They
 * start from the button, from a launch extra, or with a value returned under request code 1258.
 */
package com.galdavik.txflexapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.records.RecordStore;
import inspection.InspectionService;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockSyncService;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;

public final class MandatoryBlockActivity extends BaseActivity {
    public InspectionService popupHandler;
    public RecordStore popupConfig;
    public View rootView;
    public TextView messageText;
    public Button actionButton;
    public ImageView iconImage;

    /**
     * Reschedules the alarm sync only when the pending flag is stored as exactly "true". A missing
     * key falls back to "false" and does nothing.
     */
    @Override
    public void updateAlarm(){
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String hasPendingSynch = preferences.readString("key_alarm_pending","false");
        if(hasPendingSynch != null && hasPendingSynch.equals("true")) {
            AlarmClockSyncService.scheduleAlarm(FlexApplication.getAppContext());
        }
    }

    @Override
    public void onSettingsApplied() {
        // Clear backdrop
        clearRootBackground();

        styleView(rootView);

        styleViewWithTheme(iconImage, R.drawable.flashing_icon);

        rootView.invalidate();
        iconImage.invalidate();

        // Apply description and button text
        messageText.setText(getText(R.string.message));
        actionButton.setText(getText(R.string.generic_ok));
        styleButton(actionButton);
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 12);
    }

    public void clearRootBackground() {
        if (rootView != null) {
            rootView.setBackground(null);
        }
    }

    /**
     * Finishes when no sync time has been recorded (getLastSyncTime returns 0) or when the block
     * flag is stored as "false". Because && binds tighter than ||, the test reads as not-time-set
     * OR (flag present AND flag equals "false"). A missing flag alone does not finish the screen.
     */
    public void finishIfBlockLifted(){
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        boolean isTimeSet = mandatoryBlockTimer.getLastSyncTime() != 0;
        String isMandatoryBlockShown = preferences.readString("MANDATORY_BLOCK_SCREEN", null);
        if(!isTimeSet || isMandatoryBlockShown!=null && isMandatoryBlockShown.equals("false")){
            finish();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MandatoryBlockActivity", "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
        if (requestCode == 1258 &&  resultCode == RESULT_OK) {

            // An empty or "0" value is rejected with a generic error toast. Anything else is cut
            // to its first 25 characters before it is passed on, so a 30-character value keeps
            // characters 0 to 24.
            String popupText = data.getStringExtra("PopupValue");
            if (TextUtils.isEmpty(popupText) || "0".equals(popupText)) {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.error_generic_text));
            } else {
                if (popupText.length() > 25){
                    popupText = popupText.substring(0,25);
                }
                popupHandler.runInspectionIfNeeded(popupConfig, this, popupText);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The text action lifts the block by storing "false" before closing, so
        // finishIfBlockLifted also closes any later instance on its next resume. The button starts
        // an inspection with an empty value.
        switch (v.getId()) {
            case R.id.txt_action:
                SharedPreferencesWrapper.getInstance(this).putStringValue("MANDATORY_BLOCK_SCREEN", "false");
                finish();
                break;
            case R.id.btn_popup_setup_device_action:
                popupHandler.runInspectionIfNeeded(popupConfig, this, "");
                break;
            default:
                Log.e("MandatoryBlockActivity", "clicked on something we don't handle: " + v.getId());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandatoryblock);

        // Marks the inspection popup as shown as soon as the screen is created, before any view
        // lookups.
        SharedPreferencesWrapper.getInstance(getApplicationContext()).putStringValue("IS_INSPECTION_POPUP_SHOWN", "true");

        rootView = findViewById(R.id.layoutRoot);
        messageText = (TextView) findViewById(R.id.txt_screen_message);
        TextView action_how_to_setup_device = findViewById(R.id.txt_action);
        iconImage = (ImageView) findViewById(R.id.image_icon);
        actionButton = (Button) findViewById(R.id.btn_popup_setup_device_action);
        actionButton.setOnClickListener(this);
        action_how_to_setup_device.setOnClickListener(this);
        NotificationSoundUtility.stopNotificationSound();
        // When the screen is started with KEY_INSPECTION_LAUNCH, the inspection begins immediately
        // instead of waiting for the button.
        if (getIntent().hasExtra("KEY_INSPECTION_LAUNCH")) {
            popupHandler.runInspectionIfNeeded(popupConfig, this, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Styling runs before the lifted-block check, so the views are set up even when finish
        // follows.
        onSettingsApplied();
        finishIfBlockLifted();
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }
}
