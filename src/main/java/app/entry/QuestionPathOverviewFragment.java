/*
 * Shows a question path step as a card: a header with title, subtitle and optional info icon, a
 * vertical list of answers, and one or two action buttons. The hosting activity must implement
 * QuestionPathHost, and onAttach casts it to that type. Every later step reads the items, titles,
 * button mode and answer validity from that host. onCreateView inflates the layout and calls
 * bindViews, which wires the list, then setupButtons, then populateViews, so answerButton exists
 * before populateViews labels it. Clicks and mode changes are reported back to the host, and the
 * list is scrolled to its last item after each update.
 */
package app.entry;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PathOverviewAdapter;
import app.dispatch.VehicleState;
import app.callbacks.QuestionCallbacks;
import app.questionpath.ResultRecord;
import app.provider.EntryView;
import app.provider.ViewProvider;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;

import ui.fragment.BaseFragment2;

import java.util.List;

/**
 * Question path fragment for overview data and showing items in recycler view.
 */
public final class QuestionPathOverviewFragment extends BaseFragment2 implements View.OnClickListener {

    public CustomRecyclerView recyclerView;
    public TextView titleView;
    public TextView subtitleView;
    public Button answerButton;
    public PathOverviewAdapter answerAdapter;
    /**
     * Set by onAttach; every view setup method dereferences it, so views can only be created once
     * the fragment is attached.
     */
    public QuestionPathHost host;
    /**
     * Label for answerButton, chosen in setupButtons and applied again near the end of
     * populateViews.
     */
    public int buttonTextRes = R.string.next_button_short;
    public ImageView iconView;
    public View contentView;

    /**
     * The null check is needed because answerAdapter only exists after populateViews has run
     * during view creation.
     */
    public void refreshAdapter() {
        if (null != answerAdapter) {
            answerAdapter.addCurrentItem();
            scrollToLast();
        }
    }

    /**
     * Unlike refreshAdapter this has no null check, so it may only be called once the views are
     * created.
     */
    public void addAnswer(final ResultRecord record) {
        answerAdapter.onItemUpdated(record);
        scrollToLast();
    }

    public final RelativeLayout.LayoutParams createButtonLayoutParams() {
        // The 150 dp width is converted to pixels with the display density, so at a density of 2.0
        // the button is 300 px wide; the bottom margin of 10 is in pixels.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, this.getResources().getDisplayMetrics()), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, 10);
        return params;
    }

    public void onModeChanged(VehicleState mode) {
        answerAdapter.notifyDataSetChanged();
        // While driving, the button is shown as invalid whatever the host reports; in any other
        // mode it follows host.isAnswerValid().
        if (VehicleState.DRIVING.equals(mode)) {
            updateAnswerValid(false);
        } else {
            updateAnswerValid(this.host.isAnswerValid());
        }
    }

