/*
 * Shows a hyperlink question. It looks up configuration "202" for the current planning context,
 * builds a filtered list of links from it and shows them in the recycler view, with links clicked
 * earlier marked. Clicking a link marks it as clicked, then opens a browser, starts a download or
 * places a call, depending on the type stored in the view's tag. After each click it works out
 * again whether the answer is valid. Finished downloads come back through onDownloadComplete,
 * which opens the file only when it arrived without error.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.view.View;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.communication.rest.DownloadTask;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetHyperlinkEntry;
import com.galdavik.txflexapp.domainModel.planning.enums.PlanningHyperlinkType;
import com.galdavik.txflexapp.factories.PlanningHyperLinkFactory;
import com.galdavik.txflexapp.helpers.FileDownloadHelper;
import com.galdavik.txflexapp.helpers.PhoneCallHelper;
import com.galdavik.txflexapp.helpers.WebBrowserHelper;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.PlanningHyperLink;
import com.galdavik.txflexapp.questionpath.adapters.PlanningHyperlinkAdapter;

import java.io.File;
import java.util.List;

public final class SetHyperlinkEntryFragment extends PlanningConfigLinkFragmentBase implements DownloadTask.DownloadCallback {

    @Override
    void renderQuestion() {
        SetHyperlinkEntry currentEntry = (SetHyperlinkEntry) entry;
        setQuestionTextView(currentEntry);
        initializePlanningContext(currentEntry);
        String[] configuration = PlanningConfigDAL.getInstance().getConfiguration("202", planningContext);
        // With no configuration, no adapter is attached and setAnswerValid is never reached, so
        // the question shows no links.
        if(configuration == null || configuration.length == 0) return;
        List<PlanningHyperLink> planningHyperLinks = PlanningHyperLinkFactory.getFilteredHyperlinks(currentEntry, configuration, this);
        List<String> clickedList = getClickedLinks();
        adapter = new PlanningHyperlinkAdapter(getCurrentContext(), planningHyperLinks,clickedList, this, this);
        recyclerView.setAdapter(adapter);
        // The answer is valid only for a single-item entry that already has an item id, with -1
        // meaning none: isSingleItem true with id 7 is valid, and id -1 is not.
        setAnswerValid(currentEntry.isSingleItem() && currentEntry.getSingleItemId() != -1, currentEntry.getSelectMethodType());
    }

    protected void onLinkClicked(View view) {
        // The visible text is the key the adapter records as clicked, while the link target comes
        // from the view's plain tag and the link type from the R.attr.object tag.
        final String validInput = ((TextView)view).getText().toString();
        adapter.setClicked(validInput);
        PlanningHyperlinkType type = (PlanningHyperlinkType) view.getTag(R.attr.object);
        String text = (String) view.getTag();
        // A type other than these three opens nothing, but it still falls through to the validity
        // update below.
        switch (type) {
            case WEBSITE:
                WebBrowserHelper.navigateToUri(getActivity(), text);
                break;
            case DOWNLOAD:
                FileDownloadHelper.loadDataFromUrl(getActivity(), text, this);
                break;
            case PHONE_NUMBER:
                PhoneCallHelper.callPhoneNumber(getActivity(), text);
        }
        // Validity follows the same rule as renderQuestion and does not depend on which link was
        // clicked.
        final SetHyperlinkEntry entry = (SetHyperlinkEntry) this.entry;
        if(!entry.isSingleItem() || entry.getSingleItemId() == -1) {
            setAnswerValid(false, entry.getSelectMethodType());
            return;
        }
        setAnswerValid(true, entry.getSelectMethodType());
    }

    @Override
    public void onDownloadComplete(String url, File destination, Object tag, com.galdavik.txflexapp.core.communication.rest.Error error) {
        // A failed download or a missing file is dropped silently, and nothing is opened.
        if (error != null || destination == null || !destination.exists())
            return;

        FileDownloadHelper.loadFileData(getActivity(), destination);
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void downloadProgress(String url, int progress) { }
}
