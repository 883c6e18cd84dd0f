/*
 * Drives the signature block of a planning-item screen. It wires click, focus, text and editor
 * listeners onto views fetched through a ViewFinder, keeps the entered texts keyed by view tag in
 * a SparseArray, and tracks presence and rating choices as small integer codes. The constructor
 * stores its collaborators and then runs setupViews, which loads the item list, the signature
 * image path and two config string arrays that the rendering and submit logic read later.
 * updateLayout repaints the rows from the config array and the SIGNATURE form element's children.
 * onItemClick routes taps to focus helpers, selection updaters or submit checks, and returns an
 * intent when the caller must open another screen.
 */
package app.jalvonia;

import com.galdavik.txflexapp.core.intents.StartActivityForResultIntent;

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

import app.codes.FieldType;
import app.codes.SignatureType;
import app.controller.FilterEngine;
import app.events.SharedPreferencesWrapper;
import app.files.FilesUtility;
import com.galdavik.txflexapp.files.FileProvider;
import app.flex.FlexApplication;
import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import app.pallet.PlanningItemBase;
import app.pallet.ProductScanInfo;
import app.planning2.BusySelectionTimeStore;
import app.planning2.ItemMatcher;
import app.planning2.PlanningRepository;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import app.planning3.PlanningConfigDal;
import app.util.IntLongPair;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity;
import com.galdavik.txflexapp.utility.BitmapUtility;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import app.callbacks.ActionCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import com.galdavik.txflexapp.domainModel.FormElement;

/**
 * Helper class that manages the signature section of the screen, including
 * opinion icons, presence toggles, text inputs, image display, and item counters.
 *
 * <p>
 * The helper keeps track of customer presence selection and rating values.
 * It also exposes accessors for the image path and text values.
 * </p>
 */
public final class SignatureLayoutHelper {

    /**
     * Log tag shared by the Log and LogUtility calls in this class.
     */
    private static final String TAG = "SignatureLayoutHelper";

    /**
     * Finds a view of the hosting screen by its id.
     */
    public interface ViewFinder {
        /**
         * Every view lookup goes through this via findView, and the results are cast to specific
         * widget types, so the implementation must return views from the layout that holds the
         * signature section.
         */
        View findViewById(int viewId);
    }

    public final Context context;
    /**
     * Item whose signature is shown; its id and PlanningLevel key the image file, the config
     * lookups, the repository updates and the extras of the intents built here.
     */
    public final PlanningEntry planningState;
    public final ViewFinder viewFinder;
    /**
     * Supplies the theme color used for every icon background and the signature label color.
     */
    public final ActionCallbacks settings;
    /**
     * Notified by setCustomerPresent after each presence change; it is null-checked before use.
     */
    public final PresenceListener presenceListener;
    public final PlanningRepository planningRepository;
    /**
     * Filters the item list fetched in loadPlanningItems.
     */
    public final FilterEngine jobRepository;
    /**
     * Consulted in buildPopupForSubmit to test jobs whose config value at index 2 is "5".
     */
    public final ItemMatcher actionRepository;
    /**
     * Trimmed text per input, keyed by each EditText's tag (0 first name, 1 second name, 5 free
     * text); updateTextRow prefers a stored entry over the form element's value.
     */
    public final SparseArray<String> textValues;
    /**
     * Holds the debounced click subscriptions created in setupViews until dispose is called.
     */
    public final CompositeDisposable viewList;

    /**
     * Set by the text watcher on any recorded edit and cleared only through setTextChangedFlag.
     */
    public boolean textChanged = false;
    /**
     * Only read back through isLocked; the click and layout methods take their own locked argument
     * instead.
     */
    public boolean locked = false;

    /**
     * Rating code shown in the UI: 2 good, 1 smile, 0 ok, -1 none; written by
     * updateOpinionSelection and seeded from config item 3 by updateRatingSelection.
     */
    public int ratingOpinion = -1;
    /**
     * Copy of ratingOpinion taken in updateRatingSelection when config item 3 has a value and is
     * not flagged deleted; stays -1 otherwise.
     */
    public int ratingCommitted = -1;
    /**
     * Presence code: 0 present, 1 not present, -1 none; written by updatePresenceIcons and seeded
     * from config item 2 by updatePresenceSelection.
     */
    public int presenceSelection = -1;
    /**
     * Copy of presenceSelection taken in updatePresenceSelection under the same conditions as the
     * rating copy.
     */
    public int presenceValue = -1;
    /**
     * Last view passed to onFocusChanged; the text watcher reads its tag to decide which
     * textValues slot an edit belongs to.
     */
    public View focusedView;

    /**
     * Null until updateLayout finds a SIGNATURE element in its list.
     */
    public List getConfigItems() {
        return configItems;
    }

    /**
     * Children of the SIGNATURE form element, used by index: 0, 1 and 5 hold text values and
     * hints, 2 presence, 3 rating, 4 the image hint.
     */
    public List configItems;
    /**
     * Filtered items from loadPlanningItems; computeCounts casts each entry to ProductScanInfo.
     */
    public List planningItems;
    /**
     * Absolute path of this item's signature image file, passed as an extra to the signature
     * screen; the file itself may not exist yet.
     */
    public String imagePath;
    /**
     * Per-row flags read in updateLayout, where the position selects the row and "0" hides it;
     * shouldHideSignature hides the whole block when no entry is "1".
     */
    public String[] signatureConfig;
    /**
     * buildPopupForSubmit and buildPopupOrIntent read index 2, so the array needs at least three
     * entries when a submit is triggered.
     */
    public String[] placeConfig;

