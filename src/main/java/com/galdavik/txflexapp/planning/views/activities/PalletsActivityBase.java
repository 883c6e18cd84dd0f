/*
 * Provides a base for pallet screens that route back navigation either to the subclass's onProceed
 * or to a background feedback run. A feedback run calls the subclass's doBackgroundWork on a new
 * thread at background priority. It then performs one FeedbackAction: finish, open the planning
 * overview, or start pairing. The action sits in a finally block, so it still happens when the
 * work throws. The public service and view fields are shared with subclasses, and setupHeader
 * fills the marquee title from the "PlaceName" intent extra.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.UiUtils;

import app.melvinix.MelviNixBaseActivity;
import app.pallet.PlanningEntry;
import app.planning2.PlanningActionService;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningRepository;
import form.feedback.FormElementProcessor;

public abstract class PalletsActivityBase extends MelviNixBaseActivity {

    public PlanningEntry planningKeyStore;
    public PlanningActionService planningActionService;
    public PlanningRepository planningDatabase;
    public PlanningChangeHandler planningChangeHandler;
    public FormElementProcessor progressHelper;

    /** The top bar. */
    public View topBar = null;

	/** The toolbarView bar. */
	public View toolbarView = null;

    /** The content. */
    public View contentView = null;

	/** The footer. */
	public View footerView = null;

	/** The left button. */
	public Button actionButton;


	/**
	 * Each call starts its own thread, so two quick calls run their work and navigation in
	 * parallel, with no ordering between them.
	 */
	public void runFeedbackAsync(FeedbackAction feedbackAction) {
		new Thread(() -> processFeedback(feedbackAction) ).start();
	}

	/**
	 * The marquee only scrolls while the view is selected, so setSelected(true) has to stay; a
	 * repeat limit of -1 keeps it scrolling without end.
	 */
	public void setupHeader() {
		TextView placeName = findViewById(R.id.place_name_title);
		UiUtils.alignLeftOf(placeName, R.id.toolbar_menu_button);
		placeName.setText(getIntent().getStringExtra("PlaceName"));
		placeName.setHorizontalFadingEdgeEnabled(true);
		placeName.setMarqueeRepeatLimit(-1);
		placeName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		placeName.setSingleLine(true);
		placeName.setSelected(true);


	}

	/**
	 * Selects what processFeedback does once the background work has finished or failed.
	 */
	public enum FeedbackAction {
		NOTHING,
		FINISH,
		GO_TO_PLANNING_OVERVIEW,
		GO_TO_HOME;

		/**
		 * Returns a fresh array on each call, in declaration order.
		 */
		public static FeedbackAction[] allActions() {
			return new FeedbackAction[] {NOTHING,
			FINISH,
			GO_TO_PLANNING_OVERVIEW,
			GO_TO_HOME};
		}
	}

	/**
	 * Runs on the feedback thread, so implementations must not assume they are on the UI thread.
	 */
	public abstract void doBackgroundWork();



	/**
	 * Called instead of a background finish when isContentVisible reports true.
	 */
	public abstract void onProceed();

	/**
	 * Despite its name, this reports whether the keyboard is shown over the root content view; it
	 * returns false when that view is not found.
	 */
	public boolean isContentVisible() {
		boolean isContentVisible = false;
		View mContentView = findViewById(android.R.id.content);
		if (mContentView != null) {
			isContentVisible = KeyboardUtils.isKeyboardVisible(mContentView);
		}
		return isContentVisible;
	}
	public final void processFeedback(FeedbackAction feedbackAction) {

		String orgName = Thread.currentThread().getName();
		// Prefixing the thread name marks the worker in logs and thread dumps.
		Thread.currentThread().setName("PalletsProcessFeedback_" + orgName);

		try{
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

			doBackgroundWork();

		}
		catch (Exception e){
			// The exception is logged and not rethrown, so the finally block's navigation still
			// runs.
			Log.e("PalletsActivityBase", e.getMessage(), e);

		}
		finally {
			// The navigation step runs on the same worker thread, after doBackgroundWork returns
			// or throws.
			switch(feedbackAction) {
				case FINISH:
					finish();
					break;

				case GO_TO_PLANNING_OVERVIEW:
					openPlanningOverview();
					break;

				case GO_TO_HOME:
					onPairingStarted();
					break;

				// NOTHING has no case of its own and lands here, so it only logs.
				default:
					Log.e("PalletsActivityNew",
							"Feedback action we don't handle: " + feedbackAction);
					break;
			}
		}

	}

	@Override
    public void onBackPressed() {
		if(isContentVisible()){
			onProceed();
		}else{
			runFeedbackAsync(FeedbackAction.FINISH);
		}

    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callback is tied to this activity's lifecycle, and the true flag enables it at once,
		// so it handles back presses from creation on.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if(isContentVisible()){
					onProceed();
				}else{
					runFeedbackAsync(FeedbackAction.FINISH);
				}

			}
		});
	}
}
