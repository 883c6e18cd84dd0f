/*
 * Renders a planning question that asks the user to pick one product from a spinner and reports
 * the pick as SetProductData. renderQuestion fills the spinner only when the planning context is
 * at place or job level. When the entry already has data, the product list is the one the activity
 * keeps for this entry id. Otherwise it is the controller's product children after filtering.
 * onClickOkButton puts the list back into that activity map before notifying the callback, so a
 * later visit with stored data offers the same choices.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.view.View;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProductEntry;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.questionpath.adapters.PlanningItemSpinnerAdapter;
import com.galdavik.txflexapp.questionpath.model.entryData.SetProductData;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;

public final class SetProductEntryFragment extends PlanningQuestionFragmentBase
{
	protected CustomSpinner              productSpinner;
	protected CustomSpinnerAdapter       spinnerAdapter;
	/**
	 * Products shown in the spinner; saved under the entry id on OK so a revisit with stored data
	 * reuses this exact list.
	 */
	private ArrayList<ProductItem> selectableProductItems;
	private static final String LOG_TAG = SetProductEntryFragment.class.getSimpleName();

	@Override
	protected void initView(View fragmentView)
	{
		super.initView(fragmentView);
		productSpinner = (CustomSpinner)fragmentView.findViewById(R.id.answerSpinner);
		UIUtils.restrictDropDownWidthToSpinnerWidth(productSpinner);
	}

	@Override
	public void renderView()
	{
		super.renderView();
		int colorID = getColor();
		int scrollbarDrawableId = UIUtils.getScrollbarDrawable(colorID);
		productSpinner.setScrollbarDrawable(scrollbarDrawableId);
		// The adapter exists only after renderQuestion has built it at place or job level, so it
		// can still be null here.
		if (spinnerAdapter != null)
		{
			spinnerAdapter.notifyThemeColorUpdated();
		}
	}

	@Override
	void renderQuestion()
	{
		// set text
		SetProductEntry setProductEntry = (SetProductEntry) entry;
		setQuestionTextView(setProductEntry);

		planningContext = callback.getPlanningContext();
		// A null context or any other planning level leaves the spinner without an adapter and the
		// OK button untouched.
		if (planningContext != null && (planningContext.getPlanningLevel() == PlanningLevel.PLACE || planningContext.getPlanningLevel() == PlanningLevel.JOB))
		{
			SetProductData setProductData = (SetProductData) originalEntryData;

			List<ProductItem> productItems = planningController.getProductChildren(planningContext);

			// Stored data means OK was pressed before, so reuse the saved list; this keeps the
			// stored product's position stable.
			if (setProductData != null)
			{
				selectableProductItems = ((QuestionPathActivity) getActivity()).getSelectablePlanningItemsMap().get(entry.getId());
			}
			else
			{
				selectableProductItems = filterSelectableItems(productItems);
			}

			PlanningItemSpinnerAdapter<ProductItem> productAdapter = new PlanningItemSpinnerAdapter<>(getActivity().getApplicationContext(),
					selectableProductItems, setProductEntry.getAmountOfCommentLines());

			spinnerAdapter = new CustomSpinnerAdapter(productAdapter, getCurrentContext(), this);
			productSpinner.setAdapter(spinnerAdapter);

			if (setProductData != null)
			{
				// preselection
				int selectedPosition = productAdapter.getPosition(setProductData.getProductId());

				// A stored product that is no longer in the list gives -1, and then nothing is
				// preselected.
				if (selectedPosition != -1)
				{
					// Spinner positions are one ahead of productAdapter positions: list index 2 is
					// selected as spinner position 3.
					productSpinner.setSelection(selectedPosition + 1);
					spinnerAdapter.setSelectedItem(selectedPosition + 1);
					enableOkButton();
				}
			}

			restoreSpinner(productSpinner, spinnerAdapter);
			openSpinner(productSpinner, spinnerAdapter);
		}
	}

	@Override
	void onClickOkButton()
	{
		// Without a selection nothing is stored and no entry data is sent.
		if (productSpinner != null && productSpinner.getSelectedItem() != null)
		{
			((QuestionPathActivity) getActivity()).getSelectablePlanningItemsMap().put(entry.getId(), selectableProductItems);
			ProductItem selectedProduct = (ProductItem) productSpinner.getSelectedItem();
			callback.notifyEntryData(new SetProductData(selectedProduct.getProductId(), selectedProduct.getDisplayText()));
		}
	}

	@Override
	int getLayoutResource()
	{
		return R.layout.fragment_questionpath_question_choice;
	}
}
