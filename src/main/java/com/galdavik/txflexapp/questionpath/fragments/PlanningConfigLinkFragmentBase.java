/*
 * Serves as the base for planning questions that list links vertically and record which ones were
 * clicked. Subclasses supply the adapter and onLinkClicked, and link taps reach them through
 * onClick by view id. The clicked link names are saved into the inherited state bundle on back
 * press or when the planning overview opens. getClickedLinks reads them back but prefers a
 * previously stored answer. On OK the adapter's clicked names are sent as LinkClickedData, and
 * setAnswerValid compares the clicked count with the shown count under the select method.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.SelectMethodType;
import com.galdavik.txflexapp.questionpath.adapters.PlanningConfigLinkAdapter;
import com.galdavik.txflexapp.questionpath.model.entryData.LinkClickedData;

import java.util.ArrayList;
import java.util.List;

public abstract class PlanningConfigLinkFragmentBase extends PlanningQuestionFragmentBase {
    private static final String STATE_CLICKED_LINKS = PlanningConfigLinkFragmentBase.class.getName() + ".ClickedLinks";

    /**
     * Set by subclasses. Every method here tolerates a null adapter.
     */
    protected PlanningConfigLinkAdapter adapter;
    protected RecyclerView recyclerView;

    /**
     * Handles the click event.
     */
    abstract void onLinkClicked(View view);

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getCurrentContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linkText:
                onLinkClicked(view);
                break;
            default:
                super.onClick(view);
        }
    }

    /**
     * Notifies the parent of the clicked links.
     */
    @Override
    void onClickOkButton() {
        // Without an adapter the answer carries a null list of link names.
        List<String> linkNames = adapter != null ? adapter.getClickedLinks() : null;
        LinkClickedData data = new LinkClickedData(linkNames);
        callback.notifyEntryData(data);
    }

    @Override
    public void handleBackPressed(boolean canHandle) {
        // State is saved only when canHandle is true.
        if (canHandle)
            saveState();
    }

    @Override
    public void onGoToPlanningOverview() {
        saveState();
    }

    @Override
    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_planning_config_link;
    }

    protected List<String> getClickedLinks() {
        // A stored answer wins over saved state. The result is null when neither exists.
        return originalEntryData != null ? ((LinkClickedData) originalEntryData).getLinkNames() :
                state != null ? state.getStringArrayList(STATE_CLICKED_LINKS) :
                        null;
    }

    private void saveState() {
        if (adapter == null) return;
        state.putStringArrayList(STATE_CLICKED_LINKS, new ArrayList<>(adapter.getClickedLinks()));
    }

    protected void setAnswerValid(boolean hasUserMadeAnswers, SelectMethodType selectMethod) {
        // With no adapter both counts are 0, so the all-clicked rule passes and MANDATORY_MIN_ONE
        // fails.
        int visibleItemCount = adapter != null ? adapter.getItemCount() : 0;
        int clickedItemCount = adapter != null && adapter.getClickedLinks() != null ? adapter.getClickedLinks().size() : 0;

        // Once the user has answered, every shown link must be clicked whatever the select method.
        // For example, 2 of 3 clicked is invalid.
        if (hasUserMadeAnswers) {
            setAnswerValid(clickedItemCount == visibleItemCount);
            return;
        }

        // Select methods not listed here leave validity unchanged.
        switch (selectMethod) {
            case OPTIONAL:
                setAnswerValid(true);
                break;
            case MANDATORY_ALL:
                setAnswerValid(clickedItemCount == visibleItemCount);
                break;
            case MANDATORY_MIN_ONE:
                setAnswerValid(clickedItemCount > 0);
                break;
        }
    }
}
