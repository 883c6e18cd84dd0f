/*
 * Base activity for screens that host BaseFragment instances in one container or in two
 * side-by-side containers, and that react to app-wide UI update events. Fragment loading runs
 * through a single path: the public loadFragment overloads go to loadFragmentAction, which settles
 * the pane with getFragmentPosition and turns off back stack use for the right pane, and then
 * performTransition-style code replaces the container's content under a tag. Back handling in
 * onBackPressed and popFragment lets the fragment at the top of the back stack take part when it
 * implements IHardwareBackKeyPress. The presenter is attached in onStart and detached in onStop,
 * and event bus listeners are unregistered in onPause. Activity results and settings messages both
 * reapply the last primary language through setLocale.
 */
package com.galdavik.txflexapp.core.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.activities.fragments.TextmessagesDetailFragment;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.callBacks.IHardwareBackKeyPress;
import com.galdavik.txflexapp.controllers.ColorController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.LanguageController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.IBaseActivityView;
import com.galdavik.txflexapp.core.views.fragments.BaseFragment;
import com.galdavik.txflexapp.events.UpdateUIEvent;
import com.galdavik.txflexapp.events.UpdateUiEventHandler;
import com.galdavik.txflexapp.events.UpdateUiEventHandlerHelper;
import com.galdavik.txflexapp.handlers.PopupEventHandler;
import com.galdavik.txflexapp.interfaces.ContextProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.BaseActivityLogic;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.utility.LocaleUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;
import app.events.MainThreadEventBus;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.lang.ref.WeakReference;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Subclasses must implement onGoToTechnicalConfigurationPopup, and they may override
 * getContentViewLayoutId to supply a layout, along with any of the empty event callbacks.
 */
