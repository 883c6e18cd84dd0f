package com.galdavik.txflexapp.activities.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.adapters.TextmessagesOverviewAdapter;
import com.galdavik.txflexapp.callBacks.IHardwareBackKeyPress;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.core.views.fragments.BaseFragment;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Message list screen with a search bar. In dual-pane mode it also tracks which message the detail
 * pane shows. It runs a countdown to the earliest valid-until among unread messages and refreshes
 * the list when that countdown ends.
 */
public final class TextmessagesOverviewFragment extends BaseFragment implements View.OnClickListener, IHardwareBackKeyPress, View.OnLongClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        TextmessagesOverviewAdapter.Callback {

    /**
     * Every search request is appended here. Only the newest entry is searched, and the list is
     * then cleared, so older queries are dropped.
     */
    final ArrayList<String> queryQueue = new ArrayList<>();
    private static final String TAG = TextmessagesOverviewFragment.class.getSimpleName();
    private static final String SAVED_INSTANCE_SEARCH_BAR_TEXT = "searchbar";
    private static final String SAVED_INSTANCE_SEARCH_BAR_VISIBLE = "searchbarVisible";
    /**
     * Starts at -1, so the first dual-pane updateUi can never see a drop of exactly one and always
     * loads the detail pane.
     */
    private int numPreviousMessages = -1;
    private CustomRecyclerView recyclerView;
    private TextmessagesOverviewAdapter textmessagesOverviewAdapter;
    @Inject
    ITextMessageController textMessageController;
    private List<TextMessage> textMessages;
    /**
     * -1 in either id means nothing is selected. The same pair is passed to loadTextMessageDetail
     * as-is.
     */
    private long selectedServerId = -1;
    private long selectedObcId = -1;
    private int lastSelectedPosition = 0;
    private boolean isSearchBarVisible = false;
    private Callback callback;
    private TextView topTitle;
    private TextView noDataFoundTv;
    private View searchBar;
    private ImageView newMessageButton;
    private EditText searchText;
    private View topBar;
    private CountDownTimer countDownTimer;
    private SearchTextChangeListener searchTextListener;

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

    @Override
    public void onDetach() {
        // Cancels both timers so no countdown or search callback runs after the fragment has lost
        // its activity.
        setCallback(null);
        stopCountdown();
        this.searchTextListener.cancelTimer();
        this.searchText.addTextChangedListener(null);
        super.onDetach();
    }

