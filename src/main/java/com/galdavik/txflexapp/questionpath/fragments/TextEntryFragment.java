/*
 * Provides the shared text-answer behaviour for the question fragments that extend it. It binds
 * the answer field, its clear button and an optional camera icon, submits on the keyboard's Done
 * action, and fills the field from a previous answer or a stored value. getProposeText prefers the
 * previous answer, which getProposal turns into text by visiting the original entry data.
 * Otherwise it falls back to a buffer value named by the entry's display-from-storage key.
 * setEditText and restoreEditText use the field without a null check, so initView must have bound
 * it first. Validators build on BaseEntryTextWatcher, whose error text shows the rejected input.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.instructionSet.InputBaseEntry;
import com.galdavik.txflexapp.questionpath.interfaces.ValidationCallback;
import com.galdavik.txflexapp.questionpath.model.entryData.CancelCurrentQuestionPath;
import com.galdavik.txflexapp.questionpath.model.entryData.DoubleNumericData;
import com.galdavik.txflexapp.questionpath.model.entryData.EmptyData;
import com.galdavik.txflexapp.questionpath.model.entryData.FormattedTextData;
import com.galdavik.txflexapp.questionpath.model.entryData.HiddenStringData;
import com.galdavik.txflexapp.questionpath.model.entryData.IntNumericData;
import com.galdavik.txflexapp.questionpath.model.entryData.JumpData;
import com.galdavik.txflexapp.questionpath.model.entryData.LinkClickedData;
import com.galdavik.txflexapp.questionpath.model.entryData.SelectedChoice;
import com.galdavik.txflexapp.questionpath.model.entryData.SetDocumentData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetECmrData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetExtraInfoData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetJobData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPalletData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPictureData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPictureEditData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetProblemData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetProductData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetScanData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetScanNfcData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetSignatureData;
import com.galdavik.txflexapp.questionpath.model.entryData.StcData;
import com.galdavik.txflexapp.questionpath.model.entryData.StringData;
import com.galdavik.txflexapp.questionpath.model.entryData.TrailerSelection;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;

public abstract class TextEntryFragment extends QuestionFragmentBase {
    /**
     * Bundle key that restoreEditText reads the last typed answer from.
     */
    protected final static String STATE_CURRENT_INPUT = "CurrentInput";

    protected EditText answerEditText;
    protected Button answerEditTextClearButton;
    protected ImageView cameraButton;

    /**
     * Holds the text set by the visitor in getProposal; a field is used because the anonymous
     * visitor cannot assign a local variable of the enclosing method.
     */
    private String proposal;

    @Override
    protected void initView(View view) {
        super.initView(view);

        answerEditText = view.findViewById(R.id.answerEditText);
        answerEditTextClearButton = view.findViewById(R.id.answerEditTextClearButton);
        cameraButton = view.findViewById(R.id.camera_logo);

        // When the top bar items are hidden, the camera icon is pinned to the right edge of its
        // parent; the cast assumes that parent is a RelativeLayout.
        if (cameraButton != null && !callback.displayTopBarItems()) {
            RelativeLayout.LayoutParams cameraLogoLayoutParams = (RelativeLayout.LayoutParams) cameraButton.getLayoutParams();
            cameraLogoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cameraButton.setLayoutParams(cameraLogoLayoutParams);
        }

        // initView uses the clear button without a null check, so the layout must contain it.
        answerEditTextClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerEditText.setText("");
            }
        });

        answerEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning confirmAnswer's result means the Done action is consumed only when
                // that call reports it handled. Any other action returns false, so the default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return confirmAnswer();
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Set the edittext's input type, hint and initial value. (Note that these are also valid for all
     * fragments that are children of the TextEntryFragment).
     *
     * @param inputTypes         One or multiple of the InputType values.
     * @param displayValue       The hint of the edittext.
     * @param displayFromStorage The initial text of the edittext, if any.
     */
    protected void setEditText(int inputTypes, String displayValue, String displayFromStorage) {
        answerEditText.setInputType(inputTypes);
        answerEditText.setHint(displayValue == null ? "" : displayValue);

        if (displayFromStorage != null) {
            answerEditText.setText(displayFromStorage);
            // Moves the cursor after the last character, so for a stored "12.5" the selection is
            // at 4 and typing appends.
            answerEditText.setSelection(answerEditText.getText().length());
        }
    }

    protected void restoreEditText() {
        // restore the last entered value if there is one.
        String lastInput = state.getString(STATE_CURRENT_INPUT, null);

        // With no saved input, the field keeps whatever setEditText put there.
        if (lastInput != null) {
            answerEditText.setText(lastInput);
            answerEditText.setSelection(answerEditText.getText().length());
        }
    }

    /**
     * The previous answer wins even when it is an empty string, so EmptyData yields "" and the
     * stored value is not consulted. Only a null proposal falls back to the buffer, and with no
     * storage key the result is null.
     */
    protected String getProposeText(InputBaseEntry input) {
        String proposal = getProposal();
        if (proposal == null) {
            proposal = input.getDisplayFromStorage() != null ? getBuffer().getString(input.getDisplayFromStorage()) : null;
        }

        return proposal;
    }

    protected String getProposal() {
        if (originalEntryData == null) {
            return null;
        }

        // Only EmptyData, StringData, IntNumericData and DoubleNumericData set the proposal. Every
        // other data type leaves the field as it was, so the method then returns the value from an
        // earlier call, or null if nothing set it.
        originalEntryData.accept(new EntryDataVisitor() {
            @Override
            public void visit(EmptyData empty) {
                proposal = "";
            }

            @Override
            public void visit(StringData stringData) {
                proposal = stringData.getData();
            }

            @Override
            public void visit(IntNumericData intData) {
                // Numbers are converted with String.valueOf, so 42 gives "42" and a double 3.0
                // gives "3.0", not "3".
                proposal = String.valueOf(intData.getData());
            }

            @Override
            public void visit(DoubleNumericData doubleData) {
                proposal = String.valueOf(doubleData.getData());
            }

            @Override
            public void visit(FormattedTextData formattedTextData) {

            }

            @Override
            public void visit(JumpData jumpData) {

            }

            @Override
            public void visit(CancelCurrentQuestionPath cancelCurrentQuestionPath) {

            }

            @Override
            public void visit(SetPictureData setPictureData) {

            }

            @Override
            public void visit(SetPictureEditData setPictureEditData) {

            }

            @Override
            public void visit(SetProductData setProductData) {

            }

            @Override
            public void visit(SelectedChoice selectedChoice) {

            }

            @Override
            public void visit(StcData stcData) {

            }

            @Override
            public void visit(LinkClickedData linkData) {

            }

            @Override
            public void visit(HiddenStringData hiddenString) {

            }

            @Override
            public void visit(SetSignatureData setSignatureData) {

            }

            @Override
            public void visit(SetScanData setScanData) {

            }

            @Override
            public void visit(SetScanNfcData setScanNfcData) {

            }

            @Override
            public void visit(SetPalletData setPalletData) {

            }

            @Override
            public void visit(SetDocumentData setDocumentData) {

            }

            @Override
            public void visit(SetJobData setJobData) {

            }

            @Override
            public void visit(SetExtraInfoData setExtraInfoData){

            }

            @Override
            public void visit(SetProblemData setProblemData) {

            }

            @Override
            public void visit(TrailerSelection trailerSelection){

            }

            @Override
            public void visit(SetECmrData setECmrData){

            }
        });

        return proposal;
    }

    @Override
    int getLayoutResource() {
        // The layout must provide answerEditText and answerEditTextClearButton; camera_logo may be
        // absent, since initView null-checks it.
        return R.layout.fragment_questionpath_question_text_input;
    }

    // Base text watcher for the input fields, builds the invalid format error message
    abstract class BaseEntryTextWatcher implements TextWatcher {
        /**
         * These fields shadow the fragment's own state and callback inside the watcher, so
         * unqualified uses there refer to the values passed to this constructor.
         */
        protected Context context;
        protected Bundle state;
        protected ValidationCallback callback;

        BaseEntryTextWatcher(Context context, Bundle state, ValidationCallback callback) {
            this.context = context;
            this.state = state;
            this.callback = callback;
        }

        String createErrorMessage(String answer) {
            // For the answer "abc" the result is the invalid-format message followed by ": abc";
            // for null or "" it ends with "." instead.
            String errorMessage = context.getString(R.string.question_path_invalid_format);

            return errorMessage + (answer != null && !answer.isEmpty() ? ": " + answer : ".");
        }
    }
}
