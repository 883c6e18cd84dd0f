/*
 * Drives the signature question of a planning question path. It shows the customer name, email,
 * comment, opinion and presence controls, lets the customer sign, and reports the answer as
 * SetSignatureData. renderQuestion builds a SignatureLayoutHelper from the signature feedback form
 * elements. It then fills the inputs from stored entry data or from the saved-instance bundle, and
 * each getter checks the bundle first. Clicks on layout items go through the helper, which may
 * return an intent whose result arrives in onActivityResult and can re-render the question. OK,
 * overview, home, a handled back press and instance saving all call sendFeedback, which hands the
 * helper's values to the form processing controller unless blockProcessing is set.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.core.intents.StartActivityForResultIntent;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetSignatureEntry;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.SignaturePresence;
import com.galdavik.txflexapp.files.FileProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.controllers.IPlanningCheckOffController;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import com.galdavik.txflexapp.questionpath.helpers.SignatureLayoutHelper;
import com.galdavik.txflexapp.questionpath.model.entryData.SetSignatureData;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as its own SignatureLayoutHelper.Callback, so a presence change reported by the helper
 * re-evaluates whether the answer is valid.
 */
public final class SetSignatureEntryFragment extends PlanningQuestionFragmentBase implements SignatureLayoutHelper.Callback {

    private static final String LOG_TAG = "SetSignatureEntryFragment";

    //region Planning Details
    @Inject
    IPlanningCheckOffController planningCheckOffController;
    //endregion

    //region Scanning
    @Inject
    IScanController scanController;
    //endregion

    //region Control Fields
    private SignatureLayoutHelper signatureLayoutHelper;
    /**
     * Set in initView and used by renderQuestion together with the EditText fields below, so
     * initView must have run before renderQuestion.
     */
    private SignatureLayoutHelper.ViewProvider viewProvider;
    private ImageView signatureImageView;
    private EditText customerName;
    private EditText customerEmail;
    private EditText commentText;
    /**
     * Becomes true when the signature screen reports a signed result or when restored as signed;
     * in the bundle path of renderQuestion it decides whether the stored signature image is shown
     * or deleted.
     */
    private boolean isSigned;
    /**
     * Holds a view id such as R.id.happy_check, not a score, and starts at 0; clicks and
     * getCustomerRating write it and saveState stores it.
     */
    private int opinionValue;
    /**
     * Holds R.id.yes_check_box or R.id.no_check_box once chosen, starting at 0; written by clicks
     * and getCustomerPresence.
     */
    private int customerPresent;
    /**
     * Set in renderQuestion only for PLACE and JOB levels, so at any other level it keeps its
     * previous value, initially false.
     */
    private boolean isSignatureMandatory;
    //endregion

    //region State Fields
    private static final String STATE_CUST_NAME = SetSignatureEntryFragment.class.getSimpleName() + "CustName";
    /**
     * Bundle keys shared by saveState and the getters; both sides must use the same constant for a
     * value to survive.
     */
    private static final String STATE_CUST_EMAIL = SetSignatureEntryFragment.class.getSimpleName() + "CustEmailText";
    private static final String STATE_CUST_SIGNATURE = SetSignatureEntryFragment.class.getSimpleName() + "CustSign";
    private static final String STATE_CUST_COMMENT_TEXT = SetSignatureEntryFragment.class.getSimpleName() + "CustCommentText";
    private static final String STATE_CUST_OPINION = SetSignatureEntryFragment.class.getSimpleName() + "CustOpinion";
    /**
     * Written only when true, so a missing key reads back as false in restoreState.
     */
    private static final String STATE_CUST_SIGNED = SetSignatureEntryFragment.class.getSimpleName() + "isSigned";
    private static final String STATE_CUST_PRESENT = SetSignatureEntryFragment.class.getSimpleName() + "CustPresent";
    //endregion

