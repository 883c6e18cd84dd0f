/*
 * Renders a share question as a list of third-party links and tracks which ones were opened.
 * renderQuestion loads the link settings for the planning context, narrowed to one item's text
 * when the entry names a single item, and shows them through a PlanningShareAdapter. onLinkClicked
 * then marks a clicked share link, rechecks validity and starts the matching external application.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.view.View;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetShareEntry;
import com.galdavik.txflexapp.helpers.ThirdPartyIntentHelper;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.questionpath.adapters.PlanningShareAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SetShareEntryFragment extends PlanningConfigLinkFragmentBase {
    @Override
    void renderQuestion() {
        SetShareEntry setShareEntry = (SetShareEntry) entry;
        setQuestionTextView(setShareEntry);
        initializePlanningContext(setShareEntry);

        // An id of -1 means no item is chosen. For example, isSingleItem true with id -1 leaves
        // itemText null, and the same pair keeps the first argument to setAnswerValid false.
        String itemText = null;
        if (setShareEntry.isSingleItem() && setShareEntry.getSingleItemId() != -1) {
            itemText = getTextById(setShareEntry.getSingleItemId());
        }

        JSONArray links = PlanningConfigDAL.getInstance().getThirdPartyModuleSettings(planningContext, itemText);

        // With a null or empty result, no adapter is built or attached here.
        if(links != null && links.length() > 0)
        {
            List<String> clickedLinks = getClickedLinks();
            adapter = new PlanningShareAdapter(getCurrentContext(), links, clickedLinks, this, this);
            recyclerView.setAdapter(adapter);
        }

        setAnswerValid(setShareEntry.isSingleItem() && setShareEntry.getSingleItemId() != -1, setShareEntry.getSelectMethodType());
    }


    @Override
    protected void onLinkClicked(View view) {
        //Only 'share' links are handled here
        if(((String)view.getTag(R.attr.object)).equalsIgnoreCase("share")) {
            final String linkText = ((TextView) view).getText().toString();
            adapter.setClicked(linkText);

            SetShareEntry setShareEntry = (SetShareEntry) entry;
            // Recomputed with the same rule as renderQuestion; the click is counted now, so it can
            // make the answer valid.
            setAnswerValid(setShareEntry.isSingleItem() && setShareEntry.getSingleItemId() != -1, setShareEntry.getSelectMethodType());

            // The tag holds the link's settings object, which is passed unchanged to the helper
            // that starts the other app after the click has been recorded.
            JSONObject jsonObject = (JSONObject) view.getTag(R.attr.secondObject);
            ThirdPartyIntentHelper.launchThirdPartyApplication(getActivity(), jsonObject);
        }
    }
}
