/*
 * Lets the user write a text message, optionally pick an addressee, and send it. The addressee is
 * picked through a Popup list activity under request code 1003. Entry 0 of that list is "none" and
 * entry n is the repository's addressee n-1, so onActivityResult subtracts one to map the index
 * back. Views are looked up and wired in onSettingsApplied, which runs on every onResume through
 * applySettings, so messageInput is set only once the activity has resumed. Sending stores an
 * outbox message with status SENT through messageRepository and finishes with RESULT_OK, which
 * TextmessagesActivity answers by reloading its lists; cancel finishes with RESULT_CANCELED.
 */
package com.galdavik.txflexapp.activities;

import app.codes.MessageFolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

import app.messages.MessageRepository;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import io.reactivex.disposables.Disposable;
import settings.SettingsListener;

import java.util.ArrayList;

public final class TextmessagesNewActivity extends BaseActivity
        implements View.OnClickListener, SettingsListener, View.OnLongClickListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The chosen addressee, or null for none; only its id survives recreation, via
     * onSaveInstanceState and onCreate.
     */
    public Addressee selectedAddressee = null;
    public TextView  messageInput;
    public MessageRepository messageRepository;
    /**
     * Id passed by the launcher as MessageReplyServerId, -1 when the extra is missing; it is
     * written into the sent message.
     */
    public long replyServerId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final String tag = "TextmessagesNewActivity";
        Log.v(tag, "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textmessages_new);

        if (savedInstanceState != null) {
            // When no addressee was saved the key is absent, so getLong yields 0, and that 0 is
            // still passed to getAddressee.
            long addresseeId = savedInstanceState.getLong("addressee");
            this.selectedAddressee = this.messageRepository.getAddressee(addresseeId);
        }

        replyServerId = getIntent().getLongExtra("MessageReplyServerId", -1);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (this.selectedAddressee != null) {
            savedInstanceState.putLong("addressee", this.selectedAddressee.getId());
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        applySettings();
    }

    @Override
    public boolean onLongClick(View viewClicked) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onGlobalLayout() {
    }

    @Override
    public void onClick(View viewClicked) {
        // The settings action bar and the address button share one case; both open the addressee
        // picker.
        switch (viewClicked.getId()) {
            case R.id.llSettingsActionBar:
            case R.id.addressButton: {
                Log.v("TextmessagesNewActivity", "addressee button pressed");

                // The "none" option is always the first entry
                ArrayList<String> displayedAddressees = new ArrayList<>();
                displayedAddressees.add(getResources().getString(R.string.Generic_None));

                // Position of the current addressee in the displayed list. It stays 0 (the "none"
                // entry) when nothing is selected or the selected id is not among the repository's
                // addressees. Example: with addressees A, B, C and B selected, the list is None,
                // A, B, C and this becomes 2.
                long previousSelection = 0;

                for (Addressee addressee : this.messageRepository.getAddressees()) {
                    displayedAddressees.add(addressee.getName());
                    if (this.selectedAddressee != null
                            && this.selectedAddressee.getId() == addressee.getId()) {
                        previousSelection = displayedAddressees.size() - 1;
                    }
                }

                Intent intent = new Intent(this, Popup.class);
                intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getCode());
                intent.putStringArrayListExtra("POPUP_LIST", displayedAddressees);
                intent.putExtra("POPUP_TITLE",
                        getResources().getString(R.string.Textmessages_Addressee));
                intent.putExtra("POPUP_TEXT",
                        getResources().getString(R.string.Textmessages_PopupSelectInstruction));
                intent.putExtra("NO_EMPTY_COMMENT", 1);
                intent.putExtra("POPUP_LIST_PREVIOUSSELECTION",
                        previousSelection);
                intent.putExtra("NO_EMPTY_COMMENT", 0);
                // 1003 is the request code onActivityResult matches for this picker.
                startActivityForResult(intent, 1003);

                break;
            }

            case R.id.sendButton:
                Log.d("TextmessagesNewActivity",
                        "send button pressed Reply Id:: " + replyServerId);

                String strMessage = messageInput.getText().toString();
                // Only an empty string is rejected; text made of spaces passes this check.
                if (strMessage.length() > 0) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The keyboard is hidden only when some view has focus, because the window
                    // token is taken from that view.
                    if (inputMethodManager != null && getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(), 0);
                    }

                    TextMessage textMessage = new TextMessage(
                            TimeUtility.getSecondsSince2000Synced(),
                            -1,
                            replyServerId,
                            MessageFolder.OUTBOX.getCode(),
                                    TextMessageStatus.SENT, 0,
                                    TimeUtility.getSecondsSince2000Synced(),
                                    strMessage, 0);
                    // A null selection (none) is set on the message unchanged.
                    textMessage.setAddressee(this.selectedAddressee);
                    this.messageRepository.storeAndAcknowledge(textMessage);

                    messageInput.setText("");
                    // RESULT_OK makes the launching TextmessagesActivity reload its messages once
                    // this activity finishes.
                    setResult(RESULT_OK);

                    NotificationSoundUtility.stopNotificationSound();
                    finish();
                } else {
                    Log.d("TextmessagesNewActivity", "send is pressed without any text!");
                    // onClick already runs on the UI thread, so runOnUiThread shows the toast
                    // immediately.
                    runOnUiThread(() -> showEmptyMessageToast());
                }
                break;

            case R.id.cancelButton:
                Log.v("TextmessagesNewActivity", "cancel button pressed");

                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 0);
                }

                messageInput.setText("");
                // With RESULT_CANCELED the launcher skips its reload.
                setResult(RESULT_CANCELED);

                NotificationSoundUtility.stopNotificationSound();
                finish();
                break;

            case R.id.llHomeActionBar:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                        "Textmessage new fragment home pressed");
                // The home action bar calls the same onPairingStarted that goToHome calls after
                // the base handling.
                onPairingStarted();
                break;

            default:
                break;

        }
    }

    @Override
    public void applySettings() {
        super.applySettings();

        onSettingsApplied();
    }

    /**
     * Rebuilds the screen each time settings are applied. It sets the title, the debounced
     * listeners for the home and settings bars (kept in disposables), the styled send and cancel
     * buttons, the message field with its hint, and the addressee controls.
     */
    @Override
    public void onSettingsApplied() {
        setMarqueeText(
                getResources().getString(R.string.TexmessagesNew_title),
                (TextView) findViewById(R.id.actionBarTitle)
        );

        Disposable homeDisposable = RxClickUtility.debounceClickListener(findViewById(R.id.llHomeActionBar), this);
        disposables.add(homeDisposable);

        Disposable settingsDisposable = RxClickUtility.debounceClickListener(findViewById(R.id.llSettingsActionBar), this);
        disposables.add(settingsDisposable);


        Button sendButton = findViewById(R.id.sendButton);
        styleButton(sendButton);
        sendButton.setOnClickListener(this);
        sendButton.setText(
                getResources().getString(R.string.Textmessages_SendMessage)
        );

        Button cancelButton = findViewById(R.id.cancelButton);
        styleButton(cancelButton);
        cancelButton.setOnClickListener(this);
        cancelButton.setText(getResources().getString(R.string.Textmessages_Cancel));

        findViewById(R.id.addressButton).setOnClickListener(this);
        this.messageInput = (TextView)findViewById(R.id.edit_message_physical_keyboard);

        View view = findViewById(R.id.messageLabel);
        styleView(view);
        this.messageInput.setHint(
                getResources().getString(R.string.Textmessages_TypeMessage)
        );

        // With no addressees the settings bar, label and address button are hidden, so the picker
        // cannot be opened and sending uses whatever selectedAddressee already holds.
        if (this.messageRepository.getAddressees().isEmpty()) {
            findViewById(R.id.llSettingsActionBar).setVisibility(View.GONE);
            findViewById(R.id.addressLabel).setVisibility(View.GONE);
            findViewById(R.id.addressButton).setVisibility(View.GONE);
        } else {
            findViewById(R.id.llSettingsActionBar).setVisibility(View.VISIBLE);
            findViewById(R.id.addressLabel).setVisibility(View.VISIBLE);
            findViewById(R.id.addressButton).setVisibility(View.VISIBLE);
        }

        TextView textView = findViewById(R.id.addressLabel);
        setDefaultTextColor(textView);

        // Runs after the label colour is set, so the label shows the current selection each time
        // settings are applied.
        updateAddresseeLabel();
        findViewById(R.id.llHomeActionBar).setVisibility(View.VISIBLE);

    }

    public final void showEmptyMessageToast() {
        Toast.makeText(
                getApplicationContext(),
                getResources().getString(
                        R.string.TextmessagesNew_TextmessageIsEmpty),
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * Builds the to_label text, a space, then the selected addressee's name or the none string;
     * with B selected that is the to_label text followed by " B".
     */
    public final void updateAddresseeLabel() {
        final String label =
                getResources().getString(R.string.to_label) + " "
                        + (
                        this.selectedAddressee == null
                                ? getResources().getString(R.string.Generic_None)
                                : this.selectedAddressee.getName()
                );

        TextView name = findViewById(R.id.addressLabel);
        name.setText(label);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                // PopupValue must be a decimal index, since Long.parseLong throws on null or
                // non-numeric text. Example: "2" selects getAddressees().get(1), the B shown at
                // position 2, provided the repository returns addressees in the same order as when
                // the list was built.
                String popupValue = intent.getStringExtra("PopupValue");
                long selectedIndex = Long.parseLong(popupValue);

                if (0 == selectedIndex) {
                    this.selectedAddressee = null;
                } else {
                    this.selectedAddressee = this.messageRepository.getAddressees()
                            .get((int)(selectedIndex - 1));
                }

                updateAddresseeLabel();
                // Show the keyboard again after a selection
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                // When the picker is cancelled, the keyboard is asked implicitly to show for
                // messageInput.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(this.messageInput, InputMethodManager.SHOW_IMPLICIT);
                }

            }

        }
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 15);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void goToHome() {
        super.goToHome();
        onPairingStarted();
    }
}
