/*
 * Lists pending documents, plus available types when GeneralSettings.isFlagTwelve is true, sorted
 * by name in a recycler view whose adapter is created once and handed each new list. loadDocuments
 * runs on view creation and on every resume, while refreshList and refreshSelection let the host
 * reload the list or the selection. In offline mode the list acts as a selection list:
 * reloadSelection keeps or picks a selected document and reports it, and the selection is passed
 * to the host's saveState. Long-pressing a document shows it, marks it DOC_READ and may send a
 * read confirmation; the host must implement DocumentListListener.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.DocumentListAdapter;
import app.codes.MessageFolder;
import app.controller.WorkItemView;
import app.document.DocumentRecord;
import app.flex.FlexApplication;
import app.messages.MessageRepository;
import app.settings.GeneralSettings;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.Collections;
import java.util.List;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

import ui.fragment.BaseFragment2;

public final class DocumentListFragment extends BaseFragment2 implements
        View.OnClickListener, View.OnLongClickListener, DocumentListAdapter.DocumentActionListener {

    public WorkItemView repository;
    public MessageRepository messageRepository;

    /**
     * Replaced with a fresh repository list on each loadDocuments.
     */
    public List<DocumentRecord> documents;
    /**
     * Size of documents before the latest load, or -1 when none had been loaded; refreshList
     * compares against it.
     */
    public long previousCount;
    public View toolbar;
    public TextView titleText;
    public TextView emptyView;
    public DocumentRecord selectedDocument;
    public DocumentListListener listener;
    public CustomRecyclerView recyclerView;
    public DocumentListAdapter adapter = null;
    /**
     * Ensures the storage permission is requested at most once per fragment instance.
     */
    private boolean permissionRequested;

    /**
     * Orders by name with String.compareTo, which is case-sensitive: Zeta sorts before alpha
     * because uppercase letters have lower code points.
     */
    public static int compareByName(DocumentRecord a, DocumentRecord b) {
        return a.getIdentification().getName().compareTo(b.getIdentification().getName());
    }

    private void attachListener(Object context) {
        try {
            this.listener = (DocumentListListener) context;
        } catch (ClassCastException error) {

            throw new ClassCastException(context.toString() + " must implement " + DocumentListListener.class.getName());
        }
    }

    private void loadDocuments() {
        setTitleText(getResources().getString(R.string.documents_title), titleText);
        setupToolbar(toolbar);
        recyclerView.setScrollBarColor(getAccentColor());

        // Recorded before documents is replaced so refreshList can tell whether the size changed.
        this.previousCount = (null != this.documents) ? this.documents.size() : -1;

        // READ_EXTERNAL_STORAGE, or READ_MEDIA_IMAGES from API 33 (TIRAMISU) on; the list below is
        // loaded whether or not the permission is granted.
        String readPermission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readPermission = "android.permission.READ_MEDIA_IMAGES";
        }

        if (ContextCompat.checkSelfPermission(FlexApplication.getAppContext(), readPermission)
                != PackageManager.PERMISSION_GRANTED && !permissionRequested) {
            permissionRequested = true;
            ActivityCompat.requestPermissions(getActivity(), new String[]{readPermission}, 2000);
        }

        // The list returned by getPendingItems is extended in place when the flag is set.
        this.documents = repository.getPendingItems();
        if (GeneralSettings.getInstance().isFlagTwelve()) {
            this.documents.addAll(this.repository.getAvailableTypes());
        }

        Collections.sort(this.documents, (a, b) -> DocumentListFragment.compareByName(a, b));

        // The adapter and its binding to the recycler view are made once; later loads only hand it
        // the new list.
        if (this.adapter == null) {
            this.adapter = new DocumentListAdapter(
                    getContext(),
                    this,
                    this.documents,
                    this,
                    this);
        } else {
            this.adapter.setDocuments(this.documents);
        }

        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(this.adapter);
        }

        if (this.documents.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Offline, when the host has no documents yet, reloadSelection picks a valid selection and
        // reports it. The selection is then reapplied and saved with the host under the key
        // document, the same key onCreateView reads from the arguments.
        if (this.listener.isOffline()) {
            if (!this.listener.hasDocuments()) {
                adapter.restoreSelection(selectedDocument);
                reloadSelection();
            }

            adapter.restoreSelection(selectedDocument);

            Bundle state = new Bundle();
            state.putParcelable("document", selectedDocument);
            listener.saveState(state);
        }
    }

    /**
     * The layout manager is set before loadDocuments attaches the adapter; the notify call
     * afterwards redraws the present rows, or the whole set for an empty list.
     */
    public void bindViews(View view) {
        this.toolbar = view.findViewById(R.id.toolbar);
        this.titleText = view.findViewById(R.id.txtTitle);

        this.recyclerView = view.findViewById(R.id.recycleViewDocuments);
        this.emptyView = view.findViewById(R.id.textNoDocuments);

        ImageView logoIcon = view.findViewById(R.id.pro_home_logo);
        disposables.add(RxClickUtility.debounceClickListener(logoIcon, (View.OnClickListener) this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setHasFixedSize(false);

        loadDocuments();

        if (!this.documents.isEmpty()) {
            adapter.notifyItemRangeChanged(0, this.documents.size());
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the selection when its identification matches a pending item, otherwise selects the
     * first: selected X with pending A, B becomes A. An empty pending list clears the selection
     * and reports null. Only pending items count, not the available types added in loadDocuments,
     * and any exception is logged, not rethrown.
     */
    public final void reloadSelection() {
        try {
            List<DocumentRecord> pending = this.repository.getPendingItems();
            if (pending.isEmpty()) {
                this.selectedDocument = null;

                this.listener.onDocumentSelected(null);
                adapter.clearSelection();
            } else {
                boolean isSelectedDocumentValid = false;

                for (DocumentRecord item : pending) {
                    if (this.selectedDocument != null
                            && this.selectedDocument.getIdentification().equals(item.getIdentification())) {
                        isSelectedDocumentValid = true;
                    }
                }

                if (!isSelectedDocumentValid) {
                    this.selectedDocument = pending.get(0);
                }

                adapter.restoreSelection(this.selectedDocument);
                this.listener.onDocumentSelected(this.selectedDocument);
            }
        } catch (Exception e) {
            Log.e("DocumentListFragment", "Exception during initial load", e);
        }
    }

    /**
     * An unchanged non-zero size gives a range change over all rows; otherwise a full change.
     * Example: 5 then 5 gives range 0 to 5, while 5 then 6, or a first load with previousCount -1,
     * gives notifyDataSetChanged.
     */
    public void refreshList() {
        loadDocuments();
        if (!this.documents.isEmpty() && this.previousCount == this.documents.size()) {

            adapter.notifyItemRangeChanged(0, this.documents.size());
        } else {

            adapter.notifyDataSetChanged();
        }
    }

    public void refreshSelection() {
        reloadSelection();
    }

    /**
     * Queues an outbox SENT message naming the file, as "Read Confirmation - name.extension",
     * through messageRepository.
     */
    public final void sendReadConfirmation(DocumentRecord document) {
        String filename = document.getIdentification().getName();
        String extension = document.getIdentification().getExtension();

        TextMessage message = new TextMessage(
                TimeUtility.getSecondsSince2000Synced(),
                -1L, -1L,
                MessageFolder.OUTBOX.getCode(),
                        TextMessageStatus.SENT,
                        0L,
                        TimeUtility.getSecondsSince2000Synced(),
                        "Read Confirmation - " + filename + "." + extension,
                        0L
        );
        message.setAddressee(null);
        messageRepository.storeAndAcknowledge(message);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachListener(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    /**
     * Adapter callback that only records the selection; onDocumentClicked also forwards it to the
     * host.
     */
    @Override
    public void onDocumentSelected(DocumentRecord document) {
        this.selectedDocument = document;
    }

    /**
     * Shows the document, stores DOC_READ as its note and saves that status, then sends a read
     * confirmation when the flag is set.
     */
    @Override
    public void onDocumentLongPressed(DocumentRecord document) {
        repository.showDocumentDialog(getActivity(), document);
        document.setNote("DOC_READ");
        repository.updateDocumentStatus(document, document.getNote());

        document.getIdentification().getVehicle();
        if (GeneralSettings.getInstance().isFlagTwelve()) {
            sendReadConfirmation(document);
        }
    }

    /**
     * The adapter is in selection mode exactly while the host is offline.
     */
    @Override
    public boolean isSelectionMode() {
        return listener.isOffline();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_document_list, container, false);

        // Saved state under selecteddoc wins over the arguments' document key; the selection is
        // set before bindViews loads the list so the offline branch can restore it.
        if (savedInstanceState != null) {
            this.selectedDocument = savedInstanceState.getParcelable("selecteddoc");
        } else {
            Bundle bundleValues = getArguments();
            if (bundleValues != null) {
                this.selectedDocument = bundleValues.getParcelable("document");
            }
        }

        bindViews(v);
        return v;
    }

    @Override
    public void onDocumentClicked(DocumentRecord document) {
        this.selectedDocument = document;
        this.listener.onDocumentSelected(document);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.pro_home_logo:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                        "Document pro_home_logo pressed");
                listener.onHomeClicked();
                break;

            default:
                Log.e("DocumentListFragment", "clicked on something we don't handle: " + view.getId());
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Reloads on every resume, so after creation the list is loaded both by bindViews and here.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDocuments();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("selecteddoc", this.selectedDocument);
    }

    /**
     * Implemented by the host activity; attachListener enforces this at attach time.
     */
    public interface DocumentListListener {
        void onHomeClicked();
        boolean hasDocuments();
        boolean isOffline();
        void saveState(Bundle selected);
        void onDocumentSelected(DocumentRecord document);
    }
}