    /**
     * Installed on text inputs while locked: on finger lift it drops focusability and shows the
     * locked toast, and it returns false so the touch still reaches the view.
     */
    public View.OnTouchListener defaultTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                v.setFocusable(false);
                ToastUtil.showToast(context, context.getString(R.string.signature_text_work_locked));
            }
            return false;
        }
    };

    /**
     * Routes focus changes of the three inputs to onFocusChanged so the shared text watcher knows
     * which field is being edited.
     */
    public View.OnFocusChangeListener focusListener =
            (v, hasFocus) -> onFocusChanged(v, hasFocus);

    /**
     * Installed on the free-text field: Done hides the keyboard and clears focus; it returns true
     * only for Done, so other actions keep their default handling.
     */
    public static boolean onEditorActionDone(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideSoftInput(v);
            v.clearFocus();
            return true;
        }
        return false;
    }

    /**
     * One instance serves all three inputs, so the edited field is taken from focusedView rather
     * than from the Editable.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Edits made before any input has had a focus change are not recorded.
            if (null != focusedView) {
                updateFromEditable(editable, focusedView);
            }
        }

        // The Integer cast relies on the tags 0, 1 and 5 set in setupViews; a null editable stores
        // null under that key rather than removing it.
        private void updateFromEditable(Editable s, View view) {
            textChanged = true;
            int id = (Integer) view.getTag();
            textValues.put(id, s != null ? s.toString().trim() : null);
            if (null != s) {
                Log.d(TAG, "Text changed to " + s.toString().trim() + " for " + id + ".");
            }
        }
    };

    /**
     * All view wiring runs inside this constructor, so the hosting views must already be findable
     * through the ViewFinder when the helper is built.
     */
    public SignatureLayoutHelper(
            HelperDependencies dependencies,
            View.OnClickListener clickListener,
            PlanningRepository planningRepository,
            FilterEngine filterEngine,
            ItemMatcher itemMatcher) {

        this.context = dependencies.getContext();
        this.planningState = dependencies.getRepository();
        this.viewFinder = dependencies.getListenerFactory();
        this.settings = dependencies.getSettings();
        this.presenceListener = dependencies.getActionFactory();

        this.planningRepository = planningRepository;
        this.jobRepository = filterEngine;
        this.actionRepository = itemMatcher;

        this.textValues = new SparseArray<>();
        this.viewList = new CompositeDisposable();

        // Runs last because setupViews reads planningState, the repositories and the listener
        // fields assigned before it.
        setupViews(clickListener);
    }

    /**
     * Returns the last known presence value. The value is {@code -1} when no
     * signature layout has been rendered.
     */
    public int getPresenceValue() {
        return presenceValue;
    }

    /**
     * Returns the last known rating value. The value is {@code -1} when no
     * signature layout has been rendered.
     */
    public int getRatingCommitted() {
        return ratingCommitted;
    }

    /**
     * Returns the rating value currently selected in the UI.
     */
    public int getRatingValue() {
        return ratingOpinion;
    }

    /**
     * Returns the image path associated with the planning item.
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * Builds the intent for the signature capture screen with the fixed number 7422 passed to its
     * constructor. The image path extra is added only when it is set; the item id and the
     * PlanningLevel name are always added.
     */
    public StartActivityForResultIntent buildSignatureIntent() {
        StartActivityForResultIntent intent = new StartActivityForResultIntent(context, SignaturePopUpActivity.class,
                7422);
        if (imagePath != null) {
            intent.putExtra("IMAGEPATH", imagePath);
        }
        intent.putExtra("placeId", planningState.getItemId());
        intent.putExtra("PLANNING_LEVEL", planningState.getItemType().name());
        return intent;
    }

    /**
     * Returns the text values currently associated with the three text inputs.
     */
    public SparseArray<String> getTextValues() {
        return textValues;
    }

    /**
     * Called once from the constructor. The item list and both config arrays are loaded before any
     * listener is attached; the two selector layouts get debounced click handling whose
     * Disposables go into viewList, while the icon rows get plain listeners with their icon touch
     * areas widened by 15.
     */
    public final void setupViews(final View.OnClickListener clickListener) {
        loadPlanningItems();
        // updateImageRow later checks whether this file exists before showing it.
        imagePath = FileProvider.getSignatureImageFile(planningState.getItemId()).getAbsolutePath();
        // Two config arrays for the same item and level: the "200" array drives row visibility in
        // updateLayout and the "201" array drives the submit checks.
        signatureConfig = PlanningConfigDal
                .getInstance()
                .getValues("200", planningState.getItemId(), planningState.getItemType());
        placeConfig = PlanningConfigDal
                .getInstance()
                .getValues("201", planningState.getItemId(), planningState.getItemType());

        // Each debounced subscription is kept so dispose can stop it together with the others.
        Disposable selectorClicks = RxClickUtility.debounceClickListener((RelativeLayout) findView(R.id.view_signature_selector), clickListener);
        viewList.add(selectorClicks);

        Disposable otherSelectorClicks = RxClickUtility.debounceClickListener((RelativeLayout) findView(R.id.view_signature_selector_other), clickListener);
        viewList.add(otherSelectorClicks);
        UiUtils.expandImageViewTouchArea((ImageView) findView(R.id.img_btn_opinion_good), 15);
        ((RelativeLayout) findView(R.id.view_opinion_good)).setOnClickListener(clickListener);
        UiUtils.expandImageViewTouchArea((ImageView) findView(R.id.img_btn_rating_smile), 15);
        ((RelativeLayout) findView(R.id.view_rating_smile)).setOnClickListener(clickListener);
        UiUtils.expandImageViewTouchArea((ImageView) findView(R.id.img_btn_opinion_ok), 15);
        ((RelativeLayout) findView(R.id.view_opinion_ok)).setOnClickListener(clickListener);
        UiUtils.expandImageViewTouchArea((ImageView) findView(R.id.img_btn_presence_yes), 15);
        ((RelativeLayout) findView(R.id.view_customer_presence_yes)).setOnClickListener(clickListener);
        UiUtils.expandImageViewTouchArea((ImageView) findView(R.id.img_btn_presence_no), 15);
        ((RelativeLayout) findView(R.id.view_customer_presence_no)).setOnClickListener(clickListener);

        // The tags 0, 1 and 5 are both the textValues keys and the positions bindText uses for
        // hints and config values.
        EditText signature1 = (EditText) findView(R.id.edit_name_customer_first);
        signature1.setTag(0);
        signature1.addTextChangedListener(textWatcher);
        signature1.setOnFocusChangeListener(focusListener);
        signature1.setOnClickListener(clickListener);
        // The two name fields get editor actions from setEditorActions; the free-text field gets
        // Done handling below instead.
        setEditorActions(signature1);

        EditText signature2 = (EditText) findView(R.id.edit_name_customer_second);
        signature2.setTag(1);
        signature2.addTextChangedListener(textWatcher);
        signature2.setOnFocusChangeListener(focusListener);
        signature2.setOnClickListener(clickListener);
        setEditorActions(signature2);

        EditText freeText = (EditText) findView(R.id.edit_free_field);
        freeText.setTag(5);
        freeText.addTextChangedListener(textWatcher);
        freeText.setOnFocusChangeListener(focusListener);
        freeText.setOnClickListener(clickListener);
        freeText.setOnEditorActionListener((v, actionId, event) -> onEditorActionDone(v, actionId, event));

        // The image area starts with the default hint until showSignatureImage finds a decodable
        // image.
        restoreImageHint();
    }

    /**
     * Acts only when the flag is false; onItemClick passes its locked flag here, so a locked
     * layout does nothing. Otherwise it focuses the free-text field, moves the cursor to the end
     * and asks for the soft keyboard, skipping that step if no InputMethodManager is returned.
     */
    public final void focusNoteText(final boolean hasFocus) {
        if (!hasFocus) {
            EditText freeText = (EditText) findView(R.id.edit_free_field);
            freeText.requestFocus();
            freeText.setSelection(freeText.getText().length());
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(freeText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Same steps as focusNoteText, applied to the first name field.
     */
    public final void focusFirstText(final boolean hasFocus) {
        if (!hasFocus) {
            EditText signature1 = (EditText) findView(R.id.edit_name_customer_first);
            signature1.requestFocus();
            signature1.setSelection(signature1.getText().length());

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(signature1, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Same steps as focusNoteText, applied to the second name field.
     */
    public final void focusSecondText(final boolean hasFocus) {
        if (!hasFocus) {
            EditText signature2 = (EditText) findView(R.id.edit_name_customer_second);
            signature2.requestFocus();
            signature2.setSelection(signature2.getText().length());

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(signature2, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * The five update methods below share one pattern: when locked they only show the locked
     * toast; otherwise they change one selection. This one selects the good opinion icon, giving
     * rating code 2.
     */
    public final void updateOpinionIcons(boolean locked) {
        if (locked) {
            showMessage();
        } else {
            updateOpinionSelection(R.id.img_btn_opinion_good);
        }
    }

    /**
     * Selects the smile icon, giving rating code 1, unless locked.
     */
    public final void updateRatingIcons(boolean locked) {
        if (locked) {
            showMessage();
        } else {
            updateOpinionSelection(R.id.img_btn_rating_smile);
        }
    }

    /**
     * Records the customer as not present, unless locked.
     */
    public final void updatePresenceCustomer(boolean locked) {
        if (locked) {
            showMessage();
        } else {
            setCustomerPresent(planningState, false);
        }
    }

    /**
     * Selects the ok icon, giving rating code 0, unless locked.
     */
    public final void updateRatingAlt(boolean locked) {
        if (locked) {
            showMessage();
        } else {
            updateOpinionSelection(R.id.img_btn_opinion_ok);
        }
    }

    /**
     * Records the customer as present, unless locked.
     */
    public final void updatePresenceAlt(boolean locked) {
        if (locked) {
            showMessage();
        } else {
            setCustomerPresent(planningState, true);
        }
    }

    /**
     * Returns {@code true} when any of the text inputs have been modified.
     */
    public boolean isTextChanged() {
        return textChanged;
    }

    /**
     * Indicates, when {@code true}, that the signature layout is locked for user interaction.
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Stores the view on both gaining and losing focus, so focusedView is the last view whose
     * focus changed and not necessarily the one focused now.
     */
    public final void onFocusChanged(View v, boolean hasFocus) {
        focusedView = v;
    }

    /**
     * Decides what a tap on the signature selector opens. For a JOB item whose parent is selected
     * at PLACE level, it shows the locked toast and returns null. For a PLACE item whose config
     * index 2 is "3", "4" or "5", it checks the place's jobs in order and returns a Popup intent
     * for the first one that blocks signing. Every other case falls through to buildPopupOrIntent.
     */
    public final StartActivityForResultIntent buildPopupForSubmit(boolean value) {
        if (PlanningLevel.JOB == planningState.getItemType()) {
            // The job is looked up so that its parent id can be tested for selection at PLACE
            // level.
            PlanningItemBase place = planningRepository.getItemById(planningState.getItemId(), false);
            if (planningRepository.isItemSelected(PlanningLevel.PLACE, place.getParentId())) {
                Toast.makeText(context, context.getString(R.string.signature_text_work_locked), Toast.LENGTH_SHORT).show();
                return null;
            }
        } else if (PlanningLevel.PLACE == planningState.getItemType() && (placeConfig[2].equals("3") || placeConfig[2].equals("4") || placeConfig[2].equals("5"))) {
            PlaceItem place = planningRepository.findPlace(planningState.getItemId());
            // Carries an action id and a start time into each job's PlanningEntry for the filter
            // test below.
            IntLongPair durationMapping = new IntLongPair();
            SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            // Reads the stored "ActionId" string, defaulting to "0"; Integer.valueOf throws
            // NumberFormatException for a non-numeric value.
            durationMapping.setCount(Integer.valueOf(sharedPreferencesWrapper.readString("ActionId", "0")));

            long startTime;
            // Any exception from the lookup counts as no stored timestamp; the current time is
            // then stored under the same item and action so later calls get the same start.
            try {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + planningState.getItemId() + ", actionId - " + durationMapping.getCount());
                startTime = BusySelectionTimeStore.getInstance().getTimeStampForId(planningState.getItemId(), durationMapping.getCount());
            } catch (Exception e) { //timestamp not found. add current time
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + planningState.getItemId() + ", actionId - " + durationMapping.getCount());
                startTime = BusySelectionTimeStore.getInstance().getCurrentTime();
                BusySelectionTimeStore.getInstance().putTimeStamp(planningState.getItemId(), durationMapping.getCount(), startTime);
            }

            durationMapping.setStamp(startTime);
            // A null job list skips all job checks and goes straight to buildPopupOrIntent.
            if (null != place.getJobs()) {
                for (int jobIndex = 0; jobIndex < place.getJobs().size(); jobIndex++) {
                    Job curJob = (Job) place.getJobs().get(jobIndex);
                    // The job's own "201" config; index 2 and index 1 select between the two
                    // blocking cases below.
                    String[] configs = PlanningConfigDal.getInstance().getValues("201", curJob.getId(), PlanningLevel.JOB);
                    PlanningEntry entry = new PlanningEntry(curJob);
                    entry.setDuration(durationMapping);
                    // First blocking case: the job's index 2 is "2", or it is "5" and the job
                    // fails actionRepository's filter for an entry built from this job.
                    if (configs[2].equals("2") || (configs[2].equals("5") && !actionRepository.isMatchingFilter(configs, curJob.getId(), entry))) {
                        StartActivityForResultIntent intent = new StartActivityForResultIntent(context, Popup.class, 797);
                        intent.putExtra("POPUP_TITLE", context.getString(R.string.pop_up_information));
                        String poupText;
                        List<Job> jobs = place.getJobs();
                        // Scans the jobs after the blocking one for another that fails the same
                        // test. Example: with jobs A, B and C where A and C fail, the scan stops
                        // at C and uses the general text; if only A fails, it reaches the end and
                        // the text names A through the [[JOB]] placeholder.
                        for (int nextIndex = jobIndex + 1; ; nextIndex++) {
                            if (nextIndex >= jobs.size()) {
                                poupText = context.getString(R.string.signature_text_not_all_jobs_def_sign).replace("[[JOB]]", curJob.getName());
                                break;
                            }
                            Job task = jobs.get(nextIndex);
                            configs = PlanningConfigDal.getInstance().getValues("201", task.getId(), PlanningLevel.JOB);
                            // The entry is reused, so its item id is switched before each filter
                            // test.
                            entry.setItemId(task.getId());
                            if (configs[2].equals("2") || configs[2].equals("5") && !actionRepository.isMatchingFilter(configs, task.getId(), entry)) {
                                poupText = context.getString(R.string.signature_text_not_all_jobs_or_sign);
                                break;
                            }
                        }
                        intent.putExtra("POPUP_TEXT", poupText);
                        // This extra is set only for this first case, not for the second.
                        intent.putExtra("NO_EMPTY_COMMENT", 1);
                        intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
                        return intent;
                    } else if (configs[1].equals("2") && !PlanningEntryDAL.getInstance().checkSignatureOrCustPresent(PlanningLevel.JOB, curJob.getId())) {
                        StartActivityForResultIntent intent = new StartActivityForResultIntent(context, Popup.class, 799);
                        intent.putExtra("POPUP_TITLE", context.getString(R.string.pop_up_information));
                        String popupText;
                        List<Job> jobList = place.getJobs();
                        // Same scan as above for further jobs without a signature or presence:
                        // reaching the end gives the text naming this job, and a hit gives the
                        // place-not-complete text.
                        for (int nextIndex = jobIndex + 1, total = jobList.size(); ; nextIndex++) {
                            if (nextIndex >= total) {
                                popupText = context.getString(R.string.signature_text_not_all_jobs_conf).replace("[[JOB]]", curJob.getName());
                                break;
                            }
                            Job nextJob = jobList.get(nextIndex);
                            configs = PlanningConfigDal.getInstance().getValues("201", nextJob.getId(), PlanningLevel.JOB);
                            entry.setItemId(nextJob.getId());
                            if (configs[1].equals("2") && !PlanningEntryDAL.getInstance().checkSignatureOrCustPresent(PlanningLevel.JOB, nextJob.getId())) {
                                popupText = context.getString(R.string.signature_text_place_not_complete);
                                break;
                            }
                        }
                        intent.putExtra("POPUP_TEXT", popupText);
                        intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
                        return intent;
                    }
                }
            }
        }
        return buildPopupOrIntent(value);
    }

    /**
     * Handles click events triggered from the signature layout. The method returns an
     * {@link StartActivityForResultIntent} when the caller should start another activity; otherwise the
     * layout state is updated in place.
     */
    public StartActivityForResultIntent onItemClick(View view, boolean locked) {
        // Only the signature selector branch can return an intent; every other branch updates
        // state or shows a toast and returns null. The locked flag is passed to the focus helpers
        // as their hasFocus argument.
        switch (view.getId()) {
            case R.id.edit_free_field:
                focusNoteText(locked);
                break;
            case R.id.edit_name_customer_first:
                focusFirstText(locked);
                break;
            case R.id.edit_name_customer_second:
                focusSecondText(locked);
                break;
            case R.id.view_signature_selector:
                // When external storage is not mounted, the submit checks are skipped, a long
                // toast is shown and null is returned.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return buildPopupForSubmit(locked);
                } else {
                    Toast.makeText(context, context.getString(R.string.signature_sdcard_not_available), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.view_opinion_good:
                updateOpinionIcons(locked);
                break;
            case R.id.view_rating_smile:
                updateRatingIcons(locked);
                break;
            case R.id.view_customer_presence_no:
                updatePresenceCustomer(locked);
                break;
            case R.id.view_opinion_ok:
                updateRatingAlt(locked);
                break;
            case R.id.view_customer_presence_yes:
                updatePresenceAlt(locked);
                break;
            default:
                // Unhandled ids are logged and give a null result.
                Log.e(TAG, "Signature Layout Item Click we don't handle: " + view.getId());
                break;
        }
        return null;
    }

    public void setTextChangedFlag(boolean changed) {
        this.textChanged = changed;
    }

    /**
     * Always returns false, so touches keep the view's normal handling; installed on unlocked
     * inputs through passThroughTouchListener.
     */
    public static boolean onTouchPassThrough(View v, MotionEvent event) {
        return false;
    }

    /**
     * Repaints the icons first, then records the matching SignatureType for the given entry
     * through planningRepository.applyUpdate, then notifies the listener. true maps to CUSTPRESENT
     * and code 0; false maps to CUSTNOTPRESENT and code 1.
     */
    public final void setCustomerPresent(PlanningEntry state, boolean presence) {
        SignatureType act;
        if (presence) {
            updatePresenceIcons(R.id.img_btn_presence_yes);
            act = SignatureType.CUSTPRESENT;
        } else {
            updatePresenceIcons(R.id.img_btn_presence_no);
            act = SignatureType.CUSTNOTPRESENT;
        }
        planningRepository.applyUpdate(state, act);
        SignatureLayoutHelper.PresenceListener listener = presenceListener;
        if (null != listener) {
            listener.onPresenceChanged(presence);
        }
    }

    /**
     * Updates the yes/no presence icons based on {@code selected}. Passing 0 clears them.
     */
    public void updatePresenceIcons(final int selected) {
        ImageView positive = (ImageView) findView(R.id.img_btn_presence_yes);
        ImageView negative = (ImageView) findView(R.id.img_btn_presence_no);
        int color = this.settings.getThemeColor();
        switch (selected) {
            case R.id.img_btn_presence_yes:
                UiUtils.setLayeredBackground(context, positive, R.drawable.oval_circle, color);
                UiUtils.setLayeredBackground(context, negative, R.drawable.oval_rectangle, color);
                presenceSelection = 0;
                break;
            case R.id.img_btn_presence_no:
                UiUtils.setLayeredBackground(context, positive, R.drawable.oval_rectangle, color);
                UiUtils.setLayeredBackground(context, negative, R.drawable.oval_circle, color);
                presenceSelection = 1;
                break;
            case 0:
                UiUtils.setLayeredBackground(context, positive, R.drawable.oval_rectangle, color);
                UiUtils.setLayeredBackground(context, negative, R.drawable.oval_rectangle, color);
                presenceSelection = -1;
                break;
            default:
                break;
        }
    }

    public final void setEditorActions(EditText field) {
        field.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> onEditorActionOpen(field, v, actionId, event));
        field.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> onEditorActionNext(field, v, actionId, event));
    }

    /**
     * On Next it performs a click on the field, which reaches whatever click listener the field
     * has; it returns true only for Next.
     */
    public static boolean onEditorActionOpen(EditText field, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {// IME_ACTION_NEXT == 5
            field.performClick();
            return true;
        }
        return false;
    }

    /**
     * On Next it moves focus to the next view in forward focus order if there is one, and consumes
     * Next even when there is none; other actions return false.
     */
    public static boolean onEditorActionNext(EditText field, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) { // IME_ACTION_NEXT == 5
            View next = v.focusSearch(View.FOCUS_FORWARD);
            if (next != null) {
                next.requestFocus();
            }
            return true;
        }
        return false;
    }

    /**
     * Decodes the file sampled to the view's measured size; showSignatureImage calls this through
     * post so it runs on a later pass of the UI thread. A null decode leaves the current image in
     * place.
     */
    public static void loadSignatureBitmap(ImageView imageView, String items) {
        int viewWidth = imageView.getMeasuredWidth();
        int viewHeight = imageView.getMeasuredHeight();
        Bitmap bitmap = BitmapUtility.decodeSampledBitmap(items, viewWidth, viewHeight);
        if (null != bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Loads the signature image located at {@code items} into the preview widget.
     * When the path cannot be decoded, the layout falls back to the hint text.
     */
    public void showSignatureImage(String items) {
        // Decodes the full file once only to check that it is readable; success clears the hint
        // and schedules the sampled load, while failure restores the hint. A null or empty path is
        // only logged, and any exception is logged and swallowed.
        try {
            if (null != items && !items.isEmpty()) {
                File imgFile = new File(items);
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                if (null != bm) {
                    clearImageHint();
                    ImageView imageView = (ImageView) findView(R.id.img_customer_signature);
                    imageView.post(() -> loadSignatureBitmap(imageView, items));
                } else {
                    restoreImageHint();
                }
            } else {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "SignatureURL is null");
            }
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Exception during setImageOnTapScreen - " + e.toString());
        }
    }

    /**
     * Expects {none, sent, diff} from computeCounts. The first figure is quantity minus diff when
     * quantity covers none plus diff, else none. Example: quantity 10, none 3, diff 2 gives 10 >=
     * 5, so 8 is shown; quantity 4 gives 4 < 5, so 3 is shown.
     */
    public final void updateCounts(int[] value) {
        int noneCount = value[0];
        int sentCount = value[1];
        int diffCount = value[2];

        long id = planningState.getItemId();
        PlanningLevel level = planningState.getItemType();
        int quantity = Utility.getPacket207Value(id, level, planningRepository.findItem(id, level, false));

        if (quantity >= noneCount + diffCount) {
            ((TextView) findView(R.id.text_amount_ident_value)).setText(String.valueOf(quantity - diffCount));
        } else {
            ((TextView) findView(R.id.text_amount_ident_value)).setText(String.valueOf(noneCount));
        }
        ((TextView) findView(R.id.text_amount_send_value)).setText(String.valueOf(sentCount));
        ((TextView) findView(R.id.text_amount_diff_value)).setText(String.valueOf(diffCount));
    }

    /**
     * Recalculates the quantities displayed inside the signature totals section.
     */
    public final void computeCounts() {
        // Sorts each item into one bucket: scan count below 1 goes to index 0, else a product id
        // accepted by Utility.isMinSentinel goes to index 1, else index 2. Example: scan counts 0,
        // 2 and 3 where only the second id passes the check give {1, 1, 1}; a null list gives all
        // zeros.
        int[] valueCount = {0, 0, 0};
        if (planningItems != null) {
            for (int i = 0; i < planningItems.size(); i++) {
                if (((ProductScanInfo) planningItems.get(i)).getScanCount() < 1) {
                    valueCount[0] += 1;
                } else if (Utility.isMinSentinel(((ProductScanInfo) planningItems.get(i)).getProductInfo().getProductId())) {
                    valueCount[1] += 1;
                } else {
                    valueCount[2] += 1;
                }
            }
        }
        updateCounts(valueCount);
    }

    /**
     * Sets the locked state reported by {@link #isLocked()}.
     */
    public void setReadOnly(boolean state) {
        this.locked = state;
    }

    /**
     * Returns true and hides the hint title only when the config array is non-empty and no entry
     * is "1". Example: {"0", "2"} hides, {"0", "1"} does not, and a null or empty array does not.
     */
    public final boolean shouldHideSignature() {
        if (null != signatureConfig && signatureConfig.length > 0) {
            for (String item : signatureConfig) {
                if (item.equals("1")) {
                    return false; //dont hide signature view
                }
            }
            findView(R.id.text_hint_title).setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Updates the visual opinion/rating selector based on {@code selected}.
     * Passing 0 clears all selectors.
     */
    public void updateOpinionSelection(final int selected) {
        ImageView opinionGood = (ImageView) findView(R.id.img_btn_opinion_good);
        ImageView ratingSmile = (ImageView) findView(R.id.img_btn_rating_smile);
        ImageView opinionOk = (ImageView) findView(R.id.img_btn_opinion_ok);

        int color = this.settings.getThemeColor();
        switch (selected) {
            case R.id.img_btn_opinion_good:
                UiUtils.setLayeredBackground(context, opinionGood, R.drawable.oval_circle, color);
                UiUtils.setLayeredBackground(context, ratingSmile, R.drawable.oval_rectangle, color);
                UiUtils.setLayeredBackground(context, opinionOk, R.drawable.oval_rectangle, color);
                ratingOpinion = 2;
                break;
            case R.id.img_btn_rating_smile:
                UiUtils.setLayeredBackground(context, opinionGood, R.drawable.oval_rectangle, color);
                UiUtils.setLayeredBackground(context, ratingSmile, R.drawable.oval_circle, color);
                UiUtils.setLayeredBackground(context, opinionOk, R.drawable.oval_rectangle, color);
                ratingOpinion = 1;
                break;
            case R.id.img_btn_opinion_ok:
                UiUtils.setLayeredBackground(context, opinionGood, R.drawable.oval_rectangle, color);
                UiUtils.setLayeredBackground(context, ratingSmile, R.drawable.oval_rectangle, color);
                UiUtils.setLayeredBackground(context, opinionOk, R.drawable.oval_circle, color);
                ratingOpinion = 0;
                break;
            case 0:
                UiUtils.setLayeredBackground(context, opinionGood, R.drawable.oval_rectangle, color);
                UiUtils.setLayeredBackground(context, ratingSmile, R.drawable.oval_rectangle, color);
                UiUtils.setLayeredBackground(context, opinionOk, R.drawable.oval_rectangle, color);
                ratingOpinion = -1;
                break;
            default:
                break;
        }
    }

    /**
     * Disposes the subscriptions held by this helper.
     */
    public void dispose() {
        // The guard lets dispose be called more than once without effect after the first call.
        if (null != viewList && !viewList.isDisposed()) {
            viewList.dispose();
        }
    }

    /**
     * Shared by the five update methods when the layout is locked.
     */
    public final void showMessage() {
        String msg = context.getString(R.string.signature_text_work_locked);
        ToastUtil.showToast(context, msg);
    }

    /**
     * A layout value of "0" hides the presence headline; any other value sets the three titles
     * and, when config item 2 has a value, repaints the icons from presenceSelection.
     */
    public final void updatePresenceRow(int size, String layout) {
        if (layout.equals("0") /*Hide*/) {
            findView(R.id.text_headline_presence).setVisibility(View.GONE);
        } else {
            TextView edit = (TextView) findView(R.id.text_title_presence_left);
            edit.setText(context.getText(R.string.signature_text_customer_pres));
            if (size > 2 && ((FormElement) configItems.get(2)).getTitle() != null && !((FormElement) configItems.get(2)).getTitle().isEmpty() && ((FormElement) configItems.get(2)).getTitle().equalsIgnoreCase("Customer present")) {
                edit.setText(context.getString(R.string.signature_text_customer_pres));
            }
            ((TextView) findView(R.id.text_title_presence_right)).setText(context.getText(R.string.signature_text_customer_not_pres));
            ((TextView) findView(R.id.text_title_presence_help)).setText(context.getText(R.string.signature_text_presence));

            if (size > 2 && ((FormElement) configItems.get(2)).getValue() != null) {

                // Replays the stored code onto the icons: -1 clears both, and codes other than -1,
                // 0 or 1 are only logged.
                switch (presenceSelection) {
                    case -1:
                        updatePresenceIcons(0);
                        break;
                    case 0:
                        updatePresenceIcons(R.id.img_btn_presence_yes);
                        break;
                    case 1:
                        updatePresenceIcons(R.id.img_btn_presence_no);
                        break;
                    default:
                        Log.e(TAG, "Customer Presence Configuration we don't handle: " + presenceSelection);
                        break;
                }
            }
        }
    }

    /**
     * Returns a popup intent when a signature is configured for the place but {@code locked}
     * is {@code false}; otherwise returns the intent that opens the signature screen.
     */
    public StartActivityForResultIntent buildPopupOrIntent(boolean locked) {
        // A place config index 2 of "3", "4" or "5" combined with a false flag gives the popup
        // built with the number 798; any other value, or a true flag, opens the signature screen.
        if ((placeConfig[2].equals("3") || placeConfig[2].equals("4") || placeConfig[2].equals("5"))
                && !locked) {
            StartActivityForResultIntent intent = new StartActivityForResultIntent(context, Popup.class, 798);
            intent.putExtra("POPUP_TITLE", context.getString(R.string.pop_up_information));
            intent.putExtra("POPUP_TEXT", context.getString(R.string.signature_text_not_configured_all));
            intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            return intent;
        }

        return buildSignatureIntent();
    }

    /**
     * "0" hides the whole rating block; any other value repaints the icons from ratingOpinion when
     * config item 3 has a value, and codes outside -1 to 2 are only logged.
     */
    public final void updateRatingRow(int size, String openionSelen) {
        View openOpinion = (RelativeLayout) findView(R.id.view_block_rating);
        if (openionSelen.equals("0") /*Hide*/) {
            openOpinion.setVisibility(View.GONE);
        } else {
            if (size > 3 && ((FormElement) configItems.get(3)).getValue() != null) {
                switch (ratingOpinion) {
                    case -1:
                        updateOpinionSelection(0);
                        break;
                    case 0:
                        updateOpinionSelection(R.id.img_btn_opinion_ok);
                        break;
                    case 1:
                        updateOpinionSelection(R.id.img_btn_rating_smile);
                        break;
                    case 2:
                        updateOpinionSelection(R.id.img_btn_opinion_good);
                        break;
                    default:
                        Log.e(TAG, "Customer Rating Opinion we don't handle: " + ratingOpinion);
                        break;
                }
            }
        }
    }

    /**
     * Rebuilds the dynamic form layout representing the signature section.
     */
    public void updateLayout(boolean locked, List layoutItems) {
        // When the whole block is hidden, the config items are not resolved and no row is touched.
        if (shouldHideSignature()) {
            return; // no further view update required
        }

        // When the list has no SIGNATURE element, configItems keeps its earlier value.
        findConfigItems(layoutItems);

        // hints runs parallel to configItems by index, and its entries may be null.
        ArrayList<String> hints = new ArrayList<String>();
        if (null != configItems) {
            for (int i = 0; i < configItems.size(); i++) {
                hints.add(((FormElement) configItems.get(i)).getHint());
            }
        }

        int size = 0;
        if (null != configItems) {
            size = configItems.size();
        }

        // Seeding happens before the rows are drawn, so updatePresenceRow and updateRatingRow
        // repaint the seeded codes; both do nothing when size is 0.
        updatePresenceSelection(size);
        updateRatingSelection(size);

        if (null == configItems) {
            return;
        }

        // The position in signatureConfig picks the row: 0 signature header and counts, 1 first
        // name, 2 second name, 3 image, 4 presence, 5 free text, 6 rating; further positions are
        // logged.
        if (null != signatureConfig && signatureConfig.length > 0) {
            for (int i = 0; i < signatureConfig.length; i++) {
                String config = signatureConfig[i];
                switch (i) {
                    case 0:
                        updateSignatureRow(layoutItems, config);
                        break;
                    case 1:
                        updateTextRow(locked, hints, size, config, R.id.edit_name_customer_first, 0, context.getString(R.string.signature_text_hint_customer1));
                        break;
                    case 2:
                        updateTextRow(locked, hints, size, config, R.id.edit_name_customer_second, 1, context.getString(R.string.signature_text_hint_customer2));
                        break;
                    case 3:
                        updateImageRow(hints, size, config);
                        break;
                    case 4:
                        updatePresenceRow(size, config);
                        break;
                    case 5:
                        updateTextRow(locked, hints, size, config, R.id.edit_free_field, 5, context.getString(R.string.signature_text_hint_free));
                        break;
                    case 6:
                        updateRatingRow(size, config);
                        break;
                    default:
                        Log.e(TAG, "Signature Configuration we don't handle: " + i);
                        break;
                }
            }
        }

    }

    /**
     * "0" hides the selector. Otherwise the hint is hints index 4 when non-empty, else the default
     * string; only when configItems has more than four entries is the existing file shown, or the
     * image area reset to that hint.
     */
    public final void updateImageRow(ArrayList<String> hints, int size, String openionSelen) {
        if (openionSelen.equals("0") /*Hide*/) {
            findView(R.id.view_signature_selector).setVisibility(View.GONE);
        } else {
            String defaultHint;
            if (hints.size() > 4 && hints.get(4) != null && !hints.get(4).isEmpty()) {
                defaultHint = hints.get(4);
            } else {
                defaultHint = context.getText(R.string.signature_text_hint_sign_customer).toString();
            }
            if (size > 4) {
                if (FilesUtility.exists(imagePath)) {
                    clearImageHint();
                    showSignatureImage(imagePath);
                } else {
                    // The null call only logs; restoreImageHint sets the default hint, which the
                    // next line then replaces with defaultHint.
                    showSignatureImage(null);
                    restoreImageHint();
                    ((TextView) findView(R.id.image_hint)).setHint(defaultHint);
                }
            }
        }
    }

    /**
     * "0" hides the other selector and the signature label. Otherwise the label is retitled when
     * the first layout item's title equals "Signature" ignoring case, the label and the three
     * count icons take the theme color, and the counts are recomputed.
     */
    public final void updateSignatureRow(List layoutItems, String openionSelen) {
        TextView signiture = (TextView) findView(R.id.text_signature);
        if (openionSelen.equals("0") /*Hide*/) {
            findView(R.id.view_signature_selector_other).setVisibility(View.GONE);
            if (signiture != null) {
                signiture.findViewById(R.id.text_signature).setVisibility(View.GONE);
            }
        } else {
            // The first layout item must have a non-null title whenever the label exists and the
            // list is not empty.
            if (!layoutItems.isEmpty() && (signiture != null) && ((FormElement) layoutItems.get(0)).getTitle().equalsIgnoreCase("Signature")) {
                signiture.setText(context.getString(R.string.signature_text_sign));
            }
            int color = this.settings.getThemeColor();
            if (signiture != null) {
                signiture.setTextColor(this.settings.getThemeColor());
            }
            UiUtils.setLayeredBackground(context, findView(R.id.img_signature_amount_ident), R.drawable.jalvonia_ident, color);
            UiUtils.setLayeredBackground(context, findView(R.id.img_signature_amount_send), R.drawable.jalvonia_send, color);
            UiUtils.setLayeredBackground(context, findView(R.id.img_signature_amount_diff), R.drawable.jalvonia_diff, color);
            /*Update signture counts*/
            computeCounts();
        }
    }

    /**
     * "0" hides the field. Otherwise the watcher is detached first so that the setText calls below
     * neither set textChanged nor overwrite textValues, then the text is restored and the touch
     * and focus behavior is chosen from the locked flag.
     */
    public final void updateTextRow(boolean locked, ArrayList<String> hints, int size, String openionSelen, int resId, int pos, String defaultHint) {
        EditText customeFirstName = (EditText) findView(resId);
        if (openionSelen.equals("0") /*Hide*/) {
            customeFirstName.setVisibility(View.GONE);
        } else {
            customeFirstName.removeTextChangedListener(textWatcher);
            customeFirstName.requestFocus();
            // indexOfKey tells a stored null apart from no entry: a stored null leaves the current
            // text as it is, while no entry makes bindText fill in the hint and the config value.
            if (textValues.indexOfKey(pos) >= 0) {
                String value = textValues.get(pos);
                if (value != null) {
                    customeFirstName.setText(value);
                }
            } else {
                bindText(customeFirstName, pos, defaultHint, hints, size);
            }

            // While locked the watcher stays detached and the field cannot take focus, so taps
            // only show the locked toast; when unlocked the watcher is reattached and the field
            // becomes focusable by touch.
            if (locked) {
                customeFirstName.setOnTouchListener(defaultTouchListener);
                customeFirstName.setFocusable(false);
            } else {
                customeFirstName.setOnTouchListener(passThroughTouchListener);
                customeFirstName.addTextChangedListener(textWatcher);
                customeFirstName.setFocusable(true);
                customeFirstName.setFocusableInTouchMode(true);
            }

            customeFirstName.clearFocus();
        }
    }

    /**
     * Replaces defaultTouchListener on inputs that are not locked.
     */
    public View.OnTouchListener passThroughTouchListener =
            (view, event) -> onTouchPassThrough(view, event);

    /**
     * Clears the hint text inside the image placeholder.
     */
    public void clearImageHint() {
        // Empties the hint and sets TYPE_NULL so the placeholder does not accept typed input.
        TextView hintTextView = (TextView) findView(R.id.image_hint);
        hintTextView.setHint("");
        hintTextView.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Displays the hint text inside the image placeholder.
     */
    public void restoreImageHint() {
        // Same TYPE_NULL setting as clearImageHint, with the default hint string shown.
        TextView hintTextView = (TextView) findView(R.id.image_hint);
        hintTextView.setHint(context.getText(R.string.signature_text_hint_sign_customer).toString());
        hintTextView.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Fetches the items for this entry from planningRepository and filters them through
     * jobRepository with the flag true; computeCounts reads the result.
     */
    public final void loadPlanningItems() {
        // Let's build our quantity display
        List result = planningRepository.getItemsForSelection(planningState);
        planningItems = jobRepository.filter(result, true);
    }

    public final View findView(int resId) {
        return viewFinder.findViewById(resId);
    }

    /**
     * Uses the first child of the first element whose FieldType is SIGNATURE and stops there; that
     * child must itself be a List.
     */
    public final void findConfigItems(List layoutItems) {
        for (int i = 0; i < layoutItems.size(); i++) {
            FormElement item = (FormElement) layoutItems.get(i);
            if (item.getFieldType() == FieldType.SIGNATURE) {
                configItems = (List) item.getChildren().get(0);
                return;
            }
        }
    }

    /**
     * The hint comes from hints[pos] when present and non-empty, else def; the text comes from
     * configItems[pos] when present and non-empty, else "". Example: pos 5 with size 4 gives an
     * empty text. configItems must be non-null whenever size exceeds pos.
     */
    public final void bindText(EditText nameLabel, int pos, String def, ArrayList<String> hints, int size) {
        if (hints.size() > pos && hints.get(pos) != null && !hints.get(pos).isEmpty()) {
            nameLabel.setHint(hints.get(pos));
        } else {
            nameLabel.setHint(def);
        }
        if (size > pos && ((FormElement) configItems.get(pos)).getValue() != null && !((FormElement) configItems.get(pos)).getValue().isEmpty()) {
            nameLabel.setText(((FormElement) configItems.get(pos)).getValue());
        } else {
            nameLabel.setText("");
        }
    }

    /**
     * Returns the currently entered text from the first signature field.
     */
    public String getTextValue() {
        // Reads the live field rather than textValues, so the text is not trimmed.
        EditText signature1 = (EditText) findView(R.id.edit_name_customer_first);
        return null != signature1 ? signature1.getText().toString() : "";
    }

    /**
     * Returns the currently selected presence toggle. The value is {@code -1} when
     * none of the options are selected, {@code 0} for yes and {@code 1} for no.
     */
    public int getPresenceSelection() {
        return presenceSelection;
    }

    /**
     * Seeds presenceSelection from config item 2 only while it is -1, so a choice made by tapping
     * survives later layout passes; Integer.valueOf throws on a non-numeric value.
     */
    public final void updatePresenceSelection(int size) {
        if (size > 2 && ((FormElement) configItems.get(2)).getValue() != null && !((FormElement) configItems.get(2)).isDeleteFlag()) {
            if (presenceSelection == -1) {
                presenceSelection = Integer.valueOf(((FormElement) configItems.get(2)).getValue());
            }
            presenceValue = presenceSelection;
        }
    }

    /**
     * Same seeding as updatePresenceSelection, applied to ratingOpinion from config item 3 and
     * copied into ratingCommitted.
     */
    public final void updateRatingSelection(int size) {
        if (size > 3 && ((FormElement) configItems.get(3)).getValue() != null && !((FormElement) configItems.get(3)).isDeleteFlag()) {
            if (ratingOpinion == -1) {
                ratingOpinion = Integer.valueOf(((FormElement) configItems.get(3)).getValue());
            }
            ratingCommitted = ratingOpinion;
        }
    }

    /**
     * Receives true when the customer is marked present and false when marked not present.
     */
    public interface PresenceListener {
        void onPresenceChanged(boolean isPresent);
    }
}
