/*
 * Shows the inbox of text messages as a list, with a delayed search bar, a confirmation popup
 * before a message is deleted and an expiry countdown. onViewCreated binds the views, loads the
 * inbox from the repository and calls reloadMessages. reloadMessages refreshes visibility, drives
 * the dual-pane selection through updateUi and restarts the countdown from the delivered messages.
 * Search text goes through SearchTextWatcher, whose timer thread runs searchTextMsgs, and that
 * method posts list and empty-state updates back to the UI thread. onSaveInstanceState saves the
 * selection, search text and search-bar visibility, onCreateView reads them back, and every
 * navigation or detail request goes to the hosting ParentCallback.
 */
package app.fragments;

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

import app.adapters.TextmessagesOverviewAdapter;
import navigation.BackHandler;
import app.events.UiEventQueue;
import app.messages.MessageRepository;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import androidx.appcompat.app.AppCompatDelegate;
import ui.fragment.BaseFragment2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public final class TextMessagesOverviewFragment extends BaseFragment2 implements
        View.OnClickListener,
        BackHandler, View.OnLongClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        TextmessagesOverviewAdapter.OverviewActionListener {
    /**
     * Injected through TextMessagesFragmentHelper.setMessageManager; it must be set before
     * bindViews runs, because that method reads the inbox from it.
     */
    public MessageRepository messageManager;

    /** Messages list obtained from the repo. */
    public List textMessages;

    public TextmessagesOverviewAdapter messageAdapter;

    public TextView titleText;

    public TextView emptyView;

    public CustomRecyclerView messageList;

    /**
     * Counts down to the end of one delivered message's validity; at most one runs at a time,
     * because startExpiryTimer cancels the previous timer before creating a new one.
     */
    public CountDownTimer expiryTimer;

    public EditText searchField;

    public ImageView newMessageButton;

    /**
     * Delays a search until typing pauses: each change cancels the pending timer and schedules a
     * new task 100 ms out, so only the last edit within that window reaches searchTextMsgs.
     */
    public final class SearchTextWatcher implements TextWatcher {

        public Timer searchTimer;

        public SearchTextWatcher() {
            searchTimer = new Timer();
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // A cancelled java.util.Timer cannot schedule again, so a fresh Timer replaces the old
            // one on every change.
            searchTimer.cancel();
            searchTimer = new Timer();
            final TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's background thread, not the UI thread, which is why
                    // searchTextMsgs posts its view changes through runOnUiThread.
                    searchTextMsgs(editable.toString());
                }
            };
            searchTimer.schedule(task, 100);
        }

        /**
         * Called from onDestroyView so that no delayed search fires after the views are gone.
         */
        public void cancelSearchTimer() {
            if (searchTimer != null) {
                searchTimer.cancel();
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                final int count) {
            // Inserting characters while the bar is hidden reveals it; count > 0 means text was
            // added, so deletions alone never show the bar.
            if (count > 0 && View.GONE == searchBar.getVisibility()) {
                searchBarVisible = true;
                searchBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public SearchTextWatcher searchWatcher;

    public View searchBar;

    public View titleBar;

    /**
     * -1 means no message is selected; together with selectedObcId this pair is passed to
     * showMessageDetail and saved across recreation.
     */
    public long selectedServerId = -1;

    public long selectedObcId = -1;

    //this is the position in the adapter/list
    //if this is our first start, this value is the first position (0)
    public int selectedPosition = 0;

    /**
     * Starts at -1 so the deletion check in updateUi cannot fire on the first load.
     */
    public int lastListSize = -1;

    public boolean searchBarVisible = false;

    /**
     * Casts the host to ParentCallback and rethrows a ClassCastException saying the host must
     * implement it, so a wrong host fails at attach time instead of at the first callback.
     */
    private void attachCallback(Object host) {
        AppCompatDelegate.setApplicationLocales(AppCompatDelegate.getApplicationLocales());
        try {
            this.callback = (ParentCallback) host;
        } catch (ClassCastException e) {
            throw new ClassCastException(hostActivity.toString()
                    + " must implement " + ParentCallback.class.getName());
        }
    }

    /**
     * Precondition: msgList is not empty. The remaining time is validUntil minus the synced
     * current seconds value; for example, validUntil 5000 and now 4940 gives 60 seconds.
     */
    private void startExpiryForFirst(final List msgList) {
        TextMessage tm = (TextMessage) msgList.get(0);
        startExpiryTimer(tm.getValidUntil() - TimeUtility.getSecondsSince2000Synced());
    }

    private void startExpiryTimer(final long secondsRemaining) {
        cancelExpiryTimer();
        // Converts seconds to milliseconds and ticks once per second, so 60 seconds becomes 60000
        // ms with about 60 ticks; a zero or negative remaining time finishes right away.
        expiryTimer = new CountDownTimer(secondsRemaining * 1000, 1000) {

            @Override
            public void onFinish() {
                // On expiry the user is told, an open popup is cleared when the current config
                // equals the text message header, and the inbox is reloaded unless the activity is
                // finishing; that reload starts a timer for the next delivered message.
                cancelExpiryTimer();
                ToastUtil.show(getActivity(), getString(R.string.TXT_TEXT_MSG_EXPIRED_POP));
                if (getResources().getString(R.string.TXT_TEXT_MSG_HEADER).equals(
                        Utility.getCurrentConfig())) {
                    UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.CLEAR_POPUP);
                }
                if (!getActivity().isFinishing()) {
                    reloadMessages();
                }
            }

            @Override
            public void onTick(final long millisUntilFinished) {
                Log.d("TextmessagesOverviewFragment", "Message will expire in seconds:"
                        + (millisUntilFinished / 1000));
            }
        }.start();
    }

    private void cancelExpiryTimer() {
        if (expiryTimer != null) {
            expiryTimer.cancel();
            expiryTimer = null;
        }
    }

    /**
     * Both attach overloads run attachCallback, so callback is set on either attach path.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        attachCallback(activity);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        attachCallback(context);
    }

    /**
     * Forwards the focused message straight to the detail pane without changing the stored
     * selection.
     */
    @Override
    public void onMessageFocused(final long serverId, final long obcId) {
        callback
                .showMessageDetail(serverId, obcId);
    }

    @Override
    public void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
    }

    @Override
    public boolean trySave() {
        return false;
    }

    /**
     * Stores the selection; a position of -1 keeps the previous selectedPosition, so the
     * auto-click after a deletion still has an index.
     */
    @Override
    public void onMessageSelected(final long serverId, final long obcId,
            final int position) {
        selectedServerId = serverId;
        selectedObcId = obcId;
        if (position != -1) {
            selectedPosition = position;
        }
    }

    /**
     * Acts only in dual-pane mode. If the list is not empty and has shrunk by exactly one since
     * the last call, this is treated as a deletion and the row now at selectedPosition is clicked,
     * clamped to the last index: with 5 rows before, 4 now and selectedPosition 4, it becomes 3.
     * The click is posted 50 ms later so the new rows can have view holders when
     * clickSelectedPosition looks them up. Any other change shows the stored selection in the
     * right pane.
     */
    public final void updateUi(final int listSize) {
        if (callback.isDualPane()) {
            Log.v("TextmessagesOverviewFragment", "updateUi() - dual pane mode");
            messageAdapter.setSelectedItem(selectedServerId, selectedObcId);
            if (listSize != 0 && lastListSize - listSize == 1) {
                // a message has been deleted - click on next item on position
                if (selectedPosition > (listSize - 1)) {
                    selectedPosition = listSize - 1;
                }
                new Handler(Looper.getMainLooper()).postDelayed(() -> clickSelectedPosition(),
                        50);
            } else {
                loadRightPane();
            }
            // Updated only in dual-pane mode, so the comparison is always against the size seen by
            // the previous dual-pane call.
            lastListSize = listSize;
        }
    }

    /**
     * Clicks the item at the position stored by {@link #onMessageSelected(long, long, int)}.
     */
    public final void clickSelectedPosition() {
        // The lookup gives null when that row is not laid out, and then nothing is clicked.
        final TextmessagesOverviewAdapter.TextmessageViewHolder holder =
                (TextmessagesOverviewAdapter.TextmessageViewHolder) messageList
                .findViewHolderForAdapterPosition(selectedPosition);
        if (holder != null) {
            Log.v("TextmessagesOverviewFragment",
                    "updateUi() - dual pane mode, click on position: "
                            +
                            selectedPosition);
            holder.performContainerClick();
        }
    }

    public final void refreshAdapter() {
        messageAdapter.updateList(textMessages);
        messageAdapter.notifyDataSetChanged();
    }

    public final ArrayList pendingSearches = new ArrayList();

    /**
     * Called on the search Timer thread, or on the UI thread from bindViews. Under the
     * pendingSearches lock it keeps only the newest queued string, queries the repository and
     * replaces textMessages; view work is posted to the UI thread.
     */
    public final void searchTextMsgs(final String searchString) {
        Log.d("TextmessagesOverviewFragment", "searchTextMsgs added "
                + searchString);
        synchronized (pendingSearches) {
            pendingSearches.add(searchString);
            if (pendingSearches.isEmpty()) {
                return;
            }
            // Takes the last entry so the newest text wins when several are queued, then empties
            // the queue.
            final String curSearch = (String) pendingSearches.get(
                    pendingSearches.size() - 1);
            pendingSearches.clear();
            Log.d("TextmessagesOverviewFragment", "searching for "
                    + curSearch);
            textMessages = messageManager.searchMessages(curSearch);

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    updateEmptyState();
                }
            });

        }
        // Skips the adapter refresh while no adapter exists yet.
        if (messageAdapter != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    refreshAdapter();
                }
            });
        }
    }

    public final boolean onSearchAction(final TextView view,
            final int actionId, final KeyEvent event) {
        // Only the keyboard's search action hides the keyboard; other editor actions are left
        // alone.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
        }
        // always send the event to any further listeners
        return false;
    }

    /**
     * Emptying the field fires the watcher, so a search for the empty string follows 100 ms later.
     */
    public final void clearSearch() {
        searchField.setText("");
        hideKeyboard();
        searchBarVisible = false;
        searchBar.setVisibility(View.GONE);
    }

    public final void showSearchBar() {
        searchField.requestFocus();
        showKeyboard(searchField);
        searchBarVisible = true;
        searchBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(final View view) {
        // Home and new-message clicks arrive through the debounced listeners set in bindViews; the
        // search toggle and clear button use plain listeners.
        switch (view.getId()) {
            case R.id.home_button:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                        "Textmessage overview fragment home pressed");
                hideKeyboard();
                callback.goHome();
                break;
            case R.id.new_message:
                hideKeyboard();
                callback.openMenu();
                break;
            case R.id.text_messages_search:
                if (searchBar.getVisibility() == View.VISIBLE) {
                    clearSearch();
                } else {
                    showSearchBar();
                }
                break;
            // With an empty field the clear button closes the bar; otherwise it only empties the
            // field and leaves the bar open.
            case R.id.brightness_clearbutton:
                if (searchField.getText().length() == 0) {
                    clearSearch();
                } else {
                    // clear the Edit text and reset the text messages
                    // to show all again
                    searchField.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called after each search result; reloadMessages performs the same visibility switch inline.
     */
    public final void updateEmptyState() {
        if (textMessages.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With an empty list it passes -1, -1, the same no-selection value the ids start with, and
     * drops the adapter's highlight.
     */
    public final void loadRightPane() {
        if (textMessages.isEmpty()) {
            callback
                    .showMessageDetail(-1, -1);
            messageAdapter.clearSelection();
        } else {
            Log.v("TextmessagesOverviewFragment",
                    "loadRightPane() - textMessages size="
                            + textMessages.size() + ", selectedServerId="
                            + selectedServerId + ", selectedObcId="
                            + selectedObcId
            );
            callback.showMessageDetail(selectedServerId, selectedObcId);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // Setting this fragment to have items in menu
        setHasOptionsMenu(true);

        final View rootView = inflater.inflate(R.layout.text_messages_overview,
                container, false);

        // On a fresh start the preselected message comes from the arguments. On recreation the
        // ids, search text and bar visibility saved by onSaveInstanceState are restored. Both must
        // happen before onViewCreated calls bindViews, which reads searchBarVisible and the
        // field's text.
        if (savedInstanceState == null) {
            Log.v("TextmessagesOverviewFragment",
                    "onCreateView - savedInstanceState == null");
            final Bundle bundle = this
                    .getArguments();
            if (bundle != null) {
                // Bundle.getLong without a default gives 0, not -1, when the key is absent.
                selectedServerId = bundle.getLong("MessageDetailServerId");
                selectedObcId = bundle
                        .getLong("MessageDetailObcId");
                Log.v("TextmessagesOverviewFragment",
                        "onCreateView - bundle != null, "
                                + "selectedServerId="
                                + selectedServerId + ", selectedObcId="
                                + selectedObcId);
            }
        } else {
            Log.v("TextmessagesOverviewFragment",
                    "onCreateView - savedInstanceState != null");
            final String searchBar = savedInstanceState
                    .getString("searchbar", "");
            final EditText searchView = rootView
                    .findViewById(R.id.brightness_searchview);
            // The text is set before any watcher exists, so it starts no search here; bindViews
            // runs that search explicitly.
            searchView.setText(searchBar);
            selectedServerId = savedInstanceState.getLong(
                    "MessageDetailServerId", -1);
            selectedObcId = savedInstanceState.getLong(
                    "MessageDetailObcId", -1);
            searchBarVisible = savedInstanceState.getBoolean("searchbarVisible", false);
        }

        return rootView;
    }

    /**
     * Order matters: reloadMessages needs titleText, titleBar, emptyView, messageList and
     * newMessageButton bound and the adapter created, and the restored search runs only after the
     * adapter exists.
     */
    public void bindViews(final View rootView) {
        titleBar = rootView.findViewById(R.id.toolbar);
        titleText = rootView.findViewById(R.id.title);

        searchBar = rootView.findViewById(R.id.brightness_searchbar);
        searchField = rootView.findViewById(R.id.brightness_searchview);

        emptyView = rootView.findViewById(R.id.empty);

        ImageView button = rootView.findViewById(R.id.home_button);
        // The debounced click subscriptions are kept in disposables.
        disposables.add(RxClickUtility.debounceClickListener(button, this));

        newMessageButton = rootView.findViewById(R.id.new_message);
        disposables.add(RxClickUtility.debounceClickListener(newMessageButton, this));

        button = rootView.findViewById(R.id.text_messages_search);
        button.setOnClickListener(this);
        button = rootView.findViewById(R.id.brightness_clearbutton);
        button.setOnClickListener(this);

        final View searchBar = rootView
                .findViewById(R.id.brightness_searchbar);
        if (searchBarVisible) {
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
        }
        searchWatcher = new SearchTextWatcher();
        searchField.addTextChangedListener(searchWatcher);
        searchField.setOnEditorActionListener((view, actionId, keyEvent) -> onSearchAction(view, actionId, keyEvent));
        searchField.setHint(getResources().getString(R.string.TXT_SEARCH));
        messageList = rootView
                .findViewById(R.id.brightness_list);

        messageList.setHasFixedSize(false);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity().getApplicationContext());
        messageList.setLayoutManager(layoutManager);
        // Loaded here so the adapter is built with a list; reloadMessages fetches the inbox again
        // right after.
        textMessages = messageManager.getInboxMessages();
        messageAdapter = new TextmessagesOverviewAdapter(
                getContext(),
                this,
                textMessages,
                this, this, messageManager);
        messageList.setAdapter(messageAdapter);

        reloadMessages();
        // A restored search string is applied directly, because setting it in onCreateView did not
        // reach a watcher.
        if (searchField.getText().length() != 0) {
            searchTextMsgs(searchField.getText().toString());
        }
    }

    /**
     * updateUi must run before the adapter gets the new list, because it compares this size with
     * the previous one. The expiry countdown is restarted for the first delivered message after
     * sorting.
     */
    public void reloadMessages() {
        setTitleText(getResources().getString(R.string.TXT_TEXT_MSGS), titleText);
        showTitleBar(titleBar);

        textMessages = messageManager.getInboxMessages();

        final int listSize = textMessages.size();
        if (listSize == 0) {
            emptyView.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
            messageList.setScrollBarColor(getScrollBarColor());
        }

        // The new-message button is shown only while the repository reports a connection.
        if (messageManager.isConnected()) {
            newMessageButton.setVisibility(View.VISIBLE);
        } else {
            newMessageButton.setVisibility(View.GONE);
        }
        updateUi(listSize);

        messageAdapter.updateList(textMessages);
        final List msgList = messageManager
                .filterDelivered(textMessages);
        // When no delivered message remains, any countdown already running is not cancelled here.
        if (msgList != null && !msgList.isEmpty()) {
            Collections.sort(msgList);
            startExpiryForFirst(msgList);
        }
    }

    /**
     * Reloads, then forces a full adapter redraw, which reloadMessages alone does not request.
     */
    public void refreshList() {
        reloadMessages();
        messageAdapter.updateList(textMessages);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1004 is the request code used by onMessageLongClicked. On OK, the server id comes back
        // as a string in ExtraInfo, that message is marked DELETED and saved, and the list is
        // reloaded.
        if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                final long serverId = Long.parseLong(
                        data.getStringExtra("ExtraInfo"));
                final TextMessage message = messageManager
                        .getMessage(serverId, -1);

                message.setStatus(
                        TextMessageStatus.DELETED);
                messageManager
                        .saveMessage(message, true, true);
                reloadMessages();
            }
        }
    }

    public void showKeyboard(final View view) {
        KeyboardUtils.showSoftInput(view);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public boolean onLongClick(final View v) {
        return false;
    }

    @Override
    public void onMessageLongClicked(final long serverId) {
        // Asks for confirmation in a popup; the server id travels as a string in ExtraInfo and
        // returns through onActivityResult with request code 1004.
        final Intent popupIntent = new Intent(getActivity(),
                Popup.class);
        popupIntent.putExtra("POPUP_TITLE", getResources().getString(
                R.string.TXT_TEXT_MSG_HEADER));
        popupIntent.putExtra("POPUP_TEXT",
                getResources().getString(R.string.TXT_TEXT_MSG_DELETE_POPUP_TITEL));
        popupIntent
                .putExtra("POPUP_TYPE",
                        Popup.PopupType.POPUP_TYPE_EMPTY
                                .getCode());
        popupIntent.putExtra("ExtraInfo",
                String.valueOf(serverId));
        startActivityForResult(popupIntent,
                1004);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        Log.v("TextmessagesOverviewFragment", "onSaveInstanceState() selectedServerId: " +
                selectedServerId
                +
                " selectedObcId: " + selectedObcId);
        super.onSaveInstanceState(outState);

        // searchField is null until bindViews has run, so search text is saved only once views
        // exist.
        if (this.searchField != null) {
            outState.putString("searchbar", searchField.getText().toString());
        }

        outState.putLong("MessageDetailServerId", selectedServerId);
        outState.putLong("MessageDetailObcId", selectedObcId);

        outState.putBoolean("searchbarVisible", searchBarVisible);
    }

    /**
     * Rows are highlighted only when the detail pane sits beside the list.
     */
    @Override
    public boolean isHighlightEnabled() {
        return callback.isDualPane();
    }

    /**
     * Set in attachCallback and used without null checks by updateUi, onClick, loadRightPane and
     * the listener methods, so it must be attached before views are bound.
     */
    public ParentCallback callback;

    @Override
    public void onGlobalLayout() {
    }

    /**
     * Stops both timers so no callback touches views that are gone. callback stays: back from the
     * back stack only the view is rebuilt, and onAttach does not run again.
     */
    @Override
    public void onDestroyView() {
        cancelExpiryTimer();
        searchWatcher.cancelSearchTimer();
        // bindViews installs a new watcher each time the view is rebuilt, so the old one is
        // detached here.
        searchField.removeTextChangedListener(searchWatcher);
        super.onDestroyView();
    }

    /**
     * Implemented by the host, or attachCallback fails the attach; showMessageDetail receives -1,
     * -1 to mean that no message is shown.
     */
    public interface ParentCallback {

        void goHome();

        void openMenu();

        void showMessageDetail(
                long serverId, long obcId);

        boolean isDualPane();

    }

}
