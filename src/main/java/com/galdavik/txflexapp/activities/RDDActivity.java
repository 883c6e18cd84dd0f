/*
 * Drives a two-card screen, one card for the driver and one for the co-driver, whose labels,
 * progress, status icons, badges and buttons are read from a SettingsFlags object. onCreate
 * creates the two CardViews holders and binds their views. refreshAll then runs login state,
 * badges, names and card data in that order. updateRdd and onLoginReceived call refreshAll again,
 * and each resume reruns the caption, name and card-data steps through applySettings. Login state
 * comes from the inherited mandatoryBlockTimer: with no active driver both cards are hidden and a
 * logged-out text is shown. The progress bar and percent text exist only in landscape, so every
 * use of them checks the orientation first.
 */
package com.galdavik.txflexapp.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.ViewUtils;

import app.controller.SettingsFlags;

/**
 *Tacho card screen - Uses SettingsFlags object to update UI
 */
public final class RDDActivity extends BaseActivity {
    public View headerView = null;
    /**
     * Driver card; created in onCreate before bindViews fills it.
     */
    public CardViews cardOne = null;
    /**
     * Co-driver card; created and filled the same way as cardOne.
     */
    public CardViews cardTwo = null;

    public TextView statusText;

    /**
     * Record whether each card has already been set up for the current login. This lets
     * applyLoginState set a card's colour and name once per login rather than on every refresh.
     */
    public boolean hasFirstDriver = false;
    public boolean hasSecondDriver = false;
    /**
     * True only during the first refreshAll in onCreate; while it is set, applyLoginState skips
     * settingsFlags.save.
     */
    public boolean firstLoad = true;

    public SettingsFlags settingsFlags;

    /**
     * Plain holder for one card's views and progress state, filled by bindCard. Both instances use
     * the same layout ids and differ only in their root view.
     */
    public final class CardViews {
        public ConstraintLayout root;
        public TextView titleOne;
        public TextView valueOne;

        public TextView titleTwo;
        public TextView valueTwo;

        public TextView subtitleOne;
        public TextView subtitleTwo;

        //driver/co-driver name
        public TextView driverName;

        public TextView badge;

        public ImageButton actionButton;

        public ImageView statusIcon;

        //only landscape
        public LinearLayout progressContainer;
        public View progressBar;
        public TextView percentText;

        /**
         * The clamped 0..100 value last passed to updateProgress. lastProgress is the value the
         * bar was last animated to, and 0 there means the bar is hidden.
         */
        public byte progress;
        public byte lastProgress = 0;

        /**
         * Reloaded each time showStatusText shows the badge.
         */
        public Animation badgeAnimation = null;
    }

