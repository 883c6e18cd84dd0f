/*
 * Shared base for spinner-based questions. It supplies the choice layout, finds the spinner in
 * initView and limits its dropdown to the spinner's width. On each renderView it applies the width
 * limit again, sets a scrollbar drawable derived from the theme colour, and tells the adapter
 * about the theme. Subclasses create the adapter in renderQuestion.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.view.View;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.utility.UIUtils;

public abstract class ChoiceFragmentBase extends QuestionFragmentBase {

    protected static final int SPINNER_LAYOUT = R.layout.layout_custom_spinner;

    protected CustomSpinner answerSpinner;
    /**
     * Assigned by subclasses; renderView checks it for null.
     */
    protected CustomSpinnerAdapter spinnerAdapter;

    @Override
    protected void initView(View v) {
        super.initView(v);
        answerSpinner = v.findViewById(R.id.answerSpinner);
        UIUtils.restrictDropDownWidthToSpinnerWidth(answerSpinner);
    }

    @Override
    public void renderView() {
        super.renderView();
        int scrollbarDrawable = UIUtils.getScrollbarDrawable(getColor());
        UIUtils.restrictDropDownWidthToSpinnerWidth(answerSpinner);
        answerSpinner.setScrollbarDrawable(scrollbarDrawable);

        if (spinnerAdapter != null) {
            spinnerAdapter.notifyThemeColorUpdated();
        }
    }

    @Override
    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_choice;
    }
}
