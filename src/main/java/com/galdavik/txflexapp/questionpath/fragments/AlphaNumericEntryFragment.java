/*
 * Presents a free-text question whose answer is checked on every edit and can also be filled from
 * a trailer scan. renderQuestion fills the edit text with proposed text and a hint taken from the
 * entry's mask. It then attaches a watcher that records the current input in the state bundle and
 * reports valid or invalid through the validation callback. When scanning is allowed, the camera
 * button starts TrailerScanningActivity with request code 1263, and onActivityResult writes the
 * returned barcode into the field. Setting that text makes the watcher validate it. The OK button
 * sends the raw text as StringData.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.TrailerScanningActivity;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.AlphaNumericEntry;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.interfaces.ValidationCallback;
import com.galdavik.txflexapp.questionpath.model.entryData.StringData;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.Modulo97Utility;
import com.galdavik.txflexapp.utility.RegexUtility;
import com.galdavik.txflexapp.utility.UIUtils;

public final class AlphaNumericEntryFragment extends TextEntryFragment {

    @Override
    void renderQuestion() {
        AlphaNumericEntry entry = (AlphaNumericEntry) this.entry;

        setQuestionTextView(entry);
        String proposeText = getProposeText(entry);
        // OK is enabled before any typing when a proposal exists or an empty answer is acceptable;
        // the proposed text itself is not run through validateInput here.
        if (proposeText != null || entry.isCanBeEmpty()) {
            enableOkButton();
        }
        String hintText = getHintText(entry);
        setEditText(InputType.TYPE_CLASS_TEXT, hintText, proposeText);

        // The watcher gets the fragment's state bundle, this fragment as its ValidationCallback,
        // and the same hint text, so its error messages name the same format the user sees.
        AlphaNumericEntryTextWatcher alphaNumericEntryTextWatcher = new AlphaNumericEntryTextWatcher(getCurrentContext(), state, this, entry, hintText);
        answerEditText.addTextChangedListener(alphaNumericEntryTextWatcher);

        restoreEditText();
        KeyboardUtility.showKeyboardDelayed(answerEditText, 100L);
    }

    @Override
    public void renderView() {
        super.renderView();
        AlphaNumericEntry entry = (AlphaNumericEntry) this.entry;
        // The camera button is wired only when it exists and the entry allows scanning; otherwise
        // its visibility and listener are left unchanged.
        if (cameraButton != null) {
            if (entry.isScanAllowed()) {
                cameraButton.setVisibility(View.VISIBLE);
                cameraButton.setOnClickListener(v -> actionScanTrailerQRCode());
                // Keeps the title from running under the camera logo once the button is visible.
                UIUtils.limitTextViewWidth(textViewTitle, R.id.camera_logo);
            }
        }
    }

    /**
     * The entry and its hint text travel in the bundle, so the scanning screen can describe the
     * expected format. Request code 1263 must match the check in onActivityResult.
     */
    private void actionScanTrailerQRCode() {
        Bundle bundle = new Bundle();
        //pass entry and hint text through bundle
        bundle.putParcelable("entry", entry);
        bundle.putString("HINT_TEXT", getHintText((AlphaNumericEntry) entry));

        Intent serviceStartIntent = new Intent(getActivity(), TrailerScanningActivity.class);
        serviceStartIntent.putExtras(bundle);
        getActivity().startActivityForResult(serviceStartIntent, 1263);
    }

    @Override
    void onClickOkButton() {
        KeyboardUtility.hideKeyboard(answerEditText);
        if (answerEditText != null) {
            String input = answerEditText.getText().toString();
            // Sends the text exactly as typed, without trimming; format checks have already been
            // reported through the watcher's callbacks.
            callback.notifyEntryData(new StringData(input, false));
        }
    }

    /**
     * A mask text id above zero overrides the regex as hint. For example, a regex "[A-Z]{2}\\d+"
     * with text id 0 gives the regex itself as hint, while the same mask with text id 42 gives
     * text 42. Without a mask the result is null.
     */
    private String getHintText(AlphaNumericEntry entry) {
        String hintText = null;
        if (entry.getMask() != null) {
            if (entry.getMask().getRegex() != null) {
                hintText = entry.getMask().getRegex();
            }
            if (entry.getMask().getTextId() > 0) {
                hintText = getTextById(entry.getMask().getTextId());
            }
        }
        return hintText;
    }

    /**
     * Re-runs validateInput on every change and forwards the outcome to the callback; only
     * onTextChanged does any work.
     */
    private final class AlphaNumericEntryTextWatcher extends BaseEntryTextWatcher {

        private final AlphaNumericEntry alphaNumericEntry;
        private final String hintText;

        AlphaNumericEntryTextWatcher(Context context, Bundle savedInstanceState, ValidationCallback callback, AlphaNumericEntry alphaNumericEntry, String hintText) {
            super(context, savedInstanceState, callback);
            this.alphaNumericEntry = alphaNumericEntry;
            this.hintText = hintText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // NOOP
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String input = s.toString();
            // Every change is stored under "CurrentInput", so the latest text, even invalid, is
            // kept in the state bundle.
            state.putString("CurrentInput", input);
            String validationResult = validateInput(alphaNumericEntry, hintText, String.valueOf(s), FlexApplication.getAppContext());
            if (TextUtils.isEmpty(validationResult)) {
                callback.answerValid();
            } else {
                callback.answerInvalid(validationResult);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // NOOP
        }
    }

    /**
     * Returns null for a valid answer and a user-facing message otherwise. Empty input is decided
     * first and never reaches the mod 97 or regex checks. Both format checks return the same
     * message, with mod 97 tested before the regex.
     */
    public static String validateInput(AlphaNumericEntry alphaNumericEntry, String hintText, String input, Context context) {
        if (alphaNumericEntry.isCanBeEmpty() && input.isEmpty()) {
            return null;
        }
        if (!alphaNumericEntry.isCanBeEmpty() && input.isEmpty()) {
            return context.getString(R.string.question_path_input_empty);
        }

        String invalidFormatText = context.getString(R.string.question_path_invalid_format);
        // With a hint the message becomes the invalid-format text plus ": " and the hint; without
        // one it gets a trailing ".".
        String invalidFormatMessageText = invalidFormatText + ((hintText == null || hintText.isEmpty()) ? "." : ": " + hintText);
        if (alphaNumericEntry.isMod97()) {
            if (!Modulo97Utility.isValid(input)) {
                return invalidFormatMessageText;
            }
        }
        if (alphaNumericEntry.getMask() != null && alphaNumericEntry.getMask().getRegex() != null) {
            String regex = alphaNumericEntry.getMask().getRegex();
            if (!RegexUtility.isValid(input, regex)) {
                return invalidFormatMessageText;
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1263) {
            // Any result code is accepted as long as the BarcodeValue extra is present.
            if (data != null && data.getStringExtra("BarcodeValue") != null) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "TestActivity NEW_BARCODE_SCANNED");
                String barcodeNumber = data.getStringExtra("BarcodeValue");
                answerEditText.setText(barcodeNumber);
                // Cursor goes after the scanned value, so further typing appends to it.
                UIUtils.moveCursorToEnd(answerEditText);
            }
        }
    }
}
