/*
 * Shared base for the app's Dagger-injected fragments. It ties the lifecycle callbacks to
 * injection, locale setup and event-bus registration, and offers helpers that tint views with the
 * current theme color. Injection runs in onAttach. onCreate then applies the stored language,
 * creates the disposable container and registers on the default EventBus. onResume registers on
 * MainThreadEventBus and has the UI and popup wrappers check their events, and onDestroy
 * unregisters from both buses; every color helper reads the color from ColorController at call
 * time.
 */
package com.galdavik.txflexapp.core.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galdavik.txflexapp.controllers.ColorController;
import com.galdavik.txflexapp.controllers.LanguageController;
import com.galdavik.txflexapp.core.views.activities.BaseFragmentBaseActivity;
import com.galdavik.txflexapp.events.NewDocumentEvent;
import com.galdavik.txflexapp.interfaces.ColorProvider;
import com.galdavik.txflexapp.interfaces.ContextProvider;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;
import app.events.MainThreadEventBus;
import com.galdavik.txflexapp.wrappers.PopupEventBusWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.DaggerFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("unused")
public abstract class BaseBaseFragment extends DaggerFragment implements ColorProvider, ContextProvider, ThemeColorProvider {
	/**
	 * Logs under BaseFragment's simple name, so messages from this class read "BaseFragment".
	 */
	private static final String TAG = BaseFragment.class.getSimpleName();
	/**
	 * Holds Rx subscriptions tied to the view; it is created in onCreate and disposed and replaced
	 * in onDestroyView.
	 */
	protected CompositeDisposable compositeDisposable;
	protected abstract void initView(View v);

	/**
	 * Captured in onAttach, before onCreate, and used as the host for the new-document popup.
	 */
	protected Activity activity;

	public void startup(BaseFragmentBaseActivity.FRAG_POS pos){
		Log.d(TAG, ": entered Fragment startup " + pos);
	}

	@Override
	public void onAttach(@NonNull Activity activity) {
		// Injection runs before super.onAttach so injected members are ready for the framework's
		// attach work and for onCreate.
		AndroidSupportInjection.inject(this); //should call dagger
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs early in onCreate so resources looked up afterwards resolve in the saved language.
		setLocale(LanguageController.getInstance().getLastPrimaryLanguageCode());
		compositeDisposable = new CompositeDisposable();
		// The guard avoids the exception EventBus throws when the same subscriber registers twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
			compositeDisposable.dispose();
			// A disposed CompositeDisposable immediately disposes anything added later, so a fresh
			// one is needed for the fragment's next view.
			compositeDisposable = new CompositeDisposable();
		}
		super.onDestroyView();
	}

	@Override
	public Context getCurrentContext() {
		return getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration happens on every resume but is only undone in onDestroy, so the guard keeps
		// repeated resumes from registering twice.
		if (!MainThreadEventBus.getInstance().isRegistered(this)) {
			MainThreadEventBus.getInstance().register(this);
		}
		// The wrappers are asked to check their pending events each time the fragment resumes.
		UpdateUiEventBusWrapper.getInstance().checkEvents();
		PopupEventBusWrapper.getInstance().checkEvents();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		EventBus.getDefault().unregister(this);
		if (MainThreadEventBus.getInstance().isRegistered(this)) {
			MainThreadEventBus.getInstance().unregister(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNewDocumentReceived(NewDocumentEvent newDocEvent) {
		Utility.showNewDocumentPopup(activity,newDocEvent);
		// Removing the sticky event keeps it from being delivered again to the next subscriber
		// that registers on the default bus.
		EventBus.getDefault().removeStickyEvent(newDocEvent);
	}

	protected void layerView(View v, int layer) {
		UIUtils.layerView(v, layer, this);
	}

	@Override
	public int getThemeColorCompat() {
		// getColor's value is passed to ContextCompat.getColor as a color resource id and resolved
		// against the host activity, so this needs the fragment attached.
		return ContextCompat.getColor(getCurrentContext(), getColor());
	}

	@Override
	public int getColor() {
		return ColorController.getInstance().getLastColor();
	}

	public Drawable getDrawableCompat(@DrawableRes int id) {
		return ContextCompat.getDrawable(getCurrentContext(), id);
	}

	public void setMarqueeText(String text, TextView tv) {
		tv.setText(text);
		// TextView scrolls a marquee only while selected, on a single line; the -1 repeat limit
		// makes it loop forever.
		tv.setSelected(true);
		tv.setHorizontalFadingEdgeEnabled(true);
		tv.setMarqueeRepeatLimit(-1);
		tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		tv.setSingleLine(true);
	}

	protected void setLocale(String language) {
		// Also changes the process-wide default Locale, which affects formatting outside this
		// fragment.
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		// Configuration.locale is deprecated from API 24, where setLocale is used instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			config.setLocale(locale);
		} else {
			config.locale = locale;
		}
		// From API 17 only the fragment's resources are updated in place. Below that, the
		// fragment's and the application's resources are updated in place.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		} else {
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
			getContext().getApplicationContext()
					.getResources()
					.updateConfiguration(config, getContext().getApplicationContext()
							.getResources().getDisplayMetrics());
		}
	}

	// COLOR
	protected void setTopBarColor(View topBarView) {
		UIUtils.setTopBarColor(topBarView, getColor());
	}

	protected void setButtonColor(Button button) {
		UIUtils.setButtonColor(button, getColor());
	}

	protected void setButtonColor(ImageButton button) {
		UIUtils.setButtonColor(button, getColor());
	}

	protected void setButtonState(Button button, boolean isEnabled) {
		UIUtils.setButtonState(button, getColor(), isEnabled);
	}

	protected void setButtonState(ImageButton button, boolean isEnabled) {
		UIUtils.setButtonState(button, getColor(), isEnabled);
	}

	protected void setTextColor(TextView textView) {
		if (textView != null)
			textView.setTextColor(getThemeColorCompat());
	}

	protected void setLocalizedText(TextView textView, @StringRes int stringId) {
		if (textView != null)
			textView.setText(getText(stringId));
	}

	public void runOnUiThread(Runnable r) {
		// getActivity returns null when the fragment is detached, and the runnable is then dropped
		// without running.
		FragmentActivity t = getActivity();
		if (t != null) {
			t.runOnUiThread(r);
		}
	}

}