public abstract class BaseFragmentBaseActivity extends FragmentActivity
    implements IBaseActivityView, View.OnClickListener, UpdateUiEventHandler, ContextProvider, HasSupportFragmentInjector {
    private static final String TAG = FragmentBaseActivity.class.getSimpleName();
    protected Handler updater;
    /**
     * Shared by the transaction, back stack and tag lookup methods below; popFragment assigns it
     * again from getSupportFragmentManager on every call.
     */
    protected FragmentManager fragmentManager;
    /**
     * The left pane. getFragmentPosition throws when a left-pane load finds this null.
     */
    protected FrameLayout container1;
    /**
     * The right pane. A null value means a single-pane layout: hasTwoPanes returns false, and
     * requests for the right pane are redirected to the left.
     */
    protected FrameLayout container2;
    protected Bundle bundle;
    protected BaseActivityLogic baseActivityLogic;
    protected PopupEventHandler popupEventHandler;
    protected FlexApplication flexApplication;
    /**
     * Only read through isForceLandscape; nothing in this class sets it to true.
     */
    protected boolean forceLandscape = false;

    @Inject
    protected IDriveStateController driveStateController;
    @Inject
    protected IWhatHappensController whatHappensController;
    @Inject
    protected IActivityController activityController;
    @Inject
    protected DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    protected IBaseActivityPresenter baseActivityPresenter;
    protected Object updateUiEventListener;

    /**
     * The presenter is attached after the activity becomes visible and detached in onStop, before
     * super.onStop, so it only holds this view between those two callbacks.
     */
    @Override
    protected void onStart() {
        super.onStart();
        baseActivityPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        baseActivityPresenter.detachView();
        super.onStop();
    }

    public boolean isForceLandscape() {
        return forceLandscape;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the stored login/logout value is anything other than -1, every UI event is delayed
        // before the content view is set up.
        if(SharedPreferencesUtility.getActiveLoginLogout(this) != -1){
            UpdateUiEventBusWrapper.getInstance().delayAllUIEvent();
        }

        loadContentView();
    }

    private void loadContentView() {
        // A layout id of 0, the default from getContentViewLayoutId, skips setContentView.
        // Subclasses that set their own content view can leave it that way.
        int layoutId = getContentViewLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    protected int getContentViewLayoutId() {
        return 0;
    }

    /**
     * The result depends only on whether container2 is non-null. It does not check whether that
     * container is visible.
     */
    public boolean hasTwoPanes() {
        if (container2 == null) {
            Log.v(TAG, ": entered hasTwoPanes() FALSE");
            return false;
        }
        Log.v(TAG, ": entered hasTwoPanes() TRUE");
        return true;
    }

    public boolean isTablet() {
        return getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Works like onBackPressed but never asks the fragment to handle the key itself. With an empty
     * back stack the activity finishes.
     */
    public void popFragment() {
        fragmentManager = getSupportFragmentManager();
        int backStackCount = fragmentManager.getBackStackEntryCount();

        if (backStackCount == 0) {
            super.finish();
        } else
        {
            // The back stack entry name is the same string used as the fragment tag in
            // performFragmentTransition, so this lookup finds the fragment at the top of the
            // stack.
            String fragmentTag = getSupportFragmentManager().getBackStackEntryAt(backStackCount-1).getName();

            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            // A normal fragment is popped right away. A fragment that handles the back key
            // finishes the activity if it is the only entry, and otherwise it is popped as well.
            if(!(fragment instanceof IHardwareBackKeyPress))
            {
                fragmentManager.popBackStackImmediate();
            }
            else
            {
                if(backStackCount == 1)
                {
                    super.finish();
                }
                else {
                    fragmentManager.popBackStackImmediate();
                }
            }
        }
    }

    /**
     * LEFT maps to R.id.container1 and RIGHT maps to R.id.container2 in getFragmentContainerId.
     */
    public enum FRAG_POS {
        LEFT,
        RIGHT,
    }

    private <T extends BaseFragment> T loadFragmentAction(
        final @NonNull Class<T> fragmentClass,
        final @Nullable Bundle bundle,
        final boolean addToBackstack,
        final @NonNull FRAG_POS pos,
        final @Nullable String tag,
        final boolean animation)
        throws IllegalAccessException {
        // This can turn a RIGHT request into LEFT on a single-pane layout. It throws
        // IllegalAccessException when there is no left container.
        FRAG_POS fragPos = getFragmentPosition(pos);

        // Right-pane loads never go onto the back stack, whatever the caller asked for, so the
        // back key only unwinds left-pane history.
        return performFragmentTransition(
            fragmentClass,
            bundle,
            fragPos == FRAG_POS.RIGHT ? false : addToBackstack,
            getFragmentContainerId(fragPos),
            tag,
            animation
        );
    }

    /**
     * fragPos here is a container view id, not a FRAG_POS. The fragment is created through the
     * fragment manager's FragmentFactory and returned after the commit, which is asynchronous, so
     * it may not be attached yet.
     */
    private <T extends BaseFragment> T performFragmentTransition(
        final @NonNull Class<T> fragmentClass,
        final @Nullable Bundle bundle,
        final boolean addToBackstack,
        final int fragPos,
        final @Nullable String tag,
        final boolean animation
    ) {
        Log.v(TAG, ": entered performFragmentTransition " + fragmentClass.getCanonicalName());

        BaseFragment fragment = (BaseFragment)
            fragmentManager
                .getFragmentFactory()
                .instantiate(getClassLoader(), fragmentClass.getName());
        // A null bundle is passed through as-is, so the fragment gets no arguments.
        fragment.setArguments(bundle);

        // Tells the fragment which pane it was loaded into, worked out from the container id.
        if (fragPos == R.id.container2) {
            fragment.startup(FRAG_POS.RIGHT);
        } else {
            fragment.startup(FRAG_POS.LEFT);
        }

        // Create an automatic tag if null
        String mTag = tag != null ? tag : fragPos + fragmentClass.getCanonicalName();

        final FragmentTransaction tx = fragmentManager.beginTransaction();
        // Slide in from the right when going forward, and slide back from the left when popping.
        if (animation) {
            tx.setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right);
        }
        // replace removes whatever fragments are in the container before adding this one. The same
        // tag names the back stack entry, which is what the back handlers depend on.
        tx.replace(fragPos, fragment, mTag);
        if (addToBackstack)
            tx.addToBackStack(mTag);
        tx.commit();

        return (T)fragment;
    }

    /**
     * Left pane, no arguments, automatic tag, no animation.
     */
    public <T extends BaseFragment> T loadFragment(
        final @NonNull Class<T> fragment,
        boolean addToBackstack
    ) throws Exception {
        return loadFragment(fragment, null, addToBackstack, FRAG_POS.LEFT, null, false);
    }

    /**
     * Left pane with a caller-chosen tag. A non-null tag stops isLeftPaneSingleFilled from finding
     * this fragment by class name.
     */
    public <T extends BaseFragment> T loadFragment(
        final @NonNull Class<T> fragment,
        boolean addToBackstack,
        @Nullable String tag
    ) throws Exception {
        return loadFragmentAction(fragment, null, addToBackstack, FRAG_POS.LEFT, tag, false);
    }

    protected <T extends BaseFragment> T loadFragment(
        final @NonNull Class<T> fragment,
        final @Nullable Bundle bundle,
        final boolean addToBackstack,
        final @NonNull FRAG_POS pos
    ) throws Exception {
        return loadFragment(fragment, bundle, addToBackstack, pos, null, false);
    }

    /**
     * Every loadFragment overload ends here. The IllegalAccessException from getFragmentPosition
     * reaches callers as a checked Exception.
     */
    public <T extends BaseFragment> T loadFragment(
        final @NonNull Class<T> fragment,
        final @Nullable Bundle bundle,
        final boolean addToBackstack,
        final @NonNull FRAG_POS pos,
        final @Nullable String tag,
        final boolean animation
    ) throws Exception {
        return loadFragmentAction(fragment, bundle, addToBackstack, pos, tag, animation);
    }

    /**
     * Skips getFragmentPosition and always targets container1, so it throws no checked exception,
     * even when container1 is null.
     */
    protected <T extends BaseFragment> T loadSingleFragment(
        final @NonNull Class<T> fragment,
        final @Nullable Bundle bundle,
        final boolean addToBackstack
    ) {
        return loadSingleFragment(fragment, bundle, addToBackstack, null);
    }

    protected <T extends BaseFragment> T loadSingleFragment(
        final @NonNull Class<T> fragment,
        final @Nullable Bundle bundle,
        final boolean addToBackstack,
        final @Nullable String tag
    ) {
        return performFragmentTransition(
            fragment,
            bundle,
            addToBackstack,
            R.id.container1,
            tag,
            false);
    }

    /**
     * The removal is executed at once with executePendingTransactions before the second
     * transaction adds the same instance to containerID. Doing both in one step would try to add a
     * fragment that is still attached.
     */
    protected void moveFragment(Fragment fragment, int containerID) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commit();
        getSupportFragmentManager().executePendingTransactions();
        FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
        ft2.add(containerID, fragment);
        ft2.commit();
    }

    /**
     * When no fragment has this tag, the method does nothing. When one is found, it is removed and
     * then the top back stack entry is popped immediately.
     */
    protected void removeFragmentByTag(String fragmentTag) throws RuntimeException {
        // Removing the fragment by its FragmentTag
        Fragment fragmentToRemove =
            this.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        LogUtility.log(
            TAG,
            LogLevel.LOGLEVEL_NORMAL,
            LogType.QP,
            "removeFragmentByTag(), FragmentTag = " + fragmentTag + ", Fragment : " + fragmentToRemove);
        // The Fragment is not Null.
        if(fragmentToRemove != null) {
            // Only adds an extra UI log line for that one tag. The removal below is the same for
            // every tag.
            if (fragmentTag.equals("QUESTION_PATH_NOT_READY_FRAGMENT")) {
                LogUtility.log(
                    QuestionPathActivity.class.getSimpleName(),
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.UI,
                    "Removed the Waiting screen for confirmation from GO device.");
            }
            // Getting reference to the FragmentManager
            FragmentManager supportFragmentManager = this.getSupportFragmentManager();

            // Creating the Fragment Transaction to Remove the Fragment.
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.remove(fragmentToRemove);
            fragmentTransaction.commit();
            // Pops whatever entry is on top of the back stack, which may not be the entry for the
            // fragment just removed.
            supportFragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Sets the visibility of the given fragment container
     * In dual pane layouts the split_* views are shown only when both containers are visible
     * @param visibility the visibility to apply to the container
     *
     * @param fragPos The fragment position in the layout
     */
    protected void setFragmentVisibility(FRAG_POS fragPos, int visibility) {
        if (fragPos == FRAG_POS.LEFT) {
            if (container1 != null)
                container1.setVisibility(visibility);
        } else {
            if (container2 != null)
                container2.setVisibility(visibility);
        }

        // The split views are only updated in two-pane layouts. For example, hiding the right pane
        // while the left stays visible sets all three to GONE.
        if (hasTwoPanes()) {
            setPaneSeparatorVisibility(
                isVisible(container1) && isVisible(container2) ?
                    View.VISIBLE :
                    View.GONE
            );
        }
    }

    /**
     * A missing container counts as not visible.
     */
    private boolean isVisible(FrameLayout container) {
        return container != null &&
            container.getVisibility() == View.VISIBLE;
    }

    private void setPaneSeparatorVisibility(int visibility) {
        findViewById(R.id.split_left).setVisibility(visibility);
        findViewById(R.id.split_middle).setVisibility(visibility);
        findViewById(R.id.split_right).setVisibility(visibility);
    }

    /**
     * Checks the fragment position and returns a valid position even
     * if the requested position is invalid
     *
     * @param fragPos the fragment position to check
     * @return the correct fragment position
     * @throws IllegalAccessException if the left container is not available
     */
    private FRAG_POS getFragmentPosition(FRAG_POS fragPos) throws IllegalAccessException {
        // If no second pane available, overwrite the request
        if (fragPos == FRAG_POS.RIGHT &&
            container2 == null)
            fragPos = FRAG_POS.LEFT;

        if (fragPos == FRAG_POS.LEFT)
            if (container1 == null)
                throw new IllegalAccessException("Invalid container Id");

        return fragPos;
    }

    /**
     * Gets the fragment container Id for a given considered position
     * @param fragPos the considered position
     * @return the fragment container ID
     */
    protected int getFragmentContainerId(FRAG_POS fragPos) {
        return fragPos == FRAG_POS.RIGHT ? R.id.container2 : R.id.container1;
    }

    /**
     * Both containers must be LinearLayout children, since their layout params are cast. Weights
     * such as 1 and 2 give the left pane one third of the width. On single-pane layouts the call
     * does nothing.
     */
    protected void setDualPanePartitioning(float left, float right) {
        if (hasTwoPanes()) {
            LinearLayout.LayoutParams childParam = (LinearLayout.LayoutParams) container1.getLayoutParams();
            childParam.weight = left;
            container1.setLayoutParams(childParam);

            childParam = (LinearLayout.LayoutParams) container2.getLayoutParams();
            childParam.weight = right;
            container2.setLayoutParams(childParam);
        }
    }

    /**
     * An empty back stack finishes the activity. Otherwise the top fragment is looked up by its
     * back stack entry name.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        int count = getSupportFragmentManager().getBackStackEntryCount();

        if (count == 0) {
            super.finish();
        } else {
            String fragmentTag =
                getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();

            Fragment fragment =
                getSupportFragmentManager().findFragmentByTag(fragmentTag);

            // A plain fragment gets the default behaviour. An IHardwareBackKeyPress fragment
            // handles the key itself, and when it returns false the whole activity finishes
            // instead of popping.
            if (!(fragment instanceof IHardwareBackKeyPress)) {
                super.onBackPressed();
            } else if (!((IHardwareBackKeyPress) fragment).onHardwareBackKeyPressed()) {
                super.finish();
            }
        }
    }

    @Override // Activity
    protected void onDestroy() {
        // The application's current-activity reference is cleared before the rest of the teardown,
        // and the notification with id 1010 is removed.
        this.clearReferences();
        NotificationUtility.removeNotification(1010);
        super.onDestroy();
    }

    /**
     * The reference is only cleared when it still points at this activity, so a newer activity
     * that has already registered itself keeps its place.
     */
    protected void clearReferences() {
        if (this.equals(flexApplication.getCurrentActivity())) {
            flexApplication.setCurrentActivity(null);
        }
    }

    public void updateBluetoothState(boolean newState) {
        Log.v(TAG, "updateBluetoothState to " + newState);
    }

    public void updateConnectionState() {
        Log.v(TAG, "updateConnectionState");
    }

    /**
     * Reapplies the last primary language through renderView.
     */
    public void updateSettings() {
        Log.v(TAG, "updateSettings");
        renderView();
    }

    /**
     * getColor returns a color resource id, not an ARGB value, so it is resolved through
     * ContextCompat here and in layerView.
     */
    public int getThemeColorCompat() {
        return ContextCompat.getColor(getCurrentContext(), getColor());
    }

    public int getColor() {
        return ColorController.getInstance().getLastColor();
    }

    public Drawable getDrawableCompat(int drawableId) {
        return ContextCompat.getDrawable(getCurrentContext(), drawableId);
    }

    public void updateSync() {
        Log.v(TAG, "updateSync");
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity in memory. Each message code is dispatched on the given Looper to one
     * update method.
     */
    protected static class BaseActivityHandler extends Handler {
        private final WeakReference<FragmentBaseActivity> baseActivityReference;
        private final IDriveStateController driveStateController;

        BaseActivityHandler(FragmentBaseActivity baseActivity,IDriveStateController driveStateController, Looper looper) {
            super(looper);
            this.baseActivityReference = new WeakReference<>(baseActivity);
            this.driveStateController = driveStateController;
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentBaseActivity baseActivity = baseActivityReference.get();
            // When the activity has already been collected, the message is only logged.
            if (baseActivity != null) {
                Log.d(TAG, "handleMessage " + msg.what);
                // Codes that match none of the branches below are ignored.
                if (msg.what == 9871) {
                    Log.d(TAG, "Connection message received");
                    baseActivity.updateConnectionState();
                } else if (msg.what == 9872) {
                    Log.d(TAG, "Settings message received");
                    baseActivity.updateSettings();
                    // After the settings refresh and language reapply, the drive state controller
                    // is asked to run checkWhatHappens.
                    driveStateController.checkWhatHappens();
                } else if (msg.what == 9874) {
                    Log.d(TAG, "Bluetooth is turned on");
                    baseActivity.updateBluetoothState(true);
                } else if (msg.what == 9873) {
                    Log.d(TAG, "Bluetooth is turned off");
                    baseActivity.updateBluetoothState(false);
                } else if (msg.what == 9875) {
                    Log.d(TAG, "Sync message received");
                    baseActivity.updateSync();
                }
            } else {
                Log.d(TAG, "Connection message received");
            }
        }
    }

    /**
     * Builds a two-layer drawable: a flat fill in the theme color at the bottom, with the given
     * drawable drawn on top of it.
     */
    public void layerView(View view, int drawableId) {
        Drawable[] array = new Drawable[2];
        array[0] = new ColorDrawable(ContextCompat.getColor(this, this.getColor()));
        array[1] = ContextCompat.getDrawable(getCurrentContext(), drawableId);
        LayerDrawable layerDrawable = new LayerDrawable(array);
        // ImageViews get the layers as their image content. Any other view gets them as its
        // background.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setImageDrawable(layerDrawable);
        } else {
            view.setBackground(layerDrawable);
        }
        view.invalidate();
    }

    /**
     * From here, help functions are defined that will specify which color must be set to what UI element.
     */

    protected void setTopBarColor(View topBar) {
        // Each helper below passes the theme color resource id from getColor to UIUtils or to the
        // view.
        UIUtils.setTopBarColor(topBar, this.getColor());
    }

    protected void setButtonColor(Button button) {
        UIUtils.setButtonColor(button, this.getColor());
    }

    protected void setButtonColor(ImageButton button) {
        UIUtils.setButtonColor(button, this.getColor());
    }

    protected void setButtonState(Button button, boolean state) {
        UIUtils.setButtonState(button, this.getColor(), state);
    }

    protected void setButtonState(ImageButton button, boolean state) {
        UIUtils.setButtonState(button, this.getColor(), state);
    }

    /**
     * A null TextView is skipped, as it is in setLocalizedText.
     */
    protected void setTextColor(TextView textView) {
        if (textView != null) {
            textView.setTextColor(getThemeColorCompat());
        }
    }

    protected void setLocalizedText(TextView textView, int id) {
        if (textView != null) {
            textView.setText(getText(id));
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Subclasses can override this to redraw their views. This version only reapplies the last
     * primary language.
     */
    protected void renderView() {
        final String langCode = LanguageController.getInstance().getLastPrimaryLanguageCode();
        setLocale(langCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The language is reapplied after every returned result, before the request code is
        // checked.
        String langCode = LanguageController.getInstance().getLastPrimaryLanguageCode();
        setLocale(langCode);
        // Both request codes mark the planning overview request closed, and 800 also clears the
        // planning entry tables first. Only RESULT_OK reopens the overview, and this activity
        // stays running.
        if (
            (requestCode == 793) ||
            (requestCode == 800)
        ) {
            Log.d(TAG, "Planning overview request received");
            if (requestCode == 800) {
                Utility.clearPlanningEntryTables();
            }
            Utility.setPlanningOverviewRequestClosed();
            if (resultCode == RESULT_OK) {
                startPlanningOverview(true);
            }
        } else if(resultCode == RESULT_OK && (requestCode == 1005)) {
            startActivity(new Intent(BaseFragmentBaseActivity.this, TextmessagesActivity.class));
        } else if(requestCode == 1007) {
            whatHappensController.startWHCallAlarm(this);
        } else if (resultCode == RESULT_OK && (requestCode == 1008)) {
            // When this activity is already a TextmessagesActivity in portrait, SINGLE_TOP reuses
            // it if it is on top. In every other case CLEAR_TOP removes the activities above an
            // existing instance.
            Intent nextActivity = new Intent(BaseFragmentBaseActivity.this, TextmessagesActivity.class);
            if (this instanceof TextmessagesActivity && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                nextActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                nextActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // The target activity is told which fragment to load by the detail fragment's simple
            // class name.
            nextActivity.putExtra("loadFragment", TextmessagesDetailFragment.class.getSimpleName());
            // data must be non-null for request 1008, because it is read without a check.
            if(data.getBooleanExtra("start_tts", false)) {
                nextActivity.putExtra("start_tts", true);
            }
            startActivity(nextActivity);
        } else if (requestCode == 1011) {
            baseActivityPresenter.onQuestionPathIncompletePopupResult(this);
        }
    }

    /**
     * Builds a Locale from the language code, makes it the JVM default, and applies a new
     * Configuration that carries only that locale to this activity's resources.
     */
    protected void setLocale(String locale)
    {
        Locale newLocale = new Locale(locale);
        Locale.setDefault(newLocale);
        final Configuration config = new Configuration();
        // Configuration.setLocale is used from API 24 (N) on, and the public locale field before
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            config.setLocale(newLocale);
        }else{
            config.locale = newLocale;
        }
        // The application context's resources are also updated, but only below API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //noinspection deprecation
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            //noinspection deprecation
            getResources().updateConfiguration(config,getResources().getDisplayMetrics());
            getApplicationContext().getResources().updateConfiguration(config,
                getApplicationContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    protected void onPause() {
        // The current-activity reference is released and both bus listeners are unregistered
        // before super.onPause.
        clearReferences();
        unSubscribeUpdateUiEventHandler();
        MainThreadEventBus.getInstance().unregister(popupEventHandler);
        super.onPause();
    }

    /**
     * Use this method to terminate the Activity that called this, and return to the planning overview
     *
     */
    public void startPlanningOverview() {
        // Finishes this activity first, because keepLast is false.
        this.startPlanningOverview(false);
    }

    /**
     * Use this method to return to the planning overview
     *
     * @param keepLast Boolean to specify whether the last activity should be shut down. True if the last activity should be kept.
     */
    public void startPlanningOverview(boolean keepLast) {
        Log.d(TAG, "startPlanningOverview");
        // With keepLast false, this activity finishes before the overview starts.
        if (!keepLast) {
            this.finish();
        }
        Intent intent = new Intent(this, PlanningOverview.class);
        // CLEAR_TOP closes every activity above an existing PlanningOverview in the task instead
        // of stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    /**
     * Method to check if a certain fragment has been loaded in the right pane
     *
     * @return If the fragment has been loaded in the right pane
     */
    public boolean isRightPaneFilled(String name) {
        // Matches only fragments loaded with an automatic tag into container2, and name must be
        // the fragment's canonical class name.
        String tag =
            String.valueOf(R.id.container2) + name;
        return fragmentManager.findFragmentByTag(tag) != null;
    }

    /**
     * Method to check if a certain fragment has been loaded in the left pane and is on the top of the stack
     */
    public boolean isLeftPaneSingleFilled(String name) {
        String tag =
            String.valueOf(R.id.container1) + name;

        // True only when the automatically tagged fragment exists in container1 and the back stack
        // is empty, meaning no other left-pane load has been stacked on top of it.
        if (fragmentManager.findFragmentByTag(tag) != null &&
            fragmentManager.getBackStackEntryCount() == 0) {
            Log.d(TAG, "left pane filled");
            return true;
        }
        Log.d(TAG, "left pane empty or has multiple fragments");
        return false;
    }

    /**
     * Method to clear the back stack
     */
    public void clearBackStack() {
        Log.v(TAG, ": entered clearBackStack");
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, synchronously.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void unSubscribeUpdateUiEventHandler() {
        // Called from onPause, so UI update events stop reaching this activity while it is paused.
        MainThreadEventBus.getInstance().unregister(updateUiEventListener);
    }

    @Override
    public void handleUpdateUiEvent(UpdateUIEvent event) {
        Log.v(TAG, ": entered updateUI");
        // The helper decides, from the event, which callback of this handler to run.
        UpdateUiEventHandlerHelper.handleEvent(event, this);
    }

    /**
     * Created on first use and reused afterwards. The field is also protected, so subclasses may
     * set it directly.
     */
    protected BaseActivityLogic getBaseActivityLogic() {
        if(baseActivityLogic == null){
            baseActivityLogic = new BaseActivityLogic();
        }
        return baseActivityLogic;
    }

    /**
     * The planning callbacks below either show a planning popup or clear the planning entry
     * tables. The remaining ones are empty hooks for subclasses to override.
     */
    @Override
    public void onUpdatePlanning() {
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    @Override
    public void onDeletePlanning() {
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    @Override
    public void onGoToPlanningOverview() {
        PlanningNotificationUtility.planningPopup(this, false, true);
    }

    @Override
    public void onUpdatePlanningOverview() {
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    /**
     * Only a deeper position clears the planning entry tables. The popup is not shown here.
     */
    @Override
    public void onGoToPlanningOverviewIfDeeper(boolean isDeeper) {
        if(isDeeper){
            Utility.clearPlanningEntryTables();
        }
    }

    /**
     * The event's sound priority is passed on, for one new message here and for several in the
     * next callback.
     */
    @Override
    public void onNewMessageArrived(UpdateUIEvent event) {
        Utility.newTextMessage(this, event.getSoundPriority());
    }

    @Override
    public void onNewMessagesArrived(UpdateUIEvent event) {
        Utility.newMultipleTextMessages(this, event.getSoundPriority());
    }

    @Override
    public void onRegistrationHistoryRefresh() {}

    @Override
    public void onPlanningOverviewRefresh() {}

    @Override
    public void onActivityRefresh() {}

    @Override
    public void onMessageUpdate() {}

    @Override
    public void onRddUpdate() {}

    @Override
    public void onQuestionPathClosedChanged() {}

    @Override
    public void onInstructionSetUpdated() {}

    @Override
    public void launchSetNextViewAtEndOfQP(int id) {}

    @Override
    public void onUpdateSensors() {}

    @Override
    public void onClearPopup() {}

    @Override
    public void onClearRemoteUpdatePopup() {}

    @Override
    public void onUpdateAlarm() {}

    @Override
    public void onLoginReceived() {}

    @Override
    public void onCoDriverLogoutReceived() {}

    @Override
    public void onUpdateTrailerList() {}

    @Override
    public void onUnplannedActivityStatusChange() {}

    @Override
    public abstract void onGoToTechnicalConfigurationPopup();

    /**
     * Clears the planning entry tables.
     */
    @Override
    public void onGoToHomeClearFb() {
        Utility.clearPlanningEntryTables();
    }

    @Override
    public void onPlaceStartConfirmationFailed() {}

    @Override
    public void onDocumentsUpdated() {}

    @Override
    public void onUpdateRoutes() {}

    @Override
    protected void attachBaseContext(Context context) {
        // The locale-adjusted context becomes the base context before anything else runs, so
        // resources loaded during onCreate already use that locale.
        super.attachBaseContext(LocaleUtility.updateBaseContextLocale(context));
    }

    /**
     * The activity itself serves as the context for the theme color and drawable lookups.
     */
    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public void onServiceTimesUpdate() {

    }

    @Override
    public void onEcoAssistantThresholdUpdate() {

    }

    @Override
    public void onEcoAssistantDayUpdate() {}

    @Override
    public void onEcoAssistantWeekUpdate() {}

    @Override
    public void launchObtaLiaApp() {
    }
}