    /**
     * Both onAttach overloads route here. The host must implement Callback or a ClassCastException
     * is thrown. Passing null only clears the reference, because casting null never throws.
     */
    private void setCallback(final Object activity) {
        try {
            callback = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retained, so the fields keep their values across configuration changes. The saved bundle
        // below covers recreation as well.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.fragment_textmessages_overview, container, false);
        // On first creation the selection comes from the arguments, where getLong returns 0 for a
        // missing key. A restored state falls back to -1 instead.
        if (savedInstanceState == null) {
            Log.v(TAG, "onCreateView - savedInstanceState == null");
            Bundle bundle = getArguments();
            if (bundle != null) {
                this.selectedServerId = bundle.getLong("MessageDetailServerId");
                this.selectedObcId = bundle.getLong("MessageDetailObcId");
                Log.v(TAG, "onCreateView - bundle != null, selectedServerId="
                    + selectedServerId + ", selectedObcId=" + selectedObcId);
            }
        }
        else {
            Log.v(TAG, "onCreateView - savedInstanceState != null");
            String text = savedInstanceState.getString(SAVED_INSTANCE_SEARCH_BAR_TEXT, "");
            EditText et = (EditText) view.findViewById(R.id.searchbar_bg);
            // Text is set before initView attaches the TextWatcher, so no debounced search fires
            // here. initView runs the search directly instead.
            et.setText(text);
            this.selectedServerId = savedInstanceState.getLong("MessageDetailServerId", -1l);
            this.selectedObcId = savedInstanceState.getLong("MessageDetailObcId", -1l);
            this.isSearchBarVisible = savedInstanceState.getBoolean(SAVED_INSTANCE_SEARCH_BAR_VISIBLE, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    protected void initView(View view) {
        this.topBar = view.findViewById(R.id.top_bar);
        this.topTitle = view.findViewById(R.id.title_text);
        this.searchBar = view.findViewById(R.id.searchbar);
        this.searchText = view.findViewById(R.id.searchbar_bg);
        this.noDataFoundTv = view.findViewById(R.id.no_data_found_tv);

        Disposable homeLogoDisposable = RxEventUtils.bindClickEvent((ImageView) view.findViewById(R.id.home_logo), this);
        compositeDisposable.add(homeLogoDisposable);

        this.newMessageButton = view.findViewById(R.id.newmessage_button);
        Disposable newMessageDisposable = RxEventUtils.bindClickEvent(newMessageButton, this);
        compositeDisposable.add(newMessageDisposable);

        view.findViewById(R.id.search_button).setOnClickListener(this);
        view.findViewById(R.id.searchbar_cross).setOnClickListener(this);
        View searchBar = view.findViewById(R.id.searchbar);

        if (this.isSearchBarVisible) {
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
        }
        this.searchTextListener = new SearchTextChangeListener();
        this.searchText.addTextChangedListener(searchTextListener);
        this.searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideKeyboard();
                }
                return false;
            }
        });

        this.searchText.setHint(getResources().getString(R.string.messagesearchhint));

        // Re-applies a restored query right away instead of waiting for the user to type again.
        if (this.searchText.getText().length() != 0)
            searchTextMsgs(this.searchText.getText().toString());

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        textMessages = textMessageController.getTextMessages();
        textmessagesOverviewAdapter = new TextmessagesOverviewAdapter(getCurrentContext(), this, textMessages, this, this, textMessageController);
        recyclerView.setAdapter(textmessagesOverviewAdapter);
        updateUi();
    }

    @Override
    public void onTextMessageSelected(long serverId, long obcId) {
        callback.loadTextMessageDetail(serverId, obcId);
    }

    @Override
    public void deleteTextMessage(long serverId) {
        Intent intent = new Intent(getActivity(), Popup.class);
        String strTitle = getResources().getString(R.string.messaging_caps);
        intent.putExtra("POPUP_TITLE", strTitle);
        String strMessage = getResources().getString(R.string.message_delete);
        intent.putExtra("POPUP_TEXT", strMessage);
        intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
        intent.putExtra("ExtraInfo", String.valueOf(serverId));
        startActivityForResult(intent, 1004);
    }

