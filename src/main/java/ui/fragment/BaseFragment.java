package ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;

import app.base.FragmentBaseActivity;
import app.controller.ColorController;
import app.controller.LanguageController;
import app.events.MainThreadEventBus;
import app.events.PopupEventQueue;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import app.ui.event.ItemsResult;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.utility.ViewUtils;

import injection.FragmentInjector;
import injection.InjectableFragment;

import java.util.Locale;

import listener.ActionCallbacks;
import listener.DataChangeListener;
import listener.StateListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import reactive.DisposableBag;

/**
 *
 * A BaseFragment for different Fragments. It injects its dependencies on attach,
 * applies the current language, registers at the event buses and offers helpers
 * useful in all Fragments:
 *
 * - \@see BaseFragment#applyLocale(String)  applying the current language
 * - \@see BaseFragment#applyButtonEnabled(Button, boolean) and \@see BaseFragment#applyButtonTheme(Button)
 *      changing the background of buttons
 */

public abstract class BaseFragment extends InjectableFragment
        implements DataChangeListener, StateListener, ActionCallbacks {

    public Activity activity;
    public DisposableBag subscriptions;

    /**
     * Empty constructor
     */
    public BaseFragment() {
    }

    /**
     * Method implemented to log the fragment startup for debugging
     *
     * @param position the pane position passed on startup
     */
    public void logStartup(FragmentBaseActivity.PanePosition position) {
        Log.d("BaseFragment", ": entered Fragment startup " + position);
    }

    /**
     * Getter for context, uses FlexApplication to return it to ease context getter in fragments
     */
    @Override
    public Context getContext() {
        // Always the application context rather than the host activity, so theme and drawable
        // lookups do not depend on the fragment being attached.
        return FlexApplication.getAppContext();
    }

    @Override
    public void onAttach(Activity activity) {

        // Injection runs before super.onAttach and before activity is stored, so injected fields
        // are already set during attach.
        FragmentInjector.inject(this);

        super.onAttach(activity);

        this.activity = activity;

        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.UI, "Opening fragment " + getClass().getSimpleName());
    }

    /**
     * Called on creation, applies the current language and registers at the event bus.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default Locale on every fragment creation.
        applyLocale(LanguageController.getInstance().getPrimaryIsoCode());

        subscriptions = new DisposableBag();

        // greenrobot EventBus throws when a subscriber registers twice, hence the check. It pairs
        // with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters the fragment from the event bus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (MainThreadEventBus.getInstance().isRegistered(this)) {
            MainThreadEventBus.getInstance().unregister(this);
        }
    }

    /**
     * This method applies the theme color to text
     * information. To use it just inject the element and call it.
     *
     * @param value the TextView to apply color on
     */
    public void applyTextColor(TextView value) {
        if (value != null) {
            value.setTextColor(this.getThemeColor());
        }
    }

    /**
     * Applies the theme background to the given view.
     *
     * @param view the view to apply the background on
     */
    public void applyBackgroundTheme(View view) {
        ViewUtils.setThemeBackground(view, getThemeIndex());
    }

    /**
     * Returns the theme color of the app
     *
     * @return the color value
     */
    @Override
    public int getThemeColor() {
        return ContextCompat.getColor(getContext(), getThemeIndex());
    }

    @Override
    public void onDestroyView() {
        // A fresh bag is put in place after disposing, so subscriptions added when the view is
        // recreated go into a bag that is not disposed.
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
            subscriptions = new DisposableBag();
        }

        super.onDestroyView();
    }

    /**
     * Shows popups for a received document
     *
     * @param newResult the received document
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewDocumentReceived(ItemsResult newResult) {
        Utility.showNewDocumentPopups(activity, newResult);
    }

    /**
     * Returns the color resource of the current theme.
     *
     * @return the resource id
     */
    @Override
    public int getThemeIndex() {
        return ColorController.getInstance().getThemeResId();
    }

    public void runOnUiThread(Runnable action) {
        // getActivity is null while detached, and the action is then dropped without running.
        Activity owner = getActivity();
        if (owner != null) {
            owner.runOnUiThread(action);
        }
    }

    /**
     * Method to return a drawable with given resource id
     *
     * @param resId the resource id for the icon
     * @return the Drawable
     */
    public Drawable getIconDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * This method applies a background to the view
     *
     * @param view  the view to apply the background
     * @param index the index to use
     */
    public void applyViewBackground(View view, int index) {
        ViewUtils.setLayeredBackgroundFromContext(view, index, this);
    }

    /**
     * This method applies the normal theme to all buttons
     *
     * @param value the Button to apply color on
     */
    public void applyButtonTheme(Button value) {
        ViewUtils.setButtonBackground(value, this.getThemeIndex());
    }

    /**
     * When fragment gets visible it checks, whether it has been registered at the event bus.
     * If not it is registered. This guarantees registration of all components.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Register eventbus if not already
        if (!MainThreadEventBus.getInstance().isRegistered(this)) {
            MainThreadEventBus.getInstance().register(this);
        }

        // Runs on every start, after both buses are registered.
        UiEventQueue.getInstance().postDelayedEvents();
        PopupEventQueue.getInstance().dispatchHighestPriority();
    }

    /**
     * This method applies the enabled or disabled theme to a button
     *
     * @param value the Button to apply color on
     * @param state the new state as boolean
     */
    public void applyButtonEnabled(Button value, boolean state) {
        ViewUtils.setButtonState(value, this.getThemeIndex(), state);
    }

    /**
     * Method to apply current language to app.
     *
     * @param locale the current ISO code to use
     */
    public Configuration applyLocale(String locale) {
        // The code is taken as the language alone: "de" gives language de with no country.
        Locale newLocale = new Locale(locale);
        Locale.setDefault(newLocale);
        Configuration config = new Configuration();
        // config is only filled and returned, not applied here.
        config.setLocale(newLocale);

        LocaleListCompat info = AppCompatDelegate.getApplicationLocales();
        // An empty list means the app follows the system locale, so the stored locales are set
        // again only when some exist.
        if (!info.isEmpty()) {
            AppCompatDelegate.setApplicationLocales(info);
        }

        return config;
    }

    /**
     * Implementation of method of a textview as marquee,
     *
     * @param s the text characters to set
     * @param t the TextView where to set
     */
    public void setMarqueeText(String s, TextView t) {
        t.setText(s);
        t.setSelected(true);
        t.setHorizontalFadingEdgeEnabled(true);
        // -1 repeats the marquee forever. The text only scrolls while it is selected and on a
        // single line.
        t.setMarqueeRepeatLimit(-1);
        t.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        t.setSingleLine(true);
    }
}
