/*
 * Shows the sorted list of documents in a RecyclerView and keeps one selected document, which it
 * reports to the host activity through Callback. Each refresh runs through updateUi. It reloads
 * the list from the document controller, adds the vehicle-folder documents when synchronization is
 * on, sorts by name and pushes the result into the adapter. In dual-pane mode it also picks a
 * selection and reloads the detail pane. Opening a document marks it read and can queue an
 * outgoing read-confirmation text message. The selection survives recreation through the
 * saved-instance bundle or the "document" argument.
 */
package com.galdavik.txflexapp.activities.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.adapters.DocumentListAdapter;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.core.views.fragments.BaseFragment;
import com.galdavik.txflexapp.domainModel.documents.DocumentDetail;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.enums.TextMessageType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.TimeUtility;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public final class DocumentListFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, DocumentListAdapter.Callback {

    /**
     * Bundle key under which onSaveInstanceState stores the selection and onCreateView reads it
     * back.
     */
    private static final String SAVED_INSTANCE_SELECTED_DOCUMENT = "selecteddoc";
    private static final String TAG = "DocumentListFragment";
    private static final int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 2000;

    @Inject
    IDocumentController documentController;
    @Inject
    ITextMessageController textMessageController;
    private View topBar;
    private TextView topTitle;
    private TextView noDataFoundTv;
    private CustomRecyclerView recyclerView;
    private List<DocumentDetail> documents;
    private DocumentListAdapter adapter = null;
    private Callback callback;
    private DocumentDetail selectedDocument;
    /**
     * List size before the latest reload, or -1 if nothing had been loaded yet; renderView
     * compares it with the new size.
     */
    private long lastsize;
    /**
     * Makes sure the storage permission dialog is requested at most once per fragment instance,
     * even though updateUi runs on every resume.
     */
    private boolean storagePermissionRequested;

    /**
     * The host activity must implement this, or attaching throws.
     */
    public interface Callback {
        void onDocumentSelected(DocumentDetail document);
        void onHomeButtonClicked();
        boolean isDualPaneMode();
        void reload(Bundle args);
        boolean isDocumentDetailVisible();
    }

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

    /**
     * Both onAttach overloads route here, so a host that does not implement Callback fails at once
     * with a message naming the interface.
     */
    private void setCallback(Object object) {
        try {
            callback = (Callback) object;
        } catch (ClassCastException e) {
            throw new ClassCastException(object.toString()
                    + " must implement " + Callback.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_list, container, false);

        // Restore the selected item state when screen rotates etc
        if (savedInstanceState != null) {
            selectedDocument = savedInstanceState.getParcelable(SAVED_INSTANCE_SELECTED_DOCUMENT);
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                selectedDocument = arguments.getParcelable("document");
            }
        }

        initView(view);

        return view;
    }

    @Override
    protected void initView(View view) {

        topBar = view.findViewById(R.id.top_bar);
        topTitle = view.findViewById(R.id.title_text);
        recyclerView = view.findViewById(R.id.recyclerView);
        noDataFoundTv = view.findViewById(R.id.no_data_found_tv);

        Disposable disposableLogoClick = RxEventUtils.bindClickEvent(view.findViewById(R.id.home_logo), this);
        compositeDisposable.add(disposableLogoClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // updateUi must run first: it creates the adapter and fills documents, which the next
        // lines dereference.
        updateUi();

        if(!documents.isEmpty()){
            adapter.notifyItemRangeChanged(0, documents.size());
        } else{
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Reloads the document list and refreshes the adapter
     */
    public void renderView(){
        updateUi();
        // Don't perform the entire list changed thing if the size of the list is the same
        if(!documents.isEmpty() && lastsize == documents.size()){
            adapter.notifyItemRangeChanged(0, documents.size());
        } else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-runs the selection logic against the already loaded list without reloading it.
     */
    public void restart() {
        initialLoad();
    }

    private void updateUi() {
        setMarqueeText(getResources().getString(R.string.atwork_documents), topTitle);

        setTopBarColor(topBar);

        recyclerView.setScrollBarColor(getThemeColorCompat());
        // Captured before documents is reassigned below, so it records the previous load's size.
        lastsize = documents != null ? documents.size() : -1;

        boolean permissionReadExternalStorage = ContextCompat.checkSelfPermission(FlexApplication.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permissionReadExternalStorage && !storagePermissionRequested) {
            storagePermissionRequested = true;
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
        }

        documents = documentController.getDocumentDetailsList();

        if (GeneralSettingsController.getInstance().isDocumentSynchronizationEnabled()) {
            // Appends to the list the controller returned, before sorting, so vehicle-folder
            // documents mix in with the others by name.
            documents.addAll(documentController.getDocDetailsListFromVehicleNameFolder());
        }
        Collections.sort(documents, new Comparator<DocumentDetail>() {
            @Override
            public int compare(DocumentDetail doc1, DocumentDetail doc2) {
                // Plain String.compareTo, so the order is case-sensitive: uppercase names come
                // before lowercase ones.
                return doc1.getIdentification().getName().compareTo(doc2.getIdentification().getName());
            }
        });


        // The adapter is built once and then only handed new lists, so the RecyclerView keeps the
        // same adapter instance.
        if (adapter == null) {
            adapter = new DocumentListAdapter(getCurrentContext(), this, documents, this, this);
        } else {
            adapter.setDocumentList(documents);
        }

        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }

        if (documents.isEmpty()) {
            noDataFoundTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataFoundTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // In dual-pane mode, a hidden detail pane first gets a selection from initialLoad. The
        // detail pane is then always reloaded with the current selection, which may be null.
        if (callback.isDualPaneMode()) {
            if (!callback.isDocumentDetailVisible()) {
                adapter.setSelectedItem(selectedDocument);
                initialLoad();
            }
            adapter.setSelectedItem(selectedDocument);
            Bundle arguments = new Bundle();
            arguments.putParcelable("document", selectedDocument);
            callback.reload(arguments);
        }
    }

    private void initialLoad() {
        try {
            // documents is normally already set by updateUi; the controller is queried only when
            // this runs before any load.
            List<DocumentDetail> documentDataList = documents != null ? documents : documentController.getDocumentDetailsList();
            this.documents = documentDataList;

            // An empty list clears the selection everywhere, and the host is told null so it can
            // clear its detail view.
            if (documentDataList.isEmpty()) {
                selectedDocument = null;
                callback.onDocumentSelected(null);
                adapter.clearSelected();

            } else {
                boolean contains = false;
                for (DocumentDetail data : documentDataList) {
                    // Matches on identification rather than object identity, because the saved or
                    // argument copy is a different instance from the reloaded one.
                    if (selectedDocument != null && selectedDocument.getIdentification().equals(data.getIdentification())) {
                        contains = true;
                    }
                }
                // Fall back to the first document when the selection is no longer in the list
                if (!contains) {
                    // The list is sorted by then, so this is the document whose name sorts first.
                    selectedDocument = documents.get(0);
                }
                adapter.setSelectedItem(selectedDocument);
                callback.onDocumentSelected(selectedDocument);

            }
        } catch (Exception e) {
            Log.e(TAG, "Exception during initial load", e);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the home logo is bound to this listener; other ids are ignored.
        switch (view.getId()){
            case R.id.home_logo:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "Document pro_home_logo pressed");
                callback.onHomeButtonClicked();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false, so long presses are not consumed and fall through to default handling.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the state when screen rotates etc
        outState.putParcelable(SAVED_INSTANCE_SELECTED_DOCUMENT, selectedDocument);
    }

    @Override
    public void setSelectedItem(DocumentDetail doc) {
        selectedDocument = doc;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }

    @Override
    public boolean isDualPaneMode() {
        return callback.isDualPaneMode();
    }

    @Override
    public void onDocumentSelected(DocumentDetail doc) {
        selectedDocument = doc;
        callback.onDocumentSelected(doc);
    }

    @Override
    public void openDocument(DocumentDetail doc) {
        // After opening the file, the document is marked "DOC_READ" in memory and the same status
        // is persisted through the controller.
        documentController.openFile(getActivity(), doc);
        doc.setTreatmentStatus("DOC_READ");
        documentController.updateDocumentTreatmentStatus(doc, doc.getTreatmentStatus());
        doc.getIdentification().getVehicle();
        if (GeneralSettingsController.getInstance().isDocumentSynchronizationEnabled()) {
            sendTextMessage(doc);
        }
    }

    /**
     * Queues an outbox message with status SENT whose text is "Read Confirmation - " plus name, a
     * dot and extension, e.g. "Read Confirmation - manual.pdf". Both timestamp arguments come from
     * the synced seconds-since-2000 clock.
     */
    private void sendTextMessage(DocumentDetail doc) {
        String name = doc.getIdentification().getName();
        String ext = doc.getIdentification().getExtension();
        TextMessage textMessage = new TextMessage(
                TimeUtility.getSecondsSince2000Synced(),
                -1,
                -1,
                TextMessageType.OUTBOX.getValue(),
                TextMessageStatus.SENT,
                0,
                TimeUtility.getSecondsSince2000Synced(),
                "Read Confirmation - " + name + "." + ext,
                0);

        textMessage.setAddressee(null);
        textMessageController.newOutgoingTextMessage(textMessage);
    }
}
