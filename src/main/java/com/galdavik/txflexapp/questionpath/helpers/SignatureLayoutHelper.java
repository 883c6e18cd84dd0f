/*
 * Drives the signature section of a planning screen, which holds a name field, an email field, a
 * comment field, customer-presence yes/no boxes, three opinion boxes, a signature image area and a
 * count of product scan states. The constructor loads the product scan list, the signature image
 * path and two configuration arrays, then wires every view to the host's click listener and a
 * shared TextWatcher. configureLayout reads the signature children from the form elements,
 * restores presence and opinion, and shows, hides and fills each slot as signatureConfig dictates.
 * Clicks the host passes to onClickSignatureLayoutItem either update the checkboxes or return a
 * StartActivityForResultIntent, or null, for the caller to launch. Text edits collect in values,
 * keyed by each field's tag, and set changesMade; cleanupResources disposes the Rx click bindings.
 */
package com.galdavik.txflexapp.questionpath.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.core.intents.StartActivityForResultIntent;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.activities.ActionContext;
import com.galdavik.txflexapp.enums.EntryType;
import com.galdavik.txflexapp.enums.SignaturePresence;
import com.galdavik.txflexapp.files.FileProvider;
import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.controllers.IPlanningCheckOffController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity;
import com.galdavik.txflexapp.utility.BitmapUtility;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public final class SignatureLayoutHelper {
    // region Constants
    private static final String LOG_TAG = "SignatureLayoutHelper";

    // endregion

    // region TypeDefs
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomerPresence {
        /**
         * NONE means no choice. YES and NO match the integers parsed from the stored value of
         * child 2 in configureLayout, so "1" restores NO.
         */
        int NONE = -1;

        int YES = 0;

        int NO = 1;
    }

    /**
     * GOOD, NEUTRAL and BAD match the integers parsed from the stored value of child 3. NONE
     * leaves every smiley box off.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Opinion {
        int NONE = -1;

        int BAD = 0;

        int NEUTRAL = 1;

        int GOOD = 2;
    }

    // endregion

    // region Interfaces
    public interface Callback {
        /**
         * Fired by setCustomerPresence after the planning controller has stored the choice. It
         * fires only on yes/no clicks, never when configureLayout restores the state.
         */
        void customerPresenceChanged(boolean isPresent);
    }

    public interface ViewProvider {
        /**
         * All view lookups go through this provider. Most callers cast the result and use it
         * without a null check, so it must resolve every id the helper touches.
         */
        View findViewById(int id);
    }

    // endregion

    // region Fields
    private final Context context;

    /**
     * Supplies the planning id and level used for the config lookups, the image path, the product
     * list and the popup extras.
     */
    private final PlanningContext planningContext;

    private final ViewProvider viewProvider;

    private final ThemeColorProvider themeColorProvider;

    private final Callback callback;

    private final IPlanningController planningController;

    private final IScanController scanController;

    private final IPlanningCheckOffController planningCheckOffController;

    /**
     * Holds the field that last reported a focus change. The single shared textWatcher has no
     * other way to tell which field raised afterTextChanged.
     */
    private View view;

    /**
     * Loaded once at construction and only counted by setScanStatus, so scans made later are not
     * reflected until a new helper is built.
     */
    private List<ProductScanInfo> productScanInfoList;

    /**
     * Derived once from the planning id. It is checked for an existing file in
     * configureSignatureView and passed to the signature popup as IMAGEPATH.
     */
    private String signatureImagePath;

    /**
     * One entry per layout slot, indexed 0 to 6 in configureLayout, where "0" hides the slot.
     * areAllViewsHidden hides the whole container when no entry equals "1".
     */
    private String[] signatureConfig;

    /**
     * Only element 2 is read here. Values "3", "4" or "5" turn on the job checks in
     * onClickSignHere and the confirmation popup in signatureCheck.
     */
    private String[] signatureProcessConfig;

    /**
     * Set by updateValue on every text change, including programmatic ones that arrive while the
     * watcher is attached.
     */
    private boolean changesMade = false;

    private boolean signatureDone = false;

    private int opinion = Opinion.NONE;

    /**
     * Captured in configureLayout from the stored child value, so a caller can compare it with
     * opinion to detect a change.
     */
    private int initialOpinion = Opinion.NONE;

    private int customerPresence = CustomerPresence.NONE;

    /**
     * Captured in configureLayout alongside customerPresence, so the stored state can be compared
     * with the current one.
     */
    private int initialCustomerPresence = CustomerPresence.NONE;

    /**
     * Keyed by field tag (0 name, 1 email, 5 comment). configureTextInputField prefers these
     * entries over the stored child values, so typed text survives a second configureLayout call.
     */
    private final SparseArray<String> values;

    /**
     * The first child list of the first SIGNATURE element. Positions 0, 1 and 5 feed the text
     * fields, 2 holds presence, 3 holds opinion and 4 holds the sign-here hint.
     */
    private List<IFormElement> children;

    /**
     * Holds only the two Rx click bindings made in initialize. cleanupResources releases them.
     */
    private final CompositeDisposable compositeDisposable;

    /**
     * Installed on restricted fields. On finger lift it makes the field unfocusable and shows the
     * no-modification toast, and returns false so the view still sees the event.
     */
    private View.OnTouchListener untouchableListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                v.setFocusable(false);
                ToastUtility.showToastMessage(context, context.getString(R.string.no_modifications_possible));
            }
            return false;
        }
    };

    /**
     * A view keeps only one touch listener, so this no-op listener is installed on unrestricted
     * fields to replace untouchableListener. Returning false leaves normal handling in place.
     */
    private View.OnTouchListener touchableListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Records the view on both gaining and losing focus, not only on gain.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            view = v;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Until a field has reported focus there is no tag to key the edit under, so the
            // change is dropped.
            if (view != null) {
                updateValue(editable, view);
            }
        }
    };

    // endregion

    // region Constructor
    public SignatureLayoutHelper(Context context,
                                 PlanningContext planningContext,
                                 ViewProvider viewProvider,
                                 ThemeColorProvider themeColorProvider,
                                 Callback callback,
                                 View.OnClickListener onClickListener,
                                 IPlanningController planningController,
                                 IScanController scanController,
                                 IPlanningCheckOffController planningCheckOffController) {
        this.context = context;
        this.planningContext = planningContext;
        this.viewProvider = viewProvider;
        this.themeColorProvider = themeColorProvider;
        this.callback = callback;
        this.planningController = planningController;
        this.scanController = scanController;
        this.planningCheckOffController = planningCheckOffController;
        // Both values and compositeDisposable must exist before initialize runs, because
        // initialize attaches the watcher and adds disposables.
        values = new SparseArray<>();
        compositeDisposable = new CompositeDisposable();
        initialize(onClickListener);
    }

    // endregion

    // region Public Methods
    private void initialize(View.OnClickListener onClickListener) {
        this.fillInProductScanInfoList();

        // Resolved once here; it is not recomputed if the file is created later.
        this.signatureImagePath = FileProvider
            .getSignatureImageFile(planningContext.getPlanningId()).getAbsolutePath();

        // May be null; configureLayout and areAllViewsHidden treat null or empty as "configure
        // nothing" rather than "hide everything".
        signatureConfig = PlanningConfigDAL.getInstance()
            .getConfiguration("200",
                this.planningContext.getPlanningId(),
                this.planningContext.getPlanningLevel());

        signatureProcessConfig = PlanningConfigDAL.getInstance()
            .getConfiguration("201",
                this.planningContext.getPlanningId(),
                this.planningContext.getPlanningLevel());

        // Only the signature area and the scan summary are bound through RxEventUtils and tracked
        // for disposal. The other views below use plain setOnClickListener.
        Disposable onClickSignatureLayoutDisposable = RxEventUtils.bindClickEvent((RelativeLayout) findViewById(R.id.gestureRL),
            onClickListener);
        compositeDisposable.add(onClickSignatureLayoutDisposable);

        Disposable onClickSignatureSummaryLayoutDisposable = RxEventUtils.bindClickEvent((RelativeLayout) findViewById(R.id.rlScanSummaryContainer),
            onClickListener);
        compositeDisposable.add(onClickSignatureSummaryLayoutDisposable);

        // For each checkbox, the image gets extra touch padding through UIUtils and its
        // surrounding layout forwards clicks to the host listener, which routes them to
        // onClickSignatureLayoutItem.
        UIUtils.addTouchPaddingToParent((ImageView) findViewById(R.id.happy_check), 15);
        ((RelativeLayout) findViewById(R.id.happy_layout)).setOnClickListener(onClickListener);

        UIUtils.addTouchPaddingToParent((ImageView) findViewById(R.id.medium_check), 15);
        ((RelativeLayout) findViewById(R.id.medium_layout)).setOnClickListener(onClickListener);

        UIUtils.addTouchPaddingToParent((ImageView) findViewById(R.id.sad_check), 15);
        ((RelativeLayout) findViewById(R.id.sad_layout)).setOnClickListener(onClickListener);

        UIUtils.addTouchPaddingToParent((ImageView) findViewById(R.id.yes_check_box), 15);
        ((RelativeLayout) findViewById(R.id.yes_check_box_zone)).setOnClickListener(onClickListener);

        UIUtils.addTouchPaddingToParent((ImageView) findViewById(R.id.no_check_box), 15);
        ((RelativeLayout) findViewById(R.id.no_check_box_zone)).setOnClickListener(onClickListener);

        // Tags 0, 1 and 5 are both the keys into values and the child indexes used by
        // configureTextInputField. updateValue casts the tag to int, so every watched field needs
        // an Integer tag.
        EditText customerNameText = (EditText) findViewById(R.id.customer_cust_name_text);
        customerNameText.setTag(0);
        customerNameText.addTextChangedListener(textWatcher);
        customerNameText.setOnFocusChangeListener(focusListener);
        customerNameText.setOnClickListener(onClickListener);
        // Name and email turn the Next action into a click on the same field.
        this.setEditorNextButtonNavigation(customerNameText);

        EditText emailAddressText = (EditText) findViewById(R.id.email_text);
        emailAddressText.setTag(1);
        emailAddressText.addTextChangedListener(textWatcher);
        emailAddressText.setOnFocusChangeListener(focusListener);
        emailAddressText.setOnClickListener(onClickListener);
        this.setEditorNextButtonNavigation(emailAddressText);

        EditText commentText = (EditText) findViewById(R.id.comment_text);
        commentText.setTag(5);
        commentText.addTextChangedListener(textWatcher);
        commentText.setOnFocusChangeListener(focusListener);
        commentText.setOnClickListener(onClickListener);
        // The comment field is last. Done hides the keyboard and drops focus instead of moving on,
        // and returning true stops the default Done handling.
        commentText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtility.hideKeyboard(v);
                    v.clearFocus();
                    return true;
                }
                return false;
            }
        });

        // The signature area starts with the sign-here hint until configureSignatureView or
        // setImageOnTapScreen decides whether an image exists.
        this.enableSignatureEditText();
    }

    public boolean isChangesMade() {
        return this.changesMade;
    }

    public void setChangesMade(boolean changesMade) {
        this.changesMade = changesMade;
    }

    public boolean isSignatureDone() {
        return this.signatureDone;
    }

    public void setSignatureDone(boolean signatureDone) {
        this.signatureDone = signatureDone;
    }

    public int getOpinion() {
        return this.opinion;
    }

    public int getInitialOpinion() {
        return this.initialOpinion;
    }

    public int getCustomerPresence() {
        return this.customerPresence;
    }

    public int getInitialCustomerPresence() {
        return this.initialCustomerPresence;
    }

    /**
     * Returns the live array, so the caller's changes also affect what configureTextInputField
     * restores.
     */
    public SparseArray<String> getValues() {
        return this.values;
    }

    public List<IFormElement> getChildren() {
        return this.children;
    }

    public String getSignatureImagePath() {
        return this.signatureImagePath;
    }

    /**
     * Reads the on-screen text rather than values, so it reflects edits even when the watcher was
     * detached. It returns "" when the provider finds no view.
     */
    public String getCustomerName() {
        EditText editText = (EditText) findViewById(R.id.customer_cust_name_text);
        return editText != null ? editText.getText().toString() : "";
    }

    /**
     * Order matters: the checkboxes and customerPresence update first, then the choice is stored
     * through the controller, then the optional callback is told. It is reached only from the
     * yes/no click zones.
     */
    private void setCustomerPresence(final PlanningContext context, boolean planningPresence) {
        SignaturePresence selectedSignaturePresence;
        if (planningPresence) {
            this.setCustomerPresent(R.id.yes_check_box);
            selectedSignaturePresence = SignaturePresence.CUSTPRESENT;
        } else {
            this.setCustomerPresent(R.id.no_check_box);
            selectedSignaturePresence = SignaturePresence.CUSTNOTPRESENT;
        }

        planningController.setCustomerPresence(context, selectedSignaturePresence);

        if(callback != null)
            callback.customerPresenceChanged(planningPresence);
    }

    /**
     * Must run after construction, because it depends on signatureConfig and the bound views. It
     * can run again, and values and any non-NONE presence or opinion then win over the stored
     * children.
     */
    public void configureLayout(boolean isRestricted, final List<IFormElement> formElements) {
        // When every slot is hidden it returns before children is set, so children and the initial
        // states keep their previous values.
        if (areAllViewsHidden()) {
            return;
        }

        // Takes the first SIGNATURE element only. If none is found, children keeps whatever an
        // earlier call set, which is null on the first call.
        for (int i = 0; i < formElements.size(); i++) {
            if (formElements.get(i).getEntryType() == EntryType.SIGNATURE) {
                children = formElements.get(i).getChildren().get(0);
                break;
            }
        }

        ArrayList<String> hints = new ArrayList<>();
        int childrenSize = 0;
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                hints.add(children.get(i).getHint());
            }

            childrenSize = children.size();
        }

        // A stored presence is adopted only while nothing is chosen, so a click made before
        // reconfiguring wins; initialCustomerPresence is refreshed either way. A stored value of
        // "0" gives YES, and a non-numeric string makes Integer.valueOf throw.
        if (childrenSize > 2 && children.get(2).getValue() != null && !children.get(2).isDeleteFlag()) {
            if (customerPresence == CustomerPresence.NONE) {
                customerPresence = Integer.valueOf(children.get(2).getValue());
            }
            initialCustomerPresence = customerPresence;
        }
        // Same rule for opinion: stored "2" gives GOOD unless the user already picked a smiley.
        if (childrenSize > 3 && children.get(3).getValue() != null && !children.get(3).isDeleteFlag()) {
            if (opinion == Opinion.NONE) {
                opinion = Integer.valueOf(children.get(3).getValue());
            }
            initialOpinion = opinion;
        }

        // Returns after the initial states are settled. Without children there are no hints or
        // values to fill the slots from.
        if (children == null) {
            return;
        }

        // The config index picks the slot: 0 summary, 1 name, 2 email, 3 signature, 4 presence, 5
        // comment, 6 rating. Entries beyond 6 are ignored.
        if (signatureConfig != null && signatureConfig.length > 0) {
            for (int index = 0; index < signatureConfig.length; index++) {
                String signatureConfigValue = signatureConfig[index];

                switch (index) {
                    case 0:
                        this.configureSummaryView(formElements, signatureConfigValue);
                        break;
                    case 1:
                        this.configureTextInputField(
                            isRestricted,
                            hints,
                            childrenSize,
                            signatureConfigValue,
                            R.id.customer_cust_name_text,
                            0,
                            context.getString(R.string.hint_default_enter_cust_name_text));
                        break;
                    case 2:
                        this.configureTextInputField(
                            isRestricted,
                            hints,
                            childrenSize,
                            signatureConfigValue,
                            R.id.email_text,
                            1,
                            context.getString(R.string.hint_default_enter_email_text));
                        break;
                    case 3:
                        this.configureSignatureView(hints, childrenSize, signatureConfigValue);
                        break;
                    case 4:
                        this.configureCustomerPresenceCheckboxes(childrenSize, signatureConfigValue);
                        break;
                    case 5:
                        this.configureTextInputField(
                            isRestricted,
                            hints,
                            childrenSize,
                            signatureConfigValue,
                            R.id.comment_text,
                            5,
                            context.getString(R.string.hint_default_enter_comment_text));
                        break;
                    case 6:
                        this.configureCustomerRatingCheckboxes(childrenSize, signatureConfigValue);
                        break;
                }
            }
        }
    }

    /**
     * "0" hides the rating row. Otherwise the boxes are redrawn only when child 3 holds a value,
     * and an opinion outside the four constants leaves them untouched.
     */
    private void configureCustomerRatingCheckboxes(int childrenSize, String signatureConfigValue) {
        RelativeLayout smileyLayout = (RelativeLayout) findViewById(R.id.smiley_layout);
        if (signatureConfigValue.equals("0")) {
            smileyLayout.setVisibility(View.GONE);
        } else {
            if (childrenSize > 3 && children.get(3).getValue() != null) {
                switch (this.opinion) {
                    case Opinion.GOOD:
                        this.setSmileyCheckBox(R.id.happy_check);
                        break;
                    case Opinion.NEUTRAL:
                        this.setSmileyCheckBox(R.id.medium_check);
                        break;
                    case Opinion.BAD:
                        this.setSmileyCheckBox(R.id.sad_check);
                        break;
                    case Opinion.NONE:
                        this.setSmileyCheckBox(0);
                        break;
                }
            }
        }
    }

    /**
     * "0" hides the yes/no row. Otherwise the labels come from string resources, and the boxes are
     * redrawn from customerPresence only when child 2 holds a value.
     */
    private void configureCustomerPresenceCheckboxes(int childrenSize, String signatureConfigValue) {
        if (signatureConfigValue.equals("0")) {
            findViewById(R.id.checkBoxRL).setVisibility(View.GONE);
        } else {
            TextView customerPresentTextView = (TextView) findViewById(R.id.customer_present_text);

            customerPresentTextView.setText(context.getText(R.string.customer_present));
            if (childrenSize > 2 && children.get(2).getTitle() != null &&
                !children.get(2).getTitle().isEmpty() &&
                children.get(2).getTitle().equalsIgnoreCase("Customer present")) {
                customerPresentTextView.setText(context.getString(R.string.customer_present));
            }

            TextView yesTextView = (TextView) findViewById(R.id.yes_text);
            yesTextView.setText(context.getText(R.string.yes));

            TextView noTextView = (TextView) findViewById(R.id.no_text);
            noTextView.setText(context.getText(R.string.no));

            // customerPresence was already merged with the stored value in configureLayout, so
            // this draws that merged state and not the raw child value.
            if (childrenSize > 2 && children.get(2).getValue() != null) {
                switch (this.customerPresence) {
                    case CustomerPresence.YES:
                        this.setCustomerPresent(R.id.yes_check_box);
                        break;
                    case CustomerPresence.NO:
                        this.setCustomerPresent(R.id.no_check_box);
                        break;
                    case CustomerPresence.NONE:
                        this.setCustomerPresent(0);
                        break;
                }
            }
        }
    }

    /**
     * "0" hides the signature area. The image and hint are touched only when a fifth child exists;
     * with four or fewer children the area keeps its current look.
     */
    private void configureSignatureView(ArrayList<String> hints, int childrenSize, String signatureConfigValue) {
        if (signatureConfigValue.equals("0")) {
            findViewById(R.id.gestureRL).setVisibility(View.GONE);
        } else {
            // The sign-here hint sits at index 4 of the hints and is read only when the fifth
            // child exists.
            String signHereHint = childrenSize > 4 ? hints.get(4) : null;
            if (signHereHint == null || signHereHint.length() == 0) {
                signHereHint = context.getText(R.string.sign_here).toString();
            }

            if (childrenSize > 4) {
                // An existing file is shown and the hint cleared. Otherwise the image is reset and
                // the hint comes from child 4 or the sign-here resource.
                if (FilesUtility.fileExists(this.signatureImagePath)) {
                    this.setImageOnTapScreen(this.signatureImagePath);
                    this.disableSignatureEditText();
                } else {
                    this.setImageOnTapScreen(null);
                    final TextView signatureEditText = (TextView) findViewById(R.id.signatureText);
                    this.enableSignatureEditText();
                    signatureEditText.setHint(signHereHint);
                }
            }
        }
    }

    /**
     * The tag is both the child index and the values key. For example, tag 5 reads children.get(5)
     * and values.get(5) for the comment field.
     */
    private void configureTextInputField(boolean isRestricted,
                                         ArrayList<String> hints,
                                         int childrenSize,
                                         String signatureConfigValue,
                                         int editTextResId,
                                         int tag,
                                         final String defaultHintText) {
        final EditText editText = (EditText) findViewById(editTextResId);
        if (signatureConfigValue.equals("0")) {
            editText.setVisibility(View.GONE);
        } else {
            // The watcher is detached before setText, so text filled in from storage is not
            // recorded as a user change and does not set changesMade.
            editText.removeTextChangedListener(this.textWatcher);
            editText.requestFocus();

            // Text the user has entered takes priority. When the key exists but maps to null, the
            // field keeps its current text and the hint is not refreshed.
            if (this.values.indexOfKey(tag) >= 0) {
                final String value = this.values.get(tag);
                if (value != null) {
                    editText.setText(value);
                }
            } else {
                // Falls back to the default hint when the child is missing or its hint is empty.
                // For example, with three children the comment field (tag 5) uses the default
                // comment hint.
                String hint = childrenSize > tag ? hints.get(tag) : null;
                if (hint == null || hint.length() == 0) {
                    hint = defaultHintText;
                }

                editText.setHint(hint);

                if (childrenSize > tag && children.get(tag).getValue() != null && !children.get(tag).getValue().isEmpty()) {
                    editText.setText(children.get(tag).getValue());
                } else {
                    editText.setText("");
                }
            }

            // Restricted fields get the toast listener and are made unfocusable (true ^ true is
            // false). The watcher stays detached, so nothing is recorded for them.
            if (isRestricted) {
                editText.setOnTouchListener(untouchableListener);
                editText.setFocusable(true ^ isRestricted);
            } else {
                // Unrestricted fields get the watcher back only after their text is set, so from
                // here on only edits are recorded.
                editText.setOnTouchListener(touchableListener);
                editText.addTextChangedListener(textWatcher);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
            }

            editText.clearFocus();
        }
    }

    /**
     * "0" hides the summary container and its title. Otherwise the title switches to the signature
     * string when the first form element is titled "Signature" in any case, the three barcode
     * icons are tinted with the theme color, and the counts are filled in.
     */
    private void configureSummaryView(List<IFormElement> formElements, String signatureConfigValue) {
        TextView signalTextView = (TextView) findViewById(R.id.signatureTextView);
        if (signatureConfigValue.equals("0")) {
            this.findViewById(R.id.rlScanSummaryContainer).setVisibility(View.GONE);
            if (signalTextView != null) {
                signalTextView.findViewById(R.id.signatureTextView).setVisibility(View.GONE);
            }
        } else {
            if (formElements.size() > 0 && signalTextView != null) {
                if (formElements.get(0).getTitle().equalsIgnoreCase("Signature")) {
                    signalTextView.setText(context.getString(R.string.signature_string));
                }
            }

            int themeColor = themeColorProvider.getThemeColorCompat();
            if (signalTextView != null) {
                signalTextView.setTextColor(themeColorProvider.getThemeColorCompat());
            }

            UIUtils.layerViewColor(context, this.findViewById(R.id.not_scan), R.drawable.barcode_small_unscanned, themeColor);
            UIUtils.layerViewColor(context, this.findViewById(R.id.new_added), R.drawable.barcode_small_added, themeColor);
            UIUtils.layerViewColor(context, this.findViewById(R.id.scan), R.drawable.barcode_small_scanned, themeColor);

            this.setScanStatus();
        }
    }

    /**
     * Returns an intent only for the signature area when external storage is mounted; every other
     * case returns null. Restricted clicks on checkboxes show the toast, while restricted text
     * fields do nothing here because untouchableListener already handles their touches.
     */
    public StartActivityForResultIntent onClickSignatureLayoutItem(View view, boolean isRestricted) {
        switch (view.getId()) {
            case R.id.gestureRL:
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return this.onClickSignHere(isRestricted);
                } else {
                    Toast.makeText(this.context, context.getString(R.string.sd_card_no_mounted), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.happy_layout:
                if (isRestricted) {
                    showNoModificationsPossibleToast();
                } else {
                    this.setSmileyCheckBox(R.id.happy_check);
                }
                break;
            case R.id.medium_layout:
                if (isRestricted) {
                    showNoModificationsPossibleToast();
                } else {
                    this.setSmileyCheckBox(R.id.medium_check);
                }

                break;
            case R.id.sad_layout:
                if (isRestricted) {
                    showNoModificationsPossibleToast();
                } else {
                    this.setSmileyCheckBox(R.id.sad_check);
                }
                break;
            case R.id.yes_check_box_zone:
                if (isRestricted) {
                    this.showNoModificationsPossibleToast();
                } else {
                    this.setCustomerPresence(this.planningContext, true);
                }
                break;
            case R.id.no_check_box_zone:
                if (isRestricted) {
                    this.showNoModificationsPossibleToast();
                } else {
                    this.setCustomerPresence(this.planningContext, false);
                }
                break;

            // Focuses the field, puts the caret after the last character and asks for the soft
            // keyboard. The manager is null-checked because getSystemService may return null.
            case R.id.customer_cust_name_text:
                if (!isRestricted) {
                    final EditText customerNameText = (EditText) findViewById(R.id.customer_cust_name_text);
                    customerNameText.requestFocus();
                    customerNameText.setSelection(customerNameText.getText().length());

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(customerNameText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                break;
            case R.id.email_text:
                if (!isRestricted) {
                    final EditText customerEmailText = (EditText) findViewById(R.id.email_text);
                    customerEmailText.requestFocus();
                    customerEmailText.setSelection(customerEmailText.getText().length());

                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(customerEmailText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                break;

            case R.id.comment_text:
                if (!isRestricted) {
                    EditText editText = (EditText) findViewById(R.id.comment_text);
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                break;
        }
        return null;
    }

    /**
     * User onclick action for SignHere layout.
     * Checks whether the place is read-only or whether jobs still need processing before signing.
     */
    private StartActivityForResultIntent onClickSignHere(boolean isRestricted) {
        // At JOB level the parent place's read-only state decides. A read-only place shows the
        // toast and returns null; otherwise the flow goes to signatureCheck, and the isRestricted
        // argument is used only there.
        if (PlanningLevel.JOB == this.planningContext.getPlanningLevel()) {
            JobItem job = planningController.getJobNoChildren(this.planningContext.getPlanningId());

            boolean restricted = planningController
                .getReadOnlyState(PlanningLevel.PLACE, job.getParentId());

            if(restricted) {
                Toast.makeText(context, this.context.getString(R.string.no_modifications_possible),
                    Toast.LENGTH_SHORT).show();
                return null;
            }
        } else {
            // At PLACE level, when element 2 of the process config is "3", "4" or "5", the jobs
            // are walked in list order and the first job that fails a check produces a blocking
            // popup. Every other case skips straight to signatureCheck.
            if (PlanningLevel.PLACE == this.planningContext.getPlanningLevel() &&
                (this.signatureProcessConfig[2].equals("3")
                    || this.signatureProcessConfig[2].equals("4")
                    || this.signatureProcessConfig[2].equals("5"))) {

                StartActivityForResultIntent intent;
                int jobIndex;
                boolean check_other_job_with_signature = false;
                PlaceItem place = planningController
                    .getPlace(this.planningContext.getPlanningId());

                ActionContext actionContext = new ActionContext();
                SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

                // The action id and selection time come from shared preferences, defaulting to
                // "0". They are parsed with Integer.valueOf and Long.valueOf, so a stored
                // non-numeric value throws.
                actionContext.setActionId(Integer.valueOf(sharedPreferencesWrapper
                    .getValue("ActionId", "0")));
                actionContext.setSelectionTime(Long.valueOf(sharedPreferencesWrapper
                    .getValue("SelectionTime", "0")));

                if (place.getJobList() != null) {
                    for (jobIndex = 0; jobIndex < place.getJobList().size(); jobIndex++) {
                        JobItem job = place.getJobList().get(jobIndex);
                        String[] jobProcessConfig = PlanningConfigDAL.getInstance()
                            .getConfiguration("201",
                                job.getJobId(),
                                PlanningLevel.JOB);

                        // Each job gets its own context that carries the shared action context.
                        // The inner loops below reuse it by swapping in the later job's id.
                        PlanningContext planningContext = new PlanningContext(job);
                        planningContext.setActionContext(actionContext);

                        // The check-off test runs only for jobs whose config element 2 is "2" or
                        // "5". A failure returns a popup that also asks for a comment
                        // (NO_EMPTY_COMMENT).
                        if (jobProcessConfig[2].equals("2")
                            || jobProcessConfig[2].equals("5")) {
                            if (!planningCheckOffController.checkProductsCheckedOff(jobProcessConfig, job.getJobId(), planningContext)) {
                                intent = new StartActivityForResultIntent(context, Popup.class, 797);
                                intent.putExtra("POPUP_TITLE", context.getString(R.string.signature_text_caps));

                                // Looks only at later jobs for a second failure, to pick the
                                // message. For jobs A, B and C where A fails, B passes and C
                                // fails, the several-jobs text is used; if only A fails, A's name
                                // replaces [[JOB]].
                                for (int k = jobIndex + 1; k < place.getJobList().size(); k++) {
                                    JobItem otherJob = place.getJobList().get(k);
                                    String[] otherJobProcessConfig = PlanningConfigDAL.getInstance()
                                        .getConfiguration("201",
                                            otherJob.getJobId(),
                                            PlanningLevel.JOB);
                                    planningContext.setPlanningId(otherJob.getJobId());

                                    if (otherJobProcessConfig[2].equals("2")
                                        || otherJobProcessConfig[2].equals("5")) {
                                        if (!planningCheckOffController.checkProductsCheckedOff(otherJobProcessConfig, otherJob.getJobId(), planningContext)) {
                                            check_other_job_with_signature = true;
                                            break;
                                        }
                                    }
                                }
                                intent.putExtra("POPUP_TEXT", (check_other_job_with_signature) ?
                                    this.context.getString(R.string.not_all_products_from_several_jobs_processed) : context.getString(R.string.not_all_products_processed_job).replace("[[JOB]]", job.getJobName()));
                                intent.putExtra("NO_EMPTY_COMMENT", 1);
                                intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
                                return intent;
                            }
                        }
                        // Reached only when the job passes or skips the check-off test. Jobs whose
                        // config element 1 is "2" must already have a signature or customer
                        // presence recorded.
                        if (jobProcessConfig[1].equals("2") &&
                            !PlanningEntryDAL.getInstance().checkSignatureOrCustPresent(PlanningLevel.JOB, job.getJobId())) {
                            intent = new StartActivityForResultIntent(context, Popup.class, 799);
                            intent.putExtra("POPUP_TITLE", this.context.getString(R.string.signature_text_caps));

                            // Same look-ahead as above. Any later job that also lacks a signature
                            // or presence switches the text to the several-jobs message.
                            for (int k = jobIndex + 1; k < place.getJobList().size(); k++) {
                                JobItem otherJob = place.getJobList().get(k);
                                String[] otherJobProcessConfig = PlanningConfigDAL.getInstance()
                                    .getConfiguration("201",
                                        otherJob.getJobId(),
                                        PlanningLevel.JOB);
                                planningContext.setPlanningId(otherJob.getJobId());

                                if (otherJobProcessConfig[1].equals("2") &&
                                    !PlanningEntryDAL.getInstance().checkSignatureOrCustPresent(PlanningLevel.JOB, otherJob.getJobId())) {
                                    check_other_job_with_signature = true;
                                    break;
                                }
                            }
                            intent.putExtra("POPUP_TEXT", (check_other_job_with_signature) ?
                                this.context.getString(R.string.require_valid_signature_proceed_in_several_job) : this.context.getString(R.string.require_valid_signature_proceed_job).replace("[[JOB]]", job.getJobName()));
                            intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
                            return intent;
                        }
                    }
                }
            }
        }
        // No job blocked signing, or the level or config skipped the checks.
        return this.signatureCheck(isRestricted);
    }

    /**
     * Returns a confirmation popup when the signature process config forbids modifications after
     * signing and the item is not restricted, otherwise the signature popup.
     */
    public StartActivityForResultIntent signatureCheck(boolean isRestricted) {
        // Element 2 equal to "3", "4" or "5" means an unrestricted user first gets a confirmation
        // popup. A restricted user goes straight to the signature popup.
        if ((signatureProcessConfig[2].equals("3") || signatureProcessConfig[2].equals("4")
            || signatureProcessConfig[2].equals("5")) && !isRestricted) {
            StartActivityForResultIntent intent = new StartActivityForResultIntent(context, Popup.class, 798);
            intent.putExtra("POPUP_TITLE", context.getString(R.string.signature_text_caps));
            intent.putExtra("POPUP_TEXT", context.getString(R.string.no_modification_after_signature_continue));
            intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
            return intent;
        }
        return this.getSignaturePopUp();
    }

    /**
     * Builds the request to start SignaturePopUpActivity for a result.
     */
    public StartActivityForResultIntent getSignaturePopUp() {
        // IMAGEPATH is added only when a path exists. The planning id is sent as placeId even at
        // JOB level, and the level travels as its enum name.
        StartActivityForResultIntent intent = new StartActivityForResultIntent(context, SignaturePopUpActivity.class,
            7422);
        if (this.signatureImagePath != null) {
            intent.putExtra("IMAGEPATH", signatureImagePath);
        }
        intent.putExtra("placeId", this.planningContext.getPlanningId());
        intent.putExtra("PLANNING_LEVEL", this.planningContext.getPlanningLevel().name());
        return intent;
    }

    // endregion

    // region Private Methods
    private void showNoModificationsPossibleToast() {
        final String toastMessageText = context.getString(R.string.no_modifications_possible);
        ToastUtility.showToastMessage(context, toastMessageText);
    }

    /**
     * A TextView holds a single editor-action listener, so the second registration replaces the
     * first; both do the same thing. Returning true on Next stops the default focus move and
     * instead clicks the same field.
     */
    private void setEditorNextButtonNavigation(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    editText.performClick();

                    return true;
                }
                return false;
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    editText.performClick();

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Records the trimmed text under the view's tag and marks changes on every edit, including one
     * that empties the field. For example, typing " Ann " into the email field stores "Ann" under
     * key 1.
     */
    private void updateValue(Editable editable, View view) {
        this.changesMade = true;
        int tag = (int) view.getTag();
        values.put(tag, editable != null ? editable.toString().trim() : null);
        if (editable != null) {
            Log.d(LOG_TAG, "Text changed to " + editable.toString().trim() + " for " + tag + ".");
        }
    }

    /**
     * Returns true only when the config is non-empty and no entry is exactly "1", and hides
     * rl_container in that case. For example, {"0","0","0"} hides everything, while null or an
     * empty array returns false.
     */
    private boolean areAllViewsHidden() {
        boolean hideViewContainer = false;
        if (signatureConfig != null && signatureConfig.length > 0) {
            hideViewContainer = true;
            for (String value : signatureConfig) {
                if (value.equals("1")) {
                    hideViewContainer = false;
                    break;
                }
            }
            if (hideViewContainer) {
                findViewById(R.id.rl_container).setVisibility(View.GONE);
            }
        }
        return hideViewContainer;
    }

    /**
     * Sorts the products into three buckets. A scan count below 1 means not scanned, even when the
     * planning id would also qualify; else a planning id for which Utility.isMinSentinel is true
     * means added; else scanned. For example, counts 0, 2 and 3, where the second id qualifies,
     * give {1, 1, 1}.
     */
    private void setScanStatus() {
        int[] scanCount = {0, 0, 0};
        if (productScanInfoList != null) {
            for (int i = 0; i < productScanInfoList.size(); i++) {
                if (productScanInfoList.get(i).getScanCount() < 1) {
                    scanCount[0] += 1;
                } else if (Utility.isMinSentinel(productScanInfoList.get(i).getProductInfo().getPlanningId())) {
                    scanCount[1] += 1;
                } else {
                    scanCount[2] += 1;
                }
            }
        }
        setScanCount(scanCount);
    }

    /**
     * Index 0 fills the not-scanned count, 1 the added count and 2 the scanned count.
     */
    private void setScanCount(int[] scanCount) {
        TextView notScan = (TextView) findViewById(R.id.not_scan_count);
        notScan.setText(String.valueOf(scanCount[0]));

        TextView new_added = (TextView) findViewById(R.id.new_added_count);
        new_added.setText(String.valueOf(scanCount[1]));

        TextView scan = (TextView) findViewById(R.id.scan_count);
        scan.setText(String.valueOf(scanCount[2]));
    }

    /**
     * A full decode first tests whether the file is readable. When it fails, the sign-here hint
     * comes back and any image already in the view is left as it was.
     */
    public void setImageOnTapScreen(final String imagePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

        if (bitmap != null) {
            this.disableSignatureEditText();
            final ImageView signImg = (ImageView) findViewById(R.id.sign_right);

            // The sampled decode is posted so that it reads the view's measured width and height
            // on a later pass of the UI queue, when layout has usually sized the view.
            signImg.post(new Runnable() {
                @Override
                public void run() {
                    int width = signImg.getMeasuredWidth();
                    int height = signImg.getMeasuredHeight();
                    Bitmap bitmap = BitmapUtility.decodeSampledBitmap(imagePath, width, height);

                    if (bitmap != null) {
                        signImg.setImageBitmap(bitmap);
                    }
                }
            });
        } else {
            this.enableSignatureEditText();
        }
    }


    /**
     * Both methods set TYPE_NULL, so the soft keyboard never opens for the signature area; they
     * differ only in whether the sign-here hint shows.
     */
    public void enableSignatureEditText() {
        final TextView signatureText = (TextView) findViewById(R.id.signatureText);
        signatureText.setHint(context.getText(R.string.sign_here).toString());
        signatureText.setInputType(InputType.TYPE_NULL);
    }

    public void disableSignatureEditText() {
        final TextView signatureText = (TextView) findViewById(R.id.signatureText);
        signatureText.setHint("");
        signatureText.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Redraws both boxes and sets customerPresence to match. Id 0 clears both, and an id that
     * matches no case changes nothing.
     */
    public void setCustomerPresent(int id) {
        ImageView yesCheckBox = (ImageView) findViewById(R.id.yes_check_box);
        ImageView noCheckBox = (ImageView) findViewById(R.id.no_check_box);
        int color = themeColorProvider.getThemeColorCompat();

        switch (id) {
            case R.id.yes_check_box:
                UIUtils.layerViewColor(context, yesCheckBox, R.drawable.checkbox_small_on, color);
                UIUtils.layerViewColor(context, noCheckBox, R.drawable.checkbox_small_off, color);
                this.customerPresence = CustomerPresence.YES;
                break;
            case R.id.no_check_box:
                UIUtils.layerViewColor(context, yesCheckBox, R.drawable.checkbox_small_off, color);
                UIUtils.layerViewColor(context, noCheckBox, R.drawable.checkbox_small_on, color);
                this.customerPresence = CustomerPresence.NO;
                break;
            case 0:
                UIUtils.layerViewColor(context, yesCheckBox, R.drawable.checkbox_small_off, color);
                UIUtils.layerViewColor(context, noCheckBox, R.drawable.checkbox_small_off, color);
                this.customerPresence = CustomerPresence.NONE;
                break;
        }
    }

    /**
     * Exactly one box is drawn on for a known id, or none for 0, and opinion is set to match. An
     * unknown id leaves both the boxes and opinion unchanged.
     */
    public void setSmileyCheckBox(int id) {
        ImageView happyCheckBox = (ImageView) findViewById(R.id.happy_check);
        ImageView mediumCheckBox = (ImageView) findViewById(R.id.medium_check);
        ImageView sadCheckBox = (ImageView) findViewById(R.id.sad_check);

        int color = themeColorProvider.getThemeColorCompat();

        switch (id) {
            case R.id.happy_check:
                UIUtils.layerViewColor(context, happyCheckBox, R.drawable.checkbox_small_on, color);
                UIUtils.layerViewColor(context, mediumCheckBox, R.drawable.checkbox_small_off, color);
                UIUtils.layerViewColor(context, sadCheckBox, R.drawable.checkbox_small_off, color);
                this.opinion = Opinion.GOOD;
                break;
            case R.id.medium_check:
                UIUtils.layerViewColor(context, happyCheckBox, R.drawable.checkbox_small_off, color);
                UIUtils.layerViewColor(context, mediumCheckBox, R.drawable.checkbox_small_on, color);
                UIUtils.layerViewColor(context, sadCheckBox, R.drawable.checkbox_small_off, color);
                this.opinion = Opinion.NEUTRAL;
                break;
            case R.id.sad_check:
                UIUtils.layerViewColor(context, happyCheckBox, R.drawable.checkbox_small_off, color);
                UIUtils.layerViewColor(context, mediumCheckBox, R.drawable.checkbox_small_off, color);
                UIUtils.layerViewColor(context, sadCheckBox, R.drawable.checkbox_small_on, color);
                this.opinion = Opinion.BAD;
                break;
            case 0:
                UIUtils.layerViewColor(context, happyCheckBox, R.drawable.checkbox_small_off, color);
                UIUtils.layerViewColor(context, mediumCheckBox, R.drawable.checkbox_small_off, color);
                UIUtils.layerViewColor(context, sadCheckBox, R.drawable.checkbox_small_off, color);
                this.opinion = Opinion.NONE;
                break;
        }
    }

    /**
     * Loads the scan info of the products belonging to the current planning item.
     */
    private void fillInProductScanInfoList() {
        // Called only from initialize. The scan info comes from the controller for this context's
        // product children.
        final List<ProductItem> productChildren = planningController.getProductChildren(planningContext);
        productScanInfoList = scanController.getProductScanInfo(productChildren, true);
    }

    private View findViewById(int id) {
        return viewProvider.findViewById(id);
    }

    /**
     * Disposes only the two Rx click bindings. The listeners set directly on the views stay
     * attached.
     */
    public void cleanupResources() {
        if (compositeDisposable != null && !(compositeDisposable.isDisposed())) {
            compositeDisposable.dispose();
        }
    }

    // endregion
}
