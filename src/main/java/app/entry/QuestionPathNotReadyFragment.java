/*
 * Shows the placeholder screen used while the question path cannot start yet, and schedules
 * refreshes once an activity start time is known. The attaching context must implement
 * PathNotReadyHost; if it also implements ActivityHistoryListener, that listener supplies activity
 * status and performs the refresh. Event bus events update activityTimestamp, and when the
 * fragment is resumed a refresh with notify true follows one second later. onResume schedules the
 * same refresh with notify false, so a start time received while paused is used on return. The bus
 * is registered in onAttach(Activity) and unregistered in onDetach.
 */
package app.entry;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.QuestionCallbacks;
import app.events.MainThreadEventBus;
import app.events.UiEventQueue;
import app.dispatch.ActionHistory;
import app.dispatch.DrivingHistory;
import app.ui.event.StatusEvent;

import com.galdavik.txflexapp.R;
import ui.fragment.BaseFragment2;

import com.galdavik.txflexapp.activitymanagement.events.ActivityHistoryCurrentActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public final class QuestionPathNotReadyFragment extends BaseFragment2 implements View.OnClickListener {

    public TextView titleText;
    public TextView messageText;
    public TextView dateText;
    /**
     * -1 means no start time yet; refreshActivityUI does nothing until an event sets it.
     */
    public long activityTimestamp = -1L;
    /**
     * Null when the host does not implement the interface, which turns off both event handling and
     * refreshing.
     */
    public ActivityHistoryListener activityHistoryListener;
    public PathNotReadyHost host;
    public View container;
    public ImageView infoIcon;

    /**
     * Required host contract; setHost fails if the context does not implement it.
     */
    public interface PathNotReadyHost extends QuestionCallbacks {

        void onInfoClicked();
    }

    /**
     * Optional host contract that maps a bus event to activity history and performs the refresh.
     */
    public interface ActivityHistoryListener {
        DrivingHistory getActivityStatus(ActivityHistoryCurrentActivity event);

        void refreshActivityUI(long activityTimestamp, boolean notify);
    }

    /**
     * The host cast is required, while the history listener is picked up only if present.
     */
    private void setHost(Object hostContext) {
        try {
            this.host = (PathNotReadyHost) hostContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(hostContext.toString() + " must implement MyInterface ");
        }

        if (hostContext instanceof ActivityHistoryListener) {
            this.activityHistoryListener = (ActivityHistoryListener) hostContext;
        }

    }

    public void initView(View view) {
        Log.d("QuestionPathNotReadyFragment", "initView");
        this.container = view.findViewById(R.id.header_bar);
        this.infoIcon = view.findViewById(R.id.header_info_button);
        // Clicks on the info icon go through a debounced listener, whose subscription is kept in
        // disposables.
        this.disposables.add(RxClickUtility.debounceClickListener(this.infoIcon, this));
        this.titleText = view.findViewById(R.id.title_bar_text);
        this.messageText = view.findViewById(R.id.question_text);
        this.dateText = view.findViewById(R.id.not_ready_date_text);
    }

    /**
     * Needs both a listener and a known start time; otherwise the call is ignored.
     */
    public final void refreshActivityUI(boolean notify) {

        if (this.activityHistoryListener != null && this.activityTimestamp != -1L) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, "refreshUIToLaunchQp() triggered, ActivityTimestamp: " + this.activityTimestamp);
            this.activityHistoryListener.refreshActivityUI(this.activityTimestamp, notify);
        }
    }

    public final void refreshActivityUIDelayed(boolean notify) {

        // Posts the refresh on messageText with a one-second delay, carrying the notify flag
        // through.
        this.messageText.postDelayed(() -> QuestionPathNotReadyFragment.this.refreshActivityUI(notify), 1000L);
    }

    public final void registerBus() {
        MainThreadEventBus.getInstance().register(this);
    }

    public void updateUI() {

        this.messageText.setText(this.host.getQuestionText());
        this.styleTextView(this.messageText);
        // Zero or less means the device clock is not past 2000, for example a clock reset to 1970,
        // which swaps the waiting text for a warning.
        long seconds = TimeUtility.getSecondsSince2000Synced();

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "TimeUtility Seconds since 2000 " + seconds);

        if (seconds <= 0L) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, " Date & Time Settings on your Device set Before 2000 ");
            this.dateText.setText(R.string.device_date_before_2000);
        } else
            this.dateText.setText(R.string.waiting_for_activity_start);

        // Header icon and title are fixed for this screen; the invalidate calls make the header
        // and info icon redraw.
        this.applyIcon(this.container, R.drawable.question_path_not_ready_icon);
        this.container.invalidate();
        this.infoIcon.invalidate();
        this.titleText.setText(R.string.home_label_activities);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d("QuestionPathNotReadyFragment", "onActivityCreated, fragment visible: " + this.isVisible());
        super.onActivityCreated(savedInstanceState);
        this.updateUI();
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d("QuestionPathNotReadyFragment", "onAttach(Activity)");
        super.onAttach(activity);
        this.setHost(activity);
        // Paired with unregister in onDetach.
        this.registerBus();
    }

    @Override
    public void onAttach(Context context) {
        Log.d("QuestionPathNotReadyFragment", "onAttach(Context)");
        super.onAttach(context);
        this.setHost(context);
    }

    @org.greenrobot.eventbus.Subscribe
    public void activityHistoryCurrentActivityChanged(ActivityHistoryCurrentActivity event) {

        if (this.activityHistoryListener == null) return;

        ActionHistory history = this.activityHistoryListener.getActivityStatus(event);

        if (history == null) return;

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, "activityHistoryCurrentActivityChanged : " + history.toString() + " Action Id :" + history.getActionId());

        this.activityTimestamp = history.getStartTime();

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, " activityHistoryCurrentActivityChanged: startTime = " + this.activityTimestamp);

        if (this.isResumed()) {

            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, " activityHistoryCurrentActivityChanged: QPNotReady fragment is visible so calling refreshUIToLaunchQp()");
            // Removes a queued ACTIVITY_REFRESH status event, because the delayed refresh below
            // takes its place.
            UiEventQueue.getInstance().remove(new StatusEvent(UpdateUIEvent.Event.ACTIVITY_REFRESH));

            // notify is true here, and false on resume in onResume.
            this.refreshActivityUIDelayed(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("QuestionPathNotReadyFragment", "onCreateView");
        this.setUserVisibleHint(false);
        View view = inflater.inflate(R.layout.fragment_questionpath_not_ready, container, false);
        this.initView(view);
        return view;
    }

    @Override
    public void onDetach() {
        // Unregistered before super.onDetach so that no bus event reaches a detached fragment.
        MainThreadEventBus.getInstance().unregister(this);
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        Log.d("QuestionPathNotReadyFragment", "onClick");
        // Only the info button is handled; it is passed straight to the host.
        if (view.getId() == R.id.header_info_button) {
            this.host.onInfoClicked();
        }

    }

    @Override
    public void onResume() {
        // Refreshes again on every resume with notify false; it does nothing until a start time
        // has arrived.
        super.onResume();
        LogUtility.log("QuestionPathNotReadyFragment", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Resume() called");
        this.refreshActivityUIDelayed(false);
    }
}