    //region Activity LifeCycle
    @Override
    void renderQuestion() {
        // The base class supplies entry, planningContext, originalEntryData, state and readOnly;
        // the entry must be a SetSignatureEntry or this cast throws.
        SetSignatureEntry setSignatureEntry = (SetSignatureEntry) entry;

        this.setQuestionTextView(setSignatureEntry);
        // enableOrDisableOkButton below then sets answer validity once the mandatory flag is
        // known.
        this.enableOkButton();

        initializePlanningContext(setSignatureEntry);

        // Index 0 of the configuration applies at PLACE level and index 1 at JOB level, and the
        // value "2" makes the signature mandatory; for example, at JOB level with {"1","2"}
        // isSignatureMandatory becomes true.
        String[] configuration = PlanningConfigDAL.getInstance().getConfiguration("201", planningContext);
        if (planningContext.getPlanningLevel() == PlanningLevel.PLACE)
            isSignatureMandatory = configuration[0].equals("2");
        else if (planningContext.getPlanningLevel() == PlanningLevel.JOB)
            isSignatureMandatory = configuration[1].equals("2");

        enableOrDisableOkButton();

        // Without signature feedback items the method stops here: no helper is built and the
        // inputs are not filled.
        IFormElement childFormElements = planningEntryController.getFeedbackItems(planningContext, FeatureType.SIGNATURE);

        if (childFormElements == null) {
            return;
        }

        // A re-render replaces the helper, so the old one's resources are released first;
        // onDestroy does the same for the last one.
        if (signatureLayoutHelper != null)
            signatureLayoutHelper.cleanupResources();
        signatureLayoutHelper = new SignatureLayoutHelper(this.getCurrentContext(),
                planningContext,
                viewProvider,
                this,
                this,
                this,
                planningController,
                scanController,
                planningCheckOffController);

        // The first child of the feedback item is the list of signature form elements the helper
        // lays out.
        List<IFormElement> signatureFormElements = (List<IFormElement>) childFormElements.getChildren().get(0);
        signatureLayoutHelper.configureLayout(readOnly, signatureFormElements);

        // Stored entry data takes priority over the bundle path; the getters still prefer bundle
        // values, and the stored signature image is always shown.
        if (originalEntryData != null) {
            final SetSignatureData entryData = (SetSignatureData) originalEntryData;
            isSigned = entryData.isSigned();
            customerName.setText(getCustomerName());
            customerEmail.setText(getEmailText());
            commentText.setText(getCommentText());
            int smiley = getCustomerRating();
            // An unset rating (0) defaults to the sad option, and an unset presence below defaults
            // to yes; for example, rating 0 with presence R.id.no_check_box checks sad and no.
            if (smiley == 0)
                smiley = R.id.sad_check;
            signatureLayoutHelper.setSmileyCheckBox(smiley);
            int presence = getCustomerPresence();
            if (presence == 0)
                presence = R.id.yes_check_box;
            signatureLayoutHelper.setCustomerPresent(presence);
            signatureLayoutHelper.setImageOnTapScreen(FileProvider.getSignatureImageFile(planningContext.getPlanningId()).getAbsolutePath());
        } else {
            // Without stored data, isSigned comes from the bundle (false when absent) and the
            // getters fall back to the current field values.
            restoreState(state);
            customerName.setText(getCustomerName());
            customerEmail.setText(getEmailText());
            commentText.setText(getCommentText());
            signatureLayoutHelper.setSmileyCheckBox(getCustomerRating());
            signatureLayoutHelper.setCustomerPresent(getCustomerPresence());
            // When unsigned, any leftover signature image file is deleted, and the tap screen is
            // cleared only if the delete succeeds; when signed, the stored image is shown.
            if (!isSigned && signatureLayoutHelper != null) {

                String signatureImagePath = FileProvider.getSignatureImageFile(planningContext.getPlanningId()).getAbsolutePath();
                if (!signatureImagePath.isEmpty()) {
                    File signatureImageFile = new File(signatureImagePath);
                    if (signatureImageFile.exists()) {
                        if (signatureImageFile.delete())
                            signatureLayoutHelper.setImageOnTapScreen(null);
                    }
                }
            } else {
                signatureLayoutHelper.setImageOnTapScreen(FileProvider.getSignatureImageFile(planningContext.getPlanningId()).getAbsolutePath());
            }
        }


        this.scrollToTop();
    }

