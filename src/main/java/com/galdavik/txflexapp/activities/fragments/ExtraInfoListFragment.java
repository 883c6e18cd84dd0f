/*
 * Shows a scrollable list of extra-info form entries for one feature type of the current planning
 * context, and writes the entered values back as feedback when the user leaves. onCreate asks the
 * injected planning controller for the feedback element and builds an AnomalyExtraInfoHelper from
 * it, so onAttach must have set the callback and the controller must be injected before onCreate
 * runs. The helper owns input processing, validation, expand state and the feedback update, while
 * this fragment routes clicks, scroll events and layout passes to it and to the adapter. Input is
 * checked on focus change, when the keyboard closes, when scrolling stops and before leaving by
 * OK, back or home. Invalid input scrolls back to its field and reopens the keyboard.
 */
package com.galdavik.txflexapp.activities.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.adapters.AnomalyExtraInfoAdapter;
import com.galdavik.txflexapp.callBacks.IHardwareBackKeyPress;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.core.views.activities.FragmentBaseActivity;
import com.galdavik.txflexapp.core.views.fragments.BaseFragment;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.interfaces.PlanningContextProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.entryValidation.IEntryValidation;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.questionpath.helpers.AnomalyExtraInfoHelper;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public final class ExtraInfoListFragment extends BaseFragment implements View.OnClickListener, IHardwareBackKeyPress,
        View.OnLongClickListener, ViewTreeObserver.OnGlobalLayoutListener, AnomalyExtraInfoAdapter.Callback,
        AnomalyExtraInfoHelper.Callback {

    private static final String LOG_TAG = "ExtraInfoListFragment";

    /**
     * Set through ExtraInfoListFragment_MembersInjector, and needed as early as onCreate.
     */
    @Inject
    IPlanningEntryController planningEntryController;

    private CustomRecyclerView recyclerView;
    private AnomalyExtraInfoAdapter anomalyExtraInfoAdapter;
    private AnomalyExtraInfoHelper anomalyExtraInfoHelper;
    private Callback callback;


    /**
     * Keyboard state seen on the previous layout pass. It starts true, so the first pass that
     * finds the keyboard down still processes a focused EditText.
     */
    private boolean previousUp = true;
    @Override
    public boolean isPreviousUp(){
        return previousUp;
    }

    private boolean readOnly = false;
    /**
     * Adapter position most recently scrolled back to because its data was invalid, or -1 for
     * none. It stops the scroll listener from repeating that move for scroll events the move
     * itself caused.
     */
    private int lastMovedToElementPos=-1;

    /**
     * Must be implemented by the host activity, which onAttach enforces. Each call here reads its
     * state from the host.
     */
    public interface Callback extends PlanningContextProvider{
        String[] getConfiguration(String siteId);

        void finish();

        boolean isBlockProcessing();

        boolean getReadOnlyState();
    }

    public ExtraInfoListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist and carry a FeatureType entry, or bindExtraInfo fails on the
        // null bundle or the cast.
        Bundle bundle = getArguments();
        bindExtraInfo(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // A host that does not implement Callback fails at once with a message naming the
            // interface, rather than failing later on first use.
            callback = (Callback) activity;
        }catch (ClassCastException cce){
            throw new ClassCastException(activity.toString()
                    +" must implement ExtraInfoListFragment.Callback");
        }
    }

    @Override
    public boolean getReadOnly(){ return readOnly; }

    @Override
    public void setGlobalExpandState(int state){
        anomalyExtraInfoHelper.setGlobalExpandState(state);
    }

    @Override
    public boolean isGlobalExpandState(int state){
        return anomalyExtraInfoHelper.isGlobalExpandState(state);
    }

    private void bindExtraInfo(Bundle bundle) {
        FeatureType featureType = (FeatureType)bundle.get("FeatureType");

        PlanningContext planningContext = callback.getPlanningContext();
        IFormElement element = planningEntryController.getFeedbackItems(planningContext, featureType);
        if (element == null) {
            // timing issue: feedback got removed while opening the activity extra info, finishing the activity
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Timing issue: feedback got removed while opening the activity extra info, finishing the activity");
            callback.finish();
            return;
        }

        // The fragment passes itself as the helper's callback, so the helper can reach
        // validateUserInput, moveToElement and runOnUiThread.
        anomalyExtraInfoHelper = new AnomalyExtraInfoHelper(planningContext, featureType,
                element, this, planningEntryController);

        readOnly = callback.getReadOnlyState(); // read-only state is controlled by the parent activity
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extra_info_list, container, false);
        // The helper is null when bindExtraInfo found no feedback element and asked the host to
        // finish; the inflated layout is then returned without any listeners or adapter.
        if (anomalyExtraInfoHelper != null) {
            initView(view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The view is already detached here, so the listener is removed from the window's observer.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroyView();
    }

    @Override
    protected void initView(View view) {
        final Bundle bundle = getArguments();
        String placeName = bundle.getString("PlaceName","");
        TextView titleText = view.findViewById(R.id.title_text);
        setMarqueeText(placeName, titleText);

        UIUtils.limitTextViewWidth(titleText, R.id.pro_expand_button);

        // The home logo's click subscription is kept in compositeDisposable; the expand button
        // uses a plain listener.
        compositeDisposable.add(RxEventUtils.bindClickEvent(view.findViewById(R.id.home_logo), this));
        ((ImageView)view.findViewById(R.id.pro_expand_button)).setOnClickListener(this);

        TextView textView = view.findViewById(R.id.textView);
        setTextColor(textView);
        textView.setText(anomalyExtraInfoHelper.getTitleText());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        List<IFormElement> formElementList = anomalyExtraInfoHelper.getFormElements();
        anomalyExtraInfoAdapter = new AnomalyExtraInfoAdapter(getCurrentContext(),
                                                        formElementList,
                                                        this,
                                                        this,
                                                        this);
        recyclerView.setAdapter(anomalyExtraInfoAdapter);

        // when scrolling stops, move back to the last focused element if its entered data is invalid
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // If focus is still on the field last moved to, this scroll event comes from that
                // move. The marker is cleared after 100 ms instead of moving again. Example: field
                // 4 is invalid, so lastMovedToElementPos becomes 4; the scroll events of that move
                // only reset it, and a later scroll away can trigger a new move.
                if(lastMovedToElementPos==anomalyExtraInfoAdapter.getLastFocusedPos()){
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lastMovedToElementPos=-1;// reset so the same position can be moved to again
                        }
                    },100);
                }else {
                    // Pulling back only happens once scrolling has settled and the helper's global
                    // expand state is 0.
                    if(newState==RecyclerView.SCROLL_STATE_IDLE && anomalyExtraInfoHelper.getGlobalExpandState()==0) {
                        if(anomalyExtraInfoAdapter.getLastFocusedPos()!=-1 && !anomalyExtraInfoAdapter.isValidTempData(anomalyExtraInfoAdapter.getLastFocusedPos())) {
                            lastMovedToElementPos = anomalyExtraInfoAdapter.getLastFocusedPos();
                            moveToElement(anomalyExtraInfoAdapter.getLastFocusedPos());
                        }
                    }
                }
            }
        });

        // Each layout pass runs onGlobalLayout, which is how the keyboard opening or closing is
        // detected.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);

        updateUi(view);
    }

    private void updateUi(View view) {
        View topBar = view.findViewById(R.id.top_bar);
        setTopBarColor(topBar);

        Button backButton = view.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        CharSequence buttonText = getText(R.string.ok);
        backButton.setText(buttonText);
        setButtonColor(backButton);

        recyclerView.setScrollBarColor(getThemeColorCompat());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In read-only mode, checkbox and row taps only show a short toast and change nothing.
            case R.id.checkBox:
                if(readOnly) {
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.no_modifications_possible), Toast.LENGTH_SHORT).show();
                    return;
                }

                anomalyExtraInfoHelper.handleCheckBoxAction(v, recyclerView, anomalyExtraInfoAdapter);
                break;
            case R.id.parentRLayout:
                if(readOnly) {
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.no_modifications_possible), Toast.LENGTH_SHORT).show();
                    return;
                }

                anomalyExtraInfoHelper.handleItemClickAction(v, recyclerView, anomalyExtraInfoAdapter);
                break;
            case R.id.pro_expand_button:
                // Both focus markers are reset before the list expands or collapses, so the scroll
                // listener does not pull back to a stale field.
                lastMovedToElementPos=-1;
                anomalyExtraInfoAdapter.setLastFocusedPos(-1);
                anomalyExtraInfoHelper.handleExpandButtonAction(getView(), recyclerView, anomalyExtraInfoAdapter);
                break;
            case R.id.back_button:
                // The focused field is committed first; if its value is invalid, OK does nothing
                // and the user stays on this screen.
                View focusedView = getActivity().getCurrentFocus();
                if (focusedView instanceof EditText) {
                    boolean isValid = anomalyExtraInfoHelper.processInput(focusedView, recyclerView, anomalyExtraInfoAdapter);
                    if (!isValid) {
                        return;
                    }
                }

                // When hideKeyboard returns true the tap ends here; otherwise the tap continues
                // exactly like the hardware back key.
                if (!KeyboardUtility.hideKeyboard(v)) {
                    onHardwareBackKeyPressed();
                }
                break;
            case R.id.home_logo:
                // only switch to Home when all entered data is valid
                if (anomalyExtraInfoHelper.isAllEntryDataValid(getActivity().getApplicationContext(),
                        anomalyExtraInfoAdapter.getFormElementData(), true)) {

                    // Feedback is written before Home starts, and only when every entry passes
                    // validation.
                    anomalyExtraInfoHelper.updateFeedback(callback.isBlockProcessing());
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "Extra info list fragment product_land_home pressed");
                    ((FragmentBaseActivity)getActivity()).startHomeActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The feedback update must come before the fragment is popped and the host finished, while the
     * helper and callback are still in use.
     */
    private void updateAndPopFragmentAction() {
        anomalyExtraInfoHelper.updateFeedback(callback.isBlockProcessing());
        ((FragmentBaseActivity)getActivity()).popFragment();
        callback.finish();
    }

    @Override
    public boolean onHardwareBackKeyPressed() {
        // Returns true when invalid data keeps the user here, and false after saving and closing.
        if (anomalyExtraInfoHelper.isAllEntryDataValid(getActivity().getApplicationContext(),
                anomalyExtraInfoAdapter.getFormElementData(), true)) {
            updateAndPopFragmentAction();
            return false;
        }
        return true;
    }

    @Override
    public void notifyEntryBoxVisibilityChanged(int expandState) {
        // Only state 1 counts as expanded; any other value shows the collapsed icon.
        boolean isExpanded = (expandState == 1);
        ImageView collapseExpandButton = getView().findViewById(R.id.pro_expand_button);
        UIUtils.toggleExpandCollapse(collapseExpandButton, isExpanded);
    }

    @Override
    public void runOnUiThread(Runnable action) {
        getActivity().runOnUiThread(action);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves a read-only long click unconsumed.
        if(readOnly) {
            Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.no_modifications_possible), Toast.LENGTH_SHORT).show();
            return false;
        }

        // A long click on a row resolves to that row's checkBox. findViewById returns the view
        // itself when its id matches, so an ImageView passed directly also works at the next step.
        if(!(v instanceof ImageView)) {
            v = v.findViewById(R.id.checkBox);
        }

        boolean checkBoxValue = anomalyExtraInfoHelper.handleItemLongClickAction(v);
        anomalyExtraInfoAdapter.updateCheckoffUIState((ImageView) v.findViewById(R.id.checkBox), checkBoxValue);

        return true;
    }

    @Override
    public boolean validateUserInput(final String userInput, final IFormElement formElement) {
        // if: user has not typed anything && element is marked for deletion -> skip validation
        if (TextUtils.isEmpty(userInput) && formElement.isDeleteFlag()) {
            return true;
        }

        IEntryValidation entryValidation = formElement.getEntryValidator();
        // Elements without a validator accept any text.
        if (entryValidation == null) {
            return true;
        }

        if (entryValidation.isValid(userInput).isValid()) {
            return true;
        }

        // The error toast is posted through the activity's UI thread, and false is returned at
        // once, before the toast appears. Example message: the element title, a colon, then the
        // invalid-mask string formatted with the element's hint.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String formattedErrorMsg = formElement.getTitle() + ": "
                        + String.format(getString(R.string.msg_invalid_mask_text_entry), formElement.getHint());
                ToastUtility.showToastMessage(getActivity().getApplicationContext(), formattedErrorMsg);
            }
        });
        return false;
    }

    @Override
    public void moveToElement(final int pos) {
        Log.d(LOG_TAG, "moveToElement "+pos);
        // The view holder is looked up 500 ms after starting the smooth scroll, to give the row
        // time to be laid out. If the row is still not bound, nothing is focused.
        recyclerView.smoothScrollToPosition(pos);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run(){
                AnomalyExtraInfoAdapter.DataViewHolder viewHolder =
                        (AnomalyExtraInfoAdapter.DataViewHolder)recyclerView.findViewHolderForAdapterPosition(pos);
                if(viewHolder == null) {
                    return;
                }

                // The edit box is made visible, its cursor placed after the last character, and
                // the keyboard opened on it.
                viewHolder.getEditText().setVisibility(View.VISIBLE);
                viewHolder.getEditText().setSelection(viewHolder.getEditText().length());
                KeyboardUtility.showKeyboard(viewHolder.getEditText());
            }
        }, 500L);
    }

    public void onFinish(){
        updateFeedback();
    }

    /**
     * Unlike OK and back, save commits the focused field whatever its validity and always updates
     * the feedback.
     */
    public void save(){
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView instanceof EditText) {
            anomalyExtraInfoHelper.processInput(focusedView, recyclerView, anomalyExtraInfoAdapter);
        }

        updateFeedback();
    }

    private void updateFeedback(){
        anomalyExtraInfoHelper.updateFeedback(callback.isBlockProcessing());
    }

    @Override
    public void onGlobalLayout() {
        View v = getView();
        if(v==null){
            return;
        }
        // The root view height minus this fragment's view height, in pixels, counts as the
        // keyboard when it exceeds 100. Example: root 1920 and view 1100 give 820, so the keyboard
        // is up; root 1920 and view 1850 give 70, so it is down.
        int heightDiff = v.getRootView().getHeight() - v.getHeight();
        // check if the keyboard appeared/opened up
        if(heightDiff > 100) {
            // keyboard appeared/opened up
            Log.d(LOG_TAG,"keyboard up");
            previousUp=true;
        }else{
            // keyboard got dismissed/down or keeps staying down (hardware keyboard)
            Log.d(LOG_TAG,"keyboard down");

            // Only the first down pass after an up pass processes input; further layout passes
            // while the keyboard stays down return here.
            if(!previousUp){
                return;
            }

            previousUp = false;

            final View focusedView = getActivity().getCurrentFocus();
            Log.d(LOG_TAG,"keyboard down actual "+focusedView);
            // Nothing is validated when no EditText holds focus, for example after a checkbox tap.
            if(!(focusedView instanceof EditText)) {
                return;
            }

            boolean isValid = anomalyExtraInfoHelper.processInput(focusedView, recyclerView, anomalyExtraInfoAdapter);
            Log.v(LOG_TAG,"onGlobalLayout valid input: "+isValid);

            if (isValid) {
                return;
            }

            //on invalid values keyboard should remain open and show focus
            focusedView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(LOG_TAG, "onGlobalLayout focusing");
                    EditText editText = (EditText)focusedView;
                    editText.setSelection(editText.length());
                    KeyboardUtility.showKeyboard(editText);
                }
            }, 500);
        }
    }

    /**
     * Text edits need no handling here; validation waits for focus changes and the keyboard
     * closing.
     */
    @Override
    public void onTextChanged() {
    }

    @Override
    public void processFocusChange(View v) {
        boolean isValid = anomalyExtraInfoHelper.processInput(v, recyclerView, anomalyExtraInfoAdapter);
        Log.v(LOG_TAG,"processFocusChange, valid input: "+isValid);

        // if input is invalid, don't allow to move focus
        if (!isValid) {
            // scroll back to invalid edit text view
            IFormElement invalidFormElement = (IFormElement) v.getTag();
            // The position is taken as the invalid element's index in the key order of
            // getFormElementData. This relies on that order matching the adapter positions.
            Set<IFormElement> formElementList = anomalyExtraInfoAdapter.getFormElementData().keySet();

            List<IFormElement> list = new ArrayList<>(formElementList);
            int focusPos = list.indexOf(invalidFormElement);

            moveToElement(focusPos);
        }
    }

}