    /**
     * Must run after setContentView and after cardOne and cardTwo exist, since bindCard writes
     * into those holders.
     */
    public final void bindViews() {
        headerView = findViewById(R.id.toolbar);
        io.reactivex.disposables.Disposable homeClickDisposable = RxClickUtility.debounceClickListener((ImageView) findViewById(R.id.home_logo), this);
        disposables.add(homeClickDisposable);

        bindCard(cardOne, findViewById(R.id.card_one));
        bindCard(cardTwo, findViewById(R.id.card_two));

        statusText = findViewById(R.id.logged_out_text);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "[RDD] Tacho card screen created in landscape mode");
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "[RDD] Tacho card screen created in portrait mode");
        }
    }

    /**
     * Every id is looked up under the given root, so the shared ids resolve to this card's views.
     * The progress views are bound only in landscape and stay null in portrait.
     */
    public final void bindCard(CardViews card, ConstraintLayout root) {
        card.root = root;
        card.driverName = root.findViewById(R.id.driver_name);
        card.badge = card.root.findViewById(R.id.status_text);

        card.valueOne = card.root.findViewById(R.id.label_one);
        card.valueTwo = card.root.findViewById(R.id.label_two);
        card.subtitleOne = card.root.findViewById(R.id.status_array);
        card.subtitleTwo = card.root.findViewById(R.id.status_array_down);
        card.titleOne = card.root.findViewById(R.id.some_string);
        setDefaultTextColor(card.titleOne);
        card.titleTwo = card.root.findViewById(R.id.other_booked);
        setDefaultTextColor(card.titleTwo);

        card.actionButton = card.root.findViewById(R.id.bottom);
        ViewUtils.expandImageButtonTouchArea(card.actionButton, 3, 20, 30, 7);
        // Clicks go to this activity's onClick, which routes R.id.bottom to onStartClicked.
        card.actionButton.setOnClickListener(this);

        card.statusIcon = card.root.findViewById(R.id.pause);

        //only landscape
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            card.progressContainer = card.root.findViewById(R.id.rdd_progress);
            card.progressBar = card.progressContainer.findViewById(R.id.progress);
            card.percentText = card.root.findViewById(R.id.percentText);
        }
    }

    /**
     *  Handles start button
     */
    public final void startRdd(boolean isCoDriver,
                          boolean loggedIn) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, String.format("[RDD] Clicked on start RDD button - for codriver:%b - allowed:%b - communicationOK?:%b", isCoDriver, loggedIn, CommunicationUtility.isConnectionReady()));
        // The toast appears only when the driver is not logged in and the connection is not ready.
        // When logged in, the flag is set for the chosen card and the confirm popup opens. Not
        // logged in with a ready connection does nothing.
        if (!loggedIn && !CommunicationUtility.isConnectionReady()) {
            ToastUtil.show(this, getString(R.string.tacho_start_driver_inactive));
        } else if (loggedIn) {
            settingsFlags.setEnabled(isCoDriver);
            showConfirmPopup();
        }
    }

    public final void onStartClicked(View view) {
        // The button's grandparent is expected to be the card root, whose id (card_one or
        // card_two) tells which card was tapped. Any other nesting falls to default and is
        // ignored.
        View parent = (View) view.getParent().getParent();
        switch (parent.getId()) {
            //co-driver card
            case R.id.card_two:
                // Each card passes a different SettingsFlags check as its loggedIn argument:
                // isVisible for the co-driver card and isEnabled for the driver card.
                startRdd(true, settingsFlags.isVisible());
                break;
            //driver card
            case R.id.card_one:
                startRdd(false, settingsFlags.isEnabled());
                break;
            default:
                break;
        }
    }

    public final void updateLabels(CardViews card) {
        // Sets the two fixed captions and resets their text colour on every applySettings pass.
        setLabelText(card.titleOne, R.string.last_download);
        setDefaultTextColor(card.titleOne);
        setLabelText(card.titleTwo, R.string.current_download);
        setDefaultTextColor(card.titleTwo);
    }

    public final void resetHeader() {
        styleView(headerView);
    }

    public final void showTitle() {
        setLabelText((TextView) findViewById(R.id.header_text), R.string.currentRddTitle);
    }

    public final void refreshAll() {
        // Login state goes first because applyLoginState may reset and apply settingsFlags before
        // the later steps read from it.
        updateLoginState();
        updateStatusBadges();
        updateNames();
        updateCards();
    }

    @Override
    public void updateRdd() {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "[RDD] RDD update received in tacho card screen");
        refreshAll();
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        DeviceUtils.parseTechnicalConfig(this, 27);
    }

    @Override
    public void onLoginReceived() {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "[RDD] login received in tacho card screen");
        refreshAll();
        // The screen is refreshed before the base class handles the login.
        super.onLoginReceived();
    }

    /**
     * Shows the confirm popup
     */
    public void showConfirmPopup() {
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "[RDD] Popup tacho card created");

        Intent popupIntent = new Intent(this, Popup.class);
        popupIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.currentRddTitle));
        popupIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.currentRddText1));
        popupIntent.putExtra("NO_EMPTY_COMMENT", 1);
        popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
        startActivity(popupIntent);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then this screen's ids are handled; any other id is ignored.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.home_logo:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "[RDD] home_logo pressed");
                onPairingStarted();
                break;
            case R.id.bottom:
                onStartClicked(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);

        // The holders must exist before bindViews, which fills their fields through bindCard.
        cardOne = new CardViews();
        cardTwo = new CardViews();

        setContentView(R.layout.tacho_card_screen);

        bindViews();

        resetHeader();

        refreshAll();

        // Cleared only after the first refreshAll, so the initial login pass does not call
        // settingsFlags.save.
        firstLoad = false;
    }

    @Override
    public void onDestroy() {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "[RDD] Tacho card screen destroyed");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns the title, header, captions, names and card data, but not the login state or the
        // badges.
        applySettings();
    }

    public final void setCardEnabled(CardViews card, boolean enabled) {
        setButtonEnabled(card.actionButton, enabled);
    }

    /**
     * Does nothing in portrait, where the progress views are never bound.
     */
    public final void updateProgress(CardViews card, byte progress) {
        //only landscape
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            card.progress = progress;
            // A byte can exceed 100 or go negative, so the value is clamped: 120 becomes 100 and
            // -5 becomes 0.
            if (progress > 100) {
                card.progress = 100;
            } else if (progress < 0) {
                card.progress = 0;
            }
            // A clamped 0 hides the bar and percent text and resets lastProgress, so the next rise
            // is treated as a fresh start.
            if (card.progress == 0) {
                card.lastProgress = 0;
                card.progressContainer.setVisibility(View.INVISIBLE);
                card.percentText.setVisibility(View.INVISIBLE);
            } else {
                card.progressContainer.setVisibility(View.VISIBLE);
                card.percentText.setVisibility(View.VISIBLE);

                card.progressBar.setBackgroundColor(getThemeColor());

                // The first rise from 0 animates over 1000 ms, and later changes over 10 ms. For
                // example, 0 then 45 slides the bar from 0 to 45 slowly and shows "45%".
                if (card.lastProgress == 0) {
                    ViewUtils.animateTranslation(card.progressBar, card.lastProgress, card.progress, true, 1000L);
                } else {
                    card.progressBar.setVisibility(View.VISIBLE);
                    ViewUtils.animateTranslation(card.progressBar, card.lastProgress, card.progress, true, 10L);
                }
                // Remembered so the next call animates from where this one stopped.
                card.lastProgress = card.progress;

                card.percentText.setTextColor(getThemeColor());
                String text = (int) card.progress + "%";
                card.percentText.setText(text);
            }
        }
    }

    public final void updateCards() {
        // The driver card takes the label, summary, index, mode and isEnabled group, and the
        // co-driver card takes the value, title, count, level and isVisible group. Given
        // bindCardData's argument order, TRUE gives the landscape text and FALSE the portrait
        // text.
        bindCardData(cardOne,
                settingsFlags.formatLabel(Boolean.TRUE),
                settingsFlags.formatLabel(Boolean.FALSE),
                settingsFlags.getSummary(),
                settingsFlags.getIndex(),
                settingsFlags.getMode(),
                settingsFlags.isEnabled());

        bindCardData(cardTwo,
                settingsFlags.formatValue(Boolean.TRUE),
                settingsFlags.formatValue(Boolean.FALSE),
                settingsFlags.getTitle(),
                settingsFlags.getCount(),
                settingsFlags.getLevel(),
                settingsFlags.isVisible());
    }

    public final void bindCardData(CardViews card,
                              String labelDown,
                              String labelUp,
                              String statusArrayDown,
                              int statusArrayUp,
                              byte progress,
                              boolean enabled) {
        // Portrait shows labelUp and landscape shows labelDown. For the driver card that is
        // formatLabel(FALSE) in portrait and formatLabel(TRUE) in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            card.subtitleOne.setText(labelUp);
        } else {
            card.subtitleOne.setText(labelDown);
        }

        card.subtitleTwo.setText(statusArrayDown);

        // statusArrayUp is used as a drawable resource id; 0 means no icon and hides the view
        // while keeping its space.
        if (statusArrayUp == 0) {
            card.statusIcon.setVisibility(View.INVISIBLE);
        } else {
            card.statusIcon.setVisibility(View.VISIBLE);
            card.statusIcon.setImageResource(statusArrayUp);
        }

        // Applies progress, then the button's enabled state, then the percent text colour.
        updateProgress(card, progress);

        setCardEnabled(card, enabled);

        updateLandscapeLabel(card);
    }

    public final void updateLoginState() {
        // Counts as logged out when the timer is not enabled or the user name is the empty string.
        // A null name with the timer enabled counts as logged in.
        final boolean loggedIn = mandatoryBlockTimer.isEnabled();
        final String driverName = mandatoryBlockTimer.getUserName();
        applyLoginState(!loggedIn || "".equals(driverName));
    }

    /**
     * Update all UI and flags to reflect driver login state
     */
    public final void applyLoginState(boolean notLoggedIn) {
        // Logging out clears both card flags so the next login sets the cards up again, and it
        // resets and then applies settingsFlags.
        if (notLoggedIn) {
            hasFirstDriver = false;
            hasSecondDriver = false;

            settingsFlags.reset();
            settingsFlags.apply();

            // Uses GONE here, while a missing co-driver below uses INVISIBLE, which keeps the
            // card's layout space.
            cardOne.root.setVisibility(View.GONE);
            cardTwo.root.setVisibility(View.GONE);

            statusText.setText(R.string.currentRddLoggedOut);
            statusText.setVisibility(View.VISIBLE);
        } else {
            //Driver 1 active
            if (!hasFirstDriver) {
                // Runs once per login: visibility, colour and name are set when hasFirstDriver
                // goes from false to true and are left alone on later refreshes.
                hasFirstDriver = true;
                statusText.setVisibility(View.GONE);
                cardOne.root.setVisibility(View.VISIBLE);
                cardOne.root.setBackgroundColor(getThemeColorFor(R.color.driverColor1));
                cardOne.driverName.setText(mandatoryBlockTimer.getUserName());
            }

            //Driver 2 active
            final boolean secondDriverLoggedIn = mandatoryBlockTimer.isRegistered();
            final String secondDriverName = mandatoryBlockTimer.getToken();

            // The co-driver counts as present when registered and when the token is not the empty
            // string; the token is shown as the co-driver's name.
            if (secondDriverLoggedIn && !"".equals(secondDriverName)) {
                if (!hasSecondDriver) {
                    hasSecondDriver = true;
                    cardTwo.root.setVisibility(View.VISIBLE);
                    cardTwo.root.setBackgroundColor(getThemeColorFor(R.color.driverColor2));
                    cardTwo.driverName.setText(secondDriverName);
                }
            } else {
                // Clearing the flag lets a later co-driver login set the card up again;
                // settingsFlags.apply runs on every pass without a co-driver.
                hasSecondDriver = false;

                settingsFlags.apply();

                cardTwo.root.setVisibility(View.INVISIBLE);
            }

            // Skipped during the first pass from onCreate.
            if (!firstLoad) {
                settingsFlags.save();
            }
        }
    }

    public final void updateNames() {
        // The driver card gets getLabel and getName, and the co-driver card gets getDescription
        // and getValue; both go into valueOne and valueTwo.
        setCardTexts(cardOne,
                settingsFlags.getLabel(),
                settingsFlags.getName());

        setCardTexts(cardTwo,
                settingsFlags.getDescription(),
                settingsFlags.getValue());
    }

    public final void setCardTexts(CardViews card,
                              String labelTitle,
                              String driverName) {
        card.valueOne.setText(labelTitle);
        card.valueTwo.setText(driverName);
    }

    public final void updateLandscapeLabel(CardViews card) {
        //only landscape
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // percentText is bound only in landscape, hence the orientation check.
            setDefaultTextColor(card.percentText);
        }
    }

    public final void updateStatusBadges() {
        // The driver badge uses isActive and getCode, and the co-driver badge uses isLocked and
        // getKey.
        showStatusText(cardOne,
                settingsFlags.isActive(),
                settingsFlags.getCode());

        showStatusText(cardTwo,
                settingsFlags.isLocked(),
                settingsFlags.getKey());
    }

    @Override
    public void applySettings() {
        super.applySettings();

        // Title and header are set first, then each card's captions, names and data.
        showTitle();

        resetHeader();

        updateLabels(cardOne);

        updateLabels(cardTwo);

        updateNames();
        updateCards();
    }

    public final void showStatusText(CardViews card,
                                boolean isVisible,
                                String text) {
        // Showing the badge loads a fresh blink animation from resources, sets its duration to
        // 1000 ms and starts it. Hiding stops any running animation before removing the badge with
        // GONE.
        if (isVisible) {
            card.badge.setVisibility(View.VISIBLE);
            card.badge.setText(text);
            card.badgeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
            card.badgeAnimation.setDuration(1000L);
            card.badge.startAnimation(card.badgeAnimation);
        } else {
            card.badge.clearAnimation();
            card.badge.setVisibility(View.GONE);
        }
    }
}
