/*
 * Shows one text message, picked by a server id and an on-board id, loading it through the
 * injected controller and, as it loads, marking it read or expiring it. Arguments or saved state
 * go to bindExtraInfo, which sets both ids and calls getTextMsg. initView then binds the views and
 * calls updateUi, which reloads the message and fills in the icon, time, subtitle, linked text,
 * addressee and validity. The host activity must implement Callback, which supplies navigation,
 * the dual-pane mode and text-to-speech, while ttsButtonIsPlay tracks whether the next click on
 * the speech button starts or stops playback.
 */
package com.galdavik.txflexapp.activities.fragments;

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
import com.galdavik.txflexapp.callBacks.IHardwareBackKeyPress;
import com.galdavik.txflexapp.controllers.LanguageController;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.core.ui.CustomNestedScrollView;
import com.galdavik.txflexapp.core.views.fragments.BaseFragment;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.enums.TextMessageType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.StringUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.nibor.autolink.LinkSpan;

public final class TextmessagesDetailFragment
        extends BaseFragment
        implements View.OnClickListener,
                   IHardwareBackKeyPress, 
                   View.OnLongClickListener,
                   ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = TextmessagesDetailFragment.class.getSimpleName();

    /**
     * Host activity, set in setCallback from onAttach. It is used for navigation, layout mode and
     * speech, so it must be set before onCreate loads a message or any click arrives.
     */
    private Callback callback;
    private View topBar;
    private TextView topTitle;
    private CustomNestedScrollView scrollView;
    private ImageView replyButton;
    private ImageView deleteButton;

    private ImageView ttsButton;
    private ImageView homeButton;
    private Button backButton;

    private View messageIcon;
    private TextView title;
    private TextView subTitle;
    private TextView text;

    private TextView addressee;
    private TextView validUntil;

    /**
     * Both ids start at -1. getTextMsg only asks the controller for a message when at least one of
     * them is not -1; otherwise the screen shows no content.
     */
    private long serverId = -1;
    private long obcId = -1;

    private TextMessage textMessage;

    /**
     * Set at the end of initView so that renderView never reaches updateUi before the views are
     * bound.
     */
    private boolean isInitialized;

    /**
     * Package-private so that TextmessagesDetailFragment_MembersInjector can assign it directly.
     */
    @Inject
    ITextMessageController textMessageController;

    /**
     * Set by ttsInit; until then ttsStart does nothing.
     */
    private boolean ttsIsInitialized = false;

    /**
     * True while the button shows the play icon, so the next click starts speech; false while this
     * fragment's speech runs, so the next click stops it.
     */
    boolean ttsButtonIsPlay = true;

    /**
     * True when the fragment is rebuilt from saved state; updateUi then does not leave the screen
     * when no message is found.
     */
    boolean isSavedIntance = false;

    /**
     * Both onAttach overloads route to setCallback, so the callback is set whichever one the
     * platform calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setCallback(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setCallback(activity);
    }

    /**
     * Fails fast with a ClassCastException whose message names the required interface when the
     * host does not implement Callback.
     */
    private void setCallback(Object object) {
        try {
            callback = (Callback) object;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.v(TAG, ": entered onCreate()");
        super.onCreate(savedInstanceState);
        // On first creation the ids come from the arguments; on recreation they come from the
        // bundle written in onSaveInstanceState. Either path loads the message, and loading can
        // change its status.
        if (savedInstanceState == null) {
            Log.v(TAG, ": entered onCreate() - savedInstanceState == null");
            final Bundle args = getArguments();
            if (args != null) {
                bindExtraInfo(args);
            }
        } else {
            Log.v(TAG, ": entered onCreate() - savedInstanceState != null");
            isSavedIntance = true;
            bindExtraInfo(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_textmessages_detail, container, false);
        // Missing keys read as 0 here, because getLong has no default in these calls. The message
        // may be loaded several times during one creation, but a second load finds it already READ
        // or DELETED and makes no further status update.
        if (savedInstanceState != null) {
            serverId = savedInstanceState.getLong("MessageDetailServerId");
            obcId = savedInstanceState.getLong("MessageDetailObcId");
            getTextMsg();
        }
        initView(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        topBar = (View) view.findViewById(R.id.top_bar);
        topTitle = view.findViewById(R.id.title_text);
        scrollView = view.findViewById(R.id.textSVayout);
        
        homeButton = (ImageView) view.findViewById(R.id.home_logo);
        // Home, delete and reply are bound through RxEventUtils with this fragment as the
        // listener, and their subscriptions join compositeDisposable. Back and speech use plain
        // click listeners.
        compositeDisposable.add(RxEventUtils.bindClickEvent(homeButton, this));
        deleteButton = (ImageView) view.findViewById(R.id.delete_button);
        compositeDisposable.add(RxEventUtils.bindClickEvent(deleteButton, this));
        replyButton = (ImageView) view.findViewById(R.id.reply_button);
        compositeDisposable.add(RxEventUtils.bindClickEvent(replyButton, this));
        backButton = (Button) view.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        ttsButton = (ImageView) view.findViewById(R.id.text_to_speech_button);
        ttsButton.setOnClickListener(this);
        
        messageIcon = (View) view.findViewById(R.id.messageicon);
        title = (TextView) view.findViewById(R.id.title);
        subTitle = (TextView) view.findViewById(R.id.subtitle);
        text = (TextView) view.findViewById(R.id.text);
        
        addressee = view.findViewById(R.id.addressee);
        validUntil = view.findViewById(R.id.txtValidUntil);
        // Setting the flag before updateUi lets later renderView calls refresh the screen.
        isInitialized = true;
        updateUi();
    }

    @Override
    public void onPause() {
        Log.v(TAG, "onPause()");
        // Stops any speech the host reports as running and resets the button, so playback does not
        // continue behind a paused screen.
        if (callback.isTextToSpeechSpeaking()) {
            callback.stopTextToSpeech();
            ttsFinished();
        }
        super.onPause();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_button: {
                callback.onBackPressed();
                break;
            }
            case R.id.home_logo: {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "Textmessage detail fragment home pressed");
                callback.onHomeButtonPressed();
                break;
            }
            case R.id.delete_button: {
                // Deletion is confirmed in a Popup activity; its answer comes back in
                // onActivityResult under TEXTMESSAGEDELETE.
                final Intent popupIntent = new Intent(getActivity(), Popup.class);
                popupIntent.putExtra("POPUP_TITLE", (String) getResources().getString(R.string.messaging_caps));
                popupIntent.putExtra("POPUP_TEXT", (String) getResources().getString(R.string.message_delete));
                popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());

                // Passes DISALLOWROTATE when the host forces landscape, so the popup keeps the
                // same orientation.
                if (callback.isForceLandscape()) {
                    popupIntent.putExtra("DISALLOWROTATE", 1);
                }

                startActivityForResult(popupIntent, AppConstants.TEXTMESSAGEDELETE);
                break;
            }
            case R.id.reply_button:
                // textMessage is non-null here in practice, because the reply button is hidden
                // whenever no message is loaded.
                callback.onReplyButtonPressed(textMessage.getServerMsgId());
                break;
            case R.id.text_to_speech_button:
                startTextToSpeech();
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TEXTMESSAGEDELETE is the request code of the delete popup.
        if ((requestCode == AppConstants.TEXTMESSAGEDELETE) && (resultCode == Activity.RESULT_OK)) {
            // The DELETED status is stored through the controller first, then the host is told so
            // it can update its list or close the pane.
            textMessage.setStatus(TextMessageStatus.DELETED);
            textMessageController.updateTextMessageStatus(textMessage, true, true);
            callback.onMessageDeleted();
        }

        // Runs after every activity result and shows the play icon again if speech is no longer
        // running, so the icon matches what is actually playing.
        if(!callback.isTextToSpeechSpeaking()) {
            ttsButton.setImageResource(R.drawable.topbar_tts_on);
            ttsButtonIsPlay = true;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that bindExtraInfo and onCreateView read back.
        outState.putLong("MessageDetailServerId", serverId);
        outState.putLong("MessageDetailObcId", obcId);
    }

    /**
     * Public refresh for the host; it does nothing until initView has bound the views.
     */
    public void renderView() {
        if (isInitialized) {
            updateUi();
        }
    }

    private void updateUi() {
        Log.v(TAG, "updateUi()");
        // Resources and getString need an attached fragment, so a detached fragment returns before
        // touching them.
        if (!isAdded()) {
            Log.d(TAG, "updateUi(): fragment is not added!");
            return;
        }

        // Reloading on every refresh picks up status changes and deletions made elsewhere.
        getTextMsg();

        setTopBarColor(topBar);
        setButtonColor(backButton);
        backButton.setText(getString(R.string.back_button_text));

        scrollView.setScrollBarColor(getThemeColorCompat());

        // With no message every view is hidden. In single-pane mode, unless the fragment was
        // restored, it also leaves through onBackPressed; in dual-pane mode the empty pane stays.
        if (textMessage == null) {
            setViewsVisibility(View.GONE);
            if ((!callback.isDualPaneMode()) && !isSavedIntance) {
                callback.onBackPressed();
            }
            return;
        }
        setViewsVisibility(View.VISIBLE);

        // The icon depends on direction and status. For example, an inbox message loaded as
        // DELIVERED has already been set to READ by getTextMsg, so it gets
        // messaging_big_in_received.
        if(textMessage.getType() == TextMessageType.INBOX.getValue()) {

            if(textMessage.getStatus().equals(TextMessageStatus.READ)) {
                layerView(messageIcon, R.drawable.messaging_big_in_received);
            } else if(textMessage.getStatus().equals(TextMessageStatus.REPLIED)) {
                layerView(messageIcon, R.drawable.messaging_big_in_replied);
            } else {
                layerView(messageIcon, R.drawable.messaging_big_in_new);
            }
        } else {
            if(textMessage.getStatus().equals(TextMessageStatus.SENT)) {
                layerView(messageIcon, R.drawable.messaging_big_out_new);
            } else if(textMessage.getStatus().equals(TextMessageStatus.TREATED)) {
                layerView(messageIcon, R.drawable.messaging_big_out_treated);
            } else {
                layerView(messageIcon, R.drawable.messaging_big_out_received);
            }
        }

        setTextColor(title);
        title.setText(textMessageController.getMessageLocalTime(textMessage.getTime()));

        // A personal value of 1 overrides the inbox or outbox label.
        if (textMessage.getPersonal() == 1) {
            subTitle.setText(getResources().getString(R.string.personal));
        } else {
            if(textMessage.getType() == TextMessageType.INBOX.getValue()) {
                subTitle.setText(getResources().getString(R.string.inbox));

            } else {
                subTitle.setText(getResources().getString(R.string.outbox));
            }
        }

        setLinkEnableText(text, textMessage.getText());

        // The reply button shows only for messages of type 0.
        if (0 == textMessage.getType()) {
            replyButton.setVisibility(View.VISIBLE);
        } else {
            replyButton.setVisibility(View.GONE);
        }

        // A server message id of 0 or -1 hides delete, so only messages that carry a server id can
        // be deleted here.
        if ((0 == textMessage.getServerMsgId()) || (-1 == textMessage.getServerMsgId())) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        // In dual-pane mode, home and back are hidden because the host layout handles navigation.
        if (callback.isDualPaneMode()) {
            homeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        } else {
            homeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        }
        setMarqueeText(getResources().getString(R.string.message_details), topTitle);

        final List<Addressee> addresseeList = textMessageController.getAddressees();

        // The "to" label shows only for a message whose type is not 0, when the controller's
        // addressee list is non-empty and the message has an addressee; for example, "to" plus a
        // space plus that addressee's name.
        if ((0 != textMessage.getType()) && (addresseeList.size() != 0) &&
                (null != textMessage.getAddressee())) {

            String addresseeLabel = getResources().getString(R.string.to);
            addresseeLabel += " " + textMessage.getAddressee().getName();

            addressee.setText(addresseeLabel);
        } else {
            addressee.setVisibility(View.GONE);
        }

        Log.i(TAG, "current time=" + System
                .currentTimeMillis());
        // A validUntil of 0 or -1 means the message never expires, so the label is hidden; any
        // other value is formatted with getMessageLocalTime into lbl_valid_until.
        if ((textMessage.getValidUntil() == 0) || (textMessage.getValidUntil() == -1)) {
            validUntil.setVisibility(View.GONE);
        } else {
            validUntil.setVisibility(View.VISIBLE);
            validUntil.setText(
                    getString(R.string.lbl_valid_until,
                            textMessageController.getMessageLocalTime(textMessage.getValidUntil())));
        }
    }

    /**
     * A null bundle keeps the current ids; keys missing from the bundle fall back to -1. The
     * message is reloaded in either case.
     */
    private void bindExtraInfo(final Bundle extro) {
        if (extro != null) {
            serverId = extro.getLong("MessageDetailServerId", -1);
            obcId = extro.getLong("MessageDetailObcId", -1);
            Log.v(TAG, "bindExtraInfo(), serverId=" + serverId + ", obcId=" + obcId);
        }
        getTextMsg();
    }

    private void getTextMsg() {
        Log.v(TAG, "getTextMsg()");
        // With no id at all, the message is cleared so that updateUi hides the content.
        if ((serverId == -1) && (obcId == -1)) {
            textMessage = null;
            return;
        }

        textMessage = textMessageController.getTextMessage(serverId, obcId);

        if (textMessage == null) {
            return;
        }

        // Only DELIVERED messages expire, and validUntil is compared in the unit of
        // TimeUtility.getSecondsSince2000. For example, with validUntil 500, a current value of
        // 600 and status DELIVERED, the message is stored as DELETED, the host is notified and a
        // toast is shown.
        if ((textMessage.getValidUntil() != 0)
            && (textMessage.getValidUntil() != -1)
            && (textMessage.getValidUntil() < TimeUtility.getSecondsSince2000())
            && textMessage.getStatus().equals(TextMessageStatus.DELIVERED)) {

            textMessage.setStatus(TextMessageStatus.DELETED);
            textMessageController.updateTextMessageStatus(textMessage, true, true);
            callback.onMessageDeleted();
            ToastUtility.showToastMessage(getActivity(), getString(R.string.message_expired));
        } else if ((textMessage.getType() == TextMessageType.INBOX.getValue())
                && (textMessage.getStatus().equals(TextMessageStatus.DELIVERED)
                    || textMessage.getStatus().equals(TextMessageStatus.SENT))) {

            textMessage.setStatus(TextMessageStatus.READ);
            textMessageController.updateTextMessageStatus(textMessage, true, true);
        }
    }

    /**
     * The speech button follows the other views only when hiding; when showing, it appears only if
     * Utility.getProcessedConfig("general", 5) returns 1.
     */
    private void setViewsVisibility(final int p_iVisibility) {
        homeButton.setVisibility(p_iVisibility);
        backButton.setVisibility(p_iVisibility);
        messageIcon.setVisibility(p_iVisibility);
        title.setVisibility(p_iVisibility);
        subTitle.setVisibility(p_iVisibility);
        text.setVisibility(p_iVisibility);
        replyButton.setVisibility(p_iVisibility);
        topTitle.setVisibility(p_iVisibility);
        addressee.setVisibility(p_iVisibility);
        deleteButton.setVisibility(p_iVisibility);
        validUntil.setVisibility(p_iVisibility);
        if (p_iVisibility == View.VISIBLE) {
            if (Utility.getProcessedConfig("general", 5) == 1) {
                ttsButton.setVisibility(View.VISIBLE);
            } else {
                ttsButton.setVisibility(View.GONE);
            }
        } else {
            ttsButton.setVisibility(p_iVisibility);
        }
    }

    @Override
    public boolean onHardwareBackKeyPressed() {
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Works as a toggle. It speaks only when the button is in its play state and the host engine
     * is ready; any other case stops speech and restores the play icon. Exceptions, such as a
     * missing message, are logged and swallowed.
     */
    private void startTextToSpeech() {
        Log.v(TAG, "startTextToSpeech()");
        try {
        if (ttsButtonIsPlay && callback.isTextToSpeechInitialized()) {
            String textToSpeech = textMessage.getText();
            String language = textMessage.getLanguage();
            final Locale locale;
            // A message with a null or empty language is read in the last primary language code.
            if (language == null || language.isEmpty()) {
                // Uses the language controller's last primary language code.
                locale = new Locale(LanguageController.getInstance().getLastPrimaryLanguageCode());
            } else {
                locale = new Locale(language);
            }

            int result = callback.setTextToSpeechLocale(locale);
            // When the language is unsupported or an error occurs, the user gets a toast naming
            // the language and the button stays in its play state.
            if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.ERROR) {
                Toast.makeText(getActivity(), locale
                                  .getDisplayLanguage() + " " + activity.getResources().getString((R.string.language_not_available)),
                               Toast.LENGTH_LONG)
                     .show();
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, locale.getDisplayLanguage() + " language is not available for text to speech");
            } else {
                // The utterance id is passed in the parameter map, and QUEUE_FLUSH drops anything
                // already queued on the host engine.
                final HashMap<String, String> myHashRender = new HashMap<String, String>();
                myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
                callback.startTextToSpeech(textToSpeech, TextToSpeech.QUEUE_FLUSH, myHashRender);
                ttsButton.setImageResource(R.drawable.topbar_tts_off);
                ttsButtonIsPlay = false;
            }
        } else {
            callback.stopTextToSpeech();
            ttsButton.setImageResource(R.drawable.topbar_tts_on);
            ttsButtonIsPlay = true;
        }
        } catch (Exception e) {
            Log.e(TAG, "Exception while starting TTS", e);
        }
    }

    /**
     * Marks the host engine ready so that ttsStart may speak.
     */
    public void ttsInit() {
        Log.v(TAG, "ttsInit()");
        ttsIsInitialized = true;
    }

    /**
     * Goes through the same toggle as a click, so calling it while this fragment is speaking stops
     * playback.
     */
    public void ttsStart() {
        Log.v(TAG, "ttsStart()");
        if (ttsIsInitialized) {
            startTextToSpeech();
        }
    }

    /**
     * Restores the play icon and state; onPause calls it after stopping speech.
     */
    public void ttsFinished() {
        ttsButton.setImageResource(R.drawable.topbar_tts_on);
        ttsButtonIsPlay = true;
    }

    /**
     * LinkMovementMethod makes spans clickable. Text with no URLs is set plainly; otherwise the
     * found spans are styled in the theme color.
     */
    private void setLinkEnableText(TextView textView, String message) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        List<LinkSpan> linkSpans = StringUtility.extractURL(message);
        if ((null == linkSpans) || (linkSpans.isEmpty())) {
            textView.setText(message);
        } else {
            textView.setText(StringUtility.getSpannableStringBuilder(message,
                                                                     linkSpans,
                                                                     getThemeColorCompat(),
                                                                     true));
        }

    }

    @Override
    public void onGlobalLayout() {

    }

    /**
     * Contract the host activity must fulfil. setCallback casts the host to it, and both
     * navigation and speech go through it.
     */
    public interface Callback {

        boolean isDualPaneMode();

        boolean isForceLandscape();

        void onBackPressed();

        void onReplyButtonPressed(long msgId);

        void onHomeButtonPressed();

        void onMessageDeleted();

        boolean isTextToSpeechInitialized();

        boolean isTextToSpeechSpeaking();        

        /**
         * Returns a TextToSpeech status code; startTextToSpeech treats LANG_NOT_SUPPORTED and
         * ERROR as failure.
         */
        int setTextToSpeechLocale(Locale locale);

        /**
         * The map carries the utterance id; the queue mode comes from TextToSpeech.
         */
        void startTextToSpeech(String textToSpeech, int queueFlush, HashMap<String, String> myHashRender);

        void stopTextToSpeech();

    }
}
