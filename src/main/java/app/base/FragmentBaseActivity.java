/*
 * Abstract FragmentActivity base that puts fragments into a left container and an optional right
 * container, routes activity results and back presses, and turns bus and handler events into view
 * callbacks. The fragment manager and the two pane fields are filled in by a subclass such as
 * HomeBaseActivity during onCreate, after this class has set the content view; the injected
 * navigator is attached in onStart and detached in onStop. A show request passes from showFragment
 * through showFragmentWithAnimation and showFragmentResolved, which picks the pane, to
 * performFragmentTransition, which builds and commits the transaction under a tag that doubles as
 * the back stack entry name. Many view-interface callbacks are empty here and do nothing unless
 * overridden.
 */
package app.base;

import com.galdavik.txflexapp.core.views.IBaseActivityView;
import app.controller.ColorController;
import app.controller.PermissionHelper;
import app.database2.KpiMetrics;
import app.database2.KpiReporter;
import app.events.MainThreadEventBus;
import app.events.UiEventQueue;
import feedback.FeedbackRepository;
import feedback.SyncListener;
import app.flex.FlexApplication;
import app.common.ContextProvider;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import navigation.BackHandler;
import app.text2.UtilityInitializer;
import app.ui.event.StatusEvent;
import app.ui.event.UiEventDispatcher;
import app.ui.event.UiEventListener;
import ui.fragment.BaseFragment2;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;

import camera.PopupEventHandler;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.utility.LocaleContextWrapper;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.Utility;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import dagger.android.HasAndroidInjector;

import java.lang.ref.WeakReference;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

// Fragment-aware base activity. Manages left/right panes, fragment stack, and theming.
public abstract class FragmentBaseActivity extends FragmentActivity implements ContextProvider, View.OnClickListener, UiEventListener, IBaseActivityView, HasAndroidInjector {

    /**
     * Selects one of the two fragment containers; getContainerIdFor maps RIGHT to pane B's
     * container id and LEFT to pane A's.
     */
    public enum PanePosition {
        LEFT, RIGHT;

