/*
 * Scans a barcode for the pallet screen, returns the filtered text as the activity result under
 * "ScannedValue", and then closes. onCreate chooses the manual-scan mode and the pallet-scanning
 * check from the job, product or place id it receives. handleDecode turns each decode into that
 * result. A popup result for request 786 that carries "PopupValue" is returned the same way.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.BarcodeFilter;

import com.google.zxing.Result;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import app.melvinix.BarcodeScanningActivity;

public final class PalletScanning extends BarcodeScanningActivity {

    public static final String TAG = "PalletScanning";


    /**
     * Ends the activity with RESULT_OK; PalletsActivityNew reads "ScannedValue" in its request 786
     * branch.
     */
    public final void returnScannedValue(String filteredResult) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ScannedValue", filteredResult);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void handleDecode(Result result, Bitmap bitmap) {
        super.handleDecode(result, bitmap);

        // In manual scan mode, a decode is dropped until the manual scan has been clicked.
        if (manualScanEnabled && !isManualScanClicked())
            return;

        String scannedResult = decodeTask.getText().toString();
        continueScanning();
        returnScannedValue(BarcodeFilter.filterBarcode(scannedResult));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 786 && resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("PopupValue") != null) {
                returnScannedValue(data.getStringExtra("PopupValue"));
            }
        }
        else {
            // Runs for any other request, or for 786 without RESULT_OK, and restarts the preview
            // after 1000 ms so scanning can go on.
            restartPreviewAfterDelay(1000L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long productID = getIntent().getLongExtra("prodId", 0);
        long placeID = getIntent().getLongExtra("placeId", 0);
        long jobID = getIntent().getLongExtra("JobId", 0);
        int planningLevel = getIntent().getIntExtra("PLANNING_LEVEL", PlanningLevel.TRIP.getValue());
        // A job id wins over a product id, and a product id wins over a place id; with JobId 0 and
        // prodId 5, manual mode is checked for product 5.
        if (jobID == 0) {
            if (productID == 0 )
                checkManualScanMode(placeID, PlanningLevel.PLACE);
            else
                checkManualScanMode(productID, PlanningLevel.PRODUCT);
        } else
            checkManualScanMode(jobID, PlanningLevel.JOB);
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " PlanningLevel : " + PlanningLevel.fromValue(planningLevel) + " Value : " + planningLevel);
        // PLANNING_LEVEL defaults to TRIP, which has no case here, so no pallet-scanning check
        // runs for it.
        switch (PlanningLevel.fromValue(planningLevel)) {
            case PLACE:
                checkPalletScanning(placeID, PlanningLevel.PLACE);
                break;
            case JOB:
                checkPalletScanning(jobID, PlanningLevel.JOB);
                break;
            case PRODUCT:
                checkPalletScanning(productID, PlanningLevel.PRODUCT);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        applySettings();
    }
}
