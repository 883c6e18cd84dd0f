/*
 * Collects a customer signature for the current planning item, together with name, email, comment,
 * opinion and presence. Values come from three sources: a saved Bundle (inputState), an existing
 * entry message (entryData), and a signature image file looked up by item id. Whether that file
 * exists decides the signed flag. populateSpinner builds a SignatureLayoutHelper from the
 * signature form element and fills the inputs. Clicks go through that helper, which may return an
 * activity to launch, and onActivityResult dispatches each result by its request code.
 * persistSignature hands the helper's values to the navigator on visibility, resume, save and
 * submit, and a shared-preferences flag carries the return from the signature popup across
 * fragment recreation.
 */
package app.entry;

import app.codes.CheckType;
import app.codes.SignatureType;
import app.controller.FilterEngine;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.files.FileProvider;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.FormElement;
import app.jalvonia.HelperDependencies;
import app.jalvonia.SignatureLayoutHelper;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.message2.SignatureMessage;
import com.galdavik.txflexapp.core.intents.StartActivityForResultIntent;
import app.pallet.PlanningItemBase;
import app.planning2.ItemMatcher;
import com.galdavik.txflexapp.enums.SignaturePresence;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import app.planning3.PlanningConfigDal;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.Utility;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SignatureEntryFragment extends PlanningBaseFragment
    implements SignatureLayoutHelper.PresenceListener {

  private static final String TAG = "SetSignatureEntryFragment";
  private static final String IS_SIGNED = "SetSignatureEntryFragmentisSigned";
  private static final String CUSTNAME = "SetSignatureEntryFragmentCustName";
  private static final String CUSTEMAIL = "SetSignatureEntryFragmentCustEmailText";
  private static final String CUSTCOMMENT = "SetSignatureEntryFragmentCustCommentText";
  private static final String CUSTSIGN = "SetSignatureEntryFragmentCustSign";
  private static final String CUSTPRESENT = "SetSignatureEntryFragmentCustPresent";
  private static final String CUSTOPINION = "SetSignatureEntryFragmentCustOpinion";
  private static final String IS_RETURN_FROM_SIGN_POPUP = "IS_RETURN_FROM_SIGN_POPUP_ACT";

  public ImageView signatureImage;
  public EditText customerNameInput;
  public EditText customerEmailInput;
  public EditText commentInput;

  /**
   * Whether this item's planning config allows signing; it is set by updateSignableFlag, and while
   * false updateSubmitEnabled always reports the screen as ready.
   */
  public boolean hasSignature;
  /**
   * opinionId and presentId hold view ids of the selected buttons, taken from clicks, the saved
   * bundle or the entry message; 0 means nothing chosen yet.
   */
  public int opinionId;
  public int presentId;

  public SignatureLayoutHelper signaturePresenter;
  /**
   * True from the moment the sign button launches an activity; it is mirrored in shared
   * preferences so a recreated fragment can still see it.
   */
  public boolean returnFromSignPopup;
  public Handler mainHandler;
  public Runnable pendingRunnable;
  public SignatureLayoutHelper.ViewFinder viewFinder;

  public FilterEngine signatureRepository;

  public ItemMatcher summaryHolder;

  /**
   * Cached signed flag; null means not yet computed, and isSigned fills it from the signature file
   * on first use.
   */
  public Boolean signedState = null;

  /**
   * Passes every helper value plus the signed flag and comment text to
   * navigator.processSignatureFormElements. When that returns true, the helper becomes read-only.
   * The text-changed flag is cleared afterwards so the same edits are not reported as new on the
   * next call.
   */
  private void persistSignature() {
    // Once pendingRefresh is set (onPopupResult does this before finishing the activity), nothing
    // is stored and unprocessed feedback is dropped.
    if (pendingRefresh) {
      Log.d(TAG, "Processing blocked. Feedback that's not yet processed will be lost.");
      return;
    }

    // Without a signature form element there is no presenter and nothing to store.
    if (signaturePresenter == null) return;

    boolean signed = navigator.processSignatureFormElements(
        signaturePresenter.getConfigItems(),
        signaturePresenter.getTextValues(),
        planningContext,
        signaturePresenter.isTextChanged(),
        signaturePresenter.getPresenceSelection(),
        signaturePresenter.getPresenceValue(),
        signaturePresenter.getRatingValue(),
        signaturePresenter.getRatingCommitted(),
        isSigned(),
        commentInput.getText().toString());
    signaturePresenter.setReadOnly(signed);
    signaturePresenter.setTextChangedFlag(false);
  }


  /**
   * Ready when any of these holds: the item is not signable, the screen is locked, a signature
   * file exists, or the DAL records a signature or customer presence. For example, with
   * hasSignature true, unlocked, unsigned and nothing in the DAL, setReady(false) is called.
   */
  public final void updateSubmitEnabled() {
    boolean done = !hasSignature || isLocked;
    done = done || isSigned();
    done = done || (PlanningEntryDAL.getInstance().checkSignatureOrCustPresent(planningContext.getItemType(), planningContext.getItemId()));
    setReady(done);
  }

  /**
   * A bundle value wins even when it is an empty string; the entry message is used only when its
   * text is non-empty; otherwise the result is null. The name and email getters follow the same
   * order.
   */
  public final String getCustCommentText() {
    String result = null;
    if (inputState != null && inputState.getString(CUSTCOMMENT) != null) {
      result = inputState.getString(CUSTCOMMENT);
    } else if (entryData != null && !TextUtils.isEmpty(((SignatureMessage) entryData).getComment())) {
      result = ((SignatureMessage) entryData).getComment();
    }
    return result;
  }

  @Override
  public void onPresenceChanged(boolean present) {
    updateSubmitEnabled();
  }

  public final String getCustNameText() {
    String result = null;
    if (inputState != null && inputState.getString(CUSTNAME) != null) {
      result = inputState.getString(CUSTNAME);
    } else if (entryData != null && !TextUtils.isEmpty(((SignatureMessage) entryData).getSignerName())) {
      result = ((SignatureMessage) entryData).getSignerName();
    }
    return result;
  }

  /**
   * Also writes the result into presentId. A stored -1 counts as absent and falls through to the
   * entry message's attempts value. With neither source present, the current field value is
   * returned unchanged.
   */
  public final int getCustPresent() {

    if (inputState != null && inputState.getInt(CUSTPRESENT, -1) != -1) {
      presentId = inputState.getInt(CUSTPRESENT);
    } else if (entryData != null) {
      presentId = ((SignatureMessage) entryData).getAttempts();
    }
    return presentId;
  }

  /**
   * Same lookup as getCustPresent, but the entry message supplies getSignerId and the result is
   * kept in opinionId.
   */
  public final int getCustOpinion() {
    if (inputState != null && inputState.getInt(CUSTOPINION, -1) != -1) {
      opinionId = inputState.getInt(CUSTOPINION);
    } else if (entryData != null) {
      opinionId = ((SignatureMessage) entryData).getSignerId();
    }
    return opinionId;
  }

  /**
   * The email comes from the entry message's signer title when the bundle has none.
   */
  public final String getCustEmailText() {
    String result = null;
    if (inputState != null && inputState.getString(CUSTEMAIL) != null) {
      result = inputState.getString(CUSTEMAIL);
    } else if (entryData != null && !TextUtils.isEmpty(((SignatureMessage) entryData).getSignerTitle())) {
      result = ((SignatureMessage) entryData).getSignerTitle();
    }
    return result;
  }

  /**
   * PLACE checks planningValues[0] and JOB checks planningValues[1], so a JOB needs at least two
   * values. Any other level leaves hasSignature as it was. Example: {"3","1"} at PLACE gives true,
   * because the allowed list holds "3".
   */
  public final void updateSignableFlag(ArrayList<String> allowedValues, String[] planningValues) {
    if (planningContext.getItemType() == PlanningLevel.PLACE) {
      hasSignature = allowedValues.contains(planningValues[0]);
    } else if (planningContext.getItemType() == PlanningLevel.JOB) {
      hasSignature = allowedValues.contains(planningValues[1]);
    }
  }

  /**
   * Replays a successful drawing result with an empty Intent; the delayed runnable posted in
   * onRestoreState uses it.
   */
  public final void completeWithOk() {
    Intent data = new Intent();
    onSignatureDrawn(Activity.RESULT_OK, data);
  }

  /**
   * Request 800 clears the planning entry tables whatever the result. On OK, the current activity
   * finishes and PlanningOverview is started with CLEAR_TOP, after pendingRefresh blocks further
   * persisting.
   */
  public final void onPopupResult(int requestCode, int resultCode) {
    if (requestCode == 800) {
      Utility.clearPlanningEntryTables();
    }
    if (resultCode == Activity.RESULT_OK) {
      pendingRefresh = true;
      getActivity().finish();
      Intent planningScreenIntent = new Intent(requireContext(), PlanningOverview.class);
      planningScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      requireActivity().startActivity(planningScreenIntent);
    }
  }

  /**
   * Non-OK results are ignored. Typed text is captured first because populateSpinner rewrites the
   * three inputs from bundle or entry data; it is put back afterwards so unsaved typing survives.
   */
  public final void onSignatureDrawn(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      String typedName = customerNameInput.getText().toString();
      String typedEmail = customerEmailInput.getText().toString();
      String typedComment = commentInput.getText().toString();
      refreshUI();
      // Re-reads the file and, with persisting on, records presence in the DAL and preferences
      // before isSigned is used below.
      refreshSignedState(true);

      // A signed screen becomes locked, which also makes updateSubmitEnabled report ready.
      isLocked = isSigned();

      LogUtility.log(
          LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Signature drawn: signed = " + isSigned());

      if (isSigned()) {
        signaturePresenter.showSignatureImage(signaturePresenter.getImagePath());
        signaturePresenter.clearImageHint();
        populateSpinner();
      } else {
        populateSpinner();
        signatureImage.setImageBitmap(null);
        signaturePresenter.restoreImageHint();
      }
      customerNameInput.setText(typedName);
      customerEmailInput.setText(typedEmail);
      commentInput.setText(typedComment);
      updateSubmitEnabled();
    }
  }

  public final void onOpinionSelected(View view) {
    // Maps the clicked container to the id that updateOpinionSelection and updatePresenceIcons expect. Any other view
    // leaves both fields unchanged.
    switch (view.getId()) {
      case R.id.happy:
        opinionId = R.id.happy_btn;
        break;
      case R.id.sad:
        opinionId = R.id.sad_btn;
        break;
      case R.id.neutral:
        opinionId = R.id.neutral_btn;
        break;
      case R.id.present:
        presentId = R.id.present_btn;
        break;
      case R.id.not_present:
        presentId = R.id.non_present_btn;
        break;
    }
  }

  /**
   * When unsigned, any file at the signature path is deleted, and the image is cleared only if
   * deletion succeeds. When signed, the image at that path is shown. Without a helper nothing
   * happens.
   */
  public final void updateSignatureFile() {
    if (!isSigned() && signaturePresenter != null) {
      String filepath = FileProvider.getSignatureImageFile(planningContext.getItemId()).getAbsolutePath();

      if (!filepath.isEmpty()) {
        File file = new File(filepath);

        if (file.exists()) {
          if (file.delete()) {
            signaturePresenter.showSignatureImage(null);
          }
        }
      }
    } else if (signaturePresenter != null) {
      signaturePresenter.showSignatureImage(
          FileProvider.getSignatureImageFile(planningContext.getItemId()).getAbsolutePath());
    }
  }

  /**
   * Resolves the place id by walking up parents. PLACE uses its own id; JOB uses the job's parent;
   * PRODUCT uses its job's parent, or the product's own parent when the job is not found. jobId is
   * set only for JOB. Example: product 12 under job 5 under place 2 gives placeId 2 and jobId 0.
   */
  public final void showSignatureSummary() {
    long placeId = 0;
    long jobId = 0;

    switch (planningContext.getItemType()) {
      case PLACE:
        placeId = planningContext.getItemId();
        break;
      case JOB:
        jobId = planningContext.getItemId();

        PlanningItemBase item = planningStore.getJob(jobId);
        if (item != null) {
          placeId = item.getParentId();
        }
        break;
      case PRODUCT:
        item = planningStore.getProduct(planningContext.getItemId());
        if (item != null) {
          PlanningItemBase jobItem = planningStore.getJob(item.getParentId());
          if (jobItem != null) {
            placeId = jobItem.getParentId();
          } else {
            placeId = item.getParentId();
          }
        }
        break;
      // Other levels are only logged; the summary still opens, with both ids 0.
      default:
        Log.e(TAG, "showSignatureSummary-Planning level we don't handle: " + planningContext.getItemType());
        break;
    }

    Intent intent = new Intent(getActivity(), SignatureSummary.class);
    intent.putExtra("placeId", placeId);
    intent.putExtra("JobId", jobId);
    // The same screen title is sent as both the place name and the signature title.
    intent.putExtra("PlaceName", host.getScreenTitle());
    intent.putExtra("SignatureScreenTitle", host.getScreenTitle());
    intent.putExtra("PLANNING_LEVEL", planningContext.getItemType().name());
    startActivity(intent);
  }

  /**
   * Dispatches on request code: 7422 goes to onSignatureDrawn, 793 and 800 go to onPopupResult,
   * and 798 and 799 on OK launch a follow-up activity built by the helper. Other codes are
   * ignored.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 7422) {
      onSignatureDrawn(resultCode, data);
    } else if (requestCode == 793
        || requestCode == 800) {
      onPopupResult(requestCode, resultCode);
    } else if (requestCode == 798) {
      if (resultCode == Activity.RESULT_OK) {
        // Assumes populateSpinner has already created the helper.
        StartActivityForResultIntent intent = signaturePresenter.buildSignatureIntent();
        startActivityForResult(intent, intent.getRequestCode());
      }
    } else if (requestCode == 799) {
      if (resultCode == Activity.RESULT_OK) {
        StartActivityForResultIntent intent = signaturePresenter.buildPopupOrIntent(isLocked);
        startActivityForResult(intent, intent.getRequestCode());
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.planning_signature_layout;
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    if (visible) {
      persistSignature();
    }
  }

  /**
   * viewFinder lets the helper look up views inside this root, since it is passed on through
   * HelperDependencies.
   */
  @Override
  public void initView(final View rootView) {
    super.initView(rootView);

    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    viewFinder = id -> rootView.findViewById(id);

    signatureImage = rootView.findViewById(R.id.sign_image);

    customerNameInput = rootView.findViewById(R.id.customerNameInput);
    customerEmailInput = rootView.findViewById(R.id.customerEmailInput);
    commentInput = rootView.findViewById(R.id.customerCommentInput);
  }

  /**
   * When hideKeyboardFromActivity returns true, the tap ends there and nothing is submitted.
   */
  @Override
  public void onSubmit() {
    boolean handled = KeyboardUtils.hideKeyboardFromActivity(getActivity(), true);

    if (handled) {
      return;
    }

    persistSignature();

    // Without a helper, the name comes from the input field, rating and presence are -1, and the
    // image path is null.
    SignatureMessage signature =
        new SignatureMessage(
            signaturePresenter != null ? signaturePresenter.getTextValue() : customerNameInput.getText().toString(),
            signaturePresenter != null ? signaturePresenter.getRatingValue() : -1,
            isSigned(),
            signaturePresenter != null ? signaturePresenter.getImagePath() : null,
            customerEmailInput.getText().toString(),
            signaturePresenter != null ? signaturePresenter.getPresenceSelection() : -1,
            commentInput.getText().toString());

    host.submitEntry(signature);
  }

  @Override
  public void onSecondaryClicked() {
    persistSignature();
  }

  @Override
  public void onResumed() {
    persistSignature();
  }

  @Override
  public void onInfoClicked() {
    persistSignature();
  }

  /**
   * Rebuilds the whole form. It decides signability, recreates the helper from the signature form
   * element, fills the inputs from the entry message or the saved bundle, then refreshes the
   * submit state.
   */
  @Override
  public void populateSpinner() {
    app.message.SignatureMessage entryModel = (app.message.SignatureMessage) entry;
    showEntryMessage(entryModel);
    enableAction();
    loadPlanning(entryModel);

    String[] planningValues =
        PlanningConfigDal.getInstance()
            .getValues("201", planningContext.getItemId(), planningContext.getItemType());
    // Config values "2" and "3" mark the item as signable.
    ArrayList<String> signatureValues = new ArrayList<>();
    signatureValues.add("2");
    signatureValues.add("3");

    updateSignableFlag(signatureValues, planningValues);

    FormElement formElement =
        planningDataSource.createRecord(planningContext, CheckType.SIGNATURE);

    // With no signature form element, processing stops here and any previous helper stays in
    // place.
    if (formElement == null) {
      return;
    }

    // The old helper is disposed before it is replaced, so only one instance stays active.
    if (signaturePresenter != null) signaturePresenter.dispose();
    signaturePresenter =
        new SignatureLayoutHelper(
            new HelperDependencies(requireContext(), planningContext, viewFinder, this, this),
            this,
            planningStore,
            signatureRepository,
            summaryHolder);

    // The first row of the form element holds the signature fields.
    List signFields = (List) formElement.getRows().get(0);

    signaturePresenter.updateLayout(isLocked, signFields);

    // With entry data, an opinion or presence of 0 defaults to the happy and present buttons.
    if (entryData != null) {
      customerNameInput.setText(getCustNameText());
      customerEmailInput.setText(getCustEmailText());
      commentInput.setText(getCustCommentText());

      int customerOpinion = getCustOpinion();
      if (customerOpinion == 0) {
        customerOpinion = R.id.happy_btn;
      }
      signaturePresenter.updateOpinionSelection(customerOpinion);

      int customerPresent = getCustPresent();

      if (customerPresent == 0) {
        customerPresent = R.id.present_btn;
      }

      signaturePresenter.updatePresenceIcons(customerPresent);
      signaturePresenter.showSignatureImage(
          FileProvider.getSignatureImageFile(planningContext.getItemId()).getAbsolutePath());
    } else {
      // Without entry data, values missing from the bundle keep the current field values.
      onRestoreState(inputState);

      customerNameInput.setText(getCustNameText());
      customerEmailInput.setText(getCustEmailText());
      commentInput.setText(getCustCommentText());

      int customerOpinion = getCustOpinion();
      signaturePresenter.updateOpinionSelection(customerOpinion);

      int customerPresent = getCustPresent();
      signaturePresenter.updatePresenceIcons(customerPresent);

      updateSignatureFile();
    }

    updateSubmitEnabled();

    scrollUpLater();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (signaturePresenter != null) {
      signaturePresenter.dispose();
    }
  }

  /**
   * A null bundle skips everything. The preference flag written by onClick for the sign button is
   * read, then removed so that it is handled only once.
   */
  @Override
  public void onRestoreState(Bundle inputState) {
    super.onRestoreState(inputState);

    if (inputState == null) return;

    SharedPreferencesWrapper sharedPreferencesWrapper =
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
    returnFromSignPopup = sharedPreferencesWrapper.getBoolean(
        "isReturnFromSignaturePopupActivity", Boolean.FALSE);
    // A new handler is made on each restore; onDestroyView cancels the runnable posted on it.
    mainHandler = new Handler(Looper.getMainLooper());
    if (returnFromSignPopup) {
      returnFromSignPopup = false;
      sharedPreferencesWrapper.remove("isReturnFromSignaturePopupActivity");
      inputState.putBoolean(IS_RETURN_FROM_SIGN_POPUP, returnFromSignPopup);
      // Back from the signature popup: handle it as a drawn signature once the view is settled.
      pendingRunnable = () -> completeWithOk();
      mainHandler.postDelayed(pendingRunnable, 300);
    }
  }

  /**
   * The name is saved from the helper's text value rather than the name input. Without a helper,
   * only the popup flag is stored.
   */
  @Override
  public void onSaveState(Bundle b) {
    super.onSaveState(b);
    b.putBoolean(IS_RETURN_FROM_SIGN_POPUP, returnFromSignPopup);

    if (signaturePresenter == null) {
      return;
    }

    b.putString(CUSTNAME, signaturePresenter.getTextValue());
    b.putString(CUSTEMAIL, customerEmailInput.getText().toString());
    b.putString(CUSTCOMMENT, commentInput.getText().toString());
    b.putString(CUSTSIGN, signaturePresenter.getImagePath());

    b.putInt(CUSTOPINION, opinionId);
    b.putInt(CUSTPRESENT, presentId);

    String imagePath = FileProvider.getSignatureImageFile(planningContext.getItemId()).getAbsolutePath();

    // This depends only on the path string being non-empty, not on whether the file exists.
    if (!imagePath.isEmpty()) {
      b.putBoolean(IS_SIGNED, true);
    }
  }

  /**
   * Cancels a pending completeWithOk so it cannot run after the view is gone.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mainHandler != null && pendingRunnable != null) {
      mainHandler.removeCallbacks(pendingRunnable);

    }
  }

  /**
   * For the sign button, opinion, presence and input views, the helper decides whether an activity
   * should start, and onOpinionSelected records the chosen ids. The helper must already exist
   * here.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.sign_btn:
      case R.id.happy:
      case R.id.sad:
      case R.id.neutral:
      case R.id.present:
      case R.id.not_present:
      case R.id.customerNameInput:
      case R.id.customerEmailInput:
      case R.id.customerCommentInput:
        StartActivityForResultIntent intent = signaturePresenter.onItemClick(view, isLocked);

        onOpinionSelected(view);

        if (intent != null) {
          // The preference flag outlives the fragment, so onRestoreState can treat the return as a
          // drawn signature if the fragment is recreated meanwhile.
          if (view.getId() == R.id.sign_btn) {
            returnFromSignPopup = true;
            SharedPreferencesWrapper sharedPreferencesWrapper =
                SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            sharedPreferencesWrapper.putBoolean(
                "isReturnFromSignaturePopupActivity", returnFromSignPopup);
          }

          startActivityForResult(intent, intent.getRequestCode());
        }

        break;
      case R.id.signatureImage:
        showSignatureSummary();
        break;
      default:
        super.onClick(view);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Unlock screen orientation.
    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
  }

  /**
   * Always updates the cached flag. Only with persistActionLog does it write presence to the DAL,
   * toggle the helper's read-only state and store the two preference flags. The SignatureType name
   * must exist in SignaturePresence, or valueOf throws IllegalArgumentException.
   */
  public final void setSignatureState(boolean signed, boolean persistActionLog) {
    signedState = signed;

    if (persistActionLog) {
      SharedPreferencesWrapper sharedPreferencesWrapper =
          SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
      if (signed) {
        SignatureType st = SignatureType.SIGNATURE;
        PlanningEntryDAL.getInstance().setSignaturePresenceOrCustomerNotPresent(planningContext.getItemType(), planningContext.getItemId(), SignaturePresence.valueOf(st.name()));
        signaturePresenter.setReadOnly(true);
        sharedPreferencesWrapper.putBoolean("SignatureAdjusted", true);
        sharedPreferencesWrapper.putBoolean("SignatureSigned", true);

      } else {
        SignatureType st = SignatureType.NOSIGNATURE;
        PlanningEntryDAL.getInstance().setSignaturePresenceOrCustomerNotPresent(planningContext.getItemType(), planningContext.getItemId(), SignaturePresence.valueOf(st.name()));
        signaturePresenter.setReadOnly(false);
        sharedPreferencesWrapper.putBoolean("SignatureAdjusted", false);
        sharedPreferencesWrapper.putBoolean("SignatureSigned", false);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    persistSignature();
  }

  /**
   * The first call goes through refreshSignedState(true), so it can write to the DAL and
   * preferences. The unboxing is safe because setSignatureState always assigns a value.
   */
  public final boolean isSigned() {
    if (signedState == null) {
      refreshSignedState(true);
    }

    return signedState;
  }

  /**
   * Signed means the path is non-empty and the file exists.
   */
  public final void refreshSignedState(boolean mutateState) {
    File file = FileProvider.getSignatureImageFile(planningContext.getItemId());

    if (!TextUtils.isEmpty(file.getAbsolutePath()) && file.exists()) {
      setSignatureState(true, mutateState);
    } else {
      setSignatureState(false, mutateState);
    }
  }
}
