/*
 * Shows the signature step of a planning for a place or a job. onCreate builds a PlanningEntry
 * from the intent ids and hands it, together with the data sources, to a SignatureLayoutHelper
 * presenter that lays out the form rows. Each applySettings call refreshes the view through
 * onSettingsApplied, which asks feedbackRepository for the signature record and finishes the
 * activity if there is none. Clicks and activity results are routed through the presenter, which
 * builds the follow-up intents and holds the entered texts, presence, rating and lock state.
 * saveSignatureFeedback hands that state to signatureValidator on back, home, done, delete and
 * state saving, and skips it once feedbackPending is set.
 */
package com.galdavik.txflexapp.planning.views.activities;

import app.codes.CheckType;
import app.codes.SignatureType;
import app.controller.FilterEngine;
import app.flex.helpers.PlanningTimestamps;
import com.galdavik.txflexapp.domainModel.FormElement;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.enums.SignaturePresence;
import com.galdavik.txflexapp.core.intents.StartActivityForResultIntent;
import app.jalvonia.SignatureLayoutHelper;
import app.jalvonia.HelperDependencies;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import app.planning2.ItemMatcher;
import app.planning2.PlanningActionService;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningRepository;
import form.feedback.FormElementProcessor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.List;

public final class SignatureCaptureActivity extends BaseActivity
        implements SignatureLayoutHelper.ViewFinder {
    public ItemMatcher feedbackSource;
    public PlanningRepository feedbackDataSource;
    public FilterEngine settingsProvider;
    public PlanningActionService feedbackRepository;
    /**
     * Recomputed on each onSettingsApplied from whether the planning item is selected. It is
     * passed to the presenter when laying out and when building intents.
     */
    public boolean feedbackAvailable = false;
    public Button doneButton;
    public PlanningEntry planningContext;
    public String screenTitle;
    public PlanningChangeHandler signatureNavigator;
    public FormElementProcessor signatureValidator;
    public long placeId;
    public long jobId;
    /**
     * Set when the planning overview popup is shown or a capture result returns OK. While it is
     * true, saveSignatureFeedback returns without processing; it is not cleared anywhere in the
     * shown code.
     */
    public boolean feedbackPending = false;
    public String placeName;
    public SignatureLayoutHelper presenter;
    /**
     * focusedViewId and isFocusPresent are restored from the saved bundle so scrollToFocus can
     * give focus back. On a fresh start they stay 0 and false.
     */
    public int focusedViewId;
    public boolean isFocusPresent = false;

    @Override
    public void goToPlanningOverviewIfDeeper(boolean isJobPlanning) {
        // A job planning shows the regular planning popup, while a place planning uses the forced
        // variant.
        if (isJobPlanning) {
            PlanningNotificationUtility.planningPopup(this, true, true);
        } else {
            PlanningNotificationUtility.planningPopupForced(this);
        }
    }

    @Override
    public void goToPlanningOverview() {
        // feedbackPending is set only when planningPopup returns true, so later saves skip
        // processing the form.
        if (PlanningNotificationUtility.planningPopup(this, true, true)){
            feedbackPending = true;
        }
    }

    @Override
    public void deletePlanning() {
        // The popup is shown first. The form state is still processed afterwards unless
        // feedbackPending was already set.
        PlanningNotificationUtility.planningPopupForced(this);
        saveSignatureFeedback();
    }

    @Override
    public void goToHome() {
        super.goToHome();
        onPairingStarted();
    }

    @Override
    public void onSettingsApplied() {
        Log.d("SignatureCaptureActivity", "SignatureCaptureActivity.updateUi()");

        // This is read on every settings pass, so the layout reflects the item's current
        // selection.
        feedbackAvailable =
                feedbackDataSource.isItemSelected(this.planningContext.getItemType(), this.planningContext.getItemId());

        View contentView = this.findViewById(R.id.signature_content);
        styleView(contentView);

        this.styleButton(this.doneButton);
        this.doneButton.setText(getText(R.string.button_save));

        FormElement form = this.feedbackRepository.createRecord(
                planningContext,
                CheckType.SIGNATURE);

        // createRecord returns null when the feedback was removed meanwhile. The activity then
        // finishes instead of laying out an empty form.
        if (form == null) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Timing issue: feedback got removed while opening the activity signature, finishing the activity");
            finish();
            return;
        }

        // Only the first row is used, and it must exist for get(0) to succeed. Its first element,
        // if present, supplies the title later passed to SignatureSummary.
        List<FormElement> flattened = form.getRows().get(0);
        if (!flattened.isEmpty()) {
            final FormElement element = flattened.get(0);
            screenTitle = element.getTitle();
        }

        presenter.updateLayout(feedbackAvailable, flattened);
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this.getApplicationContext(), 28);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onPlaceStartConfirmationFailed() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void updatePlanningOverview() {
        this.signatureNavigator.onPlanningChanged(this, this.planningContext);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_layout);

        ScrollView scrollView = (ScrollView) findViewById(R.id.signature_scroll_view);

        // Focus state is read before the scroll is posted, so scrollToFocus sees the restored
        // values.
        if (savedInstanceState != null) {
            focusedViewId = savedInstanceState.getInt("currentFocusId");
            isFocusPresent = savedInstanceState.getBoolean("isCurrentFocusPresent");
        }

        // Posting delays the scroll until after layout, when the ScrollView knows its content
        // height.
        scrollView.post(() -> scrollToFocus(scrollView));
        this.placeId = this.getIntent().getLongExtra("placeId", 0);
        this.jobId = this.getIntent().getLongExtra("JobId", 0);
        this.placeName = this.getIntent().getStringExtra("PlaceName");

        // For a place planning (jobId 0), the action id is the place item's planned action, or
        // placeId when that is -1. For example, planned action -1 with placeId 40 gives 40. For a
        // job planning it stays -1 and is not used.
        long planningActionId = -1;

        if (this.jobId == 0) { // place action planning
            final PlaceItem placeItem = (PlaceItem) feedbackDataSource.findItem(placeId, PlanningLevel.PLACE, false);
            planningActionId = placeItem.getPlannedActionId();
            planningActionId = (planningActionId != -1) ? planningActionId : placeId;
        }

        // A jobId of 0 selects a place-level planning; any other value selects a job-level one.
        this.planningContext = (this.jobId == 0)
                ? PlanningTimestamps.createPlanningWithAction(this.getApplicationContext(), this.placeId, PlanningLevel.PLACE, planningActionId)
                : PlanningTimestamps.createPlanning(this.getApplicationContext(), this.jobId, PlanningLevel.JOB);

        // Built after planningContext, which it needs. The activity is passed both as context
        // owner and as ViewFinder.
        presenter = new SignatureLayoutHelper(
                new HelperDependencies(
                        this.getApplicationContext(),
                        planningContext,
                        SignatureCaptureActivity.this,
                        SignatureCaptureActivity.this,
                        null)
                , this, feedbackDataSource, settingsProvider, feedbackSource);

        final View homeButton = this.findViewById(R.id.home_logo);
        io.reactivex.disposables.Disposable disposable = RxClickUtility.debounceClickListener(homeButton, this);
        disposables.add(disposable);

        this.doneButton = (Button) this.findViewById(R.id.signature_signature_done_button);
        this.doneButton.setOnClickListener(this);

        final TextView planningOverviewTextView = (TextView) this.findViewById(R.id.activity_instruction_title);
        planningOverviewTextView.setText(this.placeName);
        planningOverviewTextView.setHorizontalFadingEdgeEnabled(true);
        // -1 repeats the marquee without end. The marquee only scrolls while the view is selected,
        // which is why setSelected(true) is called.
        planningOverviewTextView.setMarqueeRepeatLimit(-1);
        planningOverviewTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        planningOverviewTextView.setHorizontallyScrolling(true);
        planningOverviewTextView.setSingleLine(true);
        planningOverviewTextView.setSelected(true);

        Window window = getWindow();
        // Keeps the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d("SignatureCaptureActivity", "SignatureCaptureActivity.onActivityResult()");

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Result of drawing the signature. applySettings first rebuilds the view from the
            // record, then a signed result shows the stored image and an unsigned one clears it.
            case 7422: {
                if (resultCode == RESULT_OK) {
                    applySettings();
                    final boolean signed = data.getBooleanExtra("SignatureSigned", false);
                    Log.d("SignatureCaptureActivity", "Signature drawn: signed " + signed);
                    // sign starts true, so an unsigned result also makes the presenter read-only.
                    // Only a signed but unadjusted result leaves the form editable.
                    boolean sign = true;
                    if (signed) {
                        presenter.showSignatureImage(presenter.getImagePath());
                        presenter.clearImageHint();
                        sign = processSignatureResult(data, true);
                    } else {
                        ((ImageView) findViewById(R.id.img_customer_signature)).setImageBitmap(null);
                        presenter.restoreImageHint();
                        // The SignatureType name is mapped onto SignaturePresence by name, so
                        // SignaturePresence needs a NOSIGNATURE constant or valueOf throws
                        // IllegalArgumentException.
                        PlanningEntryDAL.getInstance().setSignaturePresenceOrCustomerNotPresent(this.planningContext.getItemType(), this.planningContext.getItemId(), SignaturePresence.valueOf(SignatureType.NOSIGNATURE.name()));
                    }
                    sendFeedbackIfSigned(sign);
                }
            }
            break;
            // 793 and 800 share handling. Only 800 also clears the planning entry tables, and it
            // does so even when the result is not OK.
            case 793:
            case 800: {
                handleCaptureResult(requestCode, resultCode);
            }
            break;
            // 798 and 799 open the next activity only after an OK result. The presenter chooses
            // the intent and its request code.
            case 798: {
                if (resultCode == RESULT_OK) {
                    StartActivityForResultIntent intent = presenter.buildSignatureIntent();
                    startActivityForResult(intent, intent.getRequestCode());
                }
            }
            break;
            case 799: {
                if (resultCode == RESULT_OK) {
                    StartActivityForResultIntent techPopupIntent = presenter.buildPopupOrIntent(feedbackAvailable);
                    startActivityForResult(techPopupIntent, techPopupIntent.getRequestCode());
                }
            }
            break;
            default:
        }
    }

    private void handleCaptureResult(final int requestCode, final int resultCode) {
        if (requestCode == 800) {
            Utility.clearPlanningEntryTables();
        }

        if (resultCode == RESULT_OK) {
            feedbackPending = true;
            // Marked pending before the overview opens, so later saves skip processing the form.
            openPlanningOverview();
        }
    }

    /**
     * Records the signature as present and returns flag unchanged when it was adjusted. Otherwise
     * it returns false: (adjusted = false, flag = true) gives false.
     */
    public final boolean processSignatureResult(Intent data, boolean flag) {
        final boolean adjusted = data.getBooleanExtra("SignatureAdjusted", false);

        Log.d("SignatureCaptureActivity", "Signature drawn: adjusted " + adjusted);

        if (adjusted) {
            PlanningEntryDAL.getInstance().setSignaturePresenceOrCustomerNotPresent(this.planningContext.getItemType(), this.planningContext.getItemId(), SignaturePresence.valueOf(SignatureType.SIGNATURE.name()));
        } else {
            Log.d("SignatureCaptureActivity", "Signature drawn but don't send feedback");
            flag = false;
        }
        return flag;
    }

    public final void scrollToFocus(ScrollView scrollView) {
        // Always starts at the top, with the scroll bar in the theme colour. Then, only after a restore with a
        // saved focus, it scrolls on and returns focus to that view.
        scrollView.fullScroll(View.FOCUS_UP);
        int themeIndex = getThemeIndex();
        UiUtils.changeScrollViewScrollbarColor(scrollView, themeIndex, this.getApplicationContext());

        if (isFocusPresent) {
            scrollView.fullScroll(View.FOCUS_DOWN);
            View currentView = findViewById(focusedViewId);
            if (currentView != null) {
                currentView.requestFocus();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.v("SignatureCaptureActivity", "SignatureCaptureActivity.onBackPressed()");
        // Saved before super.onBackPressed, which finishes the activity.
        this.saveSignatureFeedback();
        super.onBackPressed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public final void saveSignatureFeedback() {
        if (this.feedbackPending) {
            Log.d("SignatureCaptureActivity", "internalProcessFeedback feedback that's not yet processed will be forgotten");
            return;
        }
        // All inputs come from the presenter. The returned flag becomes the presenter's read-only
        // state, and the text-changed flag is cleared after each pass.
        final boolean readonly = this.signatureValidator.processSignatureFormElements(this.presenter.getConfigItems(), this.presenter.getTextValues(), this.planningContext, this.presenter.isTextChanged(), this.presenter.getPresenceSelection(), this.presenter.getPresenceValue(), this.presenter.getRatingValue(), this.presenter.getRatingCommitted(), this.presenter.isLocked(), "");
        this.presenter.setReadOnly(readonly);
        this.presenter.setTextChangedFlag(false);
    }

    @Override
    public void onClick(View v) {
        Log.d("SignatureCaptureActivity", "SignatureCaptureActivity.onClick()");

        switch (v.getId()) {

            case R.id.home_logo: {
                saveSignatureFeedback();
                onPairingStarted();
            }
            break;
            case R.id.signature_signature_done_button: {
                // With the keyboard open, a tap only hides the keyboard. A tap without the
                // keyboard saves and closes the screen.
                if (KeyboardUtils.isKeyboardVisible(v)) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } else {
                    saveSignatureFeedback();
                    finish();
                }
            }
            break;
            case R.id.view_signature_selector_other: {
                // Opens SignatureSummary with the same ids, the title set in onSettingsApplied and
                // the planning level name. It is started without expecting a result.
                final Intent summaryIntent = new Intent(this.getApplicationContext(), SignatureSummary.class);
                summaryIntent.putExtra("placeId", this.placeId);
                summaryIntent.putExtra("JobId", this.jobId);
                summaryIntent.putExtra("PlaceName", this.placeName);
                summaryIntent.putExtra("SignatureScreenTitle", this.screenTitle);
                summaryIntent.putExtra("PLANNING_LEVEL", this.planningContext.getItemType().name());
                startActivity(summaryIntent);
            }
            break;
            default: {
                // Every other view goes to the presenter, and a null intent means the click starts
                // nothing.
                StartActivityForResultIntent intent = presenter.onItemClick(v, feedbackAvailable);
                if (intent != null) {
                    startActivityForResult(intent, intent.getRequestCode());
                }
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter is still null if onCreate did not reach its construction.
        if (this.presenter != null) {
            this.presenter.dispose();
        }
    }

    public final void sendFeedbackIfSigned(final boolean sign) {
        if (sign) {
            // A false sign leaves the read-only state as it was.
            this.presenter.setReadOnly(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d("SignatureCaptureActivity", "SignatureCaptureActivity.onSaveInstanceState()");
        super.onSaveInstanceState(outState);
        View currentFocusedView = getCurrentFocus();
        // Focus is stored only when some view has it. A view without an id reports View.NO_ID, and
        // scrollToFocus then finds no view and skips requestFocus.
        if (currentFocusedView != null) {
            outState.putInt("currentFocusId", currentFocusedView.getId());
            outState.putBoolean("isCurrentFocusPresent", true);
        }

        // The form is processed here too, so entries are handled when the system saves state
        // before the activity may be destroyed.
        this.saveSignatureFeedback();
    }

    @Override
    public void applySettings() {
        Log.d("SignatureCaptureActivity", "SignatureCaptureActivity.renderView");

        super.applySettings();

        // Runs after the base settings, so every applySettings call, including the one for result
        // 7422, re-reads the record and rebuilds the layout.
        onSettingsApplied();
    }
}