        /**
         * Builds a new array on each call, so a caller may change it without affecting other
         * callers.
         */
        public static PanePosition[] allPositions() {
            return new PanePosition[]{LEFT, RIGHT};
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Read in HomeBaseActivity.onCreate, where a true value on a tablet layout forces sensor
     * landscape; isRotationLocked also returns it.
     */
    public boolean lockOrientation = false;
    /**
     * Zero means applyLayout sets no content view; getLayoutResId returns this value unless a
     * subclass overrides it.
     */
    public int layoutResId = 0;
    /**
     * Filled in by HomeBaseActivity.onCreate. hasTwoPanes treats a null rightPane as a single-pane
     * layout, and resolvePanePosition throws when leftPane is null.
     */
    public FrameLayout leftPane;
    public FrameLayout rightPane;
    public FragmentManager fragmentManager;
    /**
     * HomeBaseActivity.onResume replaces this with a new StatusHandler on every resume.
     */
    public Handler handler;
    public FlexApplication appInstance;
    /**
     * Registered on the main-thread bus through registerBus on resume, and unregistered through
     * unregisterBus in onPause.
     */
    public Object busListener;
    public PopupEventHandler busSubscriber;
    /**
     * Holds the onCreate bundle until the first onResume, which uses it to skip stopping the
     * notification sound once and then clears it.
     */
    public Bundle savedState;
    /**
     * Created lazily by getProgressDialog, so it is null until the first call.
     */
    public UtilityInitializer progressDialog;
    public IBaseActivityPresenter navigator;
    public DispatchingAndroidInjector androidInjector;
    public FeedbackRepository dataStore;
    public SyncListener configManager;
    /**
     * Used only in onActivityResult, where request code 1007 opens settings through it.
     */
    public PermissionHelper sessionManager;

    @Override
    public void attachBaseContext(Context base) {
        // The superclass receives the wrapped context instead of the raw one, so whatever this
        // activity reads through its base context goes through the LocaleContextWrapper result.
        super.attachBaseContext(LocaleContextWrapper.wrapContext(base));
    }

    @Override
    public AndroidInjector androidInjector() {
        return androidInjector;
    }

    @Override
    public void onNewMessageArrived(StatusEvent msg) {
        // A single new message goes through Utility.showPopupIfAllowed, while the batch callback
        // below uses showSoundPopup instead.
        Utility.showPopupIfAllowed(this, msg.getData());
    }

    @Override
    public void onNewMessagesArrived(StatusEvent msg) {
        Utility.showSoundPopup(this, msg.getData());
    }

    @Override
    public void onUnplannedActivityStatusChange() {
    }

    @Override
    public void launchObtaLiaApp() {
    }

    @Override
    public void onLogoutCoDriverReceived() {
    }

    @Override
    public void onPlaceStartConfirmationFailed() {
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
    }

    @Override
    public void onLocPermissionReceived() {
    }

    public void onPermissionsGrant() {
    }

    @Override
    public void refreshRegistrationHistory() {
    }

    /**
     * StatusHandler calls this with true for message 9874 and with false for 9873; at this level
     * it only logs.
     */
    public void updateBluetoothState(boolean enabled) {
        Log.v("FragmentBaseActivity", "updateBluetoothState to " + enabled);
    }

    /**
     * StatusHandler calls this for message 9872 before the sync listener check; it reapplies the
     * app locales through refreshSession.
     */
    public void updateSettings() {
        Log.v("FragmentBaseActivity", "updateSettings");
        refreshSession();
    }

    /**
     * StatusHandler calls this for message 9871; HomeBaseActivity overrides it to restart the
     * background service.
     */
    public void updateConnectionState() {
        Log.v("FragmentBaseActivity", "updateConnectionState");
    }

    /**
     * StatusHandler calls this for message 9875; it only logs here.
     */
    public void updateSync() {
        Log.v("FragmentBaseActivity", "updateSync");
    }

    /**
     * Two panes exist exactly when the right container was found; the left container is not
     * checked.
     */
    public boolean hasTwoPanes() {
        if (rightPane == null) {
            Log.v("FragmentBaseActivity", ": entered hasTwoPanes() FALSE");
            return false;
        }
        Log.v("FragmentBaseActivity", ": entered hasTwoPanes() TRUE");
        return true;
    }

    @Override
    public void goToHome() {
        // Only clears the planning entry tables; it does not navigate.
        Utility.clearPlanningEntryTables();
    }

    @Override
    public void goToPlanningOverviewIfDeeper(boolean clearSuppressed) {
        if (clearSuppressed) {
            Utility.clearPlanningEntryTables();
        }
    }

    public void clearBackStack() {
        Log.v("FragmentBaseActivity", ": entered clearBackStack");
        // Pops with no entry name and flag value 1, which is
        // FragmentManager.POP_BACK_STACK_INCLUSIVE. fragmentManager must already be set, or this
        // throws a NullPointerException.
        fragmentManager.popBackStack(null, 1);
    }

    @Override
    public void launchScreen(int targetScreen) {
    }

    /**
     * With clearStack false this activity is finished before PlanningOverview starts; with true it
     * is kept. finish only schedules the close, so startActivity still runs.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing PlanningOverview forward and closes the
     * activities above it.
     */
    public void startPlanningOverview(boolean clearStack) {
        Log.d("FragmentBaseActivity", "startPlanningOverview");
        if (!clearStack) {
            finish();
        }
        Intent i = new Intent(this, PlanningOverview.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void goToPlanningOverview() {
        PlanningNotificationUtility.planningPopup(this, false, true);
    }

    /**
     * Passes false, so the default path also finishes this activity.
     */
    public void startPlanningOverviewDefault() {
        startPlanningOverview(false);
    }

    @Override
    public void documentsUpdated() {
    }

    @Override
    public void updateRoutes() {
    }

    public void onUpdateUi2Done() {
    }

    @Override
    public void updateTrailerList() {
    }

    @Override
    public void updateRdd() {
    }

    @Override
    public void updateServiceTimes() {
    }

    @Override
    public void updateEcoAssistantThreshold() {
    }

    @Override
    public void updateEcoAssistantDay() {
    }

    @Override
    public void updateEcoAssistantWeek() {
    }

    @Override
    public void deletePlanning() {
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    /**
     * The tag is the container id's decimal text followed by the given suffix: an id of 42 with
     * the suffix a.b.C gives 42a.b.C, which matches performFragmentTransition's default tag. The
     * result is true only when that fragment exists and the back stack is empty, so any pushed
     * entry makes it false.
     */
    public boolean isLeftPaneFilled(String tag) {
        String paneA_id = String.valueOf(R.id.fl_container_pane_a) + tag;
        if (fragmentManager.findFragmentByTag(paneA_id) != null && fragmentManager.getBackStackEntryCount() == 0) {
            Log.d("FragmentBaseActivity", "left pane filled");
            return true;
        }
        Log.d("FragmentBaseActivity", "left pane empty or has multiple fragments");
        return false;
    }

    /**
     * Uses the same tag scheme with pane B's id, but the back stack count does not affect the
     * result.
     */
    public boolean isRightPaneFilled(String tag) {
        String paneB_id = String.valueOf(R.id.fl_container_pane_b) + tag;
        return fragmentManager.findFragmentByTag(paneB_id) != null;
    }

    @Override
    public void updatePlanningOverview() {
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    @Override
    public void updatePlanning() {
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    @Override
    public void updateAlarm() {
    }

    /**
     * Read from a boolean resource, so the value follows whatever resource qualifiers the app
     * defines for that flag.
     */
    public boolean isTabletLayout() {
        return getResources().getBoolean(R.bool.is_tablet_layout);
    }

    /**
     * Clears the application's current activity only when that activity is this one. An activity
     * destroyed after a newer one has resumed and registered itself therefore leaves the newer
     * entry in place.
     */
    public void clearActiveActivity() {
        if (equals(appInstance.getCurrentActivity())) {
            appInstance.setCurrentActivity(null);
        }
    }

    /**
     * Created on first use; HomeBaseActivity.onResume calls initialize on it at every resume.
     */
    public UtilityInitializer getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new UtilityInitializer();
        }
        return progressDialog;
    }

    /**
     * Reached for request codes 793 and 800. Only 800 clears the planning entry tables, both codes
     * clear the suppressed state, and RESULT_OK restarts PlanningOverview with clearStack true, so
     * this activity stays.
     */
    public final void handlePlanningOverviewResult(int requestCode, int resultCode) {
        if (requestCode == 800) {
            Utility.clearPlanningEntryTables();
        }
        Utility.clearSuppressed();
        if (resultCode == RESULT_OK) {
            startPlanningOverview(true);
        }
    }

    /**
     * Any value other than RIGHT, including null, maps to pane A.
     */
    public int getContainerIdFor(PanePosition pos) {
        return pos == PanePosition.RIGHT ?  R.id.fl_container_pane_b : R.id.fl_container_pane_a;
    }

    /**
     * First re-applies the app locales if a list is set, then dispatches on the request code.
     * Codes 793 and 800 go to handlePlanningOverviewResult. Codes 1005 and 1008 open
     * TextmessagesActivity only on RESULT_OK, while 1007 and 1011 act whatever the result. All
     * other codes do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        androidx.core.os.LocaleListCompat locales = androidx.appcompat.app.AppCompatDelegate.getApplicationLocales();
        if (!locales.isEmpty()) {
            androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(locales);
        }
        if (requestCode != 793 && requestCode != 800) {
            if (requestCode == 1005 && resultCode == RESULT_OK) {
                startActivity(new Intent(this, TextmessagesActivity.class));
            } else if (requestCode == 1007) {
                sessionManager.openSettings(this);
            } else if (requestCode == 1008 && resultCode == RESULT_OK) {
                Intent messagesIntent = new Intent(this, TextmessagesActivity.class);
                // When this activity is already a TextmessagesActivity in portrait, SINGLE_TOP
                // delivers the intent to the existing top instance instead of creating another.
                // Otherwise CLEAR_TOP closes the activities above an existing instance.
                if (this instanceof TextmessagesActivity && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    messagesIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    messagesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                messagesIntent.putExtra("loadFragment", "TextmessagesDetailFragment");
                // data must be non-null on this path. The start_tts extra is forwarded only when
                // it is true, so a missing extra counts as false.
                if (data.getBooleanExtra("start_tts", false)) {
                    messagesIntent.putExtra("start_tts", true);
                }
                startActivity(messagesIntent);
            } else if (requestCode == 1011) {
                navigator.onQuestionPathIncompletePopupResult(this);
            }
        } else {
            Log.d("FragmentBaseActivity", "Planning overview request received");
            handlePlanningOverviewResult(requestCode, resultCode);
        }
    }

    /**
     * With an empty back stack the activity finishes. If the top entry's fragment is not a
     * BackHandler, the default back behaviour runs. If it is a BackHandler, a false result from
     * trySave finishes the activity, and a true result leaves everything in place.
     */
    @Override
    public void onBackPressed() {
        Log.d("FragmentBaseActivity", "onBackPressed");
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount == 0) {
            super.finish();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        backStackCount--;
        // Entry names can be looked up as fragment tags because performFragmentTransition passes
        // the same tag to replace and to addToBackStack.
        String name = manager.getBackStackEntryAt(backStackCount).getName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);
        if (!(fragment instanceof BackHandler)) {
            super.onBackPressed();
            return;
        }
        if (!((BackHandler) fragment).trySave()) {
            super.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered as enabled, so it receives back presses dispatched through the dispatcher.
        // Unlike onBackPressed, it finishes the activity when the top fragment is not a
        // BackHandler instead of popping that entry.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Log.d("FragmentBaseActivity", "onBackPressed");
                int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
                if (backStackCount == 0) {
                    FragmentBaseActivity.this.finish();
                    return;
                }
                FragmentManager manager = getSupportFragmentManager();
                backStackCount--;
                String name = manager.getBackStackEntryAt(backStackCount).getName();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);
                if (!(fragment instanceof BackHandler)) {
                    FragmentBaseActivity.super.finish();
                    return;
                }
                if (!((BackHandler) fragment).trySave()) {
                    FragmentBaseActivity.super.finish();
                }
            }
        });
        // UI events are held back only while a login/logout question path is active (not -1).
        if (SharedPrefsUtility.getLoginLogoutQpActive(this) != -1) {
            UiEventQueue.getInstance().delayAllUiEvents();
        }
        // The content view is set after super.onCreate, so in HomeBaseActivity the pane lookups
        // that follow its super.onCreate call find their views.
        applyLayout();
    }

