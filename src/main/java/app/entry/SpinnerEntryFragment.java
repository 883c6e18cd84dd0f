/*
 * Base for single-choice questions shown in a CustomSpinner: it uses the single-choice layout,
 * finds the spinner and applies the theme's scrollbar and adapter colours again on refreshUI.
 * Subclasses create spinnerAdapter themselves, so refreshUI skips the adapter until one exists.
 */
package app.entry;

import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;

import android.view.View;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.utility.UiUtils;

public abstract class SpinnerEntryFragment extends QuestionFragmentBase {
    public CustomSpinner spinner;
    public CustomSpinnerAdapter spinnerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_choice_entry;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        spinner = view.findViewById(R.id.choice);
        UiUtils.fixSpinnerDropDownWidthLater(spinner);
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        int drawable = UiUtils.getScrollbarThumbResource(getThemeIndex());
        // The drop-down width is fixed again on each refresh, for example after ChoiceFragment's
        // configuration change.
        UiUtils.fixSpinnerDropDownWidthLater(spinner);
        spinner.setScrollbarDrawable(drawable);
        if (spinnerAdapter != null) {
            spinnerAdapter.notifyThemeColorUpdated();
        }
    }
}
