/*
 * Shows one popup as a Dialog hosted by an Activity, built entirely from the launching Intent's
 * extras (type, title, text, list, input rules, source, priority), and returns the user's answer.
 * The answer goes back both through setResult and, one second later, through ActivityResultBus.
 * onCreate decodes the extras, deduplicates against the static activePopups map, picks a layout
 * and button set, and shows the dialog. Clicks go through onClick to cancelPopup, handleOkClick,
 * speakText or openTextMessages; most OK paths end in confirmAndFinish or submitListSelection.
 * Event-bus subscribers, registered in onCreate and unregistered in onDestroy, let other
 * components retitle, hand off or close the popup.
 */
package com.galdavik.txflexapp.activities;

import app.records.RecordStore;

import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import app.ui.event.StatusEvent;
import app.ui.event.PopupMessage;
import com.galdavik.txflexapp.events.RemovePopupEvent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.events.MainThreadEventBus;
import app.events.PopupEventQueue;

import app.codes.CheckType;
import app.document.DocumentRecord;
import app.fragments.DocumentDetailsFragment;
import app.flex.FlexApplication;
import app.controller.ColorController;
import androidx.core.content.ContextCompat;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;
import app.oblabex.inspection.OblabexInspectionLauncher;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import app.presenter.provider.DeviceConnectionHandler;
import org.greenrobot.eventbus.Subscribe;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomTextView;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.utility.AlarmUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.ActivityResultBus;
import com.galdavik.txflexapp.utility.ActivityResultBus.ActivityResultEvent;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import androidx.appcompat.app.AppCompatDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.adapters.SelectableListAdapter;

import app.planning2.PlanningRepository;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.controller.BackgroundService;
import app.controller.LanguageController;
import app.controller.AtWorkDocumentRepository;

