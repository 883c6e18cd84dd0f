/*
 * Shows a date/time question in a question-path flow: it derives a date format from the entry's
 * mask regex, fills in a proposed value, and, as the user types, checks input against the regex
 * and inserts separators. An edit button opens a picker dialog, seeded from the current input or
 * the proposal, whose result comes back through dateTimePicked. On OK the answer goes to the
 * callback either as typed or converted to UTC when an eCMR entry is present. In that case a
 * shared preference flag records the conversion, so later renders convert the proposal back for
 * display. renderQuestion must run before the picker or OK handler, since it sets dateTimeEntry
 * and dateFormat.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.LanguageController;
import com.galdavik.txflexapp.core.ui.DateTimePicker;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DateTimeEntry;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.interfaces.ValidationCallback;
import com.galdavik.txflexapp.questionpath.model.entryData.StringData;
import com.galdavik.txflexapp.utility.DateTimeRegexUtility;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.RegexUtility;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateTimeFragment extends TextEntryFragment implements DateTimePicker.Callback {
    private final static String LOG_TAG = DateTimeFragment.class.getSimpleName();
    /**
     * Holds the "isconvertedtoutc" flag, which convertoUtcFormat writes and renderQuestion reads,
     * so the flag outlives this fragment.
     */
    private SharedPreferencesWrapper preferencesWrapper;
    /**
     * Kept as a field so onScreenTurningOff can dismiss its dialogs; it stays null until the edit
     * button has been pressed once.
     */
    private DateTimePicker dateTimePicker;
    /**
     * Null when the entry has no mask regex; null turns off the picker, separator insertion and
     * UTC conversion.
     */
    private String dateFormat;
    private DateTimeEntry dateTimeEntry;
    private ImageButton editButton;

    public DateTimeFragment() {
        // Uses the application context because the fragment has no attached context while it is
        // being constructed.
        preferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        editButton = rootView.findViewById(R.id.edit_button);
    }

    @Override
    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_datetime;
    }

    @Override
    void renderQuestion() {
        dateTimeEntry = (DateTimeEntry) entry;
        setQuestionTextView(dateTimeEntry);
        dateFormat = getDateFormat(dateTimeEntry);
        String hint = getHintText(dateTimeEntry, dateFormat);
        String proposeText = getDateTimeProposeText(dateTimeEntry, dateFormat);
        // OK starts enabled when there is already a proposal or an empty answer is allowed;
        // otherwise the text watcher's validation decides.
        if (proposeText != null || dateTimeEntry.isCanBeEmpty()) {
            enableOkButton();
        }

        // A true flag means an earlier answer was stored in UTC, so the proposal is converted back
        // for display; if that conversion returns null, the edit text is not set here.
        if (preferencesWrapper.getBooleanValue("isconvertedtoutc", false)) {
            CharSequence charSequence = Utility.convertUtctoDateTimeFormat(proposeText);
            if (charSequence != null) {
                setEditText(InputType.TYPE_CLASS_TEXT, hint, charSequence.toString());
            }
        } else {
            setEditText(InputType.TYPE_CLASS_TEXT, hint, proposeText);
        }

        // Attached after the proposal is placed in the edit text, so later edits, including
        // restoreEditText and picker results, are validated and formatted.
        TextWatcher textWatcher = new DateTimeEntryTextWatcher(getCurrentContext(),
                state, this, dateTimeEntry, dateFormat);
        answerEditText.addTextChangedListener(textWatcher);

        String regex = null;
        if (dateTimeEntry.getMask() != null) {
            regex = dateTimeEntry.getMask().getRegex();
        }
        setupDateTimePicker(proposeText, dateFormat, regex);

        restoreEditText();
        KeyboardUtility.showKeyboardDelayed(answerEditText, 100);
    }

    @Override
    void onClickOkButton() {
        KeyboardUtility.hideKeyboard(answerEditText);
        if (answerEditText == null) {
            return;
        }

        convertoUtcFormat();
    }

    public void convertoUtcFormat() {
        StringData data;
        // Built with the default locale, unlike the picker, which uses the last primary language.
        final SimpleDateFormat sdf = dateFormat != null ? new SimpleDateFormat(dateFormat) : null;

        dateTimeEntry.isConvertToUTC();
        boolean isDateTimeUTC = false;
        String convertedDate = "";

        // Conversion happens only with a known format and an eCMR entry; otherwise the raw text is
        // sent unchanged.
        if (sdf != null && SharedPreferencesUtility.isEcmrEntryPresent(FlexApplication.getAppContext())) {
            // convert into UTC format when an eCMR entry is present
            try {
                convertedDate = Utility.convertDateFormatToUtcFormat(Utility.parseWithCurrentDate(sdf, answerEditText.getText().toString()));
                isDateTimeUTC = true;
                preferencesWrapper.putBoolean("isconvertedtoutc", true);
            } catch (ParseException e) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Parser exception: " + e.getMessage());
            }
        }

        if (isDateTimeUTC == false) {
            data = new StringData(answerEditText.getText().toString(), false);
        } else {
            data = new StringData(convertedDate, false);
        }
        callback.notifyEntryData(data);
    }

    @Override
    public void renderView() {
        super.renderView();
        UIUtils.setButtonState(editButton, this, true);
    }

    @Override
    public void onScreenTurningOff() {
        if (dateTimePicker != null) {
            dateTimePicker.dismissDialogs();
        }
    }

    private String getDateFormat(DateTimeEntry dateTimeEntry) {
        String dateFormat = null;
        if (dateTimeEntry.getMask() != null && dateTimeEntry.getMask().getRegex() != null) {
            // Maps the mask regex to a format pattern such as "dd-MM-yyyy HH.mm", which the switch
            // statements below compare against exactly.
            dateFormat = DateTimeRegexUtility.getDateTimeMaskText(dateTimeEntry.getMask().getRegex());
        }
        return dateFormat;
    }

    private String getHintText(DateTimeEntry dateTimeEntry, String dateFormat) {
        // Example: "dd-MM-yyyy HH.mm" becomes the hint "dd-MM-yyyy hh.mm"; a mask text id above
        // zero replaces this with the translated text.
        String hint = dateFormat != null ? dateFormat.replace('H', 'h') : null;
        if (dateTimeEntry.getMask() != null && dateTimeEntry.getMask().getTextId() > 0) {
            hint = getTextById(dateTimeEntry.getMask().getTextId());
        }
        return hint;
    }

    private String getDateTimeProposeText(DateTimeEntry dateTimeEntry, String dateFormat) {
        // A stored proposal wins; only when it is null is a default chosen: the current time, then
        // the activity's action timestamp, then a value from the storage buffer.
        String dateText = getProposal();
        if (dateText == null) {
            dateText = null;
            if (dateTimeEntry.isProposeCurrent()) {
                dateText = Utility.parseTimeToString(TimeUtility.getSecondsSince2000(), dateFormat);
            } else if (dateTimeEntry.isProposeTimeInActivity()) {
                long actionTimeStamp = callback.getActionTimestamp();
                dateText = Utility.parseTimeToString(actionTimeStamp, dateFormat);
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "***getDateTimeProposeText() DateTime " + dateText);
            } else if (dateTimeEntry.getDisplayFromStorage() != null) {
                dateText = getBuffer().getString(dateTimeEntry.getDisplayFromStorage());
            }
        }
        return dateText;
    }

    private void setupDateTimePicker(final String proposeText, final String dateFormat, final String regex) {
        // Without a format no listener is set, so the edit button does nothing.
        if (dateFormat == null) {
            return;
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtility.hideKeyboard(answerEditText);
                // Starts at the current time and is left there when the input is empty, fails the
                // regex, or fails to parse.
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf;
                Locale locale;
                String selectedLanguage = LanguageController.getInstance().getLastPrimaryLanguageCode();
                locale = new Locale(selectedLanguage);
                sdf = new SimpleDateFormat(dateFormat, locale);
                try {
                    // With a regex, the picker is seeded from what the user has typed, but only if
                    // it matches; without one it falls back to the proposed text.
                    if (regex != null && !regex.isEmpty()) {
                        String input = answerEditText.getText().toString();
                        if (!input.isEmpty() && RegexUtility.isValid(input, regex)) {
                            Date date = sdf.parse(input);
                            calendar.setTime(date);
                        }
                    } else {
                        Date date = sdf.parse(proposeText);
                        calendar.setTime(date);
                    }

                    if (dateFormat.equals("dd-MM HH.mm")) {
                        // this format carries no year, so use the current one
                        calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                    }
                } catch (ParseException e) {
                    Log.e(LOG_TAG, "ParseException: " + e.getMessage(), e);
                }
                // A new picker is made on every click, replacing the previous one in the field.
                dateTimePicker = new DateTimePicker(getCurrentContext(), calendar, dateFormat,
                        DateTimeFragment.this, getColor());
                // A format not listed here creates the picker but opens no dialog.
                switch (dateFormat) {
                    case "yyyy-MM-dd":
                    case "dd-MM-yyyy":
                    case "MM-dd-yyyy":
                        dateTimePicker.showDatePickerDialog();
                        break;
                    case "HH.mm":
                        dateTimePicker.showTimePickerDialog();
                        break;
                    case "dd-MM HH.mm":
                    case "dd-MM-yyyy HH.mm":
                    case "MM-dd-yyyy HH.mm":
                    case "yyyy-MM-dd HH.mm":
                        dateTimePicker.showDateTimePickerDialog();
                        break;
                }
            }
        };

        editButton.setOnClickListener(onClickListener);
    }

    @Override
    public void dateTimePicked(String date) {
        // Setting the text fires the text watcher, so the picked value is validated like typed
        // input; the cursor then moves to the end.
        answerEditText.setText(date);
        answerEditText.setSelection(answerEditText.getText().length());
    }

    /**
     * Checks each edit against the mask and appends separators at fixed lengths, so the user types
     * only digits.
     */
    private final class DateTimeEntryTextWatcher extends BaseEntryTextWatcher {
        private final DateTimeEntry dateTimeEntry;
        private final String dateFormat;
        private boolean isDeleting = false;

        public DateTimeEntryTextWatcher(Context context, Bundle state, ValidationCallback callback, DateTimeEntry dateTimeEntry, String dateFormat) {
            super(context, state, callback);
            this.dateTimeEntry = dateTimeEntry;
            this.dateFormat = dateFormat;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            // The third count is the number of characters being inserted, so zero means a
            // deletion; separators are then not re-added, which lets backspace remove them.
            isDeleting = count == 0;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String inpuText = s.toString();
            // Saves the text in the fragment state, presumably so restoreEditText can bring it
            // back after recreation.
            state.putString("CurrentInput", inpuText);
            // Order of checks: an empty answer is invalid unless it is allowed, and any non-empty
            // text must match the mask regex when there is one; the error message names the
            // expected format.
            if (!dateTimeEntry.isCanBeEmpty() && inpuText.isEmpty()) {
                callback.answerInvalid(context.getString(R.string.question_path_input_empty));
            } else if (dateTimeEntry.isCanBeEmpty() && inpuText.isEmpty()) {
                callback.answerValid();
            } else if (dateTimeEntry.getMask() != null && dateTimeEntry.getMask().getRegex() != null &&
                    !RegexUtility.isValid(inpuText, dateTimeEntry.getMask().getRegex())) {
                String validationInvalidText = context.getResources().getString(R.string.question_path_invalid_format) + ": " + dateFormat;
                callback.answerInvalid(validationInvalidText);
            } else {
                callback.answerValid();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Appending to the Editable fires the watcher again, but the new length no longer
            // matches a trigger position, so it does not loop.
            if (dateFormat == null || isDeleting) {
                return;
            }

            switch (dateFormat) {
                case "HH.mm":
                    addTimeSeparator(s, 2);
                    break;
                case "MM-dd-yyyy":
                case "dd-MM-yyyy":
                    addDateSeparator(s, 2, 5);
                    break;
                case "dd-MM-yyyy HH.mm":
                case "MM-dd-yyyy HH.mm":
                    // Example for "dd-MM-yyyy HH.mm": typing "31" gives "31-", "31-12" gives
                    // "31-12-", ten characters get a space, and thirteen get a ".".
                    addDateSeparator(s, 2, 5);
                    addDateTimeSpace(s, 10);
                    addTimeSeparator(s, 13);
                    break;
                case "dd-MM HH.mm":
                    // This format has no year, so there is one dash at length 2, the space at 5
                    // and the dot at 8.
                    addDateSeparator(s, 2);
                    addDateTimeSpace(s, 5);
                    addTimeSeparator(s, 8);
                    break;
                case "yyyy-MM-dd":
                    addDateSeparator(s, 4, 7);
                    break;
                case "yyyy-MM-dd HH.mm":
                    addDateSeparator(s, 4, 7);
                    addDateTimeSpace(s, 10);
                    addTimeSeparator(s, 13);
                    break;
            }
        }

        private void addTimeSeparator(Editable s, int dotPos) {
            if (s.length() == dotPos) {
                s.append(".");
            }
        }

        private void addDateSeparator(Editable s, int ... dashPositions) {
            for (int dashPos : dashPositions) {
                // At most one position can equal the current length, so only one dash is appended
                // per edit.
                if (s.length() == dashPos) {
                    s.append("-");
                    break;
                }
            }
        }

        private void addDateTimeSpace(Editable s, int dateTimeCharPosition) {
            if (s.length() == dateTimeCharPosition) {
                s.append(" ");
            }
        }
    }
}
