/*
 * Shows a list of contact links for a question, limited to the values that planning config "202"
 * returns for the current planning context. Clicking a link records it in the adapter, then opens
 * a website, downloads or opens a file, or dials, depending on the ContactType stored in the
 * view's tag. Downloads report back through onDownloaded, which opens the file on success. The
 * continue button state is set after populating and again after each click.
 */
package app.entry;

import app.adapter.HyperlinkAdapter;
import com.galdavik.txflexapp.helpers.WebBrowserHelper;
import app.helper.DialHelper;
import app.helper.FileDownloadHelper;
import app.flex.helpers.LinkParser;
import app.message.HyperlinkMessage;
import app.pallet.LocationInfo;
import app.model2.ContactType;
import app.planning3.PlanningConfigDal;
import app.request.DownloadTask;
import app.request.RequestError;

import android.view.View;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;

import java.io.File;
import java.util.List;

public final class HyperlinkEntryFragment extends PlanningConfigLinkFragmentBase implements DownloadTask.DownloadListener {

    @Override
    public void populateSpinner() {
        final HyperlinkMessage entry = (HyperlinkMessage) this.entry;
        showEntryMessage(entry);
        loadPlanning(entry);

        String[] supportedLinks = PlanningConfigDal.getInstance().getValuesFor("202", planningContext);
        // Without configured values no adapter is set, so the list stays empty and the continue
        // button is not updated.
        if (supportedLinks == null || supportedLinks.length == 0) {
            return;
        }

        List<LocationInfo> loadedAuthorizations = LinkParser.filterLinks(entry, supportedLinks, this);
        List<String> classNames = getClickedLinks();

        linkAdapter = new HyperlinkAdapter(requireContext(), loadedAuthorizations, classNames, this, this);

        linkList.setAdapter(linkAdapter);
        // True only for single-item entries whose item id is not -1; it depends on the entry, not
        // on a link having been tapped.
        boolean linkClicked = entry.isSingleItem() && entry.getSingleItemId() != -1;
        updateContinueButton(linkClicked, entry.getRequirementLevel());
    }

    @Override
    public void onLinkClicked(View view) {
        String text = ((TextView) view).getText().toString();
        linkAdapter.addItem(text);

        // Each link view carries two tags: the entryRow_status tag holds the ContactType and the
        // default tag holds the contact string.
        ContactType type = (ContactType) view.getTag(R.id.entryRow_status);
        String contact = (String) view.getTag();
        switch (type) {
            case WEBSITE:
                WebBrowserHelper.navigateToUri(getActivity(), contact);
                break;
            case DOWNLOAD:
                FileDownloadHelper.openOrDownload(getActivity(), contact, this);
                break;
            case PHONE_NUMBER:
                DialHelper.dial(getActivity(), contact);
                break;
            default:
                Log.e("SetHyperlinkEntryFragment", "clicked on Link we don't handle: " + type);
                break;
        }

        HyperlinkMessage entry = (HyperlinkMessage) this.entry;
        boolean panicClicked = entry.isSingleItem() && entry.getSingleItemId() != -1;
        updateContinueButton(panicClicked, entry.getRequirementLevel());
    }

    @Override
    public void onProgress(String description, int progress) {
    }

    @Override
    public void onDownloaded(String description, File resultFile, Object tag, RequestError error) {
        // Only a download with no error whose file exists is opened; failures are silently
        // ignored.
        if (error == null && resultFile != null && resultFile.exists()) {
            FileDownloadHelper.openFile(getActivity(), resultFile);
        }
    }
}
