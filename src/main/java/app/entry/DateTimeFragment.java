/*
 * Collects a date, time or date-and-time answer for a DateTimeField entry through a text input.
 * populateSpinner derives a format mask from the field's validator regex, proposes an initial
 * value and configures the input. It then attaches DateInputWatcher, which inserts separators
 * while the user types and checks each change against the same regex. The picker button opens
 * DateTimePickerHelper, whose callback writes the chosen text back into the input. onSubmit sends
 * the raw text, or for auto-fill fields the UTC ISO string from getUtcDateTime. populateSpinner
 * must run first, since it sets proposal and dateFormat.
 */
package app.entry;

import app.controller.LanguageController;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.message2.TextMessage;
import app.callbacks.InputListener;
import app.questionpath.message.DateTimeField;
import app.widgets.DateTimePickerHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.DateTimeRegexUtility;
import com.galdavik.txflexapp.utility.RegexUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final public class DateTimeFragment extends TextInputQuestionFragmentBase implements DateTimePickerHelper.DateTimeCallback {
    /**
     * Derived from the validator regex by getProposalDateText; null when the field has no regex,
     * which leaves the picker button without a listener and turns off auto-formatting in the
     * watcher.
     */
    public String dateFormat; // formatting string of curent message DateTimeField
    public DateTimeField proposal; // current message DateTimeField
    public ImageButton dateButton;
    /**
     * Created anew each time the picker opens, and kept so onPaused can dismiss its dialogs.
     */
    public DateTimePickerHelper datePicker;
    /**
     * Fetched when the fragment is constructed; getUtcDateTime writes a flag here after each
     * local-to-UTC conversion.
     */
    public SharedPreferencesWrapper settings = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

    /**
     * Formats and validates keystrokes: afterTextChanged appends the next separator when the text
     * reaches a known length, and onTextChanged reports empty or regex-mismatching input to the
     * listener.
     */
    final public class DateInputWatcher extends HintTextWatcher {
        public final DateTimeField proposal;
        public final String format;
        /**
         * Set by beforeTextChanged to true when a change inserts no characters, such as a
         * deletion, so afterTextChanged leaves the text alone and a backspace over a separator is
         * not undone.
         */
        public boolean ignoreChange = false;

        public DateInputWatcher(@NonNull Context context, @NonNull Bundle state, @NonNull InputListener listener,
                         @NonNull DateTimeField proposal, String format) {
            super(context, state, listener);
            this.proposal = proposal;
            this.format = format;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The fourth parameter is the number of characters that will replace the changed
            // range, so zero means pure removal.
            ignoreChange = (count == 0);
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            String currentInput = text.toString();
            // Every change, including an empty one, is saved into the fragment's state bundle
            // under CurrentInput.
            state.putString("CurrentInput", currentInput);
            // Empty input is an incomplete answer unless the field is flagged, in which case any
            // error is cleared.
            if (!proposal.isFlag() && currentInput.isEmpty()) {
                listener.onMessage(context.getString(R.string.messagenotcompleted));
            } else if (proposal.isFlag() && currentInput.isEmpty()) {
                listener.onReset();
            } else {
                // Non-empty input is checked only when the root carries a regex; without one,
                // every non-empty text clears the error.
                if (proposal.getRoot() != null && proposal.getRoot().getValue() != null && !RegexUtility
                        .matchesRegex(currentInput, proposal.getRoot().getValue())) {
                    // The error names the expected mask, for example the invalid-input text
                    // followed by ": dd-MM-yyyy".
                    final String errorMsg = context.getResources().getString(R.string.invalidinput) + ": " + format;
                    listener.onMessage(errorMsg);
                } else {
                    listener.onReset();
                }
            }
        }

        /**
         * These helpers append only when the length equals the index exactly, so each fires once,
         * just after the preceding character is typed, and not when the user edits inside the
         * text.
         */
        public final void appendDotAt(@NonNull Editable s, int atIndex) {
            if (s.length() == atIndex) {
                s.append(".");
            }
        }

        public final void appendSpaceAt(Editable s, int atIndex) {
            if (s.length() == atIndex) {
                s.append(" ");
            }
        }

        /**
         * Stops at the first matching index, so at most one dash is added per change.
         */
        public final void insertSeparatorAt(Editable s, int... atIndex) {
            for (int idx : atIndex) {
                if (s.length() == idx) {
                    s.append("-");
                    break;
                }
            }
        }

        /**
         * Appending here re-enters the watcher, but the new length is one past the index, so no
         * second separator follows. Example for dd-MM-yyyy HH.mm: the second digit makes length 2
         * and a dash is appended; length 5 gets the second dash, length 10 a space and length 13
         * the dot between hours and minutes.
         */
        @Override
        public void afterTextChanged(@NonNull Editable editable) {
            if (format == null || ignoreChange) {
                return;
            }

            // Masks not listed here are only logged, and the text stays as typed.
            switch (format) {
                case "MM-dd-yyyy":
                case "dd-MM-yyyy":
                    insertSeparatorAt(editable, 2, 5);
                    break;
                case "yyyy-MM-dd":
                    insertSeparatorAt(editable, 4, 7);
                    break;
                case "yyyy-MM-dd HH.mm":
                    insertSeparatorAt(editable, 4, 7);
                    appendSpaceAt(editable, 10);
                    appendDotAt(editable, 13);
                    break;
                case "MM-dd-yyyy HH.mm":
                case "dd-MM-yyyy HH.mm":
                    insertSeparatorAt(editable, 2, 5);
                    appendSpaceAt(editable, 10);
                    appendDotAt(editable, 13);
                    break;
                case "dd-MM HH.mm":
                    insertSeparatorAt(editable, 2);
                    appendSpaceAt(editable, 5);
                    appendDotAt(editable, 8);
                    break;
                case "HH.mm":
                    appendDotAt(editable, 2);
                    break;
                default:
                    Log.e("DateTimeFragment", "dateFormat we don't handle: " + this.format);
                    break;
            }
        }
    }

    /**
     * Returns the display mask built from the root value regex, or null when the field has no root
     * or no value.
     */
    public final String getProposalDateText(DateTimeField proposal) {
        return (proposal.getRoot() != null && proposal.getRoot().getValue() != null)
                ? DateTimeRegexUtility.getDateTimeMaskText(proposal.getRoot().getValue()) : null;
    }

    /**
     * Builds the hint from the mask with lowercase h for hours, so dd-MM-yyyy HH.mm becomes
     * dd-MM-yyyy hh.mm. A positive root key replaces that hint with formatTime of the key.
     */
    public final String getDisplayDateText(DateTimeField proposal, String dateFormat) {
        String result = dateFormat;
        if (result != null) {
            result = result.replace('H', 'h');
        }

        if (proposal.getRoot() != null && proposal.getRoot().getKey() > 0) {
            result = formatTime(proposal.getRoot().getKey());
        }
        return result;
    }

    /**
     * Saved user input wins; only when there is none is a default chosen by the field's flags,
     * checked in the order time, date, secondary state. The result is null when nothing applies,
     * and populateSpinner uses that to decide whether to enable the action.
     */
    public final String getDateTimeProposeText(DateTimeField proposal, String dateFormat) {
        // restore saved user input
        String proposeDate = loadInitialInput();
        if (proposeDate == null) {
            if (proposal.isIncludeTime()) {
                // Time fields take the clock from TimeUtility, while date-only fields take the
                // host's current time; both are formatted with the same mask.
                long seconds = TimeUtility.getSecondsSince2000();
                proposeDate = Utility.formatDate(seconds, dateFormat);

            } else if (proposal.isIncludeDate()) {
                long seconds = host.getCurrentTime();
                proposeDate = Utility.formatDate(seconds, dateFormat);
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "***getDateTimeProposeText() DateTime " + proposeDate);
            } else {
                // Falls back to the resource string named by the secondary state, if one is set.
                if (proposal.getSecondaryState() != null) {
                    proposeDate = getResourceProvider().getStringValue(proposal.getSecondaryState());
                }
            }
        }
        return proposeDate;
    }

    /**
     * Only auto-fill fields produce a value; for all others the empty string is returned. Text
     * ending in Z is treated as already UTC and returned trimmed. Anything else, including empty
     * text, is parsed with the mask and converted. Parse failures, including a missing mask, are
     * logged and leave the empty result.
     */
    public String getUtcDateTime() {
        SimpleDateFormat sdf = dateFormat != null ? new SimpleDateFormat(dateFormat) : null;
        String result = "";

        if (proposal.isAutoFill()) {
            try {
                String proposeDate = inputField.getText().toString().trim();

                if (proposeDate.isEmpty() || !proposeDate.endsWith("Z")) {
                    // convert the local date/time to UTC
                    if (sdf == null) {
                        throw new ParseException("No date format", 0);
                    }
                    Date date = Utility.parseWithCurrentDate(sdf, inputField.getText().toString());
                    result = Utility.toUtcIsoString(date);

                    // Written only after a successful conversion; the stored value is always true
                    // here because this branch runs only for auto-fill fields.
                    settings.putBoolean("isconvertedtoutc", proposal.isAutoFill());
                } else {
                    // already in UTC
                    result = proposeDate;
                }
            } catch (ParseException ex) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Parser exception: " + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Seeds the picker calendar and then opens the dialog that fits the mask. With a validator,
     * the current text is used only if it is non-empty and matches; otherwise the calendar stays
     * at now. Without a validator, defaultDate is parsed instead. A ParseException is logged, and
     * the calendar keeps whatever it already held.
     */
    public final void showDatePicker(@NonNull String dateFormat, @Nullable String inputValidator, @Nullable String defaultDate, View v) {
        KeyboardUtils.hideSoftInput(inputField);
        Calendar calendar = Calendar.getInstance();
        // Parsing uses the locale of the app's primary language rather than the device default.
        Locale myLocale = new Locale(LanguageController.getInstance().getPrimaryIsoCode());
        DateFormat sdf = new SimpleDateFormat(dateFormat, myLocale);
        try {
            if (!(inputValidator == null || inputValidator.isEmpty())) {
                String inputDate = inputField.getText().toString();
                // if we have valid inputted date already, use it as starting date for DatePickerDialog
                if (!inputDate.isEmpty() && RegexUtility.matchesRegex(inputDate, inputValidator)) {
                    calendar.setTime(sdf.parse(inputDate));
                }
            } else {
                // starting date
                calendar.setTime(sdf.parse(defaultDate));
            }
            // This mask has no year, so SimpleDateFormat gives the parsed date the epoch year; the
            // current year is put back so the picker opens on this year.
            if (dateFormat.equals("dd-MM HH.mm")) {
                calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
            }
        } catch (ParseException ex) {
            Log.e("DateTimeFragment", "ParseException: " + ex.getMessage(), ex);
        }
        datePicker = new DateTimePickerHelper(v.getContext(), calendar, dateFormat, this, getThemeIndex());
        // Masks with both a date and a time part show the date dialog and then the time dialog;
        // every choice comes back through onDateTimeSelected.
        switch (dateFormat) {
            case "MM-dd-yyyy HH.mm":
            case "yyyy-MM-dd HH.mm":
            case "dd-MM-yyyy HH.mm":
            case "dd-MM HH.mm":
                // date time
                datePicker.showDatePickerThenTime();
                break;
            case "MM-dd-yyyy":
            case "yyyy-MM-dd":
            case "dd-MM-yyyy":
                // date
                datePicker.showDatePicker();
                break;
            case "HH.mm":
                // time
                datePicker.showTimePicker();
                break;
            default:
                Log.e("DateTimeFragment", "dateFormat we don't handle: " + dateFormat);
                break;
        }
    }

    /**
     * With a null mask no listener is attached and the button does nothing; the lambda captures
     * the values given at setup time.
     */
    public final void setupPickerButton(String defaultDate, String dateFormat, String inputValidator) {
        if (dateFormat != null) {
            dateButton.setOnClickListener(v -> showDatePicker(dateFormat, inputValidator, defaultDate, v));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_date_time;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        dateButton = v.findViewById(R.id.imageButtonDate);
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        UiUtils.setImageButtonStateFromTag(dateButton, this, true);
    }

    /**
     * Auto-fill fields send the string from getUtcDateTime, which is empty when conversion failed;
     * all other fields send the text exactly as entered.
     */
    @Override
    public void onSubmit() {
        KeyboardUtils.hideSoftInput(inputField);
        if (inputField == null) return;

        if (proposal.isAutoFill()) {
            String dateTime = this.getUtcDateTime();
            host.submitEntry(new TextMessage(dateTime, false));
        } else {
            host.submitEntry(new TextMessage(inputField.getText().toString(), false));
        }
    }

    @Override
    public void onDateTimeSelected(String dateTime) {
        inputField.setText(dateTime);
        inputField.setSelection(inputField.getText().length());
    }

    @Override
    public void populateSpinner() {
        // Must run before any method that reads proposal or dateFormat.
        proposal = (DateTimeField) entry;
        showEntryMessage(proposal);

        dateFormat = getProposalDateText(proposal);
        String display = getDisplayDateText(proposal, dateFormat);
        String date = getDateTimeProposeText(proposal, dateFormat);
        // When SharedPrefsUtility.isEcmrEntry is true, the action needs a non-empty proposal and
        // is disabled otherwise. Other entries are enabled by any non-null proposal or by the
        // flag, and are never disabled here.
        if (SharedPrefsUtility.isEcmrEntry(FlexApplication.getAppContext())) {

            if ((date != null && !date.isEmpty())) {
                enableAction();
            } else {
                disableAction();
            }
        } else {
            if ((date != null) || proposal.isFlag()) {
                enableAction();
            }
        }

        // Auto-fill fields show the proposal converted by Utility.parseToUtcIso, and
        // configureInput is skipped entirely when there is no proposal.
        if (proposal.isAutoFill()) {
            if (date != null) {
                configureInput(InputType.TYPE_CLASS_TEXT, display, Utility.parseToUtcIso(date));
            }
        } else {
            configureInput(InputType.TYPE_CLASS_TEXT, display, date);
        }

        DateInputWatcher watcher = new DateInputWatcher(
                requireContext(), inputState, this, proposal, dateFormat);
        inputField.addTextChangedListener(watcher);

        String format = null;
        if (proposal.getRoot() != null) {
            format = proposal.getRoot().getValue();
        }
        // The proposal doubles as the picker's default date, and the root regex serves as its
        // validator.
        setupPickerButton(date, dateFormat, format);
        restoreInput();
        KeyboardUtils.showKeyboardDelayed(inputField, 100);
    }

    @Override
    public void onPaused() {
        // Closes any picker dialogs so none stays open while the fragment is paused.
        if (datePicker != null) {
            datePicker.dismissDialogs();
        }
    }
}