    /**
     * Reloads the full list, switches between the list and the empty view, and shows the
     * new-message button only when sending is available. In dual-pane mode it also syncs the
     * detail pane.
     */
    public void updateUi() {
        setMarqueeText(getResources().getString(R.string.messaging), topTitle);
        setTopBarColor(topBar);

        this.textMessages = textMessageController.getTextMessages();
        int numMessages = this.textMessages.size();
        if (numMessages == 0) {
            noDataFoundTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataFoundTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setScrollBarColor(getThemeColorCompat());
        }

        if (textMessageController.sendServiceAvailable()) {
            newMessageButton.setVisibility(View.VISIBLE);
        } else {
            newMessageButton.setVisibility(View.GONE);
        }

        if (callback.isDualPaneMode()) {
            Log.v(TAG, "updateUi() - dual pane mode");
            textmessagesOverviewAdapter.setSelectedItem(selectedServerId, selectedObcId);
            // A drop of exactly one message is treated as a deletion, and the item now at the old
            // position is re-selected. Example: 5 messages with position 4 selected, one deleted,
            // leaves 4 messages, and the position is clamped to 3. Any other change reloads the
            // saved selection.
            if (numMessages == 0 || this.numPreviousMessages - numMessages != 1) {
                loadRightPane();
            } else {
                if (this.lastSelectedPosition > numMessages - 1)
                    this.lastSelectedPosition = numMessages - 1;
                // Posted with a delay so it runs after updateList below and after the list has
                // laid out. If no holder is bound at that position, nothing is clicked.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TextmessagesOverviewAdapter.DataViewHolder viewHolder = (TextmessagesOverviewAdapter.DataViewHolder) recyclerView.findViewHolderForAdapterPosition(lastSelectedPosition);
                        if (viewHolder != null) {
                            Log.v(TAG, "updateUi() - dual pane mode, click on position: " + lastSelectedPosition);
                            viewHolder.clickParentLayout();
                        }
                    }
                }, 50);
            }
            // Only updated in dual-pane mode, so the deletion check compares dual-pane refreshes
            // only.
            this.numPreviousMessages = numMessages;
        }
        textmessagesOverviewAdapter.updateList(textMessages);
        // Delete unread messages when valid until expires
        List<TextMessage> unreadTextMessages = textMessageController.getUnReadMessages(this.textMessages);
        if (unreadTextMessages != null && !unreadTextMessages.isEmpty()) {
            // Relies on TextMessage's natural order to put the message the countdown targets at
            // index 0.
            Collections.sort(unreadTextMessages);
            countDownTimerToDeleteUnReadValidUntil(unreadTextMessages);
        }
    }

    // Starts the countdown until the valid until of the first message in the sorted unread list
    private void countDownTimerToDeleteUnReadValidUntil(List<TextMessage> list) {
        TextMessage oldestTextMessageToExpire = list.get(0);
        // Both values are seconds since 2000. Example: validUntil 1000 and now 940 give 60 s,
        // which becomes a 60000 ms timer. A zero or negative result makes CountDownTimer finish on
        // start.
        long differenceInSeconds = oldestTextMessageToExpire.getValidUntil() - TimeUtility.getSecondsSince2000();
        startCountdownTimer(differenceInSeconds);
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Only one countdown exists at a time; starting a new one cancels the previous one.
     */
    private void startCountdownTimer(long seconds) {
        stopCountdown();
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "Message will expire in seconds:" +millisUntilFinished / 1000);
            }
            public void onFinish() {
                stopCountdown();
                // updateUi below recomputes the unread list and restarts the countdown for the
                // next message to expire.
                ToastUtility.showToastMessage(getActivity(), getString(R.string.message_expired));
                if(getResources().getString(R.string.messaging_caps).equals(Utility.getPopupTitle())){
                    UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.CLEAR_POPUP);
                }
                // Skipped while the activity is finishing so views are not touched during
                // teardown.
                if (!getActivity().isFinishing())
                    updateUi();
            }
        }.start();
    }

    private void loadRightPane() {
        if (textMessages.size() == 0) {
            // An empty list shows no detail (-1, -1) and drops the highlighted row.
            callback.loadTextMessageDetail(-1, -1);
            textmessagesOverviewAdapter.clearSelected();
        } else {
            Log.v(TAG, "loadRightPane() - textMessages size="
                + textMessages.size() + ", selectedServerId=" + selectedServerId + ", selectedObcId=" + selectedObcId);
            callback.loadTextMessageDetail(selectedServerId, selectedObcId);
        }
    }

    /**
     * updateUi already updates the adapter list; this also forces a full rebind.
     */
    public void renderView() {
        updateUi();
        textmessagesOverviewAdapter.updateList(textMessages);
        textmessagesOverviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_logo:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "Textmessage overview fragment home pressed");
                hideKeyboard();
                callback.onHomeButtonPressed();
                break;

            case R.id.newmessage_button:
                hideKeyboard();
                callback.onNewMessageButtonClicked();
                break;

            case R.id.search_button:
                if (searchBar.getVisibility() == View.VISIBLE) {
                    hideSearchBar();
                } else {
                    showSearchBar();
                }
                break;

            case R.id.searchbar_cross:
                // The first press clears the query and a second press on an empty field closes the
                // bar.
                if (this.searchText.getText().length() == 0) hideSearchBar();
                else this.searchText.setText("");
                break;
            default:
                break;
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

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 is the request code used by deleteTextMessage. ExtraInfo carries the serverId
        // written there as a decimal string, and -1 is passed as the obc id for the lookup.
        if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                String obcId = data.getStringExtra("ExtraInfo");
                long serverId = Long.valueOf(obcId);

                TextMessage textMessage = textMessageController.getTextMessage(serverId, -1);
                textMessage.setStatus(TextMessageStatus.DELETED);
                textMessageController.updateTextMessageStatus(textMessage, true, true);
                updateUi();
            }
        }
    }

    /**
     * Runs on the search Timer thread and, from initView, on the main thread. View changes are
     * therefore posted through runOnUiThread, and only the latest queued query is run.
     */
    private void searchTextMsgs(final String query) {
        Log.d(TAG, "searchTextMsgs added " + query);
        queryQueue.add(query);
        synchronized (queryQueue) {
            if (queryQueue.size() == 0)
                return;
            final String queryToProcess = queryQueue.get(queryQueue.size() - 1);
            queryQueue.clear();
            Log.d(TAG, "searching for " + queryToProcess);
            textMessages = textMessageController.getTextMessages(queryToProcess);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (textMessages.size() == 0) {
                        noDataFoundTv.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noDataFoundTv.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (textmessagesOverviewAdapter != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textmessagesOverviewAdapter.updateList(textMessages);
                    textmessagesOverviewAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Save the current state of the fragment, prior to being destroyed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.v(TAG, "onSaveInstanceState() selectedServerId: " + selectedServerId + " selectedObcId: " +selectedObcId);
        super.onSaveInstanceState(outState);
        if (this.searchText != null) {
            outState.putString(SAVED_INSTANCE_SEARCH_BAR_TEXT, this.searchText.getText().toString());
        }
        // These keys must match the ones read back in onCreateView.
        outState.putLong("MessageDetailServerId", selectedServerId);
        outState.putLong("MessageDetailObcId", selectedObcId);
        outState.putBoolean(SAVED_INSTANCE_SEARCH_BAR_VISIBLE, isSearchBarVisible);
    }

    @Override
    public void setSelectedItem(long serverId, long obcId, int position) {
        this.selectedServerId = serverId;
        this.selectedObcId = obcId;
        if (position != -1) {
            this.lastSelectedPosition = position;
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtility.hideKeyboard(getActivity());
    }

    @Override
    public boolean highlightSelectedItem() {
        return callback.isDualPaneMode();
    }

    public void showKeyboard(View view) {
        KeyboardUtility.showKeyboard(view);
    }

    private void hideSearchBar() {
        // Clearing the text also triggers a debounced search for the empty string.
        searchText.setText("");
        hideKeyboard();
        isSearchBarVisible = false;
        searchBar.setVisibility(View.GONE);
    }

    private void showSearchBar() {
        searchText.requestFocus();
        showKeyboard(searchText);
        isSearchBarVisible = true;
        searchBar.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by the hosting activity (checked in setCallback).
     */
    public interface Callback {

        boolean isDualPaneMode();

        void onHomeButtonPressed();

        void onNewMessageButtonClicked();

        /**
         * Receives -1, -1 when there is no message to show.
         */
        void loadTextMessageDetail(long serverId, long selectedObcId);
    }

    /**
     * Debounces typing. Each edit cancels the pending search and schedules a new one 100 ms later
     * on a Timer background thread.
     */
    private final class SearchTextChangeListener implements TextWatcher {

        private Timer timer = new Timer();
        private final long DELAY_MILLIS = 100;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count > 0 means characters were inserted. The bar is made visible whenever text
            // arrives while it is hidden.
            if (count > 0 && searchBar.getVisibility() == View.GONE) {
                searchBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {

            timer.cancel(); // Cancel previous timer
            // A cancelled Timer cannot schedule new tasks, so a fresh one is needed for every
            // edit.
            timer = new Timer(); // Recreate new timer
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    searchTextMsgs(s.toString());
                }
            };
            timer.schedule(task, DELAY_MILLIS); // Delay of 100ms before executing task
        }

        public void cancelTimer() {
            if (timer != null)
                timer.cancel();
        }
    }
}
