/*
 * Shows a holding screen for a question path that cannot start yet: the activity name, a status
 * line chosen by whether synced time is available, and a home button. The host must implement
 * Callback. If it also implements ActivityHistoryCurrentActivityCallback,
 * ActivityHistoryCurrentActivity events from the main-thread event bus are passed to it. The start
 * time of each event it accepts is stored, and one second after onResume, or after an accepted
 * event while resumed, the host is asked to refresh with that time. The bus registration made in
 * onAttach(Activity) is removed in onDetach.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activitymanagement.events.ActivityHistoryCurrentActivity;
import com.galdavik.txflexapp.core.views.fragments.BaseFragment;
import com.galdavik.txflexapp.events.UpdateUIEvent;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.interfaces.ActivityNameProvider;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.TimeUtility;
import app.events.MainThreadEventBus;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;

public final class QuestionPathNotReadyFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = QuestionPathNotReadyFragment.class.getSimpleName();

    private TextView textViewTitle;

    private TextView textViewActivityName;

    private ImageView homeImage;

    private View topBar;

    private TextView textViewNoActionTimestamp;

    /**
     * Required host interface, set by setCallback; renderView reads the activity name from it and
     * onClick forwards home clicks to it.
     */
    private Callback callback;
    /**
     * Optional host interface; it stays null when the host does not implement it, and then bus
     * events are ignored and no delayed refresh reaches the host.
     */
    private ActivityHistoryCurrentActivityCallback historyCallback;

    /**
     * -1 means no event has been accepted yet; refreshUIToLaunchQp skips the host call while it
     * still holds -1.
     */
    private long activityHistoryCurrentActivityTimestamp = -1;

    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "onAttach(Context)");
        super.onAttach(context);
        setCallback(context);
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d(TAG, "onAttach(Activity)");
        super.onAttach(activity);
        setCallback(activity);
        // Only this overload registers with the event bus, so events are delivered only when the
        // framework calls the Activity variant.
        registerActivityHistoryCurrentActivityListener();
    }

    private void registerActivityHistoryCurrentActivityListener() {
        MainThreadEventBus.getInstance().register(this);
    }

    /**
     * Throws ClassCastException when the caller does not implement Callback; the history callback
     * is taken only if the caller also implements it.
     */
    private void setCallback(Object caller) {
        try {
            callback = (Callback) caller;
        } catch (ClassCastException e) {
            throw new ClassCastException(caller.toString() + " must implement MyInterface ");
        }
        if (caller instanceof ActivityHistoryCurrentActivityCallback) {
            historyCallback = (ActivityHistoryCurrentActivityCallback) caller;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        setRetainInstance(false);
        final View fragment = inflater.inflate(R.layout.fragment_questionpath_no_actiontime, container, false);
        initView(fragment);
        return fragment;
    }

    @Override
    protected void initView(final View fragment) {
        Log.d(TAG, "initView");
        topBar = fragment.findViewById(R.id.top_bar);
        homeImage = fragment.findViewById(R.id.home_logo);
        // Home logo clicks are routed to onClick, and the returned Disposable is kept in the
        // inherited compositeDisposable.
        final Disposable disposable = RxEventUtils.bindClickEvent(homeImage, this);
        compositeDisposable.add(disposable);
        textViewTitle = fragment.findViewById(R.id.title_text);
        textViewActivityName = fragment.findViewById(R.id.txtActivityName);
        textViewNoActionTimestamp = fragment.findViewById(R.id.textViewNoActionTimestamp);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated, fragment visible: " + isVisible());
        super.onActivityCreated(savedInstanceState);
        // renderView dereferences the views found in initView, so it must run after onCreateView.
        renderView();
    }

    public void renderView() {
        textViewActivityName.setText(callback.getActivityName());
        setTextColor(textViewActivityName);

        // Zero or less is treated as time not yet synced, so the user is asked to verify date and
        // time; any positive value shows the pending-confirmation text.
        long timeSinceYear2000Synced = TimeUtility.getSecondsSince2000Synced();
        if (timeSinceYear2000Synced <= 0L) {
            textViewNoActionTimestamp.setText(R.string.verify_date_time);
        } else {
            textViewNoActionTimestamp.setText(R.string.question_path_action_confirmation_pending);
        }

        layerView(topBar, R.drawable.topbar_empty);
        topBar.invalidate();
        homeImage.invalidate();

        textViewTitle.setText(R.string.atwork_unplanned_activities);
    }

    @Override
    public void onClick(final View view) {
        Log.d(TAG, "onClick");
        // Only the home logo is handled; a click on any other id is just logged as an error.
        switch (view.getId()) {
            case R.id.home_logo:
                callback.onClickHomeButton();
                break;
            default:
                Log.e(TAG, "clicked on something we don't handle: " + view.getId());
                break;
        }
    }

    @Override
    public void onDetach() {
        MainThreadEventBus.getInstance().unregister(this);
        super.onDetach();
    }

    /**
     * The host's return value decides whether the event counts; only then is its start time
     * stored. If the fragment is resumed, any queued ACTIVITY_REFRESH update is dropped and a
     * refresh with confirmation is requested. Otherwise the stored time waits for onResume, which
     * refreshes without confirmation.
     */
    @Subscribe
    public void activityHistoryCurrentActivityChanged(ActivityHistoryCurrentActivity event) {
        if (historyCallback != null) {
            boolean refresh = historyCallback.currentActivityHistoryChanged(event);
            if (refresh) {
                activityHistoryCurrentActivityTimestamp = event.getStartTime();

                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, " activityHistoryCurrentActivityChanged: startTime = " + activityHistoryCurrentActivityTimestamp);

                if (isResumed()) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, " activityHistoryCurrentActivityChanged: QPNotReady fragment is visible so calling refreshUIToLaunchQp()");
                    UpdateUiEventBusWrapper.getInstance().removeEvent(new UpdateUIEvent(UpdateUIEvent.Event.ACTIVITY_REFRESH));
                    refreshUIToLaunchQp(true);
                }
            }
        }
    }

    /**
     * currentActivityHistoryChanged returns whether the fragment should adopt the event;
     * refreshUIOnCurrentActivityHistoryChanged receives the stored start time and whether to show
     * confirmation.
     */
    public interface ActivityHistoryCurrentActivityCallback {

        boolean currentActivityHistoryChanged(ActivityHistoryCurrentActivity activityHistoryChangedCallback);

        void refreshUIOnCurrentActivityHistoryChanged(long tempActivityStartTime, boolean showConf);
    }

    public interface Callback extends ActivityNameProvider {

        void onClickHomeButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Resume() called");
        // Refreshes without confirmation; it reaches the host only if an event was accepted
        // earlier.
        refreshUIToLaunchQp(false);
    }

    /**
     * The null and -1 checks run when the posted task fires, 1000 ms later, not when it is posted.
     * For example, an event accepted while resumed stores its start time and, one second later,
     * the host receives that time with showConf true.
     */
    private void refreshUIToLaunchQp(boolean showConf) {
        textViewActivityName.postDelayed(() -> {
            if (historyCallback != null && activityHistoryCurrentActivityTimestamp != -1) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, "refreshUIToLaunchQp() triggered");
                historyCallback.refreshUIOnCurrentActivityHistoryChanged(activityHistoryCurrentActivityTimestamp, showConf);
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
