package app.entry;

import app.adapter.BaseItemAdapter;
import app.message2.LinkClickedElement;
import app.protocol.RequirementLevel;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Class for {@link PlanningLinkFragment}
 */

public abstract class PlanningConfigLinkFragmentBase extends PlanningBaseFragment {

    public RecyclerView linkList;

    public BaseItemAdapter linkAdapter;

    /**
     * Prefixed with the class name so the saved-state key does not collide with other keys in the
     * same bundle.
     */
    public static final String clickedLinksKey = PlanningConfigLinkFragmentBase.class.getName() + ".ClickedLinks";

    @Override
    public int getLayoutId() {
        return R.layout.planning_config_link_fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        linkList = view.findViewById(R.id.link_list_view);

        final LinearLayoutManager layoutManager =new LinearLayoutManager(getContext());
        linkList.setLayoutManager(layoutManager);
    }

    /**
     * Saves only on becoming visible, not on hiding.
     */
    @Override
    public void onVisibilityChanged(boolean becameVisible) {
        if(becameVisible) {
            saveClickedLinks();
        }
    }

    @Override
    public void onResumed() {
        saveClickedLinks();
    }

    @Override
    public void onSubmit() {
        // Sends null items when no adapter was created, for example when there are no links.
        List<String> items = null;
        if(linkAdapter != null) {
            items = linkAdapter.getItems();
        }
        host.submitEntry(new LinkClickedElement(items));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.link_name) {
            onLinkClicked(view);
        } else {
            super.onClick(view);
        }
    }

    public abstract void onLinkClicked(View view);

    /**
     * Returns the clicked links of the previous answer, or else those kept in the saved state.
     *
     * @return the clicked links, or null if none are known
     */
    public List<String> getClickedLinks() {
        // The previous answer's links take precedence over the saved state. This returns null if
        // neither is present.
        List<String> clickedLinks = null;

        if(entryData != null) {
            LinkClickedElement clickedElement = (LinkClickedElement) entryData;
            clickedLinks = clickedElement.getItems();
        }
        else if(inputState != null) {
            clickedLinks = inputState.getStringArrayList(clickedLinksKey);
        }

        return clickedLinks;
    }

    public final void saveClickedLinks() {
        // Needs inputState set and does nothing without linkAdapter. The list is copied, so later adapter changes
        // do not alter the saved bundle.
        if (linkAdapter == null) {
            return;
        }
        inputState.putStringArrayList(clickedLinksKey, new ArrayList<>(linkAdapter.getItems()));
    }

    /**
     * We enable or disable the Continue button depending on the status of the clicked links
     *
     * @param singleItem true if all links in the list have to be clicked
     * @param linkRequirementLevel OPTIONAL, MANDATORY_MIN_ONE, MANDATORY_ALL
     */
    public void updateContinueButton(boolean singleItem, RequirementLevel linkRequirementLevel) {
        // With no adapter both counts are 0, so the equality checks below pass.
        int numberLinksInList = (linkAdapter != null) ? linkAdapter.getItemCount() : 0;
        int numberItemsReceived = (linkAdapter != null && linkAdapter.getItems() != null) ? linkAdapter.getItems().size() : 0;

        // Single-item mode ignores the requirement level and needs every link clicked. Example: 3
        // links and 2 clicked is not ready; 3 and 3 is ready.
        if (singleItem) {
            setReady(numberLinksInList == numberItemsReceived);
        } else {
            switch (linkRequirementLevel) {
                case OPTIONAL :
                    setReady(true);
                    break;
                case MANDATORY_ALL :
                    setReady( numberLinksInList == numberItemsReceived);
                    break;
                case MANDATORY_MIN_ONE :
                    setReady( numberItemsReceived > 0);
                    break;
                default:
                    Log.e("PlanningConfigLinkFragmentBase", "Selected Method Type we don't handle: " +linkRequirementLevel);
                    break;
            }
        }
    }
}
