/*
 * Shows one document's details: on view creation the fields are bound, the document is taken from
 * the fragment arguments, refetched from the repository when it belongs to the vehicle whose IMEI
 * is stored in shared preferences, and its name, read time, type icon, download state and
 * signature state are written into the views. Clicks on the name or the open action show the
 * document through the repository and may queue a read-confirmation message. The info icon opens a
 * popup whose OK result removes the document. The host activity must implement
 * DocumentDetailsListener, which is used for back navigation, offline state, rotation lock and
 * change notification.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.codes.MessageFolder;
import app.controller.WorkItemView;
import app.document.DocumentRecord;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.messages.MessageRepository;
import app.settings.GeneralSettings;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.ui.CustomNestedScrollView;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

import ui.fragment.BaseFragment2;

public final class DocumentDetailsFragment extends BaseFragment2 implements
        AdapterView.OnItemLongClickListener, View.OnClickListener {
    private static final String TAG = "DocumentDetailsFragment";
    /**
     * Key under which restoreDocument reads the document from a bundle; onCreate passes the
     * fragment arguments, so callers must put the record there under this key.
     */
    private static final String PARAM_DOCUMENT = "document";
    public View toolbar;
    public TextView titleText;
    public Button backButton;
    public CustomNestedScrollView scrollView;
    public TextView fileNameText, sentInfoText, descriptionText, openActionText, sizeText;
    public ImageView fileTypeIcon, infoIcon, downloadIcon, logoIcon;
    /**
     * Record shown by the views; reloadDocument can replace it and it may become null, in which
     * case updateViews blanks every field.
     */
    public DocumentRecord document;
    public DocumentDetailsListener listener;

    public WorkItemView repository;
    public MessageRepository messageRepository;

    /**
     * Refreshes every view from the document. The isAdded guard keeps getString and getResources
     * from running while the fragment is detached, and applyOfflineVisibility needs listener,
     * which is only set in onAttach.
     */
    private void updateViews() {
        if (!isAdded()) {
            Log.d(TAG, "fragment is not added !");
            return;
        }

        setupToolbar(toolbar);
        this.scrollView.setScrollBarColor(getAccentColor());
        setupClickableText(fileNameText);
        setupClickableText(openActionText);
        setupButton(backButton);
        backButton.setText(getString(R.string.doc_close));
        setTitleText(getString(R.string.documents_title), titleText);

        applyOfflineVisibility();

        // Read once and passed to both reloadDocument and showReadInfo, so both compare the
        // document's vehicle against the same value.
        String vehicleImei = SharedPreferencesWrapper
                .getInstance(FlexApplication.getAppContext())
                .readString("ImeiTxsky", "");

        reloadDocument(vehicleImei);

        // reloadDocument can replace the document with the repository result, so null is checked
        // only after it.
        if (document == null) {
            clearViews();
            return;
        }

        openActionText.setPaintFlags(openActionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        String rawName = Utility.stripLanguageTags(document);
        fileNameText.setText(rawName);

        showReadInfo(vehicleImei, document.getTimestamp());

        descriptionText.setText(document.getFileName());

        updateTypeLabel();

        // Complete documents hide the download icon and size; otherwise the icon shows and the
        // size line appears only once progress is non-zero.
        if (document.isComplete()) {
            downloadIcon.setVisibility(View.INVISIBLE);
            sizeText.setVisibility(View.INVISIBLE);
        } else {
            downloadIcon.setVisibility(View.VISIBLE);
            downloadIcon.setBackgroundResource(R.drawable.card_icon_download);

            if (0 != document.getProgress()) {
                sizeText.setVisibility(View.VISIBLE);
                // Megabytes from getVersion with 0.05 added before the %.1f formatting: a value of
                // about 1.23 becomes 1.28 and prints as 1.3 rather than 1.2.
                double megabytes = (double) document.getVersion() / (1024 * 1024) + 0.05;
                String label = String.format(getResources()
                        .getString(R.string.doc_details_download_progress), document.getProgress())
                        + String.format(" %.1f MB.", megabytes);
                sizeText.setText(label);
            } else {
                sizeText.setVisibility(View.INVISIBLE);
            }
        }

        // Unsigned documents show the info icon; tapping it opens the no-signature popup handled
        // in onClick.
        if (document.isSigned()) {
            infoIcon.setVisibility(View.GONE);
        } else {
            infoIcon.setVisibility(View.VISIBLE);
            infoIcon.setBackgroundResource(R.drawable.path2579_copy_9_2_cropped);
        }
    }

    /**
     * A null bundle leaves the current document untouched.
     */
    public final void restoreDocument(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            document = savedInstanceState.getParcelable(PARAM_DOCUMENT);
        }
    }

    /**
     * Blanks the text fields and hides the download, size and info views; used when no document is
     * available and after the popup returns OK.
     */
    public final void clearViews() {
        fileNameText.setText("");
        sentInfoText.setText("");
        descriptionText.setText("");
        openActionText.setText("");

        downloadIcon.setVisibility(View.GONE);
        sizeText.setVisibility(View.GONE);

        infoIcon.setVisibility(View.GONE);
    }

    /**
     * Refetches the record by its identification only when it belongs to the given vehicle;
     * otherwise the existing instance is kept. The repository result may be null, which
     * updateViews then handles by clearing the views.
     */
    public final void reloadDocument(String vehicleImei) {
        if ((document != null) && document.getIdentification().getVehicle().equals(vehicleImei)) {
            Log.d(TAG, "***document name - " + document.getIdentification().getName());
            Log.d(TAG, "***document extension - " + document.getIdentification().getExtension());
            Log.d(TAG, "***document vehicle - " + document.getIdentification().getVehicle());
            document = repository.findDocument(document.getIdentification());
        }
    }

    /**
     * Every view is looked up before updateViews runs, since updateViews dereferences all of them.
     * The logo and info icon get debounced click listeners whose subscriptions go into
     * disposables; the name, open action and back button use plain listeners.
     */
    public void bindViews(View view) {
        this.toolbar = view.findViewById(R.id.toolbar);
        this.titleText = view.findViewById(R.id.txtTitle);

        this.logoIcon = view.findViewById(R.id.pro_home_logo);
        disposables.add(RxClickUtility.debounceClickListener(this.logoIcon, (View.OnClickListener) this));

        this.infoIcon = view.findViewById(R.id.iconInformation);
        disposables.add(RxClickUtility.debounceClickListener(this.infoIcon, (View.OnClickListener) this));

        this.scrollView = view.findViewById(R.id.scrollView);

        this.fileNameText = view.findViewById(R.id.filenameText);
        this.fileNameText.setOnClickListener(this);

        this.sentInfoText = view.findViewById(R.id.documentSent);
        this.sizeText = view.findViewById(R.id.documentSize);
        this.fileTypeIcon = view.findViewById(R.id.fileTypeIcon);
        this.openActionText = view.findViewById(R.id.openAction);

        this.openActionText.setOnClickListener(this);

        this.downloadIcon = view.findViewById(R.id.downloadIcon);

        this.descriptionText = view.findViewById(R.id.descriptionText);

        this.backButton = view.findViewById(R.id.buttonBackDocument);
        this.backButton.setOnClickListener(this);

        updateViews();
    }

    /**
     * With a null bundle this only redraws.
     */
    public void restoreAndRefresh(Bundle savedInstanceState) {
        restoreDocument(savedInstanceState);
        refresh();
    }

    public void refresh() {
        updateViews();
    }

    /**
     * Queues an outbox message with status SENT, stamped twice with the synced seconds-since-2000
     * clock, whose text names the file: name report and extension pdf give "Read Confirmation -
     * report.pdf". Requires a non-null document.
     */
    public final void sendReadConfirmation() {
        String filename = document.getIdentification().getName();
        String extension = document.getIdentification().getExtension();

        TextMessage message = new TextMessage(
                TimeUtility.getSecondsSince2000Synced(),
                -1L,
                -1L,
                MessageFolder.OUTBOX.getCode(),
                        TextMessageStatus.SENT,
                        0L,
                        TimeUtility.getSecondsSince2000Synced(),
                        "Read Confirmation - " + filename + "." + extension, 0L
        );
        message.setAddressee(null);
        messageRepository.storeAndAcknowledge(message);
    }

    /**
     * Binds the host as the listener, rethrowing a ClassCastException that names the host and the
     * required interface when the host does not implement it.
     */
    public final void attachListener(Object context) {
        try {
            this.listener = (DocumentDetailsListener) context;
        } catch (ClassCastException castException)
        {
            throw new ClassCastException(context.toString() + " must implement " + DocumentDetailsListener.class.getName());
        }
    }

    /**
     * Shows the read time only when the document belongs to the given vehicle and the timestamp is
     * non-null and non-zero; every other case clears the text. The formatted time comes from the
     * document's own timestamp, which updateViews also passes as readTimestamp.
     */
    public final void showReadInfo(String vehicleImei, Long readTimestamp) {
        if (document.getIdentification().getVehicle().equals(vehicleImei)) {
            if ((readTimestamp == null) || (readTimestamp == 0))
            {
                sentInfoText.setText("");
            }
            else
            {
                String s = getResources().getString(R.string.doc_details_read_time) + " " +
                        Utility.formatTimestamp(document.getTimestamp(), 0L);
                sentInfoText.setText(s);
            }
        }
        else
        {
            sentInfoText.setText("");
        }
    }

    /**
     * The extension is matched case-insensitively, so pdf or Pdf get the PDF icon and open-PDF
     * label; any other extension gets the generic document icon and label.
     */
    public final void updateTypeLabel()
    {
        if(document.getIdentification().getExtension().equalsIgnoreCase("PDF")) {
            showFileIcon(fileTypeIcon, R.drawable.card_icon_pdf);
            openActionText.setText(getResources().getString(R.string.doc_details_open_pdf));
        }
        else {
            openActionText.setText(getResources().getString(R.string.doc_details_open_file));
            showFileIcon(fileTypeIcon, R.drawable.card_icon_doc);
        }
    }

    /**
     * Stacks the icon drawable over a solid accent-colour layer, so the icon's transparent areas
     * show the accent colour.
     */
    public void showFileIcon(ImageView imageView, int iconResId)
    {
        Drawable[] layers = new Drawable[2];
        layers[0] =
                new ColorDrawable(
                        getAccentColor());
        layers[1] =
                getDrawableForResource(iconResId);

        LayerDrawable layerDrawable =
                new LayerDrawable(layers);
        imageView.setImageDrawable(layerDrawable);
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
     * Marks the document from the arguments as DOC_READ through repository, which therefore must
     * already be injected before onCreate whenever the arguments hold a document.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreDocument(getArguments());

        if (document != null) {
            repository.updateDocumentStatus(document, "DOC_READ");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and binding here also runs the first updateViews.
        View v = inflater.inflate(R.layout.activity_document_details, container, false);
        bindViews(v);

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1006 is the request code used when the info popup is started in onClick; an OK result
        // clears the views, removes the document from the repository and tells the listener.
        if ((requestCode == 1006) && (resultCode == Activity.RESULT_OK)) {
            clearViews();
            if (document != null) {
                repository.removeDocument(document.getIdentification());
            }

            listener.onDocumentChanged();
        }
    }

    public final void applyOfflineVisibility() {
        // Logo, title and back button are hidden while the listener reports offline and shown
        // otherwise.
        int visibility = listener.isOffline() ? View.GONE : View.VISIBLE;
        logoIcon.setVisibility(visibility);
        titleText.setVisibility(visibility);
        backButton.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.pro_home_logo:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                        "Document Details home pressed");
                getActivity().finish();
                break;

            case R.id.buttonBackDocument:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                        "Document Details back_button pressed");
                listener.onBackPressed();
                break;

            // Opens the popup explaining the missing signature; DISALLOWROTATE is added only when
            // the host reports rotation locked, and the result comes back to onActivityResult.
            case R.id.iconInformation:
                Intent popup = new Intent(getActivity(), Popup.class);
                popup.putExtra("POPUP_TITLE", getResources().getString(R.string.usermsg));
                popup.putExtra("POPUP_TEXT", getResources().getString(
                        R.string.ViewDocument_MessageDialog_NoSignInfo));
                popup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());

                if (listener.isRotationLocked()) {
                    popup.putExtra("DISALLOWROTATE", 1);
                }

                startActivityForResult(popup, 1006);
                break;

            // The open action and the file name behave the same: show the document, then send a
            // read confirmation when GeneralSettings.isFlagTwelve is true.
            case R.id.openAction:
            case R.id.filenameText:
                repository.showDocumentDialog(getActivity(), document);
                if (GeneralSettings.getInstance().isFlagTwelve()) {
                    sendReadConfirmation();
                }
                break;

            default:
                Log.e(TAG, "clicked on something we don't handle: " + view.getId());
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
        // Returns false so the long click is not consumed.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The saved document may be null.
        savedInstanceState.putParcelable("selecteddoc", this.document);
    }

    /**
     * Implemented by the host activity; attachListener enforces this at attach time.
     */
    public interface DocumentDetailsListener {
        void onBackPressed();
        boolean isOffline();
        void onDocumentChanged();
        boolean isRotationLocked();
    }
}
