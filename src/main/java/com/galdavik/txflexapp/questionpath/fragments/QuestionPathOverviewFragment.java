/*
 * Shows the answers given in a question path as a scrolling list, with a title, the activity name
 * and buttons arranged by the host. The host must implement Callback: it supplies the list data,
 * the button mode, the title and whether confirm is allowed, and it receives confirm, cancel and
 * home clicks. onCreateView inflates the layout, and initView finds the views, sets up the buttons
 * and calls renderView, which builds a new adapter from getOverviewData. addFeedback,
 * addCurrentQuestion and handleDriveState then update the list and the confirm button, and the
 * list scrolls to its last row after these changes and when its bottom edge moves up.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activitymanagement.DriveState;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.core.views.fragments.BaseFragment;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.interfaces.TextProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.adapters.QuestionPathOverviewAdapter;
import com.galdavik.txflexapp.questionpath.interfaces.ActivityNameProvider;
import com.galdavik.txflexapp.questionpath.model.QuestionPathFeedback;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.UIUtils;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public final class QuestionPathOverviewFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = QuestionPathOverviewFragment.class.getSimpleName();

    /**
     * String resource that renderView puts on the confirm button; setupButtons sets it per mode
     * before renderView runs, so BACK mode keeps back_button_text instead of the default confirm
     * text.
     */
    private int confirmButtonText = R.string.confirm;

    private TextView textViewActivityName;

    private CustomRecyclerView recyclerViewQuestionPathOverview;

    private TextView textViewTitle;

    private Button confirmButton;

    private ImageView logoImageView;

    private View topBar;

    private Callback callback;
    /**
     * Replaced by every renderView call and null before the first one. addCurrentQuestion checks
     * for null, but addFeedback, handleDriveState and scrollToEnd assume renderView has already
     * run.
     */
    private QuestionPathOverviewAdapter questionPathOverviewAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setCallback(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setCallback(activity);
    }

    private void setCallback(Object caller) {
        try {
            this.callback = (Callback) caller;
        } catch (ClassCastException e) {
            throw new ClassCastException(caller.toString() + " must implement MyInterface ");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setRetainInstance(false);
        final View fragment = inflater.inflate(R.layout.fragment_questionpath_overview, container, false);
        initView(fragment);
        return fragment;
    }

    @Override
    protected void initView(final View view) {
        topBar = view.findViewById(R.id.top_bar);
        final ImageView homeButton = view.findViewById(R.id.home_logo);
        if (null != homeButton) {
            Disposable disposable = RxEventUtils.bindClickEvent(homeButton, this);
            compositeDisposable.add(disposable);
        }
        textViewActivityName = view.findViewById(R.id.txtActivityName);
        textViewTitle = view.findViewById(R.id.title_text);
        logoImageView = view.findViewById(R.id.app_logo_for_qp);

        recyclerViewQuestionPathOverview = view.findViewById(R.id.recyclerView);
        recyclerViewQuestionPathOverview.setHasFixedSize(true);
        // getActivity() is dereferenced here, so initView needs the fragment to be attached.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerViewQuestionPathOverview.setLayoutManager(linearLayoutManager);
        // When the list's bottom edge moves up, a scroll to the last row is posted 100 ms later so
        // it runs after the new layout; an equal or lower bottom leaves the position unchanged.
        recyclerViewQuestionPathOverview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    recyclerViewQuestionPathOverview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToEnd();
                        }
                    }, 100);
                }
            }
        });

        // setupButtons must come first because renderView reads confirmButton and
        // confirmButtonText, which are set there.
        setupButtons(view);
        renderView();
    }

    /**
     * The host's mode decides which buttons get click listeners and which are hidden; a single
     * remaining button is centred. A mode outside the four cases matches nothing, so neither
     * button gets a listener and confirmButtonText keeps its default.
     */
    private void setupButtons(final View view) {
        confirmButton = view.findViewById(R.id.confirm_button);
        final Button cancelButton = view.findViewById(R.id.cancel_button);
        switch (callback.getButtonVisualizationMode()) {
            case ButtonVisualizationMode.CONFIRM_AND_CANCEL:
                confirmButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
                confirmButtonText = R.string.confirm;
                confirmButton.setText(getString(R.string.confirm));
                setConfirmButtonEnabled(callback.enableConfirmButton());
                confirmButtonText = R.string.confirm;
                break;
            case ButtonVisualizationMode.BACK:
                confirmButton.setOnClickListener(this);
                confirmButtonText = R.string.back_button_text;
                confirmButton.setText(getString(R.string.back_button_text));

                cancelButton.setVisibility(View.GONE);
                confirmButton.setLayoutParams(getCenterButtonLayoutParams());
                break;
            case ButtonVisualizationMode.CANCEL_ONLY:
                cancelButton.setOnClickListener(this);

                if (callback.isLoginLogoutQPActive()) {
                    // No cancel button for a login/logout question path.
                    cancelButton.setVisibility(View.GONE);
                }

                // Confirm is hidden in this mode regardless, so with a login/logout path active
                // neither button is shown.
                confirmButton.setVisibility(View.GONE);
                cancelButton.setLayoutParams(getCenterButtonLayoutParams());
                break;
            case ButtonVisualizationMode.CONFIRM_ONLY:
                confirmButton.setOnClickListener(this);

                confirmButtonText = R.string.confirm;
                confirmButton.setText(getString(R.string.confirm));
                setConfirmButtonEnabled(callback.enableConfirmButton());
                confirmButtonText = R.string.confirm;


                cancelButton.setVisibility(View.GONE);
                confirmButton.setLayoutParams(getCenterButtonLayoutParams());
                break;
        }

        // Runs for every mode, including modes that hide the cancel button.
        setButtonState(cancelButton, true);
    }

    private RelativeLayout.LayoutParams getCenterButtonLayoutParams() {
        // 150 dp becomes pixels at the display's density, for example 300 px at density 2.0. The
        // button is centred, pinned to the parent's bottom, and given a bottom margin of 10 px.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, 0, 10);
        return layoutParams;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.confirm_button:
                // The button's tag, read as a boolean, decides whether the host gets the confirm
                // click; when it is false, a long toast says confirming is not possible.
                if ((boolean) confirmButton.getTag()) {
                    callback.onClickConfirm();
                } else {
                    ToastUtility.showToastMessage(getActivity(), R.string.question_path_cannot_confirm, Toast.LENGTH_LONG);
                }
                break;

            case R.id.cancel_button:
                callback.onClickCancel();
                break;

            case R.id.home_logo:
                callback.onClickHomeButton();
                break;
        }
    }

    /**
     * Appends to the existing adapter and scrolls to the new last row; renderView must have
     * created the adapter first.
     */
    public void addFeedback(final QuestionPathFeedback questionPathFeedback) {
        questionPathOverviewAdapter.addQuestionPathFeedback(questionPathFeedback);
        scrollToEnd();
    }

    public void addCurrentQuestion() {
        if (null != questionPathOverviewAdapter) {
            questionPathOverviewAdapter.addCurrentQuestion();
            scrollToEnd();
        }
    }

    /**
     * Limits getButtonVisualizationMode to these four values in source checks only; SOURCE
     * retention keeps the annotation out of the compiled class.
     */
    @IntDef({ButtonVisualizationMode.CONFIRM_AND_CANCEL, ButtonVisualizationMode.BACK, ButtonVisualizationMode.CANCEL_ONLY, ButtonVisualizationMode.CONFIRM_ONLY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonVisualizationMode {

        int CONFIRM_AND_CANCEL = 1;

        int CANCEL_ONLY = 2;

        int BACK = 3;

        int CONFIRM_ONLY = 4;
    }


    /**
     * Also extends the adapter's Callback, so renderView can pass the same host object straight to
     * the adapter.
     */
    public interface Callback extends ActivityNameProvider, TextProvider, QuestionPathOverviewAdapter.Callback, BufferProvider {

        boolean enableConfirmButton();

        List<QuestionPathFeedback> getOverviewData();

        void onClickCancel();

        void onClickConfirm();

        void onClickHomeButton();

        @ButtonVisualizationMode
        int getButtonVisualizationMode();

        String getTitleText();

        boolean isLoginLogoutQPActive();
    }

    public void setConfirmButtonEnabled(final boolean enable) {
        Log.v(TAG, "setAnswerValid: " + enable);
        UIUtils.setButtonState(confirmButton, getColor(), enable);
    }

    public void renderView() {
        recyclerViewQuestionPathOverview.setScrollBarColor(getThemeColorCompat());
        // A fresh adapter on each call means a repeated render rebuilds the list from
        // getOverviewData instead of adding to it.
        questionPathOverviewAdapter = new QuestionPathOverviewAdapter(callback);
        recyclerViewQuestionPathOverview.setAdapter(questionPathOverviewAdapter);
        final List<QuestionPathFeedback> questionPathFeedbackList = callback.getOverviewData();
        questionPathOverviewAdapter.addAll(questionPathFeedbackList);

        // An empty overview confirms at once through the host, skipping the user's confirmation;
        // the rest of the rendering still runs afterwards.
        if (questionPathOverviewAdapter.getItemCount() == 0) {
            callback.onClickConfirm();
        }
        scrollToEnd();
        textViewActivityName.setText(callback.getActivityName());
        setTextColor(textViewActivityName);
        textViewTitle.setText(callback.getTitleText());
        if (logoImageView != null) {
            logoImageView.setVisibility((callback.isLoginLogoutQPActive()) ? View.VISIBLE : View.GONE);
        }
        layerView(topBar, R.drawable.topbar_empty);
        confirmButton.setText(getString(confirmButtonText));
        setConfirmButtonEnabled(callback.enableConfirmButton());
    }

    /**
     * With 5 rows it smooth-scrolls to position 4; with no rows it does nothing.
     */
    private void scrollToEnd() {
        int itemCount = questionPathOverviewAdapter.getItemCount();
        if (itemCount > 0) {
            recyclerViewQuestionPathOverview.smoothScrollToPosition(itemCount-1);
        }
    }

    /**
     * Rows are redrawn for the new state. While DRIVING, confirm is disabled whatever the host
     * says; any other state restores the host's enableConfirmButton result.
     */
    public void handleDriveState(final DriveState driveState) {
        questionPathOverviewAdapter.notifyDataSetChanged();
        if (DriveState.DRIVING.equals(driveState)) {
            setConfirmButtonEnabled(false);
        } else {
            setConfirmButtonEnabled(callback.enableConfirmButton());
        }
    }
}