    @Override
    protected void initView(View fragmentView) {
        super.initView(fragmentView);
        // Keeps the soft keyboard hidden when the screen opens even though it contains text
        // fields.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Resolves ids against this fragment view when called, letting the helper find its own
        // controls later.
        viewProvider = id -> fragmentView.findViewById(id);
        signatureImageView = fragmentView.findViewById(R.id.sign_right);
        customerName = fragmentView.findViewById(R.id.customer_cust_name_text);
        customerEmail = fragmentView.findViewById(R.id.email_text);
        commentText = fragmentView.findViewById(R.id.comment_text);
    }

    @Override
    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_signature;
    }
    //endregion

    //region State LifeCycle
    @Override
    protected void saveState(Bundle outState) {
        // Nothing of this screen is saved before renderQuestion has built a helper; the name comes
        // from the helper while email and comment come straight from the EditTexts.
        super.saveState(outState);
        if (signatureLayoutHelper != null) {
            outState.putString(STATE_CUST_NAME, signatureLayoutHelper.getCustomerName());
            outState.putString(STATE_CUST_EMAIL, customerEmail.getText().toString());
            outState.putString(STATE_CUST_COMMENT_TEXT, commentText.getText().toString());
            outState.putString(STATE_CUST_SIGNATURE, signatureLayoutHelper.getSignatureImagePath());
            // The getters treat -1 as a missing key, so a saved 0 is still read back as a stored
            // value.
            outState.putInt(STATE_CUST_OPINION, opinionValue);
            outState.putInt(STATE_CUST_PRESENT, customerPresent);

            if (isSigned) {
                outState.putBoolean(STATE_CUST_SIGNED, true);
            }
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState == null)
            return;

        // Only isSigned is restored here; the other values are read from this.state by the
        // getters.
        isSigned = savedInstanceState.getBoolean(STATE_CUST_SIGNED);
    }
    //endregion

    //region Helper
    private int getCustomerRating() {
        // The -1 default tells a missing key apart from a stored value; the result is written back
        // to opinionValue so the next saveState keeps it, and with no source the current field is
        // returned unchanged.
        if (this.state != null && this.state.getInt(STATE_CUST_OPINION, -1) != -1) {
            this.opinionValue = this.state.getInt(STATE_CUST_OPINION);
        } else {
            if (this.originalEntryData != null) {
                this.opinionValue = ((SetSignatureData) this.originalEntryData).getCustomerRating();
            }
        }
        return this.opinionValue;
    }

    private int getCustomerPresence() {
        // Same resolution as the rating: bundle first, then stored entry data, otherwise the
        // current customerPresent.
        if (this.state != null && this.state.getInt(STATE_CUST_PRESENT, -1) != -1) {
            this.customerPresent = this.state.getInt(STATE_CUST_PRESENT);
        } else {
            if (this.originalEntryData != null) {
                this.customerPresent = ((SetSignatureData) this.originalEntryData).getCustomerPresence();
            }
        }
        return this.customerPresent;
    }

    private String getCustomerName() {
        // Bundle text wins even when empty; stored data is used only when non-empty, and null is
        // returned when neither applies.
        if (this.state != null && this.state.getString(STATE_CUST_NAME) != null) {
            return this.state.getString(STATE_CUST_NAME);
        } else {
            if (this.originalEntryData != null && !TextUtils.isEmpty(((SetSignatureData) this.originalEntryData).getCustomerName()))
                return ((SetSignatureData) this.originalEntryData).getCustomerName();
        }
        return null;
    }

    private String getEmailText() {
        // Same precedence as getCustomerName, applied to the email.
        if (this.state != null && this.state.getString(STATE_CUST_EMAIL) != null) {
            return this.state.getString(STATE_CUST_EMAIL);
        } else {
            if (this.originalEntryData != null && !TextUtils.isEmpty(((SetSignatureData) this.originalEntryData).getCustomerEmail()))
                return ((SetSignatureData) this.originalEntryData).getCustomerEmail();
        }
        return null;
    }

    private String getCommentText() {
        // Same precedence again, applied to the comment text.
        if (this.state != null && this.state.getString(STATE_CUST_COMMENT_TEXT) != null) {
            return this.state.getString(STATE_CUST_COMMENT_TEXT);
        } else {
            if (this.originalEntryData != null && !TextUtils.isEmpty(((SetSignatureData) this.originalEntryData).getCustomerCommentText()))
                return ((SetSignatureData) this.originalEntryData).getCustomerCommentText();
        }
        return null;
    }
    //endregion

    //region Callback
    @Override
    void onClickOkButton() {
        // When hideKeyboard returns true the tap ends here, with no feedback and no entry data.
        if (KeyboardUtility.hideKeyboard(getActivity(), true)) {
            return;
        }

        this.sendFeedback();

        // Each value falls back to the raw views or a NONE constant when no helper exists, which
        // happens when there were no signature feedback items; the image path is then null.
        SetSignatureData data = new SetSignatureData(signatureLayoutHelper != null ? signatureLayoutHelper.getCustomerName() : customerName.getText().toString(),
                signatureLayoutHelper != null ? signatureLayoutHelper.getOpinion() : SignatureLayoutHelper.Opinion.NONE,
                isSigned,
                signatureLayoutHelper != null ? signatureLayoutHelper.getSignatureImagePath() : null,
                customerEmail.getText().toString(),
                signatureLayoutHelper != null ? signatureLayoutHelper.getCustomerPresence() : SignatureLayoutHelper.CustomerPresence.NONE,
                commentText.getText().toString());

        callback.notifyEntryData(data);
    }

    @Override
    public void onClickOverviewButton() {
        this.sendFeedback();
    }

    @Override
    public void onClickHomeButton() {
        this.sendFeedback();
    }

    @Override
    public void handleBackPressed(boolean handled) {
        // Feedback is sent only for a handled back press; an unhandled one leaves pending values
        // unsent.
        if (handled)
            this.sendFeedback();
    }

    @Override
    public void onGoToPlanningOverview() {
        this.sendFeedback();
    }

    @Override
    public void onClick(View view) {
        // Each listed control is forwarded to the helper, which may return an intent to start; the
        // opinion and presence fields are updated afterwards so saveState can store them.
        switch (view.getId()) {
            case R.id.happy_layout:
            case R.id.medium_layout:
            case R.id.sad_layout:
            case R.id.gestureRL:
            case R.id.customer_cust_name_text:
            case R.id.email_text:
            case R.id.comment_text:
            case R.id.yes_check_box_zone:
            case R.id.no_check_box_zone:
                StartActivityForResultIntent intent = signatureLayoutHelper.onClickSignatureLayoutItem(view, readOnly);
                setCheckBoxState(view);
                if (intent != null)
                    startActivityForResult(intent, intent.getRequestCode());
                break;

            // The summary screen is started without expecting a result.
            case R.id.rlScanSummaryContainer:
                showSignatureSummary();
                break;

            default:
                super.onClick(view);
                break;
        }

    }

    /**
     * Maps each clicked zone to the id of the checkbox it stands for, while other views such as
     * the name field change nothing; for example, a tap on R.id.no_check_box_zone stores
     * R.id.no_check_box.
     */
    private void setCheckBoxState(View view) {
        switch (view.getId()) {
            case R.id.happy_layout:
                this.opinionValue = R.id.happy_check;
                break;
            case R.id.medium_layout:
                this.opinionValue = R.id.medium_check;
                break;
            case R.id.sad_layout:
                this.opinionValue = R.id.sad_check;
                break;
            case R.id.yes_check_box_zone:
                this.customerPresent = R.id.yes_check_box;
                break;
            case R.id.no_check_box_zone:
                this.customerPresent = R.id.no_check_box;
                break;
        }
    }
    //endregion

    //region IOnActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the signature drawing screen
        if (requestCode == 7422) {
            if (resultCode == Activity.RESULT_OK) {
                boolean feedbackSent = false;
                // Typed text is captured before renderView and renderQuestion run, because
                // renderQuestion refills the inputs from the bundle or stored data; the signed
                // branch puts it back afterwards.
                String typedName = customerName.getText().toString();
                String typedEmail = customerEmail.getText().toString();
                String typedComment = commentText.getText().toString();
                renderView();

                // A missing extra counts as unsigned.
                isSigned = data.getBooleanExtra("SignatureSigned", false);

                Log.d(LOG_TAG, "Signature drawn: signed=" + isSigned);

                if (isSigned) {
                    signatureLayoutHelper.setImageOnTapScreen(signatureLayoutHelper.getSignatureImagePath());
                    signatureLayoutHelper.disableSignatureEditText();
                    renderQuestion();
                    customerName.setText(typedName);
                    customerEmail.setText(typedEmail);
                    commentText.setText(typedComment);


                    // A signed but unadjusted result only updates the screen; the SIGNATURE record
                    // and the done flag are written only when the signature was adjusted.
                    boolean isAdjusted = data.getBooleanExtra("SignatureAdjusted", false);
                    Log.d(LOG_TAG, "Signature drawn: adjusted=" + isAdjusted);

                    if (!isAdjusted) {
                        Log.d(LOG_TAG, "Signature drawn but don't send feedback");
                    } else {
                        feedbackSent = true;
                        PlanningEntryDAL.getInstance().setSignaturePresenceOrCustomerNotPresent(planningContext.getPlanningLevel(), (planningContext.getPlanningId()), SignaturePresence.SIGNATURE);
                    }
                } else {
                    // An unsigned result clears the image, re-enables the helper's signature edit
                    // text and records NOSIGNATURE, which also marks the signature done.
                    signatureImageView.setImageBitmap(null);
                    signatureLayoutHelper.enableSignatureEditText();
                    PlanningEntryDAL.getInstance().setSignaturePresenceOrCustomerNotPresent(planningContext.getPlanningLevel(), (planningContext.getPlanningId()), SignaturePresence.NOSIGNATURE);
                    feedbackSent = true;
                }

                // Validity is checked again because the record written above can change what
                // checkSignatureOrCustPresent finds.
                enableOrDisableOkButton();

                if (feedbackSent)
                    signatureLayoutHelper.setSignatureDone(true);
            }
        } else if (requestCode == 799 && resultCode == Activity.RESULT_OK) {
            // Codes 799 and 798 chain into the next screen supplied by the helper; other result
            // codes for them are ignored.
            final StartActivityForResultIntent signatureCheck = signatureLayoutHelper.signatureCheck(readOnly);
            startActivityForResult(signatureCheck, signatureCheck.getRequestCode());
        } else if (requestCode == 798 && resultCode == Activity.RESULT_OK) {
            final StartActivityForResultIntent popup = signatureLayoutHelper.getSignaturePopUp();
            startActivityForResult(popup, popup.getRequestCode());
        } else if (requestCode == 793 || requestCode == 800) {
            // Code 800 clears the planning entry tables whatever the result code; both 793 and 800
            // return to the planning overview only on RESULT_OK.
            if (requestCode == 800) {
                Utility.clearPlanningEntryTables();
            }
            if (resultCode == Activity.RESULT_OK) {
                // Setting blockProcessing makes any later sendFeedback, such as one from
                // onSaveInstanceState, drop its feedback.
                blockProcessing = true;

                this.getActivity().finish();
                //Return to first screen
                Intent i = new Intent(getCurrentContext(), PlanningOverview.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing PlanningOverview in the task forward
                // and removes the activities above it.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        }
    }
    //endregion

    //region Functions
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Feedback is also handed over whenever instance state is saved, so current values are
        // processed before the screen can be recreated.
        super.onSaveInstanceState(outState);
        this.sendFeedback();
    }
    //endregion

    //region SignatureLayoutHelper Callback

    @Override
    public void customerPresenceChanged(boolean isCustomerPresent) {
        // A presence change can alter what checkSignatureOrCustPresent finds, so answer validity
        // is recomputed.
        this.enableOrDisableOkButton();
    }
    //endregion

    //region Functions
    private void sendFeedback() {
        // Once blockProcessing is set, pending feedback is dropped instead of processed.
        if (blockProcessing) {
            Log.d(LOG_TAG, "Processing blocked. Feedback that's not yet processed will be lost.");
            return;
        }
        if (signatureLayoutHelper == null)
            return;

        // The processor gets the form children and values, the change flag, the current and
        // initial presence and opinion, and the previous done state, and returns the new done
        // state kept on the helper.
        final boolean signatureDone = formElementProcessingController.processSignatureFormElements(signatureLayoutHelper.getChildren(), signatureLayoutHelper.getValues(), planningContext, signatureLayoutHelper.isChangesMade(), signatureLayoutHelper.getCustomerPresence(), signatureLayoutHelper.getInitialCustomerPresence(), signatureLayoutHelper.getOpinion(), signatureLayoutHelper.getInitialOpinion(), signatureLayoutHelper.isSignatureDone());
        signatureLayoutHelper.setSignatureDone(signatureDone);
        // Clearing the change flag means a repeated call without new edits passes false to the
        // processor.
        signatureLayoutHelper.setChangesMade(false);
    }

    private void showSignatureSummary() {
        // Both ids stay 0 when lookups fail, and jobId is set only at JOB level; for example, a
        // product with parent 12 whose job 12 has parent 3 gives placeId 3, and if job 12 is not
        // found placeId becomes 12.
        long placeId = 0, jobId = 0;
        switch (planningContext.getPlanningLevel()) {
            case PLACE:
                placeId = planningContext.getPlanningId();
                break;
            case JOB:
                jobId = planningContext.getPlanningId();
                JobItem job = planningController.getJobNoChildren(jobId);
                if (job != null)
                    placeId = job.getParentId();
                break;
            case PRODUCT:
                ProductItem productItem = planningController.getProduct(planningContext.getPlanningId());
                if (productItem != null) {
                    job = planningController.getJobNoChildren(productItem.getParentId());
                    if (job != null) {
                        placeId = job.getParentId();
                    } else {
                        placeId = productItem.getParentId();
                    }

                }
                break;
        }

        Intent intent = new Intent(getActivity(), SignatureSummary.class);
        intent.putExtra("placeId", placeId);
        intent.putExtra("JobId", jobId);
        // The same title text is sent as both the place name and the screen title.
        intent.putExtra("PlaceName", callback.getTitleText());
        intent.putExtra("SignatureScreenTitle", callback.getTitleText());
        intent.putExtra("PLANNING_LEVEL", planningContext.getPlanningLevel().name());
        startActivity(intent);
    }

    private void enableOrDisableOkButton() {
        // The answer is valid when the signature is optional, the screen is read-only, or the DAL
        // finds a signature or customer-present record for this planning level and id.
        setAnswerValid(!isSignatureMandatory || readOnly || PlanningEntryDAL.getInstance().checkSignatureOrCustPresent(planningContext.getPlanningLevel(), planningContext.getPlanningId()));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current helper; earlier helpers were released when renderQuestion replaced
        // them.
        if (signatureLayoutHelper != null)
            signatureLayoutHelper.cleanupResources();
    }
    //endregion
}
