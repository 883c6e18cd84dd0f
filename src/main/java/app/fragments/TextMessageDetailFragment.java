package app.fragments;

import app.messages.MessageRepository;
import app.codes.MessageFolder;
import app.controller.LanguageController;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import navigation.BackHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.ui.CustomNestedScrollView;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.TextUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;
import ui.fragment.BaseFragment2;

import java.util.List;
import java.util.Locale;

public final class TextMessageDetailFragment extends BaseFragment2 implements
		View.OnClickListener,
		BackHandler,
		View.OnLongClickListener,
		ViewTreeObserver.OnGlobalLayoutListener {
    /** Title of the detail view */
    public TextView titleView;

    /** Back / close button at bottom of detail view */
    public Button backButton;

    /** Icon to indicate status of the message, at top of detail view */
    public ImageView statusIcon;

    /** Date & time at top of detail view */
    public TextView dateView;

    /** Type of message (left of date) */
    public TextView typeView;

    /** Recipient list */
    public TextView recipientView;

    /** "Received on" */
    public TextView receivedView;

    /** The main body of the message text */
    public TextView textView;

    /** Delete message button */
    public ImageView deleteButton;

    /** Home button */
    public ImageView homeButton;

    /** Title bar layout */
    public View contentView;

    /** Scrollview */
    public CustomNestedScrollView scrollView;
    /**
     * Becomes true once bindViews has found all views; refreshIfReady does nothing before that.
     */
    public boolean viewReady;
    public boolean ttsReady = false;
    public ImageView forwardButton;
    /** The button to start / stop Text-To-Speech */
    public ImageView ttsButton;
    public boolean ttsStopped = true;
	/**
	 * When true, a missing message leaves the fragment empty instead of triggering back
	 * navigation.
	 */
	public boolean restoredState = false;

    /* The message from messageRepository, loaded from db */
    public TextMessage message;

	public MessageRepository messageRepository;

    public TextMessageDetailCallback callback;
    /**
     * -1 means no id; when both ids are -1, loadMessage loads nothing.
     */
    public long serverId = -1L;
    public long obcId = -1L;

    /**
     * Reads the message server and obc ids from the given bundle and loads the message.
     * @see #loadMessage()
     */
    private void readExtras(final Bundle savedInstanceState) {
        // Missing keys fall back to -1. The ids are only replaced when a bundle is given.
        if (null != savedInstanceState) {
            serverId = savedInstanceState.getLong("MessageDetailServerId", -1L);
            obcId = savedInstanceState.getLong("MessageDetailObcId", -1L);
            Log.v("TextmessagesDetailFragment", "bindExtraInfo(), serverId=" + serverId
                    + ", obcId=" + obcId);
        }
        loadMessage();
    }

    /**
	 * Retrieve reference to the callback
     */
    private void attachCallback(final Object context) {
        try {
            callback = (TextMessageDetailCallback) context;
        } catch (final ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement " + TextMessageDetailCallback.class.getName());
        }
    }

    /**
     * Reloads the message and shows its details, or hides the detail views
     * when there is no message.
     */
    private void updateUi() {
        Log.v("TextmessagesDetailFragment", "updateUi()");
        // When isAdded() is false the whole update, including the reload, is skipped.
        if (!isAdded()) {
            Log.d("TextmessagesDetailFragment", "updateUi(): fragment is not added!");
            return;
        }

        // The message is reloaded on every update, so status changes made by loadMessage are saved
        // before anything is shown.
        loadMessage();
        setTitleBar(contentView);
        setButtonColor(backButton);
        backButton.setText(getString(R.string.button_textmessage_close));
        scrollView.setScrollBarColor(getAccentColor());

        // show or hide details
        if (null == message) {
            setViewsVisibility(View.GONE);

            // Only a non-embedded view on a fresh start closes itself; a restored instance stays
            // empty.
            if (!callback.isDualPane() && !restoredState) {
                callback.onBackPressed();
            }

        } else {
            setViewsVisibility(View.VISIBLE);

            updateStatusIcon();
            setGroupTitleView(dateView);
            dateView.setText(messageRepository.formatTimestamp(message.getTime()));

            updateTypeLabel();

            setLinkedText(textView, message.getText());

            forwardButton.setVisibility((0 == message.getType()) ? View.VISIBLE : View.GONE);
            // Delete is hidden when the message id is 0 or -1.
            deleteButton.setVisibility((0 != message.getServerMsgId() && -1 != message.getServerMsgId()) ? View.VISIBLE : View.GONE);
            // These calls override the VISIBLE state set just above by setViewsVisibility; home
            // and back are hidden when embedded.
            homeButton.setVisibility(!callback.isDualPane() ? View.VISIBLE : View.GONE);

            backButton.setVisibility((!callback.isDualPane()) ? View.VISIBLE : View.GONE);

            setTitleText(getResources().getString(R.string.drs_textMessages), titleView);

            updateDetails();
        }

    }

	/**
	 * Loads the message from the DB.
	 * A delivered message whose valid-until time has passed is set to DELETED.
	 * An inbox message which is DELIVERED or SENT is set to READ.
	 */
    public final void loadMessage() {

        Log.v("TextmessagesDetailFragment", "getTextMsg()");

        // One valid id is enough to query the repository.
        if (serverId == -1L && obcId == -1L) {
            message = null;
            return;
        }

        message = messageRepository.getMessage(serverId, obcId);

        if (message == null) {
            return;
        } else {
            // expired messages which are still delivered pass to deleted
			if ((message.getValidUntil() != 0) && (message.getValidUntil() != -1)
					&& (message.getValidUntil() < TimeUtility.getSecondsSince2000Synced())
					&& message.getStatus().equals(TextMessageStatus.DELIVERED)) {
				message.setStatus(TextMessageStatus.DELETED);
				// Saving at once means the changed status no longer matches these conditions, so a
				// later reload does not repeat the change. An inbox message is marked READ
				// whenever its details load.
				messageRepository.saveMessage(message, true, true);
				callback.onMessageDeleted();
				ToastUtil.showToast(getActivity(), getString(R.string.dialog_msg_msgDeleted));
			} else if (message.getType() == MessageFolder.INBOX.getCode()
					&& (message.getStatus().equals(TextMessageStatus.DELIVERED) || message.getStatus().equals(TextMessageStatus.SENT))) {
				message.setStatus(TextMessageStatus.READ);
				messageRepository.saveMessage(message, true, true);
			}
        }
    }

    /**
     * Get ids of all of the views (very much like in a regular Activity).
     * The home, delete and forward buttons get a debounced click listener,
     * the close and tts buttons a plain onClickListener.
     */
    public void bindViews(final View view) {
        contentView = view.findViewById(R.id.title_layout);
        titleView = (TextView) view.findViewById(R.id.titlebar_custom_title_text1);
        scrollView = (CustomNestedScrollView) view.findViewById(R.id.message_detail_scrollview);
        homeButton = (ImageView) view.findViewById(R.id.frag_btn_land_home);
        disposables.add(RxClickUtility.debounceClickListener(homeButton, this));
        deleteButton = (ImageView) view.findViewById(R.id.textmessage_detail_delete_button);
        disposables.add(RxClickUtility.debounceClickListener(deleteButton, this));
        forwardButton = (ImageView) view.findViewById(R.id.textmessage_detail_forward_button);
        disposables.add(RxClickUtility.debounceClickListener(forwardButton, this));
        backButton = (Button) view.findViewById(R.id.fragment_override_button);
        backButton.setOnClickListener(this);
        ttsButton = (ImageView) view.findViewById(R.id.textmessages_detail_tts);
        ttsButton.setOnClickListener(this);
        statusIcon = view.findViewById(R.id.text_message_list_fragment_adapter_status_icon);
        dateView = (TextView) view.findViewById(R.id.textmessage_detail_date);
        typeView = (TextView) view.findViewById(R.id.textmessage_detail_type);
        textView = (TextView) view.findViewById(R.id.textmessage_detail_text);
        recipientView = (TextView) view.findViewById(R.id.textmessage_detail_addresses);
        receivedView = (TextView) view.findViewById(R.id.textmessage_detail_received);
        viewReady = true;
        updateUi();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.v("TextmessagesDetailFragment",  ": entered onCreate()");
        super.onCreate(savedInstanceState);
		// A fresh start reads the ids from getArguments(); a restore reads them from the saved state and
		// sets restoredState.
		if (null == savedInstanceState) {
			Log.v("TextmessagesDetailFragment", ": entered onCreate() - savedInstanceState == null");
			final Bundle extras = getArguments();
			if (extras != null) {
				readExtras(extras);
			}
		} else {
			Log.v("TextmessagesDetailFragment", ": entered onCreate() - savedInstanceState != null");
			restoredState = true;
			readExtras(savedInstanceState);
		}
    }


    /**
     * Create the fragment:
     * Inflate the layout.
     * If a savedInstanceState exists get the message server and obc ids
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_textmessage_detail, container, false);
        if (savedInstanceState != null) {
            // getLong without a default gives 0 for a missing key, not -1.
            serverId = savedInstanceState.getLong("MessageDetailServerId");
            obcId = savedInstanceState.getLong("MessageDetailObcId");
            loadMessage();
        }
        // bindViews calls updateUi, which needs callback and messageRepository already set.
        bindViews(layout);
        return layout;
    }

    @Override
    public boolean trySave() {
		// This view has nothing to save, so it always returns false.
		return false;
	}

    /**
     * Updates the UI once the views are bound.
     */
    public void refreshIfReady() {
        if (viewReady) {
            updateUi();
        }
    }

    @Override
    public void onGlobalLayout() {
    }

    @Override
    public boolean onLongClick(final View view) {
        return false;
    }

	/**
     * retrieving reference to the callback
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        attachCallback(activity);
    }

    /**
     * Update the recipient list and the "received on" text.
     */
    public final void updateDetails() {
        final List addresseeList = messageRepository.getAddressees();
        // A recipient line appears only for a folder other than 0, a non-empty addressee list and
        // a set recipient. Its visibility comes from setViewsVisibility.
        if ((0 != message.getType()) && !addresseeList.isEmpty()){
            if(message.getAddressee()!=null) {
                final String addreesee = getResources().getString(R.string.textmessages_recipient_string).concat(" ").concat(message.getAddressee().getName());
                recipientView.setText(addreesee);
            }
            else {
                recipientView.setVisibility(View.GONE);
            }
        }
        else{
            recipientView.setVisibility(View.GONE);
        }

        Log.i("TextmessagesDetailFragment", "current time=" + System.currentTimeMillis());
        // The "received on" line shows the validUntil time and is hidden when validUntil is 0 or
        // -1.
        if (0 == message.getValidUntil() || -1 == message.getValidUntil()) {
            receivedView.setVisibility(View.GONE);
        } else {
            receivedView.setVisibility(View.VISIBLE);
            receivedView.setText(getString(R.string.textmessages_received_on, messageRepository.formatTimestamp(message.getValidUntil())));
        }
    }

    /**
     * Update the sent / delivered / read status circle
     */
    public final void updateStatusIcon() {
        if (message.getType() == MessageFolder.INBOX.getCode()) {
            if (message.getStatus().equals(TextMessageStatus.READ)) {
                applyIcon(statusIcon, R.drawable.ic_message_read);
            } else if (message.getStatus().equals(TextMessageStatus.REPLIED)) {
                applyIcon(statusIcon, R.drawable.ic_app_icon_18);
            } else {
                applyIcon(statusIcon, R.drawable.ic_message_new);
            }
        } else {
            if (message.getStatus().equals(TextMessageStatus.SENT)) {
                applyIcon(statusIcon, R.drawable.ic_message_sent);
            } else if (message.getStatus().equals(TextMessageStatus.TREATED)) {
                applyIcon(statusIcon, R.drawable.ic_message_handled);
            } else {
                applyIcon(statusIcon, R.drawable.ic_message_delivered);
            }
        }
    }
    /**
     * Sets the text and turns the web URLs it contains into links.
     *
     * @param textView      Where to set the text
     * @param fullString    The incoming string
     */
    public final void setLinkedText(final TextView textView, final String fullString) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        final List webUrls = TextUtility.findWebUrls(fullString);
        // A null or empty URL list sets the plain text.
        if (webUrls != null && !webUrls.isEmpty()) {
            textView.setText(TextUtility.buildLinkedText(fullString, webUrls, getAccentColor(), true));
        } else {
            textView.setText(fullString);
        }
    }

    /**
	 * Updates message "type" label (emergency, incoming or sent)
     */
    public final void updateTypeLabel() {

        // Priority 1 shows the emergency label whatever the folder.
        if (message.getPriority() == 1) {
            typeView.setText(getResources().getString(R.string.textmessages_tag_emergency));
        } else {
            typeView.setText(message.getType() == MessageFolder.INBOX.getCode()
                    ? getResources().getString(R.string.textmessages_tag_incoming)
                    : getResources().getString(R.string.textmessages_tag_sent));
        }
    }

    /**
     * Sets the visibility of the detail views.
     * When visible, the tts button is only shown if it is enabled in the configuration.
     */
    public final void setViewsVisibility(final int visibility) {
        homeButton.setVisibility(visibility);
        backButton.setVisibility(visibility);
        statusIcon.setVisibility(visibility);
        dateView.setVisibility(visibility);
        typeView.setVisibility(visibility);
        textView.setVisibility(visibility);
        forwardButton.setVisibility(visibility);
        titleView.setVisibility(visibility);
        recipientView.setVisibility(visibility);
        deleteButton.setVisibility(visibility);
        receivedView.setVisibility(visibility);

        if (visibility == View.VISIBLE) {

            if((Utility.getConfigInt("general", 5))==1){

                ttsButton.setVisibility(View.VISIBLE);

            }

            else{

                ttsButton.setVisibility(View.GONE);

            }
        }

        else{

            ttsButton.setVisibility(visibility);

        }
    }

    /**
     * Handle buttons onClick
     * {@link R.id#frag_btn_land_home}: go home
     * {@link R.id#textmessage_detail_forward_button}: forward the message
     * {@link R.id#textmessage_detail_delete_button}: ask for confirmation before deleting the message
	 * {@link R.id#fragment_override_button}: close the detail view
	 * {@link R.id#textmessages_detail_tts}: Text-To-Speech
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.frag_btn_land_home:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "Textmessage detail fragment home pressed");
                callback.goHome();
				break;

            case R.id.textmessage_detail_forward_button:
                callback.forwardMessage(message.getServerMsgId());
				break;

            case R.id.textmessage_detail_delete_button:
				// the deletion is handled in the activity result of the popup
                Intent popupIntent = new Intent(getActivity(), Popup.class);
                popupIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.textmessages_delete_popup_header));
                popupIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.textmessages_delete_popup_text));
                popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
                if (callback.isRotationLocked()) {
                    popupIntent.putExtra("DISALLOWROTATE", 1);
                }
                startActivityForResult(popupIntent, 1004);
                break;

            case R.id.fragment_override_button:
                callback.onBackPressed();
                break;

            case R.id.textmessages_detail_tts:
                toggleTextToSpeech();
                break;

            default:
                break;
        }
    }

    /**
	 * Starts speaking the message text in the message language, or the primary language
	 * when the message has none. Stops speaking if it is already running or not available.
     */
    public final void toggleTextToSpeech() {
        Log.v("TextmessagesDetailFragment", "startTextToSpeech()");

        try {

            // When speech is running or not available, a click stops speech and resets the button.
            if(ttsStopped && callback.isTextToSpeechAvailable()) {
				// set text to tts and start on click of tts button
                String messageText = message.getText();

                String language = message.getLanguage();
                Locale locale;
                // A null or empty language falls back to the primary language code.
                if (language == null || language.isEmpty()) {
                    locale = new Locale(LanguageController.getInstance().getPrimaryIsoCode());
                } else {
                    locale = new Locale(language);
                }
                int result = callback.setTextToSpeechLanguage(locale);

				// When the language is unsupported or has missing data, speech does not start and
				// the button keeps its stopped state.
				if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
					Toast.makeText(getActivity(), locale.getDisplayLanguage() + " "
							+ getActivity().getResources().getString(R.string.text_to_speech_not_available), Toast.LENGTH_LONG)
									.show();
					LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, locale.getDisplayLanguage() + " language is not available for text to speech");
					return;
                }
				Bundle b = new Bundle();
				b.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
				// QUEUE_FLUSH drops anything still queued before speaking this text.
				callback.speak(messageText, TextToSpeech.QUEUE_FLUSH, b);
				ttsButton.setImageResource(R.drawable.ic_green_speaker);
				ttsStopped = false;

			} else {
                callback.stopTextToSpeech();
                ttsButton.setImageResource(R.drawable.ic_grey_speaker);
                ttsStopped = true;
            }
        } catch (Exception e) {
            Log.e("TextmessagesDetailFragment", "Exception while starting TTS", e);
        }
    }

	/**
	 * Sets the message status to DELETED when the delete popup was confirmed
     * and resets the tts button when no speech is running.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The status changes only for the delete popup when it was confirmed.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            message.setStatus(TextMessageStatus.DELETED);
            messageRepository.saveMessage(message, true, true);
            callback.onMessageDeleted();
        }
        // Runs on every activity result, so the button is reset once speech has ended.
        if (!callback.isSpeaking()) {
            ttsButton.setImageResource(R.drawable.ic_grey_speaker);
            ttsStopped = true;

        }
    }

	// reset the tts button to its inactive state
    public void resetTtsIcon() {
        ttsButton.setImageResource(R.drawable.ic_grey_speaker);
        ttsStopped = true;
	}

    /**
     * Store the message server and obc ids
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // readExtras and onCreateView read these keys back.
        outState.putLong("MessageDetailServerId", serverId);
        outState.putLong("MessageDetailObcId", obcId);
    }

    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);
        // The callback is attached both here and in onAttach(Activity).
        attachCallback(activity);
    }

    /**
     * Marks Text-To-Speech as initialized.
     */
    public void onTtsInit(){
		Log.v("TextmessagesDetailFragment", "ttsInit()");
        ttsReady = true;
    }

    /**
	 * If tts is initialized, call {@link #toggleTextToSpeech()}.
     */
    public void startTtsIfReady() {
		Log.v("TextmessagesDetailFragment", "ttsStart()");
        // A request made before onTtsInit is dropped, not queued.
        if (ttsReady) {
            toggleTextToSpeech();
        }
    }

    /**
	 * Stops a running Text-To-Speech and resets the tts button.
     */
    @Override
	public void onPause() {
		Log.v("TextmessagesDetailFragment", "onPause()");
		// The button is reset only when speech was running.
		if (callback.isSpeaking()) {
			callback.stopTextToSpeech();
			resetTtsIcon();
		}
        super.onPause();
    }

    /**
     * Required callback for {@link TextMessageDetailFragment} to fire commands back to owning Activity.
     */
    public interface TextMessageDetailCallback {

        /**
		 * Forwards a message
         * @param messageId  id of the message
         */
        void forwardMessage(long messageId);

        /**
		 * Perform the instructions for the handle of back button press
         */
        void onBackPressed();

        /**
		 * Called after the message was set to deleted
         */
        void onMessageDeleted();

		/**
		 * @return true if showing a detail view embedded within another activity
         */
        boolean isDualPane();

		/**
		 * Stops Text-To-Speech.
         */
        void stopTextToSpeech();

		/**
		 * @return true if Text-To-Speech is speaking
		 */
		boolean isSpeaking();

		/**
		 * Sets the Text-To-Speech language.
		 * @return the result of setting the language
		 */
		int setTextToSpeechLanguage(final Locale locale);

        /**
		 * @param query     The text to speak
         * @param queueMode TextToSpeech.QUEUE_FLUSH or TextToSpeech.QUEUE_ADD
         * @param params    Optional parameters
         */
        void speak(String query, int queueMode, Bundle params);

        /**
		 * @return true if rotation must be disallowed in the popup
         */
        boolean isRotationLocked();

        /**
         * Go to the home screen
         */
        void goHome();

        /**
         * @return true if Text-To-Speech may be started
         */
		boolean isTextToSpeechAvailable();
	}
}
