package ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.base.FragmentBaseActivity;
import app.callbacks.ActionCallbacks;
import app.controller.ColorController;

import com.galdavik.txflexapp.interfaces.ColorProvider;

import com.galdavik.txflexapp.utility.UiUtils;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the question and list fragments: injected on attach, keeps the host activity, the pane
 * it is shown in and the click subscriptions of its view, and styles views in the theme colour.
 */
public abstract class BaseFragment2 extends Fragment implements ColorProvider, ActionCallbacks {

    public Activity hostActivity;
    public FragmentBaseActivity.PanePosition panePosition;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    /**
     * The subscriptions die with the view; a fresh container takes those of a recreated view.
     */
    @Override
    public void onDestroyView() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
            disposables = new CompositeDisposable();
        }
        super.onDestroyView();
    }

    public void setArgs(Bundle args) {
        setArguments(args);
    }

    public void setPanePosition(FragmentBaseActivity.PanePosition position) {
        panePosition = position;
    }

    /**
     * Dropped while detached.
     */
    public void runOnUiThread(Runnable action) {
        Activity owner = getActivity();
        if (owner != null) {
            owner.runOnUiThread(action);
        }
    }

    /** The colour resource of the current theme. */
    public int getThemeIndex() {
        return ColorController.getInstance().getThemeResId();
    }

    /** The colour resource of the current theme, for the spinner adapters. */
    @Override
    public int getColor() {
        return getThemeIndex();
    }

    public int getThemeColor() {
        return ContextCompat.getColor(requireContext(), getThemeIndex());
    }

    public int getAccentColor() {
        return getThemeColor();
    }

    public int getScrollBarColor() {
        return getThemeColor();
    }

    public int getTextColor() {
        return getThemeColor();
    }

    public Drawable getDrawableForResource(int resId) {
        return ContextCompat.getDrawable(requireContext(), resId);
    }

    /** Lays the drawable resource over the theme colour as the view's background. */
    public void applyIcon(View view, int layerDrawableResId) {
        UiUtils.setLayeredBackground(requireContext(), view, layerDrawableResId, getThemeColor());
    }

    public void styleTextView(TextView view) {
        if (view != null) {
            view.setTextColor(getThemeColor());
        }
    }

    public void styleTitle(TextView view) {
        styleTextView(view);
    }

    public void highlightCaption(TextView view) {
        styleTextView(view);
    }

    public void setGroupTitleView(TextView view) {
        styleTextView(view);
    }

    public void setupClickableText(TextView view) {
        styleTextView(view);
    }

    public void styleButton(Button button) {
        UiUtils.setButtonBackground(button, getThemeIndex());
    }

    public void setButtonColor(Button button) {
        styleButton(button);
    }

    public void setupButton(Button button) {
        styleButton(button);
    }

    public void styleButton(Button button, boolean enabled) {
        UiUtils.setButtonState(button, getThemeIndex(), enabled);
    }

    public void styleHeader(View view) {
        UiUtils.setBackgroundByIndex(view, getThemeIndex());
    }

    public void setupToolbar(View view) {
        styleHeader(view);
    }

    public void setTitleBar(View view) {
        styleHeader(view);
    }

    public void showTitleBar(View view) {
        styleHeader(view);
    }

    /**
     * Shows the text as a marquee: it scrolls forever while selected and on a single line.
     */
    public void setTitleText(String text, TextView view) {
        view.setText(text);
        view.setSelected(true);
        view.setHorizontalFadingEdgeEnabled(true);
        view.setMarqueeRepeatLimit(-1);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setSingleLine(true);
    }
}
