/*
 * Shows the share links configured for the current planning item and records which ones the user
 * has opened. populateSpinner loads the planning context and asks the planning config for the
 * links. It builds the adapter with the links already clicked in a previous answer or in saved
 * state, then sets the Continue state. onLinkClicked adds a tapped share link to the adapter,
 * checks Continue again and launches the link's intent.
 */
package app.entry;

import app.adapter.ShareAdapter;
import app.planning3.PlanningConfigDal;
import app.helper.ThirdPartyIntentHelper;
import app.message.ShareMessage;

import android.view.View;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the share links of the current planning item.
 */

public final class PlanningLinkFragment extends PlanningConfigLinkFragmentBase  {

    @Override
    public void populateSpinner() {
        ShareMessage thirdMessage = (ShareMessage) entry;
        showEntryMessage(thirdMessage);

        loadPlanning(thirdMessage);

        // Only a single-item message with a real id (not -1) supplies a start time to the lookup;
        // otherwise null is passed.
        String start = thirdMessage.isSingleItem() && thirdMessage.getSingleItemId() != -1l ? formatTime(thirdMessage.getSingleItemId()) : null;

        //get the links to show from the planning config
        JSONArray propertyJsonArray = PlanningConfigDal.getInstance().getThirdPartyByName(planningContext, start);

        // With no links the adapter stays unset, so updateContinueButton counts zero links and
        // zero clicks. Single-item and MANDATORY_ALL mode then become ready, while
        // MANDATORY_MIN_ONE does not.
        if (propertyJsonArray != null && propertyJsonArray.length() > 0) {
            List<String> clickedLinks = getClickedLinks();
            linkAdapter = new ShareAdapter(getContext(), propertyJsonArray, clickedLinks, this, this);
            linkList.setAdapter((ShareAdapter) linkAdapter);
        }

        updateContinueButton(thirdMessage.isSingleItem() && thirdMessage.getSingleItemId() != -1l, thirdMessage.getRequirementLevel());
    }

    @Override
    public void onLinkClicked(final View view) {
        if(((String)view.getTag(R.attr.item_object_tag)).equalsIgnoreCase("share")) {
            //Add the link
            TextView linkButton = (TextView) view;
            String clickedLink = linkButton.getText().toString();
            linkAdapter.addItem(clickedLink);

            ShareMessage thirdMessage = (ShareMessage) entry;
            updateContinueButton(thirdMessage.isSingleItem() && thirdMessage.getSingleItemId() != -1l, thirdMessage.getRequirementLevel());

            //Execute or open the intent
            JSONObject jsonObjectLinkInfo = (JSONObject) view.getTag(R.attr.link_info_tag);
            ThirdPartyIntentHelper.startIntentForResult(getActivity(), jsonObjectLinkInfo);
        }
    }
}
