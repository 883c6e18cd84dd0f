/*
 * Asks for a numeric answer in a text field and checks each keystroke against the entry's digit,
 * decimal, sign, zero, checksum and buffer-comparison rules. On OK it reports the value as int,
 * double or empty data. renderQuestion sets up the field and attaches a text watcher; the watcher
 * runs validateInput and reports valid or invalid through the ValidationCallback. When the entry
 * allows scanning, a camera button starts a scanning activity, and the returned barcode is written
 * into the field, where it passes through the same watcher as typed text.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.TrailerScanningActivity;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.NumericEntry;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.interfaces.ValidationCallback;
import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;
import com.galdavik.txflexapp.questionpath.model.entryData.DoubleNumericData;
import com.galdavik.txflexapp.questionpath.model.entryData.EmptyData;
import com.galdavik.txflexapp.questionpath.model.entryData.EntryData;
import com.galdavik.txflexapp.questionpath.model.entryData.IntNumericData;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.Modulo97Utility;
import com.galdavik.txflexapp.utility.UIUtils;

public final class NumericEntryFragment extends TextEntryFragment {

    @Override
    void renderQuestion() {

        final NumericEntry numericEntry = (NumericEntry) entry;

        setQuestionTextView(numericEntry);

        String prefillText = getProposeText(numericEntry);
        // OK is enabled here only when there is a proposed value or an empty answer is allowed.
        if (prefillText != null || numericEntry.isCanBeEmpty()) {
            enableOkButton();
        }
        setEditText(getInputType(numericEntry), numericEntry.getHintText(), prefillText);

        // Text set by setEditText before this listener is added does not trigger validation.
        // restoreEditText runs after it, so any text it sets is checked.
        NumericEntryTextWatcher textWatcher = new NumericEntryTextWatcher(getCurrentContext(), state, this, numericEntry);
        answerEditText.addTextChangedListener(textWatcher);

        restoreEditText();

        KeyboardUtility.showKeyboardDelayed(answerEditText, 100);
    }

    @Override
    public void renderView() {
        super.renderView();
        final NumericEntry numericEntry = (NumericEntry) entry;
        if (cameraButton != null && numericEntry.isScanAllowed()) {
            cameraButton.setVisibility(View.VISIBLE);
            cameraButton.setOnClickListener(v -> actionScanTrailerQRCode());
            UIUtils.limitTextViewWidth(textViewTitle, R.id.camera_logo);
        }
    }

    private void actionScanTrailerQRCode() {
        Bundle bundle = new Bundle();
        // Request code 1263 must match the check in onActivityResult. The entry, the hint and the
        // question path buffer go to the scanning activity as extras.
        bundle.putParcelable("entry", entry);
        bundle.putString("HINT_TEXT", ((NumericEntry) entry).getHintText());
        bundle.putParcelable("QP_BUFFER", callback.getBuffer());
        Intent intent = new Intent(getActivity(), TrailerScanningActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 1263);
    }

    @Override
    void onClickOkButton() {
        KeyboardUtility.hideKeyboard(answerEditText);
        if (answerEditText == null) {
            return;
        }
        // Commas become dots so either decimal separator is accepted, and the presence of a dot
        // then chooses the data type: 3,5 becomes the double 3.5, while 35 becomes the int 35.
        final String answer = answerEditText.getText().toString().replace(",", ".");

        EntryData entryData;
        if (answer.isEmpty()) {
            entryData = new EmptyData(false);
        } else if (answer.contains(".")) {
            double doubleAnswer = 0;
            // Text that fails to parse, such as a lone minus sign, is reported as 0 rather than
            // rejected; the int branch below does the same.
            try {
                doubleAnswer = Double.parseDouble(answer);
            } catch (NumberFormatException nfex) {
            }
            entryData = new DoubleNumericData(doubleAnswer, false);
        } else {
            int intAnswer = 0;
            try {
                intAnswer = Integer.parseInt(answer);
            } catch (NumberFormatException nfex) {
            }
            entryData = new IntNumericData(intAnswer, false);
        }
        callback.notifyEntryData(entryData);
    }

    private int getInputType(NumericEntry numericEntry) {
        // Signed input is allowed only for entries that can be negative, and the decimal flag is
        // added only when decimals are expected.
        int inputType = numericEntry.isCanBeNegative() ? InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_NUMBER;
        if (numericEntry.getDecimals() > 0) {
            inputType |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        return inputType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code or without a BarcodeValue extra leave the field
        // unchanged.
        if (requestCode == 1263 && data != null && data.getStringExtra("BarcodeValue") != null) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "TestActivity NEW_BARCODE_SCANNED");
            String barcodeValue = data.getStringExtra("BarcodeValue");
            answerEditText.setText(barcodeValue);
        }
    }

    private final class NumericEntryTextWatcher extends BaseEntryTextWatcher {

        private final NumericEntry numericEntry;

        NumericEntryTextWatcher(final Context context, final Bundle state, final ValidationCallback callback, final NumericEntry numericEntry) {
            super(context, state, callback);
            this.numericEntry = numericEntry;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String errorMessage = createErrorMessage(numericEntry.getHintText());

            // The dot-normalized text is stored under CurrentInput in the shared state bundle on
            // every change.
            String inputString = s.toString().replace(",", ".");

            state.putString("CurrentInput", inputString);

            // Any null or empty result from validateInput counts as valid. The specific message it
            // returns is not shown; the generic one built from the hint is passed instead.
            if (TextUtils.isEmpty(validateInput(numericEntry, inputString, callback.getBuffer(), NumericEntryFragment.this.getCurrentContext())))
                callback.answerValid();
            else
                callback.answerInvalid(errorMessage);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Returns null when the input is acceptable, otherwise a user-facing message. The input is
     * expected to use a dot as its decimal separator, which the watcher ensures by replacing
     * commas.
     */
    public static String validateInput(NumericEntry numericEntry, String input, final QuestionPathBuffer buffer, final Context context) {

        if (numericEntry.isCanBeEmpty() && input.isEmpty()) {
            return null;
        }

        if (!numericEntry.isCanBeEmpty() && input.isEmpty()) {
            return context.getString(R.string.question_path_input_empty);
        }

        String hintString = numericEntry.getHintText();
        final String problemString = context.getString(R.string.question_path_invalid_format) + (hintString.isEmpty() ? "." : ": " + hintString);

        // A minus sign is assumed to come before the digits, so it is subtracted from the
        // integer-part length. i is the position of the dot, or the full length when there is no
        // dot.
        boolean contains = input.contains("-");
        int decimalCount = -1;
        int i = input.contains(".") ? input.indexOf('.') : input.length();

        int correctedI = i - (contains ? 1 : 0);

        if (numericEntry.getNumbers() > 0) {
            if (correctedI > numericEntry.getNumbers()) {
                return problemString;
            }
        }

        // correctedI is reused for the length of the dot plus the fraction: for -12.34, i is 3 and
        // the integer part counts 2, so this gives 6 - 2 - 1 = 3 and decimalCount becomes 2.
        correctedI = input.length() - correctedI - (contains ? 1 : 0);

        // When decimals are set, the fraction must have exactly that many digits. For 12 with two
        // decimals, the length is 0 and decimalCount is -1, so it fails; 12.3 fails as well.
        if (numericEntry.getDecimals() > 0) {
            decimalCount = correctedI - 1;
            if (decimalCount != numericEntry.getDecimals()) {
                return problemString;
            }
        }

        if (numericEntry.isMod97() && !Modulo97Utility.isValid(input)) {
            return problemString;
        }

        double inputDouble;
        try {
            // input is never empty at this point, because both empty cases returned above.
            inputDouble = !input.isEmpty() ? Double.parseDouble(input) : 0;
        } catch (NumberFormatException e) {
            return problemString;
        }
        if (!numericEntry.isCanBeZero() && inputDouble == 0) {
            return context.getString(R.string.question_path_cannot_be_zero);
        }
        if (!numericEntry.isCanBeNegative() && inputDouble < 0) {
            return problemString;
        }

        // The last check compares the value, using the entry's compare type, against what the
        // question path buffer holds for the named compare buffer.
        if (numericEntry.getNumericCompare() != null) {
            if (!buffer.compare(inputDouble, numericEntry.getNumericCompare().getNumericCompareType(), numericEntry.getNumericCompare().getCompareBuffer())) {
                return problemString;
            }
        }
        return null;
    }
}
