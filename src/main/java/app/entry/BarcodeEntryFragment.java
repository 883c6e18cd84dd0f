/*
 * Collects a text answer for an alphanumeric question, either typed or filled in from a scanner
 * screen, and checks it on every keystroke. populateSpinner sets up the input field with a hint
 * taken from the field's root, restores earlier input and attaches a TextInputWatcher. The watcher
 * stores the text in the shared inputState bundle under "CurrentInput" and reports the result of
 * getValidationMessage back to this fragment. Tapping the icon starts TrailerScanningActivity with
 * request code 1263, and onActivityResult writes the returned "BarcodeValue" into the field, which
 * fires the watcher again. onSubmit sends the field's text to the host as a TextMessage.
 */
package app.entry;

import app.callbacks.InputListener;
import app.flex.FlexApplication;
import app.message2.TextMessage;
import app.questionpath.message.AlphaNumericField;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.TrailerScanningActivity;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Modulo97Utility;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.RegexUtility;
import com.galdavik.txflexapp.utility.UiUtils;

public final class BarcodeEntryFragment extends TextInputQuestionFragmentBase {

    @Override
    public void onSubmit() {
        KeyboardUtils.hideSoftInput(inputField);
        if (inputField != null) {
            String newEntryData = inputField.getText().toString();
            TextMessage entryObj = new TextMessage(newEntryData, false);
            host.submitEntry(entryObj);
        }
    }

    @Override
    public void populateSpinner() {
        AlphaNumericField entry = (AlphaNumericField) this.entry;
        showEntryMessage(entry);

        // The action becomes available at once when an earlier value was recovered, or when the
        // field may be skipped, so an optional field can be submitted empty.
        String recoveredValue = resolveInput(entry);
        if (recoveredValue != null || entry.isSkipped()) {
            enableAction();
        }

        String hintText = getHintText(entry);
        configureInput(InputType.TYPE_CLASS_TEXT, hintText, recoveredValue);
        // The watcher is given the same hint text used for the field, so its error messages can
        // quote the expected format.
        TextInputWatcher textInputWatcher = new TextInputWatcher(requireContext(), inputState, this, entry, hintText);
        inputField.addTextChangedListener(textInputWatcher);

        restoreInput();
        KeyboardUtils.showKeyboardDelayed(inputField, 100);
    }

    /**
     * Returns null when the input is acceptable and a message otherwise, testing in this order:
     * empty and skippable, empty and required, checksum when the flag is set, then the root's
     * pattern. currentInput must be non-null because isEmpty is called on it directly.
     */
    public static String getValidationMessage(AlphaNumericField entry, String hintText, String currentInput, Context context) {
        if (entry.isSkipped() && currentInput.isEmpty()) {
            return null;
        }

        if (!(entry.isSkipped()) && currentInput.isEmpty()) {
            return context.getString(R.string.message_this_field_is_required);
        }

        // For a hint of "ABC123" the message becomes the resource text followed by ": ABC123";
        // with a null or empty hint it ends with "." instead.
        String formattedHintText = (hintText == null || hintText.isEmpty()) ? "." : ": " + hintText;
        String alphanumericalMessage = context.getString(R.string.barcode_field_must_be) + formattedHintText;
        // The entry's flag turns on the Modulo97Utility check; without it only the pattern test
        // below applies.
        boolean isAlphanumerical = entry.isFlag();
        if (isAlphanumerical && !Modulo97Utility.isValid(currentInput)) {
            return alphanumericalMessage;
        }

        // The root's value is used here as the regex, even when getHintText shows a formatted time
        // instead of that value.
        if (entry.getRoot() != null && entry.getRoot().getValue() != null) {
            boolean isNumberMatchingPattern = RegexUtility.matchesRegex(currentInput, entry.getRoot().getValue());
            if (!isNumberMatchingPattern) {
                return alphanumericalMessage;
            }
        }

        return null;
    }

    @Override
    public void refreshUI() {
        super.refreshUI();

        final AlphaNumericField entry = (AlphaNumericField) this.entry;
        if (iconView != null && entry.isVisible()) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setOnClickListener(view -> onScanClicked(view));
            UiUtils.alignLeftOf(titleText, R.id.sizing_grid);
        }
    }

    public final void openScanner() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("entry", entry);

        final AlphaNumericField entry = (AlphaNumericField) this.entry;
        String hintText = getHintText(entry);
        bundle.putString("HINT_TEXT", hintText);

        Intent barcodeScannerIntent = new Intent(getActivity(), TrailerScanningActivity.class);
        barcodeScannerIntent.putExtras(bundle);

        getActivity().startActivityForResult(barcodeScannerIntent, 1263);
    }

    /**
     * The root's value is the default hint, but a root key above zero replaces it with
     * formatTime(key). For example, a key of 5 and a value of "^\d+$" give the hint formatTime(5),
     * while validation still uses the regex.
     */
    public final String getHintText(AlphaNumericField entry) {
        String hintText = null;
        if (entry.getRoot() != null) {
            if (entry.getRoot().getValue() != null) {
                hintText = entry.getRoot().getValue();
            }

            if (entry.getRoot().getKey() > 0) {
                hintText = formatTime(entry.getRoot().getKey());
            }
        }
        return hintText;
    }

    public final void onScanClicked(View view) {
        openScanner();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results carrying the request code from openScanner and a non-null "BarcodeValue"
        // extra are applied; other results fall through to the base class alone.
        if (requestCode == 1263 && data != null && data.getStringExtra("BarcodeValue") != null) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "TestActivity NEW_BARCODE_SCANNED");
            String barcodeValue = data.getStringExtra("BarcodeValue");
            inputField.setText(barcodeValue);
            UiUtils.moveCursorToEnd(inputField);
        }
    }

    public final class TextInputWatcher extends HintTextWatcher {

        public final AlphaNumericField entry;
        public final String hintText;

        public TextInputWatcher(Context context, Bundle state, InputListener listener, AlphaNumericField entry, String hintText) {
            super(context, state, listener);
            this.entry = entry;
            this.hintText = hintText;
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int count, int after) {
            String currentInput = text.toString();
            state.putString("CurrentInput", currentInput);

            // TextUtils.isEmpty treats both a null and an empty message as valid input, and
            // onReset then clears any shown error.
            String errorMessage = BarcodeEntryFragment.getValidationMessage(entry, hintText, String.valueOf(text), FlexApplication.getAppContext());
            if (TextUtils.isEmpty(errorMessage)) {
                listener.onReset();
            } else {
                listener.onMessage(errorMessage);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
