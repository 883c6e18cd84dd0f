/*
 * Scans one barcode with the camera and checks it against the entry that started the scan.
 * onCreate reads the hint, the Event from the "entry" extra and its source as scanMode. bindEntry
 * then keeps the matching field, plus the QP_BUFFER buffer for numeric entry. Each decode goes
 * through checkBarcode: an error is shown as a toast and the preview restarts, otherwise the value
 * is returned under BarcodeValue with RESULT_OK and the activity finishes.
 */
package com.galdavik.txflexapp.activities;

import app.melvinix.BarcodeScanningActivity;
import app.entry.BarcodeEntryFragment;
import app.entry.QuantityEntryFragment;
import app.model.Event;
import app.protocol.InstructionType;
import app.questionpath.QuestionPathBuffer;
import app.questionpath.message.AlphaNumericField;
import app.questionpath.message.NumericField;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.utility.ToastUtil;

import com.google.zxing.Result;

public class TrailerScanningActivity extends BarcodeScanningActivity {

    public InstructionType scanMode;
    public String hint;
    public AlphaNumericField alphaNumericEntry;
    public NumericField numericEntry;
    public QuestionPathBuffer numericBuffer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.statusBar).setVisibility(View.INVISIBLE);

        Bundle extras = getIntent().getExtras();
        // Without extras scanMode stays null, so checkBarcode returns null and the first decoded
        // barcode is accepted.
        if (extras != null) {
            this.hint = extras.getString("HINT_TEXT", null);

            Event entry = extras.getParcelable("entry");
            this.scanMode = entry.getSource();

            bindEntry(entry, extras);
        }

    }

    public final void bindEntry(
            final Event entry,
            final Bundle extras
    ) {
        // Only ALPHA_NUMERIC and NUMERIC bind a field, and for them the entry must be of the cast
        // type or a ClassCastException is thrown. Other sources bind nothing and their scans pass
        // without validation.
        if (InstructionType.ALPHA_NUMERIC == this.scanMode) {
            this.alphaNumericEntry = (AlphaNumericField) entry;
        } else if (InstructionType.NUMERIC == this.scanMode) {
            this.numericEntry = (NumericField) entry;
            this.numericBuffer = extras.getParcelable("QP_BUFFER");
        }
    }

    @Override
    public void handleDecode(Result result, Bitmap previewFrame) {
        super.handleDecode(result, previewFrame);
        String barcodeValue = result.getText();
        onBarcodeScanned(barcodeValue);
    }

    public final void onBarcodeScanned(
            final String barcodeValue
    ) {
        String errorMessage = checkBarcode(barcodeValue);
        // TextUtils.isEmpty counts both null and an empty string as no error.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.show(getApplicationContext(), errorMessage);

            // Restart the preview after some delay
            restartPreviewAfterDelay(500L);
        } else {
            Intent data = new Intent();
            data.putExtra("BarcodeValue", barcodeValue);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public final String checkBarcode(
            final String barcodeValue
    ) {
        String errorMessage = null;

        if (InstructionType.ALPHA_NUMERIC == this.scanMode) {
            errorMessage = BarcodeEntryFragment.getValidationMessage(
                    this.alphaNumericEntry, this.hint, barcodeValue,
                    getApplicationContext()
            );
        } else if (InstructionType.NUMERIC == this.scanMode) {
            errorMessage = QuantityEntryFragment.validateInput(
                    this.numericEntry, barcodeValue,
                    this.numericBuffer, getApplicationContext()
            );
        }

        return errorMessage;
    }
}
