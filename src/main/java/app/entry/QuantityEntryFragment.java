/*
 * Asks for a number in a text field, checks it while the user types, and submits it as an int, a
 * double or an empty element. The checks cover digit counts, sign, zero, checksum and a reference
 * constraint. populateSpinner sets the input type and hint, then attaches QuantityTextWatcher,
 * which calls validateInput on each change and reports through its listener. For fields marked
 * visible, a scan icon opens a scanning activity whose barcode result is written into the input.
 */
package app.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import app.message2.DoubleDataElement;
import app.message2.Element2;
import app.message2.EmptyElement;
import app.message2.IntDataElement;
import app.callbacks.InputListener;
import app.questionpath.QuestionPathBuffer;
import app.questionpath.message.NumericField;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.TrailerScanningActivity;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.Modulo97Utility;
import com.galdavik.txflexapp.utility.UiUtils;

import lombok.val;

public final class QuantityEntryFragment extends TextInputQuestionFragmentBase {

    private static final int NEW_BARCODE_SCANNED = 1263;

    /**
     * Signed fields allow a minus sign and fields with decimal digits allow a point, e.g. signed
     * with 2 decimals gives the number, signed and decimal flags together.
     */
    public final int inputTypeFor(NumericField numericField) {
        int result;
        if (numericField.isSigned()) {
            result = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
        } else {
            result = InputType.TYPE_CLASS_NUMBER;
        }
        if (numericField.getDecimalDigits() > 0) {
            result |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with a BarcodeValue extra fills the field, replacing any typed
        // text.
        if (requestCode == NEW_BARCODE_SCANNED && data != null && data.getStringExtra("BarcodeValue") != null) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "TestActivity NEW_BARCODE_SCANNED");
            val newBarcode = data.getStringExtra("BarcodeValue");
            inputField.setText(newBarcode);
        }
    }

    @Override
    public void onSubmit() {
        KeyboardUtils.hideSoftInput(inputField);

        if (inputField == null)
            return;

        // A comma is accepted as decimal separator, so "1,5" is read as 1.5.
        String value = inputField.getText().toString().replace(",", ".");

        Element2 result;
        // Empty text submits an EmptyElement, text with a point a double, and anything else an
        // int; text that fails to parse submits 0.
        if (value.isEmpty()) {
            result = new EmptyElement(false);
        } else if (value.contains(".")) {
            double doubleValue = 0;
            try {
                doubleValue = Double.parseDouble(value);
            } catch (NumberFormatException e) {
            }

            result = new DoubleDataElement(doubleValue, false);
        } else {
            int intValue = 0;
            try {
                intValue = Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }

            result = new IntDataElement(intValue, false);
        }
        host.submitEntry(result);
    }

    @Override
    public void populateSpinner() {
        val numericField = (NumericField) entry;

        showEntryMessage(numericField);
        val errorMessage = resolveInput(numericField);
        // The action is enabled at once when resolveInput returns a message or the field is
        // skipped.
        if (errorMessage != null || numericField.isSkipped()) {
            enableAction();
        }

        val inputType = inputTypeFor(numericField);
        val hint = numericField.getFormatMask();

        configureInput(inputType, hint, errorMessage);

        val textWatcher = new QuantityTextWatcher(getContext(), inputState, this, numericField);
        inputField.addTextChangedListener(textWatcher);

        restoreInput();

        KeyboardUtils.showKeyboardDelayed(inputField, 100L);
    }

    @Override
    public void refreshUI() {
        super.refreshUI();

        NumericField numericField = (NumericField) entry;
        // The scan icon appears only for visible fields, and the title is aligned to the left of
        // the scan button.
        if (iconView != null && numericField.isVisible()) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setOnClickListener(v -> QuantityEntryFragment.this.onScanClicked(v));
            UiUtils.alignLeftOf(titleText, R.id.question_scanButton);
        }
    }

    /**
     * Validates each edit and stores the normalized text under CurrentInput in the bundle passed
     * in, which is inputState when created by populateSpinner.
     */
    public final class QuantityTextWatcher extends HintTextWatcher {
        public final NumericField entry;

        public QuantityTextWatcher(Context context,
                                   Bundle inputParameters,
                                   InputListener owner,
                                   NumericField entry) {
            super(context, inputParameters, owner);
            this.entry = entry;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            val hint = buildHint(entry.getFormatMask());

            String currentInput = s.toString().replace(",", ".");

            state.putString("CurrentInput", currentInput);
            // A null or empty result calls onReset; any warning makes the listener show the hint
            // built from the format mask.
            val warning = validateInput(entry, currentInput, listener.getResourceProvider(), QuantityEntryFragment.this.getContext());
            if (TextUtils.isEmpty(warning))
                listener.onReset();
            else
                listener.onMessage(hint);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Returns null when the input is acceptable and a message otherwise. Empty input passes for a
     * field that may stay empty but gets the "empty" message for any other.
     */
    public static String validateInput(NumericField numericField,
                                       String currentInput,
                                       QuestionPathBuffer questionPathBuffer,
                                       Context context) {
        String warning = null;
        if (numericField.isSkipped() && currentInput.isEmpty()) {
            warning = null;
        } else if (!numericField.isSkipped() && currentInput.isEmpty()) {
            warning = context.getString(R.string.fragment_planning_number_value_empty);
        } else {
            String hint = numericField.getFormatMask();
            // A non-empty mask M gives the suffix ": M"; an empty mask gives a plain period.
            hint = hint.isEmpty() ? "." : ": " + hint;
            warning = context.getString(R.string.fragment_planning_number_validation_wrong) + hint;

            boolean hasNegativeSign = false;
            if (currentInput.contains("-")) {
                hasNegativeSign = true;
            }

            // A minus sign anywhere takes one from each count, and the point takes one from the
            // right. For "-12.34" the point is at 3, so left is 2 and right is 6 - 2 - 1 - 1 = 2.
            // Without a point, as in "123", right becomes -1, so a field needing decimals rejects
            // it.
            int valueLengthLeftOfDecimalPoint = 0;
            int valueLengthRightOfDecimalPoint = 0;

            int decimalPointIndex = currentInput.length();
            if (currentInput.contains(".")) {
                decimalPointIndex = currentInput.indexOf('.');
            }

            valueLengthLeftOfDecimalPoint = decimalPointIndex;
            if (hasNegativeSign)
                valueLengthLeftOfDecimalPoint--;

            valueLengthRightOfDecimalPoint = currentInput.length() - valueLengthLeftOfDecimalPoint;
            if (hasNegativeSign)
                valueLengthRightOfDecimalPoint--;
            valueLengthRightOfDecimalPoint--; // Remove decimal point

            // A limit of zero turns its check off. Otherwise more integer digits than allowed
            // fail, and the decimal count must match exactly, so "1.5" fails a two-decimal field.
            if (numericField.getIntegerDigits() > 0 && valueLengthLeftOfDecimalPoint > numericField.getIntegerDigits()) {
                return warning;
            }

            if (numericField.getDecimalDigits() > 0 && valueLengthRightOfDecimalPoint != numericField.getDecimalDigits()) {
                return warning;
            }

            // Flagged fields must also pass the modulo 97 check.
            if (numericField.isFlag()) {
                if (!Modulo97Utility.isValid(currentInput))
                    return warning;
            }

            double dValue = 0;
            try {
                // Text such as "-" on a field without decimals passes the length checks and fails
                // here.
                dValue = !currentInput.isEmpty() ? Double.parseDouble(currentInput) : 0;
            } catch (NumberFormatException e) {
                return warning;
            }

            // Zero gets its own message unless the field allows it; negatives pass only signed
            // fields.
            if (!numericField.isZeroFill() && dValue == 0) {
                return context.getString(R.string.fragment_planning_value_zero);
            }
            if (!numericField.isSigned() && dValue < 0)
                return warning;

            // From here the value passes unless a reference constraint checked against the buffer
            // rejects it, which brings back the format warning.
            warning = null;
            if (numericField.getConstraint() != null) {
                boolean isValid = questionPathBuffer.compareDoubleWithRef(
                        dValue,
                        numericField.getConstraint().getKind(),
                        numericField.getConstraint().getEntry());
                if (!isValid) {
                    warning = context.getString(R.string.fragment_planning_number_validation_wrong) + hint;
                }
            }
        }

        return warning;
    }

    private void onScanClicked(View view) {
        launchScanner();
    }

    private void launchScanner() {
        // Passes the entry, its format mask as hint text and the question path buffer to the
        // scanner; the result returns with NEW_BARCODE_SCANNED.
        Bundle hintText = new Bundle();
        hintText.putParcelable("entry", entry);
        hintText.putString("HINT_TEXT", ((NumericField) entry).getFormatMask());
        hintText.putParcelable("QP_BUFFER", host.getBuffer());

        Intent intent = new Intent(getActivity(), TrailerScanningActivity.class);
        intent.putExtras(hintText);
        getActivity().startActivityForResult(intent, NEW_BARCODE_SCANNED);
    }
}