    public void bindViews(final View view) {
        contentView = view.findViewById(R.id.content);
        final ImageView infoIcon = (ImageView) view.findViewById(R.id.infoIcon);
        if (null != infoIcon) {
            // Debounced clicks on the optional info icon are sent to onClick, and the subscription
            // is tracked in disposables.
            final io.reactivex.disposables.Disposable clickDisposable = RxClickUtility.debounceClickListener(infoIcon, this);
            disposables.add(clickDisposable);
        }
        titleView = (TextView) view.findViewById(R.id.titleText);
        subtitleView = (TextView) view.findViewById(R.id.descriptionText);
        iconView = (ImageView) view.findViewById(R.id.headerImage);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.overViewRecyclerView);
        recyclerView.setHasFixedSize(false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Keep the last item in view when the list shrinks (e.g. the keyboard opens).
        this.recyclerView.addOnLayoutChangeListener((view1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                // The scroll is posted with a 100 ms delay rather than run inside the layout
                // callback, so it acts on the new, smaller list height.
                this.recyclerView.postDelayed(this::scrollToLast, 100);
            }
        });
        // setupButtons must come before populateViews, which sets the text and state of
        // answerButton.
        setupButtons(view);
        populateViews();
    }

    public void populateViews() {
        recyclerView.setScrollBarColor(this.getScrollBarColor());

        // A new adapter is created on each call and then filled from host.getItems().
        this.answerAdapter = new PathOverviewAdapter(this.host);
        recyclerView.setAdapter(answerAdapter);

        final List items = this.host.getItems();
        answerAdapter.replaceAll(items);
        // With no items to show, the step is advanced at once by asking the host for the next
        // question.
        if (answerAdapter.getItemCount() == 0) {
            this.host.onNextRequested();
        }
        scrollToLast();
        titleView.setText(this.host.getHeaderTitle());
        styleTitle(titleView);
        subtitleView.setText(this.host.getActionTitle());
        if (null != iconView) {
            iconView.setVisibility(this.host.hasInfo() ? View.VISIBLE : View.GONE);
        }
        applyIcon(contentView, R.drawable.card_background);
        answerButton.setText(getString(this.buttonTextRes));
        // Applied in every button mode, including mode 2 where answerButton is hidden.
        updateAnswerValid(this.host.isAnswerValid());
    }

    public final void scrollToLast() {
        // Scrolls to index count - 1, e.g. position 4 when five items are shown; an empty list
        // leaves the scroll position untouched.
        final int count = answerAdapter.getItemCount();
        if (count > 0) {
            recyclerView.scrollToPosition(count - 1);
        }
    }

    public void updateAnswerValid(final boolean answer) {
        Log.v("QuestionPathOverviewFragment", "setAnswerValid: " + answer);
        // The visual state is applied by UiUtils.setButtonState with the current theme index; the
        // flag itself is only logged here, not stored.
        UiUtils.setButtonState(answerButton, getThemeIndex(), answer);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        attachHost(activity);
    }

    /**
     * Both onAttach(Activity) and onAttach(Context) bind the host here. An activity or context that does not implement
     * QuestionPathHost fails with a ClassCastException.
     */
    private void attachHost(final Object container) {
        try {
            this.host = (QuestionPathHost) container;
        } catch (ClassCastException e) {
            throw new ClassCastException(container.toString() + " must implement MyInterface ");
        }
    }

    public final void setupButtons(final View view) {
        this.answerButton = (Button) view.findViewById(R.id.nextButton);
        final Button skipButton = (Button) view.findViewById(R.id.skipButton);

        // The host's button mode picks the layout: 1 shows next and skip, 2 only skip, 3 a centred
        // rest button, 4 a centred next button; any other value is logged and leaves both buttons
        // without click listeners.
        final int buttonMode = this.host.getButtonMode();
        switch (buttonMode) {
            default:
                Log.e("QuestionPathOverviewFragment", "Button Visualization Mode we don't handle: " + buttonMode);
                break;
            case 1: {
                // next and skip buttons
                this.answerButton.setOnClickListener(this);
                skipButton.setOnClickListener(this);
                this.buttonTextRes = R.string.next_button_short;

                answerButton.setText(getString(this.buttonTextRes));
                updateAnswerValid(this.host.isAnswerValid());
                this.buttonTextRes = R.string.next_button_short;
            }
            break;
            case 3: {
                // single centred button with the rest label
                this.answerButton.setOnClickListener(this);
                // Mode 3 does not refresh the button state here; populateViews applies
                // host.isAnswerValid() afterwards.
                this.buttonTextRes = R.string.button_label_rest;
                answerButton.setText(getString(this.buttonTextRes));
                skipButton.setVisibility(View.GONE);
                answerButton.setLayoutParams(createButtonLayoutParams());
            }
            break;
            case 4: {
                // single centred next button
                this.answerButton.setOnClickListener(this);
                this.buttonTextRes = R.string.next_button_short;

                answerButton.setText(getString(this.buttonTextRes));
                updateAnswerValid(this.host.isAnswerValid());
                this.buttonTextRes = R.string.next_button_short;
                skipButton.setVisibility(View.GONE);
                answerButton.setLayoutParams(createButtonLayoutParams());
            }
            break;
            case 2: {
                // skip button only, hidden when info is available
                skipButton.setOnClickListener(this);
                if (this.host.hasInfo()) {
                    skipButton.setVisibility(View.GONE);
                }
                // In mode 2 the next button is hidden and the skip button, if still visible, takes
                // the centred bottom layout.
                answerButton.setVisibility(View.GONE);
                skipButton.setLayoutParams(createButtonLayoutParams());
            }
            break;
        }

        // Runs for every mode, also when skipButton has been hidden.
        styleButton(skipButton, true);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        attachHost(context);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setRetainInstance(false);
        final View answerView = inflater.inflate(R.layout.fragment_question_path_overview, container, false);
        bindViews(answerView);
        return answerView;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.skipButton:
                this.host.onSkipRequested();
                break;
            case R.id.nextButton:
                // The validity flag is read from the button's tag as a Boolean; only true lets the
                // host advance, while false shows an incorrect-answer toast instead.
                if ((Boolean) answerButton.getTag()) {
                    this.host.onNextRequested();
                } else {
                    ToastUtil.showToast(this.getActivity(), R.string.incorrect_answer, Toast.LENGTH_LONG);
                }
                break;
            case R.id.infoIcon:
                this.host.onInfoClicked();
                break;
            default:
                Log.e("QuestionPathOverviewFragment", "clicked on something we don't handle: " + view.getId());
                break;
        }
    }

    /**
     * Contract the hosting activity must fulfil: it supplies the items, titles, button mode and
     * answer validity, and receives next, skip and info requests.
     */
    public interface QuestionPathHost extends QuestionCallbacks, EntryView, ViewProvider, PathOverviewAdapter.PathCallbacks {
        int getButtonMode();

        List getItems();

        String getActionTitle();

        String getHeaderTitle();

        void onNextRequested();

        void onInfoClicked();

        void onSkipRequested();

        boolean isAnswerValid();

        boolean hasInfo();
    }
}