    @Override
    public void onDestroy() {
        clearActiveActivity();
        // Cancels notification 1010, the same id that HomeBaseActivity.onResume cancels.
        NotificationUtility.cancelNotification(1010);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Undoes both bus registrations made in HomeBaseActivity.onResume, so bus events are not
        // delivered while the activity is paused.
        clearActiveActivity();
        unregisterBus();
        MainThreadEventBus.getInstance().unregister(busSubscriber);
        super.onPause();
    }

    public void unregisterBus() {
        MainThreadEventBus.getInstance().unregister(busListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with detachView in onStop. navigator must be injected before onStart.
        navigator.attachView(this);
    }

    @Override
    public void onStop() {
        navigator.detachView();
        super.onStop();
    }

    public int getAppTheme() {
        return ColorController.getInstance().getThemeResId();
    }

    public int getThemeColor() {
        return androidx.core.content.ContextCompat.getColor(getContext(), getAppTheme());
    }

    /**
     * Sets the application locale list to its current value; an empty list is left untouched.
     */
    public void refreshSession() {
        androidx.core.os.LocaleListCompat locales = androidx.appcompat.app.AppCompatDelegate.getApplicationLocales();
        if (!locales.isEmpty()) {
            androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(locales);
        }
    }

    public final void applyLayout() {
        int layoutRes = getLayoutResId();
        if (layoutRes != 0) {
            setContentView(layoutRes);
        }
    }

    /**
     * Also refreshes fragmentManager. An empty stack finishes the activity, and a non-BackHandler
     * top fragment is popped. A BackHandler top fragment is popped unless it is the only entry, in
     * which case the activity finishes; trySave is not called on this path. For example, a count
     * of 3 with a BackHandler on top pops to 2, while a count of 1 finishes.
     */
    public void popFragmentStack() {
        fragmentManager = getSupportFragmentManager();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        if (backStackCount == 0) {
            super.finish();
            return;
        }
        int removedIndex = backStackCount - 1;
        String removed_tag = getSupportFragmentManager().getBackStackEntryAt(removedIndex).getName();
        Fragment removedFragment = getSupportFragmentManager().findFragmentByTag(removed_tag);
        if (!(removedFragment instanceof BackHandler)) {
            fragmentManager.popBackStack();
            return;
        }
        if (backStackCount == 1) {
            super.finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void responseMessageUpdated() {
    }

    public void callList1Updated() {
    }

    public void callList2Updated() {
    }

    public void security_emergencyCancelledEvent() {
    }

    @Override
    public void clearPopup() {
    }

    @Override
    public void clearRemoteUpdatePopup() {
    }

    @Override
    public void refreshPlanningOverview() {
    }

    @Override
    public void refreshActivities() {
    }

    @Override
    public void updateMessages() {
    }

    @Override
    public void updateSensors() {
    }

    @Override
    public void onQuestionPathClosedChanged() {
    }

    @Override
    public void onInstructionSetUpdated() {
    }

    @Override
    public void onLoginReceived() {
    }

    /**
     * applyLayout calls this, so an override here decides the content view.
     */
    public int getLayoutResId() {
        return layoutResId;
    }

    // Sets the layout weights of the left and right panes when both exist.
    public void setPaneWeights(float topWeight, float bottomWeight) {
        // Only rightPane is checked, so leftPane must also exist. topWeight goes to leftPane and
        // bottomWeight to rightPane, and each pane's LayoutParams must be
        // LinearLayout.LayoutParams or the cast throws.
        if (hasTwoPanes()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftPane.getLayoutParams();
            params.weight = topWeight;
            leftPane.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) rightPane.getLayoutParams();
            params.weight = bottomWeight;
            rightPane.setLayoutParams(params);
        }
    }

    // Shows or hides the left/right pane container views.
    // With two panes, the extra container views are shown only while both panes are visible.
    public void setPaneVisibility(PanePosition pos, int visibility) {
        if (pos == PanePosition.LEFT) {
            if (leftPane != null) {
                leftPane.setVisibility(visibility);
            }
        } else {
            if (rightPane != null) {
                rightPane.setVisibility(visibility);
            }
        }
        // For example, hiding RIGHT in a two-pane layout sets the top bars to GONE; making RIGHT
        // visible again while LEFT is visible restores them.
        if (hasTwoPanes()) {
            setTopBarsVisibility(
                (isPaneVisible(leftPane) && isPaneVisible(rightPane)) ? View.VISIBLE : View.GONE
            );
        }
    }

    /**
     * A null pane counts as not visible, and so do INVISIBLE and GONE.
     */
    public final boolean isPaneVisible(FrameLayout pane) {
        return pane != null && pane.getVisibility() == View.VISIBLE;
    }

    /**
     * All three views must exist in the current layout, since findViewById returns null for a
     * missing one. Called with View.VISIBLE or View.GONE.
     */
    public final void setTopBarsVisibility(int visibility) {
        findViewById(R.id.top_bar_first).setVisibility(visibility);
        findViewById(R.id.top_bar_second).setVisibility(visibility);
        findViewById(R.id.top_bar_third).setVisibility(visibility);
    }

    /**
     * Hands everything to showFragmentResolved. tag may be null to get the default tag, and the
     * IllegalAccessException comes from resolvePanePosition.
     */
    public BaseFragment2 showFragmentWithAnimation(
        Class<?> fragmentClass,
        Bundle args,
        boolean addToBackStack,
        PanePosition current_pane,
        String tag,
        boolean shouldAnimate) throws IllegalAccessException {
        return showFragmentResolved(fragmentClass, args, addToBackStack, current_pane, tag, shouldAnimate);
    }

    /**
     * Uses the default tag and no animation.
     */
    public BaseFragment2 showFragment(
            Class<?> fragmentClass,
            Bundle args,
            boolean addToBackStack,
            PanePosition current_pane) throws IllegalAccessException {
        return showFragmentWithAnimation(fragmentClass, args, addToBackStack, current_pane, null, false);
    }

    /**
     * Fragments placed in the right pane are never added to the back stack here, whatever
     * addToBackStack says. A RIGHT request that falls back to the left pane keeps the caller's
     * addToBackStack.
     */
    public final BaseFragment2 showFragmentResolved(Class<?> targetClass, Bundle args, boolean addToBackStack,
                                 PanePosition currentPane, String tag,
                                 boolean shouldAnimate) throws IllegalAccessException {
        PanePosition resolvedPane = resolvePanePosition(currentPane);
        int containerId = getContainerIdFor(resolvedPane);
        boolean isRight = resolvedPane == PanePosition.RIGHT;
        return performFragmentTransition(targetClass, args, isRight ? false : addToBackStack, containerId, tag, shouldAnimate);
    }

    // Falls back to the left pane when there is no right pane.
    public final PanePosition resolvePanePosition(PanePosition requestedPane) throws IllegalAccessException {
        // A null request stays null through both checks and is then mapped to pane A by
        // getContainerIdFor, without the left-pane check.
        PanePosition resolved = requestedPane;
        if (resolved == PanePosition.RIGHT && rightPane == null) {
            resolved = PanePosition.LEFT;
        }
        if (resolved == PanePosition.LEFT && leftPane == null) {
            throw new IllegalAccessException("Invalid container Id");
        }
        return resolved;
    }

    public BaseFragment2 showFragmentInLeftPane(
        Class<?> fragmentClass,
        Bundle args,
        boolean addToBackStack) {
        return showFragmentInLeftPane(fragmentClass, args, addToBackStack, null);
    }

    /**
     * Goes straight to pane A's id without resolvePanePosition, so the missing-left-pane exception
     * is never raised here.
     */
    public BaseFragment2 showFragmentInLeftPane(
        Class<?> fragmentClass,
        Bundle args,
        boolean addToBackStack,
        String tag) {
        return performFragmentTransition(fragmentClass, args, addToBackStack, R.id.fl_container_pane_a, tag, false);
    }

    // A null tag is replaced by the container id followed by the fragment's class name.
    public final BaseFragment2 performFragmentTransition(Class<?> targetClass, Bundle args, boolean addToBackStack,
                                      int containerId, String tag,
                                      boolean shouldAnimate) {
        Log.v("FragmentBaseActivity", ": entered performFragmentTransition " + targetClass.getCanonicalName());
        // Created by class name through the fragment manager's FragmentFactory, then cast to
        // BaseFragment2, so a class of any other fragment type throws ClassCastException.
        BaseFragment2 fragment = (BaseFragment2) fragmentManager.getFragmentFactory().instantiate(getClassLoader(), targetClass.getName());
        fragment.setArgs(args);
        // The pane position follows the container actually used, so a fragment placed through the
        // left-pane fallback is told LEFT.
        if (containerId == R.id.fl_container_pane_b) {
            fragment.setPanePosition(PanePosition.RIGHT);
        } else {
            fragment.setPanePosition(PanePosition.LEFT);
        }
        if (tag == null) {
            // For example, a container id of 42 and class a.b.C give the tag 42a.b.C.
            tag = containerId + targetClass.getCanonicalName();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (shouldAnimate) {
            transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
        }
        // replace removes the fragments already in that container before adding this one. The same
        // tag then names the back stack entry, which is how onBackPressed and popFragmentStack
        // find the fragment again.
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commit is asynchronous, so the returned fragment may not be attached yet when the caller
        // receives it.
        transaction.commit();
        return fragment;
    }

    /**
     * The removal is committed and executed at once with executePendingTransactions, so it takes
     * effect before the second transaction adds the same instance to containerId. That add is
     * committed asynchronously.
     */
    public void replaceFragment(Fragment fragment, int containerId) {
        FragmentTransaction cleanupTransaction = getSupportFragmentManager().beginTransaction();
        cleanupTransaction.remove(fragment);
        cleanupTransaction.commit();
        getSupportFragmentManager().executePendingTransactions();
        FragmentTransaction replaceTransaction = getSupportFragmentManager().beginTransaction();
        replaceTransaction.add(containerId, fragment);
        replaceTransaction.commit();
    }

    public boolean isRotationLocked() {
        return lockOrientation;
    }

    /**
     * A tag with no matching fragment only logs and returns. Removing
     * QUESTION_PATH_NOT_READY_FRAGMENT also completes the KPI wait-screen metric. After the
     * removal commit, popBackStack also pops the top entry, whether or not that entry belongs to
     * this fragment.
     */
    public void removeFragmentByTag(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        LogUtility.log("FragmentBaseActivity", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "removeFragmentByTag(), FragmentTag = " + tag + ", Fragment : " + fragment);
        if (fragment == null) return;
        if (tag.equals("QUESTION_PATH_NOT_READY_FRAGMENT")) {
            KpiReporter kpi = KpiMetrics.getInstance();
            kpi.completeWfcScreen();
            LogUtility.log("QuestionPathActivity", LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Removed the Waiting screen for confirmation from GO device.");
        }
        FragmentManager removalFm = getSupportFragmentManager();
        FragmentTransaction removalTransaction = removalFm.beginTransaction();
        removalTransaction.remove(fragment);
        removalTransaction.commit();
        removalFm.popBackStack();
    }

    public void updateUi(StatusEvent event) {
        Log.v("FragmentBaseActivity", ": entered updateUI");
        // Passes the event to UiEventDispatcher, with this activity as the listener argument.
        UiEventDispatcher.dispatch(event, this);
    }

    // Forwards status messages from the communication controls to the activity.
    public static class StatusHandler extends Handler {
        /**
         * The weak reference lets a paused or finished activity be garbage collected, even though
         * the communication singletons keep holding this handler.
         */
        public final WeakReference<HomeBaseActivity> activityRef;
        public final SyncListener syncListener;

        public StatusHandler(HomeBaseActivity activity, SyncListener syncListener, Looper looper) {
            super(looper);
            activityRef = new WeakReference<>(activity);
            this.syncListener = syncListener;
        }

        @Override
        public void handleMessage(Message message) {
            // If the activity has already been collected, the message is only logged.
            HomeBaseActivity activity = activityRef.get();
            if (activity != null) {
                Log.d("FragmentBaseActivity", "handleMessage " + message.what);
                int what = message.what;
                // 9871 calls updateConnectionState and 9872 calls updateSettings followed by
                // syncListener.checkWhatHappens. 9874 and 9873 call updateBluetoothState with true
                // and false, and 9875 calls updateSync. Any other value does nothing.
                if (what == 9871) {
                    Log.d("FragmentBaseActivity", "Connection message received");
                    activity.updateConnectionState();
                } else if (what == 9872) {
                    Log.d("FragmentBaseActivity", "Settings message received");
                    activity.updateSettings();
                    // syncListener is the configManager passed in by HomeBaseActivity.onResume and
                    // must be non-null for this code.
                    syncListener.checkWhatHappens();
                } else if (what == 9874) {
                    Log.d("FragmentBaseActivity", "Bluetooth is turned on");
                    activity.updateBluetoothState(true);
                } else if (what == 9873) {
                    Log.d("FragmentBaseActivity", "Bluetooth is turned off");
                    activity.updateBluetoothState(false);
                } else if (what == 9875) {
                    Log.d("FragmentBaseActivity", "Sync message received");
                    activity.updateSync();
                }
            } else {
                Log.d("FragmentBaseActivity", "Connection message received");
            }
        }
    }

}
