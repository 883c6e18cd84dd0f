/*
 * Base for questions answered by typing. It adds an input field, a clear button and an optional
 * icon to the shared question layout. Pressing Done on the keyboard submits through submitIfReady.
 * Initial text comes from the earlier answer through a visitor that handles text, int, double and
 * empty elements, falling back to a host buffer string keyed by the action's secondary state.
 * restoreInput and configureInput let subclasses fill the field from saved state or from given
 * settings.
 */
package app.entry;

import android.view.inputmethod.EditorInfo;
import app.message2.JumpElement;
import app.message2.LinkClickedElement;
import app.message2.SelectedChoiceElement;
import app.message2.SelectedJobMessage;
import app.message2.PicturesMessage;
import app.message2.EditPictureMessage;
import app.message2.LocationMessage;
import app.message2.TextMessage;
import app.message2.TrailerSelectionMessage;
import app.message2.CancelElement;
import app.message2.DoubleDataElement;
import app.message2.EmptyElement;
import app.message2.EcmrMessage;
import app.message2.ExtraInfoMessage;
import app.message2.FormattedTextElement;
import app.message2.HiddenStringElement;
import app.message2.IntDataElement;
import app.message2.DocumentMessage;
import app.message2.NfcScanMessage;
import app.message2.PalletsMessage;
import app.message2.ProblemsMessage;
import app.message2.ProductScanMessage;
import app.message2.SelectedProductMessage;
import app.message2.SignatureMessage;
import app.model.ActionEvent;
import com.galdavik.txflexapp.R;
import visitor.ElementVisitor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks.InputListener;

public abstract class TextInputQuestionFragmentBase extends QuestionFragmentBase {

    public ImageView iconView;
    public EditText inputField;
    public Button clearButton;
    /**
     * Written only by the visitor in loadInitialInput; answers of other types leave the earlier
     * value in place.
     */
    public String currentInput;

    /**
     * Static setter used by the anonymous visitor to write the outer fragment's field.
     */
    public static void setCurrentInput(TextInputQuestionFragmentBase fragment, String input) {
        fragment.currentInput = input;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text_input_question;
    }