import inspection.InspectionService;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public final class Popup extends Activity implements View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * Used only by handleDownloadUpdate, which resets it when the update check reports the
     * required version as lower.
     */
    public PlanningRepository sessionController;
    /**
     * Used only for planning popups: cancelPopup stops its service, and handleSpecialFeature
     * launches the intent it creates.
     */
    public BackgroundService geofenceManager;
    /**
     * Static registry shared by every Popup instance, mapping a PopupType key to a WeakReference
     * of the activity showing it. onCreate adds the new popup, and onDestroy removes the entry
     * only if it still points to that instance. Sweeps in onCreate and removeRemotePopup drop
     * entries whose activity has been collected.
     */
    public static Map activePopups = new HashMap();
    /**
     * Used only when a document-cancel popup is confirmed, to re-store the documents of the
     * session given in SESSION_ID_FOR_DOCUMENTS.
     */
    public AtWorkDocumentRepository documentSessionStore;
    /**
     * Copied from the "versionFlag" extra. The dialog's back handler reads it through
     * getVersionFlag: values "2" and "3" let back close a download popup when there is no Wi-Fi.
     */
    public String versionFlag;
    /**
     * Bound to R.id.text_to_speech_button, which onClick routes to openTextMessages. It is only
     * looked up for POPUP_TYPE_EMPTY, so it stays null for every other type.
     */
    public ImageButton textMessagesButton = null;
    /**
     * Bound to R.id.text_to_speech_button_alternative, which onClick routes to speakText. It is
     * only looked up for POPUP_TYPE_EMPTY.
     */
    public ImageButton textToSpeechButton = null;
    /**
     * Assigned only in setupList, so it is null unless the popup type is POPUP_TYPE_LIST.
     */
    public ListView listView = null;
    /**
     * The EditText01 view of the chosen layout, or null when that layout has none. Every reader
     * except a few inspection paths checks it for null first.
     */
    public EditText inputField;
    /**
     * Holds the current list selection. submitListSelection and onSaveInstanceState read it, and
     * it is null outside list popups.
     */
    public SelectableListAdapter listAdapter = null;
    /**
     * Read from the "FeatureType" extra. INSPECTION combined with POPUP_TYPE_COMMENT_ONE gates the
     * OK button on non-blank text, and SIGNATURE adds planning identifiers in copyPopupExtras.
     */
    public String featureType;
    /**
     * Decoded from the POPUP_TYPE extra in onCreate. Together with cancelable, it forms the
     * activePopups key.
     */
    public PopupType popupType;
    public Dialog dialog;
    /**
     * Cleared when NO_EMPTY_COMMENT is above zero. The popup then ignores back, hides Cancel, and
     * demands text or a list selection before it closes.
     */
    public boolean cancelable = true;
    public Button okButton;
    public Button secondaryButton;
    public Button cancelButton;
    /**
     * Created only for EMPTY popups whose configuration and source allow speech. Whether it is
     * null decides which icon button is visible and whether speakText speaks or just closes.
     */
    public TextToSpeech textToSpeech = null;
    /**
     * Connection-state subscription made in onResume and disposed in onPause, so refreshButtons
     * only runs while the popup is in the foreground.
     */
    public Disposable subscription;
    /**
     * Read from the For_Planning extra and updated by onNewIntent. It decides whether OK posts
     * CLEAR_POPUP, whether CLEAR_POPUP closes this popup, and which processed index
     * updateAfterDismiss records.
     */
    public boolean forPlanning;
    /**
     * Passed unchanged to runInspectionIfNeeded on the inspection paths.
     */
    public RecordStore popupKey;
    /**
     * Set once this popup has re-queued itself behind a higher-priority message, so a second such
     * message cannot queue it again.
     */
    public boolean handedOff = false;
    /**
     * Every emitted connection state triggers refreshButtons; the emitted Integer is cast but not
     * used.
     */
    public Consumer uiEventListener = value -> refreshOnEvent((Integer) value);
    /**
     * Set in onPause; the UPDATE_PLANNING handler checks it so it does not show the planning popup
     * over a paused popup.
     */
    public boolean paused;
    /**
     * Used only by handleDownloadUpdate to disconnect before a mandatory update.
     */
    public DeviceConnectionHandler flexState;
    /**
     * Runs the inspection flow for sources 16 and 17, and for the scan result returned under
     * request code 1258.
     */
    public InspectionService popupResultHandler;

    /**
     * This and the accessors below are how the anonymous Dialog subclass and the TextWatcher in
     * this class reach the outer popup's state through an explicit Popup reference.
     */
    public static boolean canCancel(Popup popup) {

        return popup.cancelable;
    }

    public static EditText getInputField(Popup popup) {

        return popup.inputField;
    }

    public static Dialog getDialog(Popup popup) {

        return popup.dialog;
    }

    public static PopupType getPopupType(Popup popup) {

        return popup.popupType;
    }

    public static String getVersionFlag(Popup popup) {

        return popup.versionFlag;
    }

    public static void setOkEnabled(Popup popup, boolean enabled) {

        popup.setOkButtonEnabled(enabled);
    }

    /**
     * True only for source 1 together with type 89; for example (1, 89L) gives true and (1, 88L)
     * gives false. onCreate, cancelPopup and handleSpecialFeature use it to single out the
     * geofence planning popup.
     */
    public static boolean isPlanningPopup(int popupSource, long popupType) {

        return popupSource == 1 && popupType == 89L;
    }

    /**
     * InputFilter logic used for KEY_DAILOG mode 1. Returning source keeps the inserted text and
     * returning "" drops it. An empty source is a deletion and passes through. The whole inserted
     * chunk must match, so pasting "AB-12" is rejected entirely, while "AB12" is kept.
     */
    public static CharSequence filterAlphanumeric(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if (source.equals("")) {
            return source;
        }
        if (source.toString().matches("[a-zA-Z0-9]+")) {
            return source;
        }

        return "";
    }

    /**
     * Hides the keyboard, builds the result Intent, validates it for KEY_DAILOG popups, then
     * dismisses the dialog and finishes with RESULT_OK. Validation runs before the dismiss, so
     * invalid input leaves the dialog open and isValidDialogInput shows the reason.
     */
    public final void confirmAndFinish() {

        if (inputField != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            }
        }

        final Intent intent = new Intent();
        // Input is trimmed, so "  AB1 " is returned as "AB1". Whitespace-only input adds no
        // PopupValue extra at all.
        if (inputField != null && inputField.getText().toString().trim().length() > 0) {
            intent.putExtra("PopupValue", inputField.getText().toString().trim());
        }

        copyPopupExtras(intent);

        if (this.getIntent().getSerializableExtra("POPUP_SELECTED_PICTURE") != null) {
            intent.putExtra("POPUP_SELECTED_PICTURE", this.getIntent().getSerializableExtra("POPUP_SELECTED_PICTURE"));
        }

        // When no PopupValue was added, isValidDialogInput receives null. That fails modes 0 and 1
        // and passes mode 2.
        if (getIntent().hasExtra("KEY_DAILOG")) {
            if (!isValidDialogInput(intent.getStringExtra("PopupValue"))) {
                return;
            }
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        setResult(Activity.RESULT_OK, intent);
        finish();

        // The request code comes from POPUP_REQ_CODE, defaulting to 0. The bus event fires one
        // second after finish, through publishResultDelayed.
        publishResultDelayed(new ActivityResultEvent(getIntent().getIntExtra("POPUP_REQ_CODE", 0), Activity.RESULT_OK, intent));

        // A confirmed planning popup asks the UI queue to clear the other popups.
        // finishIfNotPlanning lets the planning popups themselves survive that CLEAR_POPUP.
        if (forPlanning) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Ok has been pressed for a planning popup so clearing existing popups");
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.CLEAR_POPUP);
        }
    }

    /**
     * Cancel-button handler. It applies side effects by source and popup type, then closes with
     * RESULT_CANCELED when cancelable, or else keeps the popup open with a toast. toBackground
     * comes from the EXTRA_BG_FG_STATUS extra.
     */
    public final void cancelPopup(int eventSource, boolean toBackground) {

        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "Popup cancel_button clicked");
        // The task moves to the back only when the screen was not turned on over the visible app, and only when the popup was
        // launched with EXTRA_BG_FG_STATUS.
        if (!ScreenOnOffReceiver.isFromScreenOn() && toBackground) {
            moveTaskToBack(true);
            AppConstants.setSavedBackgroundStatus(false);
        }
        // Source 17 reports the canceled inspection before any closing logic runs.
        if (eventSource == 17) {
            OblabexInspectionLauncher.sendInspectionCanceled(getApplicationContext());
        }

        if (isPlanningPopup(getIntent().getIntExtra("INTENT_POPUP_POPUPSOURCE", 0), getIntent().getLongExtra("INTENT_POPUP_POPUPTYPE", 0L))) {
            geofenceManager.stopService(getApplicationContext());
        }
        // A download popup always finishes on cancel, even when it is not cancelable. The
        // cancelable branch below may then call finish again.
        if (PopupType.fromCode(getIntent().getIntExtra("POPUP_TYPE", 0)) == PopupType.POPUP_TYPE_DOWNLOAD_NEW_VERSION) {
            finish();
        }
        if (cancelable) {
            if (inputField != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
                }
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            setResult(Activity.RESULT_CANCELED);
            finish();
            publishResultDelayed(new ActivityResultEvent(getIntent().getIntExtra("POPUP_REQ_CODE", 0), Activity.RESULT_CANCELED, null));
        } else {
            // The reminder depends on the type: list popups ask for a selection, all others ask
            // for text.
            Toast.makeText(this,
                    PopupType.fromCode(getIntent().getIntExtra("POPUP_TYPE", 0)) == PopupType.POPUP_TYPE_LIST ? R.string.popup_list_must_select : R.string.popup_must_enter_something, Toast.LENGTH_LONG)
                    .show();
        }
        // The "cannot receive jobs, please restart" popup closes even when it is not cancelable,
        // and this path publishes no delayed bus event.
        String title = this.getIntent().getStringExtra("POPUP_TITLE");
        if (title.equals(this.getResources().getString(R.string.str_planning_cannot_receive_jobs_please_restart))) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            setResult(Activity.RESULT_CANCELED);
            finish();
        }

    }

    /**
     * OK handling shared by button1 (after onClick's own checks) and secondary_button. The checks
     * run in a fixed order: inspection sources, pairing request, download, list or text
     * submission, and finally the location-permission counter. Each of the first three returns
     * before any submission happens.
     */
    public final void handleOkClick(int eventSource, boolean toBackground, boolean skipBackgroundFinish) {

        // skipBackgroundFinish comes from EXTRA_OK_NAVIGATION and keeps the task in front even
        // when EXTRA_BG_FG_STATUS asks to move it back.
        if (!ScreenOnOffReceiver.isFromScreenOn() && toBackground && !skipBackgroundFinish) {
            moveTaskToBack(true);
            AppConstants.setSavedBackgroundStatus(false);
        }

        if (eventSource == 16 || eventSource == 17) {
            popupResultHandler.runInspectionIfNeeded(popupKey, this, "");

            return;
        }

        // This check reads the long INTENT_POPUP_POPUPTYPE extra, not POPUP_TYPE; a value of 9
        // there opens pairing without closing the popup.
        if (PopupType.fromCode((int) getIntent().getLongExtra("INTENT_POPUP_POPUPTYPE", 0L)) == PopupType.POPUP_TYPE_REQUEST_PAIRING) {
            openPairing();
            return;
        }
        if (PopupType.fromCode(getIntent().getIntExtra("POPUP_TYPE", 0)) == PopupType.POPUP_TYPE_DOWNLOAD_NEW_VERSION) {
            handleDownloadUpdate();

            return;
        }
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "Popup ok_button clicked");

        if (PopupType.fromCode(getIntent().getIntExtra("POPUP_TYPE", 0)) == PopupType.POPUP_TYPE_LIST) {
            submitListSelection();
        } else {
            submitText();
        }

        // This runs after submitText has already finished the activity, so the counter updates
        // even though the popup is closing.
        if (PopupType.fromCode(getIntent().getIntExtra("POPUP_TYPE", 0)) == PopupType.POPUP_TYPE_REQUEST_APP_PERMISSIONS &&
                getIntent().getStringExtra("POPUP_TITLE").equals(this.getResources().getString(R.string.str_allow_location))) {
            SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            // The counter grows on each OK. For example, on the third press the stored 2 becomes
            // 3; on API levels above Q this opens the location settings screen, while the first
            // two presses store BackgroundLocPermission as 2.
            int backgroundLocationPermissionRequestcount = prefs.getInt("BackgroundLocPermissionRequestCount", 0) + 1;
            prefs.putInt("BackgroundLocPermissionRequestCount", backgroundLocationPermissionRequestcount);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && backgroundLocationPermissionRequestcount > 2) {
                LogUtility.log("Popup", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Calling AndroidUpdatesUtility.callLocationPermissionSettingsScreen, user denied background location");
                AlarmUtility.openLocationPermissionSettings(this);
            } else {
                prefs.putInt("BackgroundLocPermission", 2);
            }
            finish();
        }
    }

    /**
     * With an engine, this sets the language from the primary ISO code and speaks POPUP_TEXT;
     * onDone later finishes the popup. An unsupported language only shows a toast and leaves the
     * popup open. Without an engine, the button simply confirms and closes.
     */
    public final void speakText() {

        Log.d("Popup", "R.id.text_to_speech_button_alternative ");
        if (null != textToSpeech) {
            try {
                Log.d("Popup", "R.id.text_to_speech_button_alternative ");
                int ttsResult;
                String text = this.getIntent().getStringExtra("POPUP_TEXT");
                final Locale targetLocale = new Locale(LanguageController.getInstance().getPrimaryIsoCode());
                ttsResult = textToSpeech.setLanguage(targetLocale);
                if (ttsResult == TextToSpeech.LANG_MISSING_DATA || ttsResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(this, targetLocale.getDisplayLanguage() + " " + this.getResources().getString(R.string.language_text_to_speech_not_supported), Toast.LENGTH_LONG)
                            .show();
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI,
                            targetLocale.getDisplayLanguage() + " language is not available for text to speech");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
                    // QUEUE_FLUSH drops anything already playing. The utterance id "MessageId" is
                    // the one onDone receives.
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "MessageId");
                }
            } catch (Exception e) {
                Log.e("Popup", "Exception during text_to_speech_button_alternative", e);
                setResult(Activity.RESULT_OK, new Intent());
            }
        } else {
            final Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
            publishResultDelayed(new ActivityResultEvent(getIntent().getIntExtra("POPUP_REQ_CODE", 0), Activity.RESULT_OK, intent));
        }
    }

    /**
     * The TextmessagesActivity intent is not started here. It is handed back as the result data,
     * with start_tts set when a speech engine exists.
     */
    public final void openTextMessages() {

        Log.d("Popup", "R.id.text_to_speech_button ");
        Intent textMessaging = new Intent(this, TextmessagesActivity.class);
        if (null != textToSpeech) {
            textMessaging.putExtra("start_tts", true);
        }
        setResult(Activity.RESULT_OK, textMessaging);
        finish();
    }

    /**
     * A non-cancelable popup needs non-blank input before closing. EMPTY popups have no input
     * field, so they skip the check.
     */
    public final void submitText() {

        Log.v("Popup", "TWO");
        if (!cancelable && !(PopupType.POPUP_TYPE_EMPTY == popupType)) {
            if ((inputField == null) || (inputField.getText().toString().trim().length() == 0)) {
                Toast.makeText(this, R.string.popup_must_enter_something, Toast.LENGTH_LONG).show();
                return;
            }
        }
        confirmAndFinish();
    }

    /**
     * Opens the download URL and then stops communication. Without Wi-Fi, only flags "0" and "1"
     * may proceed; for example, flag "2" off Wi-Fi only shows the no-network toast.
     */
    public final void handleDownloadUpdate() {

        String url = getIntent().getStringExtra("downloadURL");
        String requiredVersion = getIntent().getStringExtra("POPUP_TEXT");
        String currentVersion = getIntent().getStringExtra("POPUP_CURRENT_VERSION");
        String versionFlag = getIntent().getStringExtra("versionFlag");
        if (!CommunicationUtility.isWifiConnected(getApplicationContext()) && !versionFlag.equalsIgnoreCase("0") && !versionFlag.equalsIgnoreCase("1")) {
            Toast.makeText(this, R.string.str_no_network_available, Toast.LENGTH_LONG).show();
        } else {
            if (URLUtil.isValidUrl(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                // When Utility.isRequiredVersionLower returns true, the app disconnects, resets
                // the planning session and closes every activity of the task. Otherwise it only
                // stops the OBC and server links.
                if (Utility.isRequiredVersionLower(currentVersion, requiredVersion)) {
                    flexState.performDisconnect(true);
                    sessionController.reset();
                    finishAffinity();
                } else {
                    ObcCommunicationControl.getInstance().stopCommunication(false, true);
                    ServerCommunicationControl.getInstance().stopCommunication(false, true, true);
                }
            } else {
                Toast.makeText(this, R.string.str_invalid_url, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs for OK on EMPTY popups, before handleOkClick. The first matching case applies: document
     * feature, planning popup, then one of four known titles. onClick keeps going after this
     * returns, so handleOkClick still runs.
     */
    public final void handleSpecialFeature() {

        if (CheckType.DOCUMENT.toString().equals(getIntent().getStringExtra("FeatureType"))) {
            Intent intent = new Intent(this, DocumentMasterActivity.class);
            intent.putExtra("loadFragment", DocumentDetailsFragment.class.getSimpleName());
            // The DocumentRecord arrives as a parcelable under PopupValue and is forwarded to the
            // details fragment.
            intent.putExtra("document", (DocumentRecord) getIntent().getParcelableExtra("PopupValue"));
            startActivity(intent);
            finish();
        } else if (isPlanningPopup(getIntent().getIntExtra("INTENT_POPUP_POPUPSOURCE", 0), getIntent().getLongExtra("INTENT_POPUP_POPUPTYPE", 0L))) {
            startActivity(geofenceManager.createIntent());
            finish();
        } else if (getIntent().getStringExtra("POPUP_TITLE").equals(this.getResources().getString(R.string.popup_job_received_title))) {
            finishWithOk();
        } else if (getIntent().getStringExtra("POPUP_TITLE").equals(this.getResources().getString(R.string.popup_document_cancel_title))) {
            // A session id of 0 means no session, and the document replacement is skipped. The
            // selection index reset to -1 and the scan_new_doc flag are written in both cases.
            long sessionId = getIntent().getLongExtra("SESSION_ID_FOR_DOCUMENTS", 0L);
            if (sessionId != 0L) {
                List docsForSession = documentSessionStore.getDocumentsFor(sessionId);
                documentSessionStore.replaceDocuments(docsForSession);
            }
            SharedPreferencesWrapper.getInstance(this.getApplicationContext()).putLongValue("docTYpeSelectionIndexAtWork", -1L);
            SharedPreferencesWrapper.getInstance(getApplicationContext()).putStringValue("scan_new_doc", "true");
            LogUtility.log("Popup", LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Cancel by the Driver ");
            finishWithOk();
        } else if (getIntent().getStringExtra("POPUP_TITLE").equals(this.getResources().getString(R.string.str_planning_cannot_receive_jobs_please_restart))) {
            finishWithOk();
        } else if (getIntent().getStringExtra("POPUP_TITLE").equals(this.getResources().getString(R.string.popup_drivers))) {
            finishWithOk();
        }
    }

    /**
     * Returns the selected index as a string in PopupValue; for example, the third row gives "2".
     * A cancelable popup with nothing selected returns "-1".
     */
    public final void submitListSelection() {

        Log.v("Popup", "ONE");

        if (!cancelable && (listAdapter == null || listAdapter.getSelectedIndex() == -1)) {
            Toast.makeText(this, R.string.popup_list_must_select, Toast.LENGTH_LONG).show();
            return;
        }

        final Intent intent = new Intent();

        // KEY_MUST_CHOICE with no selection returns silently, without the toast the non-cancelable
        // check above shows.
        if (getIntent().hasExtra("KEY_MUST_CHOICE") && getIntent().getBooleanExtra("KEY_MUST_CHOICE", false) && listAdapter.getSelectedIndex() == -1) {
            return;
        }

        intent.putExtra("PopupValue", String.valueOf(listAdapter.getSelectedIndex()));

        copyPopupExtras(intent);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        setResult(Activity.RESULT_OK, intent);
        finish();

        publishResultDelayed(new ActivityResultEvent(getIntent().getIntExtra("POPUP_REQ_CODE", 0), Activity.RESULT_OK, intent));
    }

    /**
     * Runs on every onResume, so a language or theme change made elsewhere is applied when the
     * popup returns to the front.
     */
    public void refreshUi() {

        String curLang = LanguageController.getInstance().getPrimaryIsoCode();
        setLocale(curLang);
        refreshButtons();
    }

    /**
     * Limits the list height by screen height so that the message and buttons stay visible. For
     * example, a height of 800 with 4 items shows 3 rows, so 4 > 3 and the list is fixed at 150 dp
     * converted to pixels; with 3 items it wraps its content. It needs the list layout, since it
     * uses listView and text_view_message.
     */
    public final void adjustListHeight(int screenHeight, ArrayList list) {

        TextView textView = dialog.findViewById(R.id.text_view_message);
        ((CustomTextView) textView).setMaxLines(4);

        ViewGroup.LayoutParams ty = listView.getLayoutParams();
        int minWantedHeight;
        int showItemCount;
        int listSize = list.size();

        if (screenHeight < 481) {
            minWantedHeight = 110;
            showItemCount = 2;
            ((CustomTextView) textView).setMaxLines(2);
        } else if (screenHeight < 901) {
            minWantedHeight = 150;
            showItemCount = 3;
            ((CustomTextView) textView).setMaxLines(3);
        } else {
            minWantedHeight = 220;
            showItemCount = 5;
        }

        if (listSize > showItemCount) {
            ty.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minWantedHeight, this.getResources().getDisplayMetrics());
        } else {
            ty.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(ty);
    }

    /**
     * Changes the process-wide default Locale as well as this activity's resources, so later
     * getString calls return the chosen language.
     */
    public void setLocale(String lang) {

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        AppCompatDelegate.setApplicationLocales(AppCompatDelegate.getApplicationLocales());
    }

    /**
     * Disabling also removes the click listener, so the button ignores taps instead of only
     * looking disabled. onListItemClick adds the listener back.
     */
    public final void setOkButtonEnabled(boolean enabled) {

        UiUtils.setButtonState(okButton, getThemeMode(), enabled);
        okButton.setOnClickListener(enabled ? Popup.this : null);
    }

    /**
     * Closes with RESULT_OK and no data. Unlike the submit paths, it posts no ActivityResultBus
     * event.
     */
    public final void finishWithOk() {

        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Button set for the optional update: only the secondary button, which onClick routes to
     * handleOkClick and the download.
     */
    public final void showSingleSecondaryButton(int labelRes) {

        secondaryButton.setText(labelRes);
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setOnClickListener(this);
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * Used for the desired-accuracy popup: only the secondary button, keeping its layout label,
     * and no icon buttons.
     */
    public final void showAlternateButtons() {

        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setOnClickListener(this);
        textToSpeechButton.setVisibility(View.GONE);
        textMessagesButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * Button set for the forced update: OK with the given label plus Cancel. OK there goes through
     * onClick's download check and opens system Settings.
     */
    public final void showPrimaryAndCancel(int labelRes) {

        okButton.setText(labelRes);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(this);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(this);
        secondaryButton.setVisibility(View.GONE);
    }

    public void openPlanningOverview() {

        openPlanningOverviewActivity(false);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing PlanningOverview and clears whatever sits above
     * it. When addToActivityStack is false, the popup finishes first.
     */
    public void openPlanningOverviewActivity(boolean addToActivityStack) {

        Log.d("Popup", "startPlanningOverview");
        if (!addToActivityStack) {
            finish();
        }
        Intent myIntent = new Intent(this, PlanningOverview.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
    }

    /**
     * Waits 1000 ms on the main looper. The runnable captures only the event, so it runs after
     * this activity has finished.
     */
    public final void publishResultDelayed(ActivityResultEvent event) {

        int delayMillis = 1000;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = () -> publishResult(event);
        handler.postDelayed(runnable, delayMillis);
    }

    public static void publishResult(ActivityResultEvent e) {

        ActivityResultBus.getInstance().postResult(e);
    }

    /**
     * Reapplies theme colours to the title and every button. The checks after the background calls
     * then disable OK again for a must-choice list with no selection, or for an inspection comment
     * with blank text.
     */
    public final void refreshButtons() {

        TextView message = dialog.findViewById(R.id.textview_popup_title);
        message.setTextColor(ContextCompat.getColor(this.getApplicationContext(), ColorController.getInstance().getThemeResId()));

        UiUtils.setButtonBackground(okButton, getThemeMode());
        UiUtils.setButtonBackground(cancelButton, getThemeMode());
        UiUtils.setButtonBackground(secondaryButton, getThemeMode());
        UiUtils.setImageButtonBackground(textMessagesButton, getThemeMode());
        UiUtils.setImageButtonBackground(textToSpeechButton, getThemeMode());
        if (listAdapter != null) {
            if (getIntent().hasExtra("KEY_MUST_CHOICE") && getIntent().getBooleanExtra("KEY_MUST_CHOICE", false)) {
                if (listAdapter.getSelectedIndex() == -1) {
                    setOkButtonEnabled(false);
                }
            }
            listAdapter.notifyDataSetChanged();
        }

        if (CheckType.INSPECTION.name().equals(featureType) && PopupType.POPUP_TYPE_COMMENT_ONE == popupType && TextUtils.isEmpty(inputField.getText().toString().trim())) {
            setOkButtonEnabled(false);
        }
    }

    /**
     * Validates KEY_DAILOG input; a missing extra counts as mode 1. Mode 2 always passes, mode 1
     * needs at least 14 characters, and mode 0 needs at least 6. For example, "ABC123" in mode 1
     * has 6 characters, so it shows the invalid toast and fails. Any other mode fails with no
     * toast.
     */
    public final boolean isValidDialogInput(String input) {

        int keyDialogue = getIntent().getIntExtra("KEY_DAILOG", 1);
        if (keyDialogue == 2) {
            return true;
        } else if (keyDialogue == 1) {
            if (!TextUtils.isEmpty(input) && input.length() >= 14) {
                return true;
            } else {
                Toast.makeText(this, R.string.str_invalid_vein, Toast.LENGTH_SHORT).show();
            }
        } else if (keyDialogue == 0) {
            if (!TextUtils.isEmpty(input) && input.length() >= 6) {
                return true;
            } else {
                Toast.makeText(this, R.string.popup_tachofile, Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }

    /**
     * Echoes the caller's identifying extras into the result so the receiver can match the answer.
     * Planning identifiers are added only for signature popups that carry a POPUP_LIST, and absent
     * ones are copied as null.
     */
    public final void copyPopupExtras(Intent i) {
        if (this.getIntent().getStringExtra("BarcodeValue") != null) {
            i.putExtra("BarcodeValue", this.getIntent().getStringExtra("BarcodeValue"));
        }
        if (this.getIntent().getStringExtra("ExtraInfo") != null) {
            i.putExtra("ExtraInfo", this.getIntent().getStringExtra("ExtraInfo"));
        }

        if (this.getIntent().getStringArrayListExtra("POPUP_LIST") != null) {
            i.putStringArrayListExtra("POPUP_LIST", this.getIntent().getStringArrayListExtra("POPUP_LIST"));
            if (featureType != null && featureType.equals(CheckType.SIGNATURE.toString())) {
                i.putExtra("placeId", this.getIntent().getStringExtra("placeId"));
                i.putExtra("JobId", this.getIntent().getStringExtra("JobId"));
                i.putExtra("prodId", this.getIntent().getStringExtra("prodId"));
                i.putExtra("FeatureType", this.getIntent().getStringExtra("FeatureType"));
                i.putExtra("PLANNING_LEVEL", this.getIntent().getStringExtra("PLANNING_LEVEL"));
            }
        }
    }

    // Marks the handled UI event as processed or flushes the pending ones
    public final void updateAfterDismiss(boolean fromDestInit) {
        // Planning popups record processed index 2 when cancelable. Non-cancelable ones flush the
        // delayed events unless the event came from the technical-configuration or remote-update
        // codes. All other popups record index 1.
        if (forPlanning) {
            if (cancelable) {
                Utility.setProcessedIndex(2);
            } else {
                if (!fromDestInit) {
                    UiEventQueue.getInstance().postDelayedEvents();
                }
            }
        } else {
            Utility.setProcessedIndex(1);
        }
    }

    /**
     * Planning popups ignore CLEAR_POPUP. confirmAndFinish posts that event for planning popups,
     * so confirming one closes the other popups but not the planning popup itself.
     */
    public final void finishIfNotPlanning() {
        if (!forPlanning) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "CLEAR_POPUP has been received so finishing the current popup");
            finish();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Popup", "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);

        // Codes 793 and 800 lead to the planning overview on success. Code 800 clears the planning
        // entry tables whatever the result.
        if (requestCode == 793 || requestCode == 800) {
            if (requestCode == 800) {
                Utility.clearPlanningEntryTables();
            }
            if (resultCode == RESULT_OK) {
                openPlanningOverview();
            }
        } else if (requestCode == 1258 && resultCode == Activity.RESULT_OK) {
            String resultString = data.getStringExtra("PopupValue");

            // An empty value or "0" means the scan returned nothing, so only a toast is shown.
            if (TextUtils.isEmpty(resultString) || "0".equals(resultString)) {
                //no data returned
                ToastUtil.show(getApplicationContext(), getString(R.string.str_opencv_failed_to_get_result));
            } else {
                String result12;
                // Longer results are cut to 25 characters; for example, a 30-character value keeps
                // its first 25.
                if (resultString.length() > 25) {
                    result12 = resultString.substring(0, 25);
                } else {
                    result12 = resultString;
                }

                popupResultHandler.runInspectionIfNeeded(popupKey, this, result12);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the notification sound that onCreate may have started with EXTRA_BEEP.
        NotificationSoundUtility.stopNotificationSound();
    }

    /**
     * Reads the navigation extras on every click. The source defaults to 255 when absent, so a
     * missing source never matches the inspection codes.
     */
    @Override
    public void onClick(View view) {

        boolean playSound = getIntent().getBooleanExtra("EXTRA_BEEP", false);
        boolean toBackground = getIntent().getBooleanExtra("EXTRA_BG_FG_STATUS", false);
        boolean skipBackgroundFinish = getIntent().getBooleanExtra("EXTRA_OK_NAVIGATION", false);
        int eventSource = getIntent().getIntExtra("INTENT_POPUP_POPUPSOURCE", 255);
        //We stop the sound in any case
        if (playSound) {
            NotificationSoundUtility.stopNotificationSound();
        }

        switch (view.getId()) {
            case R.id.button2:

                cancelPopup(eventSource, toBackground);
                break;
            case R.id.button1:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "popup ok pressed");
                // The inspection sources are handled before the download check, so the same early
                // return also exists in handleOkClick.
                if (eventSource == 16 || eventSource == 17) {
                    popupResultHandler.runInspectionIfNeeded(popupKey, this, "");

                    return;
                }
                // On the forced-update layout, OK opens system Settings. The download URL itself
                // is opened only through secondary_button, which leads to handleOkClick and
                // handleDownloadUpdate.
                if (PopupType.fromCode(getIntent().getIntExtra("POPUP_TYPE", 0)) == PopupType.POPUP_TYPE_DOWNLOAD_NEW_VERSION) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }
                // finish() does not stop this method, so after handleSpecialFeature the flow still
                // reaches handleOkClick, which for EMPTY popups calls submitText and
                // confirmAndFinish.
                if (PopupType.fromCode(getIntent().getIntExtra("POPUP_TYPE", 0)) == PopupType.POPUP_TYPE_EMPTY) {
                    handleSpecialFeature();
                }
                // The inspection comment returns the untrimmed text and skips copyPopupExtras.
                if (PopupType.fromCode(getIntent().getIntExtra("POPUP_TYPE", 0)) == PopupType.POPUP_TYPE_COMMENT_ONE && CheckType.INSPECTION.toString().equals(getIntent().getStringExtra("FeatureType"))) {
                    final Intent intent = new Intent();
                    intent.putExtra("PopupValue", inputField.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    publishResultDelayed(new ActivityResultEvent(getIntent().getIntExtra("POPUP_REQ_CODE", 0), Activity.RESULT_OK, intent));
                    return;
                }
                // After opening app settings, the flow still continues into handleOkClick.
                if (PopupType.fromCode(getIntent().getIntExtra("POPUP_TYPE", 0)) == PopupType.POPUP_TYPE_EMPTY && getIntent().getStringExtra("POPUP_TITLE").equals(this.getResources().getString(R.string.str_allow_all_the_time))) {
                    AlarmUtility.openAppSettings(this);
                    finish();
                }
                handleOkClick(eventSource, toBackground, skipBackgroundFinish);
                break;
            case R.id.secondary_button:
                handleOkClick(eventSource, toBackground, skipBackgroundFinish);
                break;
            case R.id.text_to_speech_button_alternative:
                speakText();
                break;
            case R.id.text_to_speech_button:
                openTextMessages();
                break;
            default:
                Log.e("Popup", "clicked on something we don't handle: " + view.getId());
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // A rotation changes the screen height, so the list height and the message line limit are
        // recomputed.
        if (PopupType.POPUP_TYPE_LIST == popupType) {
            int currentHeight = UiUtils.getScreenHeight(this);
            ArrayList list = getIntent().getStringArrayListExtra("POPUP_LIST");
            adjustListHeight(currentHeight, list);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        FlexApplication.getInstance().getComponent().inject(this);
        // The screen-on flag is cleared for each new popup; cancelPopup and handleOkClick read it
        // to decide whether to move the task back.
        ScreenOnOffReceiver.setIsFromScreenOn(false);
        Log.d("Popup", "onCreate");
        int eventSource = getIntent().getIntExtra("INTENT_POPUP_POPUPSOURCE", 255);
        // Sources 16 and 17 are inspection popups, and a preference records that one has been
        // shown.
        if (eventSource == 16 || eventSource == 17) {
            SharedPreferencesWrapper.getInstance(getApplicationContext()).putStringValue("IS_INSPECTION_POPUP_SHOWN", "true");
        }

        final Bundle savedState = savedInstanceState;
        int noEmptyComment = getIntent().getIntExtra("NO_EMPTY_COMMENT", 0);
        // Any positive NO_EMPTY_COMMENT makes the popup mandatory: back is ignored, Cancel is
        // hidden, and input or a selection is required.
        if (noEmptyComment > 0) //no empty text allowed
        {
            cancelable = false;
        }
        boolean playSound = getIntent().getBooleanExtra("EXTRA_BEEP", false);
        int priority = getIntent().getIntExtra("EXTRA_SOUND_PRIORITY", 0);

        // onClick and back stop this sound; the priority extra defaults to 0.
        if (playSound) {
            NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), priority);
        }
        SharedPreferencesWrapper.getInstance(getApplicationContext()).putStringValue("IS_CAMERA_OPENED", "false");
        popupType = PopupType.fromCode(this.getIntent().getIntExtra("POPUP_TYPE", 0));
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Received popup type " + popupType);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Popup launched");

        if (isPlanningPopup(this.getIntent().getIntExtra("INTENT_POPUP_POPUPSOURCE", 0), this.getIntent().getLongExtra("INTENT_POPUP_POPUPTYPE", 0L))) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Popup : Geofence start planning");
        }
        // Registering the same subscriber twice with the event bus throws, hence the check.
        if (!MainThreadEventBus.getInstance().isRegistered(this)) {
            MainThreadEventBus.getInstance().register(this);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "wants to register BusProvider but was already registered!");
        }

        // Delayed UI events are flushed and the processed index is reset to 0. onUpdateUiEvent
        // flushes again only while the index is still 0.
        UiEventQueue.getInstance().postDelayedEvents();

        Utility.setProcessedIndex(0);

        // check active popups
        if (popupType == PopupType.POPUP_TYPE_DOWNLOAD_NEW_VERSION) {
            // A download popup finishes every other live registered popup and prunes entries whose
            // activity is gone. Live entries are left for their own onDestroy to remove.
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Remote update popup : So, Initiate removing prev popup process started.. ");
            Set keys = activePopups.keySet();
            for (Iterator it = keys.iterator(); it.hasNext(); ) {
                Object activePopup = it.next();
                WeakReference<Activity> reference = (WeakReference<Activity>) activePopups.get(activePopup);
                if (reference != null && reference.get() != null) {
                    reference.get().finish();
                } else {
                    it.remove();
                }
            }

            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Initiate removing prev popup process ended.. ");
        } else if (activePopups.containsKey(PopupType.POPUP_TYPE_DOWNLOAD_NEW_VERSION)) {
            // While a download popup is registered, every other popup closes at once. The early
            // return leaves the dialog and buttons unset.
            finish();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Remote update popup exists in stack.. so skipping popup " + popupType);
            return;
        }

        // EMPTY popups are split by cancelability, so an OK-only and an OK/Cancel popup can be
        // open at the same time. For example, a non-cancelable EMPTY popup registers under
        // POPUP_TYPE_EMPTY_SUB_OK.
        PopupType key = popupType == PopupType.POPUP_TYPE_EMPTY ? (cancelable ? PopupType.POPUP_TYPE_EMPTY_SUB_OK_CANCEL : PopupType.POPUP_TYPE_EMPTY_SUB_OK) : popupType;
        WeakReference popupRef = (WeakReference) activePopups.get(key);

        // check for previously opened popups and remove them
        if (popupRef != null && popupRef.get() != null && !((Activity) popupRef.get()).isFinishing()) {
            // An older live popup under the same key is finished. Its entry is overwritten below,
            // so its onDestroy finds a different referent and leaves the new entry alone.
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Received popup already exists so removing existing popup: " + key);
            ((Activity) popupRef.get()).finish();
        } else {
            activePopups.remove(key);
        }

        // The entry is replaced with this activity, which is why onDestroy compares the referent
        // before removing it.
        activePopups.put(key, new WeakReference(this));
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Popup up shows: " + key);

        featureType = getIntent().getStringExtra("FeatureType");
        versionFlag = getIntent().getStringExtra("versionFlag");
        final int curColorMode = getThemeMode();
        super.setTheme(UiUtils.getStringResourceForColor(curColorMode));
        // Custom back handling. Download popups close only for flags "2" or "3" without Wi-Fi, and
        // other popups close only when cancelable, hiding the keyboard and stopping the sound
        // first.
        dialog = new Dialog(this) {
            @Override
            public void onBackPressed() {
                if (getPopupType(Popup.this) == PopupType.POPUP_TYPE_DOWNLOAD_NEW_VERSION) {
                    if ((getVersionFlag(Popup.this).equalsIgnoreCase("2") || getVersionFlag(Popup.this).equalsIgnoreCase("3")) && !CommunicationUtility.isWifiConnected(Popup.this.getApplicationContext())) {
                        Popup.this.finish();
                    }
                } else {
                    if (!canCancel(Popup.this)) {
                        return;
                    }
                    if (getDialog(Popup.this) != null && getDialog(Popup.this).isShowing()) {
                        getDialog(Popup.this).dismiss();
                        NotificationSoundUtility.stopNotificationSound();
                    }
                    InputMethodManager imm = (InputMethodManager) Popup.this.getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && getInputField(Popup.this) != null) {
                        imm.hideSoftInputFromWindow(getInputField(Popup.this).getWindowToken(), 0);
                    }
                    //Finish activity
                    Popup.this.setResult(Activity.RESULT_CANCELED);
                    Popup.this.finish();
                }
            }
        };
        // Taps outside the dialog never close it, so back and the buttons are the only ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is chosen by type. COMMENT shares the download layout. Every type not listed,
        // such as REQUEST_PAIRING, uses the empty layout.
        switch (popupType) {
            case POPUP_TYPE_DOWNLOAD_NEW_VERSION:
                dialog.setContentView(R.layout.popup_download_new_version_traditional);
                break;
            case POPUP_TYPE_COMMENT:
                dialog.setContentView(R.layout.popup_download_new_version_traditional);
                break;
            case POPUP_TYPE_COMMENT_ONE:
                dialog.setContentView(R.layout.popup_one_string_traditional);
                break;
            case POPUP_TYPE_COMMENT_MULTIPLE:
                dialog.setContentView(R.layout.popup_multiple_string_traditional);
                break;
            case POPUP_TYPE_LIST:
                dialog.setContentView(R.layout.popup_selectlist_traditional);
                // setupList must run right after setContentView, since it looks up list1 and the
                // buttons inside the dialog.
                setupList(savedState);
                break;
            case POPUP_TYPE_REQUEST_APP_PERMISSIONS:
                dialog.setContentView(R.layout.popup_request_location_permission);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            default:
                dialog.setContentView(R.layout.popup_empty_traditional);
                break;
        }

        // A missing or zero DISALLOWROTATE lets the user rotate the popup.
        if (this.getIntent().getIntExtra("DISALLOWROTATE", 0) == 0) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        dialog.setCancelable(true);
        String title = this.getIntent().getStringExtra("POPUP_TITLE");

        ((TextView) dialog.findViewById(R.id.textview_popup_title)).setText(title);

        Utility.setCurrentConfig(title);
        String text = this.getIntent().getStringExtra("POPUP_TEXT");
        TextView textView = dialog.findViewById(R.id.text_view_message);
        // Full hyphenation is only available on API 33 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            textView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL_FAST);
        }

        okButton = dialog.findViewById(R.id.button1);
        secondaryButton = dialog.findViewById(R.id.secondary_button);
        cancelButton = dialog.findViewById(R.id.button2);

        // Only the EMPTY layout has the speech and messages buttons.
        if (popupType == PopupType.POPUP_TYPE_EMPTY) {
            textMessagesButton = dialog.findViewById(R.id.text_to_speech_button);
            textToSpeechButton = dialog.findViewById(R.id.text_to_speech_button_alternative);
            textMessagesButton.setOnClickListener(this);
            textToSpeechButton.setOnClickListener(this);
        }

        inputField = dialog.findViewById(R.id.EditText01);

        if (inputField != null) {
            // Restores the trimmed text saved by onSaveInstanceState.
            if (savedState != null) {
                inputField.setText(savedState.getString("input"));
            }

            // Posting waits until the field is attached, so the caret move and the keyboard
            // request apply to a laid-out view.
            inputField.post(() -> focusInput());

        }
        // Text and buttons follow Wi-Fi and the flag. For example, flag "1" off Wi-Fi gives the
        // optional text with a single "update now" button, while flag "3" off Wi-Fi gives the
        // forced text with OK and Cancel. It returns early, so the generic button setup below
        // never runs for downloads.
        if (PopupType.fromCode(getIntent().getIntExtra("POPUP_TYPE", 0)) == PopupType.POPUP_TYPE_DOWNLOAD_NEW_VERSION) {
            String flag = this.getIntent().getStringExtra("versionFlag");
            if (cancelButton != null) {
                cancelButton.setText(getText(R.string.popup_cancel));
            }
            if (CommunicationUtility.isWifiConnected(getApplicationContext())) {
                textView.setText(String.format(getString(R.string.str_firmware_update_available), text));
                showSingleSecondaryButton(R.string.str_update_now);
            } else if (flag.equalsIgnoreCase("0") || flag.equalsIgnoreCase("1")) {
                textView.setText(String.format(getString(R.string.str_firmware_update_available), text));
                showSingleSecondaryButton(R.string.str_update_now);
            } else if (flag.equalsIgnoreCase("2") || flag.equalsIgnoreCase("3")) {
                textView.setText(String.format(getString(R.string.str_force_firmware_update_available), text));
                showPrimaryAndCancel(R.string.btn_update_now);
            }
            dialog.show();
            return;
        } else if (PopupType.fromCode(getIntent().getIntExtra("POPUP_TYPE", 0)) == PopupType.POPUP_TYPE_EMPTY &&
                (this.getIntent().getStringExtra("POPUP_TITLE").equals(this.getResources().getString(R.string.popup_job_received_title)) ||
                        this.getIntent().getStringExtra("POPUP_TITLE").equals(this.getResources().getString(R.string.popup_document_cancel_title)) ||
                        this.getIntent().getStringExtra("POPUP_TITLE").equals(this.getResources().getString(R.string.str_planning_cannot_receive_jobs_please_restart)))) {
            // These three titles label OK "ok", Cancel "back", and the secondary button "ok".
            textView.setText(text);
            if (okButton != null) {
                okButton.setText(getText(R.string.btn_ok));
            }
            if (cancelButton != null) {
                cancelButton.setText(getText(R.string.popup_back));
            }
            if (secondaryButton != null) {
                secondaryButton.setText(getText(R.string.btn_ok));
            }

        } else if (PopupType.fromCode(getIntent().getIntExtra("POPUP_TYPE", 0)) == PopupType.POPUP_TYPE_EMPTY && this.getIntent().getStringExtra("POPUP_TITLE").equals(this.getResources().getString(R.string.popup_authorization_permission_desired_accuracy_title))) {
            // The desired-accuracy popup shows only the secondary button and returns before the
            // generic setup.
            textView.setText(text);
            showAlternateButtons();
            dialog.show();
            return;
        } else {
            textView.setText(text);
            if (okButton != null) {
                okButton.setText(getText(R.string.popup_ok));
            }
            if (cancelButton != null) {
                cancelButton.setText(getText(R.string.popup_cancel));
            }
            if (secondaryButton != null) {
                secondaryButton.setText(getText(R.string.popup_ok));
            }
        }
        // An empty message hides the text view, so the dialog shrinks to title and buttons.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textView.getText());
        } else {
            textView.setVisibility(View.GONE);
        }
        forPlanning = this.getIntent().getBooleanExtra("For_Planning", false);
        if (textMessagesButton != null || textToSpeechButton != null) {
            // Speech needs the "general" config value 5 above zero, plus the explicit extra, the
            // messages title, or source 4 or 12. For example, config 1 with source 12 creates the
            // engine.
            int configUsage = Utility.getConfigInt("general", 5);
            boolean ttsAllowed = this.getIntent().getBooleanExtra("INTENT_POPUP_TEXTMESSAGING_TTS_BUTTON_ALLOWED", false) || title.equals(FlexApplication.getAppContext().getString(R.string.popup_messages))
                    || eventSource == 4 || eventSource == 12;
            boolean ttsUsage = (configUsage > 0);
            if (ttsUsage && ttsAllowed) {
                textToSpeech = new TextToSpeech(this, this);
            }
        }
        // A mandatory popup shows only the secondary button and, if speech exists, the speak icon.
        // A cancelable one shows OK, Cancel and, if speech exists, the messages icon.
        if (!cancelable) {
            cancelButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.VISIBLE);

            if (textToSpeech != null && textToSpeechButton != null && textMessagesButton != null) {
                textMessagesButton.setVisibility(View.GONE);
                textToSpeechButton.setVisibility(View.VISIBLE);
            } else if (textToSpeechButton != null && textMessagesButton != null) {
                textMessagesButton.setVisibility(View.GONE);
                textToSpeechButton.setVisibility(View.GONE);
            }
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);

            if (textToSpeech != null && textToSpeechButton != null && textMessagesButton != null) {
                textMessagesButton.setVisibility(View.VISIBLE);

                textToSpeechButton.setVisibility(View.GONE);
            } else if (textToSpeechButton != null && textMessagesButton != null) {
                textMessagesButton.setVisibility(View.GONE);
                textToSpeechButton.setVisibility(View.GONE);
            }
        }

        // The location-permission popup keeps only the secondary button and sets a theme-dependent
        // icon.
        if (popupType == PopupType.POPUP_TYPE_REQUEST_APP_PERMISSIONS &&
                getIntent().getStringExtra("POPUP_TITLE").equals(this.getResources().getString(R.string.str_allow_location))) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Popup up shows popupType : " + popupType);
            textView.setText(text);
            cancelButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.VISIBLE);
            ImageView locationIcon = dialog.findViewById(R.id.imageViewLocationIcon);
            UiUtils.setImageIconForId(locationIcon, curColorMode);
        }
        //This is for the dialog
        if (getIntent().hasExtra("KEY_DAILOG")) {
            // Input limits per mode: mode 1 allows alphanumerics up to 16 characters, mode 0
            // digits up to 16, and mode 2 digits up to 8. Together with isValidDialogInput, mode 1
            // accepts 14–16 characters, mode 0 accepts 6–16, and mode 2 accepts 0–8.
            if (getIntent().getIntExtra("KEY_DAILOG", 0) == 1) {
                InputFilter[] filterArray = new InputFilter[2];
                filterArray[0] = (source, start, end, dest, dstart, dend) -> filterAlphanumeric(source, start, end, dest, dstart, dend);
                // Maximum Length of Source Character
                final int max_len = 16;
                filterArray[1] = new InputFilter.LengthFilter(max_len);
                inputField.setFilters(filterArray);
            } else if (getIntent().getIntExtra("KEY_DAILOG", 0) == 0) {
                InputFilter[] filterArray = new InputFilter[1];
                final int max_len = 16;
                filterArray[0] = new InputFilter.LengthFilter(max_len);
                inputField.setFilters(filterArray);
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (getIntent().getIntExtra("KEY_DAILOG", 0) == 2) {
                InputFilter[] filterArray = new InputFilter[1];
                final int max_len = 8;
                filterArray[0] = new InputFilter.LengthFilter(max_len);
                inputField.setFilters(filterArray);
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }

        // All three buttons get listeners here. refreshButtons in onResume runs later and may
        // disable OK again.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.UI,
                "Popup making popup type: " + popupType.name() + " - empty text: " + noEmptyComment + " - title: " + title + " - text: " + text);
        forPlanning = this.getIntent().getBooleanExtra("For_Planning", false);

        // onCreate already runs on the main thread, so runOnUiThread shows the dialog immediately.
        runOnUiThread(() -> showDialog());
    }

    @Override
    public void onDestroy() {

        // The key is derived as in onCreate, so the lookup finds the entry this instance
        // registered.
        PopupType registeredKey = popupType == PopupType.POPUP_TYPE_EMPTY ? (cancelable ? PopupType.POPUP_TYPE_EMPTY_SUB_OK_CANCEL : PopupType.POPUP_TYPE_EMPTY_SUB_OK) : popupType;
        WeakReference registeredRef = (WeakReference) activePopups.get(registeredKey);
        if (registeredRef != null && registeredRef.get() == this) {
            activePopups.remove(registeredKey);
        }
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Popup removed from onDestroy... " + popupType);

        MainThreadEventBus.getInstance().unregister(this);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // stop and shutdown release the speech engine bound in onCreate.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        // On success, the progress listener lets a finished utterance close the popup. On failure,
        // the engine reference stays set, so speakText still tries to use it.
        if (null != textToSpeech && status == TextToSpeech.SUCCESS) {
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                @Override
                public void onError(String utteranceId) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Text to speech had an error.");
                }

                @Override
                public void onError(String utteranceId, int errorCode) {
                    super.onError(utteranceId, errorCode);
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Text to speech had an error." + errorCode);
                }

                @Override
                public void onDone(String utteranceId) {
                    // Utterance callbacks arrive off the main thread, so finishing is posted to
                    // the UI thread.
                    runOnUiThread(() -> {
                        final Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    });
                }

                @Override
                public void onStart(String utteranceId) {
                }
            });
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.UI, "Text to speech could not be initialized.");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // getIntent() still returns the launching intent here because setIntent() is not called,
        // so the For_Planning value is read from the delivered intent.
        if (!NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            // NFC NDEF intents leave forPlanning unchanged.
            forPlanning = intent.getBooleanExtra("For_Planning", false);
        }
    }

    @Override
    public void onPause() {

        // Disposing the subscription stops connection-state refreshes while the popup is in the
        // background.
        super.onPause();
        paused = true;
        Utility.setPendingUpdate(false);
        if (null != textToSpeech) {
            if (textToSpeech.isSpeaking()) {
                textToSpeech.stop();
            }
        }

        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Subscribe
    public void onPopupEvent(final PopupMessage pe) {

        // A message for this same popup, matched by deadline against POPUPID or by request id
        // against GENERICALARMID, replaces the shown text and the queued copy. A value of -1 on
        // the message never matches.
        if ((pe.getDeadline() != -1 && pe.getDeadline() == this.getIntent().getLongExtra("INTENT_POPUP_POPUPID", -1L))
                ||
                (pe.getRequestId() != -1 && pe.getRequestId() == this.getIntent().getLongExtra("INTENT_POPUP_GENERICALARMID", -1L))) {
            TextView textView = dialog.findViewById(R.id.text_view_message);
            textView.setText(pe.getMessage());
            PopupEventQueue.getInstance().replaceMatching(PopupEventQueue.getInstance().sameEventComparator, pe);
        } else {
            // A missing priority defaults to 9000. A higher-priority message, for example 9500,
            // puts this popup back at the head of the queue and closes it, so it can reappear
            // later.
            int currentHighestPrio = this.getIntent().getIntExtra("INTENT_POPUP_PRIORITY", 9000);
            if (pe.getPriority() > currentHighestPrio && !handedOff) {
                this.handedOff = true;
                // so that we don't hand off twice (if we receive 2 popups in short succession with higher prio)
                PopupMessage popupMessage = new PopupMessage(new com.galdavik.txflexapp.domainModel.popup.Popup((this.getIntent().getStringExtra("POPUP_TITLE")), (this.getIntent().getStringExtra(
                        "POPUP_TEXT")), this.getIntent().getIntExtra("INTENT_POPUP_PRIORITY", 0), this.getIntent().getLongExtra("INTENT_POPUP_POPUPID", -1L), this.getIntent().getLongExtra("INTENT_POPUP_POPUPTYPE", -1L)),
                        this.getIntent().getLongExtra("INTENT_POPUP_GENERICALARMID", -1L), this.getIntent().getIntExtra("INTENT_POPUP_POPUPSOURCE", 255));
                PopupEventQueue.getInstance().addFirst(popupMessage);
                finish();
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // For inspection comments, OK stays disabled until the trimmed text is non-empty; "   "
        // keeps it disabled.
        if (CheckType.INSPECTION.name().equals(featureType) && PopupType.POPUP_TYPE_COMMENT_ONE == popupType) {
            inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    setOkEnabled(Popup.this, !TextUtils.isEmpty(s.toString().trim()));
                }
            });
        }
    }

    @Subscribe
    public void onRemovePopupEvent(final RemovePopupEvent pe) {

        // Any single match on popup id, popup type or alarm id closes this popup, and -1 on the
        // event disables that criterion.
        if ((pe.getPopupId() != -1 && pe.getPopupId() == this.getIntent().getLongExtra("INTENT_POPUP_POPUPID", -1L))
                || (pe.getPopupType() != -1) && (pe.getPopupType() == this.getIntent().getLongExtra("INTENT_POPUP_POPUPTYPE", -1L))
                || (pe.getGenericAlarmId() != -1 && pe.getGenericAlarmId() == this.getIntent().getLongExtra("INTENT_POPUP_GENERICALARMID", -1L))) {
            finish();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        Log.d("Popup", "onRestoreInstanceState");

    }

    @Override
    public void onResume() {

        super.onResume();
        // The UI is refreshed before subscribing, so the popup is themed even if no connection
        // state is ever emitted.
        refreshUi();
        Utility.setPendingUpdate(true);
        subscription = ObcCommunicationControl.getInstance().subscribeConnectionStates(this.uiEventListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (listAdapter != null) {
            // Stored as a long for setupList, which reads it back with getLong.
            outState.putLong("selection", listAdapter.getSelectedIndex());
        }

        if (inputField != null) {
            outState.putString("input", inputField.getText().toString().trim());
        }

        super.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onUpdateUiEvent(final StatusEvent ue) {

        // Handled codes end in updateAfterDismiss. Unhandled or cancelled ones flush the delayed
        // events, but only while the processed index is 0.
        int code = ue.getEventType();
        boolean didInvokeUiFunc = true;
        boolean fromDestInit = false;
        // Codes UNPLANNED_ACTIVITY_STATUS_CHANGE, ACTIVITY_REFRESH and NEW_MESSAGES_ARRIVED skip the switch
        // but keep didInvokeUiFunc true, so they still go through updateAfterDismiss.
        if (code != UpdateUIEvent.Event.UNPLANNED_ACTIVITY_STATUS_CHANGE && code != UpdateUIEvent.Event.ACTIVITY_REFRESH && code != UpdateUIEvent.Event.NEW_MESSAGES_ARRIVED) {
            switch (code) {
                case UpdateUIEvent.Event.UPDATE_PLANNING: {
                    SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
                    String currentVersion = prefs.readString("current_version", "");
                    String requiredVersion = prefs.readString("required_version", "");
                    // Both versions default to "", so missing values count as equal. The unforced
                    // planning popup is only shown from an active, non-planning popup.
                    if (currentVersion.equals(requiredVersion) && !forPlanning && !paused) {
                        PlanningNotificationUtility.planningPopupUnforced(this);
                        didInvokeUiFunc = false;
                    }
                    break;
                }
                case UpdateUIEvent.Event.DELETE_PLANNING:
                case UpdateUIEvent.Event.UPDATE_PLANNINGOVERVIEW:
                case UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER:
                case UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER_CLEARFB:
                case UpdateUIEvent.Event.NEWMESSAGEARRIVED:
                case UpdateUIEvent.Event.MESSAGEUPDATE:
                    break;
                case UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW:
                    Log.d("Popup", "GO_TO_PLANNINGOVERVIEW clearPlanningAfterCleanDb");
                    Utility.clearPlanningAfterCleanDb();
                    break;
                case UpdateUIEvent.Event.GO_TO_TECHNICAL_CONFIGURATION_POPUP:
                    // Technical configuration and remote update set fromDestInit, which stops
                    // updateAfterDismiss from flushing the delayed events.
                    Utility.parseTechnicalConfig(this, 36);
                    fromDestInit = true;
                    break;
                case UpdateUIEvent.Event.REMOTEUPDATEPOPUP:
                    fromDestInit = true;
                    break;
                case UpdateUIEvent.Event.CLEAR_POPUP:
                    // For CLEAR_POPUP, the flush below still happens when the processed index is
                    // 0.
                    finishIfNotPlanning();
                    didInvokeUiFunc = false;
                    break;
                case UpdateUIEvent.Event.CLEAR_REMOTEUPDATEPOPUP:
                    removeRemotePopup();
                    didInvokeUiFunc = false;
                    break;
                case UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH:
                case UpdateUIEvent.Event.DOCUMENTSUPDATED:
                case UpdateUIEvent.Event.GO_TO_HOME_CLEARFB:
                    break;
                default:
                    didInvokeUiFunc = false;
                    break;
            }
        }

        if (!didInvokeUiFunc && Utility.getProcessedIndex() == 0) {
            UiEventQueue.getInstance().postDelayedEvents();
        } else if (didInvokeUiFunc) {
            updateAfterDismiss(fromDestInit);
        }
    }

    public final void removeRemotePopup() {
        // Acts only when a download popup is registered or this popup is one. It finishes every
        // live registered popup, prunes dead entries, and then finishes itself.
        if (activePopups.containsKey(PopupType.POPUP_TYPE_DOWNLOAD_NEW_VERSION) || popupType == PopupType.POPUP_TYPE_DOWNLOAD_NEW_VERSION) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Removing remote update popup");
            Set keys = activePopups.keySet();
            for (Iterator it = keys.iterator(); it.hasNext(); ) {
                Object activePopup = it.next();
                WeakReference<Activity> reference = (WeakReference<Activity>) activePopups.get(activePopup);
                if (reference != null && reference.get() != null) {
                    reference.get().finish();
                } else {
                    it.remove();
                }
            }
            finish();
        }
    }

    /**
     * Fills the list from POPUP_LIST, sizes it, and restores the selection. Saved state wins over
     * POPUP_LIST_PREVIOUSSELECTION, but a saved bundle without "selection" selects index 0.
     */
    public final void setupList(Bundle savedInstanceState) {
        listView = dialog.findViewById(R.id.list1);
        int currentHeight = UiUtils.getScreenHeight(this);
        listView = dialog.findViewById(R.id.list1);
        ArrayList list = getIntent().getStringArrayListExtra("POPUP_LIST");
        listAdapter = new SelectableListAdapter(this, list);
        listView.setAdapter(listAdapter);
        adjustListHeight(currentHeight, list);

        listView.setOnItemClickListener((parent, clickView, position, id) -> onListItemClick(
                parent,
                clickView,
                position,
                id
        ));

        listView.setScrollbarFadingEnabled(true);
        // Select previous item or saved state
        long index = this.getIntent().getLongExtra("POPUP_LIST_PREVIOUSSELECTION", -1L);
        if (savedInstanceState != null) {
            index = savedInstanceState.getLong("selection", 0L);
        }
        if (index != -1L) {
            listAdapter.setSelectedIndex((int) index);
        }
        // A must-choice list starts with the secondary button looking disabled; onListItemClick
        // restores it.
        if (getIntent().hasExtra("KEY_MUST_CHOICE") && getIntent().getBooleanExtra("KEY_MUST_CHOICE", false)) {
            UiUtils.setButtonState(secondaryButton, this.getThemeMode(), false);
        }
    }

    /**
     * The ColorController theme resource id is passed as the mode argument to every UiUtils colour
     * call.
     */
    public int getThemeMode() {
        return ColorController.getInstance().getThemeResId();
    }

    public final void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For must-choice lists, the first selection restores the button backgrounds and re-adds
        // the OK listener that setOkButtonEnabled(false) removed.
        listAdapter.setSelectedIndex(position);
        if (getIntent().hasExtra("KEY_MUST_CHOICE") && getIntent().getBooleanExtra("KEY_MUST_CHOICE", false)) {
            UiUtils.setButtonBackground(secondaryButton, this.getThemeMode());
            UiUtils.setButtonBackground(okButton, this.getThemeMode());
            okButton.setOnClickListener(this);
        }
    }

    public final void refreshOnEvent(Integer value) {
        refreshButtons();
    }

    public final void focusInput() {
        // Moves the caret to the end of any restored text before asking for the soft keyboard.
        inputField.setSelection(inputField.getText().length());
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final void showDialog() {
        dialog.show();
    }

    public final void openPairing() {
        // Opens pairing with task_id 1001 and leaves the popup open behind it.
        Intent pairingIntent = new Intent(this, PairingActivity.class);
        pairingIntent.putExtra("task_id", 1001);
        startActivity(pairingIntent);
    }

    /**
     * The integer codes travel in the POPUP_TYPE extra. POPUP_TYPE_EMPTY_SUB_OK and
     * POPUP_TYPE_EMPTY_SUB_OK_CANCEL serve only as activePopups keys for EMPTY popups.
     */
    public enum PopupType {
        POPUP_TYPE_EMPTY(0),

        POPUP_TYPE_COMMENT_ONE(1),

        POPUP_TYPE_COMMENT_MULTIPLE(2),

        POPUP_TYPE_LIST(3),

        POPUP_TYPE_COMMENT(4),

        POPUP_TYPE_DOWNLOAD_NEW_VERSION(5),

        POPUP_TYPE_EMPTY_SUB_OK(6),

        POPUP_TYPE_EMPTY_SUB_OK_CANCEL(7),

        /**
         * Request app permissions
         */
        POPUP_TYPE_REQUEST_APP_PERMISSIONS(8),

        /**
         * Request pairing
         */
        POPUP_TYPE_REQUEST_PAIRING(9);

        /** The older callers' names of the same types; getValue() is getCode(). */
        public static final PopupType popupType_Empty = POPUP_TYPE_EMPTY;
        public static final PopupType popupType_CommentOne = POPUP_TYPE_COMMENT_ONE;
        public static final PopupType popupType_CommentMultiple = POPUP_TYPE_COMMENT_MULTIPLE;
        public static final PopupType popupType_List = POPUP_TYPE_LIST;

        public final int code;
        PopupType(int code) {

            this.code = code;
        }

        /**
         * Linear search over the constants; an unknown code such as 12 returns null.
         */
        public static PopupType fromCode(int code) {

            for (PopupType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }

        public int getCode() {

            return code;
        }

        public int getValue() {
            return code;
        }
    }

}
