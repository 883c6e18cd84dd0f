package com.galdavik.txflexapp.core.presenter;

import android.content.Context;

import com.galdavik.txflexapp.core.IBasePresenter;
import com.galdavik.txflexapp.core.views.IBaseActivityView;

/**
 * Common Base Presenter interface which should be extended from by all Presenter interfaces
 * belonging to an Activity
 */
public interface IBaseActivityPresenter extends IBasePresenter<IBaseActivityView> {
	/**
	 * Must be called when an activity which appeared because a question path was incomplete
	 * returns. Starts the incomplete question path alarm if needed; otherwise the overview of the
	 * busy question path is opened once the presenter is attached to a view.
	 *
	 * @param context Context
	 */
	void onQuestionPathIncompletePopupResult(Context context);
}
