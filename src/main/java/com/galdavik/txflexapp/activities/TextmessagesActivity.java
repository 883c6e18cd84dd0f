/*
 * Hosts the text-message screens, an overview list fragment and a detail fragment, shown in the
 * left pane alone or split across left and right panes depending on hasTwoPanes. An intent whose
 * loadFragment extra equals "TextmessagesDetailFragment" (ignoring case) opens a message directly.
 * For a fresh start this happens in onCreate, and for a running instance in onNewIntent; such an
 * intent may also set startTts to ask for the message to be read aloud. The activity owns one
 * TextToSpeech engine created in onCreate, and both its asynchronous onInit and onResume pass the
 * pending startTts to the detail fragment once it is attached, then clear it. Fragments call the
 * activity through the callback interfaces, and the activity reaches them through weak references
 * recorded as they attach.
 */
package com.galdavik.txflexapp.activities;

import app.ui.event.StatusEvent;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.FragmentBaseActivity.PanePosition;
import app.base.HomeBaseActivity;
import app.fragments.TextMessageDetailFragment;
import app.fragments.TextMessagesOverviewFragment;
import app.messages.MessageRepository;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class TextmessagesActivity extends HomeBaseActivity
        implements TextToSpeech.OnInitListener,
        TextMessageDetailFragment.TextMessageDetailCallback,
        TextMessagesOverviewFragment.ParentCallback {

    private static final String TAG = "TextmessagesActivity";

    /**
     * Request codes matched in onActivityResult; within this class only REQUEST_CODE_NEW is used
     * to launch anything, in startNewMessage.
     */
    private static final int REQUEST_CODE_NEW               = 1;
    private static final int REQUEST_CODE_DELETE_FILE       = 793;
    private static final int REQUEST_CODE_SELECT_DEBUG_FILE = 800;

    /**
     * Key used both in intent extras and in saved state for the name of the fragment to open
     * first.
     */
    private static final String LOAD_FRAGMENT = "loadFragment";

    /**
     * Speech engine, created anew on every onCreate and stopped and shut down in onDestroy; null
     * only before the first onCreate.
     */
    public TextToSpeech tts = null;
    /**
     * Pending request to read the opened message aloud, taken from the start_tts extra or from
     * saved state. It is cleared once handed to an attached detail fragment in onInit or onResume,
     * and saved in onSaveInstanceState so an unconsumed request outlives recreation.
     */
    public boolean      startTts = false;
    /**
     * Extras of the launching intent or of the latest non-NFC new intent; onSaveInstanceState
     * copies its loadFragment value into saved state.
     */
    public Bundle       intentExtras;

    /**
     * Weak so a detached overview fragment is not kept alive by the activity; set in
     * onAttachFragment and nulled before a new overview is shown.
     */
    public WeakReference<TextMessagesOverviewFragment> fragmentRef;

    /**
     * Same arrangement for the detail fragment; it is nulled in showMessageDetail and onCreate
     * before a replacement is shown, so getDetailFragment returns null until the new one attaches.
     */
    public WeakReference<TextMessageDetailFragment> detailFragmentRef;

    /**
     * Records each overview or detail fragment as it attaches, so the callbacks below always reach
     * the most recently attached instance of each kind.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof TextMessagesOverviewFragment) {
            fragmentRef = new WeakReference<>((TextMessagesOverviewFragment) fragment);
        }
        if (fragment instanceof TextMessageDetailFragment) {
            detailFragmentRef =
                    new WeakReference<>((TextMessageDetailFragment) fragment);
        }

    }

    /**
     * Returns null when no detail fragment has attached, when the reference was cleared, or when
     * the fragment was garbage collected; every caller in this class checks for null.
     */
    public final TextMessageDetailFragment getDetailFragment() {
        return detailFragmentRef != null ? detailFragmentRef.get() : null;
    }

    /**
     * Saved-state key for startTts; its text is the same as the literal extras key read in
     * onNewIntent.
     */
    private static final String LOAD_TTS = "start_tts";

    public MessageRepository messageRepository;

    public final TextMessagesOverviewFragment getOverviewFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }


    /**
     * Handles an intent delivered to the running activity. NFC NDEF discovery intents are ignored
     * here. Any other intent replaces intentExtras first, and one without a loadFragment value is
     * then only logged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (!NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            this.intentExtras = intent.getExtras();
            if (this.intentExtras == null
                    || this.intentExtras.get(LOAD_FRAGMENT) == null) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI,
                        "No value available for KEY_LOAD_FRAGMENT in extras");
                return;
            }
            String fragmentName = (String) this.intentExtras.get(LOAD_FRAGMENT);
            // Pops the back-stack entry named by the left container id joined with the detail
            // fragment's canonical class name, plus every entry above it, so an earlier left-pane
            // detail is gone before the new one is shown; with no entry of that name nothing is
            // popped.
            getSupportFragmentManager().popBackStack(
                    getContainerIdFor(PanePosition.LEFT)
                            + TextMessageDetailFragment.class.getCanonicalName(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
            );

            // The name is compared, ignoring case, with the one the starters put in loadFragment,
            // as in onCreate.
            if (fragmentName != null && fragmentName
                    .equalsIgnoreCase("TextmessagesDetailFragment")) {
                Bundle message = new Bundle();
                // The server id argument is the repository's total message count and the obc id is
                // 0; onCreate builds the same pair on its launch and restore paths.
                message.putLong("MessageDetailServerId",
                        this.messageRepository.getTotalCount());
                message.putLong("MessageDetailObcId", 0L);
                this.startTts = this.intentExtras.getBoolean("start_tts");
                Log.v(TAG, "onNewIntent() - startTTS: " + this.startTts);

                // One pane: the detail fragment itself is shown in the left pane. Two panes: the
                // overview is shown there with the same arguments. A failure in showFragment is
                // only logged.
                if (!hasTwoPanes()) {
                    try {
                        showFragment(
                                TextMessageDetailFragment.class,
                                message,
                                true, PanePosition.LEFT
                        );
                    } catch (Exception exception) {
                        Log.e(TAG, "Exception while loading TextmessagesDetailFragment",
                                exception);
                    }
                } else {
                    try {
                        showFragment(
                                TextMessagesOverviewFragment.class,
                                message, false,
                                PanePosition.LEFT
                        );
                    } catch (Exception exception) {
                        Log.e(TAG,
                                "Exception while loading TextmessagesOverviewFragment",
                                exception);
                    }
                }
            }
        }
    }

    /**
     * Chooses the first fragment. A fresh start with no extras, or with any loadFragment other
     * than the detail name, shows the overview without arguments. The detail name opens the detail
     * in one pane, or the overview with detail arguments in two panes. On recreation, only the
     * two-pane case acts: the back stack is cleared and, if a name was saved, the overview is
     * shown again with fresh detail arguments and the saved startTts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_content);
        super.onCreate(savedInstanceState);

        // A launch from a notification silences the notification sound before any fragment is
        // chosen.
        if (getIntent().getBooleanExtra("KEY_CALL_FROM_NOTIFICATION", false)) {
            NotificationSoundUtility.stopNotificationSound();
        }

        if (savedInstanceState == null) {
            Log.v(TAG, "onCreate(), savedInstanceState is null");

            this.intentExtras = getIntent().getExtras();
            if (this.intentExtras == null) {
                // Cleared so the reference is set again only by the overview that attaches next.
                fragmentRef = null;

                try {
                    showFragment(
                            TextMessagesOverviewFragment.class, null,
                            false, PanePosition.LEFT
                    );
                } catch (Exception exception) {
                    Log.e(TAG,
                            "Exception while loading TextmessagesOverviewFragment",
                            exception);
                }

            } else {
                String fragmentName = (String) this.intentExtras.get(LOAD_FRAGMENT);
                if (fragmentName != null
                        && fragmentName.equalsIgnoreCase("TextmessagesDetailFragment")) {
                    Bundle arguments = new Bundle();
                    arguments.putLong("MessageDetailServerId",
                            this.messageRepository.getTotalCount());
                    arguments.putLong("MessageDetailObcId", 0L);

                    // startTts is read only on this detail path; every other fresh-start path
                    // leaves it at its initial false.
                    this.startTts = this.intentExtras.getBoolean(LOAD_TTS);
                    Log.v(TAG, "onCreate() - startTTS=" + this.startTts);

                    // Two panes: both references are cleared and the overview gets the detail
                    // arguments. One pane: the detail fragment is shown directly.
                    if (hasTwoPanes()) {
                        try {
                            fragmentRef = null;
                            detailFragmentRef = null;
                            showFragment(
                                    TextMessagesOverviewFragment.class, arguments,
                                    false, PanePosition.LEFT
                            );
                        } catch (Exception exception) {
                            Log.e(TAG, "Exception while loading TextmessagesOverviewFragment",
                                    exception);
                        }
                    } else {
                        try {
                            fragmentRef = null;
                            showFragment(
                                    TextMessageDetailFragment.class, arguments,
                                    false, PanePosition.LEFT
                            );
                        } catch (Exception exception) {
                            Log.e(TAG, "Exception while loading TextmessagesDetailFragment",
                                    exception);
                        }
                    }

                } else {
                    fragmentRef = null;

                    try {
                        showFragment(
                                TextMessagesOverviewFragment.class, null,
                                false, PanePosition.LEFT
                        );
                    } catch (Exception exception) {
                        Log.e(TAG, "Exception while loading TextmessagesOverviewFragment",
                                exception);
                    }
                }

            }

        } else {
            Log.v(TAG, "onCreate(), savedInstanceState is NOT null");
            // Restore the fragments
            if (hasTwoPanes()) {
                // Only the two-pane case is handled on restore; in one pane nothing is shown here.
                clearBackStack();

                // Any saved non-null name triggers this, not only the detail name, because
                // onSaveInstanceState copies whatever loadFragment string the extras held.
                if (savedInstanceState.getString(LOAD_FRAGMENT) != null) {
                    fragmentRef = null;
                    detailFragmentRef = null;
                    try {
                        Bundle arguments = new Bundle();
                        arguments.putLong("MessageDetailServerId",
                                this.messageRepository.getTotalCount());
                        arguments.putLong("MessageDetailObcId", 0L);

                        this.startTts = savedInstanceState.getBoolean(LOAD_TTS);

                        showFragment(
                                TextMessagesOverviewFragment.class, arguments,
                                false, PanePosition.LEFT
                        );
                    } catch (Exception exception) {
                        Log.e(TAG, "Exception while loading TextmessagesOverviewFragment",
                                exception);
                    }
                }
            }
        }

        // Created on every onCreate, but onInit arrives later. Until then tts is non-null, so
        // isTextToSpeechAvailable only reports that the engine object exists.
        this.tts = new TextToSpeech(this, this);
    }

    @Override
    public void onDestroy() {
        // Stops any utterance and releases the engine before the base class tears down; the field
        // itself is left set.
        if (this.tts != null) {
            this.tts.stop();
            this.tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // On success, installs the progress listener and hands a pending startTts to the detail
        // fragment if one is attached; otherwise the flag stays set for a later onResume. On
        // failure it only logs, and tts stays non-null, so speak and setTextToSpeechLanguage still
        // call into that engine.
        if (status == TextToSpeech.SUCCESS) {
            this.tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // Progress callbacks arrive off the main thread, so the icon reset is posted
                    // to the UI thread before the fragment is touched.
                    runOnUiThread(() -> onSpeechDone());
                }

                // Called if/when an error is encountered when speaking
                @Override
                public void onError(String utteranceId) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI,
                            "Text to speech had an error.");
                }

                @Override
                public void onError(String utteranceId, int errorCode) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI,
                            "Text to speech had an error." + errorCode);
                }

                public final void onSpeechDone() {
                    TextMessageDetailFragment fragment = getDetailFragment();
                    if (fragment != null) {
                        fragment.resetTtsIcon();
                    }
                }
            });

            TextMessageDetailFragment fragment = getDetailFragment();
            if (fragment != null) {
                fragment.onTtsInit();

                // Example: a launch with start_tts true opens a detail fragment. If that fragment
                // is attached and the flag is still set when onInit succeeds, speech is started
                // here and the flag cleared, so later resumes only call onTtsInit.
                if (this.startTts) {
                    fragment.startTtsIfReady();
                    this.startTts = false;
                }
            }
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.UI,
                    "Text to speech could not be initialized.");
        }
    }

    @Override
    public boolean isSpeaking() {
        // Returns false when there is no engine.
        return (this.tts != null) && this.tts.isSpeaking();
    }

    @Override
    public boolean isTextToSpeechAvailable() {
        return (this.tts != null);
    }

    @Override
    public boolean isDualPane() {
        return hasTwoPanes();
    }

    @Override
    public void onBackPressed() {
        // Back pops one fragment transaction at a time and leaves the activity through the base
        // handling only when the back stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Log.d(TAG,
                    "Popping fragment from stack, current count "
                            + getSupportFragmentManager().getBackStackEntryCount()
            );
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onMessageDeleted() {
        // After a delete, one pane goes back from the detail view; with two panes the overview
        // stays and only its list is refreshed.
        if (!hasTwoPanes()) {
            onBackPressed();
        } else {
            TextMessagesOverviewFragment fragment = getOverviewFragment();
            if (fragment != null) {
                fragment.refreshList();
            }
        }
    }

    @Override
    public int setTextToSpeechLanguage(final Locale localeSpecified) {
        if (this.tts != null) {
            // Returns the engine's language result code, or LANG_NOT_SUPPORTED, one of the
            // negative failure codes, when there is no engine.
            return this.tts.setLanguage(localeSpecified);
        } else {
            return TextToSpeech.LANG_NOT_SUPPORTED;
        }
    }

    @Override
    public void speak(String text, int queueMode, Bundle params) {
        if (this.tts != null) {
            // Every utterance is given the same id "MessageId", so any utterance finishing reaches
            // onDone and resets the detail fragment's icon.
            this.tts.speak(text, queueMode, params, "MessageId");
        }
    }

    @Override
    public void stopTextToSpeech() {
        if (this.tts != null) {
            this.tts.stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The debug-file request clears the planning tables whatever the result and opens the
        // planning overview only on RESULT_OK; unknown codes are only logged.
        switch (requestCode) {
            case REQUEST_CODE_NEW:
                if (resultCode == RESULT_OK) {
                    updateMessages();
                }
                break;

            case REQUEST_CODE_SELECT_DEBUG_FILE:
                Utility.clearPlanningEntryTables();
                if (resultCode == RESULT_OK) {
                    startPlanningOverviewDefault();
                }
                break;

            case REQUEST_CODE_DELETE_FILE:
                if (resultCode == RESULT_OK) {
                    startPlanningOverviewDefault();
                }
                break;

            default:
                Log.e(TAG, "request code we do not handle: " + requestCode);
                break;
        }
    }

    @Override
    public void refreshSession() {
        // Refreshes base session state first, then the detail fragment (only if it reports itself
        // ready) and the overview list; reached from onNewMessageArrived and
        // updateConnectionState.
        super.refreshSession();

        TextMessageDetailFragment fragment = getDetailFragment();
        if (fragment != null) {
            fragment.refreshIfReady();
        }

        TextMessagesOverviewFragment overviewFragment = getOverviewFragment();
        if (overviewFragment != null) {
            overviewFragment.refreshList();
        }
    }

    @Override
    public void onNewMessageArrived(StatusEvent event) {
        Log.v(TAG, ": entered updateUI NEWMESSAGEARRIVED");

        // The fragments are refreshed before the base class handles the event.
        refreshSession();

        super.onNewMessageArrived(event);
    }

    @Override
    public void updateConnectionState() {
        super.updateConnectionState();

        refreshSession();
    }

    @Override
    public void openMenu() {
        // -1 equals the default TextmessagesNewActivity uses when no MessageReplyServerId extra is
        // present, so the menu opens the composer as if no id had been passed.
        startNewMessage(-1L);
    }

    @Override
    public void forwardMessage(long serverId) {
        startNewMessage(serverId);
    }

    /**
     * Launches the composer for a result with the given id as MessageReplyServerId; a RESULT_OK
     * under REQUEST_CODE_NEW then makes onActivityResult call updateMessages. Launch failures are
     * only logged.
     */
    public final void startNewMessage(final long currentMessageServerId) {
        try {
            Intent intent = new Intent(this, TextmessagesNewActivity.class);
            intent.putExtra("MessageReplyServerId", currentMessageServerId);
            startActivityForResult(intent, REQUEST_CODE_NEW);
        } catch (Exception exception) {
            Log.e(TAG, "Exception while starting text message activity", exception);
        }
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 15);
    }

    @Override
    public void goHome() {
        startHomeActivity();
    }

    @Override
    public void goToHome() {
        super.goToHome();
        startHomeActivity();
    }

    @Override
    public void updateMessages() {
        // The overview reloads its data before redrawing its list, then the detail refreshes if
        // ready; each step is skipped when that fragment is not attached.
        TextMessagesOverviewFragment overviewFragment = getOverviewFragment();
        if (overviewFragment != null) {
            overviewFragment.reloadMessages();
            overviewFragment.refreshList();
        }
        TextMessageDetailFragment fragment = getDetailFragment();
        if (fragment != null) {
            fragment.refreshIfReady();
        }
    }

    @Override
    public void showMessageDetail(long mServerId, long mObcId) {
        // Cleared so callbacks stop reaching the outgoing detail fragment; the new one is recorded
        // when it attaches in onAttachFragment.
        this.detailFragmentRef = null;
        try {
            Bundle args = new Bundle();
            args.putLong("MessageDetailServerId", mServerId);
            args.putLong("MessageDetailObcId", mObcId);

            showFragment(
                    TextMessageDetailFragment.class, args,
                    true, PanePosition.RIGHT
            );

        } catch (Exception exception) {
            Log.e(TAG, "Exception while loading right pane", exception);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is a second chance to start requested speech, for when TTS finished initialising
        // before the detail fragment attached. It only runs when the detail fragment is attached.
        TextMessageDetailFragment fragment = getDetailFragment();
        if (fragment != null) {
            fragment.onTtsInit();
            if (this.startTts) {
                fragment.startTtsIfReady();
                this.startTts = false;
            }
        }


    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The loadFragment name is saved only when intent extras exist, while startTts is always
        // saved. onCreate reads them back only in its two-pane restore branch, and startTts only
        // when a name was saved.
        if (this.intentExtras != null) {
            savedInstanceState.putString(LOAD_FRAGMENT, intentExtras.getString(LOAD_FRAGMENT));
        }

        savedInstanceState.putBoolean(LOAD_TTS, this.startTts);

        super.onSaveInstanceState(savedInstanceState);

    }
}