    public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Returning false when not ready leaves the key to default handling.
        return id == EditorInfo.IME_ACTION_DONE && this.submitIfReady();
    }

    public void restoreInput() {
        // Reads "CurrentInput" from inputState; when it is absent the field is left as is,
        // otherwise the cursor moves to the end.
        String input = this.inputState.getString("CurrentInput", null);
        if (input != null) {
            inputField.setText(input);
            inputField.setSelection(inputField.getText().length());
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        this.inputField = view.findViewById(R.id.question_input_field);
        this.clearButton = view.findViewById(R.id.question_clear_button);
        this.iconView = view.findViewById(R.id.question_input_icon);

        // Without actions, the icon is pinned to the parent's right edge; its layout params must
        // be RelativeLayout params.
        if (iconView != null && !host.isActionsAvailable()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconView.setLayoutParams(params);
        }

        // The clear button only empties the field; readiness is not changed here.
        this.clearButton.setOnClickListener(TextInputQuestionFragmentBase.this::onClearClicked);
        this.inputField.setOnEditorActionListener(TextInputQuestionFragmentBase.this::onEditorAction);

    }

    public String resolveInput(ActionEvent action) {
       // Order of sources: the earlier answer first, then the buffer string for the action's
       // secondary state, then null. For example, an earlier IntDataElement of 42 yields "42"
       // without consulting the buffer.
       String input =  loadInitialInput();

       if (input == null && action.getSecondaryState() != null) {
           input = getResourceProvider().getStringValue(action.getSecondaryState());
       }

        return input;
    }

    /**
     * Returns null when there is no earlier answer. Otherwise the visitor sets currentInput for
     * text, int, double and empty answers, and every other type leaves it unchanged.
     */
    public String loadInitialInput() {
        if (this.entryData == null) {
            return null;
        }
        entryData.accept(new ElementVisitor() {

            @Override
            public void visitSignatureMessage(SignatureMessage message) {
            }

            @Override
            public void visitExtraInfo(ExtraInfoMessage message) {
            }

            @Override
            public void visitJump(JumpElement element) {
            }

            @Override
            public void visitLinkClicked(LinkClickedElement element) {
            }

            @Override
            public void visitText(TextMessage textMessage) {
                TextInputQuestionFragmentBase.setCurrentInput(TextInputQuestionFragmentBase.this, textMessage.getText());
            }

            @Override
            public void visitSelectedChoice(SelectedChoiceElement element) {
            }

            @Override
            public void visitSelectedJob(SelectedJobMessage message) {
            }

            @Override
            public void visitIntData(IntDataElement intDataElement) {
                TextInputQuestionFragmentBase.setCurrentInput(TextInputQuestionFragmentBase.this, String.valueOf(intDataElement.getValue()));
            }

            @Override
            public void visitEmpty(EmptyElement empty) {
                // An empty string rather than null, so resolveInput keeps the empty answer instead
                // of falling back to the buffer.
                TextInputQuestionFragmentBase.setCurrentInput(TextInputQuestionFragmentBase.this, "");
            }

            @Override
            public void visitDoubleData(DoubleDataElement doubleDataElement) {
                // String.valueOf gives Java's double formatting, so 3.0 appears as "3.0".
                TextInputQuestionFragmentBase.setCurrentInput(TextInputQuestionFragmentBase.this, String.valueOf(doubleDataElement.getValue()));
            }

            @Override
            public void visitEcmr(EcmrMessage message) {
            }

            @Override
            public void visitLocation(LocationMessage message) {
            }

            @Override
            public void visitEditPicture(EditPictureMessage message) {
            }

            @Override
            public void visitNfcScan(NfcScanMessage message) {
            }

            @Override
            public void visitProductScan(ProductScanMessage message) {
            }

            @Override
            public void visitFormattedText(FormattedTextElement element) {
            }

            @Override
            public void visitSelectedProduct(SelectedProductMessage message) {
            }

            @Override
            public void visitHiddenString(HiddenStringElement element) {
            }

            @Override
            public void visitProblems(ProblemsMessage message) {
            }

            @Override
            public void visitPallets(PalletsMessage message) {
            }

            @Override
            public void visitTrailerSelection(TrailerSelectionMessage message) {
            }

            @Override
            public void visitPictures(PicturesMessage message) {
            }

            @Override
            public void visitDocument(DocumentMessage message) {
            }

            @Override
            public void visitCancel(CancelElement element) {
            }
        });
    return this.currentInput;
    }

    public void configureInput(int inputType, String hintText, String prefillText) {
        // A null hint clears any previous hint; a null prefill leaves the current text untouched.
        this.inputField.setInputType(inputType);
        this.inputField.setHint(hintText != null ? hintText : "");

        if (prefillText != null) {
            this.inputField.setText(prefillText);
            this.inputField.setSelection(this.inputField.getText().length());
        }
    }


    /**
     * Text watcher base for subclasses, carrying a context for strings, the state bundle and an
     * input listener; the watcher callbacks are left to subclasses.
     */
    public abstract class HintTextWatcher implements TextWatcher {

        public Context context;
        public InputListener listener;
        public Bundle state;


        public HintTextWatcher(Context context, Bundle bundle, InputListener listener) {
            this.context = context;
            this.state = bundle;
            this.listener = listener;
        }

        public String buildHint(String info) {
            // With info "dd-mm" the result is the format prompt followed by ": dd-mm"; with null
            // or empty info, a period follows the prompt instead.
            return "" + this.context.getString(R.string.enter_value_in_format) + ((info != null && !info.isEmpty()) ? "" + (": " + info) : ".");
        }

    }

    private void onClearClicked(View view) {
        this.inputField.setText("");
    }

}
